/*
 * Lists receipts with one ReceiptViewHolder per entry, inflated from item_receipt and bound to
 * receipts.get(position); a null list shows no rows.
 */
package com.sylarel.enplus.ui.company_circle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.company_circle.bean.ReceiptBean;
import com.sylarel.enplus.ui.company_circle.theme_holder.ReceiptViewHolder;

import java.util.List;

public class ReceiptAdapter extends RecyclerView.Adapter{

    /**
     * Held by reference, so the caller's changes to the list appear after a notify call on this
     * adapter.
     */
    List<ReceiptBean> receipts;

    public ReceiptAdapter(List<ReceiptBean> receipts){
        this.receipts = receipts;
    }

    public ReceiptViewHolder createReceiptViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_receipt,
                parent, false);
        return new ReceiptViewHolder(view);
    }

    public void bindViewHolder(ReceiptViewHolder holder, int position){
        ReceiptBean receipt = receipts.get(position);
        holder.bind(receipt);
    }

    @Override
    public int getItemCount() {
        if(receipts == null) return 0;
        return receipts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createReceiptViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ReceiptViewHolder instances.
        bindViewHolder((ReceiptViewHolder) holder, position);
    }
}
