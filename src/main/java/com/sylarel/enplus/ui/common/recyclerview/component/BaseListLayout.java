/*
 * Base FrameLayout for list header and footer parts; all constructors funnel into the
 * three-argument one, which hands setup to the subclass's initView.
 */
package com.sylarel.enplus.ui.common.recyclerview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 列表布局基类
 */
public abstract class BaseListLayout extends FrameLayout {

    public BaseListLayout(@NonNull Context context) {
        this(context, null);
    }

    public BaseListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs inside the superclass constructor, so subclass field initializers and constructor
        // bodies have not yet run when initView executes.
        initView(context);
    }

    protected abstract void initView(Context context);
}
