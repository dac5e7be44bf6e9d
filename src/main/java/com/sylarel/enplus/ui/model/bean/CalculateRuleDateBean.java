/*
 * Works out the date part of a calculation rule from two operands. timeFlag picks where each
 * operand comes from: "0" is a form field, "1" is the current time and "2" is the fixed timeVal.
 * selectType then picks a difference, a date part or an offset. getModelValue and getBasicValue
 * save the listener, fill each field through the shared CalFieldGetValue map, and pass both
 * operands to getValue. Most branches send the result to the listener straight away. The week,
 * working-day and natural-day differences instead go to calculateWeekDay, which reports through a
 * service callback.
 */
package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.model.listener.ActionHandler;
import com.sylarel.enplus.ui.model.pub.CalculateServiceHelper;
import com.sylarel.enplus.ui.model.pub.oldcalculate.CalFieldGetValue;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * 计算规则  自定义格式 计算的内容
 *      -------> 时间 与时间 差值
 *      -------> 时间 获取 日期部分
 *      -------> 时间 偏移时间       (year/month/day) 用数值表示年月日偏移量
 */
public class CalculateRuleDateBean implements Serializable {

    /**
     * Holds no state of its own; the setters or deserialization fill in the fields.
     */
    public CalculateRuleDateBean() {
    }

