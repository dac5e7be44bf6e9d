package com.sylarel.enplus.ui.chat.ui.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers of the chat module: message times as the chat lists show them.
 */
public class TimeUtil {

    private TimeUtil() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * A message time the way chat lists show it: "HH:mm" today, "昨天 HH:mm" yesterday, the weekday
     * within the week, "M月d日" within the year, else "yyyy年M月d日". With abbreviate false the
     * time of day is added to the older forms.
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        if (milliseconds <= 0) {
            return "";
        }
        Date date = new Date(milliseconds);
        Calendar now = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Calendar weekStart = (Calendar) today.clone();
        weekStart.add(Calendar.DAY_OF_MONTH, -6);
        Calendar target = Calendar.getInstance();
        target.setTime(date);

        String timeOfDay = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        String dayPart;
        if (!target.before(today)) {
            return timeOfDay;
        } else if (!target.before(yesterday)) {
            dayPart = "昨天";
        } else if (!target.before(weekStart)) {
            String[] weekdays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
            dayPart = weekdays[target.get(Calendar.DAY_OF_WEEK) - 1];
        } else if (target.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            dayPart = new SimpleDateFormat("M月d日", Locale.CHINA).format(date);
        } else {
            dayPart = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(date);
        }
        return abbreviate ? dayPart : dayPart + " " + timeOfDay;
    }

    /**
     * A call length in seconds as "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String secToTime(int seconds) {
        if (seconds <= 0) {
            return "00:00";
        }
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }
}
