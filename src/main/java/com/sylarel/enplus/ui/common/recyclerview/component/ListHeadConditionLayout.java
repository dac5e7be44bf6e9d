/*
 * Horizontal strip of filter conditions shown above a list. setData copies the caller's items into
 * the single list created in initView and handed to ListConditionAdapter. A tap on an item removes
 * it from that list, refreshes the adapter and reports the removed item to the delete listener.
 */
package com.sylarel.enplus.ui.common.recyclerview.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.recyclerview.adapter.ListConditionAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表头部的筛选条件
 */
public class ListHeadConditionLayout<T> extends BaseListLayout implements ListConditionAdapter.ItemClickListener {

    // 监听
    public interface ConditionDeleteListener<T>{
        void onDelete(T data);
    }

    // 控件
    private RecyclerView conditionRecycler;

    // 数据
    private List<T> data;

    // 适配器
    private ListConditionAdapter<T> adapter;

    // 监听
    private ConditionDeleteListener<T> deleteListener;

    public ListHeadConditionLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.component_list_head_condition, null);
        addView(view);

        // 控件
        conditionRecycler = view.findViewById(R.id.condition_ry);

        // 数据
        data = new ArrayList<>();

        // 初始化适配器
        adapter = new ListConditionAdapter<>(getContext(), data);
        conditionRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        conditionRecycler.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    /**
     * Refills the existing list in place instead of replacing it, so the list given to the adapter
     * is the one that changes; a null argument leaves it empty.
     */
    public void setData(List<T> data){
        this.data.clear();
        if (data != null){
            this.data.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(int position) {
        // 删除数据
        if (position < data.size()){
            T removeData = data.get(position);
            data.remove(position);
            adapter.notifyDataSetChanged();
            if (deleteListener != null){
                // Called after the adapter refresh, so the strip no longer shows the item when the
                // listener runs.
                deleteListener.onDelete(removeData);
            }
        }
    }

    public void setDeleteListener(ConditionDeleteListener<T> deleteListener) {
        this.deleteListener = deleteListener;
    }
}
