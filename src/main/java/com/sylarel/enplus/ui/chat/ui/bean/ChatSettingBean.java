/*
 * Holds one chat's settings: tenant id, the linked bill and model info, and a search flag kept as
 * a string. The bill getter substitutes an empty object for a missing bill, so presence is tested
 * separately through the has-checks.
 */
package com.sylarel.enplus.ui.chat.ui.bean;

import android.text.TextUtils;

import com.sylarel.enplus.ui.bill.bean.BillInfoData;
import com.sylarel.enplus.ui.model.bean.ModelInfoBean;

public class ChatSettingBean {
    private String tenantId;
         //单据id和单据类型
    private BillInfoData billInfo;
    private ModelInfoBean mdInfo;
    public boolean getSearchMsgBtn() {
        // True only for the exact string "1"; null, "0" or any other text gives false.
        return isSearchMsg !=null && "1".equals(isSearchMsg);
    }

    public ModelInfoBean getMdInfo() {
        return mdInfo;
    }

    public void setMdInfo(ModelInfoBean mdInfo) {
        this.mdInfo = mdInfo;
    }

    private String isSearchMsg;

    public String getIsSearchMsg() {
        return isSearchMsg;
    }

    public void setIsSearchMsg(String isSearchMsg) {
        this.isSearchMsg = isSearchMsg;
    }

    private String businessType;
    private String isApproval;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public BillInfoData getBillInfo() {
        // An unset bill yields a new BillInfoData on each call that is not stored, so edits to it
        // are lost.
        if( billInfo == null ) {
            return new BillInfoData();
        }
        return billInfo;
    }

    public void setBillInfo(BillInfoData billInfo) {
        this.billInfo = billInfo;
    }

    /**
     * 判断是否存在单据
     * @return
     */
    public boolean isHasBill() {
        // Reads the field itself, so the placeholder from getBillInfo never counts; a bill needs a
        // non-empty id.
        return billInfo != null && ! TextUtils.isEmpty(billInfo.getId());
    }

    public boolean isHasModel() {
        // A model counts only when it has a non-empty template id.
        return mdInfo != null && ! TextUtils.isEmpty(mdInfo.getTemplateId());
    }

}
