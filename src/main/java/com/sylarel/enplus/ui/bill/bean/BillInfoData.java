/*
 * Carries a bill's header and workflow data on top of BaseInfoData, and derives from it flags,
 * session choices and the parameters sent on submit. The data covers ids, process and task ids,
 * session ids, notice recipients and budget lines. Most string getters turn null into "", so
 * callers compare with "" instead of checking null. A few return the raw field: formId, taskName,
 * tenantId, tripId, tripPrice and userLogo. Several checks compare session and creator ids with
 * the current user's id from UserSession. The inherited bill status decides draft state, submit
 * parameters and free-approval display, through the codes "000", "001", "003" and "004".
 */
package com.sylarel.enplus.ui.bill.bean;

import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.bean.BaseInfoData;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillInfoData extends BaseInfoData{
    private String id; // 单据ID
    private String mainId;
    private String templateId; // 模板ID
    private String name; // 单据名称
    private String type; // 单据类型
    private String processDefinitionId;  // 流程定义ID
    private String taskId; // 任务ID
    private String userId; // 用户ID
    private String pattern;
    private String rejectNodeId; // 驳回节点
    private String processInstanceId; // 流程INSTANCE ID
    private String relationSessionId; // 关联的会话ID
    private String sessionId; // 会话ID
    private String tenantId;
    private String serviceIcon;
    private String isEnableFlow;
    private String sourceIcon;
    private String tripId; // 差旅单ID
    private String tripPrice;
    private String userLogo; // 用户的logo
    private String taskName;
    private String appData;

    private String executionId; // 执行ID
    private String assignee; // 执行人
    private String createId; // 创建人ID
    private String listSet;
    /**
     * isHasAttData is false for both null and an empty map.
     */
    private Map<String,Object> attData;
    /**
     * getNotice hands out a new empty instance when this is null, without storing it.
     * getSubmitNoticeStr reads this field directly.
     */
    private BillNoticeData notice; // 抄送信息
    /**
     * May be null. getBudgetData treats null the same as an empty list.
     */
    private List<BudgetBean> budgetLineList; // 预算列表

    private String formId;

    public boolean isHasAttData() {
        return attData != null && !attData.isEmpty();
    }

    public Map<String,Object> getAttData() {
        return attData;
    }

    public void setAttData(Map<String,Object> attData) {
        this.attData = attData;
    }

    public String getServiceIcon() {
        return serviceIcon != null ? serviceIcon : "";
    }

    public void setServiceIcon(String serviceIcon) {
        this.serviceIcon = serviceIcon;
    }

    // 是否支持流程
    public String getIsEnableFlow() {
        return isEnableFlow != null ? isEnableFlow : "";
    }

    public void setIsEnableFlow(String isEnableFlow) {
        this.isEnableFlow = isEnableFlow;
    }

    public String getSourceIcon() {
        return sourceIcon != null ? sourceIcon : "";
    }

    public void setSourceIcon(String sourceIcon) {
        this.sourceIcon = sourceIcon;
    }

    public String getListSet() {
        return listSet == null ? "" : listSet;
    }

    public void setListSet(String listSet) {
        this.listSet = listSet;
    }

    public String getCreateId() {
        return createId == null ? "" : createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getAssignee() {
        return assignee == null ? "" : assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public String getExecutionId() {
        return executionId == null ? "" : executionId;
    }

    public void setExecutionId(String executionId) {
        this.executionId = executionId;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMainId() {
        return mainId == null ? "" :mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getTemplateId() {
        return templateId == null ? "" : templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProcessDefinitionId() {
        return processDefinitionId == null ? "" : processDefinitionId;
    }

    public void setProcessDefinitionId(String processDefinitionId) {
        this.processDefinitionId = processDefinitionId;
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

    public String getRejectNodeId() {
        return rejectNodeId == null ? "" : rejectNodeId;
    }

    public void setRejectNodeId(String rejectNodeId) {
        this.rejectNodeId = rejectNodeId;
    }

    public String getProcessInstanceId() {
        return processInstanceId == null ? "" : processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getRelationSessionId() {
        return relationSessionId == null ? "" : relationSessionId;
    }

    public String getP2PRelationSessionId() {
        // Only ids that contain "_" are changed. The current user's id is removed, then every "_"
        // is removed, leaving the other party's id. For example, "u1_u2" with current user "u1"
        // gives "_u2" and then "u2". Without "_", the raw value is returned, which can be null
        // rather than "".
        if(relationSessionId != null && relationSessionId.contains("_")) {
            return relationSessionId.replace(UserSession.getUserInfoOrDefault().getUserId(),"")
                    .replace("_","");
        }
        return relationSessionId;
    }

    public void setRelationSessionId(String relationSessionId) {
        this.relationSessionId = relationSessionId;
    }

    public String getSessionId() {
        return sessionId == null ? "" : sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }



    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getTripPrice() {
        return tripPrice;
    }

    public void setTripPrice(String tripPrice) {
        this.tripPrice = tripPrice;
    }

    public BillNoticeData getNotice() {
        return notice == null ? new BillNoticeData() : notice;
    }

    public void setNotice(BillNoticeData notice) {
        this.notice = notice;
    }

    public List<BudgetBean> getBudgetLineList() {
        return budgetLineList;
    }

    public void setBudgetLineList(List<BudgetBean> budgetLineList) {
        this.budgetLineList = budgetLineList;
    }

    public boolean isHasTripPrice() {
        // Both null and "" count as no price. isBindTrip applies the same rule to tripId.
        return tripPrice != null && !"".equals(tripPrice);
    }

    public boolean isBindTrip(){
        return tripId != null && !"".equals(tripId);
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    @Override
    public String getpId() {
        // pId is inherited from BaseInfoData. The override only adds the null-to-"" default.
        return pId == null ? "" : pId;
    }

    @Override
    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getAppData() {
        return appData == null ? "" : appData;
    }

    public String getAppDataStr() {
        try {
            // Encodes with form-style URL encoding, so a null appData becomes "" and "a b&c"
            // becomes "a+b%26c". UTF-8 is always supported on the Java platform, so the ""
            // fallback does not arise with this charset.
            return URLEncoder.encode(getAppData(),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public void setAppData(String appData) {
        this.appData = appData;
    }

    public BudgetBean getBudgetData(String firstDetailId) {
        // Gives null for a null or empty id, or when there are no budget lines. Otherwise it
        // returns the first bean whose first-detail id matches, and later beans with the same id
        // are ignored.
        if(firstDetailId == null || "".equals(firstDetailId) || budgetLineList == null || budgetLineList.size() <= 0) {
            return null;
        }
        for(BudgetBean bean : budgetLineList) {
            if(firstDetailId.equals(bean.getFirstDetailId())) {
                return bean;
            }
        }
        return null;
    }

    public Map<String, String> getSubmitIdMap() {
        // Only status "001" yields parameters; any other status gives a new empty map. Values come
        // through the null-defaulting getters where this class defines them. nodeId and the
        // endorse type come from inherited getters.
        if("001".equals(getBillStatus())) {
            Map<String, String> map = new HashMap<>();
            map.put("processDefinitionId", getProcessDefinitionId());
            map.put("pId", getpId());
            map.put("taskId", getTaskId());
            map.put("nodeId", getNodeId());
            map.put("userId", getUserId());
            map.put("createId", getCreateId());
            // Every submit made this way sends the fixed approval comment "同意".
            map.put("approvalComment", "同意");
            map.put("executionId", getExecutionId());
            map.put("rejectNodeId", getRejectNodeId());
            // The key is spelled "endroseType" while the value comes from getEndorseType. The
            // receiving side reads it under this exact key.
            map.put("endroseType", getEndorseType());
            return map;
        }
        return new HashMap<>();
    }

    @Override
    public boolean isBillDraft() {
        // Status "000" is the only status treated as a draft.
        return "000".equals(getBillStatus());
    }

    @Override
    public boolean isDisplayFreeApprove() {
        // Shown only when the inherited workflow model is "000" and the status is neither "003"
        // nor "004".
        return this.wfModel != null && this.wfModel.equals("000") &&
                (!"003".equals(getBillStatus()) && !"004".equals(getBillStatus()));
    }

    /**
     * true:可以多端操作的群聊单据
     * false:p2p类型
     */
    public boolean isRelationTeamType() {
        // False (p2p) only when relationSessionId contains "_" and also contains the current
        // user's id as a substring. For example, "u1_u2" with user "u1" gives false, and "u3_u2"
        // gives true. A null id counts as a team bill.
        return relationSessionId == null || !relationSessionId.contains("_") ||
                !relationSessionId.contains(UserSession.getUserInfoOrDefault().getUserId());
    }

    public boolean isCreatePerson() {
        // An empty creator id gives false, even when the current user's id is also "".
        return !"".equals(getCreateId()) && getCreateId().equals(UserSession.getUserInfoOrDefault().getUserId());
    }

    public boolean isShowRelationContacts() {
        // sourceIcon goes through its getter, so null counts as "" and gives false.
        return getSourceIcon().equals("1");
    }

    /**
    * 是否有sessionId
    */
    public boolean isHasSessionId() {
        // True when sessionId is neither null nor "".
        return !"".equals(getSessionId()) || !"".equals(getSessionId());
    }

    /**
     * 是否有relationSessionId
     */
    public boolean isHasRelationSessionId() {
        return !"".equals(getRelationSessionId()) || !"".equals(getRelationSessionId());
    }

    // 是否是两个session都绑定
    public boolean isMoreBillSessionId() {
        // True only when both session ids are non-empty. isHasSessionId and isHasRelationSessionId
        // each test just one of them.
        return !"".equals(getSessionId()) && !"".equals(getRelationSessionId());
    }

    /**
     * 优先返回sessionId，否则返回relationSessionId
     */
    public String getBillSessionId() {
        // sessionId wins when it is set. When neither id is set, the result is "".
        if(!"".equals(getSessionId())) {
            return getSessionId();
        } else {
            return getRelationSessionId();
        }
    }

    /**
     * 处理操作按钮，去掉submitStart和del按钮
     */
    public void processOperaBtn() {
        // A null button list is left as is. Otherwise the kept buttons, in their original order,
        // go into a new list that replaces the inherited reference.
        if(btnList != null) {
            List<OperaBtnBean> newBtnList = new ArrayList<>();
            for(OperaBtnBean bean : btnList) {
                if(!"submitStart".equals(bean.getBtnKey()) && !"del".equals(bean.getBtnKey())){
                    newBtnList.add(bean);
                }
            }
            btnList = newBtnList;
        }
    }

    /**
     * 获取提交时候，抄送人的信息，格式: {"noticeUserIds":"id1,id2"}
     */
    public String getSubmitNoticeStr() {
        // Returns null, not "", when there is no notice, the list is empty, or no ids were built.
        String result = null;
        if(notice != null && notice.isHasList()) {
            List<BillNoticeBean> list = notice.getUserList();
            String ids = "";
            StringBuilder builder = new StringBuilder();
            if(list != null && list.size() > 0) {
                // The loop covers every entry in the user list. With users a, b and c, ids is
                // "a,b,c". The comma is skipped after index size-1, which is the last item
                // appended.
                for(int i = 0 ; i < list.size(); ++i) {
                    builder.append(list.get(i).getId());
                    if(i != list.size() - 1) {
                        builder.append(",");
                    }
                }
                ids = builder.toString();
            }
            // ids stays "" when the user list is null or empty, so no JSON is produced in that
            // case.
            if(ids != null && !"".equals(ids)) {
                Map<String,String> map = new HashMap<>();
                map.put("noticeUserIds",ids);
                result = JsonUtils.toJson(map);
            }
        }
        return result;
    }
}
