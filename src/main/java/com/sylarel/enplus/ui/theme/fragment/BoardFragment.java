/*
 * Loads a board of charts for a template, attaches the template's search conditions to the charts
 * they apply to, and sends a filter description to a separate filter screen when a chart is
 * tapped. initView reads the arguments and starts a two-step load: the chart list first, then the
 * conditions. The RecyclerView adapter is built only after both steps finish or the conditions
 * request fails. filterIntent is the shared state: condition values are written into its data map
 * during loading, it is filled in and sent to BoardFilterActivity, and it is replaced by the
 * returned copy in onActivityResult. Chart point selections and load results go out through
 * BoardFilterListener.
 */
package com.sylarel.enplus.ui.theme.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.highlight.Highlight;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.model.activity.BoardFilterActivity;
import com.sylarel.enplus.ui.model.adapter.ChartAdapter;
import com.sylarel.enplus.ui.model.bean.FilterIntent;
import com.sylarel.enplus.ui.model.bean.ModelBoardBean;
import com.sylarel.enplus.ui.model.bean.ModelSearchConditionBean;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.bean.PicListBean;
import com.sylarel.enplus.ui.model.listener.IndexedValueHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoardFragment extends FilterFragment implements OnChartValueSelectedListener, IndexedValueHandler {

    @BindView(R.id.model_board_chart_rv)
    RecyclerView                        chartRv;

    private View                        rootView;

    /**
     * Charts from the first request. The indexes in updateValueAt and selectedPosition refer to
     * positions in this list.
     */
    private List<PicListBean> picList;
    /**
     * Conditions in effect for the whole board. Null until conditions are applied; applyConditions
     * rebuilds it and onActivityResult refills it.
     */
    private ArrayList<ModelSearchConditionBean> searchConditions;
    private String                      templateId2;      // 模板id
    private String                      themeTabId;
    /**
     * Shared filter state sent to the filter screen and replaced by the returned copy in
     * onActivityResult.
     */
    private FilterIntent                filterIntent;
    private ChartAdapter                boardAdapter;
    /**
     * Read by applyConditions to choose between template defaults and a passed-back condition
     * list. Null, "" and "[]" all select the defaults.
     */
    private String                      conditionJson;
    private BoardFilterListener filterListener;
    /**
     * Id of the chart last opened for filtering; findSelectedPosition turns it into a row index.
     */
    private String              selectedPicId = "";
    /**
     * -1 means no single chart is targeted, so a returned filter applies to every chart.
     * buildSelectedJson resets it to -1.
     */
    private int                 selectedPosition = -1;

    private boolean             showAdd;


    /**
     * The arguments are stored in a Bundle so they survive fragment recreation. initView reads
     * them back under the same keys.
     */
    public static BoardFragment newInstance(boolean isShowAdd, String themeTabId, String templateId) {
        BoardFragment fragment = new BoardFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_show_add", isShowAdd);
        bundle.putString("theme_tab_id", themeTabId);
        bundle.putString("templateId", templateId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_board, container, false);
        // Binding against rootView right after inflation sets chartRv from this layout before it
        // is returned.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        chartRv.setLayoutManager(linearLayoutManager);

        Bundle bundle = getArguments();
        if (bundle != null) {
            showAdd = bundle.getBoolean("is_show_add");
            templateId2 = bundle.getString("templateId");
            themeTabId = bundle.getString("theme_tab_id");
        }

        filterIntent = new FilterIntent();
        filterIntent.setModelId(templateId2);
        filterIntent.setClassOrObject("2");
        loadPicList(templateId2, "2");
    }

    /**
     * Builds a filter for the whole board rather than one chart. selectedPosition goes back to -1
     * and the chart data is cleared, then each condition's initial value text is copied into the
     * data map under its variable name. With null or empty conditions the data map is left as it
     * is. Returns the shared filterIntent itself, not a copy.
     */
    public FilterIntent buildSelectedJson() {
        selectedPosition = -1;
        filterIntent.setPicDataBean(null);
        filterIntent.setFieldTemplate(searchConditions);
        if(searchConditions != null && searchConditions.size() > 0){
            Map<String, String> mapData = filterIntent.getData();
            for(ModelSearchConditionBean bean : searchConditions){
                mapData.put(bean.getFieldNameVariable(), bean.getInitValueText());
            }
            filterIntent.setData(mapData);
        }
        filterIntent.setTempId(templateId2);
        filterIntent.setBoardView(true);
        return filterIntent;
    }

    /**
     * Maps each condition to an ObjectFieldBean with its field, type and display name.
     * searchConditions must be non-null here, because the loop iterates it directly.
     */
    private List<ObjectFieldBean> buildFieldList() {
        List<ObjectFieldBean> fieldList = new ArrayList<>();
        for (ModelSearchConditionBean searchConditionBean : searchConditions) {
            ObjectFieldBean objectFieldBean = new ObjectFieldBean();
            objectFieldBean.setField(searchConditionBean.getField());
            objectFieldBean.setFieldType(searchConditionBean.getFieldType());
            objectFieldBean.setAppFieldName(searchConditionBean.getFieldName());
            fieldList.add(objectFieldBean);
        }
        return fieldList;
    }

    /**
     * 图表列表
     */
    private void loadPicList(final String tempId, final String classType) {
        // The loading dialog stays open on success until the conditions step finishes. It is
        // closed on failure or when no charts arrive.
        loadDialog.show();
        // Any class type other than "1" is queried as "2"; for example "3" or null becomes "2".
        // The unchanged classType is still passed on to loadConditions.
        String queryType = !"1".equals(classType) ? "2" : classType;
        ApiManager.getReportService().getPicList(tempId, queryType)
                .compose(new BaseDataTransformer<List<PicListBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<PicListBean>>() {
                    @Override
                    public void onSuccess(List<PicListBean> model) {
                        handlePicList(model);
                    }

                    @Override
                    public void onFailed(int errCode, String msg) {
                        // On failure the conditions are not requested and no adapter is built.
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(int type, Throwable t) {
                        closeLoadDialog();
                    }

                    public void handlePicList(List<PicListBean> list) {
                        picList = list;
                        // An empty or null chart list ends the load with a retry warning and no
                        // adapter. Otherwise the conditions request follows.
                        if (picList == null || picList.isEmpty()) {
                            dataErrorView.setRetryWarn(1006);
                            closeLoadDialog();
                        } else {
                            loadConditions(tempId,classType);
                        }
                    }
                }, 2, false));
    }

    private void loadConditions(String tempId, String classType) {
        loadDialog.show();
        ApiManager.getReportService().getSearchConditions(tempId, classType).compose(new BaseDataTransformer<List<ModelSearchConditionBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<ModelSearchConditionBean>>() {
                    @Override
                    public void onSuccess(List<ModelSearchConditionBean> model) {
                        handleConditions(model);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // If the conditions cannot be loaded, the charts are still shown, with no
                        // conditions attached.
                        setupAdapter();

                    }

                    @Override
                    public void onError(int type, Throwable t) {
                        setupAdapter();

                    }

                    public void handleConditions(List<ModelSearchConditionBean> model) {
                        // The listener learns whether any conditions exist. applyConditions runs
                        // in both cases and handles null or empty input itself.
                        if (model != null && model.size() > 0) {
                            if (filterListener != null) {
                                filterListener.onConditionsLoaded(true);
                            }
                        } else {
                            if (filterListener != null) {
                                filterListener.onConditionsLoaded(false);
                            }
                        }
                        applyConditions(model);
                    }
                }));
    }

    /**
     * Every load path that reaches the charts ends here, and each call builds a new adapter from
     * picList. The adapter gets the shared filterIntent, and this fragment acts as both its chart
     * value listener and its indexed value handler.
     */
    private void setupAdapter() {
        dataErrorView.hide();
        boardAdapter = new ChartAdapter(getContext(), picList);
        boardAdapter.setFilterIntent(filterIntent);
        boardAdapter.setValueSelectedListener(this);
        boardAdapter.setChartCallback(this);
        chartRv.setAdapter(boardAdapter);
        chartRv.setHasFixedSize(true);
    }

    private void applyConditions(List<ModelSearchConditionBean> modelConditions) {
        // Records template conditions that matched a passed-back entry, each mapped to its
        // comma-separated chart ids. bindConditions uses this map for output conditions.
        Map<ModelSearchConditionBean, String> repeatPicIdMap = new HashMap<>();
        if (modelConditions != null && !modelConditions.isEmpty()) {//过滤
            searchConditions = new ArrayList<>();
            if (conditionJson == null || "".equals(conditionJson) || "[]".equals(conditionJson)) {//默认查询
                // Each template condition's initial value text is written under its variable name
                // and overwrites any value already in the data map.
                Map<String, String> mapData = filterIntent.getData();
                for (ModelSearchConditionBean bean : modelConditions) {
                    mapData.put(bean.getFieldNameVariable(), bean.getInitValueText());
                }
                filterIntent.setData(mapData);
                searchConditions.addAll(modelConditions);
            } else {//看板查询条件回传过来了
                boolean isAdd;
                List<ModelSearchConditionBean> searchList = parseConditionJson();
                for (ModelSearchConditionBean bean : modelConditions) {
                    isAdd = true;
                    for (ModelSearchConditionBean search : searchList) {
                        // When a passed-back entry has the same variable name, the passed-back
                        // bean goes into searchConditions instead of the template one. Its filter
                        // value is then copied into all four value fields of the template bean,
                        // which is recorded in repeatPicIdMap.
                        if (bean != null && bean.getFieldNameVariable().equals(search.getFieldNameVariable())) {
                            Map<String, String> mapData = filterIntent.getData();
                            mapData.put(bean.getFieldNameVariable(), search.getFilterValue());
                            filterIntent.setData(mapData);
                            searchConditions.add(search);
                            bean.setValueText(search.getFilterValue());
                            bean.setValue(search.getFilterValue());
                            bean.setInitValue(search.getFilterValue());
                            bean.setInitValueText(search.getFilterValue());
                            repeatPicIdMap.put(bean, bean.getTotalPicId());
                            isAdd = false;
                        }
                    }
                    // Template conditions with no match are kept as they are.
                    if (isAdd) {
                        searchConditions.add(bean);
                    }
                }
                // Passed-back entries that have no template counterpart are appended afterwards.
                appendConditions(searchList);
            }
            bindConditions(repeatPicIdMap);
            filterIntent.setFieldTemplate(searchConditions);
        } else {//不过滤
            if (conditionJson == null || "".equals(conditionJson) || "[]".equals(conditionJson)) {//默认查询
                setupAdapter();
            } else {//不过滤，按条件json查询
                searchConditions = new ArrayList<>();
                List<ModelSearchConditionBean> searchList = parseConditionJson();
                for (ModelSearchConditionBean bean : searchList) {
                    Map<String, String> mapData = filterIntent.getData();
                    // With no template conditions, each passed-back entry uses its initial value
                    // text, falling back to its raw value when that text is null or empty.
                    String valueText = bean.getInitValueText();
                    if (valueText == null || "".equals(valueText)) {
                        valueText = bean.getValue();
                    }
                    mapData.put(bean.getFieldNameVariable(), valueText);
                    filterIntent.setData(mapData);
                    searchConditions.add(bean);
                }
                // repeatPicIdMap is still empty on this path, so output conditions go to every
                // chart.
                bindConditions(repeatPicIdMap);
                filterIntent.setFieldTemplate(searchConditions);
            }
        }
    }

    /**
     * Appends the entries of curSearch whose variable name is not yet in searchConditions and
     * writes their filter values into the data map. Additions are collected first, so
     * searchConditions is not changed while it is being iterated. Example: with searchConditions
     * holding a and b and curSearch holding b and c, only c is added.
     */
    private void appendConditions(List<ModelSearchConditionBean> curSearch) {
        List<ModelSearchConditionBean> addList = new ArrayList<>();
        boolean isAdd;
        for (ModelSearchConditionBean bean : curSearch) {
            isAdd = true;
            for (ModelSearchConditionBean searchBean : searchConditions) {
                if (bean.getFieldNameVariable().equals(searchBean.getFieldNameVariable())) {
                    isAdd = false;
                }
            }
            if (isAdd) {
                Map<String, String> mapData = filterIntent.getData();
                mapData.put(bean.getFieldNameVariable(), bean.getFilterValue());
                filterIntent.setData(mapData);
                addList.add(bean);
            }
        }
        searchConditions.addAll(addList);
    }

    /**
     * Copies each condition onto the charts it applies to, then builds the adapter. With no charts
     * or no conditions it builds the adapter straight away.
     */
    private void bindConditions(Map<ModelSearchConditionBean, String> repeatPicIdMap) {
        if (picList == null || picList.isEmpty() || searchConditions == null || searchConditions.isEmpty()) {
            setupAdapter();
            return;
        }

        //设置值，由于附加的图表条件，查询参数在这里
        for (ModelSearchConditionBean condition : searchConditions) {
            // A condition with no value but with an initial value takes the initial value and its
            // text.
            if (TextUtils.isEmpty(condition.getValue()) && !TextUtils.isEmpty(condition.getInitValue())) {
                condition.setValue(condition.getInitValue());
                condition.setValueText(condition.getInitValueText());
            }
            if (!"1".equals(condition.getIsShow())) {//图表显示，图表自查条件
                // getTotalPicId holds comma-separated chart ids. For example, "p1,p3" adds the
                // condition to charts p1 and p3 only.
                String[] repeatIds = condition.getTotalPicId().split(",");
                if (repeatIds.length > 0) {
                    for (String picId : repeatIds) {
                        for (PicListBean chartBean : picList) {
                            if (chartBean.getId().equals(picId)) {
                                // A chart whose condition list is null or empty gets a new list.
                                // Otherwise the condition is appended to the chart's own list.
                                List<ModelSearchConditionBean> chartCondition = chartBean.getConditionData();
                                if (chartCondition == null || chartCondition.isEmpty()) {
                                    chartCondition = new ArrayList<>();
                                    chartCondition.add(condition);
                                } else {
                                    chartCondition.add(condition);
                                }
                                chartBean.setConditionData(chartCondition);
                            }
                        }
                    }
                }
            } else {//图表不显示，图表输出条件
                // Every chart gets this condition, except a chart listed under a matched template
                // condition with the same variable name, which gets that template bean from
                // repeatPicIdMap instead. Example: if condition x matched with chart ids "p2",
                // chart p2 receives the template x and every other chart receives the passed-back
                // x.
                for (PicListBean chartBean : picList) {
                    List<ModelSearchConditionBean> chartCondition = chartBean.getConditionData();
                    boolean add = true;
                    for (Map.Entry<ModelSearchConditionBean, String> entry : repeatPicIdMap.entrySet()) {
                        String[] entryTotalId = entry.getValue().split(",");
                        for (String picId : entryTotalId) {
                            if (picId.equals(chartBean.getId()) && entry.getKey().getFieldNameVariable().equals(condition.getFieldNameVariable())) {
                                if (chartCondition == null || chartCondition.isEmpty()) {
                                    chartCondition = new ArrayList<>();
                                    chartCondition.add(entry.getKey());
                                } else {
                                    chartCondition.add(entry.getKey());
                                }
                                chartBean.setConditionData(chartCondition);
                                add = false;
                            }
                        }
                    }
                    if (add) {
                        if (chartCondition == null || chartCondition.isEmpty()) {
                            chartCondition = new ArrayList<>();
                            chartCondition.add(condition);
                        } else {
                            chartCondition.add(condition);
                        }
                        chartBean.setConditionData(chartCondition);
                    }
                }
            }
        }
        setupAdapter();
    }

    /**
     * 将条件json解析为查询条件列表
     */
    private List<ModelSearchConditionBean> parseConditionJson() {
        // Each JSON object becomes a condition bean. The JSON key picId fills totalPicId, and
        // isShow is forced to "1", so bindConditions treats every parsed entry as an output
        // condition. A null or empty parse yields an empty list.
        List<Map> mapList = JsonUtils.parseArray(conditionJson, Map.class);
        List<ModelSearchConditionBean> list = new ArrayList<>();
        ModelSearchConditionBean bean;
        if (mapList != null && !mapList.isEmpty()) {
            for (Map map : mapList) {
                bean = new ModelSearchConditionBean();
                bean.setFieldName(StrUtils.objToString(map.get("fieldName")));
                bean.setFieldNameVariable(StrUtils.objToString(map.get("fieldNameVariable")));
                bean.setArea(StrUtils.objToString(map.get("area")));
                bean.setFieldType(StrUtils.objToString(map.get("fieldType")));
                bean.setBaseDataType(StrUtils.objToString(map.get("baseDataType")));
                bean.setBaseDataTableType(StrUtils.objToString(map.get("baseDataTableType")));
                bean.setValue(StrUtils.objToString(map.get("value")));
                bean.setValueText(StrUtils.objToString(map.get("valueText")));
                bean.setTotalPicId(StrUtils.objToString(map.get("picId")));
                bean.setIsShow("1");
                list.add(bean);
            }
        }
        return list;
    }

    @Override
    public void clearValueAt(int i, Object o) {

    }


    @Override
    public void onValueSelected(Entry e, Highlight h) {
        Object object = e.getData();
        // Only chart points carrying a GroupDataBean are handled. A group whose show name is "其他"
        // is refused with a toast; any other group's conditions are sent to the listener as JSON.
        if(object instanceof com.sylarel.enplus.ui.model.bean.ModelBoardBean.GroupDataBean){
            ModelBoardBean.GroupDataBean groupDataBean = (ModelBoardBean.GroupDataBean) object;
            if("其他".equals(groupDataBean.getShowName())){
                showToast("暂不支持穿透");
                return;
            }
            List<ModelSearchConditionBean> searchJson = groupDataBean.getConditionData();
            if(filterListener != null){
                filterListener.onSelectionChanged(JsonUtils.toJson(searchJson));
            }
        }
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Removes later entries whose value and name variable both equal those of an earlier entry,
     * keeping the first occurrence. The list is changed in place and returned. j runs backwards so
     * that removing index j does not shift items not yet checked. Example: [a=1, b=2, a=1] becomes
     * [a=1, b=2].
     */
    public List<ModelSearchConditionBean> buildSearchJson(List<ModelSearchConditionBean> chartSearch) {
        for (int i = 0; i < chartSearch.size() - 1; i++) {
            for (int j = chartSearch.size() - 1; j > i; j--) {
                if (chartSearch.get(j).getValue().equals(chartSearch.get(i).getValue())
                        && chartSearch.get(j).getNameVariable().equals(chartSearch.get(i).getNameVariable())) {
                    chartSearch.remove(j);
                }
            }
        }
        return chartSearch;
    }

    public void setFilterListener(BoardFilterListener filterListener) {
        this.filterListener = filterListener;
    }



    @Override
    public void setValueAt(int index, Object value) {
        if(filterListener != null){
            filterListener.onSelectionChanged(null);
        }
    }

    /**
     * Opens the filter screen for the chart at index. The chart's id becomes selectedPicId and its
     * row becomes selectedPosition, so the returned filter is applied to that chart alone. A chart
     * with conditions sends its filtered repeat conditions and their initial value text; a chart
     * without sends null data and template. Nothing opens when value is null or has no chart data.
     */
    @Override
    public void updateValueAt(int index, Object value) {
        ModelBoardBean modelBoardBean = (ModelBoardBean) value;
        PicListBean item = picList.get(index);
        if (modelBoardBean != null && modelBoardBean.getPicData() != null) {
            selectedPicId = modelBoardBean.getPicId();
            findSelectedPosition();
            filterIntent.setPicDataBean(modelBoardBean.getPicData());
            if(item != null && !item.isConditionEmpty()){
                Map<String, String> datas = filterIntent.getData();
                List<ModelSearchConditionBean> conditionData = item.getFilterRepeatData();
                for (ModelSearchConditionBean bean : conditionData) {
                    datas.put(bean.getFieldNameVariable(), bean.getInitValueText());
                }
                filterIntent.setData(datas);
                filterIntent.setFieldTemplate(conditionData);
            } else {
                filterIntent.setData(null);
                filterIntent.setFieldTemplate(null);
            }
            filterIntent.setTempId(templateId2);
            filterIntent.setBoardView(true);
            BoardFilterActivity.startWithFilter(getBaseActivity(), filterIntent);
        }
    }

    /**
     * Linear search by id. If no chart matches, selectedPosition keeps its earlier value.
     */
    private void findSelectedPosition() {
        int size = picList.size();
        for(int i = 0; i < size; i++){
            PicListBean item = picList.get(i);
            if(selectedPicId.equals(item.getId())){
                selectedPosition = i;
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        if (Activity.RESULT_OK == resultCode) {
            filterIntent = (FilterIntent) data.getSerializableExtra("intent");
            if (filterIntent != null) {
                List<ModelSearchConditionBean> boardFilter = filterIntent.getSearchConditionBeen();
                boardAdapter.setFilterIntent(filterIntent);
                if(selectedPosition != -1){
                    boardAdapter.setItemCondition(boardFilter, filterIntent.getPicDataBean(),selectedPosition);
                } else {
                    // searchConditions is null if conditions never loaded, so a new list is made
                    // in that case.
                    if (searchConditions == null) {
                        searchConditions = new ArrayList<>();
                    }
                    // searchConditions is refilled in place, so it stays the same list object that
                    // was handed earlier to filterIntent.setFieldTemplate.
                    searchConditions.clear();
                    searchConditions.addAll(boardFilter);
                    boardAdapter.setConditionForAll(boardFilter);
                }
                // The whole list is redrawn in both cases.
                boardAdapter.notifyDataSetChanged();

            }
        }
    }

    public interface BoardFilterListener {

        /**
         * true when the template returned at least one condition.
         */
        void onConditionsLoaded(boolean hasConditions);

        /**
         * Receives the chosen chart point's conditions as JSON, or null when the adapter reports a
         * set through setValueAt.
         */
        void onSelectionChanged(String filterParam);
    }

}
