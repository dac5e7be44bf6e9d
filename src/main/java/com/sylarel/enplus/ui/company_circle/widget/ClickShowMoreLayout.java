/*
 * Vertical layout that shows a text body capped at a set number of lines, with a toggle label
 * below it that expands the text to all lines and collapses it again. The constructor reads the
 * colour, size, cap and expand label from attributes and builds both TextViews. setText waits for
 * the next draw to compare the line count with the cap and hides the toggle when the text fits.
 * onClick chooses the direction by comparing the toggle's current text with the expand label.
 */
package com.sylarel.enplus.ui.company_circle.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ScreenUtils;

public class ClickShowMoreLayout extends LinearLayout implements View.OnClickListener{
    private int maxLines;
    private String expandLabel;
    private int textColor;
    private int textSize;
    private TextView contentView;
    private TextView toggleView;

    private boolean linesMeasured = false;
    private boolean overflowing;

    public ClickShowMoreLayout(Context context) {
        this(context, null);
    }

    public ClickShowMoreLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickShowMoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //获取本View所有自定义属性的集合
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClickShowMoreLayout);
        //从ta中获取对应属性值即可
        textColor = ta.getColor(3, getResources().getColor(R.color.Z11));
        // The default of 14 is in raw pixels, because getDimensionPixelSize returns px and the
        // size is applied with COMPLEX_UNIT_PX.
        textSize = ta.getDimensionPixelSize(4, 14);
        maxLines = ta.getInt(1, 6);
        expandLabel = ta.getString(0);
        // A missing or empty label attribute falls back to the built-in label.
        if(TextUtils.isEmpty(expandLabel))
            expandLabel = "查看全文";
        ta.recycle();

        initViews(context);
    }

    private void initViews(Context context)
    {
        contentView = new TextView(context);
        toggleView = new TextView(context);

        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        contentView.setTextColor(textColor);
        contentView.setMaxLines(maxLines);
        // Line height is 1.2 times the font's normal spacing, with no extra added.
        contentView.setLineSpacing(0f, 1.2f);

        toggleView.setBackgroundDrawable(ResourceUtils.getDrawable(context, R.drawable.selector_tx_show_more));
        toggleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        toggleView.setTextColor(ResourceUtils.getColor(context, R.color.Z16));
        toggleView.setText(expandLabel);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = ScreenUtils.dpToPx(13.0F);
        toggleView.setLayoutParams(params);
        toggleView.setOnClickListener(this);

        setOrientation(LinearLayout.VERTICAL);
        addView(contentView);
        addView(toggleView);
    }

    @Override
    public void onClick(View v) {
        String buttontxt = ((TextView)v).getText().toString();
        // The direction is decided by the label's text, so the collapse label must differ from
        // expandLabel.
        if(buttontxt.equals(expandLabel)) {
            contentView.setMaxLines(Integer.MAX_VALUE);
            toggleView.setText("收起");
        }
        else {
            contentView.setMaxLines(maxLines);
            toggleView.setText(expandLabel);
        }
    }

    public void setText(String content)
    {
        contentView.setText(content);
        // Resetting the flag makes the new text be measured, not the old result reused.
        linesMeasured = false;
        // The line count is known only after layout, so the check waits for the next pre-draw
        // pass. The listener removes itself after one run, and the draw is not cancelled.
        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                if (!linesMeasured) {
                    overflowing = (contentView.getLineCount() > maxLines);
                    linesMeasured = true;
                }
                toggleView.setVisibility(overflowing ? VISIBLE : GONE);
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    public CharSequence getText()
    {
        return contentView.getText();
    }

}
