/*
 * Connects MagicFilterActivity to its layout. Six views are looked up by id and stored in the
 * activity's fields. Taps on the two date texts and the two icons all go to the activity's single
 * onClick, which tells them apart by view id. unbind reverses all of this and may run only once.
 */
package com.sylarel.enplus.ui.magic_key.activity;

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

public class MagicFilterActivity_ViewBinding<T extends MagicFilterActivity> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View startValueView;

  private View startTagView;

  private View endValueView;

  private View endTagView;

  @UiThread
  public MagicFilterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired calls throw IllegalStateException when an id is missing from the
    // layout; the text argument names the field, and the method where one is bound, in that error.
    target.startLayout = Utils.findRequiredViewAsType(source, R.id.bill_date_start_layout, "field 'startLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bill_date_start_value_txt, "field 'startTv' and method 'onClick'");
    target.startTv = Utils.castView(view, R.id.bill_date_start_value_txt, "field 'startTv'", TextView.class);
    startValueView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bill_date_start_tag_img, "field 'startIv' and method 'onClick'");
    target.startIv = Utils.castView(view, R.id.bill_date_start_tag_img, "field 'startIv'", ImageView.class);
    startTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.endLayout = Utils.findRequiredViewAsType(source, R.id.bill_date_end_layout, "field 'endLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bill_date_end_value_txt, "field 'endTv' and method 'onClick'");
    target.endTv = Utils.castView(view, R.id.bill_date_end_value_txt, "field 'endTv'", TextView.class);
    endValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bill_date_end_tag_img, "field 'endIv' and method 'onClick'");
    target.endIv = Utils.castView(view, R.id.bill_date_end_tag_img, "field 'endIv'", ImageView.class);
    endTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startLayout = null;
    target.startTv = null;
    target.startIv = null;
    target.endLayout = null;
    target.endTv = null;
    target.endIv = null;

    // Listeners are removed through the kept references, because the target's fields are already
    // null.
    startValueView.setOnClickListener(null);
    startValueView = null;
    startTagView.setOnClickListener(null);
    startTagView = null;
    endValueView.setOnClickListener(null);
    endValueView = null;
    endTagView.setOnClickListener(null);
    endTagView = null;

    // Cleared last, which marks the binder as unbound for the check above.
    this.target = null;
  }
}
