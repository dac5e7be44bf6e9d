/*
 * Holds a payee's payment options: a list of payment types and a list of bank cards. The list
 * getters return a new empty list in place of null, while the helpers read the fields directly.
 * The helpers pick a card by index or by its default flag, and find the online or cash type by
 * scanning the type list.
 */
package com.sylarel.enplus.ui.bill.bean;

import com.sylarel.enplus.ui.common.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 收款人 其他付款方式
 */

public class PayeeOtherBean extends BaseBean implements Serializable {

    private List<PayeeTypeBean> otherPay; //其他付款方式
    private List<PayeeBankBean> bankPay;  //银行卡

    public List<PayeeTypeBean> getOtherPay() {
        if (otherPay == null) {
            return new ArrayList<>();
        }
        return otherPay;
    }

    public void setOtherPay(List<PayeeTypeBean> otherPay) {
        this.otherPay = otherPay;
    }

    public List<PayeeBankBean> getBankPay() {
        if (bankPay == null) {
            return new ArrayList<>();
        }
        return bankPay;
    }

    public void setBankPay(List<PayeeBankBean> bankPay) {
        this.bankPay = bankPay;
    }

    /**
     * 获取收款方式列表
     *
     * @return
     */
    public List<PayeeTypeBean> getTypeList() {
        List<PayeeTypeBean> typeList;
        // Without bank cards the result is a new list copying otherPay, or null when otherPay is
        // null. With cards it is the otherPay list itself, so changes to the result then reach
        // this bean.
        if (bankPay == null || bankPay.size() == 0) {
            if (otherPay == null) {
                typeList = otherPay;
            } else {
                typeList = new ArrayList<>();
                for (PayeeTypeBean type : otherPay) {
                    typeList.add(type);
                }
            }
        } else {
            typeList = otherPay;
        }
        return typeList;
    }

    /**
     * 银行卡信息
     *
     * @return
     */
    public PayeeBankBean getBankByPosition(int position) {
        // Returns null when there are no cards or the index is past the end.
        if (bankPay == null || position >= bankPay.size()) {
            return null;
        }
        return bankPay.get(position);
    }

    /**
     * 判断是否有多张银行卡
     *
     * @return
     */
    public boolean isMoreBankCard() {
        return bankPay != null && bankPay.size() > 1;
    }

    /**
     * 判断是否有银行卡
     * @return
     */
    public boolean isHasBankCard() {
        return bankPay != null && bankPay.size() != 0;
    }

    /**
     * 获取该付款方式的默认银行卡
     */
    public PayeeBankBean getDefaultBank() {
        if (bankPay != null && bankPay.size() > 0) {
            PayeeBankBean defaultBank = null;
            for (PayeeBankBean payeeBank : bankPay) {
                // The first card flagged "000" is the default; if none is flagged the first card
                // is used, so a non-empty list always yields a card.
                if ("000".equals(payeeBank.getIsDefault())) {
                    defaultBank = payeeBank;
                    break;
                }
            }
            if (defaultBank == null) {
                defaultBank = bankPay.get(0);
            }
            return defaultBank;
        }
        return null;
    }

    /**
     * 获取线上付款类型
     *
     * @return
     */
    public PayeeTypeBean getOnlinePayType() {
        if (otherPay != null && otherPay.size() > 0) {
            // The first matching type wins; the result is null when nothing matches or the list is
            // null or empty.
            for (PayeeTypeBean payeeTypeBean : otherPay) {
                if (payeeTypeBean.isOnlinePayType()) {
                    return payeeTypeBean;
                }
            }
        }
        return null;
    }

    /**
     * 获取现金付款类型
     *
     * @return
     */
    public PayeeTypeBean getMoneyType() {
        if (otherPay != null && otherPay.size() > 0) {
            // Same first-match scan as getOnlinePayType, using isMoreType's check isMoneyType.
            for (PayeeTypeBean payeeTypeBean : otherPay) {
                if (payeeTypeBean.isMoneyType()) {
                    return payeeTypeBean;
                }
            }
        }
        return null;
    }

}
