/*
 * Binds MailDetailActivity's view fields to views found by resource id inside a source view, and
 * sends clicks on the expand layout and the attachment-count text to the activity's OnClick. The
 * constructor fills every field and installs two listeners. unbind reverses that: it nulls each
 * field, removes both listeners and drops the target. Only the two clickable views are also kept
 * in this object's own fields, because unbind still needs them after the activity's fields are
 * cleared.
 */
package com.sylarel.enplus.ui.mailbox.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.NoScrollRecyclerView;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.mailbox.customview.WrapLayout;

public class MailDetailActivity_ViewBinding<T extends MailDetailActivity> implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null marks the binding as already
   * cleared.
   */
  protected T target;

  /**
   * Kept so unbind can detach the expand layout's listener after target.expendLayout has been
   * nulled.
   */
  private View expendLayoutView;

  private View attachNumView;

  @UiThread
  public MailDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Local holder for the two views that need both a field assignment and a click listener; it is
    // assigned inside the findRequiredView calls.
    View view;
    // findRequiredView throws when the id is absent from source, and castView throws when the view
    // is not a LinearLayout; the description string names the field and method in those errors.
    target.expendLayout = Utils.castView(view = Utils.findRequiredView(source, R.id.mail_expend_layout, "field 'expendLayout' and method 'OnClick'"), R.id.mail_expend_layout, "field 'expendLayout'", LinearLayout.class);
    expendLayoutView = view;
    // The debouncing listener ignores further clicks until its re-enable runs on the main thread,
    // so a quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both clickable views share OnClick, so the activity must tell them apart by v.
        target.OnClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and the type check together; these fields get no
    // listener, so no local reference is kept.
    target.expendIv = Utils.findRequiredViewAsType(source, R.id.mail_expend_iv, "field 'expendIv'", ImageView.class);
    target.expendTv = Utils.findRequiredViewAsType(source, R.id.mail_expend_tv, "field 'expendTv'", TextView.class);
    target.personLayout = Utils.findRequiredViewAsType(source, R.id.mail_person_layout, "field 'personLayout'", LinearLayout.class);
    target.senderNameTv = Utils.findRequiredViewAsType(source, R.id.sender_name_tv, "field 'senderNameTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.mail_title_tv, "field 'titleTv'", TextView.class);
    target.attachNumTv = Utils.castView(view = Utils.findRequiredView(source, R.id.attach_num_tv, "field 'attachNumTv' and method 'OnClick'"), R.id.attach_num_tv, "field 'attachNumTv'", TextView.class);
    attachNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.senderMailTv = Utils.findRequiredViewAsType(source, R.id.sender_mail_tv, "field 'senderMailTv'", TextView.class);
    target.receiverListLayout = Utils.findRequiredViewAsType(source, R.id.receiver_list, "field 'receiverListLayout'", WrapLayout.class);
    target.ccListLayout = Utils.findRequiredViewAsType(source, R.id.cc_list, "field 'ccListLayout'", WrapLayout.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.htmlTv = Utils.findRequiredViewAsType(source, R.id.html_contaner_tv, "field 'htmlTv'", TextView.class);
    target.attachTv = Utils.findRequiredViewAsType(source, R.id.attach_tv, "field 'attachTv'", TextView.class);
    target.fileRv = Utils.findRequiredViewAsType(source, R.id.attachment_file_rv, "field 'fileRv'", NoScrollRecyclerView.class);
    target.operaView = Utils.findRequiredViewAsType(source, R.id.operation_view, "field 'operaView'", OperaBtnView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.mail_detail_head_iv, "field 'headIv'", ImageView.class);
    target.ccLayout = Utils.findRequiredViewAsType(source, R.id.cc_layout, "field 'ccLayout'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.statuTv = Utils.findRequiredViewAsType(source, R.id.mail_status_txt, "field 'statuTv'", TextView.class);
    target.timeLayout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'timeLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expendLayout = null;
    target.expendIv = null;
    target.expendTv = null;
    target.personLayout = null;
    target.senderNameTv = null;
    target.titleTv = null;
    target.attachNumTv = null;
    target.senderMailTv = null;
    target.receiverListLayout = null;
    target.ccListLayout = null;
    target.timeTv = null;
    target.htmlTv = null;
    target.attachTv = null;
    target.fileRv = null;
    target.operaView = null;
    target.headIv = null;
    target.ccLayout = null;
    target.webView = null;
    target.statuTv = null;
    target.timeLayout = null;
    target.scrollView = null;
    target.rootLayout = null;

    // The listeners are removed through the stored references, because the target fields were
    // nulled above; this drops the anonymous listeners, which hold the target.
    expendLayoutView.setOnClickListener(null);
    expendLayoutView = null;
    attachNumView.setOnClickListener(null);
    attachNumView = null;

    this.target = null;
  }
}
