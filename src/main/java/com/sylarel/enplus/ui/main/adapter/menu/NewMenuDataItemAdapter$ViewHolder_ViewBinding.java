/*
 * Connects a NewMenuDataItemAdapter.ViewHolder to its cell layout. The constructor fills itemImg,
 * itemStatus, itemHasUnreadTips and itemTxt from source by id. unbind sets them back to null and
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

public class NewMenuDataItemAdapter$ViewHolder_ViewBinding<T extends NewMenuDataItemAdapter.ViewHolder> implements Unbinder{
    protected T target;

    @UiThread
    public NewMenuDataItemAdapter$ViewHolder_ViewBinding(T target, View source){
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is absent or the view has another
        // class, so the cell layout must supply all four ids.
        target.itemImg = Utils.findRequiredViewAsType(source, R.id.menu_item_img, "field \'itemImg\'", ImageView.class);
        target.itemStatus = Utils.findRequiredViewAsType(source, R.id.menu_item_status, "field \'itemStatus\'", ImageView.class);
        target.itemHasUnreadTips = Utils.findRequiredViewAsType(source, R.id.menu_item_hasUnreadTips, "field \'itemHasUnreadTips\'", ImageView.class);
        target.itemTxt = Utils.findRequiredViewAsType(source, R.id.menu_item_txt, "field \'itemTxt\'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind(){
        T target = this.target;
        // Once the bindings are cleared, a further unbind throws.
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target.itemImg = null;

        target.itemStatus = null;

        target.itemHasUnreadTips = null;

        target.itemTxt = null;

        this.target = null;
    }
}
