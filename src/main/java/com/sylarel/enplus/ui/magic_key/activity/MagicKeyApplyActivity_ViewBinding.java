/*
 * Connects the layout's title bar views to MagicKeyApplyActivity. The constructor looks up each
 * required view by id and stores the text and image views in the activity's fields. It also gives
 * six views a debouncing click listener that calls onViewClicked. It keeps its own references to
 * those six views so unbind can detach their listeners and clear the activity's fields.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class MagicKeyApplyActivity_ViewBinding<T extends MagicKeyApplyActivity> implements Unbinder {
  protected T target;

  private View viewTitleSureIv;

  private View viewTitleActionImg;

  private View viewAddIv;

  private View viewTitleBackIv;

  private View viewTitleLl;

  private View viewMyApplyIv;

  /**
   * Every lookup uses the required-view form, so a missing id in source throws. The description
   * string names the field or method in that error.
   */
  @UiThread
  public MagicKeyApplyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.titleMoreIv = Utils.findRequiredViewAsType(source, R.id.title_more_iv, "field 'titleMoreIv'", ImageView.class);
    // Views that are both a field and a click target are looked up once and then cast, so one
    // reference serves both.
    view = Utils.findRequiredView(source, R.id.title_sure_iv, "field 'sureIv' and method 'onViewClicked'");
    target.sureIv = Utils.castView(view, R.id.title_sure_iv, "field 'sureIv'", ImageView.class);
    viewTitleSureIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    }
    );
    view = Utils.findRequiredView(source, R.id.title_action_img, "field 'actionImg' and method 'onViewClicked'");
    target.actionImg = Utils.castView(view, R.id.title_action_img, "field 'actionImg'", ImageView.class);
    viewTitleActionImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    }
    );
    view = Utils.findRequiredView(source, R.id.add_iv, "field 'addIv' and method 'onViewClicked'");
    target.addIv = Utils.castView(view, R.id.add_iv, "field 'addIv'", ImageView.class);
    viewAddIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    }
    );
    // The back, title area and my-apply views only get a listener, and the activity holds no field
    // for them.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
    viewTitleBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    }
    );
    view = Utils.findRequiredView(source, R.id.title_ll, "method 'onViewClicked'");
    viewTitleLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    }
    );
    view = Utils.findRequiredView(source, R.id.my_apply_iv, "method 'onViewClicked'");
    viewMyApplyIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    }
    );
  }

  /**
   * This must be called at most once, since a second call finds target null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.titleMoreIv = null;
    target.sureIv = null;
    target.actionImg = null;
    target.addIv = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    viewTitleSureIv.setOnClickListener(null);
    viewTitleSureIv = null;

    viewTitleActionImg.setOnClickListener(null);
    viewTitleActionImg = null;

    viewAddIv.setOnClickListener(null);
    viewAddIv = null;

    viewTitleBackIv.setOnClickListener(null);
    viewTitleBackIv = null;

    viewTitleLl.setOnClickListener(null);
    viewTitleLl = null;

    viewMyApplyIv.setOnClickListener(null);
    viewMyApplyIv = null;

    this.target = null;
  }
}
