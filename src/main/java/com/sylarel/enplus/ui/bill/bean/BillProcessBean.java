/*
 * Holds one approval-flow entry: who acted, at which node, with what status, comment, result and
 * signature data. Most String getters turn null into "", and several predicates compare status,
 * pattern and image codes against three-digit strings to drive display choices, such as the icon
 * from getProcessIcon and whether a date is shown. The suggest field may carry a signature address
 * after an "[img]" marker, which getSuggestStr and getSignUrl split apart. isCurrProcessUser reads
 * the session's current user, so its answer depends on who is logged in.
 */
package com.sylarel.enplus.ui.bill.bean;

import android.text.TextUtils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.NumberUtils;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.List;

public class BillProcessBean implements Serializable {

    private String id;// 审批人/加签人Id
    private String processInstanceId;// 流程Id
    private String businessKey;
    private String emId;// 流程当前用户
    private String name;// 人名
    private String nodeName;// 节点名称
    private String status;// 状态
    private String approvalComment;// 处理意见
    private String userLogo;

    private String approvalPass;// 处理结果
    private String owner;// 审批人Id
    private String nodeId;
    private String ownerName;//被加签人
    private String addSignUserName;//加签人
    private String pattern;// 审批模式
    private String suggest;// 附加内容(一般存的是签字图片地址)

    private String modifyTime;// 更新时间
    private List<BillNoticeBean> notifyRange;// 通知人

    private String isSupplyApproval;//是否是补充审批

    private String result;
    private String imgFlag;// 结果标识

    private boolean isSignShow = false;// 签字意见展开状态
    private boolean isNoticeShow = false;// 抄送人状态

    /**
     * Matches status code 001 only; a null status reads as "" and fails.
     */
    public boolean isNodeProcess(){
       return "001".equals(this.getStatus());
   }

   /**
    * An empty or null emId returns false before the comparison, so equals is never called on null.
    */
   public boolean isCurrProcessUser(){
        return !TextUtils.isEmpty(getEmId()) && getEmId().equals(UserSession.getUserInfoOrDefault().getUserId());
   }

    /**
     * Matches pattern code 006 only; a null pattern reads as "" and gives false.
     */
    public boolean isMergeSign(){
        return "006".equals(this.getPattern());
    }

   // 处理审批人和实际操作人不一致
   public boolean isPendTask(){
        // A null owner gives false; a null emId with a set owner gives true, since equals(null) is
        // false.
        return owner != null && !owner.equals(emId);
   }

    public String getIsSupplyApproval() {
        if(isSupplyApproval == null){
            return "";
        }
        return isSupplyApproval;
    }

    public void setIsSupplyApproval(String isSupplyApproval) {
        this.isSupplyApproval = isSupplyApproval;
    }

