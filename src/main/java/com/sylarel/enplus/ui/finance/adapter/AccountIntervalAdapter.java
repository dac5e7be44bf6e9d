/*
 * Lists accounting intervals in a RecyclerView, one item_account_interval row per
 * AccountIntervalBean, and leaves all per-row drawing and click handling to
 * AccountIntervalViewHolder. On every bind the adapter gives the holder its interval, the shared
 * labels list, the shared selectedIntervals list and the current ValueSelectedCallback, so rows
 * read selection state from lists the caller owns. setListener only stores the callback, which
 * reaches a row the next time that row is bound.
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
import com.sylarel.enplus.ui.finance.holder.AccountIntervalViewHolder;

import java.util.List;

/**
 *
 * 会计区间录入
 */

public class AccountIntervalAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AccountIntervalBean> intervals;
    private List<String> labels;
    /**
     * The same list instance goes to every row, so a selection change made through it shows on
     * each row at its next bind.
     */
    private List<AccountIntervalBean> selectedIntervals;
    private ValueSelectedCallback listener;


    public AccountIntervalAdapter(Context context, List<AccountIntervalBean> intervals, List<String> labels, List<AccountIntervalBean> selectedIntervals){
        this.context = context;
        this.intervals = intervals;
        this.labels = labels;
        this.selectedIntervals = selectedIntervals;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_account_interval, parent, false);
        AccountIntervalViewHolder viewHolder = new AccountIntervalViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (intervals != null && intervals.size() > 0) {
            AccountIntervalViewHolder viewHolder = (AccountIntervalViewHolder) holder;
            viewHolder.setListener(listener);
            viewHolder.bind(context, intervals.get(position), labels, selectedIntervals);
        }
    }

    @Override
    public int getItemCount() {
        return intervals != null ? intervals.size() : 0;
    }

    public void setListener(ValueSelectedCallback listener){
        this.listener = listener;
    }
}
