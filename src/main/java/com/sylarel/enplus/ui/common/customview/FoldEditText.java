/*
 * Keeps the whole value and, while the field is unfocused and folding is on, shows a copy cut to
 * the line limit with "..." instead. A text watcher records every edit into originalText, while
 * setDisplay raises settingFolded so the cut copy never replaces it. Gaining focus restores the
 * whole value; losing focus, a width change or new text fold it again, and showingFolded tells
 * getOriginalText whether the visible text is the real value. Folding needs a laid-out width, so
 * it is usually posted rather than run at once.
 */
package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * An input that, with folding on ({@link #setEnableFold(boolean)}), shows a long value cut to its
 * line limit with "..." while it is not being edited; editing shows the whole value again.
 * {@link #getOriginalText()} is always the whole value.
 */
public class FoldEditText extends AppCompatEditText {

    private static final String ELLIPSIS = "...";

    /** Whether a long value is shown folded while not edited. */
    protected boolean enableFold;

    /** true until the first text has been set (subclasses clear it when they have seen it). */
    protected boolean isInitSetText = true;

    private CharSequence originalText = "";
    /**
     * Line limit for the folded copy; 0 or below, or Integer.MAX_VALUE, turns folding off in
     * applyFold.
     */
    private int foldLines;
    private boolean foldLinesSet;
    private boolean showingFolded;
    private boolean settingFolded;

    public FoldEditText(Context context) {
        this(context, null);
    }

    public FoldEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public FoldEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // foldLinesSet has no initializer, so a setMaxLines call made while the superclass
        // constructor ran is still seen here; without one the fold keeps a single line.
        if (!foldLinesSet) {
            foldLines = 1;
        }
        originalText = getText() == null ? "" : getText().toString();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips changes made by setDisplay, so the cut copy never becomes the stored
                // value.
                if (!settingFolded) {
                    originalText = s.toString();
                    showingFolded = false;
                    if (enableFold && !isFocused()) {
                        // Posted so the fold measures the new text after layout; edits made while
                        // focused are never folded.
                        post(foldRunnable);
                    }
                }
            }
        });
    }

    private final Runnable foldRunnable = new Runnable() {
        @Override
        public void run() {
            applyFold();
        }
    };

    public void setEnableFold(boolean enableFold) {
        this.enableFold = enableFold;
        if (enableFold) {
            post(foldRunnable);
        } else {
            showWhole();
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        foldLines = maxLines;
        foldLinesSet = true;
    }

    /** The whole value, also while it is shown folded. */
    public CharSequence getOriginalText() {
        // While folded, the visible text is the cut copy, so the stored value is returned instead.
        return showingFolded ? originalText : (getText() == null ? "" : getText().toString());
    }

    /**
     * Whether the value may not be edited here (then a tap only shows the value). The base
     * class: when it cannot take focus.
     */
    public boolean haEditPower() {
        return !isFocusable();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            showWhole();
        } else if (enableFold) {
            applyFold();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a new width moves the cut point; height changes do not refold.
        if (enableFold && !isFocused() && w != oldw) {
            post(foldRunnable);
        }
    }

    private void showWhole() {
        if (showingFolded) {
            setDisplay(originalText);
            showingFolded = false;
            if (getText() != null) {
                // Puts the caret at the end so editing resumes after the last character.
                setSelection(getText().length());
            }
        }
    }

    private void applyFold() {
        // Width the text may use inside the compound padding; before layout this is 0 or less and
        // nothing is folded.
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (!enableFold || isFocused() || width <= 0) {
            return;
        }
        CharSequence whole = originalText;
        if (TextUtils.isEmpty(whole) || foldLines <= 0 || foldLines == Integer.MAX_VALUE) {
            return;
        }
        TextPaint paint = getPaint();
        StaticLayout layout = new StaticLayout(whole, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        if (layout.getLineCount() <= foldLines) {
            return;
        }
        // With width 300, limit 2 and a four-line layout whose second line holds characters 20 to
        // 42, characters are dropped from 42 downward until characters 20 to end plus "..." fit in
        // 300 and the last kept one is not a newline; the display becomes characters 0 to end plus
        // "...".
        int lineStart = layout.getLineStart(foldLines - 1);
        int end = layout.getLineEnd(foldLines - 1);
        float tail = paint.measureText(ELLIPSIS);
        while (end > lineStart && (paint.measureText(whole, lineStart, end) + tail > width
                || whole.charAt(end - 1) == '\n')) {
            end--;
        }
        setDisplay(whole.subSequence(0, end) + ELLIPSIS);
        showingFolded = true;
    }

    private void setDisplay(CharSequence text) {
        // Raised only for the duration of setText, so the watcher ignores this change.
        settingFolded = true;
        setText(text);
        settingFolded = false;
    }
}
