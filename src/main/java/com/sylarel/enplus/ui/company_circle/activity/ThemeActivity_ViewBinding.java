/*
 * Binds ThemeActivity's layout views to its fields and sends taps on four of them to its
 * onViewClicked method; unbind undoes both. The constructor looks up each id in the source view
 * and writes the result into a field of the target. For each clickable view it also keeps a
 * private reference, so unbind can remove that view's listener later. The target must not read a
 * bound field before construction ends, and unbind may run only once per binding.
 */
package com.sylarel.enplus.ui.company_circle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.company_circle.widget.ClickShowMoreLayout;
import com.sylarel.enplus.ui.company_circle.widget.UserNameTextView;
import com.sylarel.enplus.ui.company_circle.widget.comment.CommentView;
import com.sylarel.enplus.ui.company_circle.widget.image.ForegroundImageView;
import com.sylarel.enplus.ui.company_circle.widget.image.MultiImageView;
import com.sylarel.enplus.ui.company_circle.widget.praise.PraiseView;

/**
 * T is bounded by ThemeActivity, so a binding for a subclass assigns the same fields. The target
 * field stays set until unbind clears it, and unbind checks that null to refuse a second call.
 */
public class ThemeActivity_ViewBinding<T extends ThemeActivity> implements Unbinder {
  protected T target;

  private View viewHeadPortrait;

  private View viewDelete;

  private View viewReceiptCount;

  private View viewAddComment;

  @UiThread
  public ThemeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws an exception quoting the description string if
    // the id is absent from source or the view has another class. A layout change that drops or
    // retypes one of these views therefore breaks construction instead of leaving a null field.
    target.containerSv = Utils.findRequiredViewAsType(source, R.id.theme_container_sv, "field 'containerSv'", ScrollView.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.theme_container_layout, "field 'containerLayout'", LinearLayout.class);
    // A view that is both a field and a click source is fetched once with findRequiredView and
    // then cast for the field. That same object is kept in viewHeadPortrait for the listener and
    // for unbind.
    view = Utils.findRequiredView(source, R.id.theme_author_head_portrait_iv, "field 'headPortraitIv' and method 'onViewClicked'");
    target.headPortraitIv = Utils.castView(view, R.id.theme_author_head_portrait_iv, "field 'headPortraitIv'", ForegroundImageView.class);
    viewHeadPortrait = view;
    // All four listeners forward to the one onViewClicked method, so ThemeActivity has to tell the
    // taps apart by the view's id. The debouncing base class is Butter Knife's guard against
    // repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.theme_author_name_tv, "field 'nameTv'", UserNameTextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.theme_content_layout, "field 'contentLayout'", ClickShowMoreLayout.class);
    target.multiImgView = Utils.findRequiredViewAsType(source, R.id.theme_multi_img_view, "field 'multiImgView'", MultiImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.theme_time_tv, "field 'timeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.theme_delete_tv, "field 'deleteTv' and method 'onViewClicked'");
    target.deleteTv = Utils.castView(view, R.id.theme_delete_tv, "field 'deleteTv'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.theme_receipt_count_tv, "field 'receiptCountTv' and method 'onViewClicked'");
    target.receiptCountTv = Utils.castView(view, R.id.theme_receipt_count_tv, "field 'receiptCountTv'", TextView.class);
    viewReceiptCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.themeAttachmentRv = Utils.findRequiredViewAsType(source, R.id.theme_attachment_rv, "field 'themeAttachmentRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.theme_add_comment_iv, "field 'addCommentIv' and method 'onViewClicked'");
    target.addCommentIv = Utils.castView(view, R.id.theme_add_comment_iv, "field 'addCommentIv'", ImageView.class);
    viewAddComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.likeListView = Utils.findRequiredViewAsType(source, R.id.theme_like_list_view, "field 'likeListView'", PraiseView.class);
    target.commentListView = Utils.findRequiredViewAsType(source, R.id.theme_comment_list_view, "field 'commentListView'", CommentView.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", LinearLayout.class);
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'inputEt'", EditText.class);
  }

  /**
   * Clears every bound field on the target, then removes the four click listeners, and drops the
   * target last. A second call finds target null and throws before it touches the view fields,
   * which are already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.containerSv = null;
    target.containerLayout = null;
    target.headPortraitIv = null;
    target.nameTv = null;
    target.contentLayout = null;
    target.multiImgView = null;
    target.timeTv = null;
    target.deleteTv = null;
    target.receiptCountTv = null;
    target.themeAttachmentRv = null;
    target.addCommentIv = null;
    target.likeListView = null;
    target.commentListView = null;
    target.inputLayout = null;
    target.inputEt = null;

    viewHeadPortrait.setOnClickListener(null);
    viewHeadPortrait = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewReceiptCount.setOnClickListener(null);
    viewReceiptCount = null;
    viewAddComment.setOnClickListener(null);
    viewAddComment = null;

    this.target = null;
  }
}
