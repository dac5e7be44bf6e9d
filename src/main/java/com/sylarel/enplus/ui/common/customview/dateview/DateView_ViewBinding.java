/*
 * Connects a DateView to its inflated layout. The constructor looks up each required view by id,
 * assigns it to DateView's package-private fields, and routes clicks on both row layouts to
 * onClick through debouncing listeners. unbind reverses this by nulling the fields and detaching
 * the listeners, and it may run only once per binding.
 */
package com.sylarel.enplus.ui.common.customview.dateview;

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

public class DateView_ViewBinding<T extends DateView> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the listeners from the same views.
   */
  private View startLayoutView;

  private View endLayoutView;

  @UiThread
  public DateView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field when the id is missing or the view has
    // another type, so the layout and these ids must stay in step.
    target.startKeyTxt = Utils.findRequiredViewAsType(source, R.id.model_date_start_key_txt, "field 'startKeyTxt'", TextView.class);
    target.startValueTxt = Utils.findRequiredViewAsType(source, R.id.model_date_start_value_txt, "field 'startValueTxt'", TextView.class);
    target.startTagImg = Utils.findRequiredViewAsType(source, R.id.model_date_start_tag_img, "field 'startTagImg'", ImageView.class);
    // One lookup serves both the field and the click handler, hence the combined description.
    view = Utils.findRequiredView(source, R.id.model_date_start_layout, "field 'startLayout' and method 'onClick'");
    target.startLayout = Utils.castView(view, R.id.model_date_start_layout, "field 'startLayout'", LinearLayout.class);
    startLayoutView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.startLine = Utils.findRequiredView(source, R.id.model_date_start_line, "field 'startLine'");
    target.endKeyTxt = Utils.findRequiredViewAsType(source, R.id.model_date_end_key_txt, "field 'endKeyTxt'", TextView.class);
    target.endValueTxt = Utils.findRequiredViewAsType(source, R.id.model_date_end_value_txt, "field 'endValueTxt'", TextView.class);
    target.endTagImg = Utils.findRequiredViewAsType(source, R.id.model_date_end_tag_img, "field 'endTagImg'", ImageView.class);
    target.endLine = Utils.findRequiredView(source, R.id.model_date_end_line, "field 'endLine'");
    view = Utils.findRequiredView(source, R.id.model_date_end_layout, "field 'endLayout' and method 'onClick'");
    target.endLayout = Utils.castView(view, R.id.model_date_end_layout, "field 'endLayout'", LinearLayout.class);
    endLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after a first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startKeyTxt = null;
    target.startValueTxt = null;
    target.startTagImg = null;
    target.startLayout = null;
    target.startLine = null;
    target.endKeyTxt = null;
    target.endValueTxt = null;
    target.endTagImg = null;
    target.endLine = null;
    target.endLayout = null;

    // Clearing the listeners drops their references to the target, so the views no longer call
    // into it.
    startLayoutView.setOnClickListener(null);
    startLayoutView = null;
    endLayoutView.setOnClickListener(null);
    endLayoutView = null;

    this.target = null;
  }
}