    public String getSelectType() {
        return selectType;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public String getField1() {
        return field1;
    }

    public void setField1(String field1) {
        this.field1 = field1;
    }

    public String getField1Name() {
        return field1Name;
    }

    public void setField1Name(String field1Name) {
        this.field1Name = field1Name;
    }

    public String getField1Uuid() {
        return field1Uuid;
    }

    public void setField1Uuid(String field1Uuid) {
        this.field1Uuid = field1Uuid;
    }

    public String getTimeFlag1() {
        return timeFlag1;
    }

    public void setTimeFlag1(String timeFlag1) {
        this.timeFlag1 = timeFlag1;
    }

    public String getTimeVal1() {
        return timeVal1;
    }

    public void setTimeVal1(String timeVal1) {
        this.timeVal1 = timeVal1;
    }

    public String getField2() {
        return field2;
    }

    public void setField2(String field2) {
        this.field2 = field2;
    }

    public String getField2Name() {
        return field2Name;
    }

    public void setField2Name(String field2Name) {
        this.field2Name = field2Name;
    }

    public String getField2Uuid() {
        return field2Uuid;
    }

    public void setField2Uuid(String field2Uuid) {
        this.field2Uuid = field2Uuid;
    }

    public String getTimeFlag2() {
        return timeFlag2;
    }

    public void setTimeFlag2(String timeFlag2) {
        this.timeFlag2 = timeFlag2;
    }

    public String getTimeVal2() {
        return timeVal2;
    }

    public void setTimeVal2(String timeVal2) {
        this.timeVal2 = timeVal2;
    }

    /**
     * selectType is a numeric code whose groups are tested by isDifferType, isGetDateType and
     * isOffSetDateType. equals is called on it there, so it must be set before a value is
     * computed.
     */
    private String selectType;//计算方式

    private String field1;
    private String field1Name;
    private String field1Uuid;
    private String timeFlag1;
    private String timeVal1;
    /**
     * timeSelType1 picks which comma-separated part of the first field's value is used;
     * getDateFieldValue reads it.
     */
    private String timeSelType1;//时间选择类型

    private String field2;
    private String field2Name;
    private String field2Uuid;
    private String timeFlag2;
    private String timeVal2;
    private String timeSelType2;

    /**
     * Set at the start of getModelValue and getBasicValue; calculateWeekDay reads it, so it must
     * be set before getValue runs.
     */
    private ActionHandler listener;

    /**
     * 是否是时间可以计算差值的类型
     * @return
     */
    public boolean isDifferType() {
        // A code outside this list, even a date-part or offset code, makes this false.
        boolean flag = selectType.equals("1")   //小时
                || selectType.equals("8")       //周
                || selectType.equals("10")      //天
                || selectType.equals("11")      //分钟
                || selectType.equals("12")      //工作日
                || selectType.equals("13")      //自然日
                || selectType.equals("22")      //月
                || selectType.equals("23");     //工作日

        return flag;
    }

    /**
     * 是否是 时间 偏移时间 类型    规则格式  时间 类型 数值
     * @return
     */
    public boolean isOffSetDateType() {
        // Codes 16 to 18 add years, months or days to the first operand, and 19 to 21 subtract
        // them, using the second operand as the count.
        boolean flag = selectType.equals("16")
                || selectType.equals("17")
                || selectType.equals("18")
                || selectType.equals("19")
                || selectType.equals("20")
                || selectType.equals("21");
        return flag;
    }

    /**
     * 获得 时间 获取 日期部分 类型
     * @return
     */
    public boolean isGetDateType() {
        // Code 7 yields the week of the month and code 14 the week of the year, as getValue shows.
        boolean flag = selectType.equals("2")   //年
                || selectType.equals("3")       //月
                || selectType.equals("4")       //日
                || selectType.equals("5")       //yyyy-mm
                || selectType.equals("6")       //yyyy-mm-dd
                || selectType.equals("7")
                || selectType.equals("14")
                || selectType.equals("15");     //mm-dd
        return flag;
    }

    private String getFielValue1(Object fieldValue) {
        String value = null;
        // A flag other than "0", "1" or "2" leaves the operand null, and getValue then treats it
        // as missing.
        if ("0".equals(timeFlag1)) {
            value = getDateFieldValue(StrUtils.asString(fieldValue), timeSelType1);
        } else if ("1".equals(timeFlag1)) {
            value = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
        } else if ("2".equals(timeFlag1)) {
            value = timeVal1;
        }
        return value;
    }
    /**
     * Resolves the second operand by the same flag rules as getFielValue1, using timeFlag2,
     * timeSelType2 and timeVal2.
     */
    private String getFielValue2(Object fieldValue) {
        String value = null;
        if ("0".equals(timeFlag2)) {
            value = getDateFieldValue(StrUtils.asString(fieldValue), timeSelType2);
        } else if ("1".equals(timeFlag2)) {
            value = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
        } else if ("2".equals(timeFlag2)) {
            value = timeVal2;
        }
        return value;
    }

    private String getDateFieldValue(String fieldValue, String timeType) {
        // An empty or "1" type takes the part before the first comma. For example,
        // "2024-01-01,2024-01-31" gives "2024-01-01", and a value with no comma stays as it is.
        if (StrUtils.isEmpty(timeType) || "1".equals(timeType)) {
            if (fieldValue.contains(",")) {
                String[] values = fieldValue.split(",", -1);
                if (values != null && values.length > 0) {
                    fieldValue = values[0];
                }
            }
        } else if ("2".equals(timeType) && fieldValue.contains(",")) {
            // A "2" type takes the second part, for example "2024-01-31" from the value above;
            // with no comma the value is returned unchanged.
            String[] values = fieldValue.split(",", -1);
            if (values != null && values.length > 1) {
                fieldValue = values[1];
            }
        } else {
            // Any other time type makes the operand null, which ends the calculation with a null
            // result.
            fieldValue = null;
        }

        return fieldValue;
    }

    /**
     * 获取自定义格式参数 模板上的 时间值
     */
    public void getModelValue(ViewContainer viewContainer, ModelViewInfo modelViewInfo, ActionHandler listener) {
        // Saved first so that an asynchronous calculateWeekDay call reports to this caller.
        this.listener = listener;
        Object value1 = null;
        Object value2 = null;

        if ("0".equals(timeFlag1)) { //字段取值
            // The field is loaded into the shared value map and then read back at once, so each
            // read must follow the load of the same field.
            CalFieldGetValue.getInstance().getModelFieldValue(viewContainer, modelViewInfo, field1);
            value1 = CalFieldGetValue.getInstance().getValueMap().get(field1);
        }
        if ("0".equals(timeFlag2)) { //字段取值
            CalFieldGetValue.getInstance().getModelFieldValue(viewContainer, modelViewInfo, field2);
            value2 = CalFieldGetValue.getInstance().getValueMap().get(field2);
        }

        // The flags are applied even when value1 or value2 stays null, so "1" and "2" operands
        // work without any field lookup.
        getValue(getFielValue1(value1), getFielValue2(value2), listener);
    }

    /**
     * Same flow as getModelValue, but the fields are loaded with getBasicFieldValue from
     * BViewContainer and BModelViewInfo.
     */
    public void getBasicValue(BViewContainer viewContainer, BModelViewInfo modelViewInfo, ActionHandler listener) {
        this.listener = listener;
        Object value1 = null;
        Object value2 = null;

        if ("0".equals(timeFlag1)) { //字段取值
            CalFieldGetValue.getInstance().getBasicFieldValue(viewContainer, modelViewInfo, field1);
            value1 = CalFieldGetValue.getInstance().getValueMap().get(field1);
        }
        if ("0".equals(timeFlag2)) { //字段取值
            CalFieldGetValue.getInstance().getBasicFieldValue(viewContainer, modelViewInfo, field2);
            value2 = CalFieldGetValue.getInstance().getValueMap().get(field2);
        }

        getValue(getFielValue1(value1), getFielValue2(value2), listener);
    }

    /**
     * 计算时间格式规则的值
     */
    private void getValue(String field1Value, String field2Value, ActionHandler listener) {
        // result stays null if no branch sets it, and that null is what the listener receives.
        String result = null;
        boolean differType = isDifferType();
        // A difference needs both operands. If one is empty, no later test matches a difference
        // code, so the last else reports null.
        if (differType && !StrUtils.isEmpty(field1Value) && !StrUtils.isEmpty(field2Value)) {

            if (selectType.equals("1")) {   //小时
                // Each operand is cut to the unit's precision before the span is taken. For
                // example, hours use "yyyy-MM-dd HH", so minutes and seconds are ignored.
                field1Value = DateUtils.convertFormat(field1Value, "yyyy-MM-dd HH");
                field2Value = DateUtils.convertFormat(field2Value, "yyyy-MM-dd HH");
                result = DateUtils.hoursBetweenStrings(field1Value, field2Value);
            } else if (selectType.equals("8")) {    //周
                field1Value = DateUtils.convertFormat(field1Value, "yyyy-MM-dd HH:mm:ss");
                field2Value = DateUtils.convertFormat(field2Value, "yyyy-MM-dd HH:mm:ss");

                // The branch returns here because the helper reports the value later through its
                // delegate; falling through would also send the null result at the end.
                calculateWeekDay(field1Value, field2Value, "8");
                return;
            } else if (selectType.equals("10")) {   //天
                field1Value = DateUtils.convertFormat(field1Value, "yyyy-MM-dd");
                field2Value = DateUtils.convertFormat(field2Value, "yyyy-MM-dd");
                // Days compare "yyyy-MM-dd" values only, so the time of day does not affect the
                // count.
                result = DateUtils.daysBetweenStrings(field1Value, field2Value);
            } else if (selectType.equals("11")) {    //分钟
                field1Value = DateUtils.convertFormat(field1Value, "yyyy-MM-dd HH:mm");
                field2Value = DateUtils.convertFormat(field2Value, "yyyy-MM-dd HH:mm");
                result = DateUtils.minutesBetweenStrings(field1Value, field2Value);
            } else if (selectType.equals("12")) {   //工作日
                field1Value = DateUtils.convertFormat(field1Value, "yyyy-MM-dd HH:mm:ss");
                field2Value = DateUtils.convertFormat(field2Value, "yyyy-MM-dd HH:mm:ss");

                calculateWeekDay(field1Value, field2Value, "12");
                return;
            } else if (selectType.equals("13")) {   //自然日
                field1Value = DateUtils.convertFormat(field1Value, "yyyy-MM-dd HH:mm:ss");
                field2Value = DateUtils.convertFormat(field2Value, "yyyy-MM-dd HH:mm:ss");

                calculateWeekDay(field1Value, field2Value, "13");
                return;
            } else if (selectType.equals("22")) {   //月
                field1Value = DateUtils.convertFormat(field1Value, "yyyy-MM");
                field2Value = DateUtils.convertFormat(field2Value, "yyyy-MM");
                // Months compare "yyyy-MM" values, so the day within the month is ignored.
                result = DateUtils.monthsBetween(field1Value, field2Value);
            } else if (selectType.equals("23")) {   //工作日
                field1Value = DateUtils.convertFormat(field1Value, "yyyy-MM-dd HH:mm:ss");
                field2Value = DateUtils.convertFormat(field2Value, "yyyy-MM-dd HH:mm:ss");
                calculateWeekDay(field1Value, field2Value, "23");
                return;
            } else {
                listener.onActionWithArg(null);
                return;
            }
        } else if (isGetDateType() && field1Value != null) {
            // parseCalendar may return null, which ends the call with a null result.
            Calendar c1 = DateUtils.parseCalendar(field1Value);
            // An unparsable first operand, including an empty string, stops here with null.
            if (c1 == null) {
                listener.onActionWithArg(null);
                return;
            }
            // Only the first operand is used for a date part; the second is ignored.
            if ("2".equals(selectType)) {   //年
                result = c1.get(Calendar.YEAR) + "";
            } else if ("3".equals(selectType)) {    //月
                // Calendar.MONTH starts at 0, so one is added to it.
                result = (c1.get(Calendar.MONTH) + 1) + "";
            } else if ("4".equals(selectType)) {    //日
                result = c1.get(Calendar.DAY_OF_MONTH) + "";
            } else if ("5".equals(selectType)) {    //yyyy-mm
                // Year and month are joined with no separator, e.g. March 2024 gives
                // "202403".
                result = c1.get(Calendar.YEAR) + "" +
                        getZeroFill(c1.get(Calendar.MONTH) + 1);
            } else if ("6".equals(selectType)) {    //yyyy-mm-dd
                // Code 6 joins year, month and day with no separators, so 5 March 2024 gives
                // "20240305".
                result = c1.get(Calendar.YEAR) + "" +
                        getZeroFill(c1.get(Calendar.MONTH) + 1) +
                        getZeroFill(c1.get(Calendar.DAY_OF_MONTH));
            } else if ("7".equals(selectType)) {    //月中第几周
                // The week numbers come from Calendar, so they follow its locale rules for the
                // first day of the week.
                result = c1.get(Calendar.WEEK_OF_MONTH) + "";
            } else if ("14".equals(selectType)) {   //年中第几周
                result = c1.get(Calendar.WEEK_OF_YEAR) + "";
            } else if ("15".equals(selectType)) {    //mm-dd
                // Code 15 gives month and day only, so 5 March gives "0305".
                result = getZeroFill(c1.get(Calendar.MONTH) + 1) +
                        getZeroFill(c1.get(Calendar.DAY_OF_MONTH));
            } else {
                listener.onActionWithArg(null);
                return;
            }
        } else if (isOffSetDateType() && !StrUtils.isEmpty(field1Value)) {
            // The offset count comes from the second operand, which can be a fixed timeVal2 or a
            // field value.
            Calendar c1 = DateUtils.parseCalendar(field1Value);
            // The count goes through a double and is truncated to an int, so "2.7" becomes 2 and
            // "-1.5" becomes -1; parseInt then reads that text.
            field2Value = new Double(NumberUtils.toDouble(field2Value)).intValue() + "";
            Date temp = null;
            // A null Calendar means the first operand could not be parsed, and the else below
            // reports null.
            if (c1 != null) {
                if ("16".equals(selectType)) {    //年偏移
                    // Calendar.add adjusts the larger fields and clamps the day. For example,
                    // adding one month to 2024-01-31 gives 2024-02-29 00:00:00 in this format.
                    c1.add(Calendar.YEAR, Integer.parseInt(field2Value));
                    temp = c1.getTime();
                    result = DateUtils.formatDate(temp, "yyyy-MM-dd HH:mm:ss");
                } else if ("17".equals(selectType)) {    //月偏移
                    c1.add(Calendar.MONTH, Integer.parseInt(field2Value));
                    temp = c1.getTime();
                    result = DateUtils.formatDate(temp, "yyyy-MM-dd HH:mm:ss");
                } else if ("18".equals(selectType)) {    //日偏移
                    c1.add(Calendar.DAY_OF_MONTH, Integer.parseInt(field2Value));
                    temp = c1.getTime();
                    result = DateUtils.formatDate(temp, "yyyy-MM-dd HH:mm:ss");
                } else if ("19".equals(selectType)) {    //减年偏移
                    // Codes 19 to 21 negate the count, so code 19 with 2 moves the date two years
                    // back and a negative count moves it forward.
                    c1.add(Calendar.YEAR, -Integer.parseInt(field2Value));
                    temp = c1.getTime();
                    result = DateUtils.formatDate(temp, "yyyy-MM-dd HH:mm:ss");
                } else if ("20".equals(selectType)) {    //减月偏移
                    c1.add(Calendar.MONTH, -Integer.parseInt(field2Value));
                    temp = c1.getTime();
                    result = DateUtils.formatDate(temp, "yyyy-MM-dd HH:mm:ss");
                } else if ("21".equals(selectType)) {    //减日偏移
                    c1.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(field2Value));
                    temp = c1.getTime();
                    result = DateUtils.formatDate(temp, "yyyy-MM-dd HH:mm:ss");
                }
            } else {
                // Reports null when the first operand could not be parsed.
                listener.onActionWithArg(null);
                return;
            }
        } else {
            // Reached when selectType is in none of the three groups, or when the operand its
            // group needs is missing.
            listener.onActionWithArg(null);
            return;
        }

        // Only the synchronous branches reach here; the week, working-day and natural-day cases
        // returned earlier.
        listener.onActionWithArg(result);
    }

