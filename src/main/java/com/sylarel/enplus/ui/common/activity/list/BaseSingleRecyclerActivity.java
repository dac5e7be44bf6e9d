/*
 * Single-selection list screen. Every row, whatever its view type, uses one SingleItemViewHolder
 * layout, and the holder asks this activity through ItemCallback for selection state,
 * deletability, text and image. getSelectMode returns 0, so the base class uses its
 * SingleSelectController.
 */
package com.sylarel.enplus.ui.common.activity.list;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.recyclerview.holder.SingleItemViewHolder;

public abstract class BaseSingleRecyclerActivity<T> extends BaseRecyclerActivity<T> {

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        SingleItemViewHolder holder = new SingleItemViewHolder<>(parent,R.layout.item_default_single);
        holder.setItemCallback(new ItemCallback());
        return holder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound, and getItem may hand over null for an
        // out-of-range position.
        if(holder instanceof SingleItemViewHolder){
            ((SingleItemViewHolder)holder).bindItem(getItem(position),position);
        }
    }

    /**
     * By default the row text is empty; subclasses override this and bindItemImage to fill the
     * rows.
     */
    protected String getItemText(int position) {
        return "";
    }

    protected void bindItemImage(ImageView imgView) {
    }

    @Override
    protected int getSelectMode() {
        return 0;
    }

    class ItemCallback implements SingleItemViewHolder.ItemCallback{

        @Override
        public boolean isItemSelected(int position) {
            return BaseSingleRecyclerActivity.this.isItemSelected(position);
        }

        @Override
        public boolean canDeleteItem(int position) {
            // The position is turned into an item first, so canDeleteItem receives null for an
            // out-of-range position.
            return BaseSingleRecyclerActivity.this.canDeleteItem(getItem(position));
        }

        @Override
        public String getItemText(int position) {
            return BaseSingleRecyclerActivity.this.getItemText(position);
        }

        @Override
        public void bindItemImage(ImageView itemImg) {
            BaseSingleRecyclerActivity.this.bindItemImage(itemImg);
        }
    }

}
