/*
 * RecyclerView adapter for a list of PersonBean entries that can be reordered by dragging. Each
 * row is an AddsignViewHolder. bindHolder passes the row's person, the shared OperaBtnBean and the
 * current listener to the holder's bind. onItemMove swaps entries in the backing list, so the list
 * order follows the drag.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.bill.holder.AddsignViewHolder;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.recyclerview.ItemTouchAdapter;

import java.util.Collections;
import java.util.List;

/**
 *  列表控件适配器
 */

public class DistributeAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {

    private LayoutInflater inflater;
    private Context        context;
    private List<PersonBean> persons;
    /**
     * Null until setListener is called; bind receives whatever value is set at that moment.
     */
    private PersonActionListener listener;
    private OperaBtnBean operaBtn;

    public interface PersonActionListener {
        void onPersonSelected(PersonBean personBean);
        void onPersonRemoved(PersonBean personBean);
    }

    public DistributeAdapter(Context context,  List<PersonBean> persons, OperaBtnBean operaBtn) {
        this.context   = context;
        this.inflater  = LayoutInflater.from(context);
        this.persons = persons;
        this.operaBtn = operaBtn;
    }

    /**
     * Reaches holders only through later bindHolder calls, so set it before rows are bound, or
     * rebind rows that are already shown.
     */
    public void setListener(PersonActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place holders are made, and it always
        // returns an AddsignViewHolder.
        bindHolder((AddsignViewHolder) holder, position);
    }

    public AddsignViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_destribute,parent,false);
        AddsignViewHolder holder = new AddsignViewHolder(itemView);
        return holder;
    }

    public void bindHolder(final AddsignViewHolder holder, final int position) {
        PersonBean person = persons.get(position);
        holder.bind(person,operaBtn,listener);
    }


    @Override
    public int getItemCount() {
        if(persons == null) {
            return 0;
        }
        return persons.size();
    }

    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * Swaps the two entries in the caller's list and tells RecyclerView about the move. Indexes at
     * or past the end are ignored.
     */
    @Override
    public void onItemMove(int from, int to) {
        if(from < persons.size() && to < persons.size()) {
            Collections.swap(persons, from, to);
            notifyItemMoved(from, to);
        }
    }

    @Override
    public int getDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        return 100;
    }

    @Override
    public void onItemClear(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {

    }
}
