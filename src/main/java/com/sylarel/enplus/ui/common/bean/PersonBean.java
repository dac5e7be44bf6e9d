/*
 * Node of a person and department tree used by selection screens: each entry is a user or a
 * department, with a parent link, an optional member list and a selected flag. The type code
 * separates departments (001, 002) from users and drives getFliterId, isUserType and canSelect.
 * canSelect checks a user's id as a whole token against a filter string. equals and hashCode use
 * the id alone, so two entries with the same id count as one in sets. getUserLogo turns a relative
 * logo path into a full URL using the session's attachment image URL.
 */
package com.sylarel.enplus.ui.common.bean;

import android.text.TextUtils;

import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.NumberUtils;

import java.io.Serializable;
import java.util.List;

public class PersonBean extends BaseBean implements Serializable {

    private String id;     //id
    private String name;  //名称
    private String hasChildren;// 是否有下级
    private String type;//类型 001、002 为部门类
    private String postName; //职位
    private String userLogo;//头像
    private String mobileNo;//手机号
    private String isShowMobilePhone;//是否显示手机号 1.是
    /**
     * Starts as an empty string, but the getter has no null guard, so setLevelCode(null) makes it
     * return null.
     */
    private String levelCode = "";//层级关系
    private String imUserId;//im 用户ID
    private String showChild;//右边是否显示向下的按钮
    private int count;//群角色中 的人员总数
    private String reTypeId;//联系人配合进入api显示时需要传入的id
    private String nowTenantId;//部门或者人员所在的当前租户得ID
    private List<PersonBean> nodes;//群角色中成员人員

    private PersonBean parent;
    private String deptName;//部门名称
    private String otherType;//非人员树的租户类型，默认001

    private String billStatus;//人员所处的审批单状态
    private boolean isSelect =false; //是否选中

    public String getNowTenantId() {
        if(nowTenantId==null){
            return "";
        }
        return nowTenantId;
    }

    public void setNowTenantId(String nowTenantId) {
        this.nowTenantId = nowTenantId;
    }

    public List<PersonBean> getNodes() {
        return nodes;
    }

    public void setNodes(List<PersonBean> nodes) {
        this.nodes = nodes;
    }

    /**
     * True when the inherited display state is 003 or this entry's own bill status is 002; either
     * one is enough.
     */
    public boolean isApproval() {
        return "003".equals(getEnable()) || "002".equals(getBillStatus());
    }

