/*
 * Carries the result of opening a bill in a flow: ids for the process, template, target and
 * routing rule, success and failure counts, and any fields still missing. Getters turn null into
 * "", or into "0" for the two counts, so callers can compare or display values without null
 * checks. The missing fields are kept untyped and become OperaFieldBean objects only when read
 * through getReqFieldList.
 */
package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.tools.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * description 流程开单返回信息
 */
public class OperaResultBean implements Serializable {
    private String actionType;
    private String processId;//流程id
    private String templateType;
    private String templateId;
    private String targetId;
    private String objectTypeId;

    private String jumpType; //跳转类型,模板类型
    private String ruleId;//路由id

    private String successCount;//成功数量
    private String failCount;//失败数量
    private String failReason;//失败原因
    private String isSubmitStatus;//通过、驳回、撤销状态流程提交标识

    /**
     * Typed as Object so it can hold whatever list was assigned by deserialization or by the
     * setter. The getter converts whatever value is there.
     */
    private Object reqFieldList;//缺失字段列表

    public String getJumpType() {
        return jumpType == null ? "" : jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getSuccessCount() {
        // A missing count reads as "0", so it can be shown or parsed as a number directly.
        return successCount == null ? "0" : successCount;
    }

    public void setSuccessCount(String successCount) {
        this.successCount = successCount;
    }

    public String getFailCount() {
        return failCount == null ? "0" : failCount;
    }

    public void setFailCount(String failCount) {
        this.failCount = failCount;
    }

    public String getFailReason() {
        return failReason == null ? "" : failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public String getActionType() {
        return actionType == null ? "" : actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getProcessId() {
        return processId != null ? processId : "";
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getRuleId() {
        return ruleId != null ? ruleId : "";
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getTemplateType() {
        return templateType == null ? "" : templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getTemplateId() {
        return templateId == null ? "" : templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTargetId() {
        return targetId == null ? "" : targetId;
    }

    public String getObjectTypeId() {
        return objectTypeId == null ? "" : objectTypeId;
    }

    public void setObjectTypeId(String objectTypeId) {
        this.objectTypeId = objectTypeId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getIsSubmitStatus() {
        return isSubmitStatus == null ? "" : isSubmitStatus;
    }

    public void setIsSubmitStatus(String isSubmitStatus) {
        this.isSubmitStatus = isSubmitStatus;
    }

    public List<OperaFieldBean> getReqFieldList() {
        // Any non-List value, including null, yields null rather than an empty list. A List is
        // passed through JsonUtils.toList on every call, so each read repeats the conversion.
        if(reqFieldList != null && reqFieldList instanceof List){
            return JsonUtils.toList(reqFieldList, OperaFieldBean.class);
        }
        return null;
    }

    public void setReqFieldList(List<OperaFieldBean> reqFieldList) {
        this.reqFieldList = reqFieldList;
    }

    public boolean hasReqFieldList(){
        // Converts reqFieldList twice, once for the null check and once for the size.
        return getReqFieldList() != null && getReqFieldList().size() > 0;
    }

    /**
     * 获取有内容的缺失字段List
     * @return OperaFieldBean 的拷贝
     */
    public ArrayList<OperaFieldBean> getReqFieldArrayList(){
        // Returns a new ArrayList the caller may modify, empty when there are no missing fields,
        // so unlike getReqFieldList it does not return null.
        ArrayList<OperaFieldBean> result = new ArrayList<>();
        if (getReqFieldList() == null || getReqFieldList().size() <= 0) {
            return result;
        }
        result.addAll(getReqFieldList());
        return result;
    }
}
