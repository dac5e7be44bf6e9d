/*
 * Wires ApproveAuthorCreateActivity to its layout. The constructor looks up six text views and
 * five row layouts in source and stores them on the target's fields. Each row gets a
 * DebouncingOnClickListener that calls target.onClickView with the tapped view. The row views are
 * also kept here so unbind can remove their listeners. unbind clears the target's fields and these
 * references, and may run only once.
 */
package com.sylarel.enplus.ui.more.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

/**
 * Binds the views of ApproveAuthorCreateActivity and routes its row taps to the click handler.
 */
public class ApproveAuthorCreateActivity_ViewBinding<T extends ApproveAuthorCreateActivity> implements Unbinder {
  /**
   * Held until unbind; null means the bindings are already cleared.
   */
  protected T target;

  /**
   * Raw row views kept only so unbind can detach their click listeners.
   */
  private View taskLayoutView;

  private View agentLayoutView;

  private View validDateLayoutView;

  private View invalidDateLayoutView;

  private View contentLayoutView;

  @UiThread
  public ApproveAuthorCreateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws, and the quoted text names the field in that
    // error.
    target.taskTxt = Utils.findRequiredViewAsType(source, R.id.approve_author_set_task_txt, "field 'taskTxt'", TextView.class);
    target.createDateTxt = Utils.findRequiredViewAsType(source, R.id.approve_author_set_create_date_txt, "field 'createDateTxt'", TextView.class);
    target.agentTxt = Utils.findRequiredViewAsType(source, R.id.approve_author_set_agent_txt, "field 'agentTxt'", TextView.class);
    target.validDateTxt = Utils.findRequiredViewAsType(source, R.id.approve_author_set_valid_date_txt, "field 'validDateTxt'", TextView.class);
    target.invalidDateTxt = Utils.findRequiredViewAsType(source, R.id.approve_author_set_invalid_date_txt, "field 'invalidDateTxt'", TextView.class);
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.approve_author_set_content_txt, "field 'contentTxt'", TextView.class);
    // The row is looked up once as a plain View for the listener, then cast to LinearLayout for
    // the field.
    view = Utils.findRequiredView(source, R.id.approve_author_set_task_layout, "field 'taskLayout' and method 'onClickView'");
    target.taskLayout = Utils.castView(view, R.id.approve_author_set_task_layout, "field 'taskLayout'", LinearLayout.class);
    taskLayoutView = view;
    // All five rows route to the same onClickView and pass the tapped view. The debouncing
    // listener drops a tap that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.approve_author_set_agent_layout, "field 'agentLayout' and method 'onClickView'");
    target.agentLayout = Utils.castView(view, R.id.approve_author_set_agent_layout, "field 'agentLayout'", LinearLayout.class);
    agentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.approve_author_set_valid_date_layout, "field 'validDateLayout' and method 'onClickView'");
    target.validDateLayout = Utils.castView(view, R.id.approve_author_set_valid_date_layout, "field 'validDateLayout'", LinearLayout.class);
    validDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.approve_author_set_invalid_date_layout, "field 'invalidDateLayout' and method 'onClickView'");
    target.invalidDateLayout = Utils.castView(view, R.id.approve_author_set_invalid_date_layout, "field 'invalidDateLayout'", LinearLayout.class);
    invalidDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.approve_author_set_content_layout, "field 'contentLayout' and method 'onClickView'");
    target.contentLayout = Utils.castView(view, R.id.approve_author_set_content_layout, "field 'contentLayout'", LinearLayout.class);
    contentLayoutView = view;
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
    // A second unbind fails here instead of dereferencing the cleared row views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields drops its references to the layout's views.
    target.taskTxt = null;
    target.createDateTxt = null;
    target.agentTxt = null;
    target.validDateTxt = null;
    target.invalidDateTxt = null;
    target.contentTxt = null;
    target.taskLayout = null;
    target.agentLayout = null;
    target.validDateLayout = null;
    target.invalidDateLayout = null;
    target.contentLayout = null;

    // Each listener is removed before its reference is dropped, so the row no longer calls back
    // into the target.
    taskLayoutView.setOnClickListener(null);
    taskLayoutView = null;
    agentLayoutView.setOnClickListener(null);
    agentLayoutView = null;
    validDateLayoutView.setOnClickListener(null);
    validDateLayoutView = null;
    invalidDateLayoutView.setOnClickListener(null);
    invalidDateLayoutView = null;
    contentLayoutView.setOnClickListener(null);
    contentLayoutView = null;

    // Marks the bindings as cleared, which the check at the top of unbind relies on.
    this.target = null;
  }
}
