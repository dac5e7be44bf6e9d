/*
 * Shows one chart of a board as a vertical list of progress cards. setChartData reads the chart at
 * chartIndex from the board's picture data, and buildCards turns each yData entry into an
 * IndexCardBean whose value and percent are looked up by id in the board's zbData. The cards go to
 * a ProgressIndexCardAdapter, which reports name clicks back through setValueAt and row clicks
 * through onGroupDataChanged. The holder forwards these to its own callback or chart listener.
 * setPosition should run before setChartData, because the adapter captures the position when the
 * cards are built.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.model.bean.IndexCardBean;
import com.sylarel.enplus.ui.model.bean.ModelBoardBean;
import com.sylarel.enplus.ui.model.bean.ModelSearchConditionBean;
import com.sylarel.enplus.ui.model.bean.PicListBean;
import com.sylarel.enplus.ui.model.listener.GroupDataListener;
import com.sylarel.enplus.ui.model.listener.IndexedValueHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 动态报表图表指标类
 */
public class BoardChartViewHolder extends RecyclerView.ViewHolder implements IndexedValueHandler, GroupDataListener, BarChartBinder {

    RecyclerView recyclerView;
    /**
     * Only the non-empty branch of buildCards reassigns this list, so after a placeholder build it
     * still holds the earlier cards.
     */
    List<IndexCardBean> cards;
    private int position;
    private int chartIndex;
    protected PicListBean picData;
    private ModelBoardBean boardBean;
    /**
     * Receives forwarded setValueAt and clearValueAt calls; while it is null those calls are
     * dropped.
     */
    IndexedValueHandler listener;
    /**
     * Receives card row clicks wrapped in an Entry; while it is null, onGroupDataChanged does
     * nothing.
     */
    private OnChartValueSelectedListener chartListener;
    private List<ModelSearchConditionBean> conditions;

