/*
 * Binds the send-mail screen's views from a source view onto the activity's fields and routes
 * eight clickable views to the activity's single OnClick handler. The constructor looks up every
 * view by resource id, casting it to the field's type. Clickable views are also kept in this
 * object's own fields so that unbind can detach their listeners. Once the constructor has run,
 * unbind must be called at most once; it nulls the activity fields, removes the listeners and then
 * clears target.
 */
package com.sylarel.enplus.ui.mailbox.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.NoScrollRecyclerView;

import jp.wasabeef.richeditor.RichEditor;

public class SendMailActivity_ViewBinding<T extends SendMailActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; unbind treats null as already cleared.
   */
  protected T target;

  /**
   * Each of these eight view fields holds a view that has a click listener, so that unbind can
   * remove that listener. Views bound only as fields are not kept here.
   */
  private View showCcView;

  private View addCcView;

  private View urgencyView;

  private View receiptView;

  private View titleNameView;

  private View selectAttachView;

  private View titleBackView;

  private View titleRightView;

  @UiThread
  public SendMailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.receiverLayout = Utils.findRequiredViewAsType(source, R.id.receiver_person_layout, "field 'receiverLayout'", LinearLayout.class);
    target.receiverEt = Utils.findRequiredViewAsType(source, R.id.receiver_person_et, "field 'receiverEt'", EditText.class);
    // The view is looked up once. It is then cast for the field and reused as the click target, so
    // the field and the listener always refer to the same view instance.
    view = Utils.findRequiredView(source, R.id.show_cc_iv, "field 'showCCIv' and method 'OnClick'");
    target.showCCIv = Utils.castView(view, R.id.show_cc_iv, "field 'showCCIv'", ImageView.class);
    showCcView = view;
    // DebouncingOnClickListener debounces repeated clicks before calling doClick. Every listener
    // in this constructor forwards to the same target.OnClick, so the handler must tell the
    // sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override()
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.ccLayout = Utils.findRequiredViewAsType(source, R.id.cc_layout, "field 'ccLayout'", LinearLayout.class);
    target.ccEt = Utils.findRequiredViewAsType(source, R.id.cc_et, "field 'ccEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cc_add_iv, "field 'addCCIv' and method 'OnClick'");
    target.addCCIv = Utils.castView(view, R.id.cc_add_iv, "field 'addCCIv'", ImageView.class);
    addCcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override()
      public void doClick(View v) {
        target.OnClick(v);
      }
    });

    target.themeEt = Utils.findRequiredViewAsType(source, R.id.theme_et, "field 'themeEt'", EditText.class);
    target.senderTv = Utils.findRequiredViewAsType(source, R.id.sender_person_tv, "field 'senderTv'", TextView.class);
    target.senderIv = Utils.findRequiredViewAsType(source, R.id.sender_person_iv, "field 'senderIv'", ImageView.class);
    target.selectFileIv = Utils.findRequiredViewAsType(source, R.id.select_attach_iv, "field 'selectFileIv'", ImageView.class);
    target.attachTv = Utils.findRequiredViewAsType(source, R.id.attach_tv, "field 'attachTv'", TextView.class);
    target.fileRv = Utils.findRequiredViewAsType(source, R.id.attachment_file_rv, "field 'fileRv'", NoScrollRecyclerView.class);
    target.newContentEt = Utils.findRequiredViewAsType(source, R.id.mail_new_content_et, "field 'newContentEt'", EditText.class);
    target.editor = Utils.findRequiredViewAsType(source, R.id.mail_content_rich_et, "field 'editor'", RichEditor.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleTv'", TextView.class);
    target.titleIv = Utils.findRequiredViewAsType(source, R.id.title_name_iv, "field 'titleIv'", ImageView.class);
    target.ccLine = Utils.findRequiredView(source, R.id.cc_line, "field 'ccLine'");
    view = Utils.findRequiredView(source, R.id.urgency_iv, "field 'urgencyIv' and method 'OnClick'");
    target.urgencyIv = Utils.castView(view, R.id.urgency_iv, "field 'urgencyIv'", ImageView.class);
    urgencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override()
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.receipt_iv, "field 'receiptIv' and method 'OnClick'");
    target.receiptIv = Utils.castView(view, R.id.receipt_iv, "field 'receiptIv'", ImageView.class);
    receiptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override()
      public void doClick(View v) {
        target.OnClick(v);
      }
    });

    target.selectAttachTv = Utils.findRequiredViewAsType(source, R.id.select_attach_tv, "field 'selectAttachTv'", TextView.class);
    target.urgencyTv = Utils.findRequiredViewAsType(source, R.id.urgency_tv, "field 'urgencyTv'", TextView.class);
    target.receiptTv = Utils.findRequiredViewAsType(source, R.id.receipt_tv, "field 'receiptTv'", TextView.class);
    // From here on, the layouts are bound only for their click listener and get no activity field,
    // so unbind has nothing to null for them on the target.
    view = Utils.findRequiredView(source, R.id.title_name_layout, "method 'OnClick'");
    titleNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override()
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_attach_Layout, "method 'OnClick'");
    selectAttachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override()
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back_layout, "method 'OnClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override()
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_layout1, "method 'OnClick'");
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override()
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied into a local so the null check and the field clearing below work on one
    // reference.
    T target = this.target;
    // A second unbind call, or an unbind after clearing, fails fast instead of dereferencing the
    // nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.receiverLayout = null;
    target.receiverEt = null;
    target.showCCIv = null;
    target.ccLayout = null;
    target.ccEt = null;
    target.addCCIv = null;
    target.themeEt = null;
    target.senderTv = null;
    target.senderIv = null;
    target.selectFileIv = null;
    target.attachTv = null;
    target.fileRv = null;
    target.newContentEt = null;
    target.editor = null;
    target.titleTv = null;
    target.titleIv = null;
    target.ccLine = null;
    target.urgencyIv = null;
    target.receiptIv = null;
    target.selectAttachTv = null;
    target.urgencyTv = null;
    target.receiptTv = null;

    // The listeners are detached before the views are dropped, because each anonymous listener
    // captures target. If a listener stayed on a view, that view would keep the activity
    // reachable.
    showCcView.setOnClickListener(null);
    showCcView = null;
    addCcView.setOnClickListener(null);
    addCcView = null;
    urgencyView.setOnClickListener(null);
    urgencyView = null;
    receiptView.setOnClickListener(null);
    receiptView = null;
    titleNameView.setOnClickListener(null);
    titleNameView = null;
    selectAttachView.setOnClickListener(null);
    selectAttachView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;

    this.target = null;
  }
}
