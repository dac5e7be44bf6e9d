/*
 * Turns trip dates into display values: a relative day label, a travel date that counts
 * early-morning hours as the previous day, an hour of day, a whole-day count with a floor of 1,
 * and a compact duration string. The String overloads parse their input and defer to the Date
 * overloads, which treat null as missing and return 1 or an empty string instead of throwing.
 */
package com.sylarel.enplus.ui.trip.route.utils;

import com.sylarel.enplus.tools.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

//时间工具类
public class TripDateUtils {

    /**
     * 将日期转译成今天、明天、后天或周几
     * @param date
     * @return
     */
    public static String formatDayLabel(Date date){
        // Checks run in this order and the first match wins; any other date falls through to the
        // weekday name.
        if(DateUtils.isToday(date)){
            return "今天";
        }else if(DateUtils.isTomorrow(date)){
            return "明天";
        }else if(DateUtils.isDayAfterTomorrow(date)){
            return "后天";
        }else{
            return DateUtils.getChineseWeekday(date);
        }
    }

    /**
     * 出行日期 若时间为早晨0点到6点之间则出行日期为当前日期的前一天
     * @param date
     * @return
     */
    public static Date normalizeTravelDate(Date date){
        String hhmmss = DateUtils.formatDate(date,"HH");
        // 小时为两位数字，比较基准也需两位
        String comBase = "06";
        // Compares two-digit hour strings: "06" against "05" is positive and against "06" is zero,
        // so hours 00 through 06 take the previous-day branch, while 07 and later give a negative
        // result.
        int res = comBase.compareTo(hhmmss);
        if (res>=0){
            return  DateUtils.getPreviousDay(new Date());
        }
        return date;
    }

    /**
     * 获取时间为一天内的几时
     * @return
     */
    public static int getHourOfDay(Date date){
        Calendar cd = Calendar.getInstance();
        cd.setTime(date);
        // HOUR_OF_DAY is 0 to 23, read in the default time zone.
        int hour = cd.get(Calendar.HOUR_OF_DAY);
        return hour;
    }

    /**
     * 两个日期字符串之间的天数，至少为1
     * @param startDate
     * @param endDate
     * @return
     */
    public static int daysBetween(String startDate, String endDate) {
        if (startDate == null || endDate == null || "".equals(startDate) || "".equals(endDate)) {
            return 1;
        }

        // If either value parses to null, the Date overload's null check returns 1.
        Date startD = DateUtils.parseDate(startDate);
        Date endD = DateUtils.parseDate(endDate);

        return daysBetween(startD,endD);
    }

    public static int daysBetween(Date startD, Date endD) {
        if (startD == null || endD == null) {
            return 1;
        }

        long days = endD.getTime() - startD.getTime();

        // Division truncates and abs drops the sign: 36 hours gives 1, 12 hours gives 0 and is
        // raised to 1, and an end 3 days before the start gives 3.
        int day = Math.abs((int) (days / (24 * 60 * 60 * 1000)));
        if (day < 1) {
            day = 1;
        }
        return day;
    }

    /**
     * 两个时间(yyyy-MM-dd HH:mm:ss)之间的时长
     * @param startTime
     * @param endTime
     * @return
     */
    public static String formatDuration(String startTime,String endTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = null;
        Date endDate = null;
        try {
            startDate = simpleDateFormat.parse(startTime);
            endDate = simpleDateFormat.parse(endTime);
        } catch (ParseException e) {
            // A parse failure leaves one or both dates null, so the overload below returns an
            // empty string.
            e.printStackTrace();
        }
        return formatDuration(startDate,endDate);
    }

    /**
     * 两个时间之间的时长，格式如 1d2h3m
     * @param date1
     * @param date2
     * @return
     */

    public static String formatDuration(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return "";
        }
        // First argument minus second, so a later date1 gives a positive difference.
        long diff = date1.getTime() - date2.getTime();//这样得到的差值是毫秒级别

        // Example: a diff of 93,780,000 ms gives days 1, hours 26 − 24 = 2 and minutes 1563 − 1440
        // − 120 = 3, so the result is "1d2h3m". Leftover seconds are dropped, so anything under a
        // minute yields "". A negative diff makes each nonzero part negative, as in "-1h".
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff / (1000 * 60 * 60) - days*24);
        long minutes = (diff / (1000 * 60) - days*24*60 - hours*60);
        long second = diff / 1000;

        StringBuffer sb = new StringBuffer();
        // Zero parts are omitted, so exactly 2 days gives "2d" and a zero difference gives "".
        if(days!=0){
            sb.append(days+"d");
        }
        if(hours!=0){
            sb.append(hours+"h");
        }
        if(minutes!=0){
            sb.append(minutes+"m");
        }
        return sb.toString();
    }

}
