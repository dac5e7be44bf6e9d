/*
 * Connects the six views of a ThemeCommonAdapter row to the holder's fields by looking each one up
 * by id in the inflated row, and clears them on unbind. Each lookup also casts to the field's
 * type, so the row layout must hold an ImageView, LinearLayout or SweepView of that kind under
 * each id.
 */
package com.sylarel.enplus.ui.theme.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepView;

public class ThemeCommonAdapter$ItemHolder_ViewBinding<T extends ThemeCommonAdapter.ItemHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ThemeCommonAdapter$ItemHolder_ViewBinding(T t, View view) {
        super();
        this.target = t;
        t.mAvater = Utils.findRequiredViewAsType(view, R.id.avatar_iv, "field \'mAvater\'", ImageView.class);
        t.readDotIv = Utils.findRequiredViewAsType(view, R.id.unread_dot, "field \'readDotIv\'", ImageView.class);
        t.ivOperation = Utils.findRequiredViewAsType(view, R.id.iv_operation, "field \'ivOperation\'", ImageView.class);
        t.mLayoutContent = Utils.findRequiredViewAsType(view, R.id.content, "field \'mLayoutContent\'", LinearLayout.class);
        t.llOperation = Utils.findRequiredViewAsType(view, R.id.ll_operation, "field \'llOperation\'", LinearLayout.class);
        // The SweepView is found by item_content. mLayoutContent uses the separate id content, and
        // bindFields fills it with field rows.
        t.mSweepView = Utils.findRequiredViewAsType(view, R.id.item_content, "field \'mSweepView\'", SweepView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        if(t == null) {
            // Reached on a second unbind, because the first one ends by setting target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }

        t.mAvater = null;
        t.readDotIv = null;
        t.ivOperation = null;
        t.mLayoutContent = null;
        t.llOperation = null;
        t.mSweepView = null;
        this.target = null;
    }
}
