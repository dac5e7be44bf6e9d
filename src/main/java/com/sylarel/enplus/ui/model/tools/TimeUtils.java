/*
 * Static helpers that turn numeric format codes into date patterns, convert minute counts to and
 * from "HH:mm" text, build today's timestamp at a given minute, and measure gaps between dates.
 * The two string-based gap methods choose a SimpleDateFormat from an integer type and parse both
 * inputs with it. They split the millisecond difference into days, hours, minutes and seconds,
 * then return year, month, day or mixed-unit text, taking year and month counts from the private
 * calendar-field helpers. getDateSpaceLong reads the Chinese unit text from getDateSpace back into
 * whole hours. Calendar and parsing work uses the default time zone and locale.
 */
package com.sylarel.enplus.ui.model.tools;

import com.sylarel.enplus.tools.NumberUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间相关计算
 */
public class TimeUtils {

    /**
     * 时间格式转换
     * @param timType
     */
    public static String getDataFormat(String timType) {
        // With no explicit fallback, a null or unrecognised code yields the minute-precision
        // pattern "yyyy-MM-dd HH:mm".
        return getDataFormat(timType, "yyyy-MM-dd HH:mm");
    }

    /**
     * 时间格式转换
     * @param timType
     * @param defaultType
     */
    public static String getDataFormat(String timType, String defaultType) {
        // A null code returns before the switch, because a switch on a null String throws
        // NullPointerException.
        if (timType == null) {
            return defaultType;
        }
        String format = defaultType;
        // Codes must match exactly; anything not listed, including padded forms such as "08",
        // keeps defaultType. For example, "8" gives "yyyy-MM-dd" and "10" adds seconds.
        switch (timType) {
            case "12":
                format = "yyyy";
                break;
            case "1":
                format = "yyyy-MM";
                break;
            case "3":
                format = "yyyyMM";
                break;
            case "2":
                format = "yyyy/MM";
                break;
            case "4":
                format = "yyyy/MM/dd";
                break;
            case "5":
                format = "yyyy/MM/dd HH:mm";
                break;
            case "6":
                format = "yyyyMMdd";
                break;
            case "7":
                format = "yyyyMMdd HH:mm";
                break;
            case "8":
                format = "yyyy-MM-dd";
                break;
            case "9":
                format = "yyyy-MM-dd HH:mm";
                break;
            case "10":
                format = "yyyy-MM-dd HH:mm:ss";
                break;
            case "11":
                format = "yyyy-MM-dd HH";
                break;
        }
        return format;
    }

