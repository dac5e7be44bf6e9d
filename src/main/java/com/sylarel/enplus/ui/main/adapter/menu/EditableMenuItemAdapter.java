/*
 * Extends MenuItemAdapter with an edit mode and drag reordering over its own menus list. setData
 * refills that list with clones of the given beans and leaves edit mode. A long press on any bound
 * item enters edit mode when a listener is set, and onItemMove swaps entries while items are
 * dragged.
 */
package com.sylarel.enplus.ui.main.adapter.menu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sylarel.enplus.ui.common.recyclerview.ItemTouchAdapter;
import com.sylarel.enplus.ui.main.bean.MenuBean;

import java.util.Collections;
import java.util.List;

public class EditableMenuItemAdapter extends MenuItemAdapter implements ItemTouchAdapter {

    public EditableMenuItemAdapter(Context context, List<MenuBean> data) {
        super(context, data);
    }

    public void setData(List<MenuBean> list){
        menus.clear();
        // A null list leaves the adapter empty; non-null input is cloned bean by bean rather than
        // shared.
        if(list != null){
            for(MenuBean bean : list){
                menus.add(bean.clone());
            }
        }
        editMode = false;
        notifyDataSetChanged();
    }

    public void exitEditMode(){
        editMode = false;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MenuItemViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        // 长按进入编辑模式
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Edit mode is entered only once; further long presses while editing skip the full
                // rebind.
                if(listener != null && !editMode){
                    editMode = true;
                    notifyDataSetChanged();
                }
                // Returning false leaves the long press unconsumed, so other long-click handling
                // on the view still runs.
                return false;
            }
        });
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        Collections.swap(menus, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public void onItemClear(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public int getDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return 100;
    }

}
