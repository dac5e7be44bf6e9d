/*
 * Looks up BillActivity's views by id under a root view, assigns them to the activity's fields,
 * and routes clicks on four header views to the activity's single onClick(View) handler. Each
 * clickable view is also kept in a private field so unbind can detach its listener before dropping
 * the reference. unbind nulls every field and can run only once; a second call throws.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.bill.customview.BillSlideScrollView;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;

public class BillActivity_ViewBinding<T extends BillActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener from the title sure view; the three fields
   * below do the same for their views.
   */
  private View titleSureView;

  private View titleShareView;

  private View titleBackView;

  private View rightBackView;

  @UiThread
  public BillActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.bill_root_layout, "field 'rootLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.bill_observable_sv, "field 'scrollView'", BillSlideScrollView.class);
    target.operaView = Utils.findRequiredViewAsType(source, R.id.operation_view, "field 'operaView'", OperaBtnView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // The untyped lookup is used here because the raw view is needed both for the cast field and
    // for attaching a click listener.
    view = Utils.findRequiredView(source, R.id.title_sure_iv, "field 'ivTitleAction' and method 'onClick'");
    target.ivTitleAction = Utils.castView(view, R.id.title_sure_iv, "field 'ivTitleAction'", ImageView.class);
    titleSureView = view;
    // DebouncingOnClickListener filters rapid repeat clicks and then forwards to onClick, which
    // has to tell the four views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_share_iv, "field 'ivTitleAction2' and method 'onClick'");
    target.ivTitleAction2 = Utils.castView(view, R.id.title_share_iv, "field 'ivTitleAction2'", ImageView.class);
    titleShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rightListview = Utils.findRequiredViewAsType(source, R.id.right_listview, "field 'rightListview'", ListView.class);
    target.drawerlayout = Utils.findRequiredViewAsType(source, R.id.drawerlayout, "field 'drawerlayout'", DrawerLayout.class);
    // The back button and the right back layout bind only a click handler and no field, so the
    // activity reaches them only through onClick.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_right_back, "method 'onClick'");
    rightBackView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootLayout = null;
    target.scrollView = null;
    target.operaView = null;
    target.tvTitle = null;
    target.ivTitleAction = null;
    target.ivTitleAction2 = null;
    target.rightListview = null;
    target.drawerlayout = null;

    // Listeners are removed before the references are dropped, so the views stop holding listeners
    // that reference the activity.
    titleSureView.setOnClickListener(null);
    titleSureView = null;
    titleShareView.setOnClickListener(null);
    titleShareView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    rightBackView.setOnClickListener(null);
    rightBackView = null;

    this.target = null;
  }
}
