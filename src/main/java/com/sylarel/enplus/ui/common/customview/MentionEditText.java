/*
 * Marks each mention as a range of the editable text with a private MentionSpan that holds its
 * bean, plus a color span. insertSpecialStr sets both spans over the inserted text. getContentList
 * walks the mention spans in text order, keeps only those whose text still equals the bean's text,
 * and fills the gaps with new type-0 beans. Backspace reaches deleteMentionBeforeCursor in two
 * ways: through key events, from onKeyDown and the input-connection wrapper, and through
 * deleteSurroundingText, used by keyboards that delete text directly. Each route removes the whole
 * mention when one ends at a collapsed cursor.
 */
package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.sylarel.enplus.ui.model.bean.OneContentBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * An edit text that takes mentions ("@name"): {@link #insertSpecialStr} puts one in at the
 * cursor, colored; a mention is deleted as a whole by one backspace; {@link #getContentList()}
 * gives the text in order: the typed runs (type 0) and the mentions still whole in it.
 */
public class MentionEditText extends android.support.v7.widget.AppCompatEditText {

    public MentionEditText(Context context) {
        this(context, null);
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Inserts the mention's text at the cursor (replacing any selection). */
    public void insertSpecialStr(OneContentBean content) {
        if (content == null || TextUtils.isEmpty(content.getText())) {
            return;
        }
        String text = content.getText();
        SpannableString spannable = new SpannableString(text);
        // The default color is used when the bean gives no color or a string that Color.parseColor
        // rejects.
        int color = Color.parseColor("#333333");
        if (!TextUtils.isEmpty(content.getInsertColor())) {
            try {
                color = Color.parseColor(content.getInsertColor());
            } catch (IllegalArgumentException e) {
                // keeps the default color
            }
        }
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the spans, so a mention's
        // range does not grow as the user types next to it.
        spannable.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new MentionSpan(content), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Editable editable = getText();
        // The selection can be -1 when there is none; it is clamped to 0, and the end is kept no
        // earlier than the start.
        int start = Math.max(0, getSelectionStart());
        int end = Math.max(start, getSelectionEnd());
        editable.replace(start, end, spannable);
        // Puts the cursor right after the inserted mention, kept within the text length.
        setSelection(Math.min(editable.length(), start + text.length()));
    }

    /** The text in order: the typed runs as plain text (type 0), the mentions still whole. */
    public List<OneContentBean> getContentList() {
        final Editable editable = getText();
        MentionSpan[] spans = editable.getSpans(0, editable.length(), MentionSpan.class);
        // getSpans does not promise text order, so the spans are sorted by start position before
        // the gaps between them are cut out.
        Arrays.sort(spans, new Comparator<MentionSpan>() {
            @Override
            public int compare(MentionSpan a, MentionSpan b) {
                return editable.getSpanStart(a) - editable.getSpanStart(b);
            }
        });
        List<OneContentBean> list = new ArrayList<>();
        int typed = 0;
        for (MentionSpan span : spans) {
            int start = editable.getSpanStart(span);
            int end = editable.getSpanEnd(span);
            // A span is skipped when it has left the text or its text was edited so it no longer
            // equals the bean's text; its characters then become part of the surrounding typed
            // run. For example, "hi @Ann ok" with a span over 3..7 gives "hi ", the mention bean,
            // and " ok".
            if (start >= 0 && TextUtils.equals(editable.subSequence(start, end), span.content.getText())) {
                addTyped(list, editable, typed, start);
                list.add(span.content);
                // The next typed run starts where this mention ends.
                typed = end;
            }
        }
        addTyped(list, editable, typed, editable.length());
        return list;
    }

    private static void addTyped(List<OneContentBean> list, Editable editable, int start, int end) {
        // Empty gaps, such as two mentions side by side or a mention at either end, add no bean.
        if (end > start) {
            OneContentBean text = new OneContentBean();
            text.setType(0);
            text.setText(editable.subSequence(start, end).toString());
            list.add(text);
        }
    }

    /** Removes the whole mention ending at the cursor; false if there is none. */
    private boolean deleteMentionBeforeCursor() {
        Editable editable = getText();
        int cursor = getSelectionStart();
        // With a range selected, the normal deletion of the selection applies.
        if (cursor != getSelectionEnd()) {
            return false;
        }
        for (MentionSpan span : editable.getSpans(0, editable.length(), MentionSpan.class)) {
            // Only a mention ending exactly at the cursor is removed, and only the first one
            // found.
            if (editable.getSpanEnd(span) == cursor) {
                int start = editable.getSpanStart(span);
                editable.removeSpan(span);
                // Removes the color spans lying over the mention's range before the text itself is
                // deleted.
                for (ForegroundColorSpan color : editable.getSpans(start, cursor, ForegroundColorSpan.class)) {
                    editable.removeSpan(color);
                }
                editable.delete(start, cursor);
                return true;
            }
        }
        return false;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The superclass can return null, for example when the view is not editable; then there is
        // nothing to wrap.
        InputConnection target = super.onCreateInputConnection(outAttrs);
        if (target == null) {
            return null;
        }
        return new InputConnectionWrapper(target, true) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                // Only the down event is taken, so its matching up event still goes through to the
                // editor unchanged.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                        && deleteMentionBeforeCursor()) {
                    return true;
                }
                return super.sendKeyEvent(event);
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // Many soft keyboards send backspace as a one-character deleteSurroundingText
                // instead of a key event, so that path is also checked here.
                if (beforeLength == 1 && afterLength == 0 && deleteMentionBeforeCursor()) {
                    return true;
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Covers backspace from a hardware keyboard, which arrives as a key event on the view.
        if (keyCode == KeyEvent.KEYCODE_DEL && deleteMentionBeforeCursor()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Marks the text of one mention. */
    private static class MentionSpan {

        /**
         * The bean passed to insertSpecialStr; getContentList returns this same object.
         */
        final OneContentBean content;

        MentionSpan(OneContentBean content) {
            this.content = content;
        }
    }
}
