/*
 * Builds the action panel shown behind a swiped list item and redraws it on each swipe callback.
 * onSwipe sends direction 1 to the left-action panel and every other direction to the right one.
 * Each update hides the opposite panel, picks an action index from the swipe progress, paints that
 * action's title, icon and background, and slides the icon and title with the progress. The chosen
 * index is kept in selectedIndex, which SwipeActionView reads to pick the adapter item, so
 * setAdapter must be called before swiping for any action to appear.
 */
package com.sylarel.enplus.frame.sweep;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;

public class EnItemViewHolder<T> {

    private Context context;
    private View rootView;

    private LinearLayout actionLayout;
    private LinearLayout leftLayout;
    private TextView leftTitle;
    private ImageView leftIcon;
    private LinearLayout rightLayout;
    private TextView rightTitle;
    private ImageView rightIcon;

    private int defaultBgColor = 0xff999999; // 默认背景色（深灰色）
    /**
     * Below this progress the background stays the default grey and the icon and title keep their
     * start offset; the value is also subtracted before dividing by step.
     */
    private float threshold = .1f;
    /**
     * Progress span per action: each further 0.2 past the threshold moves the selection one action
     * along.
     */
    private float step = .2f;

    private SwipeActionAdapter<T> adapter;
    /**
     * Stays -1 until the first non-settling update with actions; after that it keeps the last
     * chosen index, also across later swipes.
     */
    private int selectedIndex = -1;

    public EnItemViewHolder(Context context) {
        this.context = context;
        // Inflated without a parent, so the action layout gets explicit match-parent params below.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.item_action_layout, null);
        this.actionLayout = (LinearLayout) rootView.findViewById(R.id.action_layout);
        this.actionLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        this.leftLayout = (LinearLayout) rootView.findViewById(R.id.ll_left);
        this.leftTitle = (TextView) rootView.findViewById(R.id.tv_left);
        this.leftIcon = (ImageView) rootView.findViewById(R.id.iv_left);

        this.rightLayout = (LinearLayout) rootView.findViewById(R.id.ll_right);
        this.rightTitle = (TextView) rootView.findViewById(R.id.tv_right);
        this.rightIcon = (ImageView) rootView.findViewById(R.id.iv_right);

    }

    public void onSwipe(SmartSwipeWrapper wrapper, int dragDirection,
                        boolean settling, float progress) {
        // 方向为 1 时向右滑，显示左侧动作
        if (dragDirection == 1) {
            updateLeftAction(wrapper, settling, progress);
        } else {
            updateRightAction(wrapper, settling, progress);
        }
    }

    private void updateRightAction(SmartSwipeWrapper wrapper, boolean settling, float progress) {
        leftLayout.setVisibility(View.GONE);
        rightLayout.setVisibility(View.VISIBLE);
        if (adapter != null && adapter.getRightCount() > 0) {
            if (!settling) {
                // Example: progress 0.55 gives floor(0.45 / 0.2) = 2, which is kept if there are
                // at least three right actions and otherwise clamped to the last one; progress
                // 0.05 gives floor(-0.25) = -1, which is clamped to 0.
                int index = (int) Math.floor((progress - threshold) / step);
                if (index <= 0) {
                    selectedIndex = 0;
                } else if (index < adapter.getRightCount()) {
                    selectedIndex = index;
                } else {
                    selectedIndex = adapter.getRightCount() - 1;
                }

                rightTitle.setText(adapter.getRightTitle(selectedIndex));
                rightIcon.setImageResource(adapter.getRightIcon(selectedIndex));
                // Below the threshold action 0 is already shown, but the background stays the
                // default grey until the threshold is passed.
                if (progress < threshold) {
                    actionLayout.setBackgroundColor(defaultBgColor);
                } else {
                    actionLayout.setBackgroundColor(ResourceUtils.getColor(context,adapter.getRightBgColor(selectedIndex)));
                }
            } else {
                // While settling the index is not recomputed, so the action chosen before release
                // stays on screen; nothing is repainted if no action was ever chosen.
                if (selectedIndex != -1) {
                    rightTitle.setText(adapter.getRightTitle(selectedIndex));
                    rightIcon.setImageResource(adapter.getRightIcon(selectedIndex));
                    actionLayout.setBackgroundColor(ResourceUtils.getColor(context,adapter.getRightBgColor(selectedIndex)));

                }
            }
        }

        // 图标和文字随滑动进度平移
        int offset = wrapper.getWidth() / 2 - rightIcon.getWidth() / 2;
        // The offset is half the wrapper width minus half the icon width. Icon and title start
        // shifted left by the full offset and move right as progress grows; at progress 1 they sit
        // at -0.1 * offset. This part runs even without an adapter.
        if (progress <= threshold) {
            rightIcon.setTranslationX(0 - offset);
            rightTitle.setTranslationX(0 - offset);
        } else {
            rightIcon.setTranslationX((progress - threshold) * offset - offset);

            rightTitle.setTranslationX((progress - threshold) * offset - offset);
        }
    }

    private void updateLeftAction(SmartSwipeWrapper wrapper, boolean settling, float progress) {
        leftLayout.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.GONE);
        if (adapter != null && adapter.getLeftCount() > 0) {
            if (!settling) {
                int index = (int) Math.floor((progress - threshold) / step);
                if (index <= 0) {
                    selectedIndex = 0;
                } else if (index < adapter.getLeftCount()) {
                    selectedIndex = index;
                } else {
                    selectedIndex = adapter.getLeftCount() - 1;
                }

                leftTitle.setText(adapter.getLeftTitle(selectedIndex));
                    leftIcon.setImageResource(adapter.getLeftIcon(selectedIndex));

                if (progress < threshold) {
                    actionLayout.setBackgroundColor(defaultBgColor);
                } else {
                    actionLayout.setBackgroundColor(ResourceUtils.getColor(context, adapter.getLeftBgColor(selectedIndex)));
                }
            } else {
                if (selectedIndex != -1) {
                    leftTitle.setText(adapter.getLeftTitle(selectedIndex));
                        leftIcon.setImageResource(adapter.getLeftIcon(selectedIndex));
                    actionLayout.setBackgroundColor(ResourceUtils.getColor(context,adapter.getLeftBgColor(selectedIndex)));
                }
            }

            // 图标和文字随滑动进度平移
            int offset = wrapper.getWidth() / 2 - leftIcon.getWidth() / 2;

            // Mirror of the right side with positive shifts: at progress 1 the shift is 0.1 *
            // offset. Unlike the right side, this runs only when left actions exist. It subtracts
            // a fixed 0.1, which equals the current threshold value.
            if (progress <= threshold) {
                leftIcon.setTranslationX(offset);
                leftTitle.setTranslationX(offset);
            } else {
                leftIcon.setTranslationX(offset - (progress - .1f) * offset);
                leftTitle.setTranslationX(offset - (progress - .1f) * offset);
            }

        }
    }

    /**
     * Stored by reference; SwipeActionView forwards its adapter here only if bindView has already
     * created this holder.
     */
    public void setAdapter(SwipeActionAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /**
     * Returns -1 before any action has been chosen, which SwipeActionView treats as nothing to
     * report.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public View getRootView() {
        return rootView;
    }
}
