/*
 * RecyclerView adapter for a single-choice list of strings, taken from one of two string-array
 * resources picked by isCreateTime. Tapping a row moves a check mark to it, records it in
 * selectedPosition and passes the row's text to the optional CabinClassSelectListener. The adapter
 * keeps the RecyclerView it serves so a tap can find the previously checked row and clear it
 * directly.
 */
package com.sylarel.enplus.ui.trip.supplement.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;

public class TrainCabinClassAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Fixed at construction; adapter positions index straight into this array.
     */
    private String[] items;

    private RecyclerView recyclerView;
    private CabinClassSelectListener listener;

    private boolean isCreateTime;//是否是开有时间筛选

    /**
     * Position of the checked row; -1 until the first tap.
     */
    private int selectedPosition = -1;

    public TrainCabinClassAdapter(Context context, RecyclerView recyclerView, boolean isCreateTime) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.recyclerView = recyclerView;

        this.isCreateTime = isCreateTime;

        Resources resources = context.getResources();
        items = isCreateTime ? resources.getStringArray(R.array.create_time) : resources.getStringArray(R.array.train_cabin_class);
    }

    public void setOnCabinClassSelectListener(CabinClassSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_train_cabin_class, null);
        return new CabinClassViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CabinClassViewHolder viewHolder = (CabinClassViewHolder) holder;
        viewHolder.nameTv.setText(items[position]);

        // Only shows the mark: a row bound at selectedPosition gets its check back when scrolled
        // into view.
        if (position == selectedPosition) {
            viewHolder.selectIv.setVisibility(View.VISIBLE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old row is cleared in place when it is laid out, otherwise it is rebound;
                // e.g. with row 2 checked and row 5 tapped, row 2 hides its mark, row 5 shows one,
                // selectedPosition becomes 5 and the listener receives items[5].
                CabinClassViewHolder last = (CabinClassViewHolder) recyclerView.findViewHolderForLayoutPosition(selectedPosition);
                if (last != null) {
                    last.selectIv.setVisibility(View.INVISIBLE);
                } else {
                    notifyItemChanged(selectedPosition);
                }
                viewHolder.selectIv.setVisibility(View.VISIBLE);
                // position is the one captured when this row was bound; the array never changes,
                // so it stays the row's index.
                selectedPosition = position;
                if (listener != null) {
                    listener.onCabinClassSelected(items[selectedPosition]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    class CabinClassViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;//舱位名称
        ImageView selectIv;//选择状态

        public CabinClassViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.train_cabin_class_name_tv);
            selectIv = itemView.findViewById(R.id.train_cabin_class_select_iv);
        }
    }

    public interface CabinClassSelectListener {
        void onCabinClassSelected(String classification);
    }


}
