/*
 * Binds MainListFragment's view fields to the views with matching ids inside a source view. Clicks
 * on three of those views go to the fragment's onClick through debouncing listeners. The
 * constructor throws if any required view is missing or has the wrong type. unbind reverses the
 * binding: it clears each field, detaches the three listeners and drops the target, and a second
 * call throws.
 */
package com.sylarel.enplus.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.widget.StickyNestedScrollView;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

public class MainListFragment_ViewBinding<T extends MainListFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null to detect a repeated call.
   */
  protected T target;

  /**
   * Kept here so unbind can still remove the click listener after the fragment's field has been
   * cleared.
   */
  private View companyLayoutView;

  private View qrcodeView;

  private View titleView;

  @UiThread
  public MainListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws when the id is absent. The description string names the field in that error.
    target.systemStatusBarView = Utils.findRequiredView(source, R.id.main_statusbar, "field 'systemStatusBarView'");
    target.redPointView = Utils.findRequiredView(source, R.id.main_title_company_red_point_view, "field 'redPointView'");
    View view;
    // The shared view variable is reused for each clickable view: it is found once, cast into the
    // field, stored for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.main_title_company_layout, "field 'companyLayout' and method 'onClick'");
    target.companyLayout = Utils.castView(view, R.id.main_title_company_layout, "field 'companyLayout'", FrameLayout.class);
    companyLayoutView = view;
    // Butterknife's debouncing listener ignores further clicks until its posted re-enable runs, so
    // rapid taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same target method, which has to tell the views apart by
        // id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_title_qrcode_iv, "field 'qrcodeIv' and method 'onClick'");
    target.qrcodeIv = Utils.castView(view, R.id.main_title_qrcode_iv, "field 'qrcodeIv'", ImageView.class);
    qrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_title_title_txt, "field 'titleTxt' and method 'onClick'");
    target.titleTxt = Utils.castView(view, R.id.main_title_title_txt, "field 'titleTxt'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Finds and casts in one call. It fails the same way if the view is missing or has the wrong
    // type.
    target.pointIv = Utils.findRequiredViewAsType(source, R.id.main_title_point_iv, "field 'pointIv'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.main_title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.statusBarTv = Utils.findRequiredViewAsType(source, R.id.main_list_status_bar_tv, "field 'statusBarTv'", TextView.class);
    target.statusBarIv = Utils.findRequiredViewAsType(source, R.id.main_list_status_bar_iv, "field 'statusBarIv'", ImageView.class);
    target.statusBarLayout = Utils.findRequiredViewAsType(source, R.id.main_list_status_bar_layout, "field 'statusBarLayout'", RelativeLayout.class);
    target.noDataIv = Utils.findRequiredViewAsType(source, R.id.main_session_no_data_iv, "field 'noDataIv'", ImageView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.main_list_content_layout, "field 'contentLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.main_list_scroll_view, "field 'scrollView'", StickyNestedScrollView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.main_session_status_bar_layout, "field 'statusBarView'");
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
    target.companyIv = Utils.findRequiredViewAsType(source, R.id.main_title_company_iv, "field 'companyIv'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.main_list_refresh, "field 'refreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.systemStatusBarView = null;
    target.redPointView = null;
    target.companyLayout = null;
    target.qrcodeIv = null;
    target.titleTxt = null;
    target.pointIv = null;
    target.titleLayout = null;
    target.statusBarTv = null;
    target.statusBarIv = null;
    target.statusBarLayout = null;
    target.noDataIv = null;
    target.contentLayout = null;
    target.scrollView = null;
    target.statusBarView = null;
    target.noDataLayout = null;
    target.companyIv = null;
    target.refreshLayout = null;

    // Removing the listeners stops these views from holding the fragment after unbinding.
    companyLayoutView.setOnClickListener(null);
    companyLayoutView = null;
    qrcodeView.setOnClickListener(null);
    qrcodeView = null;
    titleView.setOnClickListener(null);
    titleView = null;

    // Cleared last, which marks this binding as used.
    this.target = null;
  }
}
