/*
 * Adapts a list of EnterClassifyBean to a RecyclerView, inflating item_enter_classify once per
 * holder. Creation and binding go through the public createHolder and bindHolder methods. Each
 * bind hands the holder its bean together with the shared EnterItemListener. A null list is shown
 * as an empty list.
 */
package com.sylarel.enplus.ui.other.tianyancha.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.other.tianyancha.bean.EnterClassifyBean;
import com.sylarel.enplus.ui.other.tianyancha.callback.EnterItemListener;
import com.sylarel.enplus.ui.other.tianyancha.holder.EnterClassifyHolder;

import java.util.List;

/**
 * 企业数据分类列表adapter
 */

public class EnterClassifyAdapter extends RecyclerView.Adapter<EnterClassifyHolder> {

    /**
     * Kept only to obtain the LayoutInflater in the constructor.
     */
    private Context                 context;
    private LayoutInflater          inflater;
    /**
     * Held by reference, not copied, so later changes to the caller's list show up once the
     * adapter is notified.
     */
    private List<EnterClassifyBean> items;
    private EnterItemListener       listener;

    /**
     * items may be null; getItemCount then reports 0 and no row is bound.
     */
    public EnterClassifyAdapter(@NonNull Context context, List<EnterClassifyBean> items, EnterItemListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
        this.listener = listener;
    }

    @Override
    public EnterClassifyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }



    @Override
    public void onBindViewHolder(EnterClassifyHolder holder, int position) {
         bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which keeps bindHolder from calling items.get.
        return items == null ? 0 : items.size();
    }


    public EnterClassifyHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.item_enter_classify, parent, false);
        return new EnterClassifyHolder(view);
    }

    public void bindHolder(EnterClassifyHolder holder, int position) {
        // The listener is passed on every bind, unlike EnterItemAdapter, which fixes it when the
        // holder is created.
        holder.bindData(items.get(position), listener);
    }


}
