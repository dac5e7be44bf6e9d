/*
 * Fills an approval-authorization row from a map with a name, a status, the first proxy name and a
 * date line. The status comes from the enable flag and the start and end dates. applyStatus both
 * returns the status text and recolours all four views, and buildDateText branches on the same
 * enable flag, so both treat a record as terminated or not in the same way. The swipe actions are
 * chosen afterwards from the text left in statusTv, which is why they are set up after the views
 * are bound.
 */
package com.sylarel.enplus.ui.more.viewholder;

import android.text.TextUtils;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.ComEditAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.media.StateColorMapper;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class ApproveAuthorItemHolder extends SweepViewHolder {
	
	private TextView nameTv;
	private TextView statusTv;
	private TextView proxyTv;
	private TextView dateTv;
	public ApproveAuthorItemHolder() {
		super();
	}
	
	
	@Override
	protected void inflateView() {
		nameTv = view.findViewById(R.id.more_approve_item_tv1);
		statusTv = view.findViewById(R.id.more_approve_item_tv2);
		proxyTv = view.findViewById(R.id.more_approve_item_tv3);
		dateTv = view.findViewById(R.id.more_approve_item_tv4);
	}
	
	@Override
	public void refreshView(Object... data) {
		// With an empty argument list no view is rebound, so the action choice below reads
		// whatever status text the row already holds.
		if(data.length > 0) {
			Map<String, Object> map = (Map<String, Object>) data[0];
			nameTv.setText(StrUtils.toSafeString(map.get("businessTypeName")));
			String status = applyStatus(map);
			statusTv.setText(status);
			// Only the first proxy is shown; with a null or empty list proxyTv is cleared.
			List<Map> list = (List<Map>) map.get("proxyList");
			if(list != null && !list.isEmpty()){
				proxyTv.setText(StrUtils.toSafeString(list.get(0).get("proxyName")));
			}else {
				proxyTv.setText("");
			}
			dateTv.setText(buildDateText(map));
		}
		ComEditAction deleteAction = new ComEditAction();
		deleteAction.setAction(10002);
		ComEditAction editAction = new ComEditAction();
		editAction.setAction(10001);
		// Empty or terminated rows get delete (10002) on the left and edit (10001) on the right;
		// every other status also gets a select action (10003) through the four-slot call, whose
		// second slot is null.
		if(TextUtils.isEmpty(statusTv.getText()) || "已终止".equals(statusTv.getText().toString())){
			sweepView.addLeftAndRightAction(deleteAction, editAction);
		}else {
			ComEditAction selectAction = new ComEditAction();
			selectAction.setAction(10003);
			sweepView.addOperaAction(deleteAction, null, editAction, selectAction);
		}
	}

	@Override
	protected int getResId() {
		return R.layout.activity_approve_author_item_layout;
	}
	
	
	/**
	 * 生效状态
	 */
	private String applyStatus(Map<String, Object> map) {
		// An enable flag of "001" marks the record terminated and takes precedence over the dates;
		// all four views then take colour Z13.
		String sign = (String) map.get("enable");
		if("001".equals(sign)) {
			nameTv.setTextColor(ResourceUtils.getColor(getContext(),R.color.Z13));
			statusTv.setTextColor(ResourceUtils.getColor(getContext(),R.color.Z13));
			proxyTv.setTextColor(ResourceUtils.getColor(getContext(),R.color.Z13));
			dateTv.setTextColor(ResourceUtils.getColor(getContext(),R.color.Z13));
			return "已终止";
		}
		String startTime = (String) map.get("startDate");
		String endTime = (String) map.get("endDate");
		// An end value of 10 characters or fewer is taken as date-only and moved to the end of
		// that day, so yyyy-MM-dd becomes yyyy-MM-dd 23:59:59 and the whole last day counts as in
		// effect.
		if(endTime != null && endTime.length() <= 10) {
			endTime = DateUtils.reformatDateOnly(endTime, "yyyy-MM-dd") + " 23:59:59";
		}
		// The checks below compare strings, which orders times correctly only because both sides
		// use the zero-padded yyyy-MM-dd HH:mm:ss layout; a date-only start is a prefix of any
		// time on that day, so it counts as started from midnight.
		String nowTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
		if(nowTime.compareTo(startTime) < 0) {
			// Only the status text takes the per-state colour; the other three views use Z1.
			int colorSign = StateColorMapper.getStateColor("未生效");
			nameTv.setTextColor(ResourceUtils.getColor(getContext(),R.color.Z1));
			statusTv.setTextColor(ResourceUtils.getColor(getContext(),colorSign));
			proxyTv.setTextColor(ResourceUtils.getColor(getContext(),R.color.Z1));
			dateTv.setTextColor(ResourceUtils.getColor(getContext(),R.color.Z1));
			return "未生效";
		}else if(nowTime.compareTo(startTime) >= 0 && nowTime.compareTo(endTime) <= 0) {
			int colorSign = StateColorMapper.getStateColor("生效中");
			nameTv.setTextColor(ResourceUtils.getColor(getContext(),R.color.Z1));
			statusTv.setTextColor(ResourceUtils.getColor(getContext(),colorSign));
			proxyTv.setTextColor(ResourceUtils.getColor(getContext(),R.color.Z1));
			dateTv.setTextColor(ResourceUtils.getColor(getContext(),R.color.Z1));
			return "生效中";
		}else {
			nameTv.setTextColor(ResourceUtils.getColor(getContext(),R.color.Z13));
			statusTv.setTextColor(ResourceUtils.getColor(getContext(),R.color.Z13));
			proxyTv.setTextColor(ResourceUtils.getColor(getContext(),R.color.Z13));
			dateTv.setTextColor(ResourceUtils.getColor(getContext(),R.color.Z13));
			return "已失效";
		}
	}

	/**
	 * 有效期
	 */
	private String buildDateText(Map<String, Object> map) {
		// Terminated records show the termination label with enableDate, whose pattern is detected
		// from the string itself; all others show the expiry label with endDate.
		String timeFix = "";
		String sign = (String) map.get("enable");
		if("001".equals(sign)) {
			String time = StrUtils.toSafeString(map.get("enableDate"));
			StringBuilder prevDateBuilder = new StringBuilder().append("终止日期:");
			timeFix = prevDateBuilder.append(DateUtils.convertFormat(time, DateUtils.detectPattern(time), "yyyy-MM-dd")).toString();
		}else {
			StringBuilder prevDateBuilder = new StringBuilder().append("失效日期:");
			timeFix = prevDateBuilder.append(formatDate((String)map.get("endDate"))).toString(); 
		}
		return timeFix;
	}
	
	/**
	 * A null end date yields an empty string, leaving only the label; a value longer than 10
	 * characters has a time part and is converted, otherwise the date-only value is reformatted to
	 * yyyy-MM-dd.
	 */
	private String formatDate(String endDate) {
		if(endDate==null){
			return "";
		}
		return endDate.length() > 10 ? DateUtils.convertFormat(endDate, "yyyy-MM-dd") : DateUtils.reformatDateOnly(endDate, "yyyy-MM-dd");
	}
}
