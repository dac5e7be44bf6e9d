/*
 * Binds the views of TripPersonSelectActivity from a source view and sends clicks on four image
 * buttons to the activity's one onClick. The constructor finds each required id, writes it into
 * the activity's field, and keeps the four clickable views so that unbind can detach their
 * listeners later. unbind nulls every bound field, clears those listeners and then drops the
 * target, so a second call throws.
 */
package com.sylarel.enplus.ui.trip.hotel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.MaxWidthHorizontalScrollView;

/**
 * 酒店预订-自选出行人界面
 */
public class TripPersonSelectActivity_ViewBinding<T extends TripPersonSelectActivity> implements Unbinder {
  /**
   * This is the activity whose fields get filled. unbind sets it to null, and the check in unbind
   * reads that null as a sign the bindings are gone.
   */
  protected T target;

  /**
   * These views are kept only so that unbind can remove the click listeners set on them. Each one
   * is null after unbind.
   */
  private View backView;
  private View cancelView;
  private View sureView;
  private View addPersonView;

  /**
   * Runs on the UI thread. Each findRequiredView call fails if its id is missing from source, and
   * the quoted text names the field and method in the error.
   */
  @UiThread
  public TripPersonSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.title_root_layout, "field 'rootLayout'", RelativeLayout.class);
    // view is reused for each clickable button: it is looked up, cast into the field, saved for
    // unbind, and given its listener, in that order.
    View view;
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.title_back_iv, "field 'backIv'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a fast
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
          target.onClick(clickedView);
      }
      });
    view = Utils.findRequiredView(source, R.id.title_cancel_iv, "field 'cancelIv' and method 'onClick'");
    target.cancelIv = Utils.castView(view, R.id.title_cancel_iv, "field 'cancelIv'", ImageView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
          target.onClick(clickedView);
      }
      });
    view = Utils.findRequiredView(source, R.id.title_sure_iv, "field 'sureIv' and method 'onClick'");
    target.sureIv = Utils.castView(view, R.id.title_sure_iv, "field 'sureIv'", ImageView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
          target.onClick(clickedView);
      }
      });
    // The views below have no listener, so no reference to them is kept for unbind.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_title_txt, "field 'titleTxt'", TextView.class);
    target.vTitleLine = Utils.findRequiredView(source, R.id.v_title_line, "field 'vTitleLine'");
    target.selectLayout = Utils.findRequiredViewAsType(source, R.id.select_person_select_layout, "field 'selectLayout'", LinearLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.select_person_search_edit, "field 'searchEdit'", ClearableEditText.class);
    target.searchLv = Utils.findRequiredViewAsType(source, R.id.select_person_search_lv, "field 'searchLv'", ListView.class);
    target.contentLv = Utils.findRequiredViewAsType(source, R.id.select_person_content_lv, "field 'contentLv'", ListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.select_person_scroll, "field 'scrollView'", MaxWidthHorizontalScrollView.class);
    // This is the fourth clickable view. Like the three title buttons, it forwards to the same
    // onClick, which must tell the views apart by id.
    view = Utils.findRequiredView(source, R.id.iv_add_person, "field 'ivAddPerson' and method 'onClick'");
    target.ivAddPerson = Utils.castView(view, R.id.iv_add_person, "field 'ivAddPerson'", ImageView.class);
    addPersonView = view;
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
    // A second call finds target null and throws here, before it would reach the listener views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootLayout = null;
    target.backIv = null;
    target.cancelIv = null;
    target.sureIv = null;
    target.titleTxt = null;
    target.vTitleLine = null;
    target.selectLayout = null;
    target.searchEdit = null;
    target.searchLv = null;
    target.contentLv = null;
    target.scrollView = null;
    target.ivAddPerson = null;

    // Removing each listener stops clicks on a view that is still attached from reaching the
    // released activity.
    backView.setOnClickListener(null);
    backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    addPersonView.setOnClickListener(null);
    addPersonView = null;

    // Cleared last, because the null check above reads this field.
    this.target = null;
  }
}
