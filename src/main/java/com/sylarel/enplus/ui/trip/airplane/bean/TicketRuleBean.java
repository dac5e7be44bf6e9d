/*
 * Carries the refund and change rules for one flight leg as strings, and is Serializable so it can
 * be passed as a single object. Besides plain getters and setters, getRefundTicketStr and
 * getChangeTicketStr build labelled display fragments from the rule text. Each returns an empty
 * string when its rule text is null, so callers can concatenate the two results without null
 * checks.
 */
package com.sylarel.enplus.ui.trip.airplane.bean;

import java.io.Serializable;

/**
 *退改签规则
 */

public class TicketRuleBean implements Serializable {

	/**
	 * Fee and message fields come in Ago/After pairs. The rule dialog in this document shows the
	 * Ago values in its within-time cells and the After values in its after-time cells.
	 */
	private String changeFeeAfter;
	private String changeFeeAgo;
	private String changeTicketRuleID;
	private String changeTicketRuleInfo;
	/**
	 * Kept as a string and shown as-is by the dialog, not parsed into a boolean.
	 */
	private String isAllowedToSign;
	private String messageAfter;
	private String messageAgo;
	private String policySource;
	private String refundRuleID;
	private String refundTicketRuleInfo;
	private String remark;
	private String returnFeeAfter;
	private String returnFeeAgo;
	private String voyageType;

	public String getChangeFeeAfter() {
		return changeFeeAfter;
	}

	public void setChangeFeeAfter(String changeFeeAfter) {
		this.changeFeeAfter = changeFeeAfter;
	}

	public String getChangeFeeAgo() {
		return changeFeeAgo;
	}

	public void setChangeFeeAgo(String changeFeeAgo) {
		this.changeFeeAgo = changeFeeAgo;
	}

	public String getChangeTicketRuleID() {
		return changeTicketRuleID;
	}

	public void setChangeTicketRuleID(String changeTicketRuleID) {
		this.changeTicketRuleID = changeTicketRuleID;
	}

	public String getChangeTicketRuleInfo() {
		return changeTicketRuleInfo;
	}

	/**
	 * Prefixes the change rule with two CRLF breaks and a label, so a rule "X" gives
	 * "\r\n\r\n改签：X".
	 */
	public String getChangeTicketStr(){
		String ticketStr = "";
		if(changeTicketRuleInfo != null){
			ticketStr = "\r\n\r\n改签：" + changeTicketRuleInfo;
		}
		return ticketStr;
	}

	public void setChangeTicketRuleInfo(String changeTicketRuleInfo) {
		this.changeTicketRuleInfo = changeTicketRuleInfo;
	}

	public String getIsAllowedToSign() {
		return isAllowedToSign;
	}

	public void setIsAllowedToSign(String isAllowedToSign) {
		this.isAllowedToSign = isAllowedToSign;
	}

	public String getMessageAfter() {
		return messageAfter;
	}

	public void setMessageAfter(String messageAfter) {
		this.messageAfter = messageAfter;
	}

	public String getMessageAgo() {
		return messageAgo;
	}

	public void setMessageAgo(String messageAgo) {
		this.messageAgo = messageAgo;
	}

	public String getPolicySource() {
		return policySource;
	}

	public void setPolicySource(String policySource) {
		this.policySource = policySource;
	}

	public String getRefundRuleID() {
		return refundRuleID;
	}

	public void setRefundRuleID(String refundRuleID) {
		this.refundRuleID = refundRuleID;
	}
	
	public String getRefundTicketRuleInfo() {
		return refundTicketRuleInfo;
	}

	/**
	 * Uses a single CRLF before the refund label, one fewer than getChangeTicketStr. Appending the
	 * refund text and then the change text, as in "\r\n退票：A\r\n\r\n改签：B", therefore puts a blank
	 * line between the two sections.
	 */
	public String getRefundTicketStr(){
		String ticketStr = "";
		if(refundTicketRuleInfo != null){
			ticketStr = "\r\n退票：" + refundTicketRuleInfo;
		}
		return ticketStr;
	}

	public void setRefundTicketRuleInfo(String refundTicketRuleInfo) {
		this.refundTicketRuleInfo = refundTicketRuleInfo;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getReturnFeeAfter() {
		return returnFeeAfter;
	}

	public void setReturnFeeAfter(String returnFeeAfter) {
		this.returnFeeAfter = returnFeeAfter;
	}

	public String getReturnFeeAgo() {
		return returnFeeAgo;
	}

	public void setReturnFeeAgo(String returnFeeAgo) {
		this.returnFeeAgo = returnFeeAgo;
	}

	public String getVoyageType() {
		return voyageType;
	}

	public void setVoyageType(String voyageType) {
		this.voyageType = voyageType;
	}
}
