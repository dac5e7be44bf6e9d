/*
 * Holds the configuration of one operation button, filled through setters, and derives display and
 * behaviour decisions from it. The key predicates compare getBtnKey() with fixed strings or
 * constants. getIconName and getComIconName map the button key or the numeric icon code to
 * drawable names. getRuleFun, isMailGenerate and isZjPaySynData read only the first entry of
 * ruleIds. Pre-dialog checks use confirmType and confirmHints, while post-dialog checks parse the
 * JSON in confirmContents. jumpPage and shareContent accept either JSON text or an object, and
 * their getters recompute the result on every call, so no call order is needed.
 */
package com.sylarel.enplus.ui.common.customview.operabtn;

import android.text.TextUtils;

import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.theme.bean.AddOperaBtn;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class OperaBtnBean implements Serializable{

    private String selected;
    private String id;
    private String btnKey;
    private String btnName;
    private String btnType;
    private String sortCode;
    private String icon;
    private String oneSortCode;
    private String tenantId;
    private String templateId;
    private String btnFuncType;
    private String colour;
    private String batchSortCode;
    private String createTime;
    private String funcType;
    private List<AddOperaBtn> mdTemplateList;
    private String dataRange;

    /**
     * May hold either JSON text or any other object; getJumpPageMap turns both forms into the same
     * string map.
     */
    private Object jumpPage;// 跳转页面
    private OperaType operaType;// 操作类型

    // 展示按钮文本
    private boolean isDisplayTxt = true;

    //票夹开明细的字段 允许为多个
    private List<Map<String, String>> ticketOpenField;

    /**
     * Stored as text; isBatchData() is true only when this equals "0", so null or "1" both give
     * false.
     */
    private String isBatchData;
    private String isOneData;
    private String isUserLike;
    //签章权限 1：决策人 2：参与人 为空：都是
    private String signPower;

    public String getBatchSortCode() {
        return batchSortCode;
    }

    public void setBatchSortCode(String batchSortCode) {
        this.batchSortCode = batchSortCode;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFuncType() {
        return funcType;
    }

    public void setFuncType(String funcType) {
        this.funcType = funcType;
    }

    /**
     * JSON text that the post-dialog methods parse again on each call, reading the keys post_type
     * and post_hints.
     */
    private String confirmContents; //弹框信息

    /**
     * Only the first entry is read by getRuleFun, isMailGenerate and isZjPaySynData; hasRule only
     * checks that the list is not empty.
     */
    private List<Map<String, Object>> ruleIds;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOneSortCode() {
        return oneSortCode;
    }

    public void setOneSortCode(String oneSortCode) {
        this.oneSortCode = oneSortCode;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getSortCode() {
        return sortCode;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public List<AddOperaBtn> getMdTemplateList() {
        return mdTemplateList;
    }

    public void setMdTemplateList(List<AddOperaBtn> mdTemplateList) {
        this.mdTemplateList = mdTemplateList;
    }

    public String getDataRange() {
        return dataRange;
    }

    public void setDataRange(String dataRange) {
        this.dataRange = dataRange;
    }

    /**
     * Null becomes "", so the key predicates below and isCustom can call equals or startsWith
     * safely; toString still prints the raw field, which may be null.
     */
    public String getBtnKey() {
        return btnKey == null ? "" : btnKey;
    }

    public void setBtnKey(String btnKey) {
        this.btnKey = btnKey;
    }

    /**
     * Null becomes "", so the view holder never passes null text to its label.
     */
    public String getBtnName() {
        return btnName == null ? "" : btnName;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public String getBtnType() {
        return btnType;
    }

    public void setBtnType(String btnType) {
        this.btnType = btnType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBtnFuncType() {
        return btnFuncType;
    }

    public void setBtnFuncType(String btnFuncType) {
        this.btnFuncType = btnFuncType;
    }

    public boolean isDisplayTxt() {
        return isDisplayTxt;
    }

    public void setDisplayTxt(boolean displayTxt) {
        isDisplayTxt = displayTxt;
    }

    public OperaType getOperaType() {
        return operaType;
    }

    public void setOperaType(OperaType operaType) {
        this.operaType = operaType;
    }

    public List<Map<String, String>> getTicketOpenField() {
        return ticketOpenField;
    }

    public void setTicketOpenField(List<Map<String, String>> ticketOpenField) {
        this.ticketOpenField = ticketOpenField;
    }

    public String getConfirmContents() {
        return confirmContents;
    }

    public void setConfirmContents(String confirmContents) {
        this.confirmContents = confirmContents;
    }

    /**
     * A String is taken as JSON text as it is, and any other object is serialized to JSON first,
     * so a JSON string and an equal Map give the same result. A null jumpPage or empty JSON gives
     * null, not an empty map.
     */
    public Map<String, String> getJumpPageMap() {
        Map<String, String> jumpPageMap = null;
        if (jumpPage != null) {
            String jumpPageJson;
            if (jumpPage instanceof String) {
                jumpPageJson = StrUtils.toStr(jumpPage);
            } else {
                jumpPageJson = JsonUtils.toJson(jumpPage);
            }
            if (!TextUtils.isEmpty(jumpPageJson)) {
                jumpPageMap = JsonUtils.toStringMap(jumpPageJson);
            }
        }
        return jumpPageMap;
    }

    public Object getJumpPage() {
        return jumpPage;
    }

    public void setJumpPage(Object jumpPage) {
        this.jumpPage = jumpPage;
    }

    private Object shareContent;// 分享操作配置
    /**
     * Uses the same normalisation as getJumpPageMap but parses into a list of maps; a null
     * shareContent or empty JSON returns null.
     */
    public List<Map<String, Object>> getShareContentList() {
        List<Map<String, Object>> shareContentList = null;
        if (shareContent != null) {
            String shareContentJson;
            if (shareContent instanceof String) {
                shareContentJson = StrUtils.toStr(shareContent);
            } else {
                shareContentJson = JsonUtils.toJson(shareContent);
            }

            if (!TextUtils.isEmpty(shareContentJson)) {
                shareContentList = JsonUtils.toMapList(shareContentJson);
            }
        }
        return shareContentList;
    }

    public Object getShareContent() {
        return shareContent;
    }

    public void setShareContent(Object shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * The pre-dialog methods treat "1" as the strong prompt and "2" as the weak one; any other
     * value shows neither.
     */
    private String confirmType;
    private String confirmHints;

    public String getConfirmType() {
        return confirmType;
    }

    public void setConfirmType(String confirmType) {
        this.confirmType = confirmType;
    }

    public String getConfirmHints() {
        // Null and empty both come back as "", which the pre-dialog checks treat as no hint.
        return TextUtils.isEmpty(confirmHints) ? "" : confirmHints;
    }

    public void setConfirmHints(String confirmHints) {
        this.confirmHints = confirmHints;
    }

    public String getIsBatchData() {
        return isBatchData;
    }

    public void setIsBatchData(String isBatchData) {
        this.isBatchData = isBatchData;
    }

    public String getIsOneData() {
        return isOneData;
    }

    public void setIsOneData(String isOneData) {
        this.isOneData = isOneData;
    }

    public String getIsUserLike() {
        return isUserLike;
    }

    public void setIsUserLike(String isUserLike) {
        this.isUserLike = isUserLike;
    }

    public String getSignPower() {
        return signPower;
    }

    public void setSignPower(String signPower) {
        this.signPower = signPower;
    }

    // 新增一个按钮
    public boolean isAddBtn() {
        // An exact, case-sensitive match against getBtnKey(), so "Add" gives false; the other key
        // predicates below follow the same rule.
        return "add".equals(getBtnKey());
    }

    // 二维码分享
    public boolean isQRCodeShareBtn() {
        return "QRCodeShare".equals(getBtnKey());
    }

    public boolean isPrintBtn() {
        return "print".equals(getBtnKey());
    }

    // 编辑一个按钮
    public boolean isEditBtn() {
        return "edit".equals(getBtnKey());
    }

    // 评论
    public boolean isCommentBtn() {
        return ModelKey.COMMENT.equals(getBtnKey());
    }

    // 派发任务
    public boolean isTaskBtn() {
        return "addtask".equals(getBtnKey());
    }

    // 收藏
    public boolean isCollectBtn() {
        return "collect".equals(getBtnKey());
    }

    // 点赞
    public boolean isGiveLikeBtn() {
        return ModelKey.GIVELIKE.equals(getBtnKey());
    }

    // 生效
    public boolean isEnableBtn() {
        return ModelKey.ENABLE.equals(getBtnKey());
    }

    // 失效
    public boolean isDisAbleBtn() {
        return ModelKey.DISABLE.equals(getBtnKey());
    }

    // 二维码按钮
    public boolean isQrCodeBtn() {
        // Matches the key carried by the OperaProcessBtn.QRCODE constant rather than a literal
        // string.
        return OperaProcessBtn.QRCODE.getKey().equals(getBtnKey());
    }

    // 是否包含规则
    public boolean hasRule() {
        // True as soon as the list has one entry, even when that entry is null or matches none of
        // the rule checks below.
        return (ruleIds != null && ruleIds.size() > 0);
    }


    /**
     * Returns the id of the first valueList entry in the first rule, but only when the rule type
     * is "3" and the id is in the allowed set. For example, [{type:"3", valueList:[{id:"share"}]}]
     * gives "share", while type "4" or id "print" gives null.
     */
    public String getRuleFun() {
        String btnFun = null;
        if (ruleIds != null && ruleIds.size() > 0) {
            Map<String, Object> ruleIdsMap = ruleIds.get(0);
            if (ruleIdsMap != null) {
                String type = StrUtils.toStr(ruleIdsMap.get("type"));
                Object valueList = ruleIdsMap.get("valueList");
                if ("3".equals(type) && valueList != null && valueList instanceof List && !((List) valueList).isEmpty()) {
                    List valueListValue = (List) valueList;
                    // An empty valueList is skipped by the check above. A non-Map
                    // entry makes the cast below throw.
                    Object oo = valueListValue.get(0);
                    if (oo != null) {
                        Map valueListMap = (Map) oo;
                        if (valueListMap != null) {
                            String btnKeyTemp = StrUtils.toStr(valueListMap.get("id"));
                            // Any other id, or the same word in a different case, leaves btnFun
                            // null.
                            if ("collect".equals(btnKeyTemp) || "share".equals(btnKeyTemp) || "addtask".equals(btnKeyTemp) || "QRCodeTag".equals(btnKeyTemp)) {
                                btnFun = StrUtils.toStr(valueListMap.get("id"));
                            }
                        }
                    }
                }
            }
        }
        return btnFun;
    }

    /**
     * True only when the first rule has type "4" and btnFunType "1". For example, {type:"4",
     * btnFunType:"3"} gives false here and true in isZjPaySynData, so the two checks never both
     * hold.
     */
    public boolean isMailGenerate() {
        if (ruleIds != null && ruleIds.size() > 0) {
            Map<String, Object> ruleIdsMap = ruleIds.get(0);
            if (ruleIdsMap != null && "4".equals(MapUtils.getString(ruleIdsMap, "type")) && "1".equals(MapUtils.getString(ruleIdsMap, "btnFunType"))) {
                return true;
            }
        }
        return false;
    }

    // 是否存在付款单同步
    public boolean isZjPaySynData() {
        // Same first-rule check as isMailGenerate, but with btnFunType "3".
        if (ruleIds != null && ruleIds.size() > 0) {
            Map<String, Object> ruleIdsMap = ruleIds.get(0);
            if (ruleIdsMap != null && "4".equals(MapUtils.getString(ruleIdsMap, "type")) && "3".equals(MapUtils.getString(ruleIdsMap, "btnFunType"))) {
                return true;
            }
        }
        return false;
    }

    // 自定义按钮
    public boolean isCustom() {
        // A prefix match: "custom_12" gives true, and an unset key gives "" and so false.
        return getBtnKey().startsWith("custom");
    }

    public boolean isCopyBtn(){
        return ModelKey.COPY.equals(getBtnKey());
    }

    public boolean isDeleteBtn(){
        return "delete".equals(getBtnKey());
    }

    public OperaProcessBtn getProcessBtn() {
        // getIconName and getComIconName treat the NOKNOW result as "no matching process button"
        // and fall back to the icon code.
        return OperaProcessBtn.TypeOfcode(getBtnKey());
    }

    /**
     * A matching process button supplies its own icon. Otherwise the icon code decides: 3 gives
     * "a14_01_plcz_3", and 25 and 28 give fixed names. Codes 21–23 are shifted down by one, so 22
     * gives "a14_01_plcz_21". Other codes from 24 to 100 keep their number, so 30 gives
     * "a14_01_plcz_30". Anything else uses the raw icon text, so "7" gives "a14_01_businessbtn_7".
     */
    public String getIconName() {
        OperaProcessBtn processBtn = OperaProcessBtn.TypeOfcode(getBtnKey());
        String iconNameTemp;
        if (processBtn != OperaProcessBtn.NOKNOW) {
            iconNameTemp = processBtn.getBtnIcon();
        } else {
            if (NumberUtils.toInt(getIcon()) == 3) {
                // 特殊处理
                iconNameTemp = "a14_01_plcz_" + NumberUtils.toInt(getIcon());
            } else if (NumberUtils.toInt(getIcon()) == 25) {
                iconNameTemp = "a06_fc_b_erwm";
            } else if (NumberUtils.toInt(getIcon()) == 28) {
                iconNameTemp = "a06_fc_b_qux";
            }
            else {
                // Codes 25 and 28 were already taken above, so this range handles only the other
                // codes from 21 to 100.
                if (NumberUtils.toInt(getIcon()) > 20 && NumberUtils.toInt(getIcon()) <= 100) {
                    int iconIndex = NumberUtils.toInt(getIcon());
                    if (iconIndex < 24) {
                        iconNameTemp = "a14_01_plcz_" + (iconIndex - 1);
                    } else {
                        iconNameTemp = "a14_01_plcz_" + NumberUtils.toInt(getIcon());
                    }
                } else {
                    // Appends getIcon() as text, not the parsed number, so its exact spelling ends
                    // up in the name.
                    iconNameTemp = "a14_01_businessbtn_" + getIcon();
                }
            }
        }

        return iconNameTemp;
    }

    /**
     * Uses the same mapping as getIconName but returns the alternate drawable names. A process
     * button returns getComBtnIcon() directly, and codes 25 and 28 return fixed names early; every
     * other path gets a "_1" suffix, so icon 22 gives "a14_01_plcz_21_1".
     */
    public String getComIconName() {
        OperaProcessBtn processBtn = OperaProcessBtn.TypeOfcode(getBtnKey());
        String btnTYPE;
        if (processBtn != OperaProcessBtn.NOKNOW) {
            return processBtn.getComBtnIcon();
        } else {
            if (NumberUtils.toInt(getIcon()) == 3) {
                btnTYPE = "a14_01_plcz_" + NumberUtils.toInt(getIcon());
            } else if (NumberUtils.toInt(getIcon()) == 25) {
                return "a06_fc_b_erwm_1";
            }else if (NumberUtils.toInt(getIcon()) == 28) {
                return "a06_fc_b_qux1";
            } else {
                if (NumberUtils.toInt(getIcon()) > 20 && NumberUtils.toInt(getIcon()) <= 100) {
                    int iconIndex = NumberUtils.toInt(getIcon());
                    if (iconIndex < 24) {
                        btnTYPE = "a14_01_plcz_" + (iconIndex - 1);
                    } else {
                        btnTYPE = "a14_01_plcz_" + NumberUtils.toInt(getIcon());
                    }
                } else {
                    btnTYPE = "a14_01_businessbtn_" + getIcon();
                }
            }
        }
        // Reached only by the paths that set btnTYPE; the early returns above skip the suffix.
        btnTYPE = btnTYPE + "_1";
        return btnTYPE;
    }

    /**
     * Reads the "field" value of the first map only, even though several entries may exist; a null
     * or empty list gives "".
     */
    public String getTycFieldKey() {
        if (ticketOpenField != null && ticketOpenField.size() > 0) {
            return StrUtils.toStr(ticketOpenField.get(0).get("field"));
        } else {
            return "";
        }
    }
    /*** 根据权限 判断 决策权和参与权 是否组合*/

    public boolean isBatchData() {
        return "0".equals(isBatchData);
    }

    /**
     * Exact match, so "12" gives false here even though it grants both roles in addSignBoth.
     */
    public boolean onlyDecision() {
        return "1".equals(signPower);
    }
    public boolean onlyParticipant() {
        return "2".equals(signPower);
    }
    /**
     * True when signPower is null or empty, or contains both digits: "1,2" gives true, and "1"
     * gives false.
     */
    public boolean addSignBoth() {
        return TextUtils.isEmpty(signPower) || (signPower.contains("1") && signPower.contains("2"));
    }
    /*** 操作弹窗确认框*/
    // 强提示
    public boolean isPreStrongDialog() {
        String preType = null;
        String preHints = null;
        if (TextUtils.isEmpty(preType)) {
            preType = getConfirmType();
        }
        if (TextUtils.isEmpty(preHints)) {
            preHints = getConfirmHints();
        }
        return "1".equals(preType) && !TextUtils.isEmpty(preHints);

    }

    // 弱提示
    public boolean isPreWeakDialog() {
        // Same as isPreStrongDialog but for type "2"; both cannot be true at once.
        String preType = null;
        String preHints = null;
        if (TextUtils.isEmpty(preType)) {
            preType = getConfirmType();
        }
        if (TextUtils.isEmpty(preHints)) {
            preHints = getConfirmHints();
        }
        return "2".equals(preType) && !TextUtils.isEmpty(preHints);

    }

    // 提示内容
    public String getPreHints() {
        // Always ends with getConfirmHints(), which already returns "" for a missing hint.
        String preHints = null;
        if (TextUtils.isEmpty(preHints)) {
            preHints = getConfirmHints();
        }
        if (TextUtils.isEmpty(preHints)) {
            preHints = "";
        }
        return preHints;
    }

    // 强提示
    public boolean isPostStrongDialog() {
        // Parses confirmContents on each call. For example, {"post_type":"1","post_hints":"Done"}
        // gives true, while an empty post_hints or a missing confirmContents gives false.
        String postType = null;
        String postHints = null;
        if (!TextUtils.isEmpty(confirmContents)) {
            Map<String,Object> confirmMap = JsonUtils.toMap(confirmContents);
            postType = MapUtils.getString(confirmMap,"post_type");
            postHints =MapUtils.getString(confirmMap,"post_hints");
        }
        return "1".equals(postType) && !TextUtils.isEmpty(postHints);
    }

    // 弱提示
    public boolean isPostWeakDialog() {
        String postType = null;
        String postHints = null;
        if (!TextUtils.isEmpty(confirmContents)) {
            Map<String,Object> confirmMap = JsonUtils.toMap(confirmContents);
            postType = MapUtils.getString(confirmMap,"post_type");
            postHints =MapUtils.getString(confirmMap,"post_hints");
        }
        return "2".equals(postType) && !TextUtils.isEmpty(postHints);
    }

    // post弹框
    public boolean isPostDialog() {
        // May parse confirmContents twice, once in each check it calls.
        return isPostStrongDialog() || isPostWeakDialog();
    }

    // 提示内容
    public String getPostHints() {
        // Returns "" when confirmContents is empty or has no post_hints, so callers get text
        // without a null check.
        String postHints = null;
        if (!TextUtils.isEmpty(confirmContents)) {
            Map<String,Object> confirmMap = JsonUtils.toMap(confirmContents);
            postHints =MapUtils.getString(confirmMap,"post_hints");
        }
        if (TextUtils.isEmpty(postHints)) {
            postHints = "";
        }
        return postHints;
    }

    @Override
    public String toString() {
        // Prints only some of the fields, using the raw values, so an unset btnKey appears as null
        // and not "".
        return "OperaBtnBean{" +
                "btnKey='" + btnKey + '\'' +
                ", btnName='" + btnName + '\'' +
                ", btnType='" + btnType + '\'' +
                ", icon='" + icon + '\'' +
                ", btnFuncType='" + btnFuncType + '\'' +
                ", jumpPage=" + jumpPage +
                ", operaType=" + operaType +
                ", isDisplayTxt=" + isDisplayTxt +
                ", ticketOpenField=" + ticketOpenField +
                ", ruleIds=" + ruleIds +
                '}';
    }
}
