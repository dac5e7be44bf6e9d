/*
 * Rewrites its children's widths and weights once after a layout pass, so short content wraps and
 * long text shares the space. onLayout records the laid-out width, and computeChildFlags marks
 * each child short or wide. The flags combined by OR decide whether every child is treated alike
 * or each by its own flag. canRefresh limits this to one run until setCanRefeshLayout(true) is
 * called again.
 */
package com.sylarel.enplus.ui.model.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.frame.skin.ResourceUtils;

import java.util.ArrayList;

/**
 * 会根据child的可见性、内容、以及layout的宽度，自动调整child的参数以达到显示上的美化效果
 */
public class VaryWeightLinearLayout extends LinearLayout{
    /**
     * SHORT_FLAG and WIDE_FLAG sit in separate bits, so ORing both gives CENTER_FLAG (0x11), the
     * mixed case.
     */
    private final int SHORT_FLAG = 0x01;  // 短布局标志，child的宽度使用wrap_content
    private final int WIDE_FLAG = 0x10;   // 宽布局标志，child的大小根据layout_weight来确定
    private final int CENTER_FLAG = 0x11; // 长短混合
    private int parentWidth;
    /**
     * Cleared at the start of each refresh and then ORed, so flags reflect only the current children.
     */
    private int layoutFlags = 0x00;       // layout的标志位，用来表示layout的所有子view的组合状态
    private boolean canRefresh = true;         // 可以在外部一次性刷新布局，刷新完了为false
    private ArrayList<Integer> childFlags = new ArrayList<>();   // child的标志list


    public VaryWeightLinearLayout(Context context) {
        super(context);
        ResourceUtils.applySkin(this, null, 0);
    }

    public VaryWeightLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ResourceUtils.applySkin(this, attrs, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (canRefresh) {
            // canRefresh is cleared before setLayoutParams, which requests another layout; without
            // this, that next pass would redo this work.
            canRefresh = false;
            // parentWidth must be set before computeChildFlags, which compares each text estimate
            // against it.
            parentWidth = r - l;
            int count = getChildCount();
            computeChildFlags(count);   // 计算每个child的标志位,形成一个集合childFlags
            for (int i = 0; i < count; i ++) {
                View v = getChildAt(i);
                LayoutParams params = (LayoutParams) v.getLayoutParams();
                // In the all-short case, TextViews passing the gravity check wrap their content
                // and the other children split the leftover width at weight 1. In the all-wide
                // case every child gets width 0 and weight 1, so all take equal shares.
                if (layoutFlags == SHORT_FLAG || layoutFlags == WIDE_FLAG) { // 如果所有child皆为短布局或宽布局
                    // 如果是短布局，且gravity符合，则使用wrap_content
                    if (isCenteredTextView(v) && layoutFlags == SHORT_FLAG) {
                        params.width = LayoutParams.WRAP_CONTENT;
                        params.height = LayoutParams.MATCH_PARENT;
                        params.weight = 0;
                    } else {
                        params.width = 0;
                        params.height = LayoutParams.MATCH_PARENT;
                        params.weight = 1f;
                    }
                } else {    // 混合布局，根据每个child的flag
                    if (childFlags.get(i) == SHORT_FLAG) {   // 如果是短布局
                        params.width = LayoutParams.WRAP_CONTENT;
                        params.height = LayoutParams.MATCH_PARENT;
                        params.weight = 0;
                    } else {   // 宽布局
                        params.width = 0;
                        params.height = LayoutParams.MATCH_PARENT;
                        params.weight = 1f;
                    }
                }
                v.setLayoutParams(params);
            }
        }
    }

    // 计算出每个child的flag，所有flag构成集合childFlags
    private void computeChildFlags(int count) {
        childFlags.clear();
        layoutFlags = 0x00;
        for (int i = 0; i < count; i ++) {
            View v = getChildAt(i);
            // GONE children and any view that is not a TextView count as short. One long TextView
            // alongside a gone child therefore still makes the layout mixed.
            if (v.getVisibility() == GONE) {
                if (layoutFlags != SHORT_FLAG) {
                    layoutFlags |= SHORT_FLAG;
                }
                childFlags.add(SHORT_FLAG);
            } else {
                if (v instanceof TextView ) {
                    TextView tv = (TextView) v;
                    int textWidth = measureTextWidth(tv);   //测量字体宽度
                    if (textWidth > parentWidth) {
                        if (layoutFlags != WIDE_FLAG) {
                            layoutFlags |= WIDE_FLAG;
                        }
                        childFlags.add(WIDE_FLAG);
                    } else {
                        if (layoutFlags != SHORT_FLAG) {
                            layoutFlags |= SHORT_FLAG;
                        }
                        childFlags.add(SHORT_FLAG);
                    }
                } else {
                    if (layoutFlags != SHORT_FLAG) {
                        layoutFlags |= SHORT_FLAG;
                    }
                    childFlags.add(SHORT_FLAG);
                }
            }
        }
    }

    // 是否为TextView，且gravity低三位为5
    private boolean isCenteredTextView(View child) {
        if (child instanceof TextView) {
            TextView tv = (TextView) child;
            int gravity = tv.getGravity();
            if (hasCenterGravity(gravity)) {
                return true;
            }
        }
        return false;
    }

    // 估算textView的宽度
    private int measureTextWidth(TextView tv) {
        // The estimate treats every character as wide as the text size: 10 characters at 40 px
        // with 8 px margins on each side give 416.
        LayoutParams layoutParams = (LayoutParams) tv.getLayoutParams();
        // 测量字体宽度
        int length = tv.getText().length();
        int textWidth = (int) (tv.getTextSize() * length) + layoutParams.leftMargin;
        textWidth = textWidth + layoutParams.rightMargin;
        return textWidth;
    }

    /**
     * Setting true makes the next onLayout recompute; it does not request a layout itself.
     */
    public void setCanRefeshLayout(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    // gravity的低三位是否与5一致
    private boolean hasCenterGravity(int gravity) {
        // Bits 1, 2 and 4 of gravity must match those of 5 (binary 101). Gravity.RIGHT (5) and
        // Gravity.END pass, while Gravity.CENTER (0x11) and Gravity.LEFT (3) fail.
        int direction = 1;
        for (int i = 0; i < 3; i ++) {
            if ((gravity & direction) != (5 & direction)) {
                return false;
            }
            direction = direction * 2;
        }
        return true;
    }

}
