/*
 * Connects a NewMenuAdapter.ViewHolder to its category row. The constructor looks up the icon, the
 * title and the nested RecyclerView by id, and unbind clears those fields and the held target.
 */
package com.sylarel.enplus.ui.main.adapter.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class NewMenuAdapter$ViewHolder_ViewBinding<T extends NewMenuAdapter.ViewHolder> implements Unbinder{
    protected T target;

    @UiThread
    public NewMenuAdapter$ViewHolder_ViewBinding(T target, View source){
        this.target = target;

        target.mainViewIconIv = Utils.findRequiredViewAsType(source, R.id.main_view_icon_iv, "field \'mainViewIconIv\'", ImageView.class);
        target.mainViewTitleTv = Utils.findRequiredViewAsType(source, R.id.main_view_title_tv, "field \'mainViewTitleTv\'", TextView.class);
        // Like the other lookups, this throws with the quoted field name if the id is missing or
        // the view is not a RecyclerView.
        target.groupMenuDataRv = Utils.findRequiredViewAsType(source, R.id.group_menu_data_set_content_rv, "field \'groupMenuDataRv\'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind(){
        T target = this.target;
        // A second unbind finds target null and throws.
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target.mainViewIconIv = null;

        target.mainViewTitleTv = null;

        target.groupMenuDataRv = null;

        this.target = null;
    }
}