    public BoardChartViewHolder(View itemView) {
        super(itemView);
        this.recyclerView = itemView.findViewById(R.id.item_index_card_rv);
        // Cards stack vertically inside this one holder; each buildCards replaces the adapter
        // rather than updating it.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The chart map at chartIndex supplies both the yData list, cast unchecked, and the title.
     * Both are passed to buildCards together with the board's condition data, so chartIndex must
     * be a valid index into the charts list.
     */
    public void setChartData(ModelBoardBean boardBean, int chartIndex) {
        this.chartIndex = chartIndex;
        this.boardBean = boardBean;
        List<Map<String, Object>> dataList1 = (List<Map<String, Object>>)boardBean.getPicData().getCharts().get(chartIndex).get("yData");
        buildCards(StrUtils.asString(boardBean.getPicData().getCharts().get(chartIndex).get("title")), dataList1, boardBean.getConditionData());
    }

    /**
     * boardBean and chartIndex must already be set, as setChartData does, because the non-empty
     * path reads the chart's iconSet and field type from boardBean. A null or empty list produces
     * a single placeholder card instead of data.
     */
    public void buildCards(String title, List<Map<String, Object>> dataList, List<ModelSearchConditionBean> conditions) {

        this.conditions = conditions;

        if (dataList != null && !dataList.isEmpty()) {

            cards = new ArrayList<>();
            // One iconSet per chart, shared by every card built from it.
            Map<String, Object> iconSet = (Map<String, Object>) boardBean.getPicData().getCharts().get(chartIndex).get("iconSet");
            for (Map<String,Object> data:dataList) {
                IndexCardBean card = new IndexCardBean();
                card.setBoardName(title);
                card.setValueName(title);
                card.setValueType(boardBean.getPicData().getFieldType(chartIndex));
                // The entry's controlNameVariable is the key that formatValue matches against
                // zbData ids.
                card.setValue(formatValue(StrUtils.asString(data.get("controlNameVariable")), data));
                card.setPercentValue(computePercent(data));
                card.setIconSet(iconSet);
                try{
                    // If conditionDatas cannot be parsed, the card is still added, only without
                    // click conditions.
                    List<ModelSearchConditionBean> clickConditions = JsonUtils.parseList(data.get("conditionDatas"), ModelSearchConditionBean.class);
                    card.setConditionDatas(clickConditions); // 这里的conditionDatas 是将indexcardbean 也持有这个属性
                }catch (Exception e){
                }
                card.setControlType(StrUtils.asString(data.get("controlType")));
                cards.add(card);
            }

            ProgressIndexCardAdapter adapter = new ProgressIndexCardAdapter(itemView.getContext(), cards);
            // Name clicks come back to setValueAt carrying this holder's position. Row clicks come
            // back to onGroupDataChanged with group data the adapter builds itself, hence the null
            // here.
            adapter.setClickListener(this, position);
            adapter.setGroupClickListener(this, null);
            adapter.setBoardBean(boardBean);
            recyclerView.setAdapter(adapter);

        } else {
            // This local list shadows the cards field. The value type +10086 is the marker the
            // adapter checks to show its no-data text. No listeners are attached, so clicks on
            // this card reach nothing.
            List<IndexCardBean> cards = new ArrayList<>(1);
            IndexCardBean card = new IndexCardBean();
            card.setBoardName(title);
            card.setValueType("+10086");
            cards.add(card);

            ProgressIndexCardAdapter adapter = new ProgressIndexCardAdapter(itemView.getContext(), cards);
            recyclerView.setAdapter(adapter);
        }
    }

    public void setPicData(PicListBean picData) {
        this.picData = picData;
    }

    /**
     * Returns the entry's value as a share, from 0 to 100, of the first yData2 entry's value, both
     * looked up by id in zbData. Without yData2 or zbData, or when the reference value is missing
     * or zero, the result is 100; a missing or zero entry value gives 0. Example: reference 200
     * and entry 50 give 0.25, so 25; entry 300 gives 1.5, capped at 100; a negative ratio gives 0.
     */
    public double computePercent(Map<String, Object> data){
        List<Map<String, Object>> dataList1 = (List<Map<String, Object>>) boardBean.getPicData().getCharts().get(chartIndex).get("yData2");
        if(dataList1 == null||dataList1.isEmpty()){
            return 100;
        } else {
            List<Map<String, Object>> zBData = boardBean.getZbData();
            if (zBData != null && zBData.size() > 0) {
                String controlVariable = StrUtils.asString(dataList1.get(0).get("controlNameVariable"));
                String sndControlVariable = StrUtils.asString(data.get("controlNameVariable"));
                String value = "";
                String sndValue = "";
                // Scans every zbData row; if an id repeats, the last matching row wins.
                for (Map<String, Object> zb:zBData) {
                    String zbControl = StrUtils.asString(zb.get("id"));
                    if(controlVariable.equals(zbControl)) {
                        value = StrUtils.asString(zb.get("value"));
                    }
                    if(sndControlVariable.equals(zbControl)){
                        sndValue = StrUtils.asString(zb.get("value"));
                    }
                }
                if (!TextUtils.isEmpty(value)) {
                    if(NumberUtils.parseDouble(value) == 0){
                        return 100;
                    }
                }else{
                    return 100;
                }

                if(TextUtils.isEmpty(sndValue)){
                    return 0;
                }else{
                    if(NumberUtils.parseDouble(sndValue)==0){
                        return 0;
                    }
                }
                double doubleValue = DecimalUtils.divide(NumberUtils.parseDouble(sndValue), NumberUtils.parseDouble(value));
                if(doubleValue >= 1){
                    return 100;
                }else if(doubleValue < 0){
                    return 0;
                }else{
                    return 100*doubleValue;
                }

            }else{
                return 100;
            }
        }
    }


    /**
     * 数值计算
     * @param key
     * @param data
     * @return
     */
    private String formatValue(String key, Map<String, Object> data) {
        // Uses the first zbData row whose id equals key. With no match or no zbData, the card
        // value is the empty string. controlType 5 returns the raw value unformatted. Otherwise,
        // showType 2 converts the value through StrUtils.toPercent and appends a percent sign. A
        // thousandMark of 0 selects formatNumber and any other value selects formatThousands, both
        // with the entry's decimal setting.
        List<Map<String, Object>> zBData = boardBean.getZbData();
        String controlType = StrUtils.asString(data.get("controlType"));
        String showType = StrUtils.asString(data.get("showType"));
        String thousandMark = StrUtils.asString(data.get("thousandMark"));

        if (zBData != null && !zBData.isEmpty()) {
            for (int i = 0; i < zBData.size(); i++) {
                Map<String, Object> boardMap = zBData.get(i);
                Object controlNameVariable = boardMap.get("id");
                // The id is compared as a string, so an id stored as a number also matches.
                if (key.equals(StrUtils.asString(controlNameVariable))) {
                    if (!"5".equals(controlType)) {
                        if ("2".equals(showType)) {
                            if ("0".equals(thousandMark)) {
                                return DecimalUtils.formatNumber(StrUtils.toPercent(StrUtils.asString(boardMap.get("value"))), StrUtils.asString(data.get("decimal"))) + "%";
                            }
                            return DecimalUtils.formatThousands(StrUtils.toPercent(StrUtils.asString(boardMap.get("value"))), StrUtils.asString(data.get("decimal"))) + "%";
                        } else if ("0".equals(thousandMark)) {
                            return DecimalUtils.formatNumber(StrUtils.asString(boardMap.get("value")), StrUtils.asString(data.get("decimal")));
                        } else {
                            return DecimalUtils.formatThousands(StrUtils.asString(boardMap.get("value")), StrUtils.asString(data.get("decimal")));
                        }
                    } else {
                        return StrUtils.asString(boardMap.get("value"));
                    }
                }
            }
        }
        return "";
    }

    @Override
    public void setCallback(IndexedValueHandler callback) {
        listener = callback;
    }

    @Override
    public void setValueSelectedListener(OnChartValueSelectedListener listener) {
        this.chartListener = listener;
    }

    public void clearCards() {

    }

    @Override
    public void setValueAt(int position, Object value) {
        if (listener != null) {
            listener.setValueAt(position, value);
        }
    }

    @Override
    public void clearValueAt(int position, Object value) {
        if (listener != null) {
            listener.clearValueAt(position, value);
        }
    }

    @Override
    public void onGroupDataChanged(ModelBoardBean.GroupDataBean groupData) {
        if(chartListener != null){
            if(groupData==null){
                groupData = new ModelBoardBean.GroupDataBean();
            }
            Entry entry = new Entry();
            groupData.setUpConditionData(boardBean.getConditionData());
            groupData.setUpConditionData(boardBean.getPicConditionData());
            entry.setData(groupData);
            chartListener.onValueSelected(entry, null);
        }
    }

    @Override
    public void updateValueAt(int position, Object value) {

    }
}
