/*
 * Adapts a list of EnterItemBean to a RecyclerView, inflating item_enter_data once per holder. The
 * listener is given to each holder when it is created, and binding passes only the bean at the
 * position. A null list is shown as an empty list.
 */
package com.sylarel.enplus.ui.other.tianyancha.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.other.tianyancha.bean.EnterItemBean;
import com.sylarel.enplus.ui.other.tianyancha.callback.EnterItemListener;
import com.sylarel.enplus.ui.other.tianyancha.holder.EnterItemHolder;

import java.util.List;

/**
 * 企业信息列表adapter
 */

public class EnterItemAdapter extends RecyclerView.Adapter<EnterItemHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference rather than copied; a null value makes the adapter report no rows.
     */
    private List<EnterItemBean> items;
    private EnterItemListener listener;

    /**
     * context must be non-null because LayoutInflater.from needs it.
     */
    public EnterItemAdapter(@NonNull Context context, List<EnterItemBean> items, EnterItemListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
        this.listener = listener;
    }

    @Override
    public EnterItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(EnterItemHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so bindHolder is never reached with items unset.
        return items == null ? 0 : items.size();
    }

    public EnterItemHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = inflater.inflate(R.layout.item_enter_data, parent, false);
        // The listener is fixed here, so a recycled holder keeps it, and bind only needs the bean.
        return new EnterItemHolder(view, listener);
    }

    public void bindHolder(EnterItemHolder holder, int position) {
        holder.bind(items.get(position));
    }


}
