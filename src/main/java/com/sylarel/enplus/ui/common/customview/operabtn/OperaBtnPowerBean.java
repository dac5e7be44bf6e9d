/*
 * Holds seven independent permission flags for an operation form: whether it is editable, whether
 * approval comments are shown, whether a submit button exists and whether submitting has started,
 * whether the approval process is shown, whether a draft button exists, and whether edit approval
 * applies. Each flag defaults to false and is read and written only through its own getter and
 * setter, with no logic linking them.
 */
package com.sylarel.enplus.ui.common.customview.operabtn;

public class OperaBtnPowerBean {
    //可编辑
    private boolean isEdite;
    //审批意见
    private boolean isApprovalComment;
    //提交按钮 是否存在
    private boolean isSubmitBtn;
    //显示审批流程
    private boolean showProcess;
    //提交按钮 是否开始提交
    private boolean isSubmitBtnStart;
    // 草稿按钮
    private boolean isDraftBtn;
    //编辑审批
    private boolean isEditApprove;


    public boolean isEdite() {
        return isEdite;
    }

    public void setEdite(boolean edite) {
        isEdite = edite;
    }

    public boolean isApprovalComment() {
        return isApprovalComment;
    }

    public void setApprovalComment(boolean approvalComment) {
        isApprovalComment = approvalComment;
    }

    public boolean isSubmitBtn() {
        return isSubmitBtn;
    }

    public void setSubmitBtn(boolean submitBtn) {
        isSubmitBtn = submitBtn;
    }

    public boolean isShowProcess() {
        return showProcess;
    }

    public void setShowProcess(boolean showProcess) {
        this.showProcess = showProcess;
    }

    public boolean isSubmitBtnStart() {
        return isSubmitBtnStart;
    }

    public void setSubmitBtnStart(boolean submitBtnStart) {
        isSubmitBtnStart = submitBtnStart;
    }

    public boolean isDraftBtn() {
        return isDraftBtn;
    }

    public void setDraftBtn(boolean draftBtn) {
        isDraftBtn = draftBtn;
    }

    public boolean isEditApprove() {
        return isEditApprove;
    }

    public void setEditApprove(boolean editApprove) {
        isEditApprove = editApprove;
    }
}
