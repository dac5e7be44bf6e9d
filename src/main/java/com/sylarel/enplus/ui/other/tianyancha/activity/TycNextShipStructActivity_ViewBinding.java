/*
 * Binds TycNextShipStructActivity's views in ButterKnife's generated style. The constructor looks
 * up the list, the name text and the icon in the source view by id and stores them in the target's
 * fields. It also gives the name text and the icon debounced click listeners that both call
 * onViewClicked. unbind nulls those fields, detaches both listeners and clears the target, so a
 * second unbind call throws.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ScrollListView;

public class TycNextShipStructActivity_ViewBinding<T extends TycNextShipStructActivity> implements Unbinder {

    protected T target;

    /**
     * References to the two clickable views are kept so unbind can remove their listeners after
     * the target's fields are cleared.
     */
    private View companyNameView;
    private View expandView;

    @UiThread
    public TycNextShipStructActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The required lookups throw if the id is missing from the source. The quoted text only
        // names the field in that error.
        target.contentLv = Utils.findRequiredViewAsType(source, R.id.content_lv, "field 'contentLv'", ScrollListView.class);
        View view = Utils.findRequiredView(source, R.id.company_name_text, "field 'companyNameText' and method 'onViewClicked'");
        target.companyNameText = Utils.castView(view, R.id.company_name_text, "field 'companyNameText'", TextView.class);
        companyNameView = view;
        // DebouncingOnClickListener drops a click that follows another in quick succession, so a
        // double tap toggles the list once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.expand_iv, "field 'expandIv' and method 'onViewClicked'");
        target.expandIv = Utils.castView(view, R.id.expand_iv, "field 'expandIv'", ImageView.class);
        expandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeated call fails here instead of
        // touching views that have been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contentLv = null;
        target.companyNameText = null;
        target.expandIv = null;

        companyNameView.setOnClickListener(null);
        companyNameView = null;
        expandView.setOnClickListener(null);
        expandView = null;

        this.target = null;
    }

}
