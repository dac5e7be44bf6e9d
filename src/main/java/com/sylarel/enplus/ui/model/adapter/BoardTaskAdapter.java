/*
 * Lists room-number choices in a RecyclerView, each a map with "name" and "select" keys.
 * onCreateViewHolder and onBindViewHolder pass straight to the typed inflateViewHolder and
 * bindViewHolder. Each bound row gets a BoardTaskItemClickListener holding its position; that
 * listener changes the maps and selectedIndex, then refreshes the list, and getSelectedItem reads
 * the result.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;

import java.util.List;
import java.util.Map;

/**
 * 多版本版块的房间号选择adapter
 */
public class BoardTaskAdapter extends RecyclerView.Adapter{

    List<Map<String, String>> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so before any tap getSelectedItem returns the first item; it throws when items
     * is empty or null.
     */
    int selectedIndex = 0;

    public BoardTaskAdapter(Context context, List<Map<String, String>> items) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
    }
    
    public Map<String, String> getSelectedItem(){
        return this.items.get(selectedIndex);
    }

    class RoomNumViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView selectIcon;

        public RoomNumViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_room_num_tv);
            selectIcon = itemView.findViewById(R.id.item_room_num_select_iv);
        }
        
        public void bind(Map<String, String> data){
            nameView.setText(data.get("name"));
            // The icon shows only when "select" is exactly the string "true"; INVISIBLE keeps its
            // space, so row text does not shift.
            selectIcon.setVisibility("true".equals(data.get("select"))?View.VISIBLE:View.INVISIBLE);
        }
    }


    public RoomNumViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        View itemView = inflater.inflate(R.layout.item_room_num,parent,false);
        return new RoomNumViewHolder(itemView);
    }

    public void bindViewHolder(RoomNumViewHolder holder, int position){
        holder.bind(items.get(position));
        // A new listener holding this position is made on each bind, so a rebind after
        // notifyDataSetChanged brings the position up to date.
        holder.itemView.setOnClickListener(new BoardTaskItemClickListener(this,position));
    }
    
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null? 0:items.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RoomNumViewHolder) holder,position);
    }

}
