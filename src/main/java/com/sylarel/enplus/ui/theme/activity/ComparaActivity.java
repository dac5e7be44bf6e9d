/*
 * Shows a comparison of the selected tabs, grouped by day. initView reads the template id, the
 * tabs and the JSON data range from the intent, lays out one header column per tab and joins the
 * tab ids. initData then fetches the saved filter fields; their JSON, the joined ids and a sort on
 * the range field are sent to fetch the compare rows, which showRangeList buckets by date for the
 * ListView adapter. The filter action opens FilterActivity with request code 2006, and
 * onActivityResult merges its choice into filterFields and reloads; the compare button reopens
 * SelectPersonActivity and finishes this screen.
 */
package com.sylarel.enplus.ui.theme.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.recyclerview.DividerItemDecoration;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.theme.adapter.ComparaHeadAdapter;
import com.sylarel.enplus.ui.theme.adapter.ComparaRangeAdapter;
import com.sylarel.enplus.ui.theme.bean.QueryTabs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对比查询页面
 */
public class ComparaActivity extends BaseActivity implements OnOperaBtnSelectDelegate {
    @BindView(R.id.head_mRecyclerView)
    RecyclerView headRv;
    @BindView(R.id.operation_view)
    OperaBtnView operaView;
    @BindView(R.id.compara_lv)
    ListView rangeLv;

    private List<QueryTabs> tabs; //选中的标签
    private List<String> idList;  //选中的标签的id列表
    private String idsText;       //id拼接的文本
    private String templateId;    //模板id
    /**
     * Only passed on to SelectPersonActivity in onSelectOpera.
     */
    private String viewId;
    private Map<String, Object> rangeData; //对比范围的数据  就是选中了哪个字段
    /**
     * Set from the server in loadFilterFields, rewritten by mergeFilterFields, and handed to
     * FilterActivity and to ComparaRangeAdapter.
     */
    private List<Map<String, Object>> filterFields;  //筛选字段上次设置的

    private ComparaRangeAdapter rangeAdapter;

    /**
     * The tab list is cast to Serializable, so the runtime list must implement it or the cast
     * throws ClassCastException; dataRange is a JSON list string whose first element becomes
     * rangeData.
     */
    public static void start(Context context, String viewId, String templateId, List<QueryTabs> tabs, String dataRange) {
        Intent intent = new Intent(context, ComparaActivity.class);
        intent.putExtra("templateId", templateId);
        intent.putExtra("data", (Serializable) tabs);
        intent.putExtra("dataRange", dataRange);
        intent.putExtra("viewId", viewId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_compara);
    }

