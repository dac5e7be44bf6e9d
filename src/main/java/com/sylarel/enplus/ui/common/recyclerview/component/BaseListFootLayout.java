/*
 * Abstract footer view for lists; subclasses show a selection flag and a count whenever
 * updateState is called.
 */
package com.sylarel.enplus.ui.common.recyclerview.component;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 列表布局基类
 */
public abstract class BaseListFootLayout extends BaseListLayout {

    public BaseListFootLayout(@NonNull Context context) {
        super(context);
    }

    public abstract void updateState(boolean selected, int count);
}
