/*
 * Binds BillSignActivity's fields to its layout views and sends clicks on the close, clear and
 * submit buttons to its onClick through debounced listeners. The three clickable views are kept so
 * unbind can detach their listeners. unbind sets every field to null and throws
 * IllegalStateException when called again.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.bill.customview.SignPathView;

public class BillSignActivity_ViewBinding<T extends BillSignActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove their listeners.
     */
    private View closeIvView;
    private View clearIvView;
    private View submitIvView;


    @UiThread
    public BillSignActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.pathView = Utils.findRequiredViewAsType(source, R.id.sign_path_view, "field 'pathView'", SignPathView.class);
        // Each clickable view is looked up once, cast into its activity field and given a listener
        // that forwards to onClick, where the view id picks close, clear or submit.
        closeIvView = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onClick'");
        target.closeIv = Utils.castView(closeIvView, R.id.close_iv, "field 'closeIv'", ImageView.class);
        closeIvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        clearIvView = Utils.findRequiredView(source, R.id.clear_iv, "field 'clearIv' and method 'onClick'");
        target.clearIv = Utils.castView(clearIvView, R.id.clear_iv, "field 'clearIv'", ImageView.class);
        clearIvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        submitIvView = Utils.findRequiredView(source, R.id.submit_iv, "field 'submitIv' and method 'onClick'");
        target.submitIv = Utils.castView(submitIvView, R.id.submit_iv, "field 'submitIv'", ImageView.class);
        submitIvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // hintSignTv, like titleTv and pathView, is bound without a click listener.
        target.hintSignTv = Utils.findRequiredViewAsType(source, R.id.hint_sign_tv, "field 'hintSignTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A cleared binding has a null target, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleTv = null;
        target.pathView = null;
        target.closeIv = null;
        target.clearIv = null;
        target.submitIv = null;
        target.hintSignTv = null;

        // Listeners are removed first, using the views saved in the constructor, and then the
        // references are dropped.
        closeIvView.setOnClickListener(null);
        closeIvView = null;
        clearIvView.setOnClickListener(null);
        clearIvView = null;
        submitIvView.setOnClickListener(null);
        submitIvView = null;

        this.target = null;
    }
}
