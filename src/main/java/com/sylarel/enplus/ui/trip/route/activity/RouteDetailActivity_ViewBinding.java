/*
 * Binds the views and click handlers of RouteDetailActivity from an inflated layout and undoes
 * that on unbind. The constructor looks up each required id, stores it in the activity's
 * package-visible fields and routes both title icons to onClick; unbind clears them again.
 */
package com.sylarel.enplus.ui.trip.route.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class RouteDetailActivity_ViewBinding<T extends RouteDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener without looking the view up again.
   */
  private View backClickView;

  private View sureClickView;

  @UiThread
  public RouteDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.contentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'contentVp'", ViewPager.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.activity_route_detail, "field 'contentLayout'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.title_back_iv, "field 'backImg'", ImageView.class);
    backClickView = view;
    // The debouncing listener ignores a click that comes right after another, so a double tap does
    // not finish or share twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_sure_iv, "field 'rightIcon' and method 'onClick'");
    target.rightIcon = Utils.castView(view, R.id.title_sure_iv, "field 'rightIcon'", ImageView.class);
    sureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentVp = null;
    target.contentLayout = null;
    target.titleTv = null;
    target.backImg = null;
    target.rightIcon = null;

    // Removing the listeners drops their reference to target, so the activity is no longer held by
    // its views.
    backClickView.setOnClickListener(null);
    backClickView = null;
    sureClickView.setOnClickListener(null);
    sureClickView = null;

    this.target = null;
  }
}
