/*
 * Base for document details that works out what a screen may show and edit from the operation
 * buttons sent with the document. processBtnPowerData walks btnList and sets flags on the shared
 * btnPowerBean, and the display queries below only read those flags, so they reflect btnList only
 * after it has run. Workflow codes are plain strings whose getters turn null into an empty string.
 * Subclasses supply isDisplayFreeApprove.
 */
package com.sylarel.enplus.ui.common.bean;

import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnPowerBean;

import java.util.List;

/**
 * 描述：信息的基类，根据按钮数据判断当前单据的编辑、审批等显示状态
 */
public abstract class BaseInfoData {

    protected String billStatus;
    protected String pId;
    protected String wfModel;
    protected String hasNotify;//是否允许知会，000 允许
    protected String wfType;//审批类型 001 新审批流
    private String endorseType;//加签 是否允许其他审批人加签：001允许

    private String nodeId;//节点ID
    protected List<OperaBtnBean> btnList;
    /**
     * Within this class the flags are only ever set to true, never cleared, so calling
     * processBtnPowerData again after btnList changes keeps the grants from the earlier list.
     */
    protected OperaBtnPowerBean btnPowerBean=new OperaBtnPowerBean(); //经过处理的按钮的权限数据

    public String getBillStatus() {
        if(billStatus==null){
            return "";
        }
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public String getpId() {
        if(pId==null){
            return "";
        }
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getWfModel() {
        if(wfModel==null){
            return "";
        }
        return wfModel;
    }

    public void setWfModel(String wfModel) {
        this.wfModel = wfModel;
    }

    public String getHasNotify() {
        if(hasNotify==null){
            return "";
        }
        return hasNotify;
    }

    public void setHasNotify(String hasNotify) {
        this.hasNotify = hasNotify;
    }

    public String getWfType() {
        if(wfType==null){
            return "";
        }
        return wfType;
    }

    public void setWfType(String wfType) {
        this.wfType = wfType;
    }

    public String getEndorseType() {
        if(endorseType==null){
            return "";
        }
        return endorseType;
    }

    public void setEndorseType(String endorseType) {
        this.endorseType = endorseType;
    }

    public String getNodeId() {
        if(nodeId==null){
            return "";
        }
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public List<OperaBtnBean> getBtnList() {
        return btnList;
    }

    public void setBtnList(List<OperaBtnBean> btnList) {
        this.btnList = btnList;
    }

    /**
     * 函数功能描述：是否为新审批流
     * @return  true 为新流程，false不是新流程
     */
    public boolean isNewProcess() {
        // Only the exact code 001 counts; a null or empty type gives false.
        return "001".equals(getWfType());
    }

    /**
     * 函数功能描述：是否显示了操作按钮
     *
     * @return true 显示按钮，false 没有显示按钮
     */
    public boolean isHasBtn(){
        // A single button while the submit-start flag is set counts as no buttons. Example: a
        // btnList holding one SUBMITSTART button, after processBtnPowerData, gives false; one
        // APPROVE button gives true; a null or empty list gives false.
        if(btnList != null && btnList.size() == 1 && hasSubmitStartBtn()){//只有提交流程的按钮
            return false;
        } else {
            return btnList != null && btnList.size() > 0;
        }
    }

    /**
     * 通过key获取对应的按钮数据
     * @return 查找不到返回null
     */
    public OperaBtnBean getOperaBtnByKey(String btnKey) {
        // btnList must be set before calling; the first button whose key equals btnKey is
        // returned.
        for (OperaBtnBean btnBean : btnList) {
            if (btnBean.getBtnKey().equals(btnKey)) {
                return btnBean;
            }
        }
        return null;
    }

    /**
     * 请判断当前加签状态是否显示加签按钮
     * true 显示加签，false，不显示加签
     *
     * @return true:显示 false:不显示
     */
    public boolean isReference() {
        // Only endorse type 001 allows adding signers; null or any other value gives false.
        return "001".equals(getEndorseType());
    }

    /**
     * 处理当前信息数据中按钮的权限数据
     */
    public void processBtnPowerData() {
        if (btnList != null) {
            for (OperaBtnBean operaBtnBean : btnList) {
                // Flags from all buttons accumulate, and a type without a case leaves them
                // untouched. Example: PROCESS plus REJECT yields showProcess, edit and
                // editApprove, but no approval comment.
                switch (operaBtnBean.getProcessBtn()){
                    case PROCESS:
                        btnPowerBean.setShowProcess(true);
                        break;
                    // Sets the submit-start flag, which isHasBtn uses to treat a lone start button
                    // as no buttons.
                    case SUBMITSTART:
                        btnPowerBean.setEdite(true);
                        btnPowerBean.setSubmitBtnStart(true);
                        break;
                    case SUBMIT:
                        btnPowerBean.setEdite(true);
                        btnPowerBean.setSubmitBtn(true);
                        btnPowerBean.setEditApprove(true);
                        break;
                    case DELETE:
                        btnPowerBean.setDraftBtn(true);
                        break;
                    // These three types are the only ones that turn on the approval comment
                    // controls.
                    case APPROVE:
                    case DESTRIBUTE:
                    case DESTRONITETO:
                        btnPowerBean.setEdite(true);
                        btnPowerBean.setApprovalComment(true);
                        btnPowerBean.setEditApprove(true);
                        break;
                    // Reject and rebut allow editing and free-flow changes without turning on the
                    // approval comment controls.
                    case REJECT:
                    case REBUT:
                        btnPowerBean.setEdite(true);
                        btnPowerBean.setEditApprove(true);
                        break;
                }
            }
        }
    }

    /**
     * 是否是编辑状态(能否对单据内容进行编辑) true 编辑状态，false 只读状态
     */
    public boolean isEdit() {
        return btnPowerBean.isEdite();
    }
    public abstract boolean isDisplayFreeApprove();

    /**
     * 是否显示 允许知会、
     * @return true 显示 false 不显示
     */
    public boolean isDisplayNotify() {
        // Requires both the server code 000 and a button that granted editing.
        return "000".equals(getHasNotify()) && btnPowerBean.isEdite();
    }

    /**
     * 函数功能描述：是否显示审批意见,主要是否显示拒绝、同意等意见控件
     *
     * @return true 显示, false 隐藏
     */
    public boolean isDisplayApprove() {
        return btnPowerBean.isApprovalComment();
    }

    /**
     * 函数功能描述：是否可以编辑自由流、转交、加签
     *
     * @return true 显示, false 隐藏
     */
    public boolean isEditFreeFlow() {
        return btnPowerBean.isEditApprove();
    }

    /**
     * 函数功能描述：是否显示了查看流程按钮
     *
     * @return true 显示, false 隐藏
     */
    public boolean hasProcess() {
        return btnPowerBean.isShowProcess();
    }

    /**
     * 函数功能描述：是否可以编辑附件
     *
     * @return true 可编辑, false 不可编辑
     */
    public boolean canEditeAttachment() {
        return btnPowerBean.isEdite();
    }

    /**
     * 函数功能描述：是否显示发起流程按钮
     *
     * @return true 显示, false 不显示
     */
    public boolean hasSubmitStartBtn() {
        return btnPowerBean.isSubmitBtnStart();
    }

    /**
     * 函数功能描述：当前单据是否为草稿
     *
     * @return true 草稿, false  不是草稿
     */
    public boolean isBillDraft() {
        // Returns false unless a subclass overrides it.
        return false;
    }

}
