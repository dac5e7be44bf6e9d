/*
 * Holds one bill's template, workflow and sharing data as a Serializable bean and turns those raw
 * fields into UI decisions. Most String getters map null to "", so flag checks compare against
 * fixed codes such as "0" or "1" without null tests. Buttons are handled in two stages. First the
 * template list mdBtnList and the server list btnList are set. Then processOperaBtn merges them
 * into localDisplayBtnList and records every key it sees in localBtnMap, and the display-list
 * queries and the remove and rename helpers depend on that call having run. Session helpers
 * compare relationSessionId with the current user's id from UserSession.
 */
package com.sylarel.enplus.ui.model.bean;

import android.text.TextUtils;

import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.bill.bean.BillNoticeData;
import com.sylarel.enplus.ui.bill.bean.FreeApproveBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.media.OperaBtnProvider;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.trip.route.bean.SharePersonBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:单据信息
 */
public class ModelInfoBean implements Serializable {

    private String mainId;//主键ID
    private String name;//模板名称
    private String pId;//模板父类ID
    private String type;//单据类型
    private String templateId;//单据模板ID
    private String templateName;//单据模板Name
    private String objTypeId;//模板类型枚举值ID
    private String objectType;
    private String basicType;
    private String parentId;//父单据ID
    private String parentName;//父单据名称
    private String version;//模板版本号
    private String tenantId;//租户ID
    private Map<String, Object> templateExt;
    private List<SharePersonBean> shareUserList;
    /**
     * mdBtnList and btnList are filtered under different rules in processOperaBtn;
     * hasOperaBtnBeanByKey and isDisplayComment read these raw lists, not the filtered display
     * list.
     */
    private List<OperaBtnBean> mdBtnList;//模板中的 按钮
    protected String billStatus;
    private List<OperaBtnBean> btnList;

    /**
     * Used only as an ordered key set whose values are always "". It holds every key found in
     * either list, including keys that processOperaBtn leaves out of the display list, so
     * isHasOperaBtn can still report hidden buttons.
     */
    private Map<String, String> localBtnMap;//本地添加的按钮map
    /**
     * Null until processOperaBtn builds it, and replaced by a new list on each call, so a list
     * fetched earlier through getLocalDisplayBtnList is not updated by a later call.
     */
    private List<OperaBtnBean> localDisplayBtnList;//本地按钮

    /**
     * Assigned during processOperaBtn from mdBtnList only; when several setLetter entries exist
     * the last one wins, and the value is kept from an earlier call if a later mdBtnList has none.
     */
    private OperaBtnBean setLetterBtnBean;//备选按钮，取备选赋值字段用
    private String wfModel;
    protected String hasNotify;
    private BillNoticeData notice;//	单据动态对象
    private List<FreeApproveBean> customList;//	自由审批列表

    /**
     * These flags are read as strings: isFreeApproveEdit, isDisplayFreeApprove, isDisplayNotify
     * and isDisplayApproveComment test for "0", and null reads as "" so an unset flag never counts
     * as enabled.
     */
    private String isEditFlow;//可自由审批标志。 0 是可以审批。 1是不可以
    private String isShowFlow;//可自由审批标志。 0 是可以审批。 1是不可以
    private String isShowComment;//是否显示审批意见
    private String approveCommentShow;
    private String isShowNotify;//是否显示抄送
    private boolean isShowEditComment = false;                     //是否可以填写审批意见
    private String processDefinitionId;//	任务处理流程ID
    private String endorseType;
    private String nodeId;//	节点Id
    private String processInstanceId;//	任务处理流程实例ID
    private String assignee;//	任务处理人

    private String serviceIcon;//应用图标
    private String isEnableFlow;
    private String sourceIcon;//0:不需要显示   1：需要显示
    /**
     * Read as a point-to-point id when it contains '_' and the current user's id, and otherwise as
     * a team session; see isRelationTeamType and getP2PRelationSessionId.
     */
    private String relationSessionId;//chatSessionId
    private String newVersion;//模板最新版本号
    private String receiptEnable;//回执：0-启用
    private String approvalComment;

