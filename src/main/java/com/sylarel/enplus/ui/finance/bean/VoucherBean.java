/*
 * Carries one voucher's header values and its entry lines. Most string getters turn a null field
 * into "", so callers can display them without null checks; id and itemList are returned as stored
 * and may be null. getTotalMoney and getBriefContent derive summary text from the debit or credit
 * total and from the remark of the first entry.
 */
package com.sylarel.enplus.ui.finance.bean;

import com.sylarel.enplus.tools.StrUtils;

import java.util.List;

public class VoucherBean {

	private String id; // 凭证id
	private String voucherNo; // 凭证编号
	private String refId; // 参照id

	private String totalD; // 合计借
	private String totalDCapi;
	private String totalC; // 合计贷
	private String totalCCapi;

	private String produceDate; // 制作日期
	private String status; // 凭证状态
	private String voucherDataType; // 凭证类型id
	private String voucherDataTypeName; // 凭证类型name

	/**
	 * May be null; getBriefContent checks for null and empty before reading it.
	 */
	private List<VoucherJournalBean> itemList; // 分录表

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVoucherNo() {
		return StrUtils.defaultEmpty(voucherNo) ;
	}

	public void setVoucherNo(String voucherNo) {
		this.voucherNo = voucherNo;
	}

	public String getRefId() {
		if (refId != null) {
			return refId;
		}
		return "";
	}

	public void setRefId(String refId) {
		this.refId = refId;
	}

	public String getTotalD() {
		if (totalD != null) {
			return totalD;
		}
		return "";
	}

	public void setTotalD(String totalD) {
		this.totalD = totalD;
	}

	public String getTotalDCapi() {
		if (totalDCapi != null) {
			return totalDCapi;
		}
		return "";
	}

	public void setTotalDCapi(String totalDCapi) {
		this.totalDCapi = totalDCapi;
	}

	public String getTotalC() {
		if (totalC != null) {
			return totalC;
		}
		return "";
	}

	public void setTotalC(String totalC) {
		this.totalC = totalC;
	}

	public String getTotalCCapi() {
		if (totalCCapi != null) {
			return totalCCapi;
		}
		return "";
	}

	public void setTotalCCapi(String totalCCapi) {
		this.totalCCapi = totalCCapi;
	}

	public String getProduceDate() {
		if (produceDate != null) {
			return produceDate;
		}
		return "";
	}

	public void setProduceDate(String produceDate) {
		this.produceDate = produceDate;
	}

	public String getStatus() {
		if (status != null) {
			return status;
		}
		return "";
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<VoucherJournalBean> getItemList() {
		return itemList;
	}

	public void setItemList(List<VoucherJournalBean> itemList) {
		this.itemList = itemList;
	}

	public String getVoucherDataType() {
		if (voucherDataType != null) {
			return voucherDataType;
		}
		return "";
	}

	public void setVoucherDataType(String voucherDataType) {
		this.voucherDataType = voucherDataType;
	}

	public String getVoucherDataTypeName() {
		if (voucherDataTypeName != null) {
			return voucherDataTypeName;
		}
		return "";
	}

	public void setVoucherDataTypeName(String voucherDataTypeName) {
		this.voucherDataTypeName = voucherDataTypeName;
	}

	/**
	 * The debit total wins; the credit total is used only when the debit total is blank, and both
	 * blank gives "". Example: totalD null, totalC "100" returns "100".
	 */
	public String getTotalMoney() {
		if (!StrUtils.isBlank(getTotalD())) {
			return getTotalD();
		} else if (!StrUtils.isBlank(getTotalC())) {
			return getTotalC();
		} else {
			return "";
		}

	}

	/**
	 * Only the first entry is checked; if its remark is blank, later entries are not consulted and
	 * "" is returned.
	 */
	public String getBriefContent() {
		if (itemList != null && itemList.size() > 0) {
			VoucherJournalBean bean = itemList.get(0);
			if (bean != null && !StrUtils.isBlank(bean.getRemark())) {
				return bean.getRemark();
			}
		}
		return "";
	}

}
