/*
 * Draws a board's grouped data as a Nightingale rose chart, or shows the no-data view when there
 * is nothing to plot. showBoard hands the groups to prepareData, which flattens every group's
 * items into selectedData, sums them into total and keeps a descending copy in sortedData. Items
 * ranked inside maxCount each become a slice in chartBeans, and the rest are summed into one "其他"
 * slice. RoseAdapter reads chartBeans and total to size and label each slice through formatLabel.
 * Tapping a slice passes its group bean, wrapped in an Entry, to the value-selected listener.
 */
package com.sylarel.enplus.ui.model.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.rosechart.BaseRoseAdapter;
import com.sylarel.enplus.ui.common.customview.rosechart.NightingaleRoseChart;
import com.sylarel.enplus.ui.common.customview.rosechart.RoseChartBean;
import com.sylarel.enplus.ui.common.customview.rylayout.RCRelativeLayout;
import com.sylarel.enplus.ui.model.adapter.BarChartBinder;
import com.sylarel.enplus.ui.model.bean.ModelBoardBean;
import com.sylarel.enplus.ui.model.bean.PicDataListBean;
import com.sylarel.enplus.ui.model.bean.PicListBean;
import com.sylarel.enplus.ui.model.listener.IndexedValueHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoseChartHolder extends ModelBoardHolder implements BarChartBinder {

    NightingaleRoseChart roseChart;
    RCRelativeLayout chartLayout;
    TextView noDataTv;
    TextView titleTv;
    TextView filterTv;

    /**
     * Picture settings of the current board, set in showBoard and read for the title, field rules
     * and the label and show flags.
     */
    public ModelBoardBean.PicDataBean picData;
    private List<ModelBoardBean.GroupDataBean> groupDataList;

    RoseAdapter adapter;
    IndexedValueHandler actionListener;

    /**
     * Index last given to onPicItemChanged; showBoard passes it back to the callback through
     * clearValueAt.
     */
    int position;
    ModelBoardBean currentBoard;
    OnChartValueSelectedListener valueSelectedListener;

    /**
     * Number of top-ranked items that get their own slice: 7 when cacheEnabled, 9 otherwise.
     */
    private int maxCount;

    public RoseChartHolder(Context context, View rootView) {
        super(context, rootView);
    }

    public RoseChartHolder(Context context, View rootView, boolean cacheEnabled) {
        super(context, rootView, cacheEnabled);
    }

    @Override
    protected void init() {
        container                = (ViewGroup) rootView.findViewById(R.id.item_bar_title_layout);
        chartLayout              = rootView.findViewById(R.id.item_content_rclayout);
        container                = (ViewGroup) rootView.findViewById(R.id.item_bar_title_layout);
        titleTv                  = rootView.findViewById(R.id.item_stacked_bar_chart_title_name_tv);
        noDataTv                 = rootView.findViewById(R.id.model_board_no_data_view);
        roseChart                = rootView.findViewById(R.id.rose_chart);

        filterTv                 = rootView.findViewById(R.id.item_stacked_bar_chart_title_filter_iv);
        // With the operation-text preference on, the filter view shows the "筛选" text beside its
        // icon; otherwise only the icon is set.
        if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)){
            filterTv.setText("筛选");
            Drawable drawable = ResourceUtils.getDrawable(context,R.mipmap.a16_shaixz);
            filterTv.setCompoundDrawables(drawable,null,null,null);
        }else{
            filterTv.setCompoundDrawables(ResourceUtils.getDrawable(context,R.mipmap.a16_shaixz),null,null,null);
        }
        titleTv.setOnClickListener(new RoseTitleClickListener(this));
        filterTv.setOnClickListener(new RoseFilterClickListener(this));
        // If no callback has been set when init runs, the filter view starts hidden; bindBoard
        // later sets its visibility from the board and the picture list.
        if(actionListener == null) filterTv.setVisibility(View.GONE);
        roseChart.setOnClickItemListener(new NightingaleRoseChart.OnClickItemListener() {
            @Override
            public void onItemClick(int i) {
                // The clicked index is looked up in chartBeans, the list handed to the adapter in
                // showBoard, so slice i is chartBeans entry i.
                RoseChartBean reposeBean = chartBeans.get(i);
                // The "其他" slice also carries a group bean, so it is clickable like any other
                // slice.
                if (reposeBean==null || reposeBean.getObject()==null) return;

                ModelBoardBean.GroupDataBean gdb = (ModelBoardBean.GroupDataBean) reposeBean.getObject();
                if(valueSelectedListener!=null) {
                    Entry entry = new Entry();
                    // The board's condition data and then its picture condition data are both
                    // passed to the group bean before it is wrapped in the Entry.
                    gdb.setUpConditionData(currentBoard.getConditionData());
                    gdb.setUpConditionData(currentBoard.getPicConditionData());
                    entry.setData(gdb);
                    valueSelectedListener.onValueSelected(entry, null);
                }
            }

            @Override
            public void onItemTextClick(String s) {

            }
        });
        // The cached layout drops the background and title bar and uses a lighter label colour;
        // showBoard also allows fewer slices in this mode.
        if (cacheEnabled) {
            chartLayout.setBackground(null);
            if (container!=null) {
                container.setVisibility(View.GONE);
            }
            roseChart.setLableTextColor(ResourceUtils.getColor(context,R.color.color_99));
        } else {
            if (container!=null) {
                container.setVisibility(View.VISIBLE);
            }
            roseChart.setLableTextColor(ResourceUtils.getColor(context,R.color.Z24));
        }

        // Created here because showBoard clears it on every load.
        chartBeans = new ArrayList<>();
    }

    @Override
    protected void onLoadFailed() {
        // Shows the no-data view in place of the chart.
        noDataTv.setVisibility(View.VISIBLE);
        roseChart.setVisibility(View.GONE);
    }

    @Override
    protected void setTitle(String title, boolean isShow) {
        // The title string is not used; only the chart layout's visibility follows isShow.
        if (isShow) {
            chartLayout.setVisibility(View.VISIBLE);
        } else {
            chartLayout.setVisibility(View.GONE);
        }
    }

    private PicDataListBean picDataList;
    /**
     * Every item with a value of zero or more, in group order; filled by prepareData.
     */
    private List<ModelBoardBean.GroupDataBean.DataBean> selectedData = new ArrayList<>();
    /**
     * The same item references as selectedData, sorted by value from largest to smallest; an
     * item's index here is its rank.
     */
    private List<ModelBoardBean.GroupDataBean.DataBean> sortedData   = new ArrayList<>();
    private List<RoseChartBean> chartBeans;

    /**
     * Maps each item's tempId (its hashCode as a string) to the group that holds it.
     */
    private Map<String, ModelBoardBean.GroupDataBean> groupById = new HashMap<>();
    /**
     * Sum of all kept values, the denominator for the percentages shown in the labels.
     */
    private float total = 0f;

    @Override
    protected void showBoard(ModelBoardBean boardBean) {
        groupDataList = boardBean.getGroupData();
        picData       = boardBean.getPicData();
        currentBoard    = boardBean;
        chartLayout.setVisibility(View.VISIBLE);

        picDataList = picData != null ? picData.getPicDataListBean() : null;

        chartBeans.clear();
        if(picData != null) {
            titleTv.setText(picData.getName());
        }
        // No groups at all means nothing to draw.
        if((groupDataList==null || groupDataList.isEmpty())){
            onLoadFailed();
            return;
        }

        prepareData(groupDataList);

        // This list is emptied again by every prepareData call, so it is empty when every item was
        // skipped as negative or NaN.
        if (selectedData==null || selectedData.isEmpty()) {
            onLoadFailed();
            return;
        }
        // Example: 12 items with cacheEnabled false gives maxCount 9, so ranks 0 to 8 become
        // slices and the other 3 are summed into "其他", 10 slices in all.
        maxCount          = this.cacheEnabled? 7: 9;
        float use         = 0f;
        String useId      = "";
        String useGroupId = "";
        for (ModelBoardBean.GroupDataBean.DataBean index : selectedData) {
            float k = DecimalUtils.parseFloatSafe(index.getValue());
            // indexOf finds the item's rank through equals and returns the first match.
            int indexOf = sortedData.indexOf(index);

            // prepareData set tempId to the key it used in groupById, so this returns the item's
            // own group.
            ModelBoardBean.GroupDataBean gdb = groupById.get(index.getTempId());

            if (indexOf >= 0 && indexOf < maxCount) {

                RoseChartBean reposebean = new RoseChartBean(k, total, gdb.getShowName());
                reposebean.setRealValue(k);
                // The y rule is looked up by the item's last id and the x rule by its group's id.
                gdb.setFieldYRule(picData.getPicDataListBean().getFieldRuleMap("y", index.getLastId()));
                gdb.setFieldXRule(picData.getPicDataListBean().getFieldRuleMap("x", gdb.getId()));
                reposebean.setObject(gdb);
                chartBeans.add(reposebean);
            } else {
                // "其他" takes its field rules from the first leftover in selectedData order whose
                // value is not zero. Example: leftovers valued 0 and then 3 leave use at 0 after
                // the first, so the ids come from the item valued 3.
                if (use == 0) {
                    useId      = index.getLastId();
                    useGroupId = gdb.getId();
                }
                use += k;
            }
        }
        // When every leftover is zero, no "其他" slice is added.
        if (use != 0) {
            RoseChartBean reposeBean1 = new RoseChartBean(use, total, "其他");
            reposeBean1.setRealValue(use);

            ModelBoardBean.GroupDataBean gdb = new ModelBoardBean.GroupDataBean();
            gdb.setName("其他");
            gdb.setFieldYRule(picData.getPicDataListBean().getFieldRuleMap("y", useId));
            gdb.setFieldXRule(picData.getPicDataListBean().getFieldRuleMap("x", useGroupId));
            reposeBean1.setObject(gdb);

            chartBeans.add(reposeBean1);
        }

        if (chartBeans==null || chartBeans.isEmpty()) {
            onLoadFailed();
            return;
        }
        adapter = new RoseAdapter(chartBeans);

        // Animation is switched off, and slice labels follow the picture's label flag.
        roseChart.setCanAnimation(false);
        roseChart.setShowChartLable(picData.isShowLable());
        roseChart.setAdapter(adapter);

        if(actionListener != null) {
            // After the chart is set up, the callback gets this holder's position and picture
            // data.
            actionListener.clearValueAt(position,picData);
        }

    }

    @Override
    public void bindBoard(ModelBoardBean boardBean,PicListBean picListBean) {
        // The filter view is shown when the board's picture data asks to show the top or the
        // picture list has conditions.
        filterTv.setVisibility(((boardBean != null && boardBean.getPicData().isShowTop()) || !picListBean.isConditionEmpty()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPicItemChanged(int position, PicListBean picBean) {
        // The position is stored before loadBoard so that code reading it later sees the new
        // index.
        this.position = position;
        loadBoard(picBean);
    }

    private void prepareData(List<ModelBoardBean.GroupDataBean> dim) {
        // All four results are reset so that a reload does not add to the previous board's data.
        selectedData.clear();
        sortedData.clear();
        groupById.clear();
        total = 0;

        for (ModelBoardBean.GroupDataBean bean : dim) {
            List<ModelBoardBean.GroupDataBean.DataBean> data = bean.getData();
            if (data==null || data.isEmpty()) continue;

            for (ModelBoardBean.GroupDataBean.DataBean item : data) {
                float v = DecimalUtils.parseFloatSafe(item.getValue());
                // Because NaN fails every comparison, this one test skips both negative and NaN
                // values.
                if (!(v >= 0)) continue;
                // The tempId and the groupById key are the same string; two items with equal
                // hashCodes share a key, and the later group overwrites the earlier one.
                item.setTempId(""+item.hashCode());

                selectedData.add(item);
                groupById.put(""+item.hashCode(), bean);

                total += v;
            }
        }
        sortedData.addAll(selectedData);
        // Collections.sort is stable, so equal values keep group order. Example: 5, 8, 5 sorts to
        // 8, then the first 5, then the second 5.
        Collections.sort(sortedData, new Comparator<ModelBoardBean.GroupDataBean.DataBean>() {
            @Override
            public int compare(ModelBoardBean.GroupDataBean.DataBean lhs, ModelBoardBean.GroupDataBean.DataBean rhs) {

                return compareValues(lhs, rhs);
            }

            // descending by value
            public int compareValues(ModelBoardBean.GroupDataBean.DataBean t1, ModelBoardBean.GroupDataBean.DataBean t2) {
                return Float.compare(DecimalUtils.parseFloatSafe(t2.getValue()), DecimalUtils.parseFloatSafe(t1.getValue()));
            }
        });
    }

    @Override
    public void setCallback(IndexedValueHandler callback) {
        this.actionListener = callback;
    }

    @Override
    public void setValueSelectedListener(OnChartValueSelectedListener valueSelectedListener) {
        this.valueSelectedListener = valueSelectedListener;
    }

    /**
     * Builds the label text after the name. The show-value and show-percent flags choose value and
     * percent, value only, percent only, or the group's show name. Numeric y values are formatted
     * to the group's decimal places, with or without a thousands mark. Other values are multiplied
     * by 100 and followed by %. Example: k 0.25 with both flags and a non-numeric y gives
     * "25.0%(25.00%)" when per is "25.00". Without a group bean it falls back to the raw value and
     * percent.
     */
    private String formatLabel(float k,String per,ModelBoardBean.GroupDataBean gdb){
        StringBuilder builder = new StringBuilder();
        if (gdb != null) {
            if(picData.isShowValue() && picData.isShowPercentValue()) {     //all
                if(gdb.isYNumber()) {   // y轴数值
                    if (gdb.isYThousandMark()) {
                        builder.append(com.sylarel.enplus.tools.DecimalUtils.formatWithScale(k, gdb.getYDecimal()));
                        builder.append("(");
                        builder.append(com.sylarel.enplus.tools.DecimalUtils.formatStringWithScale(per,gdb.getYDecimal()));
                        builder.append("%)");
                    } else {
                        builder.append(com.sylarel.enplus.tools.DecimalUtils.formatOptionalScale(String.valueOf(k),gdb.getYDecimal()));
                        builder.append("(");
                        builder.append(com.sylarel.enplus.tools.DecimalUtils.formatOptionalScale(per,gdb.getYDecimal()));
                        builder.append("%)");
                    }
                } else {                // y轴百分数值
                    builder.append(k*100);
                    builder.append("%(");
                    builder.append(per);
                    builder.append("%)");
                }
            } else if (picData.isShowValue()) {                             // value
                if(gdb.isYNumber()) {
                    if (gdb.isYThousandMark()) {
                        builder.append(com.sylarel.enplus.tools.DecimalUtils.formatWithScale(k, gdb.getYDecimal()));
                    } else {
                        builder.append(com.sylarel.enplus.tools.DecimalUtils.formatOptionalScale(String.valueOf(k), gdb.getYDecimal()));
                    }
                } else {
                    builder.append(k*100);
                    builder.append("%");
                }
            } else if (picData.isShowPercentValue()) {                      // per
                if(gdb.isYNumber()) {
                    if (gdb.isYThousandMark()) {
                        builder.append("(");
                        builder.append(com.sylarel.enplus.tools.DecimalUtils.formatStringWithScale(per,gdb.getYDecimal()));
                        builder.append("%)");
                    } else {
                        builder.append("(");
                        builder.append(com.sylarel.enplus.tools.DecimalUtils.formatOptionalScale(per,gdb.getYDecimal()));
                        builder.append("%)");
                    }
                } else {
                    builder.append("(");
                    builder.append(per);
                    builder.append("%)");
                }
            } else {                                                        // none
                builder.append(gdb.getShowName());
            }
        } else {
            builder.append(k);
            builder.append("(");
            builder.append(per);
            builder.append("%)");
        }
        return builder.toString();
    }

    /**
     * Gives the rose chart its data from chartBeans: each slice is sized by the bean's getPer and
     * labelled by getName.
     */
    private class RoseAdapter extends BaseRoseAdapter {
        @Override
        protected Object getBean(int index) {
            return getChartBean(index);
        }

        public RoseAdapter(List<RoseChartBean> roseChartBean) {
            super(roseChartBean);
        }

        @Override
        protected float getValue(int index) {
            // A missing bean yields a zero-sized slice.
            RoseChartBean bean = getChartBean(index);
            if (bean != null)
                return bean.getPer();
            else
                return 0f;
        }

        @Override
        protected String getName(int index) {
            RoseChartBean bean = getChartBean(index);

            if(bean != null) {
                ModelBoardBean.GroupDataBean gdb = null;
                Object object = bean.getObject();
                if(object instanceof ModelBoardBean.GroupDataBean) {
                    gdb = (ModelBoardBean.GroupDataBean) object;
                }

                String per;
                // When total is zero the percent is shown as zero, which avoids dividing by zero.
                if(total == 0) {
                    per = DecimalUtils.formatWithScale(0.0, 2) + "";
                } else {
                    // Example: real value 30 with total 120 gives 30*100/120 = 25, formatted to
                    // two decimals.
                    per = DecimalUtils.formatWithScale((double) (bean.getRealValue()*100/total),2) + "";
                }
                // The name comes from getNameByLength(8); when it is empty the label has no name
                // or "：" prefix.
                String name = bean.getNameByLength(8);
                if(TextUtils.isEmpty(name)) {
                    return formatLabel(bean.getRealValue(),per,gdb);
                } else {
                    return name + "："+formatLabel(bean.getRealValue(),per,gdb);
                }
            } else {
                return "";
            }
        }

        protected RoseChartBean getChartBean(int index) {
            // datas holds the list given to the constructor, so every entry is a RoseChartBean.
            return (RoseChartBean) datas.get(index);
        }


    }
}
