/*
 * Builds the choices for a three-level date, hour and minute picker spanning one year from now in
 * GMT+8. loadOptions runs on a new thread and publishes three static lists in order: date labels,
 * then the hour labels for each date, then the minute labels for each date and hour, so index i
 * lines up across all three. The getters just return what has been published, which is null before
 * the first run ends. Today's hours and the minutes of today's first hour start about five minutes
 * after now; every other entry reuses the cached full 24-hour or 60-minute list.
 */
package com.sylarel.enplus.ui.main.voice;

import com.sylarel.enplus.tools.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class MainDataHelper {



    private final static String TAG = "k";
    private static volatile List<String> dates;
    private static volatile List<List<String>> hoursByDay;
    private static volatile List<List<List<String>>> dayHourMinutes;
    /**
     * Filled on first use and then shared by reference by every non-today entry, so changing one
     * such entry changes all of them.
     */
    private static List<String> minuteLabels = new ArrayList<>();
    private static List<String> hourLabels = new ArrayList<>();

    /** 在后台线程生成一年内的日期、小时、分钟选项 */
    static public void loadOptions() {


        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each list is built in a local and assigned to its volatile field only when
                // complete, so a reader never sees a half-filled list.
                final List<String> dates = new ArrayList<>();
                Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"), Locale.CHINA);
                Calendar c2 = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"), Locale.CHINA);
                // The loop runs from now until the same moment next year, giving one label per day
                // starting with today.
                c2.add(Calendar.YEAR, 1);
                int i = 0;
                SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
                while (c.getTimeInMillis() < c2.getTimeInMillis()) {
                    SimpleDateFormat dateFormat;
                    // Dates still in the current year drop the year; later ones show it.
                    if (DateUtils.isThisYear(c.getTime())) {
                        dateFormat = sdf;
                    } else {
                        dateFormat = sdf2;
                    }
                    String date ;
                    // Today is labelled only 今天; the next two days keep their date and add 明天 or
                    // 后天.
                    if (i == 0) {
                        date = "今天";
                    } else if (i == 1) {
                        date = dateFormat.format(c.getTime()) + "  明天";
                    } else if (i == 2) {
                        date = dateFormat.format(c.getTime()) + "  后天";
                    } else {
                        date = dateFormat.format(c.getTime());
                    }
                    dates.add(date);
                    c.add(Calendar.DATE, 1);
                    i++;
                }
                MainDataHelper.dates = dates;

                final List<List<String>> hoursByDay = new ArrayList<>();
                for (String date : dates) {
                    // Only the first date carries this label, so only index 0 gets a trimmed hour
                    // list.
                    if ("今天".equals(date)) {
                        Calendar newc = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"), Locale.CHINA);
                        List<String> hours = new ArrayList<>();
                        boolean isMin = true;
                        int hour = newc.get(Calendar.HOUR_OF_DAY);
                        // 达到55分时当前小时不可选，从下一小时开始
                        if (newc.get(Calendar.MINUTE) >= 55) {
                            isMin = false;
                        }
                        // At 14:30 the list starts at 14时. At 14:57 isMin starts false, so the
                        // hour advances before the first add and the list starts at 15时. From
                        // 23:55 today gets an empty list.
                        while (!isMin || hour < 24) {
                            if (isMin) {
                                hours.add((hour > 9 ? "" : "0") + hour + "时");
                                newc.add(Calendar.HOUR_OF_DAY, 1);
                                isMin = false;
                            } else {
                                hour++;
                                isMin = true;
                            }
                        }
                        hoursByDay.add(hours);
                    } else {
                        hoursByDay.add(getHourLabels());
                    }

                }
                MainDataHelper.hoursByDay = hoursByDay;

                final List<List<List<String>>> dayHourMinutes = new ArrayList<>();
                try {
                    for (int j = 0; j < hoursByDay.size(); j++) {
                        List<List<String>> hours = new ArrayList<>();
                        int kSize = hoursByDay.get(j).size();
                        for (int k = 0; k < kSize; k++) {
                            // Only today's first hour is trimmed. When today's hour list is empty,
                            // index 0 runs no inner loop, so today gets an empty minute list and
                            // tomorrow keeps full minutes.
                            if (j == 0 && k == 0 ) {
                                // 今天的首个小时只提供当前时间5分钟之后的分钟
                                List<String> minutes = new ArrayList<>();
                                Calendar newc = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"), Locale.CHINA);
                                int minute;
                                // At 14:30 this gives 35分 to 59分. From minute 54 it gives only
                                // 59分, and from 55 on the first hour is the next one, starting at
                                // the current minute plus 5 less 60.
                                for (minute = (newc.get(Calendar.MINUTE) + 5) % 60; minute < 59; minute++) {
                                    minutes.add((minute > 9 ? "" : "0") + minute + "分");
                                }
                                // The loop always stops with minute at 59, so this adds 59分 as the
                                // last label.
                                if (minute < 60) {
                                    minutes.add((minute > 9 ? "" : "0") + minute + "分");
                                }
                                if (minutes.size() > 0) {
                                    hours.add(minutes);
                                }
                            } else {
                                hours.add(getMinuteLabels());
                            }
                        }
                        dayHourMinutes.add(hours);
                    }
                } catch (Exception e) {
                    // Any failure is printed and the lists built so far are still published.
                    e.printStackTrace();
                }
                // Written last: since the fields are volatile, a reader who sees this list
                // non-null also sees the dates and hours written before it.
                MainDataHelper.dayHourMinutes = dayHourMinutes;

            }
        }).start();


    }

    public static List<String> getDates() {
        List<String> datesList = dates;
        return datesList;
    }

    /**
     * The argument is not used; the published list is returned as is.
     */
    public static List<List<String>> getHoursByDay(List<String> dates) {
        List<List<String>> hoursListList = hoursByDay;
        return hoursListList;
    }

    /**
     * Ignores its argument like getHoursByDay and stays null until the background thread has
     * finished.
     */
    public static List<List<List<String>>> getDayHourMinutes(List<List<String>> hoursByDay) {
        List<List<List<String>>> dayHourMinutes1 = dayHourMinutes;
        return dayHourMinutes1;
    }

    /**
     * Fills the shared list with 00时 to 23时 on its first call and returns that same list on every
     * call after.
     */
    public static List<String> getHourLabels() {
        if (hourLabels.isEmpty()) {
            for (int i = 0; i < 24; i++) {
                // Numbers below 10 get a leading zero: 5 gives 05时, 12 gives 12时.
                hourLabels.add((i > 9 ? "" : "0") + i + "时");
            }
        }
        return hourLabels;
    }

    public static List<String> getMinuteLabels() {
        if (minuteLabels.isEmpty()) {
            // Same padding as the hours: 7 gives 07分, 45 gives 45分.
            for (int i = 0; i < 60; i++) {
                minuteLabels.add((i > 9 ? "" : "0") + i + "分");
            }
        }
        return minuteLabels;
    }

}
