/*
 * Holds one task's data and answers whether the signed-in user may act on it. Several string
 * getters turn null into an empty string, while id, createTime, templateId, desctription,
 * completeFlag and curGroupId are returned as stored. The creator, principal and cc lists each
 * hold user maps read by their "id" and "name" keys. isCreatePerson, isPrincipal and isCc each
 * build an id-to-name map from their list on the first call, then test it against the user id from
 * UserSession.
 */
package com.sylarel.enplus.ui.task.bean;

import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.StrUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务实体类
 */
public class TaskBean {

    private String id;//任务id
    private String name;//任务名称
    private String createTime;
    private String modifyTime;

    private String startTime;//计划开始时间
    private String endTime;//计划结束时间
    /**
     * Each entry is a user map read by its "id" and "name" keys; principalMap caches the entries
     * keyed by id.
     */
    private List<Map<String,String>> principal;
    /**
     * Assigned only in initPrincipalMap and never cleared, so a setPrincipal after the first
     * isPrincipal call does not change the answer.
     */
    private Map<String, String> principalMap;

    private String completeFlag;//任务完成状态

    private String templateId;//表单id
    private List<Map<String,String>> createId;
    /**
     * Cache for isCreatePerson, filled from createId on first use.
     */
    private Map<String, String> createIdMap;
    private List<Map<String,String>> cc;
    /**
     * Cache for isCc, filled from cc on first use.
     */
    private Map<String, String> ccMap;
    private String desctription;


    private long version;//版本号
    private List<GroupInfo> groupList;//任务所属任务组列表
    private String progress_progressStatus;
    private String progress_operationTime;
    private String curGroupId;//任务当前所处的分组id

    private boolean isLastData;//是否是最后一条数据

    public String getProgress_progressStatus() {
        return progress_progressStatus != null ? progress_progressStatus : "";
    }

    public void setProgress_progressStatus(String progress_progressStatus) {
        this.progress_progressStatus = progress_progressStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name != null ? name : "";
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * True only when completeFlag is exactly "0"; a null flag gives false.
     */
    public boolean isFinish(){
        return "0".equals(getCompleteFlag());
    }

    public List<GroupInfo> getGroupList() {
        return groupList;
    }

    /**
     * Returns null, not an empty array, when groupList is unset; otherwise the ids come in list
     * order, so an empty list gives a zero-length array.
     */
    public String[] getGroupIds(){
        if(groupList == null){
            return null;
        }
        String[] ids = new String[groupList.size()];
        for (int i = 0; i < groupList.size(); i++) {
            ids[i] = groupList.get(i).getId();
        }
        return ids;
    }

    public void setGroupList(List<GroupInfo> groupList) {
        this.groupList = groupList;
    }

    public String getCurGroupId() {
        return curGroupId;
    }

    public void setCurGroupId(String curGroupId) {
        this.curGroupId = curGroupId;
    }

    public boolean isLastData() {
        return isLastData;
    }

    public void setLastData(boolean lastData) {
        isLastData = lastData;
    }

    public String getDesctription() {
        return desctription;
    }

    public void setDesctription(String desctription) {
        this.desctription = desctription;
    }

    public String getCompleteFlag() {
        return completeFlag;
    }

    public void setCompleteFlag(String completeFlag) {
        this.completeFlag = completeFlag;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }


    /**
     * With a comma, returns the text between the first and second comma: "a,b" gives "b", "a,b,c"
     * gives "b", and "a," gives "" because limit -1 keeps the trailing empty piece. Without a
     * comma, returns the whole value, or "" for null.
     */
    public String getEndTime() {
        if(endTime != null && endTime.contains(",") ){
            String[] datetime = endTime.split(",",-1);   //-1 保留末尾的空字符串
            if(datetime != null && datetime.length >1){
                return  datetime[1];
            }
        }
        return endTime != null ? endTime : "";
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime != null ? startTime : "";
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getModifyTime() {
        return modifyTime == null ? "" : modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getProgress_operationTime() {
        return progress_operationTime != null ? progress_operationTime : "";
    }

    public void setProgress_operationTime(String progress_operationTime) {
        this.progress_operationTime = progress_operationTime;
    }

    public List<Map<String, String>> getCreateId() {
        return createId;
    }

    public void setCreateId(List<Map<String, String>> createId) {
        this.createId = createId;
    }

    public List<Map<String, String>> getPrincipal() {
        return principal;
    }

    public void setPrincipal(List<Map<String, String>> principal) {
        this.principal = principal;
    }

    public List<Map<String, String>> getCc() {
        return cc;
    }

    public void setCc(List<Map<String, String>> cc) {
        this.cc = cc;
    }

    /**
     * Short-circuit order means isPrincipal, and so the principal map build, runs only when the
     * user is not the creator.
     */
    public boolean isEditRight() {
        // 创建人或者负责人具有编辑任务的权限
        return isCreatePerson() || isPrincipal();
    }

    public boolean isCreatePerson() {
        if (createIdMap == null) {
            initCreateMap();
        }
        // The lookup key is the user id from UserSession.getUserInfoOrDefault(); a match needs
        // that id to equal a key produced by StrUtils.toSafeString.
        return createIdMap.containsKey(UserSession.getUserInfoOrDefault().getUserId());
    }

    /**
     * Duplicate ids keep the last name. Missing ids or names are turned into strings by
     * StrUtils.toSafeString.
     */
    private void initCreateMap() {
        // A fresh map is assigned even when createId is null or empty, so later calls skip the
        // rebuild and every lookup returns false.
        createIdMap = new HashMap<>();
        if (createId != null && createId.size() > 0) {
            for (Map<String, String> user : createId) {
                createIdMap.put(StrUtils.toSafeString((Object) user.get("id")), StrUtils.toSafeString((Object) user.get("name")));
            }
        }
    }

    public boolean isPrincipal() {
        if (principalMap == null) {
            initPrincipalMap();
        }
        return principalMap.containsKey(UserSession.getUserInfoOrDefault().getUserId());
    }

    /**
     * Builds the principal map the same way initCreateMap builds the creator map: duplicate ids
     * keep the last name, and an absent list still leaves an empty, non-null map.
     */
    private void initPrincipalMap() {
        principalMap = new HashMap<>();
        if (principal != null && principal.size() > 0){
            for (Map<String, String> user : principal) {
                principalMap.put(StrUtils.toSafeString((Object) user.get("id")), StrUtils.toSafeString((Object) user.get("name")));
            }
        }
    }

    public boolean isCc() {
        if (ccMap == null) {
            initCcMap();
        }
        return ccMap.containsKey(UserSession.getUserInfoOrDefault().getUserId());
    }

    /**
     * Mirrors initPrincipalMap for the cc list; the result stays cached in ccMap, so setCc after
     * isCc has run does not change the answer.
     */
    private void initCcMap() {
        ccMap = new HashMap<>();
        if (cc != null && cc.size() > 0){
            for (Map<String, String> user : cc) {
                ccMap.put(StrUtils.toSafeString((Object) user.get("id")), StrUtils.toSafeString((Object) user.get("name")));
            }
        }
    }

}
