/*
 * Connects a DragMenuAdapter.HeaderViewHolder to the header layout. The constructor fills its
 * icon, edit button, status and title fields from source, and unbind clears them. unbind then
 * drops the holder, so calling it twice throws.
 */
package com.sylarel.enplus.ui.main.adapter.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class DragMenuAdapter$HeaderViewHolder_ViewBinding<T extends DragMenuAdapter.HeaderViewHolder> implements Unbinder{
    protected T target;

    @UiThread
    public DragMenuAdapter$HeaderViewHolder_ViewBinding(T target, View source){
        this.target = target;

        target.mainViewIconIv = Utils.findRequiredViewAsType(source, R.id.main_view_icon_iv, "field \'mainViewIconIv\'", ImageView.class);
        target.mainModifyMenu = Utils.findRequiredViewAsType(source, R.id.item_modify_menu, "field \'mainModifyMenu\'", ImageView.class);
        // headerStatus uses the same menu_item_status id as the data holder's status view. The
        // header layout must therefore also contain a view with that id, and that view must be an
        // ImageView.
        target.headerStatus = Utils.findRequiredViewAsType(source, R.id.menu_item_status, "field \'headerStatus\'", ImageView.class);
        target.mainViewTitleTv = Utils.findRequiredViewAsType(source, R.id.main_view_title_tv, "field \'mainViewTitleTv\'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind(){
        T target = this.target;
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target.mainViewIconIv = null;

        target.mainModifyMenu = null;

        target.headerStatus = null;

        target.mainViewTitleTv = null;

        this.target = null;
    }
}
