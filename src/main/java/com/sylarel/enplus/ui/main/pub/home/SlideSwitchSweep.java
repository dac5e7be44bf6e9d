/*
 * Swipe wrapper for home rows whose swipe actions are on only when the current user's settings
 * enable the slide button.
 */
package com.sylarel.enplus.ui.main.pub.home;

import com.sylarel.enplus.frame.sweep.SwipeActionView;
import com.sylarel.enplus.pub.session.UserSession;

/**
 * 滑动方式开关，是否可以滑动
 */
public class SlideSwitchSweep extends SwipeActionView{

    /**
     * 判断是否开启左滑按钮
     */
    @Override
    public boolean isSwipeEnabled() {
        return UserSession.getUserInfoOrDefault().isOpenSlideBtn();
    }
}
