/*
 * Wraps a voucher's header field list, its entry lines and a raw data map. Reading the header
 * strips any field whose fieldNameVariable is "voucherDataType", and getIsFor pulls one value out
 * of the data map.
 */
package com.sylarel.enplus.ui.finance.bean;

import com.sylarel.enplus.tools.StrUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VoucherInfoBean {

	private List<Map<String, Object>> voucherHeader;	// 头部信息
	private List<VoucherJournalBean> itemList;			// 分录数据列表
	private Map<String, Object> voucherData;				// 凭证数据

	/**
	 * Removal works on the stored list itself through Iterator.remove, so the list given to
	 * setVoucherHeader is changed in place and must allow removal; null is returned as is.
	 */
	public List<Map<String, Object>> getVoucherHeader() {
		
		if ( voucherHeader != null ) {
			// 去掉凭证类型字段
			Iterator<Map<String, Object>> it = voucherHeader.iterator() ;
			while ( it.hasNext() ) {
				Map<String, Object> bean = it.next() ;
				if ( bean.containsKey("fieldNameVariable") && "voucherDataType".equals(bean.get("fieldNameVariable")) ) {
					it.remove();
				}
			}
		}
		return voucherHeader;
	}

	public void setVoucherHeader(List<Map<String, Object>> voucherHeader) {
		this.voucherHeader = voucherHeader;
	}

	public List<VoucherJournalBean> getItemList() {
		return itemList;
	}

	public void setItemList(List<VoucherJournalBean> itemList) {
		this.itemList = itemList;
	}

	public Map<String, Object> getVoucherData() {
		return voucherData;
	}

	public void setVoucherData(Map<String, Object> voucherData) {
		this.voucherData = voucherData;
	}
	
	/**
	 * Returns "" when voucherData is null, otherwise its "isFor" entry passed through
	 * StrUtils.toSafeString.
	 */
	public String getIsFor(){
		if(voucherData!=null){
			return StrUtils.toSafeString(voucherData.get("isFor"));
		}
		return "";
	}

}
