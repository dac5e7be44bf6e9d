/*
 * Binds PayeeDetailActivity's annotated view fields from a source view. It routes clicks on the
 * type row and the bank row to the activity's onClick through DebouncingOnClickListener. unbind
 * nulls those fields, removes the two listeners and drops the target, and a second unbind call
 * throws.
 */
package com.sylarel.enplus.ui.bill.activity;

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
import com.sylarel.enplus.ui.common.customview.ClearableEditText;

public class PayeeDetailActivity_ViewBinding<T extends PayeeDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can detach the click listeners it set here.
     */
    private View typeLayoutView;
    private View bankLayoutView;

    @UiThread
    public PayeeDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type. The quoted
        // string names the field in that error.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.payee_detail_root_layout, "field 'rootLayout'", LinearLayout.class);
        target.nameTxt = Utils.findRequiredViewAsType(source, R.id.payee_detail_name_tv, "field 'nameTxt'", TextView.class);
        target.typeTxt = Utils.findRequiredViewAsType(source, R.id.payee_detail_type_tv, "field 'typeTxt'", TextView.class);
        target.typeTagImg = Utils.findRequiredViewAsType(source, R.id.payee_detail_type_tag_iv, "field 'typeTagImg'", ImageView.class);
        target.bankTagImg = Utils.findRequiredViewAsType(source, R.id.payee_detail_bank_tag_iv, "field 'bankTagImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.payee_detail_type_layout, "field 'typeLayout' and method 'onClick'");
        target.typeLayout = Utils.castView(view, R.id.payee_detail_type_layout, "field 'typeLayout'", LinearLayout.class);
        typeLayoutView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the main thread's next
        // pass, before target.onClick even runs.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.bankAccountTxt = Utils.findRequiredViewAsType(source, R.id.payee_detail_bank_account_tv, "field 'bankAccountTxt'", TextView.class);
        target.bankAddrTxt = Utils.findRequiredViewAsType(source, R.id.payee_detail_bank_addr_tv, "field 'bankAddrTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.payee_detail_bank_layout, "field 'bankLayout' and method 'onClick'");
        target.bankLayout = Utils.castView(view, R.id.payee_detail_bank_layout, "field 'bankLayout'", LinearLayout.class);
        bankLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.priceEdit = Utils.findRequiredViewAsType(source, R.id.payee_detail_price_et, "field 'priceEdit'", ClearableEditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end, so this check makes any second unbind fail rather than
        // touch null listeners.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rootLayout = null;
        target.nameTxt = null;
        target.typeTxt = null;
        target.typeTagImg = null;
        target.bankTagImg = null;
        target.typeLayout = null;
        target.bankAccountTxt = null;
        target.bankAddrTxt = null;
        target.bankLayout = null;
        target.priceEdit = null;

        typeLayoutView.setOnClickListener(null);
        typeLayoutView = null;
        bankLayoutView.setOnClickListener(null);
        bankLayoutView = null;

        this.target = null;
    }
}
