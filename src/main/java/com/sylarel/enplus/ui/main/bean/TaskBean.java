/*
 * Holds one workflow task or bill for the main screen, plus helpers that interpret its codes. Most
 * string getters turn null into "", so the status and flag checks below can compare against
 * literal codes such as "001" without null tests. getBillStatus feeds getStatusTxt, getStatusColor
 * and getSubmitIdMap, while getBtnName and btnList supply button labels and actions. Read state
 * changes through setRead. Equality and hashing use only businessKey and createTime, so two beans
 * with the same pair count as one in sets and list lookups.
 */
package com.sylarel.enplus.ui.main.bean;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单据状态 billStatus
 * 000--未提交
 * 001--待处理
 * 002--审批中
 * 003--已结束
 * 004--已终止
 * 005--暂缓
 * 006--已审批
 * 007--已作废
 * 008--已提交
 */
public class TaskBean {

    private String tenantId;            //租户id
    private String id;                  //单据id
    private String barCode;             //单据号
    private String billScene;           //单据场景
    private String assignee;            //处理人Id
    private int attachmentNum;          //附件数量
    private String billStatus;          //单据状态
    private String billStatusName;      //单据状态名称
    private String businessKey;         //业务key
    private String businessType;        //业务类型
    private String createDeptId;        //创建人部门Id
    private String createId;            //创建人id
    private String createName;          //创建人姓名
    private String createTime;          //创建时间
    private String executionId;         //执行Id
    /**
     * Maps button keys to labels; getSubmitIdMap reads the "submit" entry as the default approval
     * comment.
     */
    private Map<String, String> btnName;//按钮名称
    private String formId;              //formId 单据为表单id
    private String message;
    private String modifyTime;         //修改时间
    private String userId;             //登陆人id
    private String pattern;             //审批方式
    private String endorseType;
    private String nodeId;               //节点id
    private String processDefinitionId; //流程id
    private String status;              //审批状态，待审批，审批中...
    private String taskId;
    private String taskName;            //任务名字
    private String imgAddress;
    private String pId;
    private String tripId;              //差旅id
    private String rejectNodeId;
    private String userLogo;
    private String appData;
    private String noticeMsg;   //消息通参数信息
    private String wfModel;      //流程模型
    /**
     * Protected, unlike the other fields, so subclasses can read it directly; only "001" makes
     * isNewProcess true.
     */
    protected String wfType;      //流程类型   ： 001 新流程
    /**
     * Any value other than "001", including null, reads as unread in isUnread.
     */
    private String readFlag;     // 001 已读
    /**
     * May stay null; isHasBtn treats null and empty alike.
     */
    private List<OperaBtnBean> btnList;         // 流程按钮、消息通操作
    private boolean isSelected=false;   //是否选中
    private String approvalLimitTime;   // 流程审批限定时间
    private String surplusTime;   // 流程审批剩余时间
    /**
     * Null-to-empty getters like this one let callers compare or concatenate without null checks;
     * getters that return the raw field, such as getId, getStatus and getTaskName, may return
     * null.
     */
    public String getTenantId() {
        return tenantId == null ? "" : tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBarCode() {
        return barCode == null ? "" : barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getBillScene() {
        return billScene;
    }

    public void setBillScene(String billScene) {
        this.billScene = billScene;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public int getAttachmentNum() {
        return attachmentNum;
    }

    public void setAttachmentNum(int attachmentNum) {
        this.attachmentNum = attachmentNum;
    }

    /**
     * Returns one of the codes listed in the class comment, or "" when unset; "" matches no case
     * in getStatusTxt or getStatusColor.
     */
    public String getBillStatus() {
        return billStatus == null ? "" : billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public String getBillStatusName() {
        return billStatusName == null ? "" : billStatusName;
    }

    public void setBillStatusName(String billStatusName) {
        this.billStatusName = billStatusName;
    }

    public String getBusinessKey() {
        return businessKey == null ? "" : businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public String getCreateDeptId() {
        return createDeptId;
    }

    public void setCreateDeptId(String createDeptId) {
        this.createDeptId = createDeptId;
    }

    public String getCreateId() {
        return createId == null ? "" : createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getCreateName() {
        return createName == null ? "" : createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExecutionId() {
        return executionId;
    }

    public void setExecutionId(String executionId) {
        this.executionId = executionId;
    }

    public String getRejectNodeId() {
        return rejectNodeId == null ? "" : rejectNodeId;
    }

    public void setRejectNodeId(String rejectNodeId) {
        this.rejectNodeId = rejectNodeId;
    }

    public String getFormId() {
        return formId == null ? "" : formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getModifyTime() {
        return modifyTime == null ? "" : modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPattern() {
        return pattern == null ? "" : pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getEndorseType() {
        return endorseType == null ? "" : endorseType;
    }

    public void setEndorseType(String endorseType) {
        this.endorseType = endorseType;
    }

    public String getNodeId() {
        return nodeId == null ? "" : nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getBusinessType() {
        return businessType == null ? "" : businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getProcessDefinitionId() {
        return processDefinitionId == null ? "" : processDefinitionId;
    }

    public void setProcessDefinitionId(String processDefinitionId) {
        this.processDefinitionId = processDefinitionId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTaskId() {
        return taskId == null ? "" : taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getImgAddress() {
        return imgAddress;
    }

    public void setImgAddress(String imgAddress) {
        this.imgAddress = imgAddress;
    }

    public String getpId() {
        return pId == null ? "" : pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public String getAppData() {
        return appData == null ? "" : appData;
    }

    /**
     * URL-encodes appData as UTF-8, e.g. "a b&c" becomes "a+b%26c"; a null appData yields ""
     * through getAppData. UTF-8 is supported on every Java platform, so the catch branch returning
     * "" is not expected to run.
     */
    public String getAppDataStr(){
        try {
            return  URLEncoder.encode(getAppData(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public void setAppData(String appData) {
        this.appData = appData;
    }

    public String getNoticeMsg() {
        return noticeMsg==null?"":noticeMsg;
    }

    public void setNoticeMsg(String noticeMsg) {
        this.noticeMsg = noticeMsg;
    }

    public String getWfModel() {
        return wfModel==null?"":wfModel;
    }

    public void setWfModel(String wfModel) {
        this.wfModel = wfModel;
    }

    public String getWfType() {
        return wfType==null?"":wfType;
    }

    public void setWfType(String wfType) {
        this.wfType = wfType;
    }

    public String getReadFlag() {
        return readFlag==null?"":readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    /**
     * Creates and stores an empty map on first access, so getSubmitIdMap and other callers can
     * call get without a null check; a later setBtnName replaces it.
     */
    public Map<String, String> getBtnName() {
        if(btnName==null)
            btnName = new HashMap<>();
        return btnName;
    }

    public void setBtnName(Map<String, String> btnName) {
        this.btnName = btnName;
    }

    public List<OperaBtnBean> getBtnList() {
        return btnList;
    }

    public void setBtnList(List<OperaBtnBean> btnList) {
        this.btnList = btnList;
    }

    public String getApprovalLimitTime() {
        return approvalLimitTime;
    }

    public void setApprovalLimitTime(String approvalLimitTime) {
        this.approvalLimitTime = approvalLimitTime;
    }

    public String getSurplusTime() {
        return surplusTime;
    }

    public void setSurplusTime(String surplusTime) {
        this.surplusTime = surplusTime;
    }

    /**
     * True only when btnList is non-null and holds at least one button.
     */
    public boolean isHasBtn(){
        return this.btnList != null&&this.btnList.size()>0;
    }
    /**
     * Linear search returning the first button whose key equals btnKey, or null when none matches;
     * btnList must be non-null before this is called.
     */
    public OperaBtnBean getBtnByKey(String btnKey){
        for(OperaBtnBean btnBean:this.btnList){
            if(btnBean.getBtnKey().equals(btnKey))
                return btnBean;
        }
        return null;
    }
    /**
     * Uses getBtnByKey's lookup, so the same non-null btnList requirement applies.
     */
    public boolean isHasBtnByKey(String btnKey){
        return getBtnByKey(btnKey)!=null;
    }

    /**
     * Builds the id map for submitting an approval, filled only when billStatus is "001"; for any
     * other status, e.g. "002", the returned map is empty. Values come through the null-safe
     * getters except executionId, which may be null.
     */
    public Map<String,String> getSubmitIdMap(){
        Map<String,String> map = new HashMap<>();
        if("001".equals(getBillStatus())){
            map.put("processDefinitionId",getProcessDefinitionId());
            map.put("pId",getpId());
            map.put("taskId",getTaskId());
            map.put("nodeId",getNodeId());
            map.put("userId",getUserId());
            map.put("createId",getCreateId());
            String noticeMsg=getBtnName().get("submit");
            // A missing or empty "submit" label falls back to "同意" as the approval comment; a
            // label such as "确认" is used as is.
            noticeMsg = noticeMsg==null||"".equals(noticeMsg) ? "同意" : noticeMsg;
            map.put("approvalComment", noticeMsg);
            map.put("executionId",getExecutionId());
            map.put("rejectNodeId",getRejectNodeId());
            map.put("endroseType",getEndorseType());
        }
        return map;
    }

    /**
     * True when pattern is "003" and endorseType is null or empty, since getEndorseType maps null
     * to ""; endorseType "001", which isReference accepts, gives false.
     */
    public boolean isBillDestribute(){
        return "003".equals(getPattern()) && "".equals(getEndorseType());
    }

    /**
     * Prefers the server-supplied billStatusName; only when it is empty does the code table apply,
     * and an unknown code such as "009" gives "".
     */
    public String getStatusTxt(){
        if(!"".equals(getBillStatusName())){
            return getBillStatusName();
        }
        String txt = "";
        switch (getBillStatus()){
            case "000":
                txt = "未提交";
                break;
            case "001":
                txt = "待处理";
                break;
            case "002":
                txt = "审批中";
                break;
            case "003":
                txt = "已结束";
                break;
            case "004":
                txt = "已终止";
                break;
            case "005":
                txt = "暂缓";
                break;
            case "006":
                txt = "已审批";
                break;
            case "007":
                txt = "已作废";
                break;
            case "008":
                txt = "已提交";
                break;
        }
        return txt;
    }

    /**
     * Returns a color resource id, not a color value; unknown or empty codes keep the transparent
     * default, and codes "003" through "008" share one color.
     */
    public int getStatusColor(){
        int color = R.color.transparent;
        switch (getBillStatus()){
            case "000":
                color = R.color.bill_process_agree;
                break;
            case "001":
                color = R.color.bill_process_pend;
                break;
            case "002":
                color = R.color.bill_process_approve;
                break;
            case "003":
            case "004":
            case "005":
            case "006":
            case "007":
            case "008":
                color = R.color.route_node_cancel_color;
                break;
        }
        return color;
    }

    /* ------------------ 业务方面的判断 --------------------*/
    /**
     * 是否是单据类型
     */
    public boolean isBillType(){
        return businessType !=null && "0".equals(businessType);
    }

    /**
     * 是否是自定义流程
     */
    public boolean isModelType(){
        // Business types "1" and "2" both count as custom processes; null or any other value gives
        // false.
        if(businessType !=null){
            if("1".equals(businessType)) {
                return true;
            }else if("2".equals(businessType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是差旅
     */
    public boolean isCarType(){
        return businessType !=null && "3".equals(businessType);
    }

    // 审批者是否不是当前用户
    public boolean isPendTask(){
        // A task assigned to the logged-in user gives false.
        return !assignee.equals(UserSession.getUserInfoOrDefault().getUserId());
    }

    // 是否是新流程
    public boolean isNewProcess(){
        return "001".equals(getWfType());
    }

    // 是否是回签单据
    public boolean isReference(){
        return "001".equals(getEndorseType());
    }

    // 单据是否未读
    public boolean isUnread(){
        // A null or empty readFlag counts as unread because getReadFlag maps it to "".
        return !"001".equals(getReadFlag());
    }
    // 设置单据为已读
    public void setRead() {
        // After this call isUnread returns false for the same bean.
        setReadFlag("001");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares getClass rather than using instanceof, so a subclass instance never equals a
        // plain TaskBean.
        if (o == null || getClass() != o.getClass()) return false;

        TaskBean bean = (TaskBean) o;
        // Reads the raw fields, so both beans need non-null businessKey and createTime; beans with
        // the same businessKey but different createTime are distinct tasks.
        return businessKey.equals(bean.businessKey) && createTime.equals(bean.createTime);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal beans land in the same hash
        // bucket.
        int result = businessKey.hashCode();
        result = 31 * result + createTime.hashCode();
        return result;
    }
}
