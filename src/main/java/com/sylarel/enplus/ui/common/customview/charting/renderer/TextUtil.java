package com.sylarel.enplus.ui.common.customview.charting.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Text measuring and wrapping for chart labels (which are often Chinese, without spaces, so
 * lines are broken at any character).
 */
final class TextUtil {

    private TextUtil() {
    }

    /** Height of one line of text. */
    static float lineHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /** Distance from a line's top to its baseline. */
    static float ascent(Paint paint) {
        return -paint.getFontMetrics().ascent;
    }

    /**
     * Breaks text into at most maxLines lines no wider than width; when it still does not fit
     * the last line ends in "...".
     */
    static List<String> wrap(String text, Paint paint, float width, int maxLines) {
        List<String> lines = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            return lines;
        }
        int start = 0;
        while (start < text.length() && lines.size() < maxLines) {
            int count = paint.breakText(text, start, text.length(), true, width, null);
            if (count <= 0) {
                count = 1;
            }
            boolean last = lines.size() == maxLines - 1;
            if (last && start + count < text.length()) {
                lines.add(ellipsize(text.substring(start), paint, width));
                return lines;
            }
            lines.add(text.substring(start, start + count));
            start += count;
        }
        return lines;
    }

    /** The text, cut and ended with "..." if it is wider than width. */
    static String ellipsize(String text, Paint paint, float width) {
        if (paint.measureText(text) <= width) {
            return text;
        }
        String dots = "...";
        float room = width - paint.measureText(dots);
        int count = room > 0 ? paint.breakText(text, true, room, null) : 0;
        return text.substring(0, Math.max(0, count)) + dots;
    }
}
