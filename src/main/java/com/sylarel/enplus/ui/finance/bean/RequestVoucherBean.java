/*
 * Holds a batch of VoucherBean records together with a shared map of common parameters; both are
 * returned as stored and may be null.
 */
package com.sylarel.enplus.ui.finance.bean;

import java.util.List;
import java.util.Map;

public class RequestVoucherBean {

	private Map<String, Object> commParams;
	private List<VoucherBean> records;

	public Map<String, Object> getCommParams() {
		return commParams;
	}

	public void setCommParams(Map<String, Object> commParams) {
		this.commParams = commParams;
	}

	public List<VoucherBean> getRecords() {
		return records;
	}

	public void setRecords(List<VoucherBean> records) {
		this.records = records;
	}

}