    @Override
    public void initView() {
        templateId = getIntent().getStringExtra("templateId");
        viewId = getIntent().getStringExtra("viewId");
        String dataRange = getIntent().getStringExtra("dataRange");
        List<Map<String, Object>> rangeList = JsonUtils.toMapList(dataRange);
        // Only the first map of the parsed list is used; rangeData stays null when the list is
        // null or empty.
        if (rangeList != null && rangeList.size() > 0) {
            rangeData = rangeList.get(0);
        }
        // Read from the "data" extra written by start; when it is null, collectIds and the header
        // setup are skipped.
        tabs = (List<QueryTabs>) getIntent().getSerializableExtra("data");
        titlebar.setMainTitle("对比视图");
        // Either variant opens showFilterDialog; the preference only decides whether a text label
        // is shown.
        if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
            titlebar.setAction1WithTitle("a00_01_yc_xs", "筛选", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFilterDialog();
                }
            });
        } else {
            titlebar.setAction1("a00_01_yc_xs", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFilterDialog();

                }
            });
        }
        //初始化操作按钮
        setupOperaButtons();
        //收集tab的id
        collectIds(tabs);

        //设置头部
        if (tabs != null && tabs.size() > 0) {
            // The span count equals the tab count, so every tab gets one column in a single header
            // row.
            headRv.setLayoutManager(new GridLayoutManager(this, tabs.size()));
            headRv.addItemDecoration(new DividerItemDecoration(this));
            headRv.setAdapter(new ComparaHeadAdapter(this, tabs));
        }
    }

    private void showFilterDialog() {
        loadDialog.show();
        ApiManager.getWidgetService().getTemplateFields(templateId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<ObjectFieldBean>>() {
                    @Override
                    public void onSuccess(List<ObjectFieldBean> data) {
                        if (data != null && data.size() > 0) {
                            // Fields are only offered when the template has at least one; the
                            // current filterFields go along so the filter screen can start from
                            // the last choice, and 2006 is the code onActivityResult checks for.
                            FilterActivity.start(ComparaActivity.this, data, "compara", templateId, filterFields, 2006);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                }, 1));
    }

    private void collectIds(List<QueryTabs> tabs) {
        // For tabs with ids a, b and c this gives idList [a, b, c] and idsText "a,b,c"; no comma
        // follows the last id. Null or empty tabs leave both fields null.
        if (tabs != null && tabs.size() > 0) {
            idList = new ArrayList<>();
            int len = tabs.size();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < len; i++) {
                QueryTabs tab = tabs.get(i);
                sb.append(tab.getId());
                idList.add(tab.getId());
                if (i < len - 1) {
                    sb.append(",");
                }
            }
            idsText = sb.toString();
        }
    }

    /**
     * 初始化操作按钮
     */
    private void setupOperaButtons() {
        // A single button with key "compare" is built; onSelectOpera matches on that key.
        List<OperaBtnBean> operaBtnBeans = new ArrayList<>();
        OperaBtnBean compare = new OperaBtnBean();
        compare.setBtnKey("compare");
        compare.setBtnName("对比");
        compare.setIcon("");
        operaBtnBeans.add(compare);
        operaView.loadView(operaBtnBeans, this);
    }

    @Override
    public void initData() {
        loadDialog.show();
        //初始化数据
        if (rangeData == null) {
            dataErrorView.setNodata();
            closeLoadDialog();
            return;
        }
        loadFilterFields();
    }

    /**
     * 加载筛选字段
     */
    public void loadFilterFields() {
        ApiManager.getWidgetService().getFilterFieldSettings("1", templateId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<Map<String, Object>>>() {
                    @Override
                    public void onSuccess(List<Map<String, Object>> data) {
                        // The fields string is passed to loadCompareData as the filter.
                        String fields = data == null ? "" : JsonUtils.toJson(data);
                        loadCompareData(fields);
                        // The server list is kept so the filter screen and the range adapter can
                        // reuse it; a null response still reloads, with an empty filter string.
                        filterFields = data;
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // On failure no compare data is requested; only the loading dialog is
                        // closed.
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        closeLoadDialog();
                    }
                }, 2, false));
    }

    private void loadCompareData(String fields) {
        // The request sends the filter fields, the tab ids and the sort built from the range field.
        ApiManager.getWidgetService().getCompareData(templateId, fields, idsText, buildSortParams())
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<Map<String, Object>>>() {
                    @Override
                    public void onSuccess(List<Map<String, Object>> data) {
                        // A null or empty result shows the no-data view; either way the loading
                        // dialog closes when this request finishes.
                        if (data != null && data.size() > 0) {
                            dataErrorView.hide();
                            showRangeList(data);
                        } else {
                            dataErrorView.setNodata();
                        }
                        closeLoadDialog();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        closeLoadDialog();
                    }
                },2));
    }

    /**
     * Produces a JSON object with two keys, the range field name taken from rangeData and the
     * fixed sortType "000"; rangeData must not be null here.
     */
    private String buildSortParams() {
        Map<String, Object> map = new HashMap<>();
        String field = StrUtils.objToStr(rangeData.get("field"));
        map.put("field", field);
        map.put("sortType", "000");
        return JsonUtils.toJson(map);
    }

    /**
     * 显示区间列表
     *
     * @param data
     */
    private void showRangeList(List<Map<String, Object>> data) {
        // Each row's range-field value is reformatted to yyyy-MM-dd; each day seen for the first
        // time gets a bucket of all rows on that day, and the day keys are then sorted. For
        // example, three rows where two share a day give two keys, one bucket of two rows and one
        // of one.
        String field = StrUtils.objToStr(rangeData.get("field"));
        Map<String, List<Map<String, Object>>> rangeMap = new HashMap<>();
        List<String> timeList = new ArrayList<>();
        for (Map<String, Object> item : data) {
            String dateStr = DateUtils.convertFormat(StrUtils.objToStr(item.get(field)),"yyyy-MM-dd");
            if (!containsDate(dateStr, timeList)) {
                timeList.add(dateStr);
                rangeMap.put(dateStr, filterByDate(field, dateStr, data));
            }
        }
        // yyyy-MM-dd strings are zero-padded with the year first, so string order equals calendar
        // order.
        Collections.sort(timeList);
        rangeAdapter = new ComparaRangeAdapter(this, rangeMap, timeList, idList, filterFields, field);
        rangeLv.setAdapter(rangeAdapter);
    }

    /**
     * Linear search over one entry per distinct day; dateStr must be non-null because equals is
     * called on it.
     */
    private boolean containsDate(String dateStr, List<String> list) {
        for (String item : list) {
            if (dateStr.equals(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rescans all rows for each new day, so grouping costs rows times distinct days comparisons.
     */
    private List<Map<String, Object>> filterByDate(String field, String dateStr, List<Map<String, Object>> data) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> item : data) {
            String itemDateStr = DateUtils.convertFormat(StrUtils.objToStr(item.get(field)),"yyyy-MM-dd");
            if (itemDateStr.equals(dateStr)) {
                items.add(item);
            }
        }
        return items;
    }


    @Override
    public void onSelectOpera(OperaBtnBean bean) {
        // Reopens the selection screen with the current template, the tabs under the key "select",
        // the original dataRange and viewId, then finishes this activity.
        if ("compare".equals(bean.getBtnKey())) {
            Intent intent = new Intent();
            intent.putExtra("templateId", templateId);
            intent.putExtra("select", (Serializable) tabs);
            intent.putExtra("dataRange", getIntent().getStringExtra("dataRange"));
            intent.putExtra("viewId", viewId);
            goActivityForResult(SelectPersonActivity.class, intent, 2004);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the filter screen's result (request 2006) with RESULT_OK is handled; data is read
        // without a null check, so such a result must carry an intent.
        if (requestCode == 2006 && resultCode == RESULT_OK) {
            ArrayList<ObjectFieldBean> selectedData = (ArrayList<ObjectFieldBean>) data.getSerializableExtra("model_filter");
            String funcType = data.getStringExtra("funcType");
            mergeFilterFields(selectedData, funcType);
            loadDialog.show();
            // The new selection itself, not the merged filterFields, is sent as the filter JSON
            // for the reload.
            String fields = JsonUtils.toJson(selectedData);
            loadCompareData(fields);
        }
    }

    /**
     * 合并上次选择
     *
     * @param selectedData
     * @param funcType
     */
    private void mergeFilterFields(ArrayList<ObjectFieldBean> selectedData, String funcType) {
        // A null or empty selection leaves filterFields as it was.
        if (selectedData != null && selectedData.size() > 0) {
            if (filterFields == null) {
                filterFields = new ArrayList<>();
            } else {
                if ("1".equals(funcType)) {
                    filterFields.clear();
                }
            }
            // funcType "1" replaces the list: it is cleared and refilled with one map per selected
            // field holding its type and format settings. funcType "2" keeps the list and copies
            // selectedValue and selectedId into each entry whose field name matches; selected
            // fields with no matching entry are ignored. Any other funcType only makes sure the
            // list exists.
            if ("1".equals(funcType)) {
                for (ObjectFieldBean field : selectedData) {
                    Map<String, Object> filterField = new HashMap<>();
                    filterField.put("field", field.getField());
                    filterField.put("type", field.getFieldType());
                    filterField.put("reserverDecimal", field.getReserverDecimal());
                    filterField.put("timeFormat", field.getTimeFormat());
                    filterField.put("percentFlag", field.getPercentFlag());
                    filterFields.add(filterField);
                }
            } else if ("2".equals(funcType)) {
                for (ObjectFieldBean field : selectedData) {
                    for (Map<String, Object> filterField : filterFields) {
                        if (field.getField().equals(StrUtils.objToStr(filterField.get("field")))) {
                            filterField.put("selectedValue", field.getSelectedValue());
                            filterField.put("selectedId", field.getSelectedId());
                        }
                    }
                }
            }
        }
    }
}
