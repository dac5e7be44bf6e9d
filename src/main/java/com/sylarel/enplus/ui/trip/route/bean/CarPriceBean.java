package com.sylarel.enplus.ui.trip.route.bean;

/**
 * 用车费用明细: one fee line of a car order (getOrderDetailInfoByOrderId.app), e.g. 起步价 12.00.
 */
public class CarPriceBean {

    private String name;    // 费用名称
    private String amount;  // 金额

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
