/*
 * Binds the skin screen's views to a ChangeSkinActivity. The constructor stores the back arrow,
 * the title, and the four check images and three label texts in the target's fields. It routes
 * clicks on the back arrow and on the four skin rows to target.onViewClicked through debouncing
 * listeners. Every clickable view is also kept in a private field, so unbind can remove its
 * listener after the target's fields are cleared. unbind can run only once; a second call throws.
 */
package com.sylarel.enplus.ui.more.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class ChangeSkinActivity_ViewBinding<T extends ChangeSkinActivity> implements Unbinder {
  protected T target;

  /**
   * The back arrow is both a bound field and a click source, so it is kept here for listener
   * removal.
   */
  private View backIvView;

  /**
   * The four row layouts have no target field at all; these references exist only so unbind can
   * detach their listeners.
   */
  private View defaultSkinLayoutView;

  private View whiteSkinLayoutView;

  private View blueSkinLayoutView;

  private View darkSkinLayoutView;

  @UiThread
  public ChangeSkinActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time with this description if the id is missing from the
    // inflated layout.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.title_back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // Every clickable view in this class feeds the same onViewClicked, which dispatches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.defaultSkinIv = Utils.findRequiredViewAsType(source, R.id.change_skin_default_skin_iv, "field 'defaultSkinIv'", ImageView.class);
    target.whiteSkinIv = Utils.findRequiredViewAsType(source, R.id.change_skin_white_skin_iv, "field 'whiteSkinIv'", ImageView.class);
    target.blueSkinIv = Utils.findRequiredViewAsType(source, R.id.change_skin_blue_skin_iv, "field 'blueSkinIv'", ImageView.class);
    target.darkSkinIv = Utils.findRequiredViewAsType(source, R.id.change_skin_dark_skin_iv, "field 'darkSkinIv'", ImageView.class);
    target.whiteSkinTv = Utils.findRequiredViewAsType(source, R.id.change_skin_white_skin_tv, "field 'whiteSkinTv'", TextView.class);
    target.blueSkinTv = Utils.findRequiredViewAsType(source, R.id.change_skin_blue_skin_tv, "field 'blueSkinTv'", TextView.class);
    target.darkSkinTv = Utils.findRequiredViewAsType(source, R.id.change_skin_dark_skin_tv, "field 'darkSkinTv'", TextView.class);
    // Only a method is bound here, so the view is not cast or stored on the target.
    view = Utils.findRequiredView(source, R.id.change_skin_default_skin_layout, "method 'onViewClicked'");
    defaultSkinLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_skin_white_skin_layout, "method 'onViewClicked'");
    whiteSkinLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_skin_blue_skin_layout, "method 'onViewClicked'");
    blueSkinLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_skin_dark_skin_layout, "method 'onViewClicked'");
    darkSkinLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Prevents a repeated unbind, which would call methods on the already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.titleTv = null;
    target.defaultSkinIv = null;
    target.whiteSkinIv = null;
    target.blueSkinIv = null;
    target.darkSkinIv = null;
    target.whiteSkinTv = null;
    target.blueSkinTv = null;
    target.darkSkinTv = null;

    // Removing the listeners releases the anonymous classes that hold the target.
    backIvView.setOnClickListener(null);
    backIvView = null;
    defaultSkinLayoutView.setOnClickListener(null);
    defaultSkinLayoutView = null;
    whiteSkinLayoutView.setOnClickListener(null);
    whiteSkinLayoutView = null;
    blueSkinLayoutView.setOnClickListener(null);
    blueSkinLayoutView = null;
    darkSkinLayoutView.setOnClickListener(null);
    darkSkinLayoutView = null;

    // Nulling target last makes any later unbind hit the guard above.
    this.target = null;
  }
}
