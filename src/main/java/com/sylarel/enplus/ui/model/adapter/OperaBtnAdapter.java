/*
 * Shows operation buttons in a RecyclerView, inflating item_model_operabtn for each one and
 * binding it to its ModelOperaBtnBean along with the one OperaBtnListener all items share. The
 * constructor copies the given beans into the adapter's own list, so later changes to the caller's
 * list are not seen.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.model.bean.ModelOperaBtnBean;
import com.sylarel.enplus.ui.model.holder.OperaBtnViewHolder;
import com.sylarel.enplus.ui.model.listener.OperaBtnListener;

import java.util.ArrayList;
import java.util.List;

public class OperaBtnAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ModelOperaBtnBean> operaBtns = new ArrayList<>();
    private OperaBtnListener listener;

    public OperaBtnAdapter(Context context, List<ModelOperaBtnBean> operaBtnBeans, OperaBtnListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(this.context);
        // A null list leaves the adapter empty instead of failing.
        if(operaBtnBeans != null)
            operaBtns.addAll(operaBtnBeans);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((OperaBtnViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public OperaBtnViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_model_operabtn, parent, false);
        return new OperaBtnViewHolder(view);
    }

    public void bindItemHolder(OperaBtnViewHolder holder, int position) {
        // Every item gets the same listener object; the bean tells the holder which button was
        // pressed.
        holder.bind(operaBtns.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return operaBtns.size();
    }
}
