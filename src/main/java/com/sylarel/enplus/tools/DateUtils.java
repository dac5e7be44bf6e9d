package com.sylarel.enplus.tools;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing, formatting and arithmetic. Wherever a date is passed as Object it may be a Date,
 * a Calendar, a number of milliseconds or a text in one of the app's formats (see
 * {@link #detectPattern(String)}; a text of 13 digits is milliseconds). Nothing here throws on bad
 * input: unreadable dates give null, "" or the input text, as each method says.
 */
public class DateUtils {

    public static final String PATTERN_DATE = "yyyy-MM-dd";
    public static final String PATTERN_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String PATTERN_SECOND = "yyyy-MM-dd HH:mm:ss";

    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    // ------------------------------------------------------------------ patterns and parsing

    /**
     * The pattern a date text is written in, e.g. "2024-03-05 14:30" gives "yyyy-MM-dd HH:mm";
     * "" when the text is not a date.
     */
    public static String detectPattern(String text) {
        if (text == null) {
            return "";
        }
        String s = text.trim();
        if (s.matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}(\\.\\d+)?")) {
            return s.contains(".") ? "yyyy-MM-dd HH:mm:ss.SSS" : PATTERN_SECOND;
        }
        if (s.matches("\\d{4}-\\d{1,2}-\\d{1,2}T\\d{1,2}:\\d{1,2}:\\d{1,2}.*")) {
            return "yyyy-MM-dd'T'HH:mm:ss";
        }
        if (s.matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}")) {
            return PATTERN_MINUTE;
        }
        if (s.matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}")) {
            return "yyyy-MM-dd HH";
        }
        if (s.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            return PATTERN_DATE;
        }
        if (s.matches("\\d{4}-\\d{1,2}")) {
            return "yyyy-MM";
        }
        if (s.matches("\\d{4}/\\d{1,2}/\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}")) {
            return "yyyy/MM/dd HH:mm:ss";
        }
        if (s.matches("\\d{4}/\\d{1,2}/\\d{1,2} \\d{1,2}:\\d{1,2}")) {
            return "yyyy/MM/dd HH:mm";
        }
        if (s.matches("\\d{4}/\\d{1,2}/\\d{1,2}")) {
            return "yyyy/MM/dd";
        }
        if (s.matches("\\d{4}\\.\\d{1,2}\\.\\d{1,2}")) {
            return "yyyy.MM.dd";
        }
        if (s.matches("\\d{4}\\.\\d{1,2}")) {
            return "yyyy.MM";
        }
        if (s.matches("\\d{4}年\\d{1,2}月\\d{1,2}日 ?\\d{1,2}:\\d{1,2}")) {
            return s.contains("日 ") ? "yyyy年MM月dd日 HH:mm" : "yyyy年MM月dd日HH:mm";
        }
        if (s.matches("\\d{4}年\\d{1,2}月\\d{1,2}日")) {
            return "yyyy年MM月dd日";
        }
        if (s.matches("\\d{4}年\\d{1,2}月")) {
            return "yyyy年MM月";
        }
        if (s.matches("\\d{1,2}月\\d{1,2}日")) {
            return "MM月dd日";
        }
        if (s.matches("\\d{1,2}:\\d{1,2}:\\d{1,2}")) {
            return "HH:mm:ss";
        }
        if (s.matches("\\d{1,2}:\\d{1,2}")) {
            return "HH:mm";
        }
        if (s.matches("\\d{8}")) {
            return "yyyyMMdd";
        }
        if (s.matches("\\d{14}")) {
            return "yyyyMMddHHmmss";
        }
        if (s.matches("\\d{4}")) {
            return "yyyy";
        }
        return "";
    }

    public static String getPattern(String text) {
        return detectPattern(text);
    }

    public static String getDateFormat(String text) {
        return detectPattern(text);
    }

    /**
     * The text as a date in the given pattern; null when it does not match.
     */
    public static Date parseDateWithPattern(String text, String pattern) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(pattern)) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            return format.parse(text.trim());
        } catch (ParseException | IllegalArgumentException e) {
            return null;
        }
    }

    public static Date parseDate(String text, String pattern) {
        return parseDateWithPattern(text, pattern);
    }

    public static Date parseDateOrNull(String text, String pattern) {
        return parseDateWithPattern(text, pattern);
    }

    /**
     * The text in the given pattern, or in whatever pattern it is written in.
     */
    public static Date parseDateWithFallback(String text, String pattern) {
        Date date = parseDateWithPattern(text, pattern);
        return date != null ? date : toDate(text);
    }

    public static Date toDate(String text, String pattern) {
        return parseDateWithFallback(text, pattern);
    }

    /**
     * A date in any of the app's forms (see the class comment); null when unreadable.
     */
    public static Date toDate(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Date) {
            return (Date) value;
        }
        if (value instanceof Calendar) {
            return ((Calendar) value).getTime();
        }
        if (value instanceof Number) {
            return new Date(((Number) value).longValue());
        }
        String text = value.toString().trim();
        if (text.isEmpty()) {
            return null;
        }
        if (text.matches("\\d{13}")) {
            return new Date(Long.parseLong(text));
        }
        if (text.matches("\\d{12,13}\\.\\d+")) {
            return new Date(Long.parseLong(text.substring(0, text.indexOf('.'))));
        }
        String pattern = detectPattern(text);
        if (pattern.isEmpty()) {
            return null;
        }
        if (pattern.startsWith("yyyy-MM-dd'T'")) {
            text = text.substring(0, Math.min(19, text.length()));
        }
        return parseDateWithPattern(text, pattern);
    }

    public static Date parseDate(String text) {
        return toDate(text);
    }

    public static Date parseDateOrDefault(String text, Date defaultDate) {
        Date date = toDate(text);
        return date != null ? date : defaultDate;
    }

    public static Date parseDateOrNow(String text) {
        return parseDateOrDefault(text, new Date());
    }

    /**
     * Now, cut to the precision of the pattern (e.g. whole minutes for "yyyy-MM-dd HH:mm").
     */
    public static Date parseCurrentFormat(String pattern) {
        Date date = parseDateWithPattern(formatNow(pattern), pattern);
        return date != null ? date : new Date();
    }

    /**
     * The date as a Calendar; now when unreadable.
     */
    public static Calendar parseCalendar(Object value) {
        Calendar calendar = Calendar.getInstance();
        Date date = toDate(value);
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    // ------------------------------------------------------------------ formatting

    public static Date now() {
        return new Date();
    }

    /**
     * The date in the pattern (null: "yyyy-MM-dd HH:mm:ss"); "" for null; an unreadable text is returned as it is.
     */
    public static String formatDate(Object date, String pattern) {
        if (date == null) {
            return "";
        }
        Date d = toDate(date);
        if (d == null) {
            return date.toString();
        }
        try {
            return new SimpleDateFormat(pattern == null ? PATTERN_SECOND : pattern, Locale.CHINA).format(d);
        } catch (IllegalArgumentException e) {
            return date.toString();
        }
    }

    /**
     * The date in the given format; "" for an unreadable date.
     */
    public static String formatDate(Object date, SimpleDateFormat format) {
        Date d = toDate(date);
        return d == null || format == null ? "" : format.format(d);
    }

    public static String formatMillis(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    public static String formatNow(String pattern) {
        return formatDate(new Date(), pattern);
    }

    public static String getCurrentDate(String pattern) {
        return formatNow(pattern);
    }

    public static String getCurrentTime(String pattern) {
        return formatNow(pattern);
    }

    /**
     * A date text (or milliseconds) rewritten in the pattern; "" for an empty text, the text
     * itself when it is not a date.
     */
    public static String convertFormat(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return formatDate(text, pattern);
    }

    /**
     * The text read in {@code fromPattern} (any pattern when that fails) and written in
     * {@code toPattern}; "" for an empty text, the text itself when it is not a date.
     */
    public static String convertFormat(String text, String fromPattern, String toPattern) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Date date = parseDateWithFallback(text, fromPattern);
        return date == null ? text : formatDate(date, toPattern);
    }

    public static String convertDateList(String text, String pattern) {
        return convertFormat(text, pattern);
    }

    public static String formatTime(String text, String pattern) {
        return convertFormat(text, pattern);
    }

    public static String formatDateString(String text, String pattern) {
        return convertFormat(text, pattern);
    }

    public static String format(String text, String pattern) {
        return convertFormat(text, pattern);
    }

    public static String reformatDate(String text, String pattern) {
        return convertFormat(text, pattern);
    }

    /**
     * A text of milliseconds (or a date text) in the pattern.
     */
    public static String formatDateList(String text, String pattern) {
        return convertFormat(text, pattern);
    }

    /**
     * Only the date part (the first 10 characters) of a text, rewritten in the pattern.
     */
    public static String reformatDateOnly(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String datePart = text.trim();
        if (datePart.length() > 10 && !datePart.matches("\\d+")) {
            datePart = datePart.substring(0, 10);
        }
        return convertFormat(datePart, pattern);
    }

    /**
     * The text read in {@code fromPattern} and written in {@code toPattern}; the text itself
     * when it does not match.
     */
    public static String convertBetweenFormats(String text, String fromPattern, String toPattern) {
        Date date = parseDateWithPattern(text, fromPattern);
        return date == null ? (text == null ? "" : text) : formatDate(date, toPattern);
    }

    /**
     * The end of a period as a full time text: the end date in the field's pattern, e.g. a day
     * ends at 23:59:59 of that day, a month on its last day, a year on 12-31; written
     * "yyyy-MM-dd HH:mm:ss". For display patterns without a year (e.g. "MM月dd日") the date is
     * simply written in that pattern.
     */
    public static String getPeriodEnd(Object date, String pattern) {
        Date d = toDate(date);
        if (d == null) {
            return date == null ? "" : date.toString();
        }
        if (pattern == null || !pattern.contains("yyyy")) {
            return formatDate(d, pattern == null ? PATTERN_DATE : pattern);
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        if (!pattern.contains("M")) {
            c.set(Calendar.MONTH, Calendar.DECEMBER);
            c.set(Calendar.DAY_OF_MONTH, 31);
        } else if (!pattern.contains("d")) {
            c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        if (!pattern.contains("H")) {
            c.set(Calendar.HOUR_OF_DAY, 23);
        }
        if (!pattern.contains("m")) {
            c.set(Calendar.MINUTE, 59);
        }
        if (!pattern.contains("s")) {
            c.set(Calendar.SECOND, 59);
        }
        return formatDate(c.getTime(), PATTERN_SECOND);
    }

    /**
     * A date name of a board group ("2024", "2024-03" or "2024-03-05") as the range of days it
     * covers, "start,end" in yyyy-MM-dd; other texts are returned as they are.
     */
    public static String getDateUnitRange(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String pattern = detectPattern(name);
        Date date = toDate(name);
        if (date == null) {
            return name;
        }
        Calendar start = Calendar.getInstance();
        start.setTime(date);
        Calendar end = (Calendar) start.clone();
        if ("yyyy".equals(pattern)) {
            start.set(Calendar.DAY_OF_YEAR, 1);
            end.set(Calendar.MONTH, Calendar.DECEMBER);
            end.set(Calendar.DAY_OF_MONTH, 31);
        } else if (!pattern.contains("d")) {
            start.set(Calendar.DAY_OF_MONTH, 1);
            end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        return formatDate(start.getTime(), PATTERN_DATE) + "," + formatDate(end.getTime(), PATTERN_DATE);
    }

    /**
     * A time span as text: "MM-dd HH:mm ~ MM-dd HH:mm", or "MM-dd HH:mm ~ HH:mm" within one day;
     * a start or end in another year keeps its year.
     */
    public static String formatDateRange(String start, String end) {
        Date s = toDate(start);
        Date e = toDate(end);
        if (s == null || e == null) {
            return (start == null ? "" : start) + " ~ " + (end == null ? "" : end);
        }
        String startPattern = isThisYear(s) ? "MM-dd HH:mm" : PATTERN_MINUTE;
        String endPattern;
        if (isSameDay(s, e)) {
            endPattern = "HH:mm";
        } else {
            endPattern = isThisYear(e) ? "MM-dd HH:mm" : PATTERN_MINUTE;
        }
        return formatDate(s, startPattern) + " ~ " + formatDate(e, endPattern);
    }

    /**
     * A short time for lists: "HH:mm" today, "MM-dd" this year, else "yyyy-MM-dd".
     */
    public static String formatShortDate(String text) {
        Date date = toDate(text);
        if (date == null) {
            return text == null ? "" : text;
        }
        if (isToday(date)) {
            return formatDate(date, "HH:mm");
        }
        return formatDate(date, isThisYear(date) ? "MM-dd" : PATTERN_DATE);
    }

    /**
     * A task's time for lists: "今天 HH:mm" today, "MM-dd HH:mm" this year, else
     * "yyyy-MM-dd HH:mm"; "" for an empty text.
     */
    public static String formatDayTime(String text) {
        if (isToday(text)) {
            return "今天 " + convertFormat(text, "HH:mm");
        }
        return convertFormat(text, isThisYear(text) ? "MM-dd HH:mm" : PATTERN_MINUTE);
    }

    /**
     * The time from {@code start} to {@code now} as "mm:ss", or "H:mm:ss" from an hour on.
     */
    public static String formatDuration(Object now, Object start) {
        Date n = toDate(now);
        Date s = toDate(start);
        if (n == null || s == null) {
            return "00:00";
        }
        long seconds = Math.max(0, (n.getTime() - s.getTime()) / 1000);
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long sec = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", h, m, sec);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, sec);
    }

    /**
     * A number of minutes as "N分钟", or "H小时M分钟" from an hour on; "" when it is not a number.
     */
    public static String formatMinutes(String minutes) {
        if (TextUtils.isEmpty(minutes)) {
            return "";
        }
        long total;
        try {
            total = Math.round(Double.parseDouble(minutes.trim()));
        } catch (NumberFormatException e) {
            return minutes;
        }
        if (total >= 60) {
            long m = total % 60;
            return total / 60 + "小时" + (m > 0 ? m + "分钟" : "");
        }
        return total + "分钟";
    }

    /**
     * The time left from {@code now} to {@code deadline}, e.g. "1天2小时5分钟"; "" when the
     * deadline has passed or either time is unreadable.
     */
    public static String getRemainingTime(String deadline, String now) {
        Date d = toDate(deadline);
        Date n = toDate(now);
        if (d == null || n == null || d.getTime() <= n.getTime()) {
            return "";
        }
        long diff = d.getTime() - n.getTime();
        long days = diff / DAY;
        long hours = diff % DAY / HOUR;
        long minutes = diff % HOUR / MINUTE;
        StringBuilder builder = new StringBuilder();
        if (days > 0) {
            builder.append(days).append("天");
        }
        if (hours > 0) {
            builder.append(hours).append("小时");
        }
        if (minutes > 0 || builder.length() == 0) {
            builder.append(minutes).append("分钟");
        }
        return builder.toString();
    }

    /**
     * A date text as "yyyy-MM-dd HH:mm:ss", so texts compare like the dates; "" when unreadable.
     */
    public static String normalizeDate(String text) {
        Date date = toDate(text);
        return date == null ? "" : formatDate(date, PATTERN_SECOND);
    }

    // ------------------------------------------------------------------ weekdays

    /**
     * "星期一" ... "星期日"; "" when unreadable.
     */
    public static String getChineseWeekday(Object date) {
        Date d = toDate(date);
        if (d == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return WEEKDAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The weekday of a date text read in the pattern (any pattern when "").
     */
    public static String getWeekdayOf(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Date date = TextUtils.isEmpty(pattern) ? toDate(text) : parseDateWithFallback(
                text.length() > pattern.length() ? text.substring(0, pattern.length()) : text, pattern);
        return getChineseWeekday(date);
    }

    public static String getWeek(String text, String pattern) {
        return getWeekdayOf(text, pattern);
    }

    public static String getWeekText(Date date) {
        return getChineseWeekday(date);
    }

    // ------------------------------------------------------------------ fields of a date

    public static int getYear(Object date) {
        return parseCalendar(date).get(Calendar.YEAR);
    }

    /**
     * The month, 1 to 12.
     */
    public static int getMonth(Object date) {
        return parseCalendar(date).get(Calendar.MONTH) + 1;
    }

    public static int getDayOfMonth(Object date) {
        return parseCalendar(date).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The first day of the calendar's month as yyyy-MM-dd.
     */
    public static String formatFirstDayOfMonth(Calendar calendar) {
        return getFirstDayOfMonth(calendar, PATTERN_DATE);
    }

    public static String formatLastDayOfMonth(Calendar calendar) {
        return getLastDayOfMonth(calendar, PATTERN_DATE);
    }

    /**
     * The first day of the date's month as yyyy-MM-dd; a text date is read in the pattern.
     */
    public static String getFirstDayOfMonth(Object date, String pattern) {
        Calendar c = parseCalendar(date instanceof String ? parseDateWithFallback((String) date, pattern) : date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return formatDate(c.getTime(), PATTERN_DATE);
    }

    public static String getLastDayOfMonth(Object date, String pattern) {
        Calendar c = parseCalendar(date instanceof String ? parseDateWithFallback((String) date, pattern) : date);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return formatDate(c.getTime(), PATTERN_DATE);
    }

    // ------------------------------------------------------------------ arithmetic

    public static Date addDays(Date date, int days) {
        Calendar c = parseCalendar(date != null ? date : new Date());
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    public static Date addMonths(Date date, int months) {
        Calendar c = parseCalendar(date != null ? date : new Date());
        c.add(Calendar.MONTH, months);
        return c.getTime();
    }

    /**
     * The day after the date (now when unreadable).
     */
    public static Date getNextDay(Object date) {
        Date d = toDate(date);
        return addDays(d != null ? d : new Date(), 1);
    }

    public static Date getTomorrowOf(Object date) {
        return getNextDay(date);
    }

    public static Date getPreviousDay(Object date) {
        Date d = toDate(date);
        return addDays(d != null ? d : new Date(), -1);
    }

    public static Date getTomorrow() {
        return addDays(new Date(), 1);
    }

    public static Date getDayAfterTomorrow() {
        return addDays(new Date(), 2);
    }

    /**
     * A year from now.
     */
    public static Date getNextYear() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, 1);
        return c.getTime();
    }

    // ------------------------------------------------------------------ comparisons

    private static Calendar dayStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Calendar days from {@code start} to {@code end} (negative when end is earlier); 0 when
     * either is unreadable.
     */
    public static int daysBetween(Object start, Object end) {
        Date s = toDate(start);
        Date e = toDate(end);
        if (s == null || e == null) {
            return 0;
        }
        long diff = dayStart(e).getTimeInMillis() - dayStart(s).getTimeInMillis();
        return (int) Math.round(diff / (double) DAY);
    }

    public static int getDaysBetween(Object start, Object end) {
        return daysBetween(start, end);
    }

    /**
     * Whole minutes from {@code start} to {@code end}; 0 when either is null.
     */
    public static long minutesBetween(Date start, Date end) {
        if (start == null || end == null) {
            return 0;
        }
        return (end.getTime() - start.getTime()) / MINUTE;
    }

    /**
     * Whole seconds from {@code second} to {@code first} (first minus second), as an absolute
     * value; Long.MAX_VALUE when either is unreadable.
     */
    public static long secondsBetweenStrings(String first, String second) {
        Date a = toDate(first);
        Date b = toDate(second);
        if (a == null || b == null) {
            return Long.MAX_VALUE;
        }
        return Math.abs(a.getTime() - b.getTime()) / 1000;
    }

    /**
     * first minus second in days (calendar days), as text; "" when either is unreadable.
     */
    public static String daysBetweenStrings(String first, String second) {
        if (toDate(first) == null || toDate(second) == null) {
            return "";
        }
        return String.valueOf(daysBetween(second, first));
    }

    /**
     * first minus second in whole hours, as text; "" when either is unreadable.
     */
    public static String hoursBetweenStrings(String first, String second) {
        Date a = toDate(first);
        Date b = toDate(second);
        if (a == null || b == null) {
            return "";
        }
        return String.valueOf((a.getTime() - b.getTime()) / HOUR);
    }

    /**
     * first minus second in whole minutes, as text; "" when either is unreadable.
     */
    public static String minutesBetweenStrings(String first, String second) {
        Date a = toDate(first);
        Date b = toDate(second);
        if (a == null || b == null) {
            return "";
        }
        return String.valueOf((a.getTime() - b.getTime()) / MINUTE);
    }

    /**
     * first minus second in whole months, as text; "" when either is unreadable.
     */
    public static String monthsBetween(String first, String second) {
        Date a = toDate(first);
        Date b = toDate(second);
        if (a == null || b == null) {
            return "";
        }
        Calendar ca = parseCalendar(a);
        Calendar cb = parseCalendar(b);
        int months = (ca.get(Calendar.YEAR) - cb.get(Calendar.YEAR)) * 12
                + ca.get(Calendar.MONTH) - cb.get(Calendar.MONTH);
        // A month counts only when its day has been reached.
        if (months > 0 && ca.get(Calendar.DAY_OF_MONTH) < cb.get(Calendar.DAY_OF_MONTH)) {
            months--;
        } else if (months < 0 && ca.get(Calendar.DAY_OF_MONTH) > cb.get(Calendar.DAY_OF_MONTH)) {
            months++;
        }
        return String.valueOf(months);
    }

    /**
     * 1 when {@code first} is later than {@code second}, 0 when equal, -1 when earlier (also -1
     * when either is unreadable).
     */
    public static int compareTime(String first, String second) {
        Date a = toDate(first);
        Date b = toDate(second);
        if (a == null || b == null) {
            return -1;
        }
        return Long.compare(a.getTime(), b.getTime());
    }

    /**
     * Order of two days: 1 when {@code first} is after {@code second}, 2 on the same day, 3 when
     * {@code first} is before {@code second}; 0 when either is unreadable.
     */
    public static int compareDateOrder(String first, String second) {
        Date a = toDate(first);
        Date b = toDate(second);
        if (a == null || b == null) {
            return 0;
        }
        int days = daysBetween(a, b);
        return days < 0 ? 1 : (days == 0 ? 2 : 3);
    }

    public static boolean isSameDay(Object first, Object second) {
        Date a = toDate(first);
        Date b = toDate(second);
        return a != null && b != null && daysBetween(a, b) == 0;
    }

    public static boolean isSameDate(Object first, Object second) {
        return isSameDay(first, second);
    }

    public static boolean isSameMonth(Object first, Object second) {
        Date a = toDate(first);
        Date b = toDate(second);
        if (a == null || b == null) {
            return false;
        }
        Calendar ca = parseCalendar(a);
        Calendar cb = parseCalendar(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.MONTH) == cb.get(Calendar.MONTH);
    }

    public static boolean isSameYear(Object first, Object second) {
        Date a = toDate(first);
        Date b = toDate(second);
        return a != null && b != null && getYear(a) == getYear(b);
    }

    public static boolean isToday(Object date) {
        return isSameDay(date, new Date());
    }

    public static boolean isTomorrow(Object date) {
        Date d = toDate(date);
        return d != null && daysBetween(new Date(), d) == 1;
    }

    public static boolean isDayAfterTomorrow(Object date) {
        Date d = toDate(date);
        return d != null && daysBetween(new Date(), d) == 2;
    }

    public static boolean isBeforeToday(Object date) {
        Date d = toDate(date);
        return d != null && daysBetween(new Date(), d) < 0;
    }

    public static boolean isThisYear(Object date) {
        Date d = toDate(date);
        return d != null && getYear(d) == getYear(new Date());
    }

    /**
     * True for a time before 6 o'clock in the morning.
     */
    public static boolean isEarlyMorning(Object date) {
        Date d = toDate(date);
        return d != null && parseCalendar(d).get(Calendar.HOUR_OF_DAY) < 6;
    }

    /**
     * True when {@code date} lies within [start, end] (either bound may be null: open).
     */
    public static boolean isBetween(Object date, Object start, Object end) {
        Date d = toDate(date);
        if (d == null) {
            return false;
        }
        Date s = toDate(start);
        Date e = toDate(end);
        return (s == null || !d.before(s)) && (e == null || !d.after(e));
    }
}
