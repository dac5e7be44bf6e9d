/*
 * Shows an ordered list of image paths as numbered thumbnails that can be reordered by dragging
 * and deleted one by one. Drag moves arrive through ItemTouchAdapter.onItemMove, which swaps
 * entries in the path list. The delete button removes its own entry. Both change the list passed
 * to the constructor, so the caller sees the new order directly.
 */
package com.sylarel.enplus.ui.company_circle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.common.recyclerview.ItemTouchAdapter;

import java.util.Collections;
import java.util.List;

public class SortImageAdapter extends RecyclerView.Adapter implements ItemTouchAdapter{

    private Context context;
    private LayoutInflater inflater;

    private List<String> paths;

    public SortImageAdapter(Context context, List<String> paths){
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.paths = paths;
    }

    public SortImageViewHolder createSortImageViewHolder(ViewGroup parent, int viewType){
        View view = inflater.inflate(R.layout.item_sort_img, parent, false);
        return new SortImageViewHolder(view);
    }

    /**
     * Labels are 1-based: position 0 shows 1.
     */
    public void bindViewHolder(SortImageViewHolder holder, int position){
        holder.bind(this.paths.get(position));
        holder.indexText.setText(String.valueOf(position + 1));
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moves with either index at or beyond the list size are ignored. For example, with [a, b,
        // c], a move from 0 to 2 swaps the ends to give [c, b, a].
        if(fromPosition < paths.size() && toPosition < paths.size()) {
            Collections.swap(paths, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }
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


    class SortImageViewHolder extends RecyclerView.ViewHolder{

        ImageView thumbnail;
        ImageView deleteButton;
        TextView indexText;

        public SortImageViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.sort_img_content_iv);
            deleteButton = itemView.findViewById(R.id.sort_img_delete_iv);
            indexText = itemView.findViewById(R.id.sort_img_index_tv);
        }

        public void bind(String path){
            ImageLoader.loadRoundedImage(context, path, R.mipmap.default_no_picture,
                    thumbnail, 9);
            deleteButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Reads the position at click time rather than at bind time, and the full
                    // refresh that follows renumbers every index label.
                    paths.remove(getAdapterPosition());
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no thumbnails.
        if (paths == null) return 0;
        return paths.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSortImageViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SortImageViewHolder instances.
        bindViewHolder((SortImageViewHolder) holder, position);
    }
}