    private String getZeroFill(int data) {
        // Pads only 1 to 9 to two digits, so 3 becomes "03". 0, negative values and values of 10
        // or more stay as they are, so 12 gives "12".
        if (data > 0 && data < 10) {
            return "0" + data;
        }
        return data + "";
    }

    /**
     * The selectType passed in ("8", "12", "13" or "23") tells the helper which span to count.
     */
    private void calculateWeekDay(String field1Value, String field2Value, String selectType) {
        // The service is started from the current top activity, and the result goes to the
        // listener saved when this calculation starts.
        final ActionHandler target = listener;
        // The helper is tied to whatever activity is on top of ActivityStack when the calculation
        // starts.
        final CalculateServiceHelper helper = new CalculateServiceHelper(ActivityStack.getInstance().getTopActivity());
        helper.setDelegate(new DataCallback() {
            @Override
            public void onResult(Object data) {
                // If no listener was saved, the helper's result is dropped; otherwise it is
                // converted with StrUtils.asString before being passed on.
                if (target != null) {
                    target.onActionWithArg(StrUtils.asString(data));
                }
            }
        });
        // This method returns nothing; the value reaches the caller only through the delegate set
        // above.
        helper.calcWeekDayDataByCondition(field1Value, field2Value, selectType);
    }

}
