/*
 * Binds the three selection icons of ThemeChoosePersonActivity and sends taps on the public,
 * department and part rows to its onClick, which hands them to SingleClickAspect. The three row
 * views are kept in fields only so unbind can remove their listeners. unbind can run once, after
 * which the icon fields on the activity are null.
 */
package com.sylarel.enplus.ui.company_circle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class ThemeChoosePersonActivity_ViewBinding<T extends ThemeChoosePersonActivity> implements Unbinder {
  protected T target;

  private View viewPublicLayout;

  private View viewDepartmentLayout;

  private View viewPartLayout;

  @UiThread
  public ThemeChoosePersonActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.publicImg = Utils.findRequiredViewAsType(source, R.id.select_public_img, "field 'publicImg'", ImageView.class);
    target.departmentImg = Utils.findRequiredViewAsType(source, R.id.select_department_img, "field 'departmentImg'", ImageView.class);
    target.partImg = Utils.findRequiredViewAsType(source, R.id.select_part_img, "field 'partImg'", ImageView.class);
    // Lookup throws an exception quoting the description if the source has no view with this id,
    // so each row id must stay in the bound layout.
    viewPublicLayout = Utils.findRequiredView(source, R.id.public_layout, "method 'onClick'");
    viewPublicLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewDepartmentLayout = Utils.findRequiredView(source, R.id.department_layout, "method 'onClick'");
    viewDepartmentLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewPartLayout = Utils.findRequiredView(source, R.id.part_layout, "method 'onClick'");
    viewPartLayout.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second call throws here before any listener is touched, since the first call already
    // nulled the row view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.publicImg = null;
    target.departmentImg = null;
    target.partImg = null;

    viewPublicLayout.setOnClickListener(null);
    viewPublicLayout = null;
    viewDepartmentLayout.setOnClickListener(null);
    viewDepartmentLayout = null;
    viewPartLayout.setOnClickListener(null);
    viewPartLayout = null;

    this.target = null;
  }
}
