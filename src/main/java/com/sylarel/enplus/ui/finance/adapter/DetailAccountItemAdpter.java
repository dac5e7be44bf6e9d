/*
 * Lists accounting periods. Each row shows the period name, its borrow and loan totals after a
 * yuan sign, and a nested vertical list of that period's entries through
 * DetailAccountBaseItemAdapter. The timeline styling hides the top connector line on the first row
 * only and sets the dot background on every row. flag is passed straight to each nested adapter.
 */
package com.sylarel.enplus.ui.finance.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.ui.finance.bean.DetailAccountHandleBean;

import java.util.List;

/**
 * 明细账。日期
 */
public class DetailAccountItemAdpter extends RecyclerView.Adapter {

    private final Context context;
    private final List<DetailAccountHandleBean> items;
    private final boolean flag;
    public DetailAccountItemAdpter(Context context, List<DetailAccountHandleBean> items , boolean flag) {
        this.context = context;
        this.items = items;
        this.flag = flag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_detail_account,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvNameTitle.setText(items.get(position).getAccountingPeriod());
        viewHolder.tvBor.setText("￥" + DecimalUtils.formatStringWithScale(items.get(position).getBor(), "2"));
        viewHolder.tvLoad.setText("￥" + DecimalUtils.formatStringWithScale(items.get(position).getLoan(), "2"));
        // Each bind builds a fresh nested adapter and LinearLayoutManager from the period's
        // getDataList, so a recycled row never shows the entries of the period it held before.
        DetailAccountBaseItemAdapter adapter = new DetailAccountBaseItemAdapter(context, items.get(position).getDataList(),flag);
        viewHolder.detailItem.setLayoutManager(new LinearLayoutManager(context));
        viewHolder.detailItem.setAdapter(adapter);
        viewHolder.detailItem.setFocusableInTouchMode(false);
        viewHolder.detailItem.requestFocus();

        // Position 0 hides the line above the dot with INVISIBLE, which keeps its space, so the
        // first row lines up with the others. Every later row sets it visible again, because a
        // recycled view may still carry the hidden state.
        if (position == 0){
            viewHolder.lineTop.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.lineTop.setVisibility(View.VISIBLE);
        }
        viewHolder.dot.setBackgroundResource(R.drawable.c12_dot);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.line_top)
        View lineTop;
        @BindView(R.id.tv_bor)
        TextView tvBor;
        @BindView(R.id.tv_load)
        TextView tvLoad;
        @BindView(R.id.dot)
        ImageView dot;
        @BindView(R.id.tv_name_title)
        TextView tvNameTitle;
        @BindView(R.id.detail_item)
        RecyclerView detailItem;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
