/*
 * Shows a list of items in a RecyclerView, one row per item, each row holding formatted text and a
 * cancel icon. Rows are inflated from item_click_cancel, and ButterKnife binds their views.
 * onBindViewHolder turns each item into text through FieldTextFormatter and StrUtils, then gives
 * the cancel icon a ConditionClickListener carrying the row position. A tap on that icon reaches
 * the ItemClickListener set through setItemClickListener, which receives only the position.
 */
package com.sylarel.enplus.ui.common.recyclerview.adapter;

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
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.recyclerview.util.FieldTextFormatter;

import java.util.List;

/**
 * @info RecyclerView数据列表适配器，扩展item可点击、删除
 */

public class ListConditionAdapter<T> extends RecyclerView.Adapter{

    private final List<T> items;
    private final Context context;

    ItemClickListener<T> itemClickListener;

    public ListConditionAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View v = inflater.inflate(R.layout.item_click_cancel, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        String txt = FieldTextFormatter.getInstance().formatObject(items.get(position));
        viewHolder.tvContent.setText(StrUtils.toDisplayText(txt));
        // The position is fixed when the row is bound, so the listener reports that index until
        // the row is bound again.
        viewHolder.ivCancel.setOnClickListener(new ConditionClickListener(this, position));
    }

    @Override public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return items != null
               ? items.size()
               : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.iv_cancel)
        ImageView ivCancel;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setItemClickListener(ItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public static interface ItemClickListener<T> {
        void onClick(int pos);
    }
}
