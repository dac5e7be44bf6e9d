/*
 * Connects TycOwnershipStructureActivity's annotated fields to views found in the given source
 * view and sends clicks on the company-name text and the expand icon to onViewClicked. unbind
 * undoes the connection. Each required lookup throws if the id is absent or the view has the wrong
 * type. The two clickable views are kept in fields so that unbind can detach their listeners.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ScrollListView;

public class TycOwnershipStructureActivity_ViewBinding<T extends TycOwnershipStructureActivity> implements Unbinder {
    protected T target;

    private View companyNameClickView;
    private View expandClickView;

    @UiThread
    public TycOwnershipStructureActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
        target.companyController = Utils.findRequiredViewAsType(source, R.id.company_controller, "field 'companyController'", TextView.class);
        target.controllerPrecent = Utils.findRequiredViewAsType(source, R.id.controller_precent, "field 'controllerPrecent'", TextView.class);
        target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
        // A single lookup serves both the firstCompanyName field and its click handler, and
        // castView checks that the view is a TextView.
        View view = Utils.findRequiredView(source, R.id.company_name_text, "field 'firstCompanyName' and method 'onViewClicked'");
        target.firstCompanyName = Utils.castView(view, R.id.company_name_text, "field 'firstCompanyName'", TextView.class);
        companyNameClickView = view;
        // DebouncingOnClickListener filters rapid repeat taps before doClick forwards the view to
        // the activity.
        companyNameClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.listView = Utils.findRequiredViewAsType(source, R.id.partner_list_view, "field 'listView'", ScrollListView.class);
        // The same pattern as the company-name text applies here, so both views reach the same
        // onViewClicked switch.
        View view2 = Utils.findRequiredView(source, R.id.expand_iv, "field 'expandIv' and method 'onViewClicked'");
        target.expandIv = Utils.castView(view2, R.id.expand_iv, "field 'expandIv'", ImageView.class);
        expandClickView = view2;
        expandClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
        target.dateLayout = Utils.findRequiredViewAsType(source, R.id.date_layout, "field 'dateLayout'", LinearLayout.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so a second call fails here instead of
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.topLayout = null;
        target.companyController = null;
        target.controllerPrecent = null;
        target.companyName = null;
        target.firstCompanyName = null;
        target.listView = null;
        target.expandIv = null;
        target.rootLayout = null;
        target.dateLayout = null;
        target.dateTv = null;

        // Removing the listeners drops the anonymous callbacks, which hold a reference to the
        // activity.
        companyNameClickView.setOnClickListener(null);
        companyNameClickView = null;
        expandClickView.setOnClickListener(null);
        expandClickView = null;

        this.target = null;
    }
}
