/*
 * Carries one call's settings for the person picker as a Serializable object whose defaults are
 * set on the fields. The Builder writes the fields directly, and build returns that same instance.
 * A few outer setters (filterSelect, useEnable, params, params1, selectPerson) let the options
 * change after build. filterSelect, templateId and mainId are kept non-null by mapping null to "",
 * while friendId and hasSelected may stay null.
 */
package com.sylarel.enplus.ui.common.bean;

import com.sylarel.enplus.ui.bill.bean.BillIntent;
import com.sylarel.enplus.ui.report_form.been.ReportIntent;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;

import java.io.Serializable;
import java.util.List;

/**
 * How the person picker behaves for one call (passed to it as the "extra_options" extra): what it
 * is for ({@link SelectPersonType}), single or multiple choice, which people are already chosen
 * or may not be chosen, what each row shows, and what the caller wants back. Made with
 * {@link Builder}.
 */
public class SelectPersonOptions implements Serializable {

    /**
     * Fixed so a serialized copy stays readable after compatible changes to the fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The default title is used unless Builder.setTitle is called, and setTitle stores null as
     * given.
     */
    private String title = "选择人员";
    private int selectType;
    private boolean singleSelect;
    /**
     * True by default, but it only matters when singleSelect is set.
     */
    private boolean singleAuto = true;
    private boolean selectDept;
    private int selectMaxNum;
    /** Ids (comma-separated) that may not be chosen. */
    private String filterSelect = "";
    private boolean showExitContacts;
    private boolean showPost;
    private boolean displayMobile;
    /**
     * This and useEnable are the only flags that default to true. The other boolean flags start
     * false.
     */
    private boolean showBottomSelectLayout = true;
    private boolean justContacts;
    private boolean showNum;
    private boolean displayAddSign;
    private boolean select;
    private boolean useEnable = true;
    /**
     * Typed Object so callers can pass any payload. It must itself be Serializable, or writing the
     * options into an Intent throws NotSerializableException.
     */
    private Object params;
    private Object params1;
    /**
     * Stored as the list reference given, not a copy, so later edits to the caller's list show up
     * here until the options are serialized.
     */
    private List<PersonBean> selectPerson;
    private List<PassengerBean> selectPassenger;
    private ReportIntent rintent;
    private BillIntent bintent;
    /**
     * Both default to "" and their Builder setters turn null into "", so their getters never
     * return null.
     */
    private String templateId = "";
    private String mainId = "";
    /**
     * Unlike templateId and mainId, these default to null.
     */
    private String friendId;
    private String hasSelected;

    public String getTitle() {
        return title;
    }

    /** What the picker is for, one of {@link SelectPersonType}. */
    public int getSelectType() {
        return selectType;
    }

    public boolean isSingleSelect() {
        return singleSelect;
    }

    /** With single choice: return as soon as one person is picked. */
    public boolean isSingleAuto() {
        return singleAuto;
    }

    /** Whether departments may be chosen as well as people. */
    public boolean isSelectDept() {
        return selectDept;
    }

    /** The most people that may be chosen; 0 for no limit. */
    public int getSelectMaxNum() {
        return selectMaxNum;
    }

    public String getFilterSelect() {
        return filterSelect;
    }

    public void setFilterSelect(String filterSelect) {
        // Null becomes "" so readers can search or split the ids without a null check.
        this.filterSelect = filterSelect == null ? "" : filterSelect;
    }

    public boolean isShowExitContacts() {
        return showExitContacts;
    }

    public boolean isShowPost() {
        return showPost;
    }

    public boolean isDisplayMobile() {
        return displayMobile;
    }

    public boolean isShowBottomSelectLayout() {
        return showBottomSelectLayout;
    }

    public boolean isJustContacts() {
        return justContacts;
    }

    public boolean isShowNum() {
        return showNum;
    }

    public boolean isDisplayAddSign() {
        return displayAddSign;
    }

    public boolean isSelect() {
        return select;
    }

    /** Whether rows the user may not pick are still offered (greyed) rather than left out. */
    public boolean isUseEnable() {
        return useEnable;
    }

    public void setUseEnable(boolean useEnable) {
        this.useEnable = useEnable;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }

    /**
     * True for any non-null value, even an empty string or empty list.
     */
    public boolean isHasParams() {
        return params != null;
    }

