package com.sylarel.enplus.ui.trip.route.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Full years of age on a given day, from a birthday or a Chinese ID-card number; used to tell
 * infants (under 2) and children (under 12) apart when booking a flight.
 */
public class AgeCalculator {

    /**
     * Whole years from {@code from} to {@code to}: a year counts only once its anniversary has
     * been reached. 0 when either date is missing or {@code to} is earlier.
     */
    public static int yearsBetween(Date from, Date to) {
        if (from == null || to == null || to.before(from)) {
            return 0;
        }
        Calendar start = Calendar.getInstance();
        start.setTime(from);
        Calendar end = Calendar.getInstance();
        end.setTime(to);
        int years = end.get(Calendar.YEAR) - start.get(Calendar.YEAR);
        if (end.get(Calendar.MONTH) < start.get(Calendar.MONTH)
                || (end.get(Calendar.MONTH) == start.get(Calendar.MONTH)
                && end.get(Calendar.DAY_OF_MONTH) < start.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        return years;
    }

    /**
     * Age on {@code date} (today when null) of someone born on {@code birthDay} (yyyy-MM-dd).
     * An unreadable birthday gives 0.
     */
    public static int getAgeByBirthDay(String birthDay, Date date) {
        Date birth = parse(birthDay.trim(), "yyyy-MM-dd");
        return yearsBetween(birth, date == null ? new Date() : date);
    }

    /**
     * Age on {@code date} (today when null) of the holder of an 18-digit ID-card number, whose
     * digits 7 to 14 are the birthday (yyyyMMdd). Any other number gives 0.
     */
    public static int getAgeByIdNumber(String idNumber, Date date) {
        String id = idNumber.trim();
        if (id.length() != 18) {
            return 0;
        }
        Date birth = parse(id.substring(6, 14), "yyyyMMdd");
        return yearsBetween(birth, date == null ? new Date() : date);
    }

    private static Date parse(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
