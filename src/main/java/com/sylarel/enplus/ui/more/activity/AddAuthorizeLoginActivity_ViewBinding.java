/*
 * Wires the activity's view fields and click handling with Butter Knife. The constructor looks up
 * each required view in source, assigns it to the matching field of target, and attaches a
 * debouncing click listener to the type, personnel and range layouts that forwards to
 * target.onClick. unbind reverses this by nulling the fields and removing the listeners; a second
 * call throws because target is already null.
 */
package com.sylarel.enplus.ui.more.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class AddAuthorizeLoginActivity_ViewBinding<T extends AddAuthorizeLoginActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked layouts are kept here so unbind can detach their listeners; the type layout has no
   * field on the activity.
   */
  private View personnelLayoutView;

  private View rangeLayoutView;

  private View typeLayoutView;

  @UiThread
  public AddAuthorizeLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given description if the id is missing or the view has
    // the wrong type.
    target.mTypeContent = Utils.findRequiredViewAsType(source, R.id.authorize_type_content, "field 'mTypeContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.authorize_personnel_layout, "field 'mPersonnelLayout' and method 'onClick'");
    target.mPersonnelLayout = Utils.castView(view, R.id.authorize_personnel_layout, "field 'mPersonnelLayout'", RelativeLayout.class);
    personnelLayoutView = view;
    // Every click goes through DebouncingOnClickListener, which ignores rapid repeat clicks before
    // calling the shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPersonnelContent = Utils.findRequiredViewAsType(source, R.id.authorize_personnel_content, "field 'mPersonnelContent'", TextView.class);
    target.authorizeDateLayout = Utils.findRequiredViewAsType(source, R.id.authorize_date_layout, "field 'authorizeDateLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.authorize_range_layout, "field 'rangeLayout' and method 'onClick'");
    target.rangeLayout = Utils.castView(view, R.id.authorize_range_layout, "field 'rangeLayout'", RelativeLayout.class);
    rangeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rangeTxt = Utils.findRequiredViewAsType(source, R.id.authorize_range_content, "field 'rangeTxt'", TextView.class);
    // This layout is bound only for its click, so nothing is assigned to the activity.
    view = Utils.findRequiredView(source, R.id.authorize_type_layout, "method 'onClick'");
    typeLayoutView = view;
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
    // A null target means unbind already ran, and running it again is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTypeContent = null;
    target.mPersonnelLayout = null;
    target.mPersonnelContent = null;
    target.authorizeDateLayout = null;
    target.rangeLayout = null;
    target.rangeTxt = null;

    personnelLayoutView.setOnClickListener(null);
    personnelLayoutView = null;
    rangeLayoutView.setOnClickListener(null);
    rangeLayoutView = null;
    typeLayoutView.setOnClickListener(null);
    typeLayoutView = null;

    this.target = null;
  }
}
