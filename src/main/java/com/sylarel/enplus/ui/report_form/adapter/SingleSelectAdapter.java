/*
 * Shows an array of strings as a RecyclerView list where one position is marked with an icon.
 * Tapping a row moves that mark, redraws every row, and then reports the tapped position and text
 * to the listener, if one is set. selectedPosition starts at 0, so the first row is marked until
 * setSelectedPosition says otherwise.
 */
package com.sylarel.enplus.ui.report_form.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;

public class SingleSelectAdapter extends RecyclerView.Adapter{

    private Context context;
    private LayoutInflater inflater;
    private SingleSelectListener listener;
    private String[] items;
    /**
     * setSelectedPosition does not refresh the list. Call it before binding, or call
     * notifyDataSetChanged afterwards.
     */
    private int selectedPosition;


    public SingleSelectAdapter(Context context, String[] items) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    /**
     * Refreshes every row. selectedPosition is kept as it is, even when the new array is shorter.
     */
    public void setItems(String[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
    }

    public void setListener(SingleSelectListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if(items == null){
            return 0;
        }
        return items.length;
    }

    @Override
    public SingleSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_single_select_report, parent, false);
        return new SingleSelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SingleSelectViewHolder viewHolder = (SingleSelectViewHolder) holder;
        viewHolder.bind(items[position], position);
        // The captured position stays current because every change made here triggers a full
        // refresh, which binds a new listener.
        final int p = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the already-selected row skips the refresh but still reaches the
                // listener.
                if(p != selectedPosition){
                    selectedPosition = p;
                    notifyDataSetChanged();
                }
                if(listener != null){
                    listener.onDialogSelect(p, items[p]);
                }
            }
        });
    }

     class SingleSelectViewHolder extends RecyclerView.ViewHolder{

        TextView contentText;
        View divider;
        ImageView selectedIcon;

        public SingleSelectViewHolder(View itemView) {
            super(itemView);

            contentText = itemView.findViewById(R.id.single_selected_content);
            selectedIcon = itemView.findViewById(R.id.single_selected_iv);
            divider = itemView.findViewById(R.id.single_selected_line);
        }

        public void bind(String text, int position){
            // The divider is hidden on row 0, so lines appear only between rows.
            if(position == 0){
                divider.setVisibility(View.GONE);
            }else {
                divider.setVisibility(View.VISIBLE);
            }
            // Both branches set the icon's visibility because holders are reused across positions.
            if(selectedPosition == position){
                selectedIcon.setVisibility(View.VISIBLE);
            }else {
                selectedIcon.setVisibility(View.GONE);
            }
            contentText.setText(text);
        }
    }
}
