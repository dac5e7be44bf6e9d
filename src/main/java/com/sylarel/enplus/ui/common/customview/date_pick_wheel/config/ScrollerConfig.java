package com.sylarel.enplus.ui.common.customview.date_pick_wheel.config;

import com.sylarel.enplus.ui.common.customview.date_pick_wheel.data.Type;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of one date picker, shared by its wheels and their adapters. The unit texts are
 * also how an adapter knows which wheel it serves (compared as the very same string objects).
 */
public class ScrollerConfig {

    public Type mType = Type.YEAR_MONTH_DAY;

    public String mYear = "年";
    public String mMonth = "月";
    public String mDay = "日";
    public String mHour = "时";
    public String mMinute = "分";
    public String mSecond = "秒";
    public String mQtr = "季度";

    public String mCancelString = "取消";
    public String mSureString = "确定";
    /** Text in the middle of the tool bar; empty for none. */
    public String mTitleString = "";
    /** Whether the tool bar shows the year of the chosen date. */
    public boolean displayTitleYear;

    /** 0 means "not set". */
    public long mMinMillis;
    public long mMaxMillis;
    public long mCurMillis;

    /** Minutes between two entries of the minute wheel. */
    public int tickMarkMinute = 1;
    /** Seconds between two entries of the second wheel. */
    public int tickMarkSecond = 1;
    /**
     * When the current minute lies between two entries of the minute wheel: true picks the later
     * one, false the earlier one.
     */
    public boolean minuteDefaultAddOne = true;

    /** Half-day mode: the hour wheel offers only the times in {@link #halfdayValue}. */
    public boolean isHalfDayValue;
    /** The "HH:mm" times offered in half-day mode. */
    public List<String> halfdayValue = new ArrayList<>();
    /** All half-day times of the field (the offered ones are among them). */
    public List<String> halfdayAllValue = new ArrayList<>();

    /** Quarter limits in the first and the last year; 0 for none. */
    public int minQtr;
    public int maxQtr;

    /** Whether half-day mode is on and has times to offer. */
    public boolean useHalfDay() {
        return isHalfDayValue && halfdayValue != null && !halfdayValue.isEmpty();
    }
}
