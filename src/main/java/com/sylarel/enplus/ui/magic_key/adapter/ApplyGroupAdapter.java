/*
 * Displays a mixed list of group headers and resource rows in one RecyclerView, taking its items
 * from an ApplyItemList at construction. getItemViewType tells the two row kinds apart by the
 * class of each item. onCreateViewHolder builds the matching view holder and gives it the current
 * listener. bindItem casts the item to the bean type that the holder expects.
 */
package com.sylarel.enplus.ui.magic_key.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.recyclerview.adapter.BaseListAdapter;
import com.sylarel.enplus.ui.magic_key.data.ApplyItemList;
import com.sylarel.enplus.ui.magic_key.bean.ApplyGroupBean;
import com.sylarel.enplus.ui.magic_key.callback.ResourceListener;
import com.sylarel.enplus.ui.magic_key.holder.ApplyGroupViewHolder;
import com.sylarel.enplus.ui.magic_key.holder.ModelResourceItemViewHolder;
import com.sylarel.enplus.ui.model.bean.ModelResourceBean;

public class ApplyGroupAdapter extends BaseListAdapter<Object> {

    /**
     * Each holder receives this listener only when it is created, so setPresenter must be called
     * before the first rows are built; a later call does not reach holders that already exist.
     */
    private ResourceListener presenter;

    public ApplyGroupAdapter(Context context, ApplyItemList id) {
        super(context, id.getItems());
    }

    @Override
    public void bindItem(Object obj, RecyclerView.ViewHolder holder, int position) {
        // The holder class is chosen by getItemViewType, so the cast on each branch matches the
        // item at that position.
        if (holder instanceof ModelResourceItemViewHolder){
            ((ModelResourceItemViewHolder)holder).bindItem((ModelResourceBean) items.get(position),position);
        }else if (holder instanceof ApplyGroupViewHolder){
            ((ApplyGroupViewHolder)holder).bindItem((ApplyGroupBean) items.get(position),position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is returned only for ApplyGroupBean items; every other item, including unknown
        // kinds, gets type 2 and a resource row.
        if (viewType ==1){
            ApplyGroupViewHolder holder = new ApplyGroupViewHolder(parent, R.layout.item_magic_apply_group);
            holder.setListener(presenter);
            return holder;
        }else {
            ModelResourceItemViewHolder holder = new ModelResourceItemViewHolder(parent, R.layout.item_apply_group_child);
            holder.setListener(presenter);
            return holder;
        }

    }

    @Override
    public int getItemViewType(int position) {
        Object obj = items.get(position);
        if (obj instanceof ApplyGroupBean){
            return 1;
        }else if (obj instanceof ModelResourceBean){
            return 2;
        }else {
            return 2;
        }
    }

    /**
     * Stores the listener that onCreateViewHolder passes to each new holder.
     */
    public void setPresenter(ResourceListener presenter) {
        this.presenter = presenter;
    }
}
