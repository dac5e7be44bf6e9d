/*
 * Carries the settings for a reference picker: title, single-selection, mobile-display and
 * department flags, the filter item a request concerns, a person filter and the people already
 * selected. It is Serializable and is built through the nested Builder, whose setters write
 * straight into one instance; the isHas helpers let callers test whether a person filter or a
 * non-empty selection is present.
 */
package com.sylarel.enplus.ui.report_form.been;

import com.sylarel.enplus.ui.bill.bean.BillIntent;

import java.io.Serializable;
import java.util.List;

/**
 * 参照选择器的参数
 */
public class FilterSelectOptions implements Serializable {
    /**标题*/
    private String title;
    /**是否单选*/
    private boolean isSingleSelect = false;
    /**是否手机号显示*/
    private boolean isDisplayMobile = false;
    /**是否选择部门*/
    private boolean isSelectDept = false;
    /**请求接口涉及到具体哪个筛选项*/
    private String filterSelect;
    private String friendId;
    /**人员筛选*/
    private BillIntent bintent;
    /**已选中的人员*/
    private List<UserTreeBean> selectPerson;
    /**原行名称*/
    private String oldRowName;

    public List<UserTreeBean> getSelectPerson() {
        return selectPerson;
    }

    public void setSelectPerson(List<UserTreeBean> selectPerson) {
        this.selectPerson = selectPerson;
    }

    /**
     * Never returns null: a missing row name reads as an empty string.
     */
    public String getOldRowName() {
        return oldRowName == null ? "" : oldRowName;
    }

    public void setOldRowName(String oldRowName) {
        this.oldRowName = oldRowName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSingleSelect() {
        return isSingleSelect;
    }

    public void setSingleSelect(boolean singleSelect) {
        isSingleSelect = singleSelect;
    }

    public boolean isDisplayMobile() {
        return isDisplayMobile;
    }

    public void setDisplayMobile(boolean displayMobile) {
        isDisplayMobile = displayMobile;
    }

    public boolean isSelectDept() {
        return isSelectDept;
    }

    public void setSelectDept(boolean selectDept) {
        isSelectDept = selectDept;
    }

    public String getFilterSelect() {
        return filterSelect;
    }

    public void setFilterSelect(String filterSelect) {
        this.filterSelect = filterSelect;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public BillIntent getBintent() {
        return bintent;
    }

    public void setBintent(BillIntent bintent) {
        this.bintent = bintent;
    }

    public boolean isHasBintent(){
        return bintent!=null;
    }

    /**
     * True only for a non-null, non-empty list of selected people.
     */
    public boolean isHasSelectPerson(){
        return !(selectPerson==null || selectPerson.size()==0);
    }

    // 构建者 ===================================================

    public static class Builder{

        /**
         * The single instance every setter mutates; build hands out this same object rather than a
         * copy, so setter calls after build still change it and repeated build calls return the
         * same instance.
         */
        protected FilterSelectOptions options;

        public Builder() {
            newOptions();
        }
        /**
         * Protected so a subclass can start from a different options instance; the constructor
         * calls it once, before any setter runs.
         */
        protected void newOptions(){
            options = new FilterSelectOptions();
        }

        public FilterSelectOptions build(){
            return options;
        }

        public Builder setTitle(String title){
            options.title=title;
            return this;
        }
        public Builder isSingleSelect(boolean isSingleSelect){
            options.isSingleSelect=isSingleSelect;
            return this;
        }
        public Builder isDisplayMobile(boolean isDisplayMobile){
            options.isDisplayMobile=isDisplayMobile;
            return this;
        }
        public Builder isSelectDept(boolean isSelectDept){
            options.isSelectDept=isSelectDept;
            return this;
        }
        public Builder setFilterSelect(String filterSelect){
            options.filterSelect=filterSelect;
            return this;
        }
        public Builder setFriendId(String friendId){
            options.friendId=friendId;
            return this;
        }
        /**
         * Stores the person filter that isHasBintent later tests for null.
         */
        public Builder setBilllIntent(BillIntent bilIntent){
            options.bintent=bilIntent;
            return this;
        }
        public Builder setSelectPerson(List<UserTreeBean> selectedPerson){
            options.selectPerson=selectedPerson;
            return this;
        }
        public Builder setOldRowNmae(String oldRowNmae){
            options.oldRowName=oldRowNmae;
            return this;
        }

    }
}
