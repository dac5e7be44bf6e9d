/*
 * Shows one category's data beans as grid cells inside a NewMenuAdapter row. A tap goes through
 * NewMenuDataItemClickListener to menuCallback.onDataChanged with that cell's bean. A long press
 * calls menuCallback.onShow.
 */
package com.sylarel.enplus.ui.main.adapter.menu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.pub.MainMenuListener;

import java.util.List;

public class NewMenuDataItemAdapter extends RecyclerView.Adapter {
    /**
     * Package-visible so that NewMenuDataItemClickListener can reach the callback through the
     * adapter.
     */
    final MainMenuListener menuCallback;
    private final Context context;
    private final List<MainMenuDataBean> items;
    private final LayoutInflater inflater;

    public NewMenuDataItemAdapter(Context context, List<MainMenuDataBean> items,MainMenuListener callback){
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        menuCallback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout's root layout parameters are not applied, so the
        // RecyclerView gives the cell default ones.
        View view =inflater.inflate(R.layout.main_menu_item,null);
        return  new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final MainMenuDataBean dataBean = items.get(position);
        // Every cell gets the same image resource whatever its bean; only the text comes from the
        // bean.
        viewHolder.itemImg.setBackgroundResource(R.mipmap.a05_yidtz);
        viewHolder.itemTxt.setText(dataBean.getName());
        // Listeners are created on each bind so that a recycled holder acts on its current bean,
        // not on the one it showed before.
        viewHolder.itemView.setOnClickListener(new NewMenuDataItemClickListener(this, dataBean));

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                menuCallback.onShow();
                // Returning true consumes the long click, so the click listener does not also
                // fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.menu_item_status)
        ImageView itemStatus;
        @BindView(R.id.menu_item_img)
        ImageView itemImg;
        @BindView(R.id.menu_item_hasUnreadTips)
        ImageView itemHasUnreadTips;
        @BindView(R.id.menu_item_txt)
        TextView itemTxt;
        ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
