package com.sylarel.enplus.ui.chat.ui.pub.emoji;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.text.util.Linkify;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows emoji tags ("[微笑]") in chat texts as their emoji, and makes links in them tappable.
 */
public class MoonUtil {

    private static final Pattern TAG_PATTERN = Pattern.compile("\\[[^\\[\\]]{1,4}\\]");

    private MoonUtil() {
    }

    /**
     * Draws an emoji in place of its tag; the text itself keeps the tag, so it is sent and stored
     * as written.
     */
    private static class EmojiSpan extends ReplacementSpan {
        private final String emoji;
        private final float scale;

        EmojiSpan(String emoji, float scale) {
            this.emoji = emoji;
            this.scale = scale;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            float old = paint.getTextSize();
            paint.setTextSize(old * scale);
            int width = (int) Math.ceil(paint.measureText(emoji));
            if (fm != null) {
                paint.getFontMetricsInt(fm);
            }
            paint.setTextSize(old);
            return width;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            float old = paint.getTextSize();
            paint.setTextSize(old * scale);
            canvas.drawText(emoji, x, y, paint);
            paint.setTextSize(old);
        }
    }

    /**
     * Puts emoji spans over the tags found in text, from start on, into the builder holding that
     * text.
     */
    public static void setSpannableEmoticons(Context context, String text, int start, SpannableStringBuilder builder) {
        if (TextUtils.isEmpty(text) || builder == null) {
            return;
        }
        Matcher m = TAG_PATTERN.matcher(text);
        while (m.find()) {
            if (m.start() < start || m.end() > builder.length()) {
                continue;
            }
            String emoji = EmojiManager.getEmoji(m.group());
            if (emoji != null) {
                builder.setSpan(new EmojiSpan(emoji, 1f), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static SpannableString makeSpannable(String text, float scale) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text)) {
            return spannable;
        }
        Matcher m = TAG_PATTERN.matcher(text);
        while (m.find()) {
            String emoji = EmojiManager.getEmoji(m.group());
            if (emoji != null) {
                spannable.setSpan(new EmojiSpan(emoji, scale <= 0 ? 1f : scale), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * The text with its emoji shown and its web links marked (align is not used).
     */
    public static CharSequence identifyFaceExpressionAndUrlTags(Context context, String text, int align) {
        SpannableString spannable = makeSpannable(text, 1f);
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        return spannable;
    }

    /**
     * Shows the text with its emoji and tappable links in the text view of a message going in
     * direction.
     */
    public static void identifyFaceExpressionAndUrlTags(Context context, View textView, MsgDirectionEnum direction, String text, int align) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(identifyFaceExpressionAndUrlTags(context, text, align));
        }
    }

    /**
     * Shows the text with its emoji, drawn at scale times the text size.
     */
    public static void identifyFaceExpression(Context context, View textView, String text, int align, float scale) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(makeSpannable(text, scale <= 0.5f ? 1f : scale));
        }
    }

    public static void identifyFaceExpression(Context context, View textView, String text, int align) {
        identifyFaceExpression(context, textView, text, align, 1f);
    }

    /**
     * Puts emoji spans over the tags typed or inserted into the edited text between start and
     * start + count.
     */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
        if (editable == null || count <= 0 || editable.length() < start + count) {
            return;
        }
        String text = editable.toString();
        int from = Math.max(0, start - 6);
        int to = Math.min(text.length(), start + count + 6);
        Matcher m = TAG_PATTERN.matcher(text.substring(from, to));
        while (m.find()) {
            String emoji = EmojiManager.getEmoji(m.group());
            if (emoji == null) {
                continue;
            }
            int s = from + m.start();
            int e = from + m.end();
            if (editable.getSpans(s, e, EmojiSpan.class).length == 0) {
                editable.setSpan(new EmojiSpan(emoji, 1f), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
