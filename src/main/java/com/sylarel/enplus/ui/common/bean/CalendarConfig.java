/*
 * Settings passed to a date-picker screen: single or range selection, the chosen start and end
 * dates, the selectable bounds, the first month shown, how many months to show, and optional price
 * text per key. The entry type is set only through setAirType, setHotelType or setTripType. It
 * picks the labels that the three text getters return for the start cell, the end cell and a
 * same-day cell.
 */
package com.sylarel.enplus.ui.common.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public class CalendarConfig implements Serializable{

    /**
     * Defaults to single selection; isSingle compares against this value.
     */
    private SelectType selectType = SelectType.SINGLE;//选择模式 单选还是双选
    private Date selectStartDate;//开始时间
    private Date selectEndDate;//结束时间
    private Date optionalStartDate;//可选最小时间
    private Date optionalEndDate;//可选最大时间
    private Date displayStartDate;//初始化显示的时间
    /**
     * Defaults to showing one month.
     */
    private int monthCount = 1;//显示月的个数
    private String enterType;//页面入口类型 air 航班 hotel 酒店 trip 行程
    private Map<String, String> priceMapData;//航班 酒店需要的价格数据
    /**
     * Starts true and changes only through setFirstSelect.
     */
    private boolean isFirstSelect = true;//双选模式，是否是初始选择

    public boolean isFirstSelect() {
        return isFirstSelect;
    }

    public void setFirstSelect(boolean firstSelect) {
        isFirstSelect = firstSelect;
    }

    public SelectType getSelectType() {
        return selectType;
    }

    public void setSelectType(SelectType selectType) {
        this.selectType = selectType;
    }

    public Date getSelectStartDate() {
        return selectStartDate;
    }

    public void setSelectStartDate(Date selectStartDate) {
        this.selectStartDate = selectStartDate;
    }

    public Date getSelectEndDate() {
        return selectEndDate;
    }

    public void setSelectEndDate(Date selectEndDate) {
        this.selectEndDate = selectEndDate;
    }

    public Date getOptionalStartDate() {
        return optionalStartDate;
    }

    public void setAirType() {
        this.enterType = "air";
    }

    public void setHotelType() {
        this.enterType = "hotel";
    }

    public void setTripType() {
        this.enterType = "trip";
    }

    public void setOptionalStartDate(Date optionalStartDate) {
        this.optionalStartDate = optionalStartDate;
    }

    public Date getOptionalEndDate() {
        return optionalEndDate;
    }

    public void setOptionalEndDate(Date optionalEndDate) {
        this.optionalEndDate = optionalEndDate;
    }

    public Date getDisplayStartDate() {
        return displayStartDate;
    }

    public void setDisplayStartDate(Date displayStartDate) {
        this.displayStartDate = displayStartDate;
    }

    public int getMonthCount() {
        return monthCount;
    }

    public void setMonthCount(int monthCount) {
        this.monthCount = monthCount;
    }

    public String getEnterType() {
        // Never returns null: an unset type reads as an empty string.
        return enterType == null ? "" : enterType;
    }

    public Map<String, String> getPriceMapData() {
        return priceMapData;
    }

    public void setPriceMapData(Map<String, String> priceMapData) {
        this.priceMapData = priceMapData;
    }

    public boolean isSingle() {
        return selectType == SelectType.SINGLE;
    }

    /**
     * 获取去程 入住 开始 等信息
     */
    public String getGoDateTxtStr(){

        // An unknown or unset type falls back to the generic 选择 label, unlike the other two label
        // getters, which return an empty string.
        if(enterType != null && !"".equals(enterType)){
            if("air".equals(enterType)){
                return "去程";
            }

            if("hotel".equals(enterType)){
                return "入住";
            }

            if("trip".equals(enterType)){
                return "开始";
            }
        }

        return "选择";
    }

    /**
     * 获取返程 离店 结束 等信息
     */
    public String getBackDateTxtStr(){
        // Example: after setHotelType this returns 离店; with no type set it returns an empty
        // string.
        if(enterType != null && !"".equals(enterType)){
            if("air".equals(enterType)){
                return "返程";
            }

            if("hotel".equals(enterType)){
                return "离店";
            }

            if("trip".equals(enterType)){
                return "结束";
            }
        }

        return "";
    }

    /**
     * 获取去程、返程相同时的文字内容 入住+离店
     */
    public String getSameDateTxtStr(){
        // Label for a start and end on the same date, e.g. 入+离 for hotels; empty when no type is
        // set.
        if(enterType != null && !"".equals(enterType)){
            if("air".equals(enterType)){
                return "去+返";
            }

            if("hotel".equals(enterType)){
                return "入+离";
            }

            if("trip".equals(enterType)){
                return "始+终";
            }
        }

        return "";
    }

    /**
     * SINGLE picks one date; MULTI picks a start and end range.
     */
    public enum SelectType{
        SINGLE, MULTI;
    }
}