    public boolean isShowEditComment() {
        return isShowEditComment;
    }

    public void setShowEditComment(boolean showEditComment) {
        isShowEditComment = showEditComment;
    }

    /**
     * 关联
     */
    private String sessionId;

    public String getRelationSessionId() {
        if (relationSessionId != null) {
            return relationSessionId;
        } else {
            return "";
        }
    }

    public void setRelationSessionId(String relationSessionId) {
        this.relationSessionId = relationSessionId;
    }

    public boolean hasSeesionId() {
        // A null sessionId becomes "" in the getter, so null and empty both give false.
        return !"".equals(getSessionId());
    }

    public String getSessionId() {
        if (sessionId != null) {
            return sessionId;
        } else {
            return "";
        }
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getServiceIcon() {
        if (serviceIcon != null) {
            return serviceIcon;
        } else {
            return "";
        }
    }

    public void setServiceIcon(String serviceIcon) {
        this.serviceIcon = serviceIcon;
    }

    public String getIsEnableFlow() {
        if (isEnableFlow != null) {
            return isEnableFlow;
        } else {
            return "";
        }
    }

    public void setIsEnableFlow(String isEnableFlow) {
        this.isEnableFlow = isEnableFlow;
    }

    public String getSourceIcon() {
        if (sourceIcon != null) {
            return sourceIcon;
        } else {
            return "";
        }
    }

    public void setSourceIcon(String sourceIcon) {
        this.sourceIcon = sourceIcon;
    }

    public String getP2PRelationSessionId() {
        // Removes the current user's id and then every underscore. For example, with user id "u1",
        // "u1_u2" becomes "u2", and any underscore inside the other id is dropped as well. Without
        // an underscore the raw field is returned, so this can return null, unlike
        // getRelationSessionId.
        if (relationSessionId != null && relationSessionId.contains("_")) {
            return relationSessionId.replace(UserSession.getUserInfoOrDefault().getUserId(), "").replace("_", "");
        } else {
            return relationSessionId;
        }
    }

    public boolean isShowReciept() {
        return "0".equals(receiptEnable);
    }

    public boolean isRelationTeamType() {
        // True when the id is null, has no underscore, or does not contain the current user's id;
        // only an underscored id that includes that user id counts as point-to-point.
        return relationSessionId == null || !relationSessionId.contains("_") || !relationSessionId.contains(UserSession.getUserInfoOrDefault().getUserId());
    }

    public boolean isShowSourceIcon() {
        return "1".equals(getSourceIcon());
    }

    public boolean hasSharePerson() {
        // Call this before getSharepersonName, which reads the list without a null check.
        return shareUserList != null && shareUserList.size() > 0;
    }

    public String getSharepersonName() {
        // Joins the share users' names with "、" between them, with no separator after the last.
        // For example, names A and B give "※由A、B共享". An empty list still yields the prefix and
        // suffix.
        StringBuilder builder = new StringBuilder();
        builder.append("※由");
        for (int i = 0; i < getShareUserList().size(); i++) {
            builder.append(getShareUserList().get(i).getName());
            if (i != getShareUserList().size() - 1) {
                builder.append("、");
            }
        }
        builder.append("共享");
        return builder.toString();
    }

    public boolean isSub() {
        // A null or empty parentId both mean the bill has no parent.
        return !"".equals(getParentId());
    }

    /**
     * 是否包含某个扩展字段
     *
     * @param key
     * @return
     */
    public boolean isHasTemplateExt(String key) {
        // A key that is present but mapped to null counts as absent.
        return templateExt != null && templateExt.containsKey(key) && templateExt.get(key) != null;
    }

    /**
     * 根据key拿扩展字段
     *
     * @param key
     * @return
     */
    public Object getTemplateExtByKey(String key) {
        // Reads templateExt directly, so check isHasTemplateExt first when the map may be unset.
        return templateExt.get(key);
    }

    public List<SharePersonBean> getShareUserList() {
        return shareUserList;
    }

    public void setShareUserList(List<SharePersonBean> shareUserList) {
        this.shareUserList = shareUserList;
    }

    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getType() {
        if (type == null) {
            return "";
        } else {
            return type;
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        if (name == null) {
            return "";
        } else {
            return name;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTemplateId() {
        // Falls back to objTypeId when templateId is null or empty, so the result can still be
        // null if both are unset.
        if (TextUtils.isEmpty(templateId)) {
            return objTypeId;
        } else {
            return templateId;
        }
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        // Only null falls back to the bill name; an empty templateName is returned as is.
        if (templateName == null) {
            return getName();
        } else {
            return templateName;
        }
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getObjTypeId() {
        return objTypeId;
    }

    public void setObjTypeId(String objTypeId) {
        this.objTypeId = objTypeId;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getBasicType() {
        if (basicType == null) {
            return "";
        } else {
            return basicType;
        }
    }

    public void setBasicType(String basicType) {
        this.basicType = basicType;
    }

    public String getParentId() {
        if (parentId == null) {
            return "";
        } else {
            return parentId;
        }
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        if (parentName == null) {
            return "";
        } else {
            return parentName;
        }
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }


    public List<OperaBtnBean> getBtnList() {
        return btnList;
    }

    public List<OperaBtnBean> getLocalDisplayBtnList() {
        // Returns the live list built by processOperaBtn, so changes made through removeFlowBtn or
        // repleaceFlowName show here.
        return localDisplayBtnList;
    }

    public void setBtnList(List<OperaBtnBean> btnList) {
        this.btnList = btnList;
    }

    public List<OperaBtnBean> getMdBtnList() {
        return mdBtnList;
    }

    public void setMdBtnList(List<OperaBtnBean> mdBtnList) {
        this.mdBtnList = mdBtnList;
    }


    public boolean isVisibleBtnList() {
        // False both before processOperaBtn has run and when every button was filtered out.
        return localDisplayBtnList != null && localDisplayBtnList.size() != 0;
    }


    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public Map<String, Object> getTemplateExt() {
        return templateExt;
    }

    public void setTemplateExt(Map<String, Object> templateExt) {
        this.templateExt = templateExt;
    }

    public String getWfModel() {
        if (wfModel == null) {
            return "";
        } else {
            return wfModel;
        }
    }

    public void setWfModel(String wfModel) {
        this.wfModel = wfModel;
    }

    public String getBillStatus() {
        if (billStatus == null) {
            return "";
        } else {
            return billStatus;
        }
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public String getHasNotify() {
        if (hasNotify == null) {
            return "";
        } else {
            return hasNotify;
        }
    }

    public void setHasNotify(String hasNotify) {
        this.hasNotify = hasNotify;
    }

    public BillNoticeData getNotice() {
        // A missing notice yields a fresh empty object that is not stored, so changes made to it
        // are lost.
        if (notice == null) {
            return new BillNoticeData();
        } else {
            return notice;
        }
    }

    public void setNotice(BillNoticeData notice) {
        this.notice = notice;
    }

    public List<FreeApproveBean> getCustomList() {
        if (customList == null) {
            // Unlike getNotice, the empty list is stored, so items added to the returned list
            // persist.
            customList = new ArrayList<>();
        }
        return customList;
    }

    public void setCustomList(List<FreeApproveBean> customList) {
        this.customList = customList;
    }

    public String getEndorseType() {
        return endorseType;
    }

    public void setEndorseType(String endorseType) {
        this.endorseType = endorseType;
    }

    public String getIsEditFlow() {
        if (isEditFlow == null) {
            return "";
        } else {
            return isEditFlow;
        }
    }

    public void setIsEditFlow(String isEditFlow) {
        this.isEditFlow = isEditFlow;
    }

    public String getIsShowFlow() {
        if (isShowFlow == null) {
            return "";
        } else {
            return isShowFlow;
        }
    }

    public void setIsShowFlow(String isShowFlow) {
        this.isShowFlow = isShowFlow;
    }

    public String getIsShowComment() {
        if (isShowComment == null) {
            return "";
        } else {
            return isShowComment;
        }
    }

    public void setIsShowComment(String isShowComment) {
        this.isShowComment = isShowComment;
    }

    public String getApproveCommentShow() {
        if (approveCommentShow == null) {
            return "";
        } else {
            return approveCommentShow;
        }
    }

    public void setApproveCommentShow(String approveCommentShow) {
        this.approveCommentShow = approveCommentShow;
    }

    public String getIsShowNotify() {
        if (isShowNotify == null) {
            return "";
        } else {
            return isShowNotify;
        }
    }

    public void setIsShowNotify(String isShowNotify) {
        this.isShowNotify = isShowNotify;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getProcessDefinitionId() {
        return processDefinitionId;
    }

    public void setProcessDefinitionId(String processDefinitionId) {
        this.processDefinitionId = processDefinitionId;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public String getNewVersion() {
        if (newVersion == null) {
            return "";
        } else {
            return newVersion;
        }
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    /**
     * 是否在审批阶段
     */
    public boolean isInFlowing() {
        // Only the codes "001", "002" and "006" count; a null status reads as "" and counts as not
        // in approval.
        return "001".equals(getBillStatus()) || "002".equals(getBillStatus()) || "006".equals(getBillStatus());
    }

    /**
     * 本地map 按钮处理后 移除按钮
     */
    public void removeFlowBtn(String btnKey) {
        // Does nothing before processOperaBtn or on an empty list. btnKey is dereferenced, so it
        // must be non-null.
        if (localDisplayBtnList != null && !localDisplayBtnList.isEmpty()) {
            for (OperaBtnBean localDisplayBtn : localDisplayBtnList) {
                if (btnKey.equals(localDisplayBtn.getBtnKey())) {
                    localDisplayBtnList.remove(localDisplayBtn);
                    // Returning right after the removal ends the for-each loop before its iterator
                    // can touch the modified list, and it means only the first matching button is
                    // removed.
                    return;
                }
            }
        }
    }

    /**
     * 本地map 按钮处理后 改名 显示想要的
     */
    public void repleaceFlowName(String btnName ,String btnKey) {
        if (localDisplayBtnList != null && !localDisplayBtnList.isEmpty()) {
            // Renames only the first displayed button with this key, in place, so the change also
            // shows in the matching object in mdBtnList or btnList.
            for (OperaBtnBean localDisplayBtn : localDisplayBtnList) {
                if (btnKey.equals(localDisplayBtn.getBtnKey())) {
                    localDisplayBtn.setBtnName(btnName);
                    return;
                }
            }
        }
    }

    /**
     * 把模板按钮整理为本地显示列表，去掉评论、点赞等按钮，并记录备选按钮
     */
    public void processOperaBtn(ModelType modelType, boolean addRelevanceWork ,boolean addRelevanceMail ,boolean addRelevanceVoucher) {
        // Both collections are rebuilt from scratch on each call, so repeated calls do not pile up
        // entries. The order of the result is fixed: template buttons first, then server buttons,
        // then the receipt button, then the mail and voucher buttons.
        localBtnMap = new LinkedHashMap<>();
        localDisplayBtnList = new ArrayList<>();
        if (mdBtnList != null && mdBtnList.size() > 0) {
            for (OperaBtnBean business : mdBtnList) {
                // The key is recorded before any filtering, so skipped buttons still count for
                // isHasOperaBtn.
                localBtnMap.put(business.getBtnKey(), "");
                if ("setLetter".equals(business.getBtnKey())) {
                    setLetterBtnBean = business;
                }

                // Comment, like, draft, submit, "del" and again-add buttons are always skipped. In
                // DRAFT mode only previewPlan, setLetter, addtask, collect, delete and copy get
                // past this chain.
                if ("comment".equals(business.getBtnKey())) {
                    continue;//去掉评论
                } else if ("giveLike".equals(business.getBtnKey())) {
                    continue;//去掉点赞
                } else if ("draft".equals(business.getBtnKey())) {
                    continue;//去掉草稿
                } else if ("submitStart".equals(business.getBtnKey())) {
                    continue;//去掉提交审核
                } else if ("del".equals(business.getBtnKey())) {
                    continue;//去掉删除
                } else if ("aginAdd".equals(business.getBtnKey())) {//再记一笔 去掉
                    continue;
                } else if (modelType == ModelType.DRAFT
                        && !"previewPlan".equals(business.getBtnKey())
                        && !"setLetter".equals(business.getBtnKey())
                        && !"addtask".equals(business.getBtnKey())
                        && !"collect".equals(business.getBtnKey())
                        && !"delete".equals(business.getBtnKey())
                        && !"copy".equals(business.getBtnKey())) {
                    continue;//草稿只保留预览、备选、任务、收藏、删除、复制
                }

                //编辑处理
                if (!((modelType == ModelType.EDIT && "edit".equals(business.getBtnKey())) ||
                        ((modelType == ModelType.EDIT || modelType == ModelType.NEW || modelType == ModelType.NEW_SUB) && "copy".equals(business.getBtnKey())))) {
                    // A surviving button is added unless it is "edit" in EDIT mode, or "copy" in
                    // EDIT, NEW or NEW_SUB mode. For example, "copy" in DETAIL mode is kept.
                    localDisplayBtnList.add(business);
                }
            }
        }

        // The server list is filtered the other way round. After draft, submitStart, del and
        // aginAdd are dropped, previewPlan, setLetter, addtask, collect and seeflow are always
        // kept. Any other key is kept only in DRAFT or one of the DETAIL modes, so a key found in
        // both lists can appear twice in the display list.
        if (btnList != null && btnList.size() > 0) {
            for (OperaBtnBean business : btnList) {
                localBtnMap.put(business.getBtnKey(), "");
                if ("draft".equals(business.getBtnKey())) {
                    continue;//去掉草稿
                } else if ("submitStart".equals(business.getBtnKey())) {
                    continue;//去掉提交审核
                } else if ("del".equals(business.getBtnKey())) {
                    continue;//去掉删除
                } else if ("aginAdd".equals(business.getBtnKey())) {//再记一笔 去掉
                    continue;
                } else if ("previewPlan".equals(business.getBtnKey())) {//可以加
                    localDisplayBtnList.add(business);
                } else if ("setLetter".equals(business.getBtnKey())) {//可以加
                    localDisplayBtnList.add(business);
                } else if ("addtask".equals(business.getBtnKey())) {//可以加
                    localDisplayBtnList.add(business);
                } else if ("collect".equals(business.getBtnKey())) {//可以加-收藏
                    localDisplayBtnList.add(business);
                } else if ("seeflow".equals(business.getBtnKey())) {
                    localDisplayBtnList.add(business);
                } else if (modelType == ModelType.DRAFT) {
                    localDisplayBtnList.add(business);
                } else if (modelType == ModelType.DETAIL || modelType == ModelType.DETAIL_EDIT || modelType == ModelType.DETAIL_SUB) {
                    localDisplayBtnList.add(business);
                } else {//不能加
                    continue;
                }
            }
        }
        //回执按钮
        if (isShowReciept() && modelType != ModelType.NEW) {
            // Added when receiptEnable is "0", in every mode except NEW.
            localDisplayBtnList.add(OperaBtnProvider.getInstance().getReceiptButton());
        }
        //移除编辑按钮
        if (addRelevanceWork) {
            // The iterator's own remove is used so that every "edit" entry, from either list, can
            // be dropped while looping.
            Iterator<OperaBtnBean> iterator = localDisplayBtnList.iterator();
            while (iterator.hasNext()) {
                OperaBtnBean next = iterator.next();
                if ("edit".equals(next.getBtnKey())) {
                    iterator.remove();
                }
            }
        }
        // The mail and voucher buttons come from OperaBtnProvider and are appended last, after the
        // edit removal, so they are never affected by it.
        if (addRelevanceMail) {
            localDisplayBtnList.add(OperaBtnProvider.getInstance().getRelevanceMailButton());
        }
        if (addRelevanceVoucher) {
            localDisplayBtnList.add(OperaBtnProvider.getInstance().getRelevanceVoucherButton());
        }
    }

    /**
     * 是否有囧赞--评论 按钮
     */
    public boolean isDisplayComment() {
        // Checks the raw template list, so it can be true even though processOperaBtn leaves the
        // comment button out of the display list.
        if (mdBtnList != null) {
            for (OperaBtnBean business : mdBtnList) {
                if (ModelKey.COMMENT.equals(business.getBtnKey())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否有囧赞--点赞 按钮
     */
    public boolean isDisplayGiveLike() {
        // Like isDisplayComment, this reads the unfiltered template list, not the display list.
        if (mdBtnList != null) {
            for (OperaBtnBean business : mdBtnList) {
                if (ModelKey.GIVELIKE.equals(business.getBtnKey())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 根据btnKey 拿对应的OperaBtnBean
     */
    public OperaBtnBean hasOperaBtnBeanByKey(String btnKey){
        // Searches the server list before the template list, so a key found in both returns the
        // btnList entry. A null key returns null.
        if (btnKey!=null){
            if (btnList != null && btnList.size() > 0) {
                for (OperaBtnBean business : btnList) {
                    if (btnKey.equals(business.getBtnKey())) {
                        return business;
                    }
                }
            }
            if (mdBtnList != null && mdBtnList.size() > 0) {
                for (OperaBtnBean business : mdBtnList) {
                    if (btnKey.equals(business.getBtnKey())) {
                        return business;
                    }
                }
            }
        }
        return null;
    }

    public boolean isDisplayFreeApprove() {
        return "0".equals(getIsShowFlow());
    }

    public boolean isFreeApproveEdit() {
        return "0".equals(getIsEditFlow());
    }
    public boolean isDisplayNotify() {
        return "0".equals(getIsShowNotify());
    }

    public boolean isDisplayApproveComment() {
        // Needs isShowComment to be "0" and approveCommentShow not to be "1"; a null
        // approveCommentShow counts as not "1".
        return "0".equals(getIsShowComment())&&!"1".equals(getApproveCommentShow());
    }
    /**
     *
     *按钮 key
     * @param btnKey
     * @return
     */
    public OperaBtnBean getOperaBtnByKey(String btnKey) {
        // Searches only the filtered display list, so buttons hidden by processOperaBtn are not
        // found; hasOperaBtnBeanByKey searches the raw lists. The list is null until
        // processOperaBtn has run.
        for (OperaBtnBean operaBtnBean:localDisplayBtnList) {
            if (operaBtnBean.getBtnKey().equals(btnKey)) {
                return operaBtnBean;
            }
        }
        return null;
    }

    /**
     * 是否包含按钮
     *
     * @param btnKey
     * @return
     */
    public boolean isHasOperaBtn(String btnKey) {
        // Backed by localBtnMap, so it covers hidden buttons too, and it is false before
        // processOperaBtn has run.
        return localBtnMap != null && btnKey != null && localBtnMap.containsKey(btnKey);
    }

    public boolean isHasOperaBtnByServerBtn(String btnKey){
        // Works without processOperaBtn, because it reads btnList and mdBtnList directly.
        return hasOperaBtnBeanByKey(btnKey) != null;
    }

    /**
     * endorseType 是否为 001
     *
     * @return
     */
    public boolean isReference() {
        return "001".equals(getEndorseType());
    }

    /**
     * 是否是任务
     */
    public boolean isTaskType() {
        //  type=3 为任务
        return "3".equals(getType());
    }

    /**
     * 是否是资源
     */
    public boolean isResourceType() {
        //  type=5 为资源
        return "5".equals(getType());
    }

    /**
     * 是否是联系人
     *
     * @return
     */
    public boolean isPersonType() {
        return "002".equals(getBasicType());
    }

    /**
     * 是否有新的模板升级---
     */
    public boolean hasNewTemplate() {
        // False when newVersion is null or empty. If version is null, any non-empty newVersion
        // counts as newer.
        return !getNewVersion().isEmpty() && !getNewVersion().equals(getVersion());
    }

    /**
     * 根据setLetterBtnBean 拿备选赋值字段
     *
     * @return
     */
    public String getFieldByLetterbtn() {
        if (setLetterBtnBean != null) {
            // Only set by processOperaBtn, so this returns "" before that call or when mdBtnList
            // has no setLetter button.
            return setLetterBtnBean.getTycFieldKey();
        }
        return "";
    }

    public String getReceiptEnable() {
        return receiptEnable;
    }

    public void setReceiptEnable(String receiptEnable) {
        this.receiptEnable = receiptEnable;
    }

    public String getApprovalComment() {
        return approvalComment;
    }

    public void setApprovalComment(String approvalComment) {
        this.approvalComment = approvalComment;
    }

    @Override
    public String toString() {
        // Prints the raw fields, not the null-to-"" getters, so unset values show as null.
        return "ModelInfoBean{" +
                "mainId='" + mainId + '\'' +
                ", name='" + name + '\'' +
                ", pId='" + pId + '\'' +
                ", type='" + type + '\'' +
                ", templateId='" + templateId + '\'' +
                ", templateName='" + templateName + '\'' +
                ", objTypeId='" + objTypeId + '\'' +
                ", objectType='" + objectType + '\'' +
                ", basicType='" + basicType + '\'' +
                ", parentId='" + parentId + '\'' +
                ", parentName='" + parentName + '\'' +
                ", version='" + version + '\'' +
                ", tenantId='" + tenantId + '\'' +
                ", mdBtnList=" + mdBtnList +
                ", btnList=" + btnList +
                ", localBtnMap=" + localBtnMap +
                ", localDisplayBtnList=" + localDisplayBtnList +
                ", shareUserList=" + shareUserList +
                ", templateExt=" + templateExt +
                ", setLetterBtnBean=" + setLetterBtnBean +
                ", wfModel='" + wfModel + '\'' +
                ", billStatus='" + billStatus + '\'' +
                ", hasNotify='" + hasNotify + '\'' +
                ", notice=" + notice +
                ", customList=" + customList +
                ", isEditFlow='" + isEditFlow + '\'' +
                ", isShowFlow='" + isShowFlow + '\'' +
                ", isShowComment='" + isShowComment + '\'' +
                ", isShowNotify='" + isShowNotify + '\'' +
                ", isShowEditComment=" + isShowEditComment+
                ", processDefinitionId='" + processDefinitionId + '\'' +
                ", endorseType='" + endorseType + '\'' +
                ", nodeId='" + nodeId + '\'' +
                ", processInstanceId='" + processInstanceId + '\'' +
                ", assignee='" + assignee + '\'' +
                ", serviceIcon='" + serviceIcon + '\'' +
                ", isEnableFlow='" + isEnableFlow + '\'' +
                ", sourceIcon='" + sourceIcon + '\'' +
                ", relationSessionId='" + relationSessionId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", newVersion='" + newVersion + '\'' +
                ", receiptEnable='" + receiptEnable + '\'' +
                '}';
    }
}
