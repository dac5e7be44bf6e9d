package com.sylarel.enplus.ui.mailbox.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Turns a mail body (HTML) into the one-line markup a mail list row shows through Html.fromHtml.
 */
public class HtmlUtils {

    private static final Pattern HIDDEN_BLOCKS = Pattern.compile(
            "(?is)<(head|style|script|title)[^>]*>.*?</\\1\\s*>");
    private static final Pattern COMMENTS = Pattern.compile("(?s)<!--.*?-->");
    private static final Pattern IMAGES = Pattern.compile("(?i)<img[^>]*>");
    private static final Pattern BREAKS = Pattern.compile(
            "(?i)<br\\s*/?>|</?(p|div|tr|li|h[1-6]|table|ul|ol|blockquote)(\\s[^>]*)?>");
    private static final Pattern SPACES = Pattern.compile("(&nbsp;|\\s)+");

    /**
     * Drops what a preview can't show (head, styles, scripts, comments, images), turns block
     * breaks into spaces and collapses runs of white space, so the row shows the text in one line.
     * Inline markup (bold, links, colours) is kept.
     */
    public static String formatContent(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        String s = HIDDEN_BLOCKS.matcher(html).replaceAll("");
        s = COMMENTS.matcher(s).replaceAll("");
        s = IMAGES.matcher(s).replaceAll("");
        s = BREAKS.matcher(s).replaceAll(" ");
        s = SPACES.matcher(s).replaceAll(" ");
        return s.trim();
    }
}
