/*
 * Assigns ComparaActivity's three injected views, operaView, headRv and rangeLv, from their ids in
 * the source view and nulls them again on unbind. Each lookup fails if the view is missing or of
 * another type, and unbind may run only once because it clears target at its end.
 */
package com.sylarel.enplus.ui.theme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;

public class ComparaActivity_ViewBinding<T extends ComparaActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ComparaActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.operaView = Utils.findRequiredViewAsType(source, R.id.operation_view, "field 'operaView'", OperaBtnView.class);
        target.headRv = Utils.findRequiredViewAsType(source, R.id.head_mRecyclerView, "field 'headRv'", RecyclerView.class);
        target.rangeLv = Utils.findRequiredViewAsType(source, R.id.compara_lv, "field 'rangeLv'", ListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.operaView = null;
        target.headRv = null;
        target.rangeLv = null;

        this.target = null;
    }
}
