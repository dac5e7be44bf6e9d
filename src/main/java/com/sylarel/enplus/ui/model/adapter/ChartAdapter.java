/*
 * Feeds a RecyclerView of board charts from a list of PicListBean items. It picks a layout for
 * each item from the item's numeric type string, and on bind it picks a type-specific
 * ModelBoardHolder that draws into that layout. onCreateViewHolder inflates by type.
 * onBindViewHolder hands each bean to its ChartViewHolder, which first copies model and class info
 * from the adapter's filter intent into the bean, then gets or builds the chart holder and calls
 * onPicItemChanged. The chart callback and value-selected listener are adapter fields handed to a
 * chart holder only when it is built. With cacheHolders on, view holders are made non-recyclable
 * and each keeps its chart holders keyed by pic id, so a rebind reuses them instead of building
 * new ones.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.model.bean.FilterIntent;
import com.sylarel.enplus.ui.model.bean.ModelBoardBean;
import com.sylarel.enplus.ui.model.bean.ModelSearchConditionBean;
import com.sylarel.enplus.ui.model.bean.PicListBean;
import com.sylarel.enplus.ui.model.holder.CombinedChartVH;
import com.sylarel.enplus.ui.model.holder.CustomChartHolder;
import com.sylarel.enplus.ui.model.holder.FunnelHolder;
import com.sylarel.enplus.ui.model.holder.ModelBoardHolder;
import com.sylarel.enplus.ui.model.holder.PieChartViewHolder;
import com.sylarel.enplus.ui.model.holder.RingPieChartViewHolder;
import com.sylarel.enplus.ui.model.holder.ProportionChartHolder;
import com.sylarel.enplus.ui.model.holder.RoseChartHolder;
import com.sylarel.enplus.ui.model.holder.StackBarChartHolder;
import com.sylarel.enplus.ui.model.holder.StackBarPercentChartVH;
import com.sylarel.enplus.ui.model.holder.StackHorizontalBarChartHolder;
import com.sylarel.enplus.ui.model.holder.StackHorizontalBarPercentChartVH;
import com.sylarel.enplus.ui.model.listener.IndexedValueHandler;

import java.util.HashMap;
import java.util.List;

public class ChartAdapter extends RecyclerView.Adapter {


    /**
     * Items in display order; the constructor keeps the caller's list reference and the adapter
     * mutates these beans in place, so caller-side changes show on the next bind.
     */
    List<PicListBean> picList;

    LayoutInflater inflater;

    /**
     * When true, new view holders are marked non-recyclable and chart holders are cached per pic
     * id; it is read in onCreateViewHolder and at each bind, so set it before the list is first
     * laid out.
     */
    public boolean cacheHolders = false;

    Context context;

    /**
     * Only view holders created after this call get the new recyclable setting; existing ones keep
     * theirs.
     */
    public void setCacheHolders(boolean cacheHolders) {
        this.cacheHolders = cacheHolders;
    }

    /**
     * Read on every bind by fillModelInfo; a null intent leaves each bean's model id and class
     * untouched.
     */
    public void setFilterIntent(FilterIntent filterIntent) {
        this.filterIntent = filterIntent;
    }

    FilterIntent filterIntent;

    public ChartAdapter(Context context, List<PicListBean> picList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.picList = picList;
    }

    /**
     * Stores new conditions and chart data on the bean at position and flags it for refresh;
     * nothing notifies the RecyclerView, so the caller must trigger a rebind for it to be drawn,
     * and position must lie within picList.
     */
    public void setItemCondition(List<ModelSearchConditionBean> conditions, ModelBoardBean.PicDataBean picDataBean, int position) {
        picList.get(position).setConditionData(conditions);
        picList.get(position).setPicDataBean(picDataBean);
        picList.get(position).setCanRefresh(true);
    }

    /**
     * Applies one condition list to every bean and flags all of them for refresh, again without
     * notifying the view.
     */
    public void setConditionForAll(List<ModelSearchConditionBean> list) {
        for (PicListBean bean : picList) {
            bean.updateConditionData(list);
            bean.setCanRefresh(true);
        }
    }


    /**
     * The view type is the bean's type string parsed as an integer, e.g. "10" gives 10; a
     * non-numeric string throws NumberFormatException and a null bean falls back to type 0.
     */
    @Override
    public int getItemViewType(int position) {
        PicListBean bean = picList.get(position);
        if (bean != null) {
            return Integer.valueOf(bean.getType());
        }
        return 0;
    }

    /**
     * Several types share one layout, e.g. types 1, 10 and 14 all use the bar-chart layout while
     * createHolder gives each its own chart holder; any type not listed, including 0, gets the
     * no-data layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChartViewHolder holder;
        switch (viewType) {

            case 1://广义柱状图
            case 10:
            case 14:
                holder = new ChartViewHolder(inflater.inflate(R.layout.item_bar_chart, parent, false));
                break;

            case 2://广义条形图
            case 11:
            case 15:
            case 16:
                holder = new ChartViewHolder(inflater.inflate(R.layout.item_horizontal_bar_chart, parent, false));
                break;

            case 3://折线图
                holder = new ChartViewHolder(inflater.inflate(R.layout.item_line_chart, parent, false));
                break;

            case 4://饼图
            case 9:
                holder = new ChartViewHolder(inflater.inflate(R.layout.item_pie_chart, parent, false));
                break;

            case 5://指标卡
                holder = new ChartViewHolder(inflater.inflate(R.layout.item_custom_chart_layout, parent, false));
                break;
            case 6:
                holder = new ChartViewHolder(inflater.inflate(R.layout.item_stacked_funnel, parent, false));
                break;
            case 7:
                holder = new ChartViewHolder(inflater.inflate(R.layout.item_combined_chart, parent, false));
                break;
            case 8:
                holder = new ChartViewHolder(inflater.inflate(R.layout.item_rose_chart, parent, false));
                break;

            // 占比
            case 12:
                holder = new ChartViewHolder(inflater.inflate(R.layout.item_proportion_chart, parent, false));
                break;

            case 13:
                holder = new ChartViewHolder(inflater.inflate(R.layout.item_custom_chart_layout, parent, false));
                break;
            default:
                holder = new ChartViewHolder(inflater.inflate(R.layout.item_no_data_chart, parent, false));
                break;
        }
        // A non-recyclable holder stays out of the shared pool, so its chart-holder cache is not
        // handed to another view of the same type.
        if (cacheHolders && null != holder) {
            holder.setIsRecyclable(false);
        }
        return holder;
    }


    /**
     * The cast holds because onCreateViewHolder only returns ChartViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChartViewHolder chartViewHolder = (ChartViewHolder) holder;
        PicListBean bean = picList.get(position);
        chartViewHolder.bindItem(position, bean);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return picList != null ? picList.size() : 0;
    }

    /**
     * Inner class, so it reads the adapter's context, cacheHolders, filterIntent, chart callback
     * and value listener directly.
     */
    public class ChartViewHolder extends RecyclerView.ViewHolder {

        /**
         * Chart holders built over this item view, keyed by pic id; filled only when cacheHolders
         * is true.
         */
        HashMap<String, ModelBoardHolder> holderCache = new HashMap<String, ModelBoardHolder>();


        public ChartViewHolder(View itemView) {
            super(itemView);
        }


        /**
         * 把数据中转到每个item的holder中
         *
         * @param holderPosition holder的位置，也就是picList中每个PicListBean的位置
         * @param bean           picList中的每个实例
         */
        private void bindItem(int holderPosition, PicListBean bean) {
            // A null bean keeps the no-data layout picked for view type 0.
            if (null == bean) {
                return;
            }
            // fillModelInfo mutates and returns the same bean, so filledBean and bean are one
            // object.
            PicListBean filledBean = fillModelInfo(bean);

            // Parsed again here, so the bean's type must be numeric.
            int type = Integer.valueOf(bean.getType());

            // A type with no case in createHolder yields null, and the item then keeps its
            // inflated layout with no chart holder drawing into it.
            ModelBoardHolder holder = createHolder(type, filledBean.getId());
            if (null != holder) {
                holder.onPicItemChanged(holderPosition, filledBean);
            }
        }


        /**
         * 根据图表数据类型创建holder
         *
         * @param type 图表类型
         */
        private ModelBoardHolder createHolder(int type, String picId) {
            ModelBoardHolder holder = null;
            // The cache is consulted only in caching mode; with caching off every bind builds a
            // fresh chart holder over the same item view.
            if (cacheHolders && holderCache.containsKey(picId)) {
                holder = holderCache.get(picId);
            }
            if (null == holder) {//如果有了缓存的holder，这里就不用创建了

                // Each case builds the chart holder for one type and attaches the callback and
                // listener current at that moment, so a cached holder keeps whatever was attached
                // when it was built; e.g. type 15 builds a StackHorizontalBarChartHolder, the same
                // class as type 11.
                switch (type) {
                    case 1:
                        //柱状图
                        BarChartVH barChartVH = new BarChartVH(context, itemView, cacheHolders);
                        holder = barChartVH;
                        barChartVH.setCallback(chartCallback);
                        barChartVH.setValueSelectedListener(valueSelectedListener);
                        break;

                    case 2:
                        //条形图
                        HorizontalBarChartVH horizontalBarChartVH = new HorizontalBarChartVH(context, itemView, cacheHolders);
                        holder = horizontalBarChartVH;
                        horizontalBarChartVH.setCallback(chartCallback);
                        horizontalBarChartVH.setValueSelectedListener(valueSelectedListener);
                        break;

                    case 3:
                        //折线图
                        LineChartHolder lineChartHolder = new LineChartHolder(context, itemView, cacheHolders);
                        holder = lineChartHolder;
                        lineChartHolder.setCallback(chartCallback);
                        lineChartHolder.setValueSelectedListener(valueSelectedListener);
                        break;

                    case 4:
                        //饼图
                        PieChartViewHolder pieChartViewHolder = new PieChartViewHolder(context, itemView, cacheHolders);
                        holder = pieChartViewHolder;
                        pieChartViewHolder.setCallback(chartCallback);
                        pieChartViewHolder.setValueSelectedListener(valueSelectedListener);
                        break;

                    case 5:
                        //指标卡
                        OldIndexCardChartVH oldIndexCardChartVH = new OldIndexCardChartVH(context, itemView, cacheHolders);
                        holder = oldIndexCardChartVH;
                        oldIndexCardChartVH.setCallback(chartCallback);
                        oldIndexCardChartVH.setValueSelectedListener(valueSelectedListener);
                        break;
                    case 6:

                        FunnelHolder funnelHolder = new FunnelHolder(context, itemView, cacheHolders);
                        holder = funnelHolder;
                        funnelHolder.setCallback(chartCallback);
                        funnelHolder.setValueSelectedListener(valueSelectedListener);

                        break;
                    case 7:

                        CombinedChartVH combinedChartVH = new CombinedChartVH(context, itemView, cacheHolders);
                        holder = combinedChartVH;
                        combinedChartVH.setCallback(chartCallback);
                        combinedChartVH.setValueSelectedListener(valueSelectedListener);

                        break;
                    case 8:
                        //玫瑰图
                        RoseChartHolder roseChartHolder = new RoseChartHolder(context, itemView, cacheHolders);
                        holder = roseChartHolder;
                        roseChartHolder.setCallback(chartCallback);
                        roseChartHolder.setValueSelectedListener(valueSelectedListener);
                        break;
                    case 9:
                        //饼图
                        RingPieChartViewHolder ringPieChartViewHolder = new RingPieChartViewHolder(context, itemView, cacheHolders);
                        holder = ringPieChartViewHolder;
                        ringPieChartViewHolder.setCallback(chartCallback);
                        ringPieChartViewHolder.setValueSelectedListener(valueSelectedListener);
                        break;

                    case 10:
                        //堆叠柱状图
                        StackBarChartHolder stackBarChartHolder = new StackBarChartHolder(context, itemView, cacheHolders);
                        holder = stackBarChartHolder;
                        stackBarChartHolder.setCallback(chartCallback);
                        stackBarChartHolder.setValueSelectedListener(valueSelectedListener);

                        break;

                    case 11:
                        //堆叠条形图
                        StackHorizontalBarChartHolder stackHorizontalBarChartHolder = new StackHorizontalBarChartHolder(context, itemView, cacheHolders);
                        holder = stackHorizontalBarChartHolder;
                        stackHorizontalBarChartHolder.setCallback(chartCallback);
                        stackHorizontalBarChartHolder.setValueSelectedListener(valueSelectedListener);
                        break;
                    case 12:
                        //占比图
                        ProportionChartHolder proportionChartHolder = new ProportionChartHolder(context, itemView, cacheHolders);
                        holder = proportionChartHolder;
                        proportionChartHolder.setCallback(chartCallback);
                        proportionChartHolder.setValueSelectedListener(valueSelectedListener);
                        break;
                    case 13:
                        //自定义构建图表
                        CustomChartHolder customChartHolder = new CustomChartHolder(context, itemView, cacheHolders);
                        holder = customChartHolder;
                        customChartHolder.setCallback(chartCallback);
                        customChartHolder.setValueSelectedListener(valueSelectedListener);
                        break;
                    case 14:
                        //堆叠百分比柱状图
                        StackBarPercentChartVH stackBarPercentChartVH = new StackBarPercentChartVH(context, itemView, cacheHolders);
                        holder = stackBarPercentChartVH;
                        stackBarPercentChartVH.setCallback(chartCallback);
                        stackBarPercentChartVH.setValueSelectedListener(valueSelectedListener);

                        break;
                    case 15:
                        //堆叠百分比条形图
                        StackHorizontalBarChartHolder stackHorizontalBarChartHolder2 = new StackHorizontalBarChartHolder(context, itemView, cacheHolders);
                        holder = stackHorizontalBarChartHolder2;
                        stackHorizontalBarChartHolder2.setCallback(chartCallback);
                        stackHorizontalBarChartHolder2.setValueSelectedListener(valueSelectedListener);
                        break;

                    case 16:
                        //堆叠百分比条形图
                        StackHorizontalBarPercentChartVH stackHorizontalBarPercentChartVH = new StackHorizontalBarPercentChartVH(context, itemView, cacheHolders);
                        holder = stackHorizontalBarPercentChartVH;
                        stackHorizontalBarPercentChartVH.setCallback(chartCallback);
                        stackHorizontalBarPercentChartVH.setValueSelectedListener(valueSelectedListener);
                        break;

                }
            }
            if (null != holder) {
                // Stores only the first holder per pic id; e.g. binding pic "a" twice with caching
                // on builds its holder once and reuses it the second time.
                if (cacheHolders && !holderCache.containsKey(picId)) {
                    holderCache.put(picId, holder);
                }
            }
            return holder;
        }

        /**
         * Sets model id and class on the bean in place; when the intent's class is "5" each bean
         * takes its own template id as model id and its data type as class, otherwise every bean
         * gets the intent's model id and class, and with no intent the bean is returned unchanged.
         */
        private PicListBean fillModelInfo(PicListBean bean) {
            if (null != filterIntent) {
                if ("5".equals(filterIntent.getClassOrObject())) {
                    bean.setModelId(bean.getTemplateId());
                    bean.setClassOrObject(bean.getDataType());
                } else {
                    bean.setModelId(filterIntent.getModelId());
                    bean.setClassOrObject(filterIntent.getClassOrObject());
                }
            }
            return bean;
        }
    }

    /**
     * Given to each chart holder when it is built, for chart value selection events.
     */
    private OnChartValueSelectedListener valueSelectedListener;

    public void setValueSelectedListener(OnChartValueSelectedListener valueSelectedListener) {
        this.valueSelectedListener = valueSelectedListener;
    }

    /**
     * Given to each chart holder at creation as its callback.
     */
    IndexedValueHandler chartCallback;

    public void setChartCallback(IndexedValueHandler chartCallback) {
        this.chartCallback = chartCallback;
    }

}
