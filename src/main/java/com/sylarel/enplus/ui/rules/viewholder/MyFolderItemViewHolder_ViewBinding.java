/*
 * ButterKnife binding for MyFolderItemViewHolder: the constructor copies each annotated view from
 * source into the holder's field, and unbind nulls those fields again.
 */
package com.sylarel.enplus.ui.rules.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class MyFolderItemViewHolder_ViewBinding<T extends MyFolderItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyFolderItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and the
    // quoted field name goes into that error.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.rightButtomTv = Utils.findRequiredViewAsType(source, R.id.tv_right_buttom, "field 'rightButtomTv'", TextView.class);
    target.selectIv = Utils.findRequiredViewAsType(source, R.id.select_iv, "field 'selectIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind works once: target is cleared at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the holder's references to the row's views.
    target.avatarIv = null;
    target.titleTv = null;
    target.dateTv = null;
    target.contentTv = null;
    target.rightButtomTv = null;
    target.selectIv = null;

    this.target = null;
  }
}
