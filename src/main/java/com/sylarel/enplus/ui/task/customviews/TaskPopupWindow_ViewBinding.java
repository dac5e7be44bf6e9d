/*
 * Binds TaskPopupWindow's annotated fields to views in the inflated popup and routes taps on seven
 * layouts to its onClick. The constructor looks each view up by id inside source and assigns it to
 * the target's field. For the clickable layouts it also keeps the view in a field of its own and
 * attaches a DebouncingOnClickListener that calls target.onClick. unbind reverses this: it nulls
 * the target's fields, removes the seven listeners and drops target, so it can run only once per
 * binding.
 */
package com.sylarel.enplus.ui.task.customviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class TaskPopupWindow_ViewBinding<T extends TaskPopupWindow> implements Unbinder {
  /**
   * Cleared at the end of unbind; a null value marks the binding as already released.
   */
  protected T target;

  /**
   * These seven fields hold the clickable layouts (copy, delete, remind, task, more, forward,
   * revoke) so unbind can detach their listeners.
   */
  private View view2131297461;

  private View view2131297534;

  private View view2131299887;

  private View view2131300875;

  private View view2131299407;

  private View view2131301156;

  private View view2131299961;

  /**
   * Must run on the UI thread, and source must contain every id listed. findRequiredView and
   * findRequiredViewAsType throw IllegalStateException naming the field when a view is missing,
   * and castView throws when the view has another type.
   */
  @UiThread
  public TaskPopupWindow_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.copyTv = Utils.findRequiredViewAsType(source, R.id.copy_tv, "field 'copyTv'", TextView.class);
    // For clickable views the lookup and the cast are separate steps, so the raw View can be kept
    // for unbind as well as stored in the typed field.
    view = Utils.findRequiredView(source, R.id.copy_layout, "field 'copyLayout' and method 'onClick'");
    target.copyLayout = Utils.castView(view, R.id.copy_layout, "field 'copyLayout'", FrameLayout.class);
    view2131297461 = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself, so
    // one double tap does not report two items. It captures target, which is why unbind must
    // remove these listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.transpondLl = Utils.findRequiredViewAsType(source, R.id.transpond_ll, "field 'transpondLl'", LinearLayout.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete_layout, "field 'deleteLayout' and method 'onClick'");
    target.deleteLayout = Utils.castView(view, R.id.delete_layout, "field 'deleteLayout'", FrameLayout.class);
    view2131297534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.remindTv = Utils.findRequiredViewAsType(source, R.id.remind_tv, "field 'remindTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.remind_layout, "field 'remindLayout' and method 'onClick'");
    target.remindLayout = Utils.castView(view, R.id.remind_layout, "field 'remindLayout'", FrameLayout.class);
    view2131299887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.taskTv = Utils.findRequiredViewAsType(source, R.id.task_tv, "field 'taskTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.task_layout, "field 'taskLayout' and method 'onClick'");
    target.taskLayout = Utils.castView(view, R.id.task_layout, "field 'taskLayout'", FrameLayout.class);
    view2131300875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.more_tv, "field 'moreTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more_layout, "field 'moreLayout' and method 'onClick'");
    target.moreLayout = Utils.castView(view, R.id.more_layout, "field 'moreLayout'", FrameLayout.class);
    view2131299407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.taskChoose = Utils.findRequiredViewAsType(source, R.id.task_choose, "field 'taskChoose'", LinearLayout.class);
    target.ivArrowDown = Utils.findRequiredViewAsType(source, R.id.iv_arrow_down, "field 'ivArrowDown'", ImageView.class);
    target.llCopyVertical = Utils.findRequiredViewAsType(source, R.id.ll_copy_vertical, "field 'llCopyVertical'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.transpond_layout, "field 'transpondLayout' and method 'onClick'");
    target.transpondLayout = Utils.castView(view, R.id.transpond_layout, "field 'transpondLayout'", FrameLayout.class);
    view2131301156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llRevoke = Utils.findRequiredViewAsType(source, R.id.ll_revoke_message, "field 'llRevoke'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.revoke_message_layout, "field 'revokeLayout' and method 'onClick'");
    target.revokeLayout = Utils.castView(view, R.id.revoke_message_layout, "field 'revokeLayout'", FrameLayout.class);
    view2131299961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llDeleteVertical = Utils.findRequiredViewAsType(source, R.id.ll_delete_vertical, "field 'llDeleteVertical'", LinearLayout.class);
    target.llRemindVertical = Utils.findRequiredViewAsType(source, R.id.ll_remind_vertical, "field 'llRemindVertical'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.copyTv = null;
    target.copyLayout = null;
    target.transpondLl = null;
    target.deleteTv = null;
    target.deleteLayout = null;
    target.remindTv = null;
    target.remindLayout = null;
    target.taskTv = null;
    target.taskLayout = null;
    target.moreTv = null;
    target.moreLayout = null;
    target.taskChoose = null;
    target.ivArrowDown = null;
    target.llCopyVertical = null;
    target.transpondLayout = null;
    target.llRevoke = null;
    target.revokeLayout = null;
    target.llDeleteVertical = null;
    target.llRemindVertical = null;

    // Listeners are removed through the kept views, not through the target, because the target's
    // fields are already null by this point.
    view2131297461.setOnClickListener(null);
    view2131297461 = null;
    view2131297534.setOnClickListener(null);
    view2131297534 = null;
    view2131299887.setOnClickListener(null);
    view2131299887 = null;
    view2131300875.setOnClickListener(null);
    view2131300875 = null;
    view2131299407.setOnClickListener(null);
    view2131299407 = null;
    view2131301156.setOnClickListener(null);
    view2131301156 = null;
    view2131299961.setOnClickListener(null);
    view2131299961 = null;

    this.target = null;
  }
}
