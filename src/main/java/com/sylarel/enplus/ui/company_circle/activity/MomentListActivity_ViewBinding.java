package com.sylarel.enplus.ui.company_circle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.design.widget.CoordinatorLayout;
import com.sylarel.enplus.ui.company_circle.widget.image.ForegroundImageView;
import android.widget.ImageView;
import com.sylarel.enplus.ui.common.customview.bigimg.ImageWatcher;
import android.widget.LinearLayout;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

/**
 * Binds the views of MomentListActivity: the feed, its header and title; the back and post
 * buttons go to onClick, the two user headers (avatar and name) to onViewClicked.
 */
public class MomentListActivity_ViewBinding<T extends MomentListActivity> implements Unbinder {
  protected T target;

  private View backIvView;

  private View sureIvView;

  private View view2131298560;

  private View view2131298561;

  @UiThread
  public MomentListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.themeRv = Utils.findRequiredViewAsType(source, R.id.theme_rv, "field 'themeRv'", RecyclerView.class);
    target.dataErrorLayout = Utils.findRequiredViewAsType(source, R.id.theme_list_data_error_layout, "field 'dataErrorLayout'", LinearLayout.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.main_list_refresh, "field 'pullRefreshLayout'", PullToRefreshLayout.class);
    target.vImageWatcher = Utils.findRequiredViewAsType(source, R.id.v_image_watcher, "field 'vImageWatcher'", ImageWatcher.class);
    target.itemThemeTopUserLogoIv = Utils.findRequiredViewAsType(source, R.id.item_theme_top_user_logo_iv, "field 'itemThemeTopUserLogoIv'", ForegroundImageView.class);
    target.itemThemeTopUserLogoIv1 = Utils.findRequiredViewAsType(source, R.id.item_theme_top_user_logo_iv1, "field 'itemThemeTopUserLogoIv1'", ForegroundImageView.class);
    target.itemThemeTopUserNameTv = Utils.findRequiredViewAsType(source, R.id.item_theme_top_user_name_tv, "field 'itemThemeTopUserNameTv'", TextView.class);
    target.itemThemeTopUserNameTv1 = Utils.findRequiredViewAsType(source, R.id.item_theme_top_user_name_tv1, "field 'itemThemeTopUserNameTv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.title_back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_sure_iv, "field 'sureIv' and method 'onClick'");
    target.sureIv = Utils.castView(view, R.id.title_sure_iv, "field 'sureIv'", ImageView.class);
    sureIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.bill_title_layout, "field 'mTitleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fixed_2131298560, "method 'onViewClicked'");
    view2131298560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fixed_2131298561, "method 'onViewClicked'");
    view2131298561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coordinatorLayout = null;
    target.themeRv = null;
    target.dataErrorLayout = null;
    target.pullRefreshLayout = null;
    target.vImageWatcher = null;
    target.itemThemeTopUserLogoIv = null;
    target.itemThemeTopUserLogoIv1 = null;
    target.itemThemeTopUserNameTv = null;
    target.itemThemeTopUserNameTv1 = null;
    target.backIv = null;
    target.sureIv = null;
    target.titleTv = null;
    target.mTitleLayout = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    sureIvView.setOnClickListener(null);
    sureIvView = null;
    view2131298560.setOnClickListener(null);
    view2131298560 = null;
    view2131298561.setOnClickListener(null);
    view2131298561 = null;

    this.target = null;
  }
}
