/*
 * Builds a row 44 dp high that holds a small spinner and a grey hint, inside an outer vertical
 * LinearLayout. setFooterState picks the hint and shows the spinner only while loading. The margin
 * methods read and set the inner row's bottom margin, so the footer grows while the list is
 * pulled. hide and show collapse the inner row to 0 height and give it back 44 dp.
 */
package com.sylarel.enplus.ui.common.customview.slide_listview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "load more" row at the end of a {@link SlideListView}: its text follows the state
 * (0 pull up to load, 1 loading, 2 no more data, 3 release to load), and its bottom margin grows
 * while the list is pulled up past its end.
 */
public class RefreshFooter extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_NO_MORE = 2;
    public static final int STATE_READY = 3;

    private final LinearLayout contentView;
    private final ProgressBar progressBar;
    private final TextView hintView;

    public RefreshFooter(Context context) {
        this(context, null);
    }

    public RefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 44 dp in pixels, for example 132 px at density 3; a quarter of it, 33 px, spaces the
        // hint from the spinner.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        contentView = new LinearLayout(context);
        contentView.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        hintView = new TextView(context);
        hintView.setTextColor(Color.parseColor("#999999"));
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        hintView.setPadding(height / 4, 0, 0, 0);
        contentView.addView(progressBar);
        contentView.addView(hintView);
        // LayoutParams here is LinearLayout's, which is why the margin, hide and show methods can
        // cast the inner row's params to it.
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        // Starting in the normal state sets the first hint and hides the spinner.
        setFooterState(STATE_NORMAL);
    }

    public void setFooterState(int state) {
        progressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        switch (state) {
            case STATE_LOADING:
                hintView.setText("正在加载...");
                break;
            case STATE_NO_MORE:
                hintView.setText("没有更多数据了");
                break;
            case STATE_READY:
                hintView.setText("松开加载更多");
                break;
            // STATE_NORMAL and any value outside 1 to 3 show the pull-up hint.
            default:
                hintView.setText("上拉加载更多");
                break;
        }
    }

    /** How far the list is pulled up past its end, in pixels. */
    public int getFooterMargin() {
        return ((LayoutParams) contentView.getLayoutParams()).bottomMargin;
    }

    public void setFooterMargin(int margin) {
        // A negative margin is ignored and the previous margin stays, so callers pass 0 to reset
        // it.
        if (margin < 0) {
            return;
        }
        LayoutParams params = (LayoutParams) contentView.getLayoutParams();
        params.bottomMargin = margin;
        // Setting the params back is what makes the row lay out again with the new margin.
        contentView.setLayoutParams(params);
    }

    /** Hides the row (load more switched off). */
    public void hide() {
        LayoutParams params = (LayoutParams) contentView.getLayoutParams();
        params.height = 0;
        contentView.setLayoutParams(params);
        // Height 0 together with GONE collapses the inner row, while the footer view itself stays
        // in place.
        contentView.setVisibility(View.GONE);
    }

    public void show() {
        LayoutParams params = (LayoutParams) contentView.getLayoutParams();
        // This must give the same 44 dp height the constructor used, or the row changes size after
        // hide and show.
        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        contentView.setLayoutParams(params);
        contentView.setVisibility(View.VISIBLE);
    }
}
