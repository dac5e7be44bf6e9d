/*
 * Draws a board's grouped data as a treemap inside a list item and sends user taps back to
 * callbacks. onPicItemChanged records the item position and passes the board on to loadBoard.
 * showBoard flattens the groups into data items with positive values using buildSelectedData,
 * which keys each item by a temporary id to its owning group. It then adds one tile per item to
 * treeModel and hands the tree to mapView. position and currentBoard are shared with
 * TitleClickListener and FilterClickListener, which read them on each tap, and tile taps send the
 * owning group to valueSelectedListener.
 */
package com.sylarel.enplus.ui.model.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.rylayout.RCRelativeLayout;
import com.sylarel.enplus.ui.common.customview.treemap.AndroidMapItem;
import com.sylarel.enplus.ui.common.customview.treemap.MapLayoutView;
import com.sylarel.enplus.ui.common.customview.treemap.TreeModel;
import com.sylarel.enplus.ui.model.adapter.BarChartBinder;
import com.sylarel.enplus.ui.model.bean.ModelBoardBean;
import com.sylarel.enplus.ui.model.bean.PicDataListBean;
import com.sylarel.enplus.ui.model.bean.PicListBean;
import com.sylarel.enplus.ui.model.listener.IndexedValueHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用于占比图（矩形树图）
 */
public class ProportionChartHolder extends ModelBoardHolder implements BarChartBinder {

    /**
     * Its background is removed in cached mode, and setTitle and showBoard change its visibility.
     */
    RCRelativeLayout contentLayout;
    /**
     * 汇总数据标题
     */
    TextView titleView;
    /**
     * 筛选设置icon
     */
    TextView filterView;
    /**
     * 没有数据
     */
    TextView noDataView;


    /**
     * 矩形树图
     */
    MapLayoutView mapView;

    /**
     * Gets the title, filter and clear callbacks. It is package-private so the click listener
     * classes can read it. If it is null when init runs, the filter icon is hidden.
     */
    IndexedValueHandler actionListener;
    /**
     * Receives an Entry holding the tapped tile's group; tile taps are ignored while this is null.
     */
    OnChartValueSelectedListener valueSelectedListener;
    /**
     * 图数据
     */
    public ModelBoardBean.PicDataBean picData;
    /**
     * Root of the treemap, built in init from one "All" item of weight 100. showBoard clears it
     * and adds one child per positive value.
     */
    TreeModel treeModel;

    /**
     * Groups from the last board shown; only their data items with a parsed value above zero
     * become tiles.
     */
    private List<ModelBoardBean.GroupDataBean> groupDataList;
    /**
     * 值大于0的数据项
     */
    private List<ModelBoardBean.GroupDataBean.DataBean> selectedData = new ArrayList<>();
    /**
     * 数据项临时id对应的所属分组
     */
    private Map<String, ModelBoardBean.GroupDataBean> groupByTempId = new HashMap<>();
    /**
     * Index of this item in its list, set by onPicItemChanged and sent back in every callback.
     */
    int position;
    /**
     * Last board passed to showBoard. Until then it is null, so title or filter taps made before
     * any board is shown pass null.
     */
    ModelBoardBean currentBoard;

    public ProportionChartHolder(Context context, View convertView) {
        super(context, convertView);
    }

    public ProportionChartHolder(Context context, View convertView, boolean cacheEnabled) {
        super(context, convertView, cacheEnabled);
    }

