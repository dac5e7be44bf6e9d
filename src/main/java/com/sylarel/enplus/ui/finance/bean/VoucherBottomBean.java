/*
 * Holds approver, maker, attachment count and an isFor value for a voucher's bottom area, plus a
 * list of theme attachment maps. Every string getter returns "" in place of null; themeFileList is
 * returned as stored.
 */
package com.sylarel.enplus.ui.finance.bean;

import java.util.List;
import java.util.Map;

/**
 * 凭证底部的一些bean，用于初始化一些数据
 */
public class VoucherBottomBean {

	private String approveId;		// 审批人id
	private String approveName;		// 审批人名字
	private String attachmentNum;	// 附件数量
	
	private String isFor;
	private String makeId;	// 制作人id
	private String makeName;		// 制作人名字
	
	// 主题附件列表
	private List<Map<String, String>> themeFileList;
	
	/**
	 * Leaves every field null; the getters cover this for the string fields only.
	 */
	public VoucherBottomBean() {
		super();
	}
	public String getIsFor() {
		if(isFor!=null){
			return isFor;
		}
		return "";
	}public void setIsFor(String isFor) {
		this.isFor = isFor;
	}
	public String getMakeId() {
		if(makeId!=null){
			return makeId;
		}
		return "";
	}public void setMakeId(String makeId) {
		this.makeId = makeId;
	}
	public String getMakeName() {
		if(makeName!=null){
			return makeName;
		}
		return "";
	}
	public void setMakeName(String makeName) {
		this.makeName = makeName;
	}
	public String getApproveId() {
		if(approveId!=null){
			return approveId;
		}
		return "";
	}
	public void setApproveId(String approveId) {
		this.approveId = approveId;
	}
	public String getApproveName() {
		if(approveName!=null){
			return approveName;
		}
		return "";
	}
	public void setApproveName(String approveName) {
		this.approveName = approveName;
	}
	public String getAttachmentNum() {
		if(attachmentNum!=null){
			return attachmentNum;
		}
		return "";
	}
	public void setAttachmentNum(String attachmentNum) {
		this.attachmentNum = attachmentNum;
	}
	/**
	 * No null guard here, unlike the string getters, so callers must check for null before
	 * iterating.
	 */
	public List<Map<String, String>> getThemeFileList() {
		return themeFileList;
	}
	public void setThemeFileList(List<Map<String, String>> themeFileList) {
		this.themeFileList = themeFileList;
	}
	
}
