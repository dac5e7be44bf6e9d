/*
 * Tab strip that intercepts every touch, so no tab view beneath it receives touch events.
 */
package com.sylarel.enplus.ui.model.customview;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sylarel.enplus.tools.ResourceUtils;

/**
 * @类描述 自定义只可点击重写父TabLayout不允许滑动
 */

public class MyTabLayout extends TabLayout {
    public MyTabLayout(Context context) {
        super(context);
        ResourceUtils.applyAttrs(this, null, 0);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ResourceUtils.applyAttrs(this, attrs, 0);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ResourceUtils.applyAttrs(this, attrs, defStyleAttr);
    }

//接管TabLayout的所有触摸事件，使自身之下的元素（tabItem）无法接受触摸事件，但自身的监听器（onTabSelected等）依然可以响应
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting from ACTION_DOWN routes the rest of each gesture to this view's own
        // onTouchEvent instead of to the tab views.
        return true;
    }
}
