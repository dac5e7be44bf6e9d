/*
 * Turns the first board's chart list into RecyclerView rows, one per chart. getItemViewType reads
 * each chart map's "type" value as a whole number, onCreateViewHolder picks a layout and holder
 * class from that code, and onBindViewHolder repeats the lookup to cast the holder and hand it the
 * board, the row position and the shared settings. Binding reads the listener, mode and picList
 * fields as they are when a row is bound, so later setter calls reach only rows bound afterwards.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.model.bean.ModelBoardBean;
import com.sylarel.enplus.ui.model.bean.PicListBean;
import com.sylarel.enplus.ui.model.holder.MapChartHolder;
import com.sylarel.enplus.ui.model.holder.RingChartViewHolder;
import com.sylarel.enplus.ui.model.holder.TableChartHolder;
import com.sylarel.enplus.ui.model.listener.IndexedValueHandler;

import java.util.List;
import java.util.Map;

/**
 * 卡片图表数据适配器
 */
public class ChartCardAdapter extends RecyclerView.Adapter {
    Context context;
    LayoutInflater inflater;
    /**
     * Only element 0 of this list is ever read, both here and in binding.
     */
    List<ModelBoardBean> boards;
    /**
     * Chart list of the first board, captured once in the constructor; assigning a new board list
     * later does not change it.
     */
    ModelBoardBean.PicDataBean picData ;

    /**
     * Protected, and handed unchanged to every holder type during binding.
     */
    protected PicListBean picList;
    /**
     * Passed to each holder through a different setter (group index, item position, selected index
     * or position), depending on the holder type.
     */
    private int displayMode;
    private OnChartValueSelectedListener valueSelectedListener;
    /**
     * Given to most holders; for map rows it also decides whether the action callback is attached.
     */
    boolean showDetail = false;

    IndexedValueHandler actionListener;

    public void setOnValueSelectedListener( OnChartValueSelectedListener valueSelectedListener){
        this.valueSelectedListener = valueSelectedListener;
    }

    public void setActionListener(IndexedValueHandler actionListener) {
        this.actionListener = actionListener;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public ChartCardAdapter(Context context, List<ModelBoardBean> boards,boolean showDetail) {
        this.showDetail = showDetail;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.boards = boards;
        // An empty board list makes get(0) throw IndexOutOfBoundsException here.
        picData = boards.get(0).getPicData();
    }

    @Override
    public int getItemViewType(int position) {
        // With no pic data the type stays 0, which onCreateViewHolder sends to the default index
        // card.
        int type = 0;
        if(picData !=null){
            // Each chart must be a map; its "type" value is turned into text and parsed, e.g.
            // {"type": "7"} gives 7 and a map card. Text that is not a whole number makes
            // Integer.valueOf throw NumberFormatException.
            Map<String,Object> chart = (Map<String, Object>) picData.getCharts().get(position);
            type = Integer.valueOf(StrUtils.toStringSafe(chart.get("type")));
        }

        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        // Codes 1 and 6 share one layout but use different holders; any code not listed, such as
        // 0, 4 or 5, gets an index card.
        switch (viewType){
            case 1: //单一表格卡片
                view = inflater.inflate(R.layout.item_index_cart_chart,parent,false);
                holder = new IndexCardViewHolder(view,showDetail);
                break;
            case 2: // 饼状图
                view = inflater.inflate(R.layout.item_ring_chart,parent,false);
                holder = new RingChartViewHolder(view,showDetail);
                break;
            case 3: //表格
                view = inflater.inflate(R.layout.item_custom_chart,parent,false);
                holder = new TableChartHolder(view,showDetail);
                break;
            case 6: //数值卡片
                view = inflater.inflate(R.layout.item_index_cart_chart,parent,false);
                holder = new BoardChartViewHolder(view);
                break;
            case 7: //地图
                view = inflater.inflate(R.layout.item_custom_map_chart,parent,false);
                holder = new MapChartHolder(view,showDetail);
                break;

            default:
                view = inflater.inflate(R.layout.item_index_cart_chart,parent,false);
                holder = new IndexCardViewHolder(view,showDetail);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the chart list, so each cast relies on the list being
        // unchanged since the holder was created; codes without a case here, including the default
        // index card, get no binding.
        switch (getItemViewType(position)){
            case 1:
                IndexCardViewHolder cardViewHolder = (IndexCardViewHolder) holder;
                cardViewHolder.bindBoard(boards.get(0),position);
                cardViewHolder.setCallback(actionListener);

                cardViewHolder.setPicData(picList);
                cardViewHolder.setGroupIndex(displayMode);
                cardViewHolder.setValueSelectedListener(valueSelectedListener);
                break;
            case 2:
                RingChartViewHolder pieChartViewHolder = (RingChartViewHolder) holder;
                pieChartViewHolder.setCallback(actionListener);
                pieChartViewHolder.setPicList(picList);
                pieChartViewHolder.setItemPosition(displayMode);
                pieChartViewHolder.setValueSelectedListener(valueSelectedListener);

                pieChartViewHolder.bindChart(boards.get(0),position);
                break;

            case 3://表格卡片
                TableChartHolder boardViewHolder = (TableChartHolder) holder;
                boardViewHolder.bind(boards.get(0),position);
                boardViewHolder.setCallback(actionListener);
                boardViewHolder.setPicList(picList);
                boardViewHolder.setSelectedIndex(displayMode);
                boardViewHolder.setValueSelectedListener(valueSelectedListener);
                break;

            case 6 ://数值卡片
                BoardChartViewHolder boardChartViewHolder = (BoardChartViewHolder) holder;
                boardChartViewHolder.setChartData(boards.get(0),position);
                boardChartViewHolder.setCallback(actionListener);

                boardChartViewHolder.setPicData(picList);
                boardChartViewHolder.setPosition(displayMode);
                boardChartViewHolder.setValueSelectedListener(valueSelectedListener);
                break;

            case 7:
                MapChartHolder mapChartHolder = (MapChartHolder) holder;
                mapChartHolder.bindMaps(boards.get(0),position);
                mapChartHolder.setPosition(displayMode);
                // Map rows get the action callback only in detail mode, while the other types
                // always get it; map rows also get no value-selected listener.
                if(showDetail){
                    mapChartHolder.setCallback(actionListener);
                }
                mapChartHolder.setPicList(picList);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A board without pic data, or with a null chart list, gives zero items.
        if(picData == null || picData.getCharts() == null ){
            return 0;
        }
        return picData.getCharts().size();
    }
}
