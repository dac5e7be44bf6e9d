/*
 * Links the dialog's title text and expandable list fields to the views with ids title and
 * mExpandableListView in the given view, and clears them again on unbind. The constructor fails
 * through findRequiredViewAsType if either view is absent or of another type. unbind works once; a
 * second call throws IllegalStateException.
 */
package com.sylarel.enplus.ui.theme.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class ThemeSwitchView_ViewBinding<T extends ThemeSwitchView> implements Unbinder {
  protected T target;

  @UiThread
  public ThemeSwitchView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.mExpandableListView, "field 'mExpandableListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;
    target.mExpandableListView = null;

    this.target = null;
  }
}
