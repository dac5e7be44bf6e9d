/*
 * Carries one entry of a trip's change history, which RouteBean holds in its delayReason list, and
 * formats the entry's time for display.
 */
package com.sylarel.enplus.ui.trip.route.bean;

import android.text.TextUtils;

import com.sylarel.enplus.tools.DateUtils;

public class RouteDelayBean {

	private String changeReason;        // 变更理由
	private String changeResult;        // 变更情况
	private String delayDate;           // 延期时间
	private String modifyTime;          // 修改时间


	public String getChangeReason() {
		return changeReason == null ? "" : changeReason;
	}

	public void setChangeReason(String changeReason) {
		this.changeReason = changeReason;
	}

	public String getChangeResult() {
		return changeResult;
	}

	public void setChangeResult(String changeResult) {
		this.changeResult = changeResult;
	}

	public String getDelayDate() {
		return delayDate == null ? "" : delayDate;
	}

	public void setDelayDate(String delayDate) {
		this.delayDate = delayDate;
	}

	public String getModifyTime() {
		// With no modification time this shows the delay date as stored; otherwise it shows the
		// modification time reformatted to yyyy-MM-dd HH:mm.
		if(TextUtils.isEmpty(modifyTime)){
			return getDelayDate();
		}
		return DateUtils.convertFormat(modifyTime,"yyyy-MM-dd HH:mm");
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}



}