    @Override
    protected void init() {
        container = (ViewGroup) rootView.findViewById(R.id.item_bar_title_layout);
        contentLayout = rootView.findViewById(R.id.item_content_rclayout);
        container = (ViewGroup) rootView.findViewById(R.id.item_bar_title_layout);
        titleView = rootView.findViewById(R.id.item_stacked_bar_chart_title_name_tv);
        noDataView = rootView.findViewById(R.id.model_board_no_data_view);

        mapView = rootView.findViewById(R.id.map_chart);

        filterView = rootView.findViewById(R.id.item_stacked_bar_chart_title_filter_iv);

        // When the preference check returns true, the filter view gets the "筛选" text next to the
        // icon. Otherwise it gets the same drawable with no text.
        if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
            filterView.setText("筛选");
            Drawable iconDrawale = ResourceUtils.getDrawable(context, R.mipmap.a16_shaixz);
            filterView.setCompoundDrawables(iconDrawale, null, null, null);
        } else {
            Drawable iconDrawale = ResourceUtils.getDrawable(context, R.mipmap.a16_shaixz);
            filterView.setCompoundDrawables(iconDrawale, null, null, null);
        }

        titleView.setOnClickListener(new TitleClickListener(this));

        /**
         * 筛选图
         */
        filterView.setOnClickListener(new FilterClickListener(this));
        // This only reflects the handler at init time; bindBoard can show the icon again later.
        if (actionListener == null) {
            filterView.setVisibility(View.GONE);
        }
        mapView.setOnClickItemListener(new MapLayoutView.IOnclickItemListener() {
            @Override
            public void onItemClick(AndroidMapItem mapItem) {
                // Ignores taps outside any item and taps on items with no group, such as the root,
                // which is built without one.
                if (mapItem == null || mapItem.getObjectGroup() == null) {
                    return;
                }
                ModelBoardBean.GroupDataBean dataBean = (ModelBoardBean.GroupDataBean) mapItem.getObjectGroup();
                if (valueSelectedListener != null) {
                    Entry entry = new Entry();
                    // Board conditions are passed to the group first and chart conditions second,
                    // before the group is wrapped in the Entry.
                    dataBean.setUpConditionData(currentBoard.getConditionData());
                    dataBean.setUpConditionData(currentBoard.getPicConditionData());
                    entry.setData(dataBean);
                    valueSelectedListener.onValueSelected(entry, null);
                }
            }
        });
        treeModel = new TreeModel(new AndroidMapItem(100.0, "All"));