    /**
     * 获取当前时间0时-23时59分的毫秒值
     * @param currentMin 0-1439
     * @return 当前时间
     */
    public static long getCurrentHHmmTime(float currentMin) {
        // Starting from the current instant keeps today's date, and only the time of day is
        // overwritten.
        Calendar calendar = Calendar.getInstance();
        // Fractions are truncated: 90.5 minutes sets hour 1 and minute 30. Seconds and
        // milliseconds are zeroed below, so the result falls exactly on the minute.
        calendar.set(Calendar.HOUR_OF_DAY, (int) (currentMin / 60));
        calendar.set(Calendar.MINUTE, (int)(currentMin % 60));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 把数字分钟转为小时显示
     * @param numMin
     */
    public static String numMinFormatHour(float numMin) {
        StringBuffer sb = new StringBuffer();
        // Fractional minutes are dropped and hours do not wrap at 24, so 605 gives "10:05" and
        // 1500 gives "25:00".
        int min = (int) (numMin % 60);
        int hour = (int) (numMin / 60);
        if (hour < 10) {
            sb.append("0" + hour);
        }else {
            sb.append(hour);
        }
        sb.append(":");
        if (min < 10) {
            sb.append("0" + min);
        } else {
            sb.append(min);
        }
        return sb.toString();
    }

    /**
     * 小时转为分钟
     * @param hour
     */
    public static int hourFormatNumMin(String hour) {
        if (hour == null) {
            return 0;
        }
        try {
            // The text needs at least hour and minute parts separated by ':'. Any third part, such
            // as seconds, is ignored, so "08:30" and "08:30:15" both give 510.
            String[] hours = hour.split(":");
            if (hours == null || hours.length <= 1) {
                return 0;
            }
            int hourTmp =  NumberUtils.parseInt(hours[0]);
            int time = hourTmp * 60 + NumberUtils.parseInt(hours[1]);
            return time;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 比较两个时间的差（分钟），取绝对值，不分大小
     * @param startDate
     * @param endDate
     */
    public static long getProcessDiffAbsMinute(Date startDate, Date endDate) {
        if (startDate == null || endDate == null) {
            return 0;
        }
        // The gap is divided before the absolute value is taken, so partial minutes are truncated:
        // a 150-second gap in either direction gives 2.
        return Math.abs((endDate.getTime() - startDate.getTime()) / (1000 * 60));
    }

    /**
     * 计算两个时间的差（分钟），第一个时间减第二个时间
     * @param strDate1
     * @param strDate2
     */
    public static long getProcessDiffMinute(Date strDate1, Date strDate2) {
        if (strDate1 == null || strDate2 == null) {
            return 0;
        }
        // The sign is kept, positive when the first date is later. Division truncates toward zero,
        // so a gap of -90 seconds gives -1, not -2.
        return (strDate1.getTime() - strDate2.getTime()) / (1000 * 60);
    }

    /**
     * 计算时间差并以小时为单位
     */
    public static String getDateSpaceLong(String startTime,String endTime,int type){
        // Works only on text from getDateSpace: a leading "N天" adds N*24 and a following "M小时"
        // adds M, while minutes and seconds are dropped. For example, "1天3小时5分" yields "27". Year
        // or month text, and the empty string from a failed parse, give "0".
        String time = getDateSpace(startTime,endTime,type);
        int dayIndex = 0;
        int hour = 0;
        try {
            if(time.contains("天")){
                dayIndex = time.indexOf("天");
                hour = NumberUtils.parseInt(time.substring(0,dayIndex))*24 + 0;
            }
        }catch (Exception e){
            return "0";
        }
        try {
            if(time.contains("小时")){
                int j = time.indexOf("小时");
                String s;
                // When a day part was read, the hour digits start just after "天"; otherwise they
                // start at the beginning of the text.
                if(hour>0){
                     s = time.substring(dayIndex+1, j);
                }else{
                     s = time.substring(0, j);
                }
                hour = hour + NumberUtils.parseInt(s);
            }
        }catch (Exception e){

        }
        return hour + "";
    }

    /**
     * 计算时间差，按类型以年、月、天或天、小时、分、秒为单位
     */
    public static String getDateSpace(String startTime,String endTime,int type){
        // The type decides the parse pattern, so both inputs must match it. Types other than 1, 2,
        // 11 and 13 parse as "yyyy-MM-dd".
        SimpleDateFormat sdf;
        if(type == 1){
            sdf = new SimpleDateFormat("yyyy");
        }else if(type == 2){
            sdf = new SimpleDateFormat("yyyy-MM");
        }else if(type == 6){
            sdf = new SimpleDateFormat("yyyy-MM-dd");
        }else if(type == 11){
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        } else if (type == 13) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }else{
            sdf = new SimpleDateFormat("yyyy-MM-dd");
        }
        Date startDate = null;
        Date endDate = null;
        // A ParseException on either string is only logged, which leaves that date null so the
        // check below returns an empty string.
        try {
            startDate = sdf.parse(startTime);
            endDate = sdf.parse(endTime);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        if(null == startDate || null == endDate){
            return "";
        }

        // The gap is end minus start, and each unit below is what remains after the larger units.
        // For example, 90061000 ms gives day 1, hour 1, minute 1 and second 1. A negative gap
        // gives negative parts, because division truncates toward zero.
        long diffTime = endDate.getTime() - startDate.getTime();
        long day = diffTime / (1000 * 24 * 3600);
        long h = diffTime / (1000 * 3600);
        long hour = h - (day * 24);
        long m = diffTime / (1000 * 60);
        long minute = m - (day * 24 * 60) - (hour * 60);
        long s = diffTime / 1000;
        long second = s - (day * 24 * 3600) - (hour * 3600) - (minute * 60);

        // Year, month and day types count inclusively by adding 1. Two dates in the same year,
        // month or day give "1年", "1月" or "1天", and a two-day gap in type 6 gives "3天".
        if(type == 1){
            int diffYear = getDiffYear(endDate.getTime(),startDate.getTime());
            return (diffYear + 1) + "年";
        }else if(type == 2){
            int diffMoth = getDiffMoth(endDate.getTime(),startDate.getTime());
            return (diffMoth + 1) + "月";
        }else if(type == 6){
            return (1 + day) + "天";
        }else if(type == 13){
            // 具体到时分秒
            StringBuffer sb = new StringBuffer();
            boolean data = false;
            // Zero units are skipped, and the "0秒" fallback covers an identical start and end. The
            // example gap above prints "1天1小时1分1秒".
            if(day != 0){
                sb.append(day + "天");
                data = true;
            }
            if(hour != 0){
                sb.append(hour + "小时");
                data  = true;
            }
            if(minute != 0){
                sb.append(minute + "分");
                data = true;
            }
            if(second != 0) {
                sb.append(second + "秒");
                data = true;
            }
            if(data){
                return sb.toString();
            } else {
                return "0秒";
            }
        }else {
            //具体到时分
            StringBuffer sb = new StringBuffer();
            // Type 11 and all unlisted types land here and print days, hours and minutes, skipping
            // zero units and ignoring seconds.
            boolean data = false;
            if(day != 0){
                sb.append(day + "天");
                data = true;
            }
            if(hour != 0){
                sb.append(hour + "小时");
                data  = true;
            }
            if(minute != 0){
                sb.append(minute + "分");
                data = true;
            }
            if(data){
                return sb.toString();
            }else{
                return "0分";
            }
        }
    }

    /**
     * 计算时间差并以天、小时为单位
     */
    public static String getModelDateSpace(String startTime,String endTime,int type){
        // Parsing and the unit split match getDateSpace; only the text for type 13 and the
        // fallback types differs.
        SimpleDateFormat sdf;
        if(type == 1){
            sdf = new SimpleDateFormat("yyyy");
        }else if(type == 2){
            sdf = new SimpleDateFormat("yyyy-MM");
        }else if(type == 6){
            sdf = new SimpleDateFormat("yyyy-MM-dd");
        }else if(type == 11){
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        } else if (type == 13) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }else{
            sdf = new SimpleDateFormat("yyyy-MM-dd");
        }
        Date startDate = null;
        Date endDate = null;
        try {
            startDate = sdf.parse(startTime);
            endDate = sdf.parse(endTime);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        if(null == startDate || null == endDate){
            return "";
        }

        long diffTime = endDate.getTime() - startDate.getTime();
        long day = diffTime / (1000 * 24 * 3600);
        long h = diffTime / (1000 * 3600);
        long hour = h - (day * 24);
        long m = diffTime / (1000 * 60);
        long minute = m - (day * 24 * 60) - (hour * 60);
        long s = diffTime / 1000;
        long second = s - (day * 24 * 3600) - (hour * 3600) - (minute * 60);

        if(type == 1){
            int diffYear = getDiffYear(endDate.getTime(),startDate.getTime());
            return (diffYear + 1) + "年";
        }else if(type == 2){
            int diffMoth = getDiffMoth(endDate.getTime(),startDate.getTime());
            return (diffMoth + 1) + "月";
        }else if(type == 6){
            return (1 + day) + "天";
        }else if(type == 13){
            // 具体到时分秒
            StringBuffer sb = new StringBuffer();
            // Unlike getDateSpace, days, hours (as "时") and minutes are always printed even when
            // zero, and only a zero second count is skipped. A 90-minute gap gives "0天1时30分".
            sb.append(day + "天");
            sb.append(hour + "时");
            sb.append(minute + "分");
            if(second != 0){
                sb.append(second + "秒");
            }
            return sb.toString();
        }else {
            //具体到时分
            StringBuffer sb = new StringBuffer();
            // Days and hours always appear and minutes only when nonzero, so a 2-hour gap gives
            // "0天2时".
            sb.append(day + "天");
            sb.append(hour+"时");
            if(minute != 0){
                sb.append(minute + "分");
            }
            return sb.toString();
        }
    }

    /**
     * Returns the difference of the calendar year fields and ignores month and day, so a span that
     * crosses a year boundary by one day counts 1. Callers pass the end first, which makes the
     * result end minus start.
     */
    private static int getDiffYear(long millisStart,long millisEnd){
        Calendar c0 = Calendar.getInstance();
        Calendar c1 = Calendar.getInstance();
        c0.setTimeInMillis(millisStart);
        c1.setTimeInMillis(millisEnd);

        return c0.get(Calendar.YEAR) - c1.get(Calendar.YEAR);
    }

    /**
     * Counts calendar-month boundaries: the month fields differ by m0 - m1 and each year adds 12.
     * From a November to the following March this gives 2 - 10 + 12 = 4, and days within the month
     * are ignored.
     */
    private static int getDiffMoth(long millisStart,long millisEnd){
        Calendar c0 = Calendar.getInstance();
        Calendar c1 = Calendar.getInstance();
        c0.setTimeInMillis(millisStart);
        c1.setTimeInMillis(millisEnd);
        int m0 = c0.get(Calendar.MONTH);
        int m1 = c1.get(Calendar.MONTH);
        return m0 - m1 + (c0.get(Calendar.YEAR) - c1.get(Calendar.YEAR)) * 12;
    }
}
