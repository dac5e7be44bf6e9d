/*
 * Lists RulesBean items in item_main_rules rows and attaches a MainRulesItemClickListener to each
 * row; that listener opens the rule's attachment screen using this adapter's context.
 */
package com.sylarel.enplus.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.rules.bean.RulesBean;
import com.sylarel.enplus.ui.main.holder.MainRulesItemViewHolder;

import java.util.List;

/**
 * 规则适配器
 */
public class MainRulesAdapter extends RecyclerView.Adapter {

    /**
     * Package-private so MainRulesItemClickListener can read it.
     */
    Context context;
    private List<RulesBean> rules;
    private LayoutInflater inflater;

    public MainRulesAdapter(Context context, List<RulesBean> rules) {
        this.context = context;
        this.rules = rules;
        inflater = LayoutInflater.from(context);
    }

    public MainRulesItemViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_main_rules, parent, false);
        return new MainRulesItemViewHolder(view);
    }

    public void bindHolder(MainRulesItemViewHolder holder, int position) {
        final RulesBean item = rules.get(position);
        // The holder also gets the position and total count, so a row knows its place in the list;
        // for example, position 2 of 3 is the last row.
        holder.bind(item,position,getItemCount());
        // Replaced on every bind, so a recycled row never keeps the previous rule's listener.
        holder.itemView.setOnClickListener(new MainRulesItemClickListener(this, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MainRulesItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        if (rules == null) {
            return 0;
        }
        return rules.size();
    }

}