    public Object getParams1() {
        return params1;
    }

    public void setParams1(Object params1) {
        this.params1 = params1;
    }

    public List<PersonBean> getSelectPerson() {
        return selectPerson;
    }

    public void setSelectPerson(List<PersonBean> selectPerson) {
        this.selectPerson = selectPerson;
    }

    public boolean isHasSelectPerson() {
        // Null and an empty list both count as no preselected people.
        return selectPerson != null && !selectPerson.isEmpty();
    }

    public List<PassengerBean> getSelectPassenger() {
        return selectPassenger;
    }

    public ReportIntent getRintent() {
        return rintent;
    }

    public boolean isHasRintent() {
        return rintent != null;
    }

    public BillIntent getBintent() {
        return bintent;
    }

    public boolean isHasBintent() {
        return bintent != null;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getMainId() {
        return mainId;
    }

    /** The other person of a one-to-one chat that is being turned into a group. */
    public String getFriendId() {
        return friendId;
    }

    public String getHasSelected() {
        return hasSelected;
    }

    /** Builds the options step by step. */
    public static class Builder {

        /**
         * One options instance per Builder. build hands it out without copying, so a setter called
         * after build, or a second build, changes the same object.
         */
        private final SelectPersonOptions options = new SelectPersonOptions();

        public Builder setTitle(String title) {
            options.title = title;
            return this;
        }

        public Builder setSelectType(int selectType) {
            options.selectType = selectType;
            return this;
        }

        /**
         * Despite the "is" prefix, these are setters that return the Builder for chaining.
         */
        public Builder isSingleSelect(boolean singleSelect) {
            options.singleSelect = singleSelect;
            return this;
        }

        public Builder isSingleAuto(boolean singleAuto) {
            options.singleAuto = singleAuto;
            return this;
        }

        public Builder isSelectDept(boolean selectDept) {
            options.selectDept = selectDept;
            return this;
        }

        /**
         * Stored as given with no range check, so a negative value passes through unchanged.
         */
        public Builder setMaxSelectNum(int maxSelectNum) {
            options.selectMaxNum = maxSelectNum;
            return this;
        }

        public Builder setFilterSelect(String filterSelect) {
            options.setFilterSelect(filterSelect);
            return this;
        }

        public Builder isShowExitContacts(boolean showExitContacts) {
            options.showExitContacts = showExitContacts;
            return this;
        }

        public Builder isShowPost(boolean showPost) {
            options.showPost = showPost;
            return this;
        }

        public Builder isDisplayMobile(boolean displayMobile) {
            options.displayMobile = displayMobile;
            return this;
        }

        public Builder isShowBottomSelectLayout(boolean showBottomSelectLayout) {
            options.showBottomSelectLayout = showBottomSelectLayout;
            return this;
        }

        public Builder setIsJustContacts(boolean justContacts) {
            options.justContacts = justContacts;
            return this;
        }

        public Builder isShowNum(boolean showNum) {
            options.showNum = showNum;
            return this;
        }

        public Builder isDisplayAddSign(boolean displayAddSign) {
            options.displayAddSign = displayAddSign;
            return this;
        }

        public Builder setSelect(boolean select) {
            options.select = select;
            return this;
        }

        public Builder setParams(Object params) {
            options.params = params;
            return this;
        }

        public Builder setParams1(Object params1) {
            options.params1 = params1;
            return this;
        }

        public Builder setSelectPerson(List<PersonBean> selectPerson) {
            options.selectPerson = selectPerson;
            return this;
        }

        public Builder setReportIntent(ReportIntent reportIntent) {
            options.rintent = reportIntent;
            return this;
        }

        public Builder setBilllIntent(BillIntent billIntent) {
            options.bintent = billIntent;
            return this;
        }

        public Builder setTemplateId(String templateId) {
            // Null is turned into "" here, matching the field's default.
            options.templateId = templateId == null ? "" : templateId;
            return this;
        }

        public Builder setMainId(String mainId) {
            options.mainId = mainId == null ? "" : mainId;
            return this;
        }

        public Builder setFriendId(String friendId) {
            options.friendId = friendId;
            return this;
        }

        /**
         * No checks across fields: for example, singleSelect together with a maximum of 5 is kept
         * as given.
         */
        public SelectPersonOptions build() {
            return options;
        }
    }
}
