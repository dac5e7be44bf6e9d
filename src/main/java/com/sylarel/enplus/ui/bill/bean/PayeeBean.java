/*
 * Groups payee options into a staff list and a trader list, serialized as one object. isEmpty is
 * true only when both lists are null or empty.
 */
package com.sylarel.enplus.ui.bill.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 收款人set集合实体
 */

public class PayeeBean implements Serializable {

    private List<PayeeItemBean> staff; //员工收款人集合
    private List<PayeeItemBean> trader; // 供应商收款人集合

    /**
     * Both getters can return null; isEmpty checks for that.
     */
    public List<PayeeItemBean> getStaff() {
        return staff;
    }

    public void setStaff(List<PayeeItemBean> staff) {
        this.staff = staff;
    }

    public List<PayeeItemBean> getTrader() {
        return trader;
    }

    public void setTrader(List<PayeeItemBean> trader) {
        this.trader = trader;
    }

    /**
     * 判断集合信息是否为空
     *
     * @return 供应商和员工都为空时返回true，反之返回false
     */
    public boolean isEmpty() {
        if ((staff == null || staff.size() == 0) && (trader == null || trader.size() == 0)) {
            return true;
        }
        return false;
    }
}
