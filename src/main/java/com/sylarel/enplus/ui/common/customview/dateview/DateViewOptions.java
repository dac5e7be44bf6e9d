/*
 * Holds the settings that DateView reads in setData, onClick, showDateDialog and getDateFormat.
 * Getters for the type, labels and hints substitute defaults when the field is null, while
 * defualtValue and selectMinTime are returned as stored. The nested Builder writes into one
 * instance and hands that same object out from build.
 */
package com.sylarel.enplus.ui.common.customview.dateview;

import com.sylarel.enplus.ui.bill.pub.DateType;

/**
 * 数据封装用的类
 */

public class DateViewOptions
{
    //是否可点击选择
    private boolean isRight;

    //是否可选时间段
    private boolean isDateRange;

    //日期格式
    private DateType dateType;

    //开始、结束时间键名
    private String startKeyName;

    private String endKeyName;

    //开始结束时间的提示语
    private String startHint;

    private String endHint;

    //字段默认值
    private String defualtValue;

    //可选择的最小时间，为0时使用默认值
    private long selectMinTime;

    /**
     * DateView reads this both to hide the arrow images and to ignore taps, so false makes the
     * field display-only.
     */
    public boolean isRight() {
        return isRight;
    }

    public void setRight(boolean right) {
        isRight = right;
    }

    /**
     * True shows two rows and switches the default value and the output to the "start,end" form.
     */
    public boolean isDateRange() {
        return isDateRange;
    }

    public void setDateRange(boolean dateRange) {
        isDateRange = dateRange;
    }

    /**
     * A null type reads as YYYYMMDD, which DateView shows as yyyy-MM-dd.
     */
    public DateType getDateType()
    {
        if(dateType != null)
        {
            return dateType;
        }

        return DateType.YYYYMMDD;
    }

    public void setDateType(DateType dateType) {
        this.dateType = dateType;
    }

    /**
     * Only null falls back to the built-in label; an empty string is returned as it is. The end
     * label and both hints follow the same rule.
     */
    public String getStartKeyName()
    {
        if(startKeyName != null)
        {
            return startKeyName;
        }

        return "开始时间";
    }

    public void setStartKeyName(String startKeyName) {
        this.startKeyName = startKeyName;
    }

    public String getEndKeyName()
    {
        if(endKeyName != null)
        {
            return endKeyName;
        }

        return "结束时间";
    }

    public void setEndKeyName(String endKeyName) {
        this.endKeyName = endKeyName;
    }

    public String getStartHint()
    {
        if(startHint != null)
        {
            return startHint;
        }

        return "请选择";
    }

    public void setStartHint(String startHint) {
        this.startHint = startHint;
    }

    public String getEndHint()
    {
        if(endHint != null)
        {
            return endHint;
        }

        return "请选择";
    }

    public void setEndHint(String endHint) {
        this.endHint = endHint;
    }

    /**
     * No fallback here, so a null default reaches setViewValue as null. In range mode the value is
     * "start,end", and either side may be empty.
     */
    public String getDefualtValue() {
        return defualtValue;
    }

    public void setDefualtValue(String defualtValue) {
        this.defualtValue = defualtValue;
    }

    /**
     * Epoch milliseconds for the start picker's lower bound; 0 means unset.
     */
    public long getSelectMinTime() {
        return selectMinTime;
    }

    public void setSelectMinTime(long selectMinTime) {
        this.selectMinTime = selectMinTime;
    }

    /**
     * Each setter forwards to the held options and returns this for chaining.
     */
    public static class Builder
    {
        protected DateViewOptions options;

        public Builder()
        {
            options = new DateViewOptions();
        }

        /**
         * Returns the builder's own instance, not a copy, so setters called after build still
         * change options already passed to a DateView.
         */
        public DateViewOptions build()
        {
            return options;
        }

        public Builder setRight(boolean isRight)
        {
            options.setRight(isRight);

            return this;
        }

        public Builder setDateRange(boolean isDateRange)
        {
            options.setDateRange(isDateRange);

            return this;
        }

        public Builder setDateType(DateType dateType)
        {
            options.setDateType(dateType);

            return this;
        }

        public Builder setStartKeyName(String startKeyName)
        {
            options.setStartKeyName(startKeyName);

            return this;
        }

        public Builder setEndKeyName(String endKeyName)
        {
            options.setEndKeyName(endKeyName);

            return this;
        }

        public Builder setStartHint(String startHint)
        {
            options.setStartHint(startHint);

            return this;
        }

        public Builder setEndHint(String endHint)
        {
            options.setEndHint(endHint);

            return this;
        }

        public Builder setDefualtValue(String defualtValue)
        {
            options.setDefualtValue(defualtValue);

            return this;
        }

        public Builder setSelectMinTime(long minTime)
        {
            options.setSelectMinTime(minTime);

            return this;
        }
    }
}
