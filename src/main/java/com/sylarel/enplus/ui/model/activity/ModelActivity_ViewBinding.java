/*
 * Binds a ModelActivity's fields and click handling to its inflated layout, following the
 * ButterKnife binding pattern. The constructor looks up each required view under source, casts it
 * to the field's declared type and stores it on the target. Three title action layouts and the
 * back layout also get a debouncing listener that forwards to target.onClickView. Those four views
 * are kept in private fields so that unbind can later detach their listeners and null every bound
 * field. Construct once, then unbind at most once; a second unbind throws.
 */
package com.sylarel.enplus.ui.model.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.bill.customview.BillSlideScrollView;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;

/**
 * T is generic so the same bindings serve any ModelActivity subclass, and target is protected so a
 * binding subclass can reach it.
 */
public class ModelActivity_ViewBinding<T extends ModelActivity> implements Unbinder {
  protected T target;

  /**
   * These hold the views that carry click listeners, because unbind nulls the target's fields and
   * still needs a way back to each view to remove its listener.
   */
  private View baseTitleLayoutView;

  private View titleActionLayoutView;

  private View actionLayout4View;

  private View backLayoutView;

  @UiThread
  public ModelActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    // This view is both a field and a click source, so it is found once, cast for the field, and
    // the same reference gets the listener.
    view = Utils.findRequiredView(source, R.id.base_title_action_layout2, "field 'baseTitleLayout' and method 'onClickView'");
    target.baseTitleLayout = Utils.castView(view, R.id.base_title_action_layout2, "field 'baseTitleLayout'", LinearLayout.class);
    baseTitleLayoutView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a rapid double
    // tap reaches onClickView once. All four views share that handler, which has to tell them
    // apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.base_title_action_layout1, "field 'titleActionLayout' and method 'onClickView'");
    target.titleActionLayout = Utils.castView(view, R.id.base_title_action_layout1, "field 'titleActionLayout'", LinearLayout.class);
    titleActionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.base_title_action_layout4, "field 'actionLayout4' and method 'onClickView'");
    target.actionLayout4 = Utils.castView(view, R.id.base_title_action_layout4, "field 'actionLayout4'", LinearLayout.class);
    actionLayout4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.baseTitleImg = Utils.findRequiredViewAsType(source, R.id.base_title_action_img2, "field 'baseTitleImg'", TextView.class);
    target.baseTitleTxt = Utils.findRequiredViewAsType(source, R.id.base_title_maintitle_txt, "field 'baseTitleTxt'", TextView.class);
    target.mainTitleLayout = Utils.findRequiredViewAsType(source, R.id.base_title_main_layout, "field 'mainTitleLayout'", LinearLayout.class);
    target.titleOperaIv = Utils.findRequiredViewAsType(source, R.id.base_title_action_img1, "field 'titleOperaIv'", TextView.class);
    target.actionImg4 = Utils.findRequiredViewAsType(source, R.id.base_title_action_img4, "field 'actionImg4'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.model_root_layout, "field 'rootLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.model_scroll, "field 'scrollView'", BillSlideScrollView.class);
    target.operaView = Utils.findRequiredViewAsType(source, R.id.model_operation_view, "field 'operaView'", OperaBtnView.class);
    target.parentNameTv = Utils.findRequiredViewAsType(source, R.id.model_root_parent_name, "field 'parentNameTv'", TextView.class);
    target.shareNameTv = Utils.findRequiredViewAsType(source, R.id.model_root_share_name, "field 'shareNameTv'", TextView.class);
    target.validityHintTv = Utils.findRequiredViewAsType(source, R.id.validity_hint_tv, "field 'validityHintTv'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'rightLayout'", LinearLayout.class);
    // The back layout has no field on the target; it is looked up only to attach the click
    // handler, and backLayoutView is the only reference kept for unbinding.
    view = Utils.findRequiredView(source, R.id.base_title_back_layout, "method 'onClickView'");
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flContent = null;
    target.baseTitleLayout = null;
    target.titleActionLayout = null;
    target.actionLayout4 = null;
    target.baseTitleImg = null;
    target.baseTitleTxt = null;
    target.mainTitleLayout = null;
    target.titleOperaIv = null;
    target.actionImg4 = null;
    target.rootLayout = null;
    target.scrollView = null;
    target.operaView = null;
    target.parentNameTv = null;
    target.shareNameTv = null;
    target.validityHintTv = null;
    target.rightLayout = null;

    // Detaching matters because each anonymous listener captures target; once removed, the views
    // no longer reach the activity.
    baseTitleLayoutView.setOnClickListener(null);
    baseTitleLayoutView = null;
    titleActionLayoutView.setOnClickListener(null);
    titleActionLayoutView = null;
    actionLayout4View.setOnClickListener(null);
    actionLayout4View = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;

    // Clearing target last marks this binder as spent, which the null check at the top detects on
    // a repeated call.
    this.target = null;
  }
}
