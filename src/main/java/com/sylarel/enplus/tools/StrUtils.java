package com.sylarel.enplus.tools;

import android.text.Editable;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Text helpers used all over the app: turning map values into text, checks of user input, and
 * the masked or grouped forms of phone, id and card numbers.
 * <p>
 * Every "to text" method writes null as "" (except the ...OrNull ones, which keep null), and
 * numbers in plain form, so an id read as 123.0 is written "123" and 1.5E7 is "15000000".
 */
public class StrUtils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern TELEPHONE = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$");
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$|^\\d{15}$");
    private static final Pattern HK_MACAU_PERMIT = Pattern.compile("^[HMhm]\\d{8,10}$|^C[A-Za-z]?\\d{7,8}$");
    private static final Pattern CERTIFICATE = Pattern.compile("^[A-Za-z0-9]{5,20}$");
    private static final Pattern URL = Pattern.compile("^(https?|ftp)://[^\\s/$.?#].[^\\s]*$", Pattern.CASE_INSENSITIVE);
    private static final Pattern NUMERIC = Pattern.compile("^[-+]?\\d+(\\.\\d+)?$");
    private static final Pattern INTEGER = Pattern.compile("^[-+]?\\d+$");
    /**
     * Characters a free-text search or address field accepts: letters, digits, Chinese, spaces
     * and common punctuation. Anything else (emoji, control characters, ...) is removed.
     */
    private static final Pattern INVALID_CHARS = Pattern.compile("[^\\p{L}\\p{N}\\s\\u3000-\\u303F\\uFF00-\\uFFEF"
            + ",.;:!?'\"()\\[\\]{}<>@#$%&*+=/\\\\_~^|`-]");
    private static final String[] MESSAGE_KEYS = {"msg", "message", "rspMsg", "resultMsg"};

    // ------------------------------------------------------------------ to text

    /**
     * The value as text: "" for null, numbers in plain form, everything else by toString.
     */
    public static String toStr(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof String) {
            return (String) value;
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                return String.valueOf(d);
            }
            if (d == Math.rint(d) && Math.abs(d) < 1e15) {
                return String.valueOf((long) d);
            }
            BigDecimal decimal = value instanceof Float ? new BigDecimal(value.toString()) : BigDecimal.valueOf(d);
            return decimal.stripTrailingZeros().toPlainString();
        }
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).toPlainString();
        }
        return value.toString();
    }

    public static String valueOf(Object value) {
        return toStr(value);
    }

    public static String asString(Object value) {
        return toStr(value);
    }

    public static String toSafeString(Object value) {
        return toStr(value);
    }

    public static String objToString(Object value) {
        return toStr(value);
    }

    public static String toText(Object value) {
        return toStr(value);
    }

    public static String getString(Object value) {
        return toStr(value);
    }

    public static String safeString(Object value) {
        return toStr(value);
    }

    public static String toStringSafe(Object value) {
        return toStr(value);
    }

    public static String objToStr(Object value) {
        return toStr(value);
    }

    public static String objectToString(Object value) {
        return toStr(value);
    }

    public static String toStringOrEmpty(Object value) {
        return toStr(value);
    }

    public static String toStringValue(Object value) {
        return toStr(value);
    }

    public static String nullToEmpty(Object value) {
        return toStr(value);
    }

    public static String obj2Str(Object value) {
        return toStr(value);
    }

    public static String valueToString(Object value) {
        return toStr(value);
    }

    public static String toHintText(Object value) {
        return toStr(value);
    }

    public static String toDisplayString(Object value) {
        return toStr(value);
    }

    public static String toDisplayText(Object value) {
        return toStr(value);
    }

    public static String asNonNullString(Object value) {
        return toStr(value);
    }

    public static String toNonNullStr(Object value) {
        return toStr(value);
    }

    public static String toNonNullString(Object value) {
        return toStr(value);
    }

    public static String toParamString(Object value) {
        return toStr(value);
    }

    public static String textOf(Object value) {
        return toStr(value);
    }

    /**
     * The value as plain text, numbers without separators.
     */
    public static String toPlainStr(Object value) {
        return stripSeparators(toStr(value));
    }

    public static String objectToValue(Object value) {
        return toStr(value);
    }

    public static String toKey(Object value) {
        return toStr(value);
    }

    public static String normalize(Object value) {
        return toStr(value);
    }

    public static String normalizeValue(Object value) {
        return toStr(value);
    }

    public static String defaultEmpty(Object value) {
        return toStr(value);
    }

    /**
     * The text a dialog's input came back as; "" for none.
     */
    public static String getInputString(Object value) {
        return toStr(value).trim();
    }

    /**
     * A number (or number text) in plain digits without thousands separators.
     */
    public static String toPlainString(Object value) {
        return stripSeparators(toStr(value));
    }

    public static String toPlainNumber(Object value) {
        return stripSeparators(toStr(value));
    }

    public static String getAmountValue(Object value) {
        return stripSeparators(toStr(value));
    }

    /**
     * The value as text, keeping null as null.
     */
    public static String toStringOrNull(Object value) {
        return value == null ? null : toStr(value);
    }

    public static String toStrOrNull(Object value) {
        return toStringOrNull(value);
    }

    public static String toNullableStr(Object value) {
        return toStringOrNull(value);
    }

    // ------------------------------------------------------------------ checks

    /**
     * True for null or "".
     */
    public static boolean isEmpty(Object value) {
        return value == null || toStr(value).length() == 0;
    }

    public static boolean isEmptyStr(Object value) {
        return isEmpty(value);
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    /**
     * True for null, "" or only spaces.
     */
    public static boolean isBlank(Object value) {
        return value == null || toStr(value).trim().length() == 0;
    }

    /**
     * True when both are null, or both are written the same.
     */
    public static boolean isEqual(Object first, Object second) {
        if (first == null || second == null) {
            return first == second;
        }
        return toStr(first).equals(toStr(second));
    }

    /**
     * True when id occurs in ids (such as "12,345") and is not part of a longer id, so "12" is not
     * in "123".
     */
    public static boolean containsId(String ids, String id) {
        if (ids == null || TextUtils.isEmpty(id)) {
            return false;
        }
        int idx = ids.indexOf(id);
        while (idx >= 0) {
            int end = idx + id.length();
            boolean startOk = idx == 0 || !isIdChar(ids.charAt(idx - 1));
            boolean endOk = end == ids.length() || !isIdChar(ids.charAt(end));
            if (startOk && endOk) {
                return true;
            }
            idx = ids.indexOf(id, idx + 1);
        }
        return false;
    }

    private static boolean isIdChar(char c) {
        return Character.isLetterOrDigit(c) || c == '-' || c == '_';
    }

    public static boolean isNumeric(Object value) {
        return value != null && NUMERIC.matcher(toStr(value).trim()).matches();
    }

    /**
     * True for a text of digits only.
     */
    public static boolean isDigits(String text) {
        return text != null && text.matches("\\d+");
    }

    public static boolean isIntegerText(Object value) {
        return value != null && INTEGER.matcher(toStr(value).trim()).matches();
    }

    /**
     * True for a literal a calculation formula returns as it is: a quoted text, a number, or
     * true/false.
     */
    public static boolean isSimpleLiteral(String text) {
        if (text == null) {
            return false;
        }
        String t = text.trim();
        if (t.length() >= 2 && ((t.startsWith("\"") && t.endsWith("\"")) || (t.startsWith("'") && t.endsWith("'")))) {
            String inner = t.substring(1, t.length() - 1);
            return !inner.contains("\"") && !inner.contains("'");
        }
        return isNumeric(t) || "true".equals(t) || "false".equals(t);
    }

    /**
     * True for a value that needs no evaluation: empty, a number, or a text without operators or
     * function calls.
     */
    public static boolean isPlainValue(String value) {
        if (value == null || value.trim().isEmpty()) {
            return true;
        }
        String v = value.trim();
        if (isNumeric(v)) {
            return true;
        }
        return !v.matches(".*[-+*/%()<>=!&|?].*");
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String text) {
        return text != null && MOBILE.matcher(text.replace(" ", "").trim()).matches();
    }

    public static boolean isPhone(String text) {
        return isPhoneNumber(text);
    }

    public static boolean isMobile(String text) {
        return isPhoneNumber(text);
    }

    public static boolean isValidPhone(String text) {
        return isPhoneNumber(text);
    }

    /** A fixed-line number, with or without area code and extension. */
    public static boolean isTelNumber(String text) {
        return text != null && TELEPHONE.matcher(text.replace(" ", "").trim()).matches();
    }

    public static boolean isTelephone(String text) {
        return isTelNumber(text);
    }

    /** A mainland resident id card number (18 characters, or the old 15 digits). */
    public static boolean isValidIdCard(String text) {
        return text != null && ID_CARD.matcher(text.trim()).matches();
    }

    public static boolean isIdCard(String text) {
        return isValidIdCard(text);
    }

    public static boolean isIdCardFormat(String text) {
        return isValidIdCard(text);
    }

    public static boolean isValidHkMacauPermit(String text) {
        return text != null && HK_MACAU_PERMIT.matcher(text.trim()).matches();
    }

    /** Another certificate number: 5 to 20 letters and digits. */
    public static boolean isCertificateFormat(String text) {
        return text != null && CERTIFICATE.matcher(text.trim()).matches();
    }

    public static boolean isValidUrl(String text) {
        return text != null && URL.matcher(text.trim()).matches();
    }

    public static boolean isUrl(String text) {
        return isValidUrl(text);
    }

    /**
     * True when the text has at least one letter and at least one digit.
     */
    public static boolean containsLetterAndDigit(String text) {
        return text != null && text.matches(".*[A-Za-z].*") && text.matches(".*\\d.*");
    }

    /**
     * True when a bank account number is not 12 to 30 digits (spaces ignored).
     */
    public static boolean isInvalidBankCard(String number) {
        if (number == null) {
            return true;
        }
        String digits = number.replace(" ", "");
        return !digits.matches("\\d{12,30}");
    }

    /**
     * True when the input has no characters a text field refuses (emoji and other symbols).
     */
    public static boolean isValidInput(String text) {
        return text == null || !INVALID_CHARS.matcher(text).find();
    }

    public static boolean isInvalidInput(String text) {
        return !isValidInput(text);
    }

    public static boolean isValidText(String text) {
        return isValidInput(text);
    }

    public static boolean isLegalText(String text) {
        return isValidInput(text);
    }

    public static boolean isLegalInput(String text) {
        return isValidInput(text);
    }

    // ------------------------------------------------------------------ cleaning input

    /**
     * The text without the characters a text field refuses.
     */
    public static String cleanText(String text) {
        return text == null ? "" : INVALID_CHARS.matcher(text).replaceAll("");
    }

    /**
     * Removes in place the characters a text field refuses.
     */
    public static void removeInvalidChars(Editable editable) {
        if (editable == null) {
            return;
        }
        for (int i = editable.length() - 1; i >= 0; i--) {
            int start = i;
            char c = editable.charAt(i);
            if (Character.isLowSurrogate(c) && i > 0 && Character.isHighSurrogate(editable.charAt(i - 1))) {
                start = i - 1;
            }
            String piece = editable.subSequence(start, i + 1).toString();
            if (INVALID_CHARS.matcher(piece).find()) {
                editable.delete(start, i + 1);
            }
            i = start;
        }
    }

    public static void filterInput(Editable editable) {
        removeInvalidChars(editable);
    }

    public static void cleanEditable(Editable editable) {
        removeInvalidChars(editable);
    }

    public static void filterIllegalChars(Editable editable) {
        removeInvalidChars(editable);
    }

    public static void trimEditable(Editable editable) {
        removeInvalidChars(editable);
    }

    // ------------------------------------------------------------------ numbers in text

    /**
     * The text without thousands separators and spaces.
     */
    public static String stripSeparators(String text) {
        if (text == null) {
            return "";
        }
        return text.replace(",", "").replace("，", "").replace(" ", "").trim();
    }

    public static String removeSeparators(String text) {
        return stripSeparators(text);
    }

    public static String toDecimalString(Object value) {
        return stripSeparators(toStr(value));
    }

    /**
     * The text typed in an amount field, without separators, for submitting.
     */
    public static String toPlainAmount(String text) {
        return stripSeparators(text);
    }

    /**
     * An amount in plain digits for submitting ("" for null).
     */
    public static String formatAmount(Object value) {
        String text = stripSeparators(toStr(value));
        try {
            return text.isEmpty() ? "" : new BigDecimal(text).toPlainString();
        } catch (NumberFormatException e) {
            return text;
        }
    }

    /**
     * A fraction (as stored, e.g. "0.125") as the percent number shown (e.g. "12.5"); the text
     * itself when it is not a number.
     */
    public static String toPercent(Object value) {
        String text = stripSeparators(toStr(value));
        if (text.isEmpty()) {
            return "";
        }
        try {
            return new BigDecimal(text).movePointRight(2).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return text;
        }
    }

    public static String toPercentValue(Object value) {
        return toPercent(value);
    }

    public static String toPercentNumber(Object value) {
        return toPercent(value);
    }

    /**
     * Like {@link #toPercent(Object)}, but a value that is not a number throws
     * NumberFormatException.
     */
    public static String formatPercent(String value) {
        String text = stripSeparators(value);
        return new BigDecimal(text).movePointRight(2).stripTrailingZeros().toPlainString();
    }

    /**
     * A percent number (e.g. "12.5") as the fraction stored (e.g. "0.125"); the text itself when
     * it is not a number.
     */
    public static String percentToDecimal(String value) {
        String text = stripSeparators(value);
        try {
            return new BigDecimal(text).movePointLeft(2).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return text;
        }
    }

    /**
     * The whole part of a chart axis value (an index into the labels).
     */
    public static int floatToInt(float value) {
        return Math.round(value);
    }

    public static int toInt(float value) {
        return Math.round(value);
    }

    public static double toDouble(Object value) {
        return NumberUtils.toDouble(value);
    }

    /**
     * A period or month number with two digits ("3" gives "03"); other texts as they are.
     */
    public static String formatPeriodNum(Object value) {
        String text = toStr(value).trim();
        if (text.matches("\\d")) {
            return "0" + text;
        }
        return text;
    }

    public static String formatNum(Object value) {
        return formatPeriodNum(value);
    }

    public static String formatNumber(Object value) {
        return formatPeriodNum(value);
    }

    public static String formatTwoDigits(Object value) {
        return formatPeriodNum(value);
    }

    public static String formatMonth(Object value) {
        return formatPeriodNum(value);
    }

    /**
     * An accounting period name ("2019.3" or "2019.3-2019.5") with two-digit period numbers
     * ("2019.03-2019.05").
     */
    public static String formatPeriod(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String[] parts = name.split("-", -1);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                builder.append("-");
            }
            String part = parts[i];
            int dot = part.lastIndexOf('.');
            if (dot >= 0) {
                builder.append(part, 0, dot + 1).append(formatPeriodNum(part.substring(dot + 1)));
            } else {
                builder.append(part);
            }
        }
        return builder.toString();
    }

    // ------------------------------------------------------------------ masks

    private static String mask(String text, int keepStart, int keepEnd) {
        if (text == null) {
            return "";
        }
        String t = text.trim();
        if (t.length() <= keepStart + keepEnd) {
            return t;
        }
        StringBuilder builder = new StringBuilder(t.substring(0, keepStart));
        for (int i = keepStart; i < t.length() - keepEnd; i++) {
            builder.append('*');
        }
        return builder.append(t.substring(t.length() - keepEnd)).toString();
    }

    /** A mobile number with its middle four digits hidden: "138****5678". */
    public static String formatMobile(String mobile) {
        return mask(mobile, 3, 4);
    }

    public static String formatPhone(String phone) {
        return formatMobile(phone);
    }

    /** An id card number with all but the first 3 and last 4 characters hidden. */
    public static String formatIdCard(String number) {
        return mask(number, 3, 4);
    }

    public static String maskIdCard(String number) {
        return formatIdCard(number);
    }

    /** Another certificate number with all but the first 2 and last 2 characters hidden. */
    public static String formatIdNumber(String number) {
        return mask(number, 2, 2);
    }

    public static String formatCertificateNo(String number) {
        return formatIdNumber(number);
    }

    public static String maskIdNumber(String number) {
        return formatIdNumber(number);
    }

    /** An email with the name hidden after its first two characters: "ab****@mail.com". */
    public static String formatEmail(String email) {
        if (email == null) {
            return "";
        }
        int at = email.indexOf('@');
        if (at <= 0) {
            return email;
        }
        String name = email.substring(0, at);
        String shown = name.length() <= 2 ? name.substring(0, 1) : name.substring(0, 2);
        return shown + "****" + email.substring(at);
    }

    /** A bank account with only its last four digits shown: "**** **** **** 1234". */
    public static String formatBankAccount(String number) {
        if (number == null) {
            return "";
        }
        String digits = number.replace(" ", "");
        if (digits.length() <= 4) {
            return digits;
        }
        return "**** **** **** " + digits.substring(digits.length() - 4);
    }

    public static String maskAccountNo(String number) {
        return formatBankAccount(number);
    }

    /**
     * A card number split for a card face: the hidden front ("**** **** ****") and the last
     * four digits; a number of four digits or fewer is one part.
     */
    public static String[] splitCardNumber(String number) {
        String digits = number == null ? "" : number.replace(" ", "");
        if (digits.length() <= 4) {
            return new String[]{digits};
        }
        return new String[]{"**** **** ****", digits.substring(digits.length() - 4)};
    }

    /**
     * The card number in a recognition result (its digits); "" when there is none.
     */
    public static String parseBankCardNumber(String result) {
        if (result == null) {
            return "";
        }
        return result.replaceAll("[^0-9]", "");
    }

    /**
     * A phone number from the contacts: without spaces, dashes and the +86 prefix.
     */
    public static String normalizePhone(String number) {
        if (number == null) {
            return "";
        }
        String n = number.replaceAll("[\\s-]", "");
        if (n.startsWith("+86")) {
            n = n.substring(3);
        } else if (n.startsWith("0086")) {
            n = n.substring(4);
        }
        return n;
    }

    public static String formatPhoneNumber(String number) {
        return normalizePhone(number);
    }

    /**
     * A formatted address without its leading province, city and district, e.g.
     * "北京市朝阳区建国路88号" gives "建国路88号".
     */
    public static String simplifyAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            return "";
        }
        String result = address.replaceFirst("^.{2,8}?(省|自治区|特别行政区)", "");
        result = result.replaceFirst("^.{1,10}?(市|自治州|地区|盟)", "");
        result = result.replaceFirst("^.{1,10}?(区|县|旗)", "");
        return result.isEmpty() ? address : result;
    }

    /**
     * A new id: a random UUID of 32 hex digits without dashes.
     */
    public static String get32UUID() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    // ------------------------------------------------------------------ joining

    /**
     * The items joined with ",".
     */
    public static String listToString(Collection<?> list) {
        if (list == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Object item : list) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(toStr(item));
        }
        return builder.toString();
    }

    public static String join(Collection<?> list) {
        return listToString(list);
    }

    /**
     * The values under {@code key} of the list's maps, joined with ","; with {@code distinct}
     * each value once, and empty values left out.
     */
    public static String joinByKey(List<? extends Map<?, ?>> list, String key, boolean distinct) {
        if (list == null) {
            return "";
        }
        Collection<String> values = distinct ? new LinkedHashSet<String>() : new ArrayList<String>();
        for (Map<?, ?> map : list) {
            if (map == null) {
                continue;
            }
            String value = toStr(map.get(key));
            if (!value.isEmpty()) {
                values.add(value);
            }
        }
        return listToString(values);
    }

    @SuppressWarnings("unchecked")
    public static String joinListValue(List<?> list, String key, boolean distinct) {
        return joinByKey((List<? extends Map<?, ?>>) list, key, distinct);
    }

    public static String joinValues(List<?> list, String key, boolean distinct) {
        return joinListValue(list, key, distinct);
    }

    /**
     * A subject as "code name" (either part may be missing).
     */
    public static String joinCodeName(Object code, Object name) {
        String c = toStr(code);
        String n = toStr(name);
        if (c.isEmpty()) {
            return n;
        }
        return n.isEmpty() ? c : c + " " + n;
    }

    public static String joinCodeNameHint(Object code, Object name) {
        return joinCodeName(code, name);
    }

    /**
     * A params map as JSON ("" for null).
     */
    public static String paramsToString(Object params) {
        return params == null ? "" : JsonUtils.toJson(params);
    }

    /**
     * The message of a reply map: its message entry when it has one, else its entries as
     * "key：value" lines.
     */
    public static String mapToMessage(Map<?, ?> map) {
        if (map == null || map.isEmpty()) {
            return "";
        }
        for (String key : MESSAGE_KEYS) {
            if (map.containsKey(key) && !isBlank(map.get(key))) {
                return toStr(map.get(key));
            }
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (builder.length() > 0) {
                builder.append("\n");
            }
            builder.append(toStr(entry.getKey())).append("：").append(toStr(entry.getValue()));
        }
        return builder.toString();
    }

    public static String mapToString(Map<?, ?> map) {
        return mapToMessage(map);
    }

    public static String formatMap(Map<?, ?> map) {
        return mapToMessage(map);
    }

    public static String fromMap(Map<?, ?> map) {
        return mapToMessage(map);
    }

    public static String getMessage(Map<?, ?> map) {
        return mapToMessage(map);
    }
}
