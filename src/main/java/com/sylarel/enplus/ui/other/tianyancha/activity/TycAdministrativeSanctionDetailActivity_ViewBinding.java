/*
 * Connects ten text fields of TycAdministrativeSanctionDetailActivity to views found under the
 * given root. Each field is looked up by its own id, and unbind sets every field back to null
 * before clearing the target. After that, a second unbind throws.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class TycAdministrativeSanctionDetailActivity_ViewBinding<T extends TycAdministrativeSanctionDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public TycAdministrativeSanctionDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view that is not a TextView fails at once and
        // names the field in the message. Fields one to ten map to ids tv1 to tv10 in the same
        // order.
        target.infoTv1 = Utils.findRequiredViewAsType(source, R.id.administative_sanction_detail_info_tv1, "field 'infoTv1'", TextView.class);
        target.infoTv2 = Utils.findRequiredViewAsType(source, R.id.administative_sanction_detail_info_tv2, "field 'infoTv2'", TextView.class);
        target.infoTv3 = Utils.findRequiredViewAsType(source, R.id.administative_sanction_detail_info_tv3, "field 'infoTv3'", TextView.class);
        target.infoTv4 = Utils.findRequiredViewAsType(source, R.id.administative_sanction_detail_info_tv4, "field 'infoTv4'", TextView.class);
        target.infoTv5 = Utils.findRequiredViewAsType(source, R.id.administative_sanction_detail_info_tv5, "field 'infoTv5'", TextView.class);
        target.infoTv6 = Utils.findRequiredViewAsType(source, R.id.administative_sanction_detail_info_tv6, "field 'infoTv6'", TextView.class);
        target.infoTv7 = Utils.findRequiredViewAsType(source, R.id.administative_sanction_detail_info_tv7, "field 'infoTv7'", TextView.class);
        target.infoTv8 = Utils.findRequiredViewAsType(source, R.id.administative_sanction_detail_info_tv8, "field 'infoTv8'", TextView.class);
        target.infoTv9 = Utils.findRequiredViewAsType(source, R.id.administative_sanction_detail_info_tv9, "field 'infoTv9'", TextView.class);
        target.infoTv10 = Utils.findRequiredViewAsType(source, R.id.administative_sanction_detail_info_tv10, "field 'infoTv10'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so repeating the call is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the activity's references to its views once the binding is
        // released.
        target.infoTv1 = null;
        target.infoTv2 = null;
        target.infoTv3 = null;
        target.infoTv4 = null;
        target.infoTv5 = null;
        target.infoTv6 = null;
        target.infoTv7 = null;
        target.infoTv8 = null;
        target.infoTv9 = null;
        target.infoTv10 = null;

        // Clearing target is what makes a repeated unbind hit the guard above.
        this.target = null;
    }
}
