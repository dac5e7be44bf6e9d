/*
 * Holds one flight-ticket price row as display strings (sale price, cabin, passenger type, face
 * price, airport fee), plus a go/back flag, its visibility, and a passenger count that grows with
 * each set call.
 */
package com.sylarel.enplus.ui.trip.airplane.bean;

/**
 *机票详情 价格和税费
 */

public class TicketPriceBean {
	// 销售价格
	private String salePrice;
	// 舱位
	private String cabinType;
	private boolean goBackVisible;
	private String goBackFlag;
	// 乘客类型
	private String ticketType;
	// 票面价
	private String ticketPrice;
	// 机建
	private String ticketFee;
	// 人数
	private int ticketNum;

	public TicketPriceBean() {
	}

	public String getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

	public String getCabinType() {
		return cabinType;
	}

	public void setCabinType(String cabinType) {
		this.cabinType = cabinType;
	}

	public boolean isGoBackVisible() {
		return goBackVisible;
	}

	public void setGoBackVisible(boolean goBackVisible) {
		this.goBackVisible = goBackVisible;
	}

	public String getGoBackFlag() {
		return goBackFlag;
	}

	public void setGoBackFlag(String goBackFlag) {
		this.goBackFlag = goBackFlag;
	}

	public String getTicketType() {
		return ticketType;
	}

	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}

	public String getTicketPrice() {
		return ticketPrice;
	}

	public void setTicketPrice(String ticketPrice) {
		this.ticketPrice = ticketPrice;
	}

	public String getTicketFee() {
		return ticketFee;
	}

	public void setTicketFee(String ticketFee) {
		this.ticketFee = ticketFee;
	}

	public int getTicketNum() {
		return ticketNum;
	}

	// 累加人数
	public void setTicketNum(int ticketNum) {
		// Adds to the current count rather than replacing it, so calling setTicketNum(1) three
		// times on a new bean gives 3; the count can only go down if a negative number is passed.
		this.ticketNum += ticketNum;
	}

}