        // In cached mode the rounded background and the title bar are hidden; otherwise the title
        // bar is shown.
        if (cacheEnabled) {
            contentLayout.setBackground(null);
            if (container != null) {
                container.setVisibility(View.GONE);
            }
        } else {
            if (container != null) {
                container.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Swaps the treemap for the no-data text. It is used for missing groups, for no positive
     * values and for an empty tree.
     */
    @Override
    protected void onLoadFailed() {
        noDataView.setVisibility(View.VISIBLE);
        mapView.setVisibility(View.GONE);
    }

    /**
     * The title text is not used here; errorConfig alone decides whether contentLayout is shown
     * (true) or hidden (false).
     */
    @Override
    protected void setTitle(String title, boolean errorConfig) {
        if (errorConfig) {
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showBoard(ModelBoardBean boardBean) {
        // The board is kept in currentBoard so later title, filter and tile clicks can read its
        // conditions.
        groupDataList = boardBean.getGroupData();
        picData = boardBean.getPicData();
        currentBoard = boardBean;
        contentLayout.setVisibility(View.VISIBLE);
        PicDataListBean picDataListBean = picData != null ? picData.getPicDataListBean() : null;
        // Removes the previous board's tiles, so a reused holder starts from an empty root.
        treeModel.clear();

        if(picData != null){
            titleView.setText(picData.getName());
        }

        // These early returns also skip the clearValueAt callback at the end.
        if (groupDataList == null || groupDataList.isEmpty()) {
            onLoadFailed();
            return;
        }
        buildSelectedData(groupDataList);

        if (selectedData == null || selectedData.isEmpty()) {
            onLoadFailed();
            return;
        }
        // Each tile's weight is the parsed value. Its label is the group's show name, a colon,
        // then formatValue's output, for example "East:" followed by the formatted "1234.5".
        for (ModelBoardBean.GroupDataBean.DataBean dataBean : selectedData) {
            float value = DecimalUtils.parseFloatSafe(dataBean.getValue());
            if (value > 0) {
                // The tempId set in buildSelectedData leads back to the group the item came from.
                ModelBoardBean.GroupDataBean groupDataBean = groupByTempId.get(dataBean.getTempId());
                AndroidMapItem androidMapItem = new AndroidMapItem(value, groupDataBean.getShowName() + ":" + formatValue(picDataListBean, dataBean.getValue(), dataBean.getId(), dataBean.getName()));
                androidMapItem.setObjectGroup(groupDataBean);
                treeModel.addChild(new TreeModel(androidMapItem));

            }
        }
        // The map is shown only when at least one tile was added.
        if (treeModel != null && treeModel.getTreeItems() != null && treeModel.getTreeItems().length > 0) {
            noDataView.setVisibility(View.GONE);
            mapView.setVisibility(View.VISIBLE);
            mapView.setData(treeModel);
        } else {
            onLoadFailed();
        }
        // Reached after rendering, whether or not any tiles were added; it tells the handler to
        // clear the value at this position using the chart data.
        if (actionListener != null) {
            actionListener.clearValueAt(position, picData);
        }

    }

    /**
     * The format comes from the "y" axis settings for the item's id and name. A numeric value with
     * a thousand mark uses formatStringWithScale with the axis decimal count. A numeric value
     * without one uses formatOptionalScale. A non-numeric value uses toPercentValue followed by
     * "%".
     */
    private String formatValue(PicDataListBean picDataListBean, String value, String i, String name) {
        if (picDataListBean.isYNumber("y", i, name)) {
            if (picDataListBean.isYThousandMark("y", i, name)) {
                return DecimalUtils.formatStringWithScale(value, picDataListBean.getYDecimal("y", i, name));
            } else {
                return DecimalUtils.formatOptionalScale(String.valueOf(value), picDataListBean.getYDecimal("y", i, name));
            }
        } else {
            return StrUtils.toPercentValue(value) + "%";
        }

    }

    /**
     * The filter icon is shown when the chart is set to show top items or the pic list has
     * conditions. picListBean is read whenever boardBean is null or showTop is false, so it must
     * be non-null in those cases.
     */
    @Override
    public void bindBoard(ModelBoardBean boardBean, PicListBean picListBean) {
        if ((boardBean != null && boardBean.getPicData().isShowTop()) || !picListBean.isConditionEmpty()) {
            filterView.setVisibility(View.VISIBLE);
        } else {
            filterView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPicItemChanged(int position, PicListBean boardBean) {
        // Stored before loadBoard so any callback sent afterwards carries the new index.
        this.position = position;
        loadBoard(boardBean);
    }

    /**
     * Keeps only items whose parsed value is above zero: "3" is kept, while "0" and "-2" are
     * dropped. Each kept item gets its hash code as a string for its tempId, mapped to its group.
     * Items with equal hash codes share one key, so the later item's group replaces the earlier
     * one.
     */
    private void buildSelectedData(List<ModelBoardBean.GroupDataBean> groupDataList) {
        // Both collections are reused across boards, so they are emptied before refilling.
        selectedData.clear();
        groupByTempId.clear();
        for (ModelBoardBean.GroupDataBean item : groupDataList) {
            List<ModelBoardBean.GroupDataBean.DataBean> selectedDatas = item.getData();
            if (selectedDatas != null && !selectedDatas.isEmpty()) {
                for (ModelBoardBean.GroupDataBean.DataBean data : selectedDatas) {
                    if (DecimalUtils.parseFloatSafe(data.getValue()) > 0) {
                        data.setTempId("" + data.hashCode());
                        selectedData.add(data);
                        groupByTempId.put("" + data.hashCode(), item);
                    }

                }
            }
        }
    }

    @Override
    public void setCallback(IndexedValueHandler callback) {
        // The click listeners read this on every tap, so a new handler takes effect on the next
        // tap.
        actionListener = callback;
    }

    @Override
    public void setValueSelectedListener(OnChartValueSelectedListener listener) {
        this.valueSelectedListener = listener;
    }

}
