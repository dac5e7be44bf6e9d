/*
 * Binds the annotated view fields of BugChanDaoActivity to views of its layout by id. The
 * constructor looks up and assigns every field, and unbind nulls them again.
 */
package com.sylarel.enplus.ui.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.bug.CustomView.BugAttachmentView;

public class BugChanDaoActivity_ViewBinding<T extends BugChanDaoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BugChanDaoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from the layout or the view has
    // the wrong type.
    target.changeUserTv = Utils.findRequiredViewAsType(source, R.id.change_user_tv, "field 'changeUserTv'", TextView.class);
    target.userTv = Utils.findRequiredViewAsType(source, R.id.user_tv, "field 'userTv'", EditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", EditText.class);
    target.titleEdite = Utils.findRequiredViewAsType(source, R.id.title_edite, "field 'titleEdite'", EditText.class);
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'contentEdit'", EditText.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    target.modelTv = Utils.findRequiredViewAsType(source, R.id.model_tv, "field 'modelTv'", TextView.class);
    target.attachmentView = Utils.findRequiredViewAsType(source, R.id.attachment_view, "field 'attachmentView'", BugAttachmentView.class);
    target.add_user_tv = Utils.findRequiredViewAsType(source, R.id.add_user_tv, "field 'add_user_tv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.changeUserTv = null;
    target.userTv = null;
    target.passwordEdit = null;
    target.titleEdite = null;
    target.contentEdit = null;
    target.versionTv = null;
    target.modelTv = null;
    target.attachmentView = null;
    target.add_user_tv = null;

    // Clearing target lets a repeated unbind be detected by the check above.
    this.target = null;
  }
}
