/*
 * Assigns DetailAccountListActivity's nine view fields from views found inside a source view, and
 * sets them back to null on unbind. Each lookup uses Utils.findRequiredViewAsType, which throws if
 * the ID is missing or the view has the wrong class, so the layout must contain all nine IDs. A
 * second unbind call throws IllegalStateException, because the first one sets target to null.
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

public class DetailAccountListActivity_ViewBinding<T extends DetailAccountListActivity> implements Unbinder {

    /**
     * Set to null by unbind; that null marks the bindings as already cleared.
     */
    protected T target;

    @UiThread
    public DetailAccountListActivity_ViewBinding(T target, View source){
        this.target = target;

        target.tvBeginBalance = Utils.findRequiredViewAsType(source,R.id.tv_begin_balance,"field 'tvBeginBalance'", TextView.class);
        target.tvEndBalance = Utils.findRequiredViewAsType(source,R.id.tv_end_balance,"field 'tvEndBalance'", TextView.class);
        target.detailAccountRv = Utils.findRequiredViewAsType(source,R.id.detail_account_Rv,"field 'detailAccountRv'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.titleSureIv = Utils.findRequiredViewAsType(source, R.id.title_sure_iv, "field 'titleSureIv'", ImageView.class);
        target.titleBackIv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
        target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_subjectName, "field 'tvSubjectName'", TextView.class);
        target.tvBeginBalanceName = Utils.findRequiredViewAsType(source, R.id.tv_begin_balance_name, "field 'tvBeginBalanceName'", TextView.class);
        target.tvEndBalanceName = Utils.findRequiredViewAsType(source, R.id.tv_end_balance_name, "field 'tvEndBalanceName'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind(){
        // A local copy keeps the activity reachable while its fields are cleared, before the
        // reference itself is dropped.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field releases the views, so the activity no longer holds the view tree
        // through them.
        target.tvBeginBalance = null;
        target.tvEndBalance = null;
        target.detailAccountRv = null;
        target.tvTitle = null;
        target.titleSureIv = null;
        target.titleBackIv = null;
        target.tvSubjectName = null;
        target.tvBeginBalanceName = null;
        target.tvEndBalanceName = null;



        // Because of @CallSuper, subclasses that override unbind must call this method so that
        // target is cleared here.
        this.target = null;
    }
}
