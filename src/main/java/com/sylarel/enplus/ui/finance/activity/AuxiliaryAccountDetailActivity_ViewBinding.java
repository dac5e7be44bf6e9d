/*
 * Binds nine view fields of AuxiliaryAccountDetailActivity to views found by id in a source view,
 * and clears them again on unbind. The constructor assigns all the fields in one pass. unbind sets
 * the same fields to null and can run only once per binding.
 */
package com.sylarel.enplus.ui.finance.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class AuxiliaryAccountDetailActivity_ViewBinding<T extends AuxiliaryAccountDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AuxiliaryAccountDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or of another type. The string names
        // the field in that error.
        target.ryList = Utils.findRequiredViewAsType(source, R.id.ry_list, "field 'ryList'", RecyclerView.class);
        target.titleBackIv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.titleSureIv = Utils.findRequiredViewAsType(source, R.id.title_sure_iv, "field 'titleSureIv'", ImageView.class);
        target.tvBeginBalance = Utils.findRequiredViewAsType(source, R.id.tv_begin_balance, "field 'tvBeginBalance'", TextView.class);
        target.tvEndBalance = Utils.findRequiredViewAsType(source, R.id.tv_end_balance, "field 'tvEndBalance'", TextView.class);
        target.tvEndBalanceName = Utils.findRequiredViewAsType(source, R.id.tv_end_balance_name, "field 'tvEndBalanceName'", TextView.class);
        target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_subjectName, "field 'tvSubjectName'", TextView.class);
        target.tvBeginBalanceName = Utils.findRequiredViewAsType(source, R.id.tv_begin_balance_name, "field 'tvBeginBalanceName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ryList = null;
        target.titleBackIv = null;
        target.tvTitle = null;
        target.titleSureIv = null;
        target.tvBeginBalance = null;
        target.tvEndBalance = null;
        target.tvEndBalanceName = null;
        target.tvSubjectName = null;
        target.tvBeginBalanceName = null;

        // Dropping target releases the activity and marks the binding as cleared for the check
        // above.
        this.target = null;
    }
}
