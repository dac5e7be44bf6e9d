/*
 * Connects a DragMenuAdapter.DataViewHolder to its item layout. The constructor looks up four
 * views in source by id and stores them in the holder's fields. unbind clears those fields and
 * drops the holder.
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

public class DragMenuAdapter$DataViewHolder_ViewBinding<T extends DragMenuAdapter.DataViewHolder> implements Unbinder{
    protected T target;

    @UiThread
    public DragMenuAdapter$DataViewHolder_ViewBinding(T target, View source){
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is absent from source or the view
        // is not of the given class.
        target.menuItemImg = Utils.findRequiredViewAsType(source, R.id.menu_item_img, "field \'menuItemImg\'", ImageView.class);
        target.menuItemStatus = Utils.findRequiredViewAsType(source, R.id.menu_item_status, "field \'menuItemStatus\'", ImageView.class);
        target.menuItemHasUnreadTips = Utils.findRequiredViewAsType(source, R.id.menu_item_hasUnreadTips, "field \'menuItemHasUnreadTips\'", ImageView.class);
        target.menuItemTxt = Utils.findRequiredViewAsType(source, R.id.menu_item_txt, "field \'menuItemTxt\'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind(){
        T target = this.target;
        // A second unbind finds target already null and throws.
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target.menuItemImg = null;

        target.menuItemStatus = null;

        target.menuItemHasUnreadTips = null;

        target.menuItemTxt = null;

        this.target = null;
    }
}
