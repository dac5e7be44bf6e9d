/*
 * Shows a short colored text in a popup that takes no focus or touches, placed just above an
 * anchor view, then moves it upward while fading it out and closes it when the animation time is
 * up. The constructor fixes the popup height; show sizes the width to the measured text, places
 * the popup, starts the animation and schedules the closing on a main-thread handler. Calling show
 * again while it is still showing closes the current popup first and cancels the earlier pending
 * close.
 */
package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A short text (like "+1") that rises from above a view and fades out, then closes itself.
 */
public class GoodView extends PopupWindow {

    /**
     * Milliseconds, used both as the animation length and as the delay before the popup is
     * dismissed, so the popup closes as the fade ends.
     */
    private static final int DURATION = 800;
    private static final int DISTANCE_DP = 60;

    private final Context context;
    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public GoodView(Context context) {
        super(context);
        this.context = context;
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#FF677EA3"));
        textView.setGravity(Gravity.CENTER);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The height is the rise distance plus 20dp, so the text still fits inside the popup when
        // it starts 60dp below its resting place.
        setHeight(dp(DISTANCE_DP) + dp(20));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
        setTouchable(false);
        setOutsideTouchable(false);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /** Shows the text rising from just above the view. */
    public void show(View anchor) {
        if (isShowing()) {
            dismiss();
        }
        // An UNSPECIFIED measure gives the text's natural width. The popup is set to that width so
        // the centering below is exact: for example, a 100px anchor and 40px of text give xOff 30.
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = textView.getMeasuredWidth();
        setWidth(width);
        int xOff = (anchor.getWidth() - width) / 2;
        // showAsDropDown places the popup under the anchor's bottom edge, so moving it up by the
        // anchor's height plus its own height puts the popup's bottom on the anchor's top. For
        // example, a 48px anchor and a 240px popup give -288.
        int yOff = -anchor.getHeight() - getHeight();
        showAsDropDown(anchor, xOff, yOff);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, dp(DISTANCE_DP), 0));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(DURATION);
        // fillAfter keeps the text faded out, so it does not flash back in before the delayed
        // dismiss runs.
        set.setFillAfter(true);
        textView.startAnimation(set);
        // Drops any close still pending from an earlier show, so it cannot close this showing
        // early.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, DURATION);
    }

    /**
     * Converts dp to pixels for this screen's density, rounded to the nearest pixel.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }
}
