/*
 * Folds a text view to four lines with a toggle underneath. setText first lets the text take all
 * its lines, then after a post reads the line count to decide whether the toggle is needed;
 * applyState turns the collapsed flag and the toggle's visibility into a line limit and a label.
 * Both paths call ensureViews first, so the views exist whether the widget was inflated or built
 * in code.
 */
package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;

/**
 * A long text shown folded to a few lines, with a "展开"/"收起" toggle below it when it is
 * longer. The text view is the child with id {@code expandable_text} (made here when the layout
 * has none).
 */
public class ExpandableTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 4;

    private TextView textView;
    private TextView toggleView;
    private boolean collapsed = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureViews();
    }

    private void ensureViews() {
        // Both onFinishInflate and setText come here, and this check keeps the toggle from being
        // added twice.
        if (textView != null) {
            return;
        }
        View child = findViewById(R.id.expandable_text);
        if (child instanceof TextView) {
            textView = (TextView) child;
        } else {
            textView = new TextView(getContext());
            textView.setId(R.id.expandable_text);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Added after the text view in a vertical layout, so it sits below the text.
        toggleView = new TextView(getContext());
        toggleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        toggleView.setTextColor(Color.parseColor("#FF677EA3"));
        toggleView.setGravity(Gravity.END);
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collapsed = !collapsed;
                applyState();
            }
        });
        addView(toggleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Sets the text, folded; the toggle shows when it needs more lines than the folded ones. */
    public void setText(CharSequence text) {
        ensureViews();
        collapsed = true;
        // Lifting the limit first lets the posted check count every line of the new text, not the
        // folded count left from earlier text.
        textView.setMaxLines(Integer.MAX_VALUE);
        textView.setText(text);
        // The line count exists only after layout, hence the post. With 6 lines, 6 > 4 shows the
        // toggle and the text is cut to 4 lines with the unfold label.
        textView.post(new Runnable() {
            @Override
            public void run() {
                boolean longText = textView.getLineCount() > COLLAPSED_LINES;
                toggleView.setVisibility(longText ? VISIBLE : GONE);
                applyState();
            }
        });
    }

    private void applyState() {
        // A hidden toggle means the text fits, so it is never cut and the label is left as it is.
        if (toggleView.getVisibility() != VISIBLE) {
            textView.setMaxLines(Integer.MAX_VALUE);
            return;
        }
        textView.setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
        toggleView.setText(collapsed ? "展开" : "收起");
    }
}