    public String getBillStatus() {
        return billStatus == null ? "" : billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public String getImUserId() {
        if(imUserId==null){
            return "";
        }
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getReTypeId() {
        if(reTypeId==null){
            return "";
        }
        return reTypeId;
    }
    public void setReTypeId(String reTypeId) {
        this.reTypeId = reTypeId;
    }

    public String getId() {
        if(id==null){
            return "";
        }
        return id;
    }
    /**
     * Keeps department and user ids apart in one list. It reads the raw type field, so a null type
     * takes the user path. Example: type 001 with id 5 gives dept-5, while a user with id 5 gives
     * 5.
     */
    public String getFliterId(){

        if("001".equals(type) || "002".equals(type) ){//部门
            return "dept-" + getId();
        }else{//人员
            return getId();
        }
    }
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PersonBean getParent() {
        return parent;
    }

    public void setParent(PersonBean parent) {
        this.parent = parent;
    }

    public String getHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(String hasChildren) {
        this.hasChildren = hasChildren;
    }

    public String getType() {
        if(type==null){
            return "";
        }
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPostName() {
        if(postName==null){
            return "";
        }
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    /**
     * The first call with a relative path rewrites the field itself to the joined URL, so later
     * calls see the http prefix and skip the join. Example: a stored u/1.png becomes the session's
     * attachment image URL followed by u/1.png. Values already starting with http, and empty
     * values, are returned as stored.
     */
    public String getUserLogo() {
        //自动处理成完整的用户头像地址
        if(userLogo!=null && !"".equals(userLogo) && !userLogo.startsWith("http")){
            userLogo= UserSession.getUserInfoOrDefault().getAttachmentImgUrl()+userLogo;
        }
        if(userLogo==null){
            return "";
        }
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public String getMobileNo() {
        if(mobileNo==null){
            return "";
        }
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    /**
     * Unset means shown: null reads as 1, which isShowPhone treats as visible.
     */
    public String getIsShowMobilePhone() {
        if(isShowMobilePhone==null){
            return "1";
        }
        return isShowMobilePhone;
    }

    public void setIsShowMobilePhone(String isShowMobilePhone) {
        this.isShowMobilePhone = isShowMobilePhone;
    }


    public String getLevelCode() {
        return levelCode;
    }

    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }

    public String getDeptName() {
        if(deptName==null){
            return "";
        }
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    /**
     * Unset reads as 001 rather than as an empty string.
     */
    public String getOtherType() {
        if(otherType!=null){
            return otherType;
        }else{
            return "001";
        }
    }

    public void setOtherType(String otherType) {
        this.otherType = otherType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getShowChild() {
        if(showChild==null){
            return "";
        }
        return showChild;
    }

    public void setShowChild(String showChild) {
        this.showChild = showChild;
    }

    public void switchSelect() {
        isSelect = !isSelect;
    }


    /**
     * Compares the type as a number: the values 1 and 2, the department codes 001 and 002, mean
     * department; anything else means user.
     */
    public boolean isUserType() {
        int intType = NumberUtils.toInt(getType());
        return intType != 1 && intType != 2;
    }

    public boolean isShowPhone() {
        // 设置为显示时才显示手机号
        return "1".equals(getIsShowMobilePhone());
    }

    // 用户是否可以被选中,如果是部门，是否可以按条线来选择，还是过滤掉
    public boolean canSelect(String filterIds, boolean isSelectDept){
        // Users are filtered by id. Departments ignore filterIds entirely and can be selected only
        // when isSelectDept is true.
        boolean userType = isUserType();
        if(userType){ // 是普通用户
            if(!TextUtils.isEmpty(filterIds)){// 有需要过滤的id
                // Whole-id test on the filter string: id "12" is not excluded when filterIds
                // holds only "123".
                return  !containsId(filterIds, getId());
            }else{
                return true;
            }

        }else { // 不是普通用户
            return isSelectDept;
        }
    }

    /**
     * Finds id in list only where it stands alone: the character on each side must be the string
     * edge or something other than a letter, a digit, - or _. Example: list dept-12,123 with id 12
     * first hits index 5, which follows '-' and is rejected. It then hits index 8, which is
     * followed by '3' and is rejected, so the result is false.
     */
    private static boolean containsId(String list, String id) {
        // An empty id is never found.
        if (TextUtils.isEmpty(id)) return false;
        int i = list.indexOf(id);
        while (i >= 0) {
            int end = i + id.length();
            boolean startOk = i == 0 || !isIdChar(list.charAt(i - 1));
            boolean endOk = end == list.length() || !isIdChar(list.charAt(end));
            if (startOk && endOk) return true;
            // Resumes one character past the previous hit, so overlapping occurrences are also
            // checked.
            i = list.indexOf(id, i + 1);
        }
        return false;
    }

    private static boolean isIdChar(char c) {
        return Character.isLetterOrDigit(c) || c == '-' || c == '_';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PersonBean that = (PersonBean) o;

        // Only the raw id field decides equality, and hashCode uses the same field to stay
        // consistent with it. A null id and an empty id are not equal here, even though getId
        // returns an empty string for both.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, matching the null case in equals.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Includes parent, whose own toString includes its parent in turn, so the output grows
        // with tree depth.
        return "PersonBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", hasChildren='" + hasChildren + '\'' +
                ", type='" + type + '\'' +
                ", postName='" + postName + '\'' +
                ", userLogo='" + userLogo + '\'' +
                ", mobileNo='" + mobileNo + '\'' +
                ", levelCode='" + levelCode + '\'' +
                ", imUserId='" + imUserId + '\'' +
                ", count=" + count +
                ", reTypeId='" + reTypeId + '\'' +
                ", parent=" + parent +
                ", deptName='" + deptName + '\'' +
                ", otherType='" + otherType + '\'' +
                ", isSelect=" + isSelect +
                ", billStatus='" + billStatus + '\'' +
                '}';
    }
}
