package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The two buttons side by side at the bottom of a screen (e.g. 取消 / 确定, 评价 / 投诉); each
 * press goes to the {@link TwoButtonOnClickListener}.
 */
public class TwoButtonBottonView extends LinearLayout implements View.OnClickListener {

    private final TextView leftBtn;
    private final TextView rightBtn;
    private TwoButtonOnClickListener listener;

    public TwoButtonBottonView(Context context) {
        this(context, null);
    }

    public TwoButtonBottonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        leftBtn = createButton(Color.WHITE, Color.parseColor("#333333"));
        rightBtn = createButton(Color.parseColor("#12B7F5"), Color.WHITE);
        addView(leftBtn, new LayoutParams(0, height, 1));
        addView(rightBtn, new LayoutParams(0, height, 1));
    }

    private TextView createButton(int background, int textColor) {
        TextView button = new TextView(getContext());
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setBackgroundColor(background);
        button.setTextColor(textColor);
        button.setOnClickListener(this);
        return button;
    }

    public void setButtonText(String leftText, String rightText) {
        leftBtn.setText(leftText);
        rightBtn.setText(rightText);
    }

    /**
     * @param leftBackground background drawable of the left button
     * @param rightBackground background drawable of the right button
     * @param leftTextColor colour resource of the left button's text
     */
    public void setButtonTextColor(int leftBackground, int rightBackground, int leftTextColor) {
        leftBtn.setBackgroundResource(leftBackground);
        rightBtn.setBackgroundResource(rightBackground);
        leftBtn.setTextColor(getResources().getColor(leftTextColor));
    }

    /** Whether the left button (upload) is offered. */
    public void setHasOnLoad(boolean hasOnLoad) {
        leftBtn.setVisibility(hasOnLoad ? VISIBLE : GONE);
    }

    public void setListener(TwoButtonOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == leftBtn) {
            listener.leftOnClickAction();
        } else {
            listener.rightOnClickAction();
        }
    }

    public interface TwoButtonOnClickListener {
        void leftOnClickAction();

        void rightOnClickAction();
    }
}
