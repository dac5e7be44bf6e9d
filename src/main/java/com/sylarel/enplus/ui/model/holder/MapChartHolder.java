/*
 * Draws a map board in a list row. bindMaps sizes a background image to the screen width, gathers
 * target rows from the chart's targetData, adds one CustomMapView for each mData entry into
 * mapContainer, and then builds a five-column legend grid from the targets. Tapping a legend item
 * flips its isSelect flag and forwards the item's uuid to every map view through
 * updateMapSelection. A table cell click reaches the callback with index 0 and a null value.
 */
package com.sylarel.enplus.ui.model.holder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.model.adapter.BarChartBinder;
import com.sylarel.enplus.ui.model.adapter.LegendRecyclerAdapter;
import com.sylarel.enplus.ui.model.bean.CustomChartBean;
import com.sylarel.enplus.ui.model.bean.CustomMapIntentBean;
import com.sylarel.enplus.ui.model.bean.ModelBoardBean;
import com.sylarel.enplus.ui.model.bean.PicListBean;
import com.sylarel.enplus.ui.model.customview.CustomMapView;
import com.sylarel.enplus.ui.model.customview.tableview.adapter.SimpleTableDataAdapter;
import com.sylarel.enplus.ui.model.listener.Filter;
import com.sylarel.enplus.ui.model.listener.IndexedValueHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MapChartHolder extends RecyclerView.ViewHolder implements BarChartBinder, SimpleTableDataAdapter.OnCellClickListener {

    private FrameLayout mapContainer;

    private ImageView backgroundView;

    private RecyclerView legendList;

    /**
     * Passed to the legend adapter; only the constructor sets it.
     */
    boolean legendFlag = false;

    IndexedValueHandler callback;

    private ModelBoardBean boardBean;

    protected PicListBean picList;

    private int position;

    public MapChartHolder(View itemView, boolean legendFlag) {
        super(itemView);
        this.legendFlag = legendFlag;
        mapContainer = itemView.findViewById(R.id.map_main_layout);
        backgroundView = itemView.findViewById(R.id.map_background_img);
        legendList = itemView.findViewById(R.id.legend_rv);
    }

    public void setPosition(int selectPosition) {
        this.position = selectPosition;
    }

    private void bindLegend(List<Map<String, Object>> dataList) {
        // Legend items are laid out five to a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(BaseApplication.getContext(), 5);
        gridLayoutManager.setAutoMeasureEnabled(true);
        legendList.setLayoutManager(gridLayoutManager);
        LegendRecyclerAdapter adapter = new LegendRecyclerAdapter<Map<String, Object>>(BaseApplication.getContext(), dataList, legendFlag);
        legendList.setAdapter(adapter);
        // Toggles the tapped item: an empty or "false" isSelect becomes "true", the maps get
        // others=false, and true is returned; any other value becomes "false", the maps get
        // others=true, and false is returned.
        adapter.setListener(new Filter<Map<String, Object>>() {
            @Override
            public boolean accept(Map<String, Object> map) {
                String isSelect = StrUtils.asString(map.get("isSelect"));
                if (TextUtils.isEmpty(isSelect) || "false".equals(isSelect)) {
                    map.put("isSelect", "true");
                    updateMapSelection(StrUtils.asString(map.get("uuid")), false);
                    return true;
                } else {
                    map.put("isSelect", "false");
                    updateMapSelection(StrUtils.asString(map.get("uuid")), true);
                    return false;
                }
            }
        });
    }

    /**
     * 将图例项的选中变化同步给所有地图视图
     */
    private void updateMapSelection(String unid, boolean others) {
        // Only CustomMapView children react; any other child of mapContainer is skipped.
        int childCount = mapContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = mapContainer.getChildAt(i);
            if (view != null && view instanceof CustomMapView) {
                ((CustomMapView) view).toggleLegend(unid, others);
            }
        }
    }

    /**
     * selectedPosition must be a valid index into the pic data's charts list, and that entry is
     * read as a map.
     */
    public void bindMaps(ModelBoardBean boardBean, int selectedPosition) {
        // Old map views are removed first, so repeated binds do not stack maps.
        mapContainer.removeAllViews();
        this.boardBean = boardBean;
        Map<String, Object> itemBean = (Map<String, Object>) boardBean.getPicData().getCharts().get(selectedPosition);
        String backgroundImg = (String) MapUtils.getValue(itemBean, "backgroundImg");
        int width = NumberUtils.parseInt(StrUtils.asString(MapUtils.getValue(itemBean, "width")));
        int height = NumberUtils.parseInt(StrUtils.asString(MapUtils.getValue(itemBean, "height")));
        double screenWidth = ScreenUtils.getScreenWidth();
        // This scales from the design width to the screen: a width of 375 on a 1080-pixel screen
        // gives 2.88, and a width of 0 or less keeps a scale of 1.
        double screenRate = width > 0 ? screenWidth / width : 1;

        // Background height is the given height times the scale, or 800 times it when height is 0;
        // for example, height 500 at scale 2.88 gives 1440 pixels.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((height == 0 ? 800 : height) * screenRate));
        backgroundView.setLayoutParams(layoutParams);
        ImageLoader.load(BaseApplication.getContext(), backgroundImg, backgroundView);

        // Each entry of mData becomes one map view below.
        List<Map<String, Object>> mDataList = (List<Map<String, Object>>) itemBean.get("mData");
        List<Map<String, Object>> targetCharts = new ArrayList<>();

        Object targetData = itemBean.get("targetData");
        // targetData can be a single map holding "dataList" or a list of such maps. In the
        // single-map case a missing "dataList" is skipped.
        if (targetData instanceof Map || targetData instanceof TreeMap) {
            Map<String, Object> data = (Map<String, Object>) targetData;
            List<Map<String, Object>> dataList = (List<Map<String, Object>>) data.get("dataList");
            if (dataList != null) {
                targetCharts.addAll(dataList);
            }
        } else if (targetData instanceof List || targetData instanceof ArrayList) {
            List<Map<String, Object>> zbData = (List<Map<String, Object>>) targetData;
            if (zbData != null && zbData.size() > 0) {
                for (Map<String, Object> data : zbData) {
                    List<Map<String, Object>> dataList = (List<Map<String, Object>>) data.get("dataList");
                    // In the list case, null or empty dataList entries are skipped; any other
                    // targetData type leaves targetCharts empty.
                    if (dataList != null && dataList.size() > 0) {
                        targetCharts.addAll(dataList);
                    }
                }
            }
        }

        CustomMapView customMapView;
        if (mDataList != null && !mDataList.isEmpty()) {
            for (Map<String, Object> obj : mDataList) {
                CustomMapIntentBean customMapIntentBean = new CustomMapIntentBean();
                // Every map view gets the same targetCharts list, zbData and scale, so the maps
                // and the legend work from one set of target items.
                customMapIntentBean.initConfig(obj, targetCharts, boardBean.getZbData(), screenRate);
                customMapView = new CustomMapView(BaseApplication.getContext(), customMapIntentBean);
                mapContainer.addView(customMapView);
            }
        }
        // The legend is built even when there are no map entries, from whatever targets were
        // gathered.
        bindLegend(targetCharts);
    }

    public void setPicList(PicListBean picList) {
        this.picList = picList;
    }

    @Override
    public void setCallback(IndexedValueHandler callback) {
        this.callback = callback;
    }

    @Override
    public void setValueSelectedListener(OnChartValueSelectedListener valueListener) {

    }

    @Override
    public void onCellClick(CustomChartBean customChartBean) {
        // Cell clicks pass no chart data here: the callback always receives index 0 and null.
        if (callback != null) {
            callback.setValueAt(0, null);
        }
    }
}
