/*
 * Lists menu categories one row each, with the category's title, its icon and a nested four-column
 * grid of its data beans. Each row's grid is configured once, when the holder is created. On every
 * bind the grid receives a new NewMenuDataItemAdapter, which carries the MainMenuListener down to
 * the item taps and long presses.
 */
package com.sylarel.enplus.ui.main.adapter.menu;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.pub.MainMenuListener;

import java.util.List;

public class NewMenuAdapter extends RecyclerView.Adapter {

    private final List<MainMenuClassifyBean> classifies;
    private final Context context;
    private final LayoutInflater inflater;
    private final MainMenuListener menuCallback;
    private final RecyclerView.RecycledViewPool recycledViewPool;

    public NewMenuAdapter(Context context,List<MainMenuClassifyBean>classifies, MainMenuListener callback){
        // The list is kept as given, not copied, so the caller's later edits show up here once the
        // adapter is told to refresh.
        this.classifies = classifies;
        this.context = context;
        inflater =LayoutInflater.from(context);
        menuCallback = callback;
        recycledViewPool = new RecyclerView.RecycledViewPool(); // 嵌套的子列表共享同一个缓存池
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.main_menu_item_new,parent,false);
        // The layout manager and the shared pool are set here, once per holder, because rebinding
        // a recycled holder only swaps the adapter.
        RecyclerView dataRv = (RecyclerView)view.findViewById(R.id.group_menu_data_set_content_rv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,4);
        dataRv.setLayoutManager(gridLayoutManager);
        dataRv.setRecycledViewPool(recycledViewPool);
        // Auto-measure lets the nested grid size itself to its content inside the outer row.
        gridLayoutManager.setAutoMeasureEnabled(true);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

       MainMenuClassifyBean classifyBean = classifies.get(position);
        viewHolder.mainViewTitleTv.setText(classifyBean.getName());
        viewHolder.mainViewIconIv.setBackgroundResource(classifyBean.getDisplayIcon());
        // A new adapter on each bind makes the grid show this position's data list, even when the
        // holder last showed another category.
        NewMenuDataItemAdapter dataAdapter = new NewMenuDataItemAdapter(context,classifies.get(position).getDataList(),menuCallback);
        viewHolder.groupMenuDataRv.setAdapter(dataAdapter);
    }

    @Override
    public int getItemCount() {
        return classifies!= null ? classifies.size():0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.main_view_icon_iv)
        ImageView mainViewIconIv;
        @BindView(R.id.main_view_title_tv)
        TextView mainViewTitleTv;
        @BindView(R.id.group_menu_data_set_content_rv)
        RecyclerView groupMenuDataRv;
        ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }



}
