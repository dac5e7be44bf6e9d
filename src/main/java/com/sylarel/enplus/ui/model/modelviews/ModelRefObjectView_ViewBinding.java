/*
 * Binds ModelRefObjectView to its layout. The constructor finds the list, the name and count
 * labels, and the title layout by id, and stores them in the target's fields. It also routes
 * clicks on the title layout through a debouncing listener to target.onViewClicked. unbind clears
 * those fields and the listener, and may only be called once.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ScrollListView;

public class ModelRefObjectView_ViewBinding<T extends ModelRefObjectView> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was attached to.
   */
  private View titleClickView;

  @UiThread
  public ModelRefObjectView_ViewBinding(final T target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.model_ref_object_listview, "field 'listview'", ScrollListView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.model_ref_object_name_tv, "field 'nameTv'", TextView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.model_ref_object_number_tv, "field 'numberTv'", TextView.class);
    View view;
    // The title view is looked up once and used twice: it is stored as the titleLayout field and
    // it receives the click listener.
    view = Utils.findRequiredView(source, R.id.model_ref_object_title_layout, "field 'titleLayout' and method 'onViewClicked'");
    target.titleLayout = Utils.castView(view, R.id.model_ref_object_title_layout, "field 'titleLayout'", LinearLayout.class);
    titleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;
    target.nameTv = null;
    target.numberTv = null;
    target.titleLayout = null;

    titleClickView.setOnClickListener(null);
    titleClickView = null;

    this.target = null;
  }
}
