/*
 * Sizes and fills a round badge view from a message count: a small dot for zero or less, a fixed
 * circle for one digit, and a padded pill for larger counts. The view must use
 * RelativeLayout.LayoutParams, because both methods cast to that type.
 */
package com.sylarel.enplus.ui.theme.helper;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sylarel.enplus.ui.theme.customView.RoundTextView;
import com.sylarel.enplus.ui.theme.customView.RoundViewDelegate;

/**
 * 消息角标设置工具类
 */

public class BadgeViewHelper {

    /**
     * 设置角标数量
     * @param view
     * @param count
     */
    public static void setBadgeCount(RoundTextView view, int count) {
        if (view == null) return;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        RoundViewDelegate delegate = view.getDelegate();
        view.setVisibility(View.VISIBLE);
        // A count of zero or less shows an empty 10dp dot with no stroke, rounded to the nearest
        // pixel by the +0.5. At density 2 this gives 20px.
        if (count <= 0) {
            delegate.setStrokeWidth(0);
            view.setText("");
            lp.width = (int) (10.0f * dm.density + 0.5f);
            lp.height = (int) (10.0f * dm.density + 0.5f);
            view.setLayoutParams(lp);
            return;
        }
        // Height is 18dp, truncated. Counts 1 to 9 get a fixed 18dp square with no padding. Counts
        // 10 to 99 wrap their text with 6dp side padding. Counts of 100 and more show "99+" with
        // the same padding.
        lp.height = (int) (18.0f * dm.density);
        if (count > 0 && count < 10) {
            lp.width = (int) (18.0f * dm.density);
            view.setPadding(0, 0, 0, 0);
            view.setText(count + "");
        } else if (count > 9 && count < 100) {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
            view.setText(count + "");
        } else {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
            view.setText("99+");
        }
        view.setLayoutParams(lp);
    }

    /**
     * 设置角标大小
     * @param view
     * @param size
     */
    public static void setBadgeSize(RoundTextView view, int size) {
        if (view == null) return;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.width = size;
        lp.height = size;
        view.setLayoutParams(lp);
    }
}
