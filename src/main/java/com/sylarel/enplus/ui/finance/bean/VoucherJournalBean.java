/*
 * Holds one voucher entry line: subject, debit and credit amounts, foreign-currency amounts and
 * rate, quantity and price, and a list of 辅助核算 maps. Plain getters turn null into "", while the
 * amount, price and rate getters also format through DecimalUtils, and several of them return ""
 * for a zero amount. getForContent and getFzhsContent combine these getters into multi-line
 * display text, one "label：value" line each.
 */
package com.sylarel.enplus.ui.finance.bean;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.MapUtils;

import java.util.List;
import java.util.Map;

public class VoucherJournalBean {

	private String remark;		// 描述
	private String subjectId;	// 科目id
	private String subjectName;	// 科目名称
	private String subjectCode;	// 科目code
	
	private String amountD;		// 借方金额
	private String amountC;		// 贷方金额
	private String dataType;	// 借、贷
	
	private String foroCurrAmountD;	// 外币借方金额
	private String foroCurrAmountC;	// 外币贷方金额
	private String rate;			// 汇率
	private String foroCurrSys;		// 外币币种
	private String foroCurrSysName;	// 外币币种名称
	
	private String quantityAccD;	// 借方数量
	private String quantityAccC;	// 贷方数量
	private String price;			// 单价
	private String quantityAccunitName;				// 数量单位
	
	/**
	 * getFzhsContent reads "keyName" and "valueName" from each map.
	 */
	private List<Map<String, Object>> fzhs; 	// 辅助核算list
	
