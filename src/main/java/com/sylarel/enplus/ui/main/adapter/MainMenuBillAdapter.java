/*
 * Shows up to eight MainMenuDataBean items in item_main_bill rows with MainClassifyViewHolder;
 * rows only bind data and get no click handling here.
 */
package com.sylarel.enplus.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.holder.MainClassifyViewHolder;

import java.util.List;

/**
 * 业务单据
 */
public class MainMenuBillAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MainMenuDataBean> menus;
    private LayoutInflater inflater;

    public MainMenuBillAdapter(Context context, List<MainMenuDataBean> menus) {
        this.context = context;
        this.menus = menus;
        inflater = LayoutInflater.from(context);
    }

    public MainClassifyViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_main_bill, parent, false);
        return new MainClassifyViewHolder(view);
    }

    /**
     * RecyclerView binds only positions below getItemCount, so get(position) stays within the
     * first eight items.
     */
    public void bindHolder(MainClassifyViewHolder holder, int position) {
        MainMenuDataBean item = menus.get(position);
        holder.bindData(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because createHolder only returns MainClassifyViewHolder.
        bindHolder((MainClassifyViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        if (menus == null) {
            return 0;
        }
        // Caps the grid at eight entries: ten menus show eight, three show three, and a null list
        // shows nothing.
        return menus.size()>8?8:menus.size();
    }
}
