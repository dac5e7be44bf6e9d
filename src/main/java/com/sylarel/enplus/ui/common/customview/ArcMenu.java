/*
 * Inflates an operation-button layout and runs it in one of two modes. setCommonMenu shows one
 * icon button with an optional label and hides both the arc and the control button. addItem
 * instead fills the ArcLayout, which clickMore opens and closes. Opening fades in a dimming
 * background image. ArcLayout reports the end of each animation through onAnimEnd, which fades the
 * background out and hides the items when the arc has closed. Both the control button and the
 * dimmed background lead to clickMore.
 */
package com.sylarel.enplus.ui.common.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.bill.pub.BillOperaAction;
import com.sylarel.enplus.ui.main.bean.OperationBean;

/**
 * The operation button of a bill: with one operation a single labelled button, with more a
 * "more" button that fans the operations out on an arc over a dimmed screen. A tap on an
 * operation closes the arc and runs the operation's listener.
 */
public class ArcMenu extends RelativeLayout implements ArcLayout.ArcMenuAnimaListener {

    private ArcLayout arcLayout;
    private LinearLayout dotLayout;
    private LinearLayout linearLayout;
    private LinearLayout commonLayout;
    private ViewGroup controlLayout;
    private ImageView hintView;
    private ImageView bgImg;
    private ImageView commonImg;
    private TextView commonTxt;

    public ArcMenu(Context context) {
        this(context, null);
    }

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_operation_arc_menu, this);
        arcLayout = findViewById(R.id.arc_menu_item_layout);
        dotLayout = findViewById(R.id.arc_menu_dot_layout);
        linearLayout = findViewById(R.id.arc_menu_linear_layout);
        commonLayout = findViewById(R.id.arc_menu_common_layout);
        controlLayout = findViewById(R.id.arc_menu_control_layout);
        hintView = findViewById(R.id.arc_menu_control_hint);
        bgImg = findViewById(R.id.arc_menu_bg_img);
        commonImg = findViewById(R.id.arc_menu_common_img);
        commonTxt = findViewById(R.id.arc_menu_common_txt);

        // This view listens to the arc's animations, so onAnimEnd runs after each open or close.
        arcLayout.setArcMenuAnimListener(this);
        // Item size is 40 dp converted to pixels for the current screen density.
        arcLayout.setChildSize(ScreenUtils.dpToPx(40.0F));
        controlLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickMore();
            }
        });
        bgImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check lets a tap on the dimmed background only close the arc, never open it.
                if (isExpanded()) {
                    clickMore();
                }
            }
        });
        // The dim starts hidden; clickMore shows it when the arc opens and onAnimEnd hides it
        // after a close.
        bgImg.setVisibility(GONE);
    }

    /** Moves the buttons in from the right and the bottom edge, in pixels. */
    public void setCenterPadding(int right, int bottom) {
        // Both layouts get the same margins so the dots and the buttons stay lined up; the casts
        // require both parents to give FrameLayout params.
        FrameLayout.LayoutParams dotParams = (FrameLayout.LayoutParams) dotLayout.getLayoutParams();
        dotParams.rightMargin = right;
        dotParams.bottomMargin = bottom;
        dotLayout.setLayoutParams(dotParams);
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        linearParams.rightMargin = right;
        linearParams.bottomMargin = bottom;
        linearLayout.setLayoutParams(linearParams);
    }

    /** Hides the "more" button (no operations). */
    public void hideMoreMenu() {
        controlLayout.setVisibility(GONE);
    }

    /** Shows only one button for the single operation. */
    public void setCommonMenu(OperationBean bean, OnClickListener listener, boolean displayTxt) {
        commonLayout.setVisibility(VISIBLE);
        commonImg.setBackground(ResourceUtils.getDrawableByName(getContext(), BillOperaAction.getBillOperaIcon(bean.getOperaAction())));
        // A non-empty alias wins; otherwise the default name of the action code is used, and an
        // empty name hides the label even when displayTxt is true.
        String name = !TextUtils.isEmpty(bean.getAlias()) ? bean.getAlias() : BillOperaAction.getOperaStr(bean.getOperaAction());
        if (displayTxt && !TextUtils.isEmpty(name)) {
            commonTxt.setText(name);
            commonTxt.setVisibility(VISIBLE);
        } else {
            commonTxt.setVisibility(GONE);
        }
        commonImg.setOnClickListener(listener);
        arcLayout.setVisibility(GONE);
        controlLayout.setVisibility(GONE);
    }

    /** Adds an item to the arc; a tap on it closes the arc and runs the listener. */
    public void addItem(View item, final OnClickListener listener) {
        arcLayout.addView(item);
        // INVISIBLE keeps the arc unseen until clickMore shows it; this also brings back an arc
        // that setCommonMenu had set GONE.
        if (arcLayout.getVisibility() == GONE) {
            arcLayout.setVisibility(INVISIBLE);
        }
        // With a null listener the item gets no click handler at all, so tapping it does not close
        // the arc.
        if (listener != null) {
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The arc starts closing before the listener runs.
                    clickMore();
                    listener.onClick(v);
                }
            });
        }
    }

    public boolean isExpanded() {
        return arcLayout.isExpanded();
    }

    public void clearMenu() {
        arcLayout.removeAllViews();
    }

    /** Opens the arc when closed and closes it when open. */
    public void clickMore() {
        // The state is read before switchState flips it, so expanded true here means this call
        // closes the arc; the hint icon switches to the image for the new state.
        boolean expanded = arcLayout.isExpanded();
        hintView.setBackgroundResource(expanded ? R.mipmap.a06_fc_s_gengd : R.mipmap.a06_fc_s_gbfc);
        // Made visible in both directions so the closing animation can be seen; onAnimEnd sets it
        // INVISIBLE again after a close.
        arcLayout.setVisibility(VISIBLE);
        arcLayout.switchState(true);
        if (!expanded) {
            // Only an opening fades the 80% dim in over 500 ms; a closing leaves the fade-out to
            // onAnimEnd.
            bgImg.setBackgroundResource(R.color.transparent80);
            AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setDuration(500);
            bgImg.startAnimation(fadeIn);
            bgImg.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onAnimEnd() {
        // Runs only after a close. The dim fades out over 500 ms and becomes GONE when the fade
        // ends, so it stops taking taps.
        if (!arcLayout.isExpanded()) {
            AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
            fadeOut.setDuration(500);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Resetting to the plain transparent colour leaves nothing dark behind for the
                    // next opening to start from.
                    bgImg.setBackgroundResource(R.color.transparent);
                    bgImg.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            bgImg.startAnimation(fadeOut);
            // The items hide at once while the background is still fading.
            arcLayout.setVisibility(INVISIBLE);
        }
    }
}