	public String getRemark() {
		if(remark!=null){
			return remark;
		}
		return "";
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSubjectId() {
		if(subjectId!=null){
			return subjectId;
		}
		return "";
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public String getSubjectName() {
		if(subjectName!=null){
			return subjectName;
		}
		return "";
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getSubjectCode() {
		if(subjectCode!=null){
			return subjectCode;
		}
		return "";
	}

	public void setSubjectCode(String subjectCode) {
		this.subjectCode = subjectCode;
	}

	/**
	 * Blank and zero both read as "", so a zero debit shows as an empty cell; other values go
	 * through DecimalUtils.formatMoneyString.
	 */
	public String getAmountD() {
		if(StrUtils.isBlank(amountD) || NumberUtils.parseDouble(amountD) == 0.0){
			return "";
		}
		return DecimalUtils.formatMoneyString(amountD);
	}

	public void setAmountD(String amountD) {
		this.amountD = amountD;
	}

	/**
	 * Same blank-or-zero rule as getAmountD, for the credit side.
	 */
	public String getAmountC() {
		if(StrUtils.isBlank(amountC) || NumberUtils.parseDouble(amountC) == 0.0){
			return "";
		}
		return DecimalUtils.formatMoneyString(amountC);
	}

	public void setAmountC(String amountC) {
		this.amountC = amountC;
	}

	public String getDataType() {
		if(dataType!=null){
			return dataType;
		}
		return "";
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getQuantityAccD() {
		if(quantityAccD!=null){
			return quantityAccD;
		}
		return "";
	}

	public void setQuantityAccD(String quantityAccD) {
		this.quantityAccD = quantityAccD;
	}

	public String getQuantityAccC() {
		if(quantityAccC!=null){
			return quantityAccC;
		}
		return "";
	}

	public void setQuantityAccC(String quantityAccC) {
		this.quantityAccC = quantityAccC;
	}

	/**
	 * Unlike the amounts, a zero price is not hidden; only a blank one returns "".
	 */
	public String getPrice() {
		if(StrUtils.isBlank(price)){
			return "";
		}
		return DecimalUtils.formatMoneyString(price);
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getQuantityAccunitName() {
		if(quantityAccunitName!=null){
			return quantityAccunitName;
		}
		return "";
	}

	public void setQuantityAccunitName(String quantityAccunitName) {
		this.quantityAccunitName = quantityAccunitName;
	}

	public String getForoCurrSys() {
		if(foroCurrSys!=null){
			return foroCurrSys;
		}
		return "";
	}

	public void setForoCurrSys(String foroCurrSys) {
		this.foroCurrSys = foroCurrSys;
	}

	public String getForoCurrSysName() {
		if(foroCurrSysName!=null){
			return foroCurrSysName;
		}
		return "";
	}

	public void setForoCurrSysName(String foroCurrSysName) {
		this.foroCurrSysName = foroCurrSysName;
	}

	/**
	 * Raw value, unformatted and kept even when zero; getForoCurrAmountDText is the formatted form
	 * that hides zero.
	 */
	public String getForoCurrAmountD() {
		if(foroCurrAmountD!=null){
			return foroCurrAmountD;
		}
		return "";
	}
	public String getForoCurrAmountDText() {
		if(StrUtils.isBlank(foroCurrAmountD) || NumberUtils.parseDouble(foroCurrAmountD) == 0.0){
			return "";
		}
		return DecimalUtils.formatMoneyString(foroCurrAmountD);
	}

	public void setForoCurrAmountD(String foroCurrAmountD) {
		this.foroCurrAmountD = foroCurrAmountD;
	}

	public String getForoCurrAmountC() {
		if(foroCurrAmountC!=null){
			return foroCurrAmountC;
		}
		return "";
	}
	/**
	 * Formatted credit counterpart of getForoCurrAmountDText, with the same blank-or-zero rule.
	 */
	public String getgetForoCurrAmountCText() {
		if(StrUtils.isBlank(foroCurrAmountC) || NumberUtils.parseDouble(foroCurrAmountC) == 0.0){
			return "";
		}
		return DecimalUtils.formatMoneyString(foroCurrAmountC);
	}

	public void setForoCurrAmountC(String foroCurrAmountC) {
		this.foroCurrAmountC = foroCurrAmountC;
	}

	/**
	 * Blank gives ""; otherwise the value goes to DecimalUtils.formatOptionalScale with the scale
	 * argument "6".
	 */
	public String getRate() {
		if(StrUtils.isBlank(rate)){
			return "";
		}
		return DecimalUtils.formatOptionalScale(rate, "6");
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public List<Map<String, Object>> getFzhs() {
		return fzhs;
	}

	public void setFzhs(List<Map<String, Object>> fzhs) {
		this.fzhs = fzhs;
	}
	
	
	/** 数量、单价、外币及汇率信息内容 */
	public String getForContent(){
		// Lines come in a fixed order: quantity, price, foreign amount, then rate, and each but
		// the rate ends with "\n".
		StringBuffer text = new StringBuffer() ;
		// Quantity shows only when a unit name is set, and the credit quantity wins over the debit
		// one. Example: unit set, quantityAccC "3", quantityAccD "5" gives "数量：3\n".
		if(!StrUtils.isBlank(this.getQuantityAccunitName())){
			if(!StrUtils.isBlank(this.getQuantityAccC())){//有贷的话
				text.append("数量："+this.getQuantityAccC());
				text.append("\n");
			}else if(!StrUtils.isBlank(this.getQuantityAccD())){//否则带借的
				text.append("数量："+this.getQuantityAccD());
				text.append("\n");
			}
		}
		
		// Tests the formatted price, so any non-blank price, zero included, adds a line.
		if(!StrUtils.isBlank(this.getPrice())){
			text.append("单价："+this.getPrice());
			text.append("\n");
		}
		
		// Here the debit side is tried first, the reverse of the quantity order, and a zero amount
		// is passed over so the other side can show; the label is the foroCurrSys value, not
		// foroCurrSysName.
		if(!StrUtils.isBlank(this.getForoCurrSys())){
			if(!StrUtils.isBlank(this.getForoCurrAmountD()) && NumberUtils.parseDouble(getForoCurrAmountD()) != 0.0){
				text.append(this.getForoCurrSys()+"："+this.getForoCurrAmountD());
				text.append("\n");
			}else if(!StrUtils.isBlank(this.getForoCurrAmountC()) && NumberUtils.parseDouble(getForoCurrAmountC())!= 0.0){
				text.append(this.getForoCurrSys()+"："+this.getForoCurrAmountC());
				text.append("\n");
			}
		}
		
		// The rate line has no trailing newline; when rate is blank, the previous line's "\n"
		// stays at the end of the text.
		if(!StrUtils.isBlank(this.getRate())){
			text.append("汇率："+this.getRate());
		}
		
		return text.toString() ;
	}
	
	/** 辅助核算列表内容信息 */
	public String getFzhsContent(){
		// Null maps are skipped, and each other map adds "keyName：valueName" with both values
		// passed through StrUtils.toSafeString; a null or empty fzhs gives "".
		StringBuffer text = new StringBuffer() ;
		if(fzhs!=null && fzhs.size()>0){
			for(Map<String, Object> map : fzhs){
				if(map!=null){
					// The last shown item gets no trailing "\n"; a "\n" goes before each item after the first.
					if(text.length()>0){
						text.append("\n");
					}
					text.append(StrUtils.toSafeString(MapUtils.getValue(map, "keyName"))+"："+
								StrUtils.toSafeString(MapUtils.getValue(map, "valueName"))) ;
				}
			}
		}
		return text.toString() ;
	}

}
