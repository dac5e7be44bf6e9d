/*
 * Attaches a BModelAttachmentView to its layout. The title, the prompt, the two recycler views and
 * the divider are looked up by id into the target's fields, and taps on the more layout call the
 * target's no-argument onClick. unbind clears those fields and the listener, and may run only
 * once.
 */
package com.sylarel.enplus.ui.model.bmodelviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class BModelAttachmentView_ViewBinding<T extends BModelAttachmentView> implements Unbinder {
  protected T target;

  private View moreLayoutView;

  @UiThread
  public BModelAttachmentView_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.model_attachment_title_txt, "field 'titleTv'", TextView.class);
    target.promptTv = Utils.findRequiredViewAsType(source, R.id.model_attachment_prompt_tv, "field 'promptTv'", TextView.class);
    // The more layout is fetched as a plain View first so the listener can be set on it and later
    // removed, then cast to LinearLayout for the target field.
    moreLayoutView = Utils.findRequiredView(source, R.id.model_attachment_more_layout, "field 'moreLayout' and method 'onClick'");
    target.moreLayout = Utils.castView(moreLayoutView, R.id.model_attachment_more_layout, "field 'moreLayout'", LinearLayout.class);
    moreLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The tapped view is not passed on, since this is the only clickable view here.
        target.onClick();
      }
    });
    target.imgRv = Utils.findRequiredViewAsType(source, R.id.model_attachment_img_rv, "field 'imgRv'", RecyclerView.class);
    target.fileRv = Utils.findRequiredViewAsType(source, R.id.model_attachment_file_rv, "field 'fileRv'", RecyclerView.class);
    target.divideLine = Utils.findRequiredView(source, R.id.model_attachment_divide_line, "field 'divideLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.promptTv = null;
    target.moreLayout = null;
    target.imgRv = null;
    target.fileRv = null;
    target.divideLine = null;

    moreLayoutView.setOnClickListener(null);
    moreLayoutView = null;

    this.target = null;
  }
}