    public String getBusinessKey() {
        if(businessKey == null){
            return "";
        }
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public String getProcessInstanceId() {
        if(processInstanceId == null){
            return "";
        }
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getPattern() {
        if(pattern == null){
            return "";
        }
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmId() {
        return emId;
    }

    public void setEmId(String emId) {
        this.emId = emId;
    }

    public String getApprovalPass() {
        return approvalPass;
    }

    public void setApprovalPass(String approvalPass) {
        this.approvalPass = approvalPass;
    }

    public String getApprovalComment() {
        if(approvalComment == null){
            return  "";
        }
        return approvalComment;
    }

    public void setApprovalComment(String approvalComment) {
        this.approvalComment = approvalComment;
    }

    public String getName() {
        if(name == null){
            return "";
        }
        return name;
    }

    /**
     * Matches the literal text "[img]" anywhere in the comment; a null comment reads as "" and
     * gives false.
     */
    public boolean isSignApproval(){
        return this.getApprovalComment().contains("[img]");
    }


    /**
     * Both branches return name, or "" when it is null, so the result matches getName whatever
     * ownerName holds.
     */
    public String getNameStr() {
        if(!"".equals(this.getOwnerName())){
            return getName();
        }

        if(name == null){
            return "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeName() {
        if(nodeName == null){
            return "";
        }
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getStatus() {
        if(status == null){
            return "";
        }
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public String getAddSignUserName() {
        if(addSignUserName == null){
            return "";
        }
        return addSignUserName;
    }

    public void setAddSignUserName(String addSignUserName) {
        this.addSignUserName = addSignUserName;
    }

    public String getOwnerName() {
        if(ownerName == null){
            return "";
        }
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getModifyTime() {
        if(modifyTime == null){
            return "";
        }

        return modifyTime;
    }

    /**
     * Values containing "-" count as already formatted and are cut to 19 characters, the length of
     * yyyy-MM-dd HH:mm:ss, so a 23-character value loses its last 4. Other values go through
     * NumberUtils.toLong and are formatted with that pattern.
     */
    public String getModifyTimeStr(){
        if(getModifyTime().contains("-")){
            if(getModifyTime().length() > 19){
                return getModifyTime().substring(0,19);
            }
            return getModifyTime();
        }
        return DateUtils.formatDate(NumberUtils.toLong(modifyTime), "yyyy-MM-dd HH:mm:ss");
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public List<BillNoticeBean> getNotifyRange() {
        return notifyRange;
    }

    public void setNotifyRange(List<BillNoticeBean> notifyRange) {
        this.notifyRange = notifyRange;
    }

    public boolean isSignShow() {
        return isSignShow;
    }

    public void setSignShow(boolean signShow) {
        isSignShow = signShow;
    }

    public boolean isNoticeShow() {
        return isNoticeShow;
    }

    public void setNoticeShow(boolean noticeShow) {
        isNoticeShow = noticeShow;
    }

    public String getSuggest() {
        if(suggest == null){
            return  "";
        }
        return suggest;
    }

    /**
     * Returns the text before the first "[img]"; the brackets are escaped because split takes a
     * regex. For "ok[img]a%20b" this gives "ok", and a value that starts with the marker gives "".
     * For exactly "[img]", split drops the trailing empty strings and leaves no elements, so the
     * else branch returns "".
     */
    public String getSuggestStr(){
        if(getSuggest().contains("[img]")){
            String[] strs = getSuggest().split("\\[img\\]");
            if(strs != null && strs.length > 0){
                return strs[0];
            }else{
                return "";
            }
        }
        return getSuggest();
    }

    /**
     * Takes the segment after the first marker and URL-decodes it as UTF-8, so "ok[img]a%20b"
     * yields "a b". Text after a second marker is dropped. A missing segment or a decoding
     * exception falls through to "".
     */
    public String getSignUrl(){
        if(getSuggest().contains("[img]")){
            String[] strs = getSuggest().split("\\[img\\]");
            if(strs != null && strs.length > 1){
                if(strs[1] != null){
                    try{
                        return URLDecoder.decode(strs[1],"UTF-8");
                    }catch (Exception e){
                        e.toString();
                    }
                }
            }
        }

        return  "";
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public String getResult() {
        if(result == null){
            return "";
        }
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getImgFlag() {
        if(imgFlag == null){
            return "";
        }
        return imgFlag;
    }

    public void setImgFlag(String imgFlag) {
        this.imgFlag = imgFlag;
    }

    /**
     * True for any non-empty status except 000, 002, 003 and 004, so 001 or an unlisted code shows
     * the date and a null status does not.
     */
    public boolean isDisplayDate(){
        return !"".equals(getStatus()) && !"000".equals(getStatus()) && !"002".equals(getStatus()) &&
                !"003".equals(getStatus()) && !"004".equals(getStatus()) ;
    }

    /**
     * A raw isSupplyApproval of "0" takes precedence over imgFlag. Otherwise imgFlag picks the
     * icon, and 006, "", null and any unlisted code all fall to a06_liu_yizz through the shared
     * default.
     */
    public int getProcessIcon(){
        if("0".equals(isSupplyApproval)){//补充审批人
            return R.mipmap.a06_fu_bucyj;
        }

        switch (this.getImgFlag()){
            case "000":
                return R.mipmap.a06_liu_tiji;
            case "001":
                return R.mipmap.a06_liu_daicl;
            case "002":
                return R.mipmap.a06_liu_shenpz;
            case "003":
                return R.mipmap.a06_liu_yisp;
            case "004":
                return R.mipmap.a06_liu_tuih;
            case "005":
                return R.mipmap.a06_liu_beish;
            case "006":
            default:
                return R.mipmap.a06_liu_yizz;
        }
    }
}
