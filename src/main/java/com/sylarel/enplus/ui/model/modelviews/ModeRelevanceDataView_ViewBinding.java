/*
 * Connects ModeRelevanceDataView to its inflated layout by filling the four view fields and
 * sending content row taps to OnClick. unbind clears the fields and the row's listener so the view
 * no longer holds on to the layout.
 */
package com.sylarel.enplus.ui.model.modelviews;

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

public class ModeRelevanceDataView_ViewBinding<T extends ModeRelevanceDataView> implements Unbinder {
  protected T target;

  private View contentLayoutView;

  @UiThread
  public ModeRelevanceDataView_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has the wrong type, so a broken
    // layout fails at bind time.
    target.keyTxt = Utils.findRequiredViewAsType(source, R.id.model_field_key_txt, "field 'keyTxt'", TextView.class);
    target.valueTxt = Utils.findRequiredViewAsType(source, R.id.model_field_value, "field 'valueTxt'", TextView.class);
    target.tagImg = Utils.findRequiredViewAsType(source, R.id.model_field_tag_img, "field 'tagImg'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.model_field_content_layout, "field 'mainLayout' and method 'OnClick'");
    target.mainLayout = Utils.castView(view, R.id.model_field_content_layout, "field 'mainLayout'", LinearLayout.class);
    // Kept so unbind can remove the click listener from the same row it was set on.
    contentLayoutView = view;
    // The debouncing listener drops rapid repeat taps, so a fast double tap does not open the list
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.keyTxt = null;
    target.valueTxt = null;
    target.tagImg = null;
    target.mainLayout = null;

    contentLayoutView.setOnClickListener(null);
    contentLayoutView = null;

    this.target = null;
  }
}
