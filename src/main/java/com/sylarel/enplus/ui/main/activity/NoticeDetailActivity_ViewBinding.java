/*
 * Connects the four @BindView fields of NoticeDetailActivity to their views and clears them again.
 * The constructor looks up each id under the given source view and requires it to exist with the
 * stated type. unbind nulls the fields and then the stored target.
 */
package com.sylarel.enplus.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class NoticeDetailActivity_ViewBinding<T extends NoticeDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NoticeDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description is used in the error raised when the view is missing or has the
    // wrong type.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.notice_detail_root_layout, "field 'rootLayout'", LinearLayout.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.notice_detail_title_txt, "field 'titleTxt'", TextView.class);
    target.dateTxt = Utils.findRequiredViewAsType(source, R.id.notice_detail_date_txt, "field 'dateTxt'", TextView.class);
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.notice_detail_content_txt, "field 'contentTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootLayout = null;
    target.titleTxt = null;
    target.dateTxt = null;
    target.contentTxt = null;

    this.target = null;
  }
}
