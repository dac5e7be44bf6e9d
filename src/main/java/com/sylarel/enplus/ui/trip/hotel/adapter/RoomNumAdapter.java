/*
 * Single-choice list of room counts, where a tick icon marks the chosen row. Each tap first tells
 * the RoomNumSelectListener which bean was tapped. If the row differs from the current one, the
 * adapter clears the old bean's select flag, sets the new one's, and redraws both rows.
 * getSelected returns the bean at the tracked index.
 */
package com.sylarel.enplus.ui.trip.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.trip.hotel.bean.RoomNumBean;
import com.sylarel.enplus.ui.trip.hotel.widget.RoomNumDialog;

import java.util.List;

/**
 * 房间数选择适配器
 */

public class RoomNumAdapter extends RecyclerView.Adapter<RoomNumAdapter.RoomNumViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<RoomNumBean> roomNums;
    /**
     * Starts at 0 whatever the beans' select flags say; the icons come from those flags, which the
     * adapter changes only on a click.
     */
    private int selectedIndex = 0;  //默认选中项为第一个
    private final RoomNumDialog.RoomNumSelectListener listener;

    public RoomNumAdapter(Context context, List<RoomNumBean> roomNums, RoomNumDialog.RoomNumSelectListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.roomNums = roomNums;
        this.listener = listener;
    }

    /**
     * Throws IndexOutOfBoundsException when the list is empty, because index 0 is then out of
     * range.
     */
    public RoomNumBean getSelected() {
        return roomNums.get(selectedIndex);
    }

    @Override
    public RoomNumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_room_num, parent, false);
        return new RoomNumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RoomNumViewHolder holder, final int position) {
        holder.bindRoomNum(roomNums.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called before the same-row check, so tapping the row that is
                // already selected still reports it.
                listener.onRoomNumSelected(roomNums.get(position));
                if (selectedIndex == position) return;
                // Example: with row 0 selected, tapping row 2 clears bean 0's flag and redraws row
                // 0, then sets index 2, sets bean 2's flag and redraws row 2.
                roomNums.get(selectedIndex).setSelect(false);
                // The old row is redrawn here; the newly selected row is redrawn below.
                notifyItemChanged(selectedIndex);

                selectedIndex = position;
                roomNums.get(selectedIndex).setSelect(true);
                notifyItemChanged(selectedIndex);
            }
        });
    }

    @Override
    public int getItemCount() {
        return roomNums == null ? 0 : roomNums.size();
    }

    class RoomNumViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView selectIcon;   //默认为第一个选中

        public RoomNumViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_room_num_tv);
            selectIcon = itemView.findViewById(R.id.item_room_num_select_iv);
        }

        public void bindRoomNum(RoomNumBean roomNumBean) {
            nameView.setText(roomNumBean.getDisplayStr());
            // INVISIBLE rather than GONE keeps the icon's space, so the text does not move when
            // the selection changes.
            selectIcon.setVisibility(roomNumBean.isSelect() ? View.VISIBLE : View.INVISIBLE);
        }
    }

}
