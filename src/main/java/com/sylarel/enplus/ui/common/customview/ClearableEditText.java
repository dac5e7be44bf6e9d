/*
 * Adds a clear icon and an optional drawn prefix to an edit text. The icon lives in the right
 * compound-drawable slot and is put in or taken out by updateClearIcon, which the text watcher,
 * focus changes and the setters all call, so it shows only while deleting is allowed, the field is
 * editable, focused and not empty. Touch handling reads that same slot to decide whether a tap at
 * the right end empties the text. The prefix stays out of the text because the left padding is
 * widened by its width and it is painted separately in onDraw.
 */
package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sylarel.enplus.R;

/**
 * An input with a clear icon at its right end: shown while it has focus and holds text, a tap on
 * it empties the input. Every change of the text is reported to the
 * {@link OnEditChangeDelegate}. Optionally a fixed prefix (e.g. "￥") is drawn before the text.
 */
public class ClearableEditText extends AppCompatEditText implements TextWatcher {

    /**
     * Taken from the layout's right drawable when one is set, otherwise the delete icon; held here
     * because the right slot is emptied whenever the icon is hidden.
     */
    private Drawable clearDrawable;
    private boolean needUseDelete = true;
    private boolean canEdit = true;
    private boolean hasFocus;
    private OnEditChangeDelegate onEditChangeDelegate;
    private String preFixText;
    /**
     * Left padding as it was before any prefix widening, so that repeated setPreFixText calls
     * replace the extra width instead of adding to it.
     */
    private int basePaddingLeft;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.mipmap.icon_delete);
        }
        // The icon is a square scaled from the text size: 40px text gives a 48px icon.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        basePaddingLeft = getPaddingLeft();
        setClearIconVisible(false);
        addTextChangedListener(this);
    }

    /** Whether the clear icon is offered at all. */
    public void setNeedUseDelete(boolean needUseDelete) {
        this.needUseDelete = needUseDelete;
        updateClearIcon();
    }

    /** "false" makes the input read-only; anything else editable. */
    public void setCanEdit(String isEdit) {
        canEdit = !"false".equals(isEdit);
        setFocusable(canEdit);
        setFocusableInTouchMode(canEdit);
        updateClearIcon();
    }

    /** A fixed text drawn before the input, not part of getText(). */
    public void setPreFixText(String preFixText) {
        this.preFixText = preFixText;
        // Widening the left padding by the prefix width shifts the typed text right, leaving a gap
        // where onDraw paints the prefix; an empty prefix restores the base padding.
        int extra = TextUtils.isEmpty(preFixText) ? 0 : (int) getPaint().measureText(preFixText);
        setPadding(basePaddingLeft + extra, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        invalidate();
    }

    public void setOnEditChangeDelegate(OnEditChangeDelegate delegate) {
        this.onEditChangeDelegate = delegate;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(preFixText)) {
            Paint paint = getPaint();
            // This is the paint the text itself is drawn with, so its color is restored after the
            // prefix is drawn.
            int color = paint.getColor();
            paint.setColor(getCurrentTextColor());
            // Adding the scroll offset keeps the prefix at the same place on screen while the
            // content scrolls.
            canvas.drawText(preFixText, basePaddingLeft + getScrollX(), getBaseline(), paint);
            paint.setColor(color);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null right drawable means the icon is currently shown; while it is hidden every
        // tap goes to normal editing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area runs from the icon's left edge to the inner edge of the right padding:
            // width 600, total right padding 58 and padding 10 give x from 542 to 590.
            int left = getWidth() - getTotalPaddingRight();
            if (event.getX() >= left && event.getX() <= getWidth() - getPaddingRight()) {
                // Emptying the text runs the watcher, which hides the icon and passes an empty
                // string to the delegate.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        this.hasFocus = focused;
        updateClearIcon();
    }

    private void updateClearIcon() {
        setClearIconVisible(needUseDelete && canEdit && hasFocus && length() > 0);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateClearIcon();
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (onEditChangeDelegate != null) {
            onEditChangeDelegate.onTextChange(s.toString());
        }
    }

    /** Told of every change of the text. */
    public interface OnEditChangeDelegate {
        void onTextChange(String text);
    }
}
