/*
 * Renders one board as a funnel chart. showBoard turns each group into one layer, takes or
 * evaluates its values, keeps only layers whose zz total is above zero and hands them to a
 * FunnelView through an inner adapter. Data flows from the board's groupData and picData through
 * refreshBoard, which indexes layer definitions by id, then the per-group loop, then the range
 * trackers that feed the view's scaling. funnelItems and groupByIndex share one index scheme, so a
 * tapped layer maps back to its source group. The adapter reads funnelItems and currentBoard
 * lazily, so both must stay as showBoard left them while the view draws.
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
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.funnel.FunnelAdapter;
import com.sylarel.enplus.ui.common.customview.funnel.FunnelView;
import com.sylarel.enplus.ui.common.customview.rylayout.RCRelativeLayout;
import com.sylarel.enplus.ui.model.adapter.BarChartBinder;
import com.sylarel.enplus.ui.model.bean.CalculateRuleBean;
import com.sylarel.enplus.ui.model.bean.FieldExpressRuleBean;
import com.sylarel.enplus.ui.model.bean.ModelBoardBean;
import com.sylarel.enplus.ui.model.bean.PicDataListBean;
import com.sylarel.enplus.ui.model.bean.PicListBean;
import com.sylarel.enplus.ui.model.listener.IndexedValueHandler;
import com.sylarel.enplus.ui.model.tools.FunnelCalculateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FunnelHolder extends ModelBoardHolder implements BarChartBinder {

    RCRelativeLayout contentLayout;
    TextView chartTitleTv;
    TextView noDataView;
    FunnelView funnelView;
    TextView filterView;

    /**
     * Set through setCallback. Title clicks, filter clicks and showBoard's final clearValueAt all
     * go to it, and each is skipped while it is null.
     */
    IndexedValueHandler actionListener;
    OnChartValueSelectedListener valueSelectedListener;
    ModelBoardBean currentBoard;

    /**
     * Index of this board in its list, stored by onPicItemChanged and passed back to
     * actionListener.
     */
    int position;
    public ModelBoardBean.PicDataBean picData;
    ChartFunnelAdapter adapter;
    private List<ModelBoardBean.GroupDataBean> groupData;
    /**
     * Accepted layers in display order; an item's id is its index in this list, as a string.
     */
    private List<FunnelItem> funnelItems;
    /**
     * Maps an item's id, which is its index in funnelItems, back to the group it came from, for
     * item taps.
     */
    private Map<String, ModelBoardBean.GroupDataBean> groupByIndex = new HashMap<>();
    /**
     * Number of layers accepted so far; it is also the next id, which keeps ids equal to list
     * indexes.
     */
    private int itemCount = 0;
    private Map<String, Object> groupValues;
    /**
     * Scratch maps for the current group's values, keyed by template id followed by uuid. Values
     * are split between them by zcFlag, and both are emptied after each group.
     */
    private Map<String, Object> zzDataMap;
    private Map<String, Object> czDataMap;
    private FunnelItem currentItem;
    /**
     * Layer definitions from picData, keyed by layer id and rebuilt by refreshBoard.
     */
    private Map<String, PicDataListBean> picDataMap;
    /**
     * Set by calcExpressValue for the group being processed and read by fillItemName; both are
     * reset to empty before each group.
     */
    private String showName;
    private String showFormat;
    /**
     * Running min/max over accepted layers, kept as strings of a float rounded to 2 places; empty
     * means no value yet. They are reset at the start of each showBoard call.
     */
    private String maxZzValue;
    private String minZzValue;
    private String maxCzValue;
    private String minCzValue;


    public FunnelHolder(Context context, View root) {
        super(context, root);
    }

    public FunnelHolder(Context context, View root, boolean inTemplate) {
        super(context, root, inTemplate);
    }

    /**
     * Looks up the views, wires click handling and creates the maps and list that showBoard clears
     * and reuses, so showBoard depends on init having run.
     */
    @Override
    protected void init() {
        container = rootView.findViewById(R.id.item_bar_title_layout);
        contentLayout = rootView.findViewById(R.id.item_content_rclayout);
        container = rootView.findViewById(R.id.item_bar_title_layout);
        chartTitleTv = rootView.findViewById(R.id.item_stacked_bar_chart_title_name_tv);
        noDataView = rootView.findViewById(R.id.model_board_no_data_view);
        funnelView =rootView.findViewById(R.id.item_stacked_funnel);
        filterView = rootView.findViewById(R.id.item_stacked_bar_chart_title_filter_iv);

        // With the operation-text preference on, the filter shows a label beside its icon;
        // otherwise it shows only the icon.
        if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)){
            filterView.setText("筛选");
            Drawable leftImage = ResourceUtils.getDrawable(context, R.mipmap.a16_shaixz);
            filterView.setCompoundDrawables(leftImage, null, null, null);
        }else{
            filterView.setCompoundDrawables(ResourceUtils.getDrawable(context, R.mipmap.a16_shaixz), null, null, null);
        }


        chartTitleTv.setOnClickListener(new FunnelTitleClickListener(this));
        filterView.setOnClickListener(new FunnelFilterClickListener(this));

        // Hidden while no handler is set; bindBoard can show it again based on the board's flags.
        if (actionListener == null) {
            filterView.setVisibility(View.GONE);
        }

        // The view reports the tapped layer's index in funnelItems, and the item's id leads
        // through groupByIndex to the source group. That group gets the board's condition data and
        // is passed as the Entry's data, but only when valueSelectedListener and picList are both
        // set.
        funnelView.setOnClickItemListener(new FunnelView.OnClickItemListener() {
            @Override
            public void onItemClick(int position) {
                FunnelItem funnelItem = funnelItems.get(position);
                if (funnelItem != null && funnelItem.getId() != null) {
                    ModelBoardBean.GroupDataBean groupDataBean = groupByIndex.get(funnelItem.getId());
                    if (valueSelectedListener != null && picList != null) {
                        Entry entry = new Entry();
                        groupDataBean.setUpConditionData(currentBoard.getConditionData());
                        groupDataBean.setUpConditionData(currentBoard.getPicConditionData());
                        entry.setData(groupDataBean);
                        valueSelectedListener.onValueSelected(entry, null);
                    }
                }

            }
        });


        // In cached mode the background and title bar are removed, so only the chart shows.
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

        groupValues = new HashMap<>();
        zzDataMap = new HashMap<>();
        czDataMap = new HashMap<>();
        funnelItems = new ArrayList<>();
    }


    /**
     * Used both when loading fails and when no layer survives filtering in showBoard.
     */
    @Override
    protected void onLoadFailed() {
        noDataView.setVisibility(View.VISIBLE);
        funnelView.setVisibility(View.GONE);
    }


    /**
     * Only toggles the content area; showBoard sets the title text.
     */
    @Override
    protected void setTitle(String picType, boolean show) {
        contentLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds the funnel from the board. refreshBoard must fill picDataMap before the group loop
     * reads it, and the item list, index map, counter and ranges are reset before any layer is
     * added.
     */
    @Override
    protected void showBoard(ModelBoardBean model) {
        groupData = model.getGroupData();
        picData = model.getPicData();
        currentBoard = model;
        contentLayout.setVisibility(View.VISIBLE);
        refreshBoard();
        funnelItems.clear();
        groupByIndex.clear();
        itemCount = 0;
        maxZzValue = "";
        minZzValue = "";
        maxCzValue = "";
        minCzValue = "";
        if (picData != null) {
            chartTitleTv.setText(picData.getName());
        }
        // With no groups the empty view is shown, and the clearValueAt call made at the end of a
        // successful build is skipped.
        if (groupData == null || groupData.isEmpty()) {
            onLoadFailed();
            return;
        }
        for (ModelBoardBean.GroupDataBean groupDataBean : groupData) {
            List<ModelBoardBean.GroupDataBean.DataBean> dataList = groupDataBean.getData();
            String layerId = "";
            // A group without data adds no layer and uses up no id.
            if (dataList == null || dataList.isEmpty()) {
                continue;
            }
            currentItem = new FunnelItem();
            Map<String, Object> zzRule = null;
            Map<String, Object> czRule = null;
            // Values are split by zcFlag: "2" goes to czDataMap and anything else to zzDataMap.
            // layerId ends as the last entry's layer id, which picks the expression rule below.
            // Entries whose template id and uuid join to the same key overwrite each other.
            for (ModelBoardBean.GroupDataBean.DataBean dataBean : dataList) {
                layerId = dataBean.getLayerId();
                if ("2".equals(dataBean.getZcFlag())) {
                    czDataMap.put("" + dataBean.getTemplateId() + dataBean.getUuid(), dataBean.getValue());
                    PicDataListBean picDataListBean = picDataMap.get(dataBean.getLayerId());
                    if (picDataListBean != null) {
                        // Keeps the rule of the last cz entry whose layer is known; it is attached
                        // only if the group ends up with a single cz value.
                        czRule = picDataListBean.getFieldRuleMapByUUID("y", dataBean.getUuid());
                    }
                } else {
                    zzDataMap.put("" + dataBean.getTemplateId() + dataBean.getUuid(), dataBean.getValue());
                    PicDataListBean picDataListBean = picDataMap.get(dataBean.getLayerId());
                    if (picDataListBean != null) {
                        zzRule = picDataListBean.getFieldRuleMapByUUID("y", dataBean.getUuid());
                    }
                }
            }
            String zzTotal = "";
            String czTotal = "";
            showName = "";
            showFormat = "";
            // Two or more values are combined by the layer's expression rule, while a single value
            // is used as it is and only then gets its display rule. Example: zz keys A and B give
            // size 2, so the total comes from calcExpressValue; A alone gives size 1, and zzTotal
            // is A's value as a string.
            if (zzDataMap.size() > 1) {
                zzTotal = calcExpressValue(layerId, zzDataMap);
            }else if(zzDataMap.size() == 1){
                Iterator<Map.Entry<String,Object>> iterator = zzDataMap.entrySet().iterator();
                Map.Entry<String,Object> entry = iterator.next();
                Object dataValue = entry.getValue();
                zzTotal = StrUtils.toStringValue(dataValue);
                currentItem.setZzRule(zzRule);
            }
            if (czDataMap.size() > 1) {
                czTotal = calcExpressValue(layerId, czDataMap);
            }else if(czDataMap.size() == 1){
                Iterator<Map.Entry<String,Object>> iterator = czDataMap.entrySet().iterator();
                Map.Entry<String,Object> entry = iterator.next();
                Object dataValue = entry.getValue();
                czTotal = StrUtils.toStringValue(dataValue);
                currentItem.setCzRule(czRule);
            }

            fillItemName(groupDataBean);
            // A layer is kept only when its zz total is greater than zero, since compareTo returns
            // 1 only then. Totals such as "0", "-3" or empty are dropped and use up no id.
            if(zzTotal != null && !zzTotal.isEmpty() && new BigDecimal(zzTotal).compareTo(BigDecimal.ZERO) == 1){
                currentItem.setZzValue(zzTotal);//存入zz计算后的值
                currentItem.setCzValue(czTotal);
                groupValues.put(layerId, zzTotal);
                // The id and the groupByIndex key both equal itemCount, which is this item's index
                // in funnelItems; for example, the third accepted layer gets id "2".
                currentItem.setId(itemCount + "");
                groupByIndex.put("" + itemCount, groupDataBean);
                funnelItems.add(currentItem);

                updateZzRange(zzTotal);
                // The cz range is tracked only for layers with a cz total, so an empty maxCzValue
                // later means no accepted layer had one.
                if(!TextUtils.isEmpty(czTotal)){
                    updateCzRange(czTotal);
                }
                itemCount++;
            }


            // Cleared here so the next group starts empty; otherwise old values would carry over
            // and change the map sizes tested above.
            zzDataMap.clear();
            czDataMap.clear();
        }


        // Every group was empty or had a non-positive zz total.
        if (funnelItems.isEmpty()) {
            onLoadFailed();
            return;
        }
        noDataView.setVisibility(View.GONE);
        funnelView.setVisibility(View.VISIBLE);
        adapter = new ChartFunnelAdapter(funnelItems);
        funnelView.setLeftTextColor(ResourceUtils.getColor(context, R.color.Z17));
        funnelView.setContentTextColor(ResourceUtils.getColor(context, R.color.Z18));
        funnelView.setRightTextColor(ResourceUtils.getColor(context, R.color.Z17));
        funnelView.setLeftRightTextSize(9);
        // When showControl is "1" the mode is 1 or 0, and otherwise it is 3 or 2; of each pair,
        // the higher one is chosen when a cz range exists.
        if(picData != null && "1".equals(picData.getShowControl())){
            if(!TextUtils.isEmpty(maxCzValue)){
                funnelView.setModeType(1);
            }else{
                funnelView.setModeType(0);
            }
        }else{
            if(!TextUtils.isEmpty(maxCzValue)){
                funnelView.setModeType(3);
            }else{
                funnelView.setModeType(2);
            }
        }
        // funnelItems is not empty here, so updateZzRange has set both zz bounds.
        funnelView.setMaxZzValue(NumberUtils.toFloat(maxZzValue));
        funnelView.setMinZzValue(NumberUtils.toFloat(minZzValue));
        // The cz bounds are passed only when some accepted layer had a cz total.
        if(!TextUtils.isEmpty(maxCzValue)){
            funnelView.setMaxCzValue(NumberUtils.toFloat(maxCzValue));
        }
        if(!TextUtils.isEmpty(minCzValue)){
            funnelView.setMinCzValue(NumberUtils.toFloat(minCzValue));
        }
        funnelView.setWidthThresholdWidth(30);
        funnelView.setAdapter(adapter);


        // Reached only after a successful build.
        if (actionListener != null) {
            actionListener.clearValueAt(position, picData);
        }
    }

    /**
     * Rebuilds the layer-id to layer-data index from picData. The index stays empty when picData
     * is null.
     */
    private void refreshBoard() {
        if (picDataMap == null) {
            picDataMap = new HashMap<>();
        } else {
            picDataMap.clear();
        }
        if (picData == null) {
            return;
        }
        // A later entry with a repeated id replaces the earlier one.
        List<PicDataListBean> picDataListBeans = picData.getPicDataList();
        for (PicDataListBean picDataBean : picDataListBeans) {
            picDataMap.put(picDataBean.getId(), picDataBean);
        }
    }


    /**
     * The filter is shown when the board's pic data has the show-top flag or the pic list has
     * conditions; otherwise it is hidden.
     */
    @Override
    public void bindBoard(ModelBoardBean model, PicListBean picListBean) {
        if ((model != null && model.getPicData().isShowTop()) || !picListBean.isConditionEmpty()) {
            filterView.setVisibility(View.VISIBLE);
        } else {
            filterView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onPicItemChanged(int position, PicListBean picList) {
        // Stored before loadBoard, so later clicks and showBoard's clearValueAt use the new
        // position.
        this.position = position;
        loadBoard(picList);
    }

    /**
     * Names follow this priority: the group's showName when the group has a non-empty id; else the
     * showName captured by calcExpressValue, which is set only when a side had two or more values;
     * else the first data entry's name, or empty. It runs before the zz check, so dropped layers
     * are named too.
     */
    private void fillItemName(ModelBoardBean.GroupDataBean groupDataBean) {
        if (groupDataBean.getId() != null && !groupDataBean.getId().isEmpty()) {
            currentItem.setName(groupDataBean.getShowName());
        } else {
            if (showName != null && !showName.isEmpty()) {
                currentItem.setName(showName);
            } else {
                if (groupDataBean.getData() != null && groupDataBean.getData().size() > 0) {
                    ModelBoardBean.GroupDataBean.DataBean dataBean = groupDataBean.getData().get(0);
                    currentItem.setName(dataBean.getName() != null ? dataBean.getName() : "");
                }
            }
        }
    }

    /**
     * Compares the raw value with the stored bounds and stores any new bound rounded half-up to 2
     * places and passed through float. Example: 3.456, then 1.2, then 5 make max "3.46" and then
     * "5.0", and min "3.46" and then "1.2".
     */
    private void updateZzRange(String value) {
        BigDecimal bigDecimal = new BigDecimal(value);
        if (TextUtils.isEmpty(maxZzValue)) {
            maxZzValue = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "";
        }else{
            if(bigDecimal.compareTo(new BigDecimal(maxZzValue)) == 1){
                maxZzValue = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "";
            }
        }
        if (TextUtils.isEmpty(minZzValue)) {
            minZzValue = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "";
        }else{
            if(bigDecimal.compareTo(new BigDecimal(minZzValue)) == -1){
                minZzValue = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "";
            }
        }
    }

    /**
     * Same rule as updateZzRange, applied to the cz bounds; it is called only with a non-empty
     * total.
     */
    private void updateCzRange(String value) {
        BigDecimal bigDecimal = new BigDecimal(value);
        if (TextUtils.isEmpty(maxCzValue)) {
            maxCzValue = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "";
        }else{
            if(bigDecimal.compareTo(new BigDecimal(maxCzValue)) == 1){
                maxCzValue = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "";
            }
        }
        if (TextUtils.isEmpty(minCzValue)) {
            minCzValue = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "";
        }else{
            if(bigDecimal.compareTo(new BigDecimal(minCzValue)) == -1){
                minCzValue = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "";
            }
        }
    }


    /**
     * Finds the pic data layer whose id equals the group's last layer id, records its showName and
     * showFormat, and evaluates that layer's first field expression rule against the collected
     * values with FunnelCalculateUtils. Returns empty when there is no pic data or no matching
     * layer with a usable rule.
     */
    private String calcExpressValue(String currentPicId, Map<String, Object> values) {
        String value = "";

        if (currentBoard.getPicData() == null) {
            return value;
        }
        List<PicDataListBean> picDataList = currentBoard.getPicData().getPicDataList();
        for (PicDataListBean dataBean : picDataList) {
            if (currentPicId.equals(dataBean.getId())) {
                List<FieldExpressRuleBean> ruleBeans = dataBean.getFieldExpressRule();
                showName = dataBean.getShowName();
                showFormat = dataBean.getShowFormat();
                // A matching layer without a rule does not end the search, so a later layer with
                // the same id may still supply one; showName and showFormat keep whatever the last
                // match set.
                if (ruleBeans == null || ruleBeans.size() <= 0 || ruleBeans.get(0) == null) {
                    continue;
                }
                FieldExpressRuleBean ruleBean = ruleBeans.get(0);
                List<CalculateRuleBean> calculateRuleBeans = ruleBean.getExpressRule();
                if (calculateRuleBeans == null || calculateRuleBeans.size() <= 0) {
                    continue;
                }
                // The rule's showName is used only when the layer gives none.
                if (showName == null || showName.isEmpty()) {
                    showName = ruleBean.getShowName();
                }
                return FunnelCalculateUtils.getInstance().evalResultByFunnel(calculateRuleBeans, values);
            }
        }
        return value;
    }

    @Override
    public void setCallback(IndexedValueHandler handler) {
        actionListener = handler;
    }


    @Override
    public void setValueSelectedListener(OnChartValueSelectedListener listener) {
        this.valueSelectedListener = listener;
    }

    /**
     * One accepted funnel layer: its display name, an id equal to its index in funnelItems, its zz
     * and cz totals as strings, and display rule maps kept only when a side had a single value.
     */
    private class FunnelItem {

        private String name;
        private String id;
        private String zzValue;
        private String czValue;
        private Map<String, Object> zzRule;
        private Map<String, Object> czRule;

        public String getName2() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getZzValue2() {
            return zzValue;
        }

        public void setZzValue(String zzValue) {
            this.zzValue = zzValue;
        }

        public String getCzValue2() {
            return czValue;
        }

        public void setCzValue(String czValue) {
            this.czValue = czValue;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Map<String, Object> getZzRule() {
            return zzRule;
        }

        public void setZzRule(Map<String, Object> zzRule) {
            this.zzRule = zzRule;
        }

        public Map<String, Object> getCzRule() {
            return czRule;
        }

        public void setCzRule(Map<String, Object> czRule) {
            this.czRule = czRule;
        }
    }

    /**
     * Feeds FunnelView by index, falling back to "0", empty or null when an item or field is
     * missing. The getters read the holder's funnelItems field, which is the same list passed to
     * the constructor, so clearing it in the next showBoard also empties what this adapter sees.
     */
    private class ChartFunnelAdapter extends FunnelAdapter<FunnelItem> {

        public ChartFunnelAdapter(List<FunnelItem> funnelItems) {
            super(funnelItems);
        }


        @Override
        protected String getZzValue(int i) {
            FunnelItem funnelItem = funnelItems.get(i);
            String value = "0";
            if (funnelItem != null && funnelItem.getZzValue2() != null) {
                value = funnelItem.getZzValue2();
            }
            return value;
        }

        @Override
        protected String getCzValue(int i) {
            FunnelItem funnelItem = funnelItems.get(i);
            String value = "0";
            if (funnelItem != null && funnelItem.getCzValue2() != null) {
                value = funnelItem.getCzValue2();
            }
            return value;
        }


        @Override
        protected String getRightValue(int i) {
            return calcRightValue(i);
        }

        @Override
        protected String getName(int i) {
            FunnelItem funnelItem = funnelItems.get(i);
            String value = "";
            if (funnelItem != null && funnelItem.getName2() != null) {
                value = funnelItem.getName2();
            }
            return value;
        }

        @Override
        protected Map<String, Object> getCzShowRule(int i){
            FunnelItem funnelItem = funnelItems.get(i);
            if(funnelItem != null){
                return funnelItem.getCzRule();
            }
            return null;
        }

        @Override
        protected Map<String, Object> getZzShowRule(int i){
            FunnelItem funnelItem = funnelItems.get(i);
            if(funnelItem != null){
                return funnelItem.getZzRule();
            }
            return null;
        }

        /**
         * The angle comes from the chart style when set, parsed by NumberUtils.toFloat; otherwise
         * it is 0.
         */
        @Override
        protected float getAngle(){
            if(picData != null && picData.getChartStyle() != null && picData.getChartStyle().getAngle() != null){
                return NumberUtils.toFloat(picData.getChartStyle().getAngle());
            }
            return 0;
        }

        /**
         * Builds an arithmetic string from the board-level first express rule and evaluates it for
         * layer i. A type 2 token references a layer's zz value: "1" means this layer, "2" the one
         * before and "3" the one after. Other type 2 values, and references past either end, are
         * dropped. All other tokens are appended as written. Example: tokens [type 2 "1", "/",
         * type 2 "2"] for a layer with zz 50 that follows one with 200 build "50/200".
         */
        private String calcRightValue(int i) {
            String value = "";
            if (currentBoard.getPicData() == null || currentBoard.getPicData().getExpressRule() == null) {
                return value;
            }
            if (currentBoard.getPicData().getExpressRule().size() == 0) {
                return "";
            }
            StringBuffer sb = new StringBuffer();
            if (currentBoard.getPicData().getExpressRule().get(0) == null) {
                return value;
            }
            List<CalculateRuleBean> calculateRuleBeans = currentBoard.getPicData().getExpressRule().get(0).getExpressRule();
            if (calculateRuleBeans != null) {
                FunnelItem funnelItem = null;
                // Neighbours here are neighbouring accepted layers in funnelItems, not
                // neighbouring groups, because dropped groups are absent from the list.
                for (CalculateRuleBean calculateRuleBean : calculateRuleBeans) {
                    if (calculateRuleBean.getType() == 2) {
                        if ("1".equals(calculateRuleBean.getValue())) {
                            funnelItem = funnelItems.get(i);
                        } else if ("2".equals(calculateRuleBean.getValue())) {
                            if (i == 0) {
                                continue;
                            }
                            funnelItem = funnelItems.get(i - 1);
                        } else if ("3".equals(calculateRuleBean.getValue())) {
                            if (i >= funnelItems.size() - 1) {
                                continue;
                            }
                            funnelItem = funnelItems.get(i + 1);
                        } else {
                            continue;
                        }
                        sb.append(funnelItem.getZzValue2());
                    } else {
                        sb.append(calculateRuleBean.getValue());
                    }
                }
                value = FunnelCalculateUtils.getInstance().evalResult(sb.toString());
            }
            String showFormat = currentBoard.getPicData().getExpressRule().get(0).getShowFormat();

            // Show format "1" turns the result into a percentage; if evalResult returned 0.25 this
            // gives "25.00%". A result that BigDecimal cannot parse is returned unchanged.
            if (value != null && !value.isEmpty() && "1".equals(showFormat)) {
                try {
                    BigDecimal b1 = new BigDecimal(value).multiply(new BigDecimal(100));
                    return b1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "%";
                } catch (Exception e) {
                    e.toString();
                    return value;
                } catch (Throwable e) {
                    return value;
                }
            }
            // Other numeric results are rounded half-up to 2 places; for example, "3.14159"
            // becomes "3.14".
            if (StrUtils.isNumeric(value)) {
                BigDecimal b1 = new BigDecimal(value);
                value = b1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            }
            return value;
        }
    }
}
