/*
 * Shows one report chart on the main screen and prepares the query conditions it is filtered by.
 * refreshData builds a single PicListBean from the menu's refData, works out templateId, dataType
 * and classOrObject, creates a fresh FilterIntent and asks the report service for the model's
 * conditions. The reply passes through applyConditions, which merges server conditions with any
 * board conditions in conditionJson. It fills the FilterIntent data map keyed by
 * fieldNameVariable, then attaches conditions to the pic before setupAdapter binds a ChartAdapter.
 * Clicking the title view opens ModelBoardActivity with the same template, data type and pic list.
 */
package com.sylarel.enplus.ui.main.customview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.pub.DisplayListener;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants;
import com.sylarel.enplus.ui.model.activity.ModelBoardActivity;
import com.sylarel.enplus.ui.model.adapter.ChartAdapter;
import com.sylarel.enplus.ui.model.bean.FilterIntent;
import com.sylarel.enplus.ui.model.bean.ModelSearchConditionBean;
import com.sylarel.enplus.ui.model.bean.PicListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 描述 : 主页面, 报表model
 */
public class MainBoardView extends BaseMainView implements View.OnClickListener{

    RecyclerView boardRecyclerView;
    TextView upView;
    /**
     * Rebuilt by each refreshData with exactly one entry, then shared with the adapter and with
     * ModelBoardActivity.
     */
    ArrayList<PicListBean> picList;

    /**
     * Set by refreshData and read again by onTitleClick, so they are null until a refresh gets
     * past its early return.
     */
    String templateId;
    String classOrObject;
    String dataType;
    /**
     * Replaced by a new list in applyConditions whenever there are server or board conditions;
     * otherwise it keeps its previous contents.
     */
    ArrayList<ModelSearchConditionBean> searchConditions;
    /**
     * Recreated on every refresh before the request goes out, because the response callbacks write
     * filter values into it.
     */
    FilterIntent filterIntent;

    private String conditionJson;//model查询条件 json
    private ChartAdapter boardAdapter;

    /**
     * Registers this view under the board menu type and the board layout; views are only looked up
     * later in initViews.
     */
    public MainBoardView(BaseActivity activity, MainMenuDataBean menuData, DisplayListener displayListener) {
        super(activity, MainMenuConstants.HomeMenuType.BOARD_MENU, menuData, displayListener);
        setContentRid(R.layout.view_main_broad);
    }

    @Override
    void initViews() {
        // Views are looked up in contentView, so this must run after the content layout is in
        // place.
        boardRecyclerView = contentView.findViewById(R.id.model_board_chart_rv);
        upView =  contentView.findViewById(R.id.item_up_view);
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        boardRecyclerView.setLayoutManager(llm);
        upView.setOnClickListener(this);

    }

    @Override
    void refreshData() {//只加载一个报表
        // Without menu data nothing is reset, so the pic list, filter and adapter from the last
        // refresh stay as they were.
        if (menuData == null || menuData.getRefData() == null) return;

        picList = new ArrayList<PicListBean>();


        PicListBean pic = new PicListBean();
        pic.setId(menuData.getRefDataValue("id"));
        pic.setName(menuData.getRefDataValue("name"));
            // refData comes in two shapes: the ref fields either sit in a nested "refData" map or
            // directly at the top level.
            if (menuData.getRefData().containsKey("refData")) {
                Map refDataMap = (Map) menuData.getRefData().get("refData");
                pic.setTemplateId((String) refDataMap.get("refId"));
                pic.setDataType((String) refDataMap.get("refType"));
                pic.setType((String) refDataMap.get("type"));

            } else {
                pic.setTemplateId(menuData.getRefDataValue("refId"));
                pic.setDataType(menuData.getRefDataValue("refType"));
                pic.setType(menuData.getRefDataValue("type"));
            }

        picList.add(pic);

        // The single pic just added supplies the template and data type that the condition request
        // and the title click both use.
        dataType = picList.get(0).getDataType();
        templateId = picList.get(0).getTemplateId();
        classOrObject = dataType;

        // Only "1" and "5" pass through unchanged; any other dataType, including null or "3",
        // sends "2" to the server.
        if ("1".equals(dataType)) {
            classOrObject = "1";
        } else if ("5".equals(dataType)) {
            classOrObject = "5";
        } else {
            classOrObject = "2";
        }

        filterIntent = new FilterIntent();
        filterIntent.setModelId(templateId);
        filterIntent.setClassOrObject(classOrObject);
        loadConditions(templateId, classOrObject);
    }


