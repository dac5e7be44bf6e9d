/*
 * ButterKnife view binding for MainMyFolderItemHolder. The constructor looks up each annotated id
 * in the source view and stores it into the holder's fields; unbind nulls those fields and drops
 * the holder reference.
 */
package com.sylarel.enplus.ui.main.holder.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class MainMyFolderItemHolder_ViewBinding<T extends MainMyFolderItemHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MainMyFolderItemHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted field description is used in that error message.
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
        target.rightButtomTv = Utils.findRequiredViewAsType(source, R.id.tv_right_buttom, "field 'rightButtomTv'", TextView.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.myfolder_main_layout, "field 'mainLayout'", RelativeLayout.class);
        target.downLayout = Utils.findRequiredViewAsType(source, R.id.item_down_main_layout, "field 'downLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.avatarIv = null;
        target.titleTv = null;
        target.dateTv = null;
        target.contentTv = null;
        target.rightButtomTv = null;
        target.mainLayout = null;
        target.downLayout = null;

        // Clearing target is what makes any later unbind fail with the check above.
        this.target = null;
    }
}
