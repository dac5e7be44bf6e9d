/*
 * Describes approval-flow settings for a car order on top of BaseInfoData and exposes two string
 * flags as booleans.
 */
package com.sylarel.enplus.ui.trip.car_rental.bean;

import com.sylarel.enplus.ui.bill.bean.BillNoticeBean;
import com.sylarel.enplus.ui.bill.bean.FreeApproveBean;
import com.sylarel.enplus.ui.common.bean.BaseInfoData;

import java.util.List;

public class FlowInfo extends BaseInfoData {
    /**
     * 支持自由审批 000
     * 不支持自由审批 001
     */
    private String hasFlow;
    private List<FreeApproveBean> customList;

    private String notifyType;//1//所有审批人  2//转单人 8//相关角色 5//自选
    private List<BillNoticeBean> notifyRange;//通知范围


    /**
     * True only for the exact text "000"; null, "001" or any other value gives false, and calling
     * equals on the literal avoids a null dereference.
     */
    public boolean isFlow() {
        return "000".equals(hasFlow);
    }

    public String getHasFlow() {
        return hasFlow;
    }

    public void setHasFlow(String hasFlow) {
        this.hasFlow = hasFlow;
    }

    public List<FreeApproveBean> getCustomList() {
        return customList;
    }

    public void setCustomList(List<FreeApproveBean> customList) {
        this.customList = customList;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }

    public List<BillNoticeBean> getNotifyRange() {
        return notifyRange;
    }

    public void setNotifyRange(List<BillNoticeBean> notifyRange) {
        this.notifyRange = notifyRange;
    }

    /**
     * Checks wfModel, a field inherited from BaseInfoData, instead of hasFlow, so isFlow and this
     * method can return different answers; a null wfModel gives false.
     */
    @Override
    public boolean isDisplayFreeApprove() {
        if(wfModel != null && wfModel.equals("000")){
            return true;
        }
        return false;
    }
}
