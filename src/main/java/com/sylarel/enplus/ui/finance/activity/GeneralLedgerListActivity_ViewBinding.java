/*
 * Wires GeneralLedgerListActivity's views into the activity's fields when constructed, and undoes
 * this in unbind. The constructor looks up each id in the source view, casts it to the field's
 * type and stores it on the target. The back and filter views also get click listeners that
 * forward to target.onClick. unbind may run once; after it the binding holds no target and no
 * views.
 */
package com.sylarel.enplus.ui.finance.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

/**
 * Binds the views of GeneralLedgerListActivity by id, and sends taps on the back and filter
 * buttons to its onClick.
 */
public class GeneralLedgerListActivity_ViewBinding<T extends GeneralLedgerListActivity> implements Unbinder {
    /**
     * Null after unbind, so a second unbind sees the null and throws.
     */
    protected T target;

    /**
     * Kept so unbind can remove the listener set on this view.
     */
    private View backView;

    private View filterView;

    @UiThread
    public GeneralLedgerListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails, with the description string in its message, when the id is
        // absent, so every id used here must exist in the inflated layout.
        view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'backIv' and method 'onClick'");
        target.backIv = Utils.castView(view, R.id.title_back_iv, "field 'backIv'", ImageView.class);
        backView = view;
        // Both buttons forward to the same onClick, which must tell them apart by the tapped view.
        // The debouncing listener drops repeated taps that come in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        // The id title_sure_iv backs the filterIv field.
        view = Utils.findRequiredView(source, R.id.title_sure_iv, "field 'filterIv' and method 'onClick'");
        target.filterIv = Utils.castView(view, R.id.title_sure_iv, "field 'filterIv'", ImageView.class);
        filterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.firstBalanceTv = Utils.findRequiredViewAsType(source, R.id.general_ledger_first_balance, "field 'firstBalanceTv'", TextView.class);
        target.lastBalanceTv = Utils.findRequiredViewAsType(source, R.id.general_ledger_last_balance, "field 'lastBalanceTv'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.general_ledger_list, "field 'listView'", ListView.class);
        target.firstIv = Utils.findRequiredViewAsType(source, R.id.general_ledger_first_balance_icon, "field 'firstIv'", ImageView.class);
        target.lastIv = Utils.findRequiredViewAsType(source, R.id.general_ledger_last_balance_icon, "field 'lastIv'", ImageView.class);
        target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_subjectName, "field 'tvSubjectName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backIv = null;
        target.titleTv = null;
        target.filterIv = null;
        target.firstBalanceTv = null;
        target.lastBalanceTv = null;
        target.listView = null;
        target.firstIv = null;
        target.lastIv = null;
        target.tvSubjectName = null;

        // Clearing the listeners drops the anonymous listeners' references to the target.
        backView.setOnClickListener(null);
        backView = null;
        filterView.setOnClickListener(null);
        filterView = null;

        this.target = null;
    }
}
