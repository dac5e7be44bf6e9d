/*
 * Shows a list of strings as single-choice rows, with the chosen row in a different text color.
 * onBindViewHolder fills each row through bind and adds a click handler that moves the chosen
 * position, redraws all rows and reports the pick to the listener. The chosen position is shared
 * state: bind reads it, while clicks and setCurrentPosition write it.
 */
package com.sylarel.enplus.ui.common.customview.single_select;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;

import java.util.List;

/**
 * 单选Dialog 的 Adapter
 */
public class SingleSelectAdapter extends RecyclerView.Adapter<SingleSelectAdapter.ItemViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Index of the highlighted row. It stays 0 unless set, so the first row is highlighted by
     * default, and -1 highlights no row.
     */
    private int mCurrentPosition;
    private List<String> mStrings;
    private SingleSelectListener mSelectListener;

    public SingleSelectAdapter(Context context, List<String> mStrings) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(this.mContext);
        this.mStrings = mStrings;
    }

    public void refreshData(List<String> mStrings) {
        this.mStrings = mStrings;
        // Redraws every row. The chosen position is not reset, even if the new list is shorter.
        notifyDataSetChanged();
    }

    public void setCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
    }

    public void setSelectListener(SingleSelectListener selectListener) {
        this.mSelectListener = selectListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_single_select, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // The click handler keeps this bind-time position, which stays correct because any change
        // of choice calls notifyDataSetChanged and rebinds every row.
        holder.bind(mStrings.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row that is already chosen skips the redraw but still reports to the
                // listener.
                if (position != mCurrentPosition) {
                    mCurrentPosition = position;
                    notifyDataSetChanged();
                }
                if (mSelectListener != null) {
                    mSelectListener.onDialogSelect(position, mStrings.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, which the dialog's varargs or map constructors leave when given no data,
        // shows no rows.
        if (mStrings == null) return 0;
        return mStrings.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView itemTextView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemTextView = (TextView) itemView.findViewById(R.id.item_single_select_tv);
        }

        public void bind(String text,int position) {
            // The background depends on where the row sits: a lone row gets its own drawable, and
            // with 3 rows, position 0 gets the first-row drawable, position 2 the last-row
            // drawable and position 1 the plain one.
            if (getItemCount() == 1) {
                itemTextView.setBackground(ResourceUtils.getDrawable(mContext, R.drawable.skin_btn_a3_10));
            } else {
                if (position == 0) {
                    itemTextView.setBackground(ResourceUtils.getDrawable(mContext, R.drawable.skin_btn_a3_lt10_rt10));
                } else if (position == mStrings.size() - 1) {
                    itemTextView.setBackground(ResourceUtils.getDrawable(mContext, R.drawable.skin_btn_a3_lb10_rb10));
                } else {
                    itemTextView.setBackground(ResourceUtils.getDrawable(mContext, R.drawable.skin_btn_a3));
                }
            }
            itemTextView.setTextColor(position == mCurrentPosition ? ResourceUtils.getColor(mContext, R.color.Z16) : ResourceUtils.getColor(mContext, R.color.Z11));
            itemTextView.setText(text);
        }
    }
}
