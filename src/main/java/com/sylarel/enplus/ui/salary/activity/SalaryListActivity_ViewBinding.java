/*
 * Generated ButterKnife binding that first lets the base list binding run. It then looks up the
 * four annotated views of SalaryListActivity in source and assigns them, and on unbind it sets the
 * same four fields back to null.
 */
package com.sylarel.enplus.ui.salary.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseListActivity_ViewBinding;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;

public class SalaryListActivity_ViewBinding<T extends SalaryListActivity> extends BaseListActivity_ViewBinding<T> {

    @UiThread
    public SalaryListActivity_ViewBinding(T target, View source) {
        super(target, source);

        // A missing view, or one of the wrong type, makes the lookup throw, with the quoted field
        // name in the message.
        target.operationView = Utils.findRequiredViewAsType(source, R.id.salary_operation_view, "field 'operationView'", OperaBtnView.class);
        target.selectCircleIv = Utils.findRequiredViewAsType(source, R.id.select_circle_iv, "field 'selectCircleIv'", ImageView.class);
        target.selectLayout = Utils.findRequiredViewAsType(source, R.id.select_layout, "field 'selectLayout'", RelativeLayout.class);
        target.deleteAllTv = Utils.findRequiredViewAsType(source, R.id.delete_all_tv, "field 'deleteAllTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind() so that these fields can still be cleared
        // after the base binding lets go of it.
        T target = this.target;
        super.unbind();

        target.operationView = null;
        target.selectCircleIv = null;
        target.selectLayout = null;
        target.deleteAllTv = null;
    }
}
