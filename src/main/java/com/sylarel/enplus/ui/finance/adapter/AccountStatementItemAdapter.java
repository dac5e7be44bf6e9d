package com.sylarel.enplus.ui.finance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.finance.utils.ValueCallback2;
import com.sylarel.enplus.ui.finance.bean.AccountStatementItemBean;

import java.util.List;

/**
 * Grid of statement entries. A click hands the entry to a listener that must be set before any
 * click happens.
 */
public class AccountStatementItemAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final List<AccountStatementItemBean> items;
    ValueCallback2<AccountStatementItemBean> itemClickListener;

    public AccountStatementItemAdapter(Context context, List<AccountStatementItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_menu_data, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final AccountStatementItemBean bean = items.get(position);
        // The icon is looked up by name, built by joining a fixed prefix with the bean's icon
        // value. For example, the value "x" gives "a02_02_04_report_x".
        viewHolder.menuLogoIv.setBackgroundResource(ResourceUtils.getResourceId("a02_02_04_report_" + bean.getIcon()));
        viewHolder.menuNameTv.setText(bean.getName());

        // The listener captures the final bean so that each click reports the entry bound at that
        // moment.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                // If setItemClickListener was never called, itemClickListener is null here and the
                // click throws.
                itemClickListener.onValueSelected(bean);
            }
        });
    }

    public void setItemClickListener(ValueCallback2<AccountStatementItemBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return items != null ? items.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.menu_logo_iv)
        ImageView menuLogoIv;
        @BindView(R.id.menu_name_tv)
        TextView menuNameTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
