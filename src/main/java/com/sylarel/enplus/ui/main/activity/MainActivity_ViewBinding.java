/*
 * Binds MainActivity's views with ButterKnife. It assigns the pager, the tab labels, the plus
 * button, the bottom bar and the badge views to the target's fields. Clicks on the plus button and
 * on the list and me tab layouts are routed to target.onClick. unbind reverses this once, clearing
 * the fields and the three click listeners.
 */
package com.sylarel.enplus.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ScrollViewPager;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View viewPlus;

  private View viewList;

  private View viewMe;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, when the layout lacks the id or the view's type
    // differs.
    target.mainVp = Utils.findRequiredViewAsType(source, R.id.main_vp, "field 'mainVp'", ScrollViewPager.class);
    target.listTv = Utils.findRequiredViewAsType(source, R.id.main_list_tv, "field 'listTv'", TextView.class);
    target.meTv = Utils.findRequiredViewAsType(source, R.id.main_me_tv, "field 'meTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_plus_img, "field 'plusImg' and method 'onClick'");
    target.plusImg = Utils.castView(view, R.id.main_plus_img, "field 'plusImg'", ImageView.class);
    // Kept for unbind so its listener can be removed.
    viewPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View, so no type is checked.
    target.bottomView = Utils.findRequiredView(source, R.id.main_bottom_view, "field 'bottomView'");
    target.tipsCountTv = Utils.findRequiredViewAsType(source, R.id.main_tips_count, "field 'tipsCountTv'", TextView.class);
    target.unreadTipsDot = Utils.findRequiredViewAsType(source, R.id.unread_tips_dot, "field 'unreadTipsDot'", ImageView.class);
    target.meUpdateDot = Utils.findRequiredViewAsType(source, R.id.me_update_dot, "field 'meUpdateDot'", ImageView.class);
    // The list and me tabs are click targets only; the labels inside them are bound separately
    // above.
    view = Utils.findRequiredView(source, R.id.main_list_layout, "method 'onClick'");
    viewList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_me_layout, "method 'onClick'");
    viewMe = view;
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
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainVp = null;
    target.listTv = null;
    target.meTv = null;
    target.plusImg = null;
    target.bottomView = null;
    target.tipsCountTv = null;
    target.unreadTipsDot = null;
    target.meUpdateDot = null;

    // Clearing the listeners lets the views drop their reference to the activity.
    viewPlus.setOnClickListener(null);
    viewPlus = null;
    viewList.setOnClickListener(null);
    viewList = null;
    viewMe.setOnClickListener(null);
    viewMe = null;

    this.target = null;
  }
}
