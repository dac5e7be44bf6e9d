/*
 * Lists accounting intervals for a dialog, one item_dialog_account_interval row per bean, with
 * IntervalDialogViewHolder doing the drawing. It carries a single selectedId, which is passed with
 * the bean and the current ValueSelectedCallback to every holder on bind. setListener only stores
 * the callback, so rows receive it when next bound.
 */
package com.sylarel.enplus.ui.finance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.finance.utils.ValueSelectedCallback;
import com.sylarel.enplus.ui.finance.bean.AccountIntervalBean;
import com.sylarel.enplus.ui.finance.holder.IntervalDialogViewHolder;

import java.util.List;

public class IntervalDialogAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AccountIntervalBean> intervals;
    private String selectedId;
    private ValueSelectedCallback listener;

    public IntervalDialogAdapter(Context context, List<AccountIntervalBean> intervals, String selectedId) {
        this.context = context;
        this.intervals = intervals;
        this.selectedId = selectedId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_account_interval, parent, false);
        IntervalDialogViewHolder viewHolder = new IntervalDialogViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips binding when the list is null or empty; getItemCount already returns zero for
        // null, so with a normal list every position is bound.
        if (intervals != null && intervals.size() > 0) {
            IntervalDialogViewHolder viewHolder = (IntervalDialogViewHolder) holder;
            viewHolder.setListener(listener);
            viewHolder.bind(intervals.get(position), selectedId);
        }
    }


    @Override
    public int getItemCount() {
        return intervals != null ? intervals.size() : 0;
    }

    public void setListener(ValueSelectedCallback listener) {
        this.listener = listener;
    }
}
