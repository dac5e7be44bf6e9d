/*
 * ButterKnife binding that fills the eight @BindView fields of AddCollectionActivity from a root
 * view and sets them back to null on unbind.
 */
package com.sylarel.enplus.ui.model.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.MutilEditText;
import com.sylarel.enplus.ui.common.customview.SwitchButton;

/**
 * <p>Description: Auto generated view binding. DO NOT MODIFY.</p>
 *
 */
public class AddCollectionActivity_ViewBinding<T extends AddCollectionActivity> implements Unbinder {
    /**
     * The activity whose fields are bound; it becomes null after unbind.
     */
    protected T target;

    /**
     * Looks up each id in source and casts it to the field's type. findRequiredViewAsType throws
     * when a view is missing or has another type, and uses the quoted field name in its message.
     */
    @UiThread
    public AddCollectionActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.rlContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'rlContentLayout'", RelativeLayout.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.template_title_layout, "field 'titleLayout'", RelativeLayout.class);
        target.colorLayout = Utils.findRequiredViewAsType(source, R.id.template_color_layout, "field 'colorLayout'", RelativeLayout.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.template_title_edit, "field 'nameEt'", MutilEditText.class);
        target.colorRV = Utils.findRequiredViewAsType(source, R.id.collect_color_rv, "field 'colorRV'", RecyclerView.class);
        target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchBtn'", SwitchButton.class);
        target.switchTv = Utils.findRequiredViewAsType(source, R.id.switch_tv, "field 'switchTv'", TextView.class);
    }

    /**
     * Sets every bound field to null and drops the target. A second call finds the target null and
     * throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlContentLayout = null;
        target.titleLayout = null;
        target.colorLayout = null;
        target.contentLayout = null;
        target.nameEt = null;
        target.colorRV = null;
        target.switchBtn = null;
        target.switchTv = null;

        this.target = null;
    }
}
