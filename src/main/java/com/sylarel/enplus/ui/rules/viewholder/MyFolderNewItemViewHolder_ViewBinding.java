/*
 * ButterKnife binding for MyFolderNewItemViewHolder: the constructor copies each of the seven
 * annotated views from source into the holder, including the download layout, and unbind nulls
 * them.
 */
package com.sylarel.enplus.ui.rules.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class MyFolderNewItemViewHolder_ViewBinding<T extends MyFolderNewItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyFolderNewItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or wrong view type makes findRequiredViewAsType throw, naming the field from
    // the quoted text.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.rightButtomTv = Utils.findRequiredViewAsType(source, R.id.tv_right_buttom, "field 'rightButtomTv'", TextView.class);
    target.selectIv = Utils.findRequiredViewAsType(source, R.id.select_iv, "field 'selectIv'", ImageView.class);
    // The download area must be a LinearLayout to match the field type.
    target.downLayout = Utils.findRequiredViewAsType(source, R.id.item_down_main_layout, "field 'downLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind may run once; the final line clears target, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarIv = null;
    target.titleTv = null;
    target.dateTv = null;
    target.contentTv = null;
    target.rightButtomTv = null;
    target.selectIv = null;
    target.downLayout = null;

    this.target = null;
  }
}
