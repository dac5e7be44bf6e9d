/*
 * Looks up eleven views in the activity's layout when constructed and stores them on the target's
 * fields. Eight of them also get a debouncing click listener that forwards the tapped view to
 * target.onViewClicked. Those eight views are kept in this object's own fields so unbind can later
 * detach their listeners. The layout must already be inflated when this is built, because
 * findRequiredView throws on any id it cannot find. unbind clears the fields and listeners and may
 * only run once.
 */
package com.sylarel.enplus.ui.company_circle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import com.sylarel.enplus.ui.company_circle.widget.ChooseArea;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

/**
 * Binds the views of ImgFilterActivity and routes its button taps to the click handler.
 */
public class ImgFilterActivity_ViewBinding<T extends ImgFilterActivity> implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call finds it null and throws.
   */
  protected T target;

  /**
   * Holds the same view instance that got the listener, so unbind can remove the listener from it.
   */
  private View mSourceIvView;

  private View returnLayoutView;

  private View rotationLayoutView;

  private View optimizLayoutView;

  private View deleteLayoutView;

  private View cropLayoutView;

  private View cropCancelLayoutView;

  private View cropSureLayoutView;

  @UiThread
  public ImgFilterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One variable is reused for each clickable view: it is found once, cast for the field,
    // stored, and then given its listener.
    View view;
    // The description string goes into the exception message if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.source_iv, "field 'mSourceIv' and method 'onViewClicked'");
    target.mSourceIv = Utils.castView(view, R.id.source_iv, "field 'mSourceIv'", ImageView.class);
    mSourceIvView = view;
    // DebouncingOnClickListener drops a tap that follows a handled one too quickly, so a quick
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight buttons call this same handler, which must tell them apart by the view it
        // receives, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_return_layout, "field 'returnLayout' and method 'onViewClicked'");
    target.returnLayout = Utils.castView(view, R.id.filter_return_layout, "field 'returnLayout'", LinearLayout.class);
    returnLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_rotation_layout, "field 'rotationLayout' and method 'onViewClicked'");
    target.rotationLayout = Utils.castView(view, R.id.filter_rotation_layout, "field 'rotationLayout'", LinearLayout.class);
    rotationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_optimiz_layout, "field 'optimizLayout' and method 'onViewClicked'");
    target.optimizLayout = Utils.castView(view, R.id.filter_optimiz_layout, "field 'optimizLayout'", LinearLayout.class);
    optimizLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_delete_layout, "field 'deleteLayout' and method 'onViewClicked'");
    target.deleteLayout = Utils.castView(view, R.id.filter_delete_layout, "field 'deleteLayout'", LinearLayout.class);
    deleteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // titleLayout and bottomLayout get no listener, so they are found and cast in one step and no
    // reference to them is kept here.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.filter_title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.filter_bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.filter_crop_layout, "field 'cropLayout' and method 'onViewClicked'");
    target.cropLayout = Utils.castView(view, R.id.filter_crop_layout, "field 'cropLayout'", LinearLayout.class);
    cropLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_crop_cancel_layout, "field 'cropCancelLayout' and method 'onViewClicked'");
    target.cropCancelLayout = Utils.castView(view, R.id.filter_crop_cancel_layout, "field 'cropCancelLayout'", LinearLayout.class);
    cropCancelLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_crop_sure_layout, "field 'cropSureLayout' and method 'onViewClicked'");
    target.cropSureLayout = Utils.castView(view, R.id.filter_crop_sure_layout, "field 'cropSureLayout'", LinearLayout.class);
    cropSureLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mChooseArea is bound with no listener, like the title and bottom layouts.
    target.mChooseArea = Utils.findRequiredViewAsType(source, R.id.choose_area_view, "field 'mChooseArea'", ChooseArea.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard makes a repeated unbind fail loudly instead of running on cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields means the activity no longer holds these views after unbinding.
    target.mSourceIv = null;
    target.returnLayout = null;
    target.rotationLayout = null;
    target.optimizLayout = null;
    target.deleteLayout = null;
    target.titleLayout = null;
    target.bottomLayout = null;
    target.cropLayout = null;
    target.cropCancelLayout = null;
    target.cropSureLayout = null;
    target.mChooseArea = null;

    // The listeners are removed before the references are dropped. Each anonymous listener holds
    // the target, so the views would otherwise keep it reachable.
    mSourceIvView.setOnClickListener(null);
    mSourceIvView = null;
    returnLayoutView.setOnClickListener(null);
    returnLayoutView = null;
    rotationLayoutView.setOnClickListener(null);
    rotationLayoutView = null;
    optimizLayoutView.setOnClickListener(null);
    optimizLayoutView = null;
    deleteLayoutView.setOnClickListener(null);
    deleteLayoutView = null;
    cropLayoutView.setOnClickListener(null);
    cropLayoutView = null;
    cropCancelLayoutView.setOnClickListener(null);
    cropCancelLayoutView = null;
    cropSureLayoutView.setOnClickListener(null);
    cropSureLayoutView = null;

    // Cleared last, so a repeated call is stopped by the guard at the top.
    this.target = null;
  }
}
