/*
 * Shows account book entries on the main screen in a RecyclerView, capped at the first eight. Each
 * row inflates item_main_bill and is filled by AccountBookHolder.bind with the bean at its
 * position.
 */
package com.sylarel.enplus.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.finance.bean.AccountBookBean;
import com.sylarel.enplus.ui.main.holder.AccountBookHolder;

import java.util.List;

/**
 * @描述 主界面单据adapter
 */
public class MainAccountBookAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept by reference, not copied; changes show only after a notify call.
     */
    private List<AccountBookBean> items;

    public MainAccountBookAdapter(Context context, List<AccountBookBean> settings) {
        this.context = context;
        this.items = settings;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AccountBookHolder) holder, position);
    }

    /**
     * With 12 items the count is 8, with 5 it is 5, and null gives 0, so indexes past 7 are never
     * bound.
     */
    @Override
    public int getItemCount() {
        // 只显示8个
        return items == null ? 0 : items.size() > 8 ? 8 : items.size();
    }

    public AccountBookHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_main_bill, parent, false);
        return new AccountBookHolder(itemView);
    }

    /**
     * Position is always below 8 and below items.size(), because getItemCount bounds it.
     */
    public void bindHolder(AccountBookHolder holder, int position) {
        AccountBookBean bean = items.get(position);
        holder.bind(bean);
    }
}
