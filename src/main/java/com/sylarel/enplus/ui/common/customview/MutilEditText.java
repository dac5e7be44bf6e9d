package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

/**
 * A multi-line input for longer text inside scrolling screens: while the finger is on it and its
 * text is longer than it shows, it scrolls its own text instead of the screen. Its line count and
 * length can be limited ({@link #setMultiText(int, int)}), and it can be made read-only.
 */
public class MutilEditText extends AppCompatEditText {

    private boolean canEdit = true;

    public MutilEditText(Context context) {
        this(context, null);
    }

    public MutilEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MutilEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        setGravity(Gravity.TOP | Gravity.START);
        setVerticalScrollBarEnabled(true);
    }

    /**
     * @param maxLines lines shown at most before the text scrolls
     * @param maxLength characters allowed at most
     */
    public void setMultiText(int maxLines, int maxLength) {
        setMaxLines(maxLines);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /** false: read-only (no focus, no keyboard). */
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
        setFocusable(canEdit);
        setFocusableInTouchMode(canEdit);
        setCursorVisible(canEdit);
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            if (getParent() != null) {
                boolean release = event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL;
                getParent().requestDisallowInterceptTouchEvent(!release);
            }
        } else if (!canEdit) {
            return false;   // read-only with nothing to scroll: the touch is left to the row
        }
        return super.onTouchEvent(event);
    }
}
