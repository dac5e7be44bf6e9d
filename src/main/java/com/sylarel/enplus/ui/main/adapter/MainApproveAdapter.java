/*
 * Shows bill type items on the main screen in a RecyclerView, one item_main_bill row per item with
 * no cap. Binding fills the row through BillTypeHolder and attaches a
 * MainApproveItemClickListener. On a tap, that listener sets the item's tenant id on the top
 * activity and starts BillActivity with the item's id.
 */
package com.sylarel.enplus.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.bill.bean.BillTypeItemBean;
import com.sylarel.enplus.ui.main.holder.BillTypeHolder;

import java.util.List;

/**
 * @描述 主界面审核adapter
 */
public class MainApproveAdapter extends RecyclerView.Adapter {
    /**
     * Package-visible so the click listener can start BillActivity from it.
     */
    Context context;
    private LayoutInflater inflater;
    private List<BillTypeItemBean> items;
    private boolean isRectangle;

    public MainApproveAdapter(Context context, List<BillTypeItemBean> settings) {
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
        bindHolder((BillTypeHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public BillTypeHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_main_bill, parent, false);
        return new BillTypeHolder(itemView);
    }

    public void bindHolder(BillTypeHolder holder, int position) {
        BillTypeItemBean bean = items.get(position);
        holder.bind(bean);
        // A new listener is made on every bind, so a recycled holder's click always carries the
        // bean it now shows.
        holder.itemView.setOnClickListener(new MainApproveItemClickListener(MainApproveAdapter.this, bean));
    }
}
