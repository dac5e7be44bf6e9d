/*
 * Holds one person's attendance summary as strings and turns three of those values into cells for
 * a custom report table. getTableData builds a header row and three label/value rows from must,
 * actual and late. The other fields are only read through getters, which turn null into an empty
 * string. isThenZero tests whether a count string parses to a positive number.
 */
package com.sylarel.enplus.ui.attendance.bean;

import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is stored as the text it was set with; nothing is parsed or checked on set, so a
 * count can hold any string.
 */
public class SignPersonBean {

    private String absent;//缺勤
    private String must;//应出勤
    private String actual;//实出勤
    private String normal;//正常
    private String abnormal;//异常
    private String late;//迟到
    private String early;//早退
    private String lack;//缺卡
    private String miner;//矿工
    private String leaveCount;//请假天数
    private String outsideCount;//外出天数
    private String tripCount;//出差天数
    private String lackCount;//缺卡天数

    /**
     * Returns eight cells in a fixed order: two header cells tagged area type "1", then three
     * label/value pairs tagged "2". The second argument of setTableParameter is 0 for labels and 1
     * for values. The first argument counts up from 0 for the header to 3 for the late row, so a
     * new row must use the next index for both of its cells.
     */
    public List<CustomTableDataValueBean> getTableData(){
        List<CustomTableDataValueBean> data = new ArrayList<>();

        // Header row: both cells share first index 0 and area type "1", which sets them apart from
        // the body rows.
        CustomTableDataValueBean dataValueTitle = new CustomTableDataValueBean("类型");
        dataValueTitle.setAreaType("1");
        dataValueTitle.setTableParameter(0,0);
        data.add(dataValueTitle);

        CustomTableDataValueBean dataValueTitle2 = new CustomTableDataValueBean("时长");
        dataValueTitle2.setAreaType("1");
        dataValueTitle2.setTableParameter(0,1);
        data.add(dataValueTitle2);

        // Each body row is a label cell and a value cell that share the same first index; index 1
        // here pairs the expected-days label with must.
        CustomTableDataValueBean dataValue1 = new CustomTableDataValueBean("应出勤(天数)");
        dataValue1.setAreaType("2");
        dataValue1.setTableParameter(1,0);
        data.add(dataValue1);
        CustomTableDataValueBean dataValue1Value = new CustomTableDataValueBean(must);
        dataValue1Value.setAreaType("2");
        dataValue1Value.setTableParameter(1,1);
        data.add(dataValue1Value);


        CustomTableDataValueBean dataValue2 = new CustomTableDataValueBean("实出勤(天数)");
        dataValue2.setAreaType("2");
        dataValue2.setTableParameter(2,0);
        data.add(dataValue2);
        CustomTableDataValueBean dataValue2Value = new CustomTableDataValueBean(actual);
        dataValue2Value.setAreaType("2");
        dataValue2Value.setTableParameter(2,1);
        data.add(dataValue2Value);


        CustomTableDataValueBean dataValue3 = new CustomTableDataValueBean("迟到(次数)");
        dataValue3.setAreaType("2");
        dataValue3.setTableParameter(3,0);
        data.add(dataValue3);
        CustomTableDataValueBean dataValue3Value = new CustomTableDataValueBean(late);
        dataValue3Value.setAreaType("2");
        dataValue3Value.setTableParameter(3,1);
        data.add(dataValue3Value);

        return data;
    }
    //数值大于0时返回true，无法解析时返回false
    public boolean isThenZero(String string){
        // Starts false so that a thrown exception and a non-positive value both end as false: "0"
        // and "-2" give false, and "3" gives true if NumberUtils.toNumber reads it as 3.
        boolean result = false;
        try{
            double value = NumberUtils.toNumber(string);
            if (value>0){
                result = true;
            }
        }catch (Exception e){
            result = false;
        }
        return result;
    }

    /**
     * Like every getter in this class, returns "" instead of null, so callers can show or compare
     * the value without a null check.
     */
    public String getAbsent() {
        if (absent == null){
            return "";
        }
        return absent;
    }

    public String getLeaveCount() {
        if (leaveCount == null){
            return "";
        }
        return leaveCount;
    }

    public void setLeaveCount(String leaveCount) {
        this.leaveCount = leaveCount;
    }

    public String getOutsideCount() {
        if (outsideCount == null){
            return "";
        }
        return outsideCount;
    }

    public void setOutsideCount(String outsideCount) {
        this.outsideCount = outsideCount;
    }

    public String getTripCount() {
        if (tripCount == null){
            return "";
        }
        return tripCount;
    }

    public void setTripCount(String tripCount) {
        this.tripCount = tripCount;
    }

    public String getLackCount() {
        if (lackCount == null){
            return "";
        }
        return lackCount;
    }

    public void setLackCount(String lackCount) {
        this.lackCount = lackCount;
    }

    public void setAbsent(String absent) {
        this.absent = absent;
    }

    public String getMust() {
        if (must == null){
            return "";
        }
        return must;
    }

    public void setMust(String must) {
        this.must = must;
    }

    public String getActual() {
        if (actual == null){
            return "";
        }
        return actual;
    }

    public void setActual(String actual) {
        this.actual = actual;
    }

    public String getNormal() {
        if (normal == null){
            return "";
        }
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public String getAbnormal() {
        if (abnormal == null){
            return "";
        }
        return abnormal;
    }

    public void setAbnormal(String abnormal) {
        this.abnormal = abnormal;
    }

    public String getLate() {
        if (late == null){
            return "";
        }
        return late;
    }

    public void setLate(String late) {
        this.late = late;
    }

    public String getEarly() {
        if (early == null){
            return "";
        }
        return early;
    }

    public void setEarly(String early) {
        this.early = early;
    }

    public String getLack() {
        if (lack == null){
            return "";
        }
        return lack;
    }

    public void setLack(String lack) {
        this.lack = lack;
    }

    public String getMiner() {
        if (miner == null){
            return "";
        }
        return miner;
    }

    public void setMiner(String miner) {
        this.miner = miner;
    }
}
