/*
 * Lists groups of account statements; each row shows a title and a four-column grid of the group's
 * entries. Every bind builds a new AccountStatementItemAdapter for the row's entries and gives it
 * the one ValueSelectedCallback passed in here. A tap in any grid therefore reaches the same
 * callback with the tapped entry.
 */
package com.sylarel.enplus.ui.finance.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.finance.utils.ValueSelectedCallback;
import com.sylarel.enplus.ui.finance.bean.AccountStatementBean;

import java.util.List;

public class AccountStatementAdapter extends RecyclerView.Adapter {

    private final Context context;

    private final List<AccountStatementBean> items;

    /**
     * Passed unchanged to every nested item adapter created in onBindViewHolder.
     */
    private final ValueSelectedCallback itemClickListener;

    public AccountStatementAdapter(Context context, List<AccountStatementBean> items, ValueSelectedCallback itemClickListener) {
        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.account_statement, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        AccountStatementBean bean = items.get(position);
        viewHolder.tvNameTitle.setText(bean.getName());

        // A new layout manager and adapter are set on each bind, because a recycled row would
        // otherwise keep the previous group's grid.
        viewHolder.accountItemRv.setLayoutManager(new GridLayoutManager(context, 4));
        AccountStatementItemAdapter adapter = new AccountStatementItemAdapter(context, bean.getItemBeanList());
        adapter.setItemClickListener(itemClickListener);
        viewHolder.accountItemRv.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return items != null ? items.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name_title)
        TextView tvNameTitle;
        @BindView(R.id.account_item_Rv)
        RecyclerView accountItemRv;

        ViewHolder(View view) {
            super(view);
            // Fills the two annotated fields through the matching ViewBinding class.
            ButterKnife.bind(this, view);
        }
    }
}
