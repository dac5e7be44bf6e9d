package com.sylarel.enplus.ui.common.customview.date_pick_wheel.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.sylarel.enplus.R;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    /**
     * The default max value
     */
    private static final int DEFAULT_MAX_VALUE = 9;

    /**
     * The default min value
     */
    private static final int DEFAULT_MIN_VALUE = 0;

    // Values
    private int minValue;
    private int maxValue;

    // format
    private String format;

    //unit
    private String unit;
    private int halfDayMinute;
    private int halfDaySecond;

    // 起点与刻度对齐所差的值，计算条目数时从跨度中扣除
    private int diffSecond;
    private int diffMinute;
    private boolean isMaxTimeSecond;
    private boolean isMaxTimeMinute;

    /**
     * Constructor 构造方法
     * @param context the current context
     */
    public NumericWheelAdapter(Context context) {
        this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    /**
     * Constructor
     * @param context the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    /**
     * Constructor
     * @param context the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format the format string
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this(context, minValue, maxValue, format, null);
    }

    /**
     * Constructor
     * @param context the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format the format string
     * @param unit  the unit
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format, String unit) {
        super(context);

        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.unit = unit;
        this.itemResourceId = R.layout.tv_item;
    }

    @Override
    public CharSequence getItemText(int index) {
        if(mScrollerConfig.isHalfDayValue){
            //只有当显示上下午的值的时候 才截取 小时的值
            if(mScrollerConfig.mHour.equals(unit)){
                // In half-day mode the hour text comes from halfdayValue, not from minValue and
                // maxValue, and index must be within that list.
                return mScrollerConfig.halfdayValue.get(index).split(":")[0]+unit;
            }else if(mScrollerConfig.mMinute.equals(unit)){
                // The minute and second wheels show the part after the colon of the entry chosen
                // by halfDayMinute or halfDaySecond, not by index, so every row shows the same
                // text.
                return mScrollerConfig.halfdayValue.get(halfDayMinute).split(":")[1]+unit;
            }else if(mScrollerConfig.mSecond.equals(unit)){
                return mScrollerConfig.halfdayValue.get(halfDaySecond).split(":")[1]+unit;
            }
        }
        if (index >= 0 && index < getItemsCount()) {
            int value = index + minValue;
            // Units are compared by reference, so only the config's own string objects enable tick
            // stepping.
            if(unit == getConfig().mMinute && getConfig().tickMarkMinute>1){
                //分钟，且精度大于1的
                value = calculateMinuValue(0,index);
            }else if(unit == getConfig().mSecond && getConfig().tickMarkSecond>1){
              //秒,且精度大于1的
                value = calculateSecondValue(0,index);
            }
            String format_rs;
            if (!TextUtils.isEmpty(format)){
                format_rs=String.format(format, value);
            }else{
                format_rs=Integer.toString(value);
            }
            // Quarter values get the prefix only when unit is the same object as mQtr.
            if(mScrollerConfig.mQtr==unit){
                format_rs  =  "第" + format_rs ;
            }
            return  TextUtils.isEmpty(unit) ?  format_rs: format_rs + unit;
        }

        // Out-of-range indexes give null rather than throwing.
        return null;
    }


    /**
     * 按分钟刻度计算第 index 项的值，超出最大值时取最大值
     **/
    private int calculateMinuValue(int diffMinute,int index){

        // The value grows by one tick per index from minValue. Example: min 0, tick 15, index 2
        // gives 30. The diffMinute parameter is ignored; the field is used.
        int value =  minValue+index*getConfig().tickMarkMinute;
        // The offset is added before comparing, so a step that would pass maxValue once aligned is
        // clamped to maxValue instead.
        if(value+this.diffMinute<=maxValue){
            return  value ;
        }else{
            return maxValue;
        }
    }

    private int calculateSecondValue(int diffSecond,int index){
        // Same rule as for minutes, using tickMarkSecond and the diffSecond field; the parameter
        // is ignored.
        int value =  minValue+index*getConfig().tickMarkSecond;
        if(value+this.diffSecond<=maxValue){
            return  value ;
        }else{
            return maxValue;
        }
    }

    @Override
    public int getItemsCount() {
        if(mScrollerConfig.isHalfDayValue){
            //只有当显示上下午的值的时候 才截取 小时的值
            if(mScrollerConfig.mHour.equals(unit)){
                return mScrollerConfig.halfdayValue.size();
            }else if(mScrollerConfig.mMinute.equals(unit)){
                // The minute and second wheels have one row each in half-day mode.
                return 1;
            }else if(mScrollerConfig.mSecond.equals(unit)){
                return 1;
            }
        }
        if(unit == getConfig().mMinute && getConfig().tickMarkMinute>1){
            //分钟，且精度大于1的
            int result;
            if(!isMaxTimeMinute){
                // With a tick larger than 1 the count is span minus offset, divided by the tick,
                // plus one. Example: min 0, max 59, diffMinute 4, tick 5 gives (59-0-4)/5 = 11, so
                // 12 items.
                result = Math.abs(this.maxValue - minValue - this.diffMinute)/getConfig().tickMarkMinute;
            }else{
                // When isMaxTimeMinute is set the offset is not deducted, so the whole span
                // counts. Example: min 0, max 59, tick 5 gives 59/5 = 11, so 12 items.
                result = Math.abs(this.maxValue - minValue )/getConfig().tickMarkMinute;
            }
            return  result + 1;
        }else if(unit == getConfig().mSecond && getConfig().tickMarkSecond>1){
            //秒，且精度大于1的
            int result ;
            if(!isMaxTimeSecond){
                result =    Math.abs(this.maxValue -minValue-this.diffSecond)/getConfig().tickMarkSecond;
            }else {
                result = Math.abs(this.maxValue -minValue)/getConfig().tickMarkSecond;
            }
            return   result + 1  ;
        }


        // Plain count covers both ends. Example: min 0, max 9 gives 10 items.
        return this.maxValue -minValue+1;
    }

    public void setDiffMinute(int diffMinute) {
        this.diffMinute = diffMinute;
    }

    public void setDiffSecond(int diffSecond) {
        this.diffSecond = diffSecond;
    }


    public void setHalfDayMinute(int halfDayMinute) {
        this.halfDayMinute = halfDayMinute;
    }

    public void setHalfDaySecond(int halfDaySecond) {
        this.halfDaySecond = halfDaySecond;
    }

    public void setIsMaxTimeMinute(boolean isMaxTimeMinute) {
        this.isMaxTimeMinute = isMaxTimeMinute;
    }

    public void setMaxTimeSecond(boolean maxTimeSecond) {
        isMaxTimeSecond = maxTimeSecond;
    }
}