    //获取model查询条件
    private void loadConditions(String id, String classOrObject) {
        // The adapter is set up on every outcome: on error, on a failed or empty reply, and at the
        // end of applyConditions.
        ApiManager.getReportService()
                .queryConditions(id, classOrObject)
                .compose(new BaseDataTransformer<List<ModelSearchConditionBean>>())
                .subscribe(new Subscriber<BaseData<List<ModelSearchConditionBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request still shows the chart, just with no conditions attached
                        // to the pic and an empty filter.
                        setupAdapter();
                    }

                    @Override
                    public void onNext(BaseData<List<ModelSearchConditionBean>> listBaseData) {
                        handleResult(listBaseData);
                    }

                    public void handleResult(BaseData<List<ModelSearchConditionBean>> data) {
                        // The reply counts only when it is non-null, reports success and carries
                        // data; anything else falls back to showing the chart unfiltered.
                        if (data != null && data.isSuccess() && data.getRspData() != null) {
                            List<ModelSearchConditionBean> searchConditions = data.getRspData();
                            applyConditions(searchConditions);
                        } else {
                            setupAdapter();
                        }
                    }
                });

    }

    /**
     * The first branch handles server conditions, merging them with board conditions when
     * conditionJson holds any. The second handles board conditions alone, or shows the chart
     * plainly when there are none.
     */
    private void applyConditions(List<ModelSearchConditionBean> rspData) {
        //过滤出相同区
        Map<ModelSearchConditionBean, String> commomMap = new HashMap<ModelSearchConditionBean, String>();
        //把查询model条件重新放入searchConditions
        if (rspData != null && !rspData.isEmpty()) {
            // A non-empty, non-"[]" conditionJson means the board overrides the model's conditions
            // field by field.
            searchConditions = new ArrayList<ModelSearchConditionBean>();
            if (conditionJson != null && !"".equals(conditionJson) && !"[]".equals(conditionJson)) {//看板设置的model条件
                List<ModelSearchConditionBean> conditionList = parseConditionJson();

                for (ModelSearchConditionBean joinSearchConditionBean : rspData) {
                    boolean mark = true;
                    for (ModelSearchConditionBean searchConditionBean : conditionList) {
                        // Server and board conditions are paired by fieldNameVariable; a server
                        // field with no board match keeps mark true.
                        if (joinSearchConditionBean != null && joinSearchConditionBean.getFieldNameVariable().equals(searchConditionBean.getFieldNameVariable())) {
                            Map<String, String> data = filterIntent.getData();
                            data.put(joinSearchConditionBean.getFieldNameVariable(), searchConditionBean.getFilterValue());
                            filterIntent.setData(data);
                            // For a matched field the board bean goes into searchConditions, and
                            // its filter value is also copied into the server bean's value, text
                            // and initial fields.
                            searchConditions.add(searchConditionBean);
                            joinSearchConditionBean.setValueText(searchConditionBean.getFilterValue());
                            joinSearchConditionBean.setValue(searchConditionBean.getFilterValue());
                            joinSearchConditionBean.setInitValue(searchConditionBean.getFilterValue());
                            joinSearchConditionBean.setInitValueText(searchConditionBean.getFilterValue());
                            mark = false;
                            // The updated server bean is recorded with its comma-separated pic
                            // ids, so attachConditionsToPics can give those pics the server
                            // version of the field.
                            commomMap.put(joinSearchConditionBean, joinSearchConditionBean.getTotalPicId());
                        }
                    }
                    // Unmatched server conditions keep their own values; the board conditions that
                    // matched no server field are appended afterwards.
                    if (mark) {//不相同的也添加进来
                        searchConditions.add(joinSearchConditionBean);
                    }
                }
                //model设置多个查询条件 处理解析 过滤出正确的model查询条件的关系
                appendMissingConditions(conditionList);
            } else {//看板没有设置条件 取model的查询条件
                // With no board conditions each server field's filter value is its initValueText;
                // a later duplicate field name overwrites an earlier one in the map.
                Map<String, String> data = filterIntent.getData();
                for (ModelSearchConditionBean joinSearchConditionBean : rspData) {
                    data.put(joinSearchConditionBean.getFieldNameVariable(), joinSearchConditionBean.getInitValueText());
                }
                filterIntent.setData(data);
                searchConditions.addAll(rspData);
            }

            // commomMap is empty here unless board conditions matched server fields, and in that
            // case each pic gets the plain condition.
            attachConditionsToPics(commomMap);
            filterIntent.setFieldTemplate(searchConditions);
        } else { //model没查询条件
            // With no server conditions the board's parsed conditions become the whole condition
            // set.
            if (conditionJson != null && !"".equals(conditionJson) && !"[]".equals(conditionJson)) {//看板设置的model条件
                searchConditions = new ArrayList<ModelSearchConditionBean>();
                for (ModelSearchConditionBean searchConditionBean : parseConditionJson()) {
                    Map<String, String> data = filterIntent.getData();
                    String initValueText = searchConditionBean.getInitValueText();
                    // For example, a bean with initValueText "" and value "7" puts "7" into the
                    // filter data.
                    if (initValueText == null || "".equals(initValueText)) {
                        initValueText = searchConditionBean.getValue();
                    }
                    data.put(searchConditionBean.getFieldNameVariable(), initValueText);
                    filterIntent.setData(data);
                    searchConditions.add(searchConditionBean);
                }

                attachConditionsToPics(commomMap);
                filterIntent.setFieldTemplate(searchConditions);
            }else {
                // Neither side has conditions, so the chart is shown with an empty filter.
                setupAdapter();
            }

        }
    }

    /**
     * Every condition with an empty value but a non-empty initValue gets its initial value and
     * text copied in. Each one is then attached to pics, and the adapter is always rebuilt at the
     * end, even when the pic list or the condition list is empty.
     */
    private void attachConditionsToPics(Map<ModelSearchConditionBean, String> commomMap) {
        if (picList != null && !picList.isEmpty() && searchConditions != null && !searchConditions.isEmpty()) {
            for (ModelSearchConditionBean joinSearchConditionBean : searchConditions) {
                if (TextUtils.isEmpty(joinSearchConditionBean.getValue()) && !TextUtils.isEmpty(joinSearchConditionBean.getInitValue())) {
                    joinSearchConditionBean.setValue(joinSearchConditionBean.getInitValue());
                    joinSearchConditionBean.setValueText(joinSearchConditionBean.getInitValueText());
                }
                // Conditions with isShow "1" are considered for every pic. Any other condition
                // goes only to the pics listed in its totalPicId.
                if ("1".equals(joinSearchConditionBean.getIsShow())) {
                    for (PicListBean picBean : picList) {
                        List<ModelSearchConditionBean> conditionData = picBean.getConditionData();
                        boolean mark = true;
                        // A pic whose id appears in a commomMap entry's comma list for the same
                        // field gets that entry's server bean instead. For example, an entry with
                        // "p1,p2" matches pic "p2".
                        for (Map.Entry<ModelSearchConditionBean, String> entry : commomMap.entrySet()) {
                            String[] valueArr = entry.getValue().split(",");
                            for (String pickId : valueArr) {
                                if (pickId.equals(picBean.getId()) && entry.getKey().getFieldNameVariable().equals(joinSearchConditionBean.getFieldNameVariable())) {
                                    if (conditionData != null && !conditionData.isEmpty()) {
                                        conditionData.add(entry.getKey());
                                    } else {
                                        conditionData = new ArrayList<ModelSearchConditionBean>();
                                        conditionData.add(entry.getKey());
                                    }
                                    picBean.setConditionData(conditionData);
                                    mark = false;
                                }
                            }
                        }
                        // No server override applied to this pic, so the condition itself is
                        // attached.
                        if (mark) {//不相同
                            if (conditionData != null && !conditionData.isEmpty()) {
                                conditionData.add(joinSearchConditionBean);
                            } else {
                                conditionData = new ArrayList<ModelSearchConditionBean>();
                                conditionData.add(joinSearchConditionBean);
                            }
                            picBean.setConditionData(conditionData);
                        }
                    }
                } else {
                    // For example, totalPicId "p1,p3" attaches the condition to pics whose id is
                    // "p1" or "p3"; "," splits to no ids and is skipped.
                    String[] params = joinSearchConditionBean.getTotalPicId().split(",");
                    if (params.length > 0) {
                        for (String id : params) {
                            for (PicListBean picBean : picList) {
                                if (picBean.getId().equals(id)) {
                                    List<ModelSearchConditionBean> conditionData = picBean.getConditionData();
                                    if (conditionData != null && !conditionData.isEmpty()) {
                                        conditionData.add(joinSearchConditionBean);
                                    } else {
                                        conditionData = new ArrayList<ModelSearchConditionBean>();
                                        conditionData.add(joinSearchConditionBean);
                                    }
                                    picBean.setConditionData(conditionData);
                                }
                            }
                        }
                    } else {
                        continue;
                    }
                }
            }
        }
        setupAdapter();
    }

    /**
     * Each JSON object becomes a condition bean; a null or empty parse result gives an empty list
     * rather than null.
     */
    private List<ModelSearchConditionBean> parseConditionJson() {//model条件 json
        List<Map> mapList = JsonUtils.parseList(conditionJson, Map.class);
        List<ModelSearchConditionBean> list = new ArrayList<ModelSearchConditionBean>();
        if (mapList != null && !mapList.isEmpty()) {
            for (Map map : mapList) {
                ModelSearchConditionBean searchConditionBean = new ModelSearchConditionBean();
                String fieldName = StrUtils.asString(map.get("fieldName"));
                String fieldNameVariable = StrUtils.asString(map.get("fieldNameVariable"));
                String area = StrUtils.asString(map.get("area"));
                String fieldType = StrUtils.asString(map.get("fieldType"));
                String baseDataType = StrUtils.asString(map.get("baseDataType"));
                String baseDataTableType = StrUtils.asString(map.get("baseDataTableType"));
                String value = StrUtils.asString(map.get("value"));
                String valueText = StrUtils.asString(map.get("valueText"));
                String picId = StrUtils.asString(map.get("picId"));
                searchConditionBean.setFieldName(fieldName);
                searchConditionBean.setFieldNameVariable(fieldNameVariable);
                searchConditionBean.setArea(area);
                searchConditionBean.setFieldType(fieldType);
                searchConditionBean.setBaseDataType(baseDataType);
                searchConditionBean.setBaseDataTableType(baseDataTableType);
                searchConditionBean.setValue(value);
                searchConditionBean.setValueText(valueText);
                searchConditionBean.setTotalPicId(picId);
                // Every parsed board condition is marked as shown, which sends it down the
                // all-pics path in attachConditionsToPics. Its picId is stored as totalPicId,
                // which is used for the server-bean overrides.
                searchConditionBean.setIsShow("1");
                list.add(searchConditionBean);
            }
        }
        return list;
    }

    //model设置多个查询条件 处理解析 过滤
    private void appendMissingConditions(List<ModelSearchConditionBean> rspData) {
        // Appends board conditions whose fieldNameVariable appears nowhere in searchConditions and
        // adds their filter values to the filter data. It must run after the matching loop has
        // filled searchConditions.
        List<ModelSearchConditionBean> list = new ArrayList<ModelSearchConditionBean>();
        for (ModelSearchConditionBean searchConditionBean : rspData) {
            boolean b = true;
            for (ModelSearchConditionBean conditionBean : searchConditions) {
                // The inner loop keeps going after a match, but a single match is enough to skip
                // the board condition.
                if (searchConditionBean.getFieldNameVariable().equals(conditionBean.getFieldNameVariable())) {
                    b = false;
                }
            }
            if (b) {
                Map<String, String> data = filterIntent.getData();
                data.put(searchConditionBean.getFieldNameVariable(), searchConditionBean.getFilterValue());
                filterIntent.setData(data);
                list.add(searchConditionBean);
            }
        }
        // The additions are collected separately and appended afterwards so that searchConditions
        // is not changed while it is being iterated.
        searchConditions.addAll(list);
    }

    /**
     * A new adapter is created on each call, so the previous adapter's holders are discarded on
     * every refresh.
     */
    private void setupAdapter() {
        boardAdapter = new ChartAdapter(activity, picList);
        boardAdapter.setFilterIntent(filterIntent);
        boardAdapter.setCacheHolders(true);
        boardRecyclerView.setAdapter(boardAdapter);
        boardRecyclerView.setHasFixedSize(true);
    }

    /**
     * Removes later entries that have the same value and the same nameVariable as an earlier one,
     * keeping the first occurrence and changing the given list in place. For example, [A(v1,n1),
     * B(v2,n1), C(v1,n1)] becomes [A, B].
     */
    public List<ModelSearchConditionBean> removeDuplicates(List<ModelSearchConditionBean> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            // j counts down from the end so that removing index j does not shift the entries still
            // to be compared with i.
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).getValue().equals(list.get(i).getValue()) && list.get(j).getNameVariable().equals(list.get(i).getNameVariable())) {
                    list.remove(j);
                }
            }
        }
        return list;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_up_view:
                onTitleClick();
                break;
        }

    }
    @Override
    void onTitleClick() {
        // The top-level "mdName" is used unless a nested "refData" map exists, in which case that
        // map's mdName is used even if it is null.
        String mdName = menuData != null ? menuData.getRefDataValue("mdName") : null;

        if(menuData != null && menuData.getRefData() != null && menuData.getRefData().containsKey("refData")){
            Map refDataMap = (Map) menuData.getRefData().get("refData");
            mdName = (String) refDataMap.get("mdName");
        }

        // This uses the template, data type and pic list from the last refreshData, so before any
        // refresh they are null.
        ModelBoardActivity.startWithPicList(activity, mdName, templateId, dataType, picList, null);
    }
}
