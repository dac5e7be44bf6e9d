/*
 * Binds ChatHistoryActivity's views to its fields when built with the activity and the root view,
 * and releases them in unbind. The constructor looks up ten views by id. Six are only stored; the
 * four paging image views are also kept in private fields and get listeners that all call the same
 * target.onClick, so that method must tell them apart by view id. unbind may run only once;
 * afterwards the activity's view fields are null again.
 */
package com.sylarel.enplus.ui.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.chat.ui.customview.MessageListView;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

/**
 * Butter Knife binding for ChatHistoryActivity: fills its view fields and forwards clicks on the
 * four paging buttons to target.onClick.
 */
public class ChatHistoryActivity_ViewBinding<T extends ChatHistoryActivity> implements Unbinder {
  /**
   * Held until unbind; null here marks the bindings as cleared.
   */
  protected T target;

  /**
   * Raw views kept apart from the target's fields so unbind can still detach their listeners after
   * nulling those fields.
   */
  private View view_first_page_iv;

  private View view_previous_page_iv;

  private View view_next_page_iv;

  private View view_last_page_iv;

  @UiThread
  public ChatHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field description when the layout has no view with this id or it is
    // not a MessageListView.
    target.historyLv = Utils.findRequiredViewAsType(source, R.id.messageListView, "field 'historyLv'", MessageListView.class);
    target.searchLv = Utils.findRequiredViewAsType(source, R.id.search_lv, "field 'searchLv'", ListView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.common_search_edit, "field 'searchEdit'", ClearableEditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PullToRefreshLayout.class);
    target.nodataLayout = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'nodataLayout'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    // Found as a plain View first because the same object is needed three times: cast into the
    // target field, stored privately, and given the listener.
    view = Utils.findRequiredView(source, R.id.first_page_iv, "field 'firstPageIv' and method 'onClick'");
    target.firstPageIv = Utils.castView(view, R.id.first_page_iv, "field 'firstPageIv'", ImageView.class);
    view_first_page_iv = view;
    // Butter Knife's debouncing listener drops further taps that arrive while one is still being
    // handled, so a quick double tap turns one page, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.previous_page_iv, "field 'previousPageIv' and method 'onClick'");
    target.previousPageIv = Utils.castView(view, R.id.previous_page_iv, "field 'previousPageIv'", ImageView.class);
    view_previous_page_iv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_page_iv, "field 'nextPageIv' and method 'onClick'");
    target.nextPageIv = Utils.castView(view, R.id.next_page_iv, "field 'nextPageIv'", ImageView.class);
    view_next_page_iv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.last_page_iv, "field 'lastPageIv' and method 'onClick'");
    target.lastPageIv = Utils.castView(view, R.id.last_page_iv, "field 'lastPageIv'", ImageView.class);
    view_last_page_iv = view;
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
    // A second unbind has nothing left to clear and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every view field so the activity no longer refers to views of the released layout.
    target.historyLv = null;
    target.searchLv = null;
    target.searchEdit = null;
    target.refreshLayout = null;
    target.nodataLayout = null;
    target.bottomLayout = null;
    target.firstPageIv = null;
    target.previousPageIv = null;
    target.nextPageIv = null;
    target.lastPageIv = null;

    // Each listener is an anonymous class that captures target, so it is detached before the
    // reference is dropped; otherwise the view would keep the activity reachable.
    view_first_page_iv.setOnClickListener(null);
    view_first_page_iv = null;
    view_previous_page_iv.setOnClickListener(null);
    view_previous_page_iv = null;
    view_next_page_iv.setOnClickListener(null);
    view_next_page_iv = null;
    view_last_page_iv.setOnClickListener(null);
    view_last_page_iv = null;

    // Set last, so the check at the top rejects any later call.
    this.target = null;
  }
}
