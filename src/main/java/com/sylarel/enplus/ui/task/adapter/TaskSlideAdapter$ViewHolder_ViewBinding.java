/*
 * Fills the ten view fields of TaskSlideAdapter.ViewHolder from one inflated task row and empties
 * them again on unbind. The constructor looks up every id as required, so a layout that lacks one
 * of them fails when the holder is built rather than later when the field is used. Unbind nulls
 * the same fields and then drops the target, which makes a second unbind throw.
 */
package com.sylarel.enplus.ui.task.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.task.customviews.ScrollLinearLayout;

public class TaskSlideAdapter$ViewHolder_ViewBinding<T extends TaskSlideAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public TaskSlideAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup passes its field name, which appears only in the error text when the view is
        // missing or has the wrong class.
        target.listItemLeftStatusIv = Utils.findRequiredViewAsType(source, R.id.list_item_left_status_iv, "field 'listItemLeftStatusIv'", ImageView.class);
        target.listItemLeftStatusTv = Utils.findRequiredViewAsType(source, R.id.list_item_left_status_tv, "field 'listItemLeftStatusTv'", TextView.class);
        target.listItemRightStatusTv = Utils.findRequiredViewAsType(source, R.id.list_item_right_status_tv, "field 'listItemRightStatusTv'", TextView.class);
        target.listItemRightStatusIv = Utils.findRequiredViewAsType(source, R.id.list_item_right_status_iv, "field 'listItemRightStatusIv'", ImageView.class);
        target.listItemStatusLayout = Utils.findRequiredViewAsType(source, R.id.list_item_status_layout, "field 'listItemStatusLayout'", RelativeLayout.class);
        target.tagIv = Utils.findRequiredViewAsType(source, R.id.tag_iv, "field 'tagIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
        // bottomLine is only needed as a plain View, so it is found without a class check.
        target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
        target.listItemContentLayout = Utils.findRequiredViewAsType(source, R.id.list_item_content_layout, "field 'listItemContentLayout'", ScrollLinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; throwing makes a double unbind visible instead
        // of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listItemLeftStatusIv = null;
        target.listItemLeftStatusTv = null;
        target.listItemRightStatusTv = null;
        target.listItemRightStatusIv = null;
        target.listItemStatusLayout = null;
        target.tagIv = null;
        target.nameTv = null;
        target.dateTv = null;
        target.bottomLine = null;
        target.listItemContentLayout = null;

        // Clearing the target last is what arms the already-cleared check above for any later
        // call.
        this.target = null;
    }
}
