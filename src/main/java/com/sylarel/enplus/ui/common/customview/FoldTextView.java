package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A text that folds when it is longer than its line limit (3 lines unless
 * {@link #setMaxLines(int)} says otherwise): folded it ends with "...展开", unfolded with "收起";
 * tapping that word switches, and the {@link OpenAndCloseCallback} hears the new state. The full
 * text is set with {@link #setOriginalText} and read back with {@link #getOriginalText()}.
 * <p>
 * In select-field mode ({@link #setModelSelect(boolean)}) a long value ends with "..." only;
 * the caller offers the full value another way.
 */
public class FoldTextView extends AppCompatTextView {

    private static final int DEFAULT_FOLD_LINES = 3;
    private static final String ELLIPSIS = "...";
    private static final String OPEN_SUFFIX = "展开";
    private static final String CLOSE_SUFFIX = "收起";
    private static final int SUFFIX_COLOR = Color.parseColor("#12B7F5");

    private CharSequence originalText = "";
    private int foldLines = DEFAULT_FOLD_LINES;
    private boolean enableFold = true;
    private boolean isOpen;
    private boolean modelSelect;
    private boolean processTouch;
    private boolean canScrollMeasure;
    private OpenAndCloseCallback openAndCloseCallback;
    private int lastWidth = -1;
    private boolean inLayoutText;

    public FoldTextView(Context context) {
        this(context, null);
    }

    public FoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CharSequence text = getText();
        if (!TextUtils.isEmpty(text)) {
            originalText = text;
        }
    }

    /** The whole text; it is shown folded or not as the state says. */
    public void setOriginalText(CharSequence text) {
        originalText = text == null ? "" : text;
        lastWidth = -1;
        inLayoutText = true;
        super.setText(originalText, BufferType.NORMAL);
        inLayoutText = false;
        requestLayout();
    }

    public CharSequence getOriginalText() {
        return originalText;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!inLayoutText) {
            originalText = text == null ? "" : text;
            lastWidth = -1;
        }
        super.setText(text, type);
    }

    /** The number of lines a folded text keeps. */
    @Override
    public void setMaxLines(int maxLines) {
        foldLines = maxLines;
        lastWidth = -1;
        requestLayout();
    }

    /** Whether a long text folds at all. */
    public void setEnableFold(boolean enableFold) {
        this.enableFold = enableFold;
        lastWidth = -1;
        requestLayout();
    }

    /** The state to start with: true unfolded, false folded. */
    public void setDefaultSuffix(boolean open) {
        this.isOpen = open;
        lastWidth = -1;
        requestLayout();
    }

    public void setDefaultSuffix(Boolean open) {
        setDefaultSuffix(open != null && open);
    }

    /** Select-field mode: a long value ends with "..." and has no 展开/收起. */
    public void setModelSelect(boolean modelSelect) {
        this.modelSelect = modelSelect;
        lastWidth = -1;
        requestLayout();
    }

    /**
     * Lets the view handle taps on 展开/收起 itself, so it can sit in list rows whose own clicks
     * still work.
     */
    public void setIsProcessTouch() {
        this.processTouch = true;
    }

    /**
     * When the parent gives no width to measure against (inside a horizontal scroller), measure
     * against the screen width.
     */
    public void setCanScrollMeasure(boolean canScrollMeasure) {
        this.canScrollMeasure = canScrollMeasure;
    }

    public void setOpenAndCloseCallback(OpenAndCloseCallback callback) {
        this.openAndCloseCallback = callback;
    }

    public boolean isOpen() {
        return isOpen;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED && canScrollMeasure) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available > 0 && available != lastWidth) {
            lastWidth = available;
            inLayoutText = true;
            super.setText(buildDisplayText(available), BufferType.SPANNABLE);
            inLayoutText = false;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** The text to show for this width: whole, or cut with its suffix. */
    private CharSequence buildDisplayText(int width) {
        CharSequence text = originalText;
        if (!enableFold || TextUtils.isEmpty(text) || foldLines <= 0) {
            return text;
        }
        TextPaint paint = getPaint();
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        if (layout.getLineCount() <= foldLines) {
            return text;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (isOpen && !modelSelect) {
            builder.append(text).append(' ');
            appendSuffix(builder, CLOSE_SUFFIX);
            return builder;
        }
        String tail = modelSelect ? ELLIPSIS : ELLIPSIS + OPEN_SUFFIX;
        float tailWidth = paint.measureText(tail);
        int lineStart = layout.getLineStart(foldLines - 1);
        int end = layout.getLineEnd(foldLines - 1);
        // Shorten the last kept line until the tail fits behind it.
        while (end > lineStart && (paint.measureText(text, lineStart, end) + tailWidth > width
                || text.charAt(end - 1) == '\n')) {
            end--;
        }
        builder.append(text.subSequence(0, end)).append(ELLIPSIS);
        if (!modelSelect) {
            appendSuffix(builder, OPEN_SUFFIX);
        }
        return builder;
    }

    private void appendSuffix(SpannableStringBuilder builder, String suffix) {
        int start = builder.length();
        builder.append(suffix);
        builder.setSpan(new ForegroundColorSpan(SUFFIX_COLOR), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new SuffixSpan(), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void toggle() {
        isOpen = !isOpen;
        int width = lastWidth;
        lastWidth = -1;
        requestLayout();
        if (openAndCloseCallback != null) {
            Layout layout = getLayout();
            int lines = layout == null ? 0 : layout.getLineCount();
            if (width > 0) {
                lines = new StaticLayout(buildDisplayText(width), getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                        getLineSpacingMultiplier(), getLineSpacingExtra(), false).getLineCount();
            }
            openAndCloseCallback.onOpenAndClose(lines, isOpen);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence text = getText();
        Layout layout = getLayout();
        if (enableFold && !modelSelect && text instanceof Spanned && layout != null) {
            int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
            int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            SuffixSpan[] spans = ((Spanned) text).getSpans(offset, offset, SuffixSpan.class);
            if (spans.length > 0 && x <= layout.getLineRight(line)) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    toggle();
                }
                return true;
            }
        }
        if (processTouch) {
            // Not on the suffix: leave the tap to the row this text sits in.
            return false;
        }
        return super.onTouchEvent(event);
    }

    /** Marks the 展开/收起 word. */
    private static class SuffixSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }

    /** Told when the text was folded or unfolded. */
    public interface OpenAndCloseCallback {
        /**
         * @param lines the number of lines the text now takes
         * @param isOpen true: unfolded
         */
        void onOpenAndClose(int lines, boolean isOpen);
    }
}
