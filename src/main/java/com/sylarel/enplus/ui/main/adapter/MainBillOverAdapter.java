/*
 * Shows BillOverBean entries on the main screen in a RecyclerView, one item_main_bill_over row
 * each with no cap. Binding passes each bean and a last-row flag to BillOverViewHolder. It also
 * sets a listener that starts BillOverActivity.
 */
package com.sylarel.enplus.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.bill.bean.BillOverBean;
import com.sylarel.enplus.ui.main.holder.BillOverViewHolder;

import java.util.List;

/**
 * @描述 主界面结单单据adapter
 */
public class MainBillOverAdapter extends RecyclerView.Adapter {
    /**
     * Package-visible so MainBillOverItemClickListener can start BillOverActivity from it.
     */
    Context context;
    private LayoutInflater inflater;
    private List<BillOverBean> items;
    private boolean isRectangle;

    public MainBillOverAdapter(Context context, List<BillOverBean> settings) {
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
        bindHolder((BillOverViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public BillOverViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_main_bill_over, parent, false);
        return new BillOverViewHolder(itemView);
    }

    public void bindHolder(BillOverViewHolder holder, int position) {
        BillOverBean bean = items.get(position);
        // With 4 items, only position 3 gets true as the last-row flag.
        holder.bindData(bean, position == getItemCount()-1);
        // The listener carries no bean or position, so every row opens the same screen.
        holder.itemView.setOnClickListener(new MainBillOverItemClickListener(MainBillOverAdapter.this));
    }
}
