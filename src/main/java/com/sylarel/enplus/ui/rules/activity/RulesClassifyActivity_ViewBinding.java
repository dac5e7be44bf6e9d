/*
 * Binds the views of RulesClassifyActivity's layout to the activity's fields, and routes clicks on
 * the title's back and cancel icons to its onClick. The constructor looks up each view by id in
 * source and assigns it to target. unbind later clears those fields and the two click listeners,
 * so the constructor must run first and unbind at most once.
 */
package com.sylarel.enplus.ui.rules.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;

/**
 * T may be RulesClassifyActivity or a subclass, and the binding holds on to it until unbind.
 */
public class RulesClassifyActivity_ViewBinding<T extends RulesClassifyActivity> implements Unbinder {
    protected T target;

    private View backView;

    private View cancelView;

    @UiThread
    public RulesClassifyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each findRequired lookup throws if the id is absent from source or the view has the
        // wrong type, and the message names the field.
        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_title_txt, "field 'titleTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_cancel_iv, "field 'cancelIv' and method 'onClick'");
        target.cancelIv = Utils.castView(view, R.id.title_cancel_iv, "field 'cancelIv'", ImageView.class);
        // Kept so unbind can remove this view's click listener.
        cancelView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks and passes the clicked view on,
        // so the activity's single onClick handles both icons.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.dataLayout = Utils.findRequiredViewAsType(source, R.id.rules_classify_data_layout, "field 'dataLayout'", LinearLayout.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.rules_classify_content_lv, "field 'listview'", ListView.class);
        target.searchLv = Utils.findRequiredViewAsType(source, R.id.rules_classify_search_lv, "field 'searchLv'", ListView.class);
        target.pathLayout = Utils.findRequiredViewAsType(source, R.id.rules_classify_path_layout, "field 'pathLayout'", LinearLayout.class);
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.common_search_edit, "field 'searchEdit'", ClearableEditText.class);
        // The back icon gets no field, only the click handler, so only backView keeps a reference
        // to it.
        view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleTxt = null;
        target.cancelIv = null;
        target.dataLayout = null;
        target.listview = null;
        target.searchLv = null;
        target.pathLayout = null;
        target.searchEdit = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
