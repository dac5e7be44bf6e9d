/*
 * Lets the user pick one or more records of a self-built bill to link from a field, and returns
 * the picks to the caller as a ModelIntent under "model_intent". onCreate reads the options from
 * the "intent" extra. initView builds the title actions and the select-all bar. getData either
 * shows a preloaded list or pages records from the report service, filtered by the search text and
 * by the conditions held in listCondition. Selection lives in each row map as an "isSelect" string
 * of "true" or "false". Single taps, the select-all bar and the confirm action all read or write
 * that flag, and updateSelectCount keeps allSelected and the counter in step with it.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.bean.CommBasePage;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.activity.ModelListFilterActivity;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.customview.ModelRelevanceDialog;
import com.sylarel.enplus.ui.model.holder.ModelRelevanceSweepHolder;
import com.sylarel.enplus.ui.model.listener.ObjectCallback;
import com.sylarel.enplus.ui.model.pub.ModelHeaderHelper;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelRelevanceDetailManager;
import com.sylarel.enplus.ui.model.pub.ModelRelevanceType;
import com.sylarel.enplus.ui.model.pub.RefStatisticsTools;
import com.sylarel.enplus.ui.model.pub.RelevanceListCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 自建单据数据源
 */

public class ModelBillActivity extends BaseListActivity<Map<String, Object>> implements View.OnClickListener, ObjectCallback {

    /**
     * Carries the options in and the chosen rows back out; its item object is overwritten with the
     * result list just before the screen finishes.
     */
    private ModelIntent modelIntent;
    /**
     * Supplies the title, relation data, show content and list style used by the query, the search
     * JSON and each row.
     */
    private ModelFieldBean fieldBean;
    /**
     * Ids that are already linked. containsId matches whole ids within it, and the value is used
     * both to pre-mark rows and to reject duplicate picks.
     */
    private String selectId;  //已选择的数据的主键
    /**
     * When non-empty, this preloaded list replaces the network query entirely and puts the screen
     * in view mode: no confirm action, no single-tap finish in multi-select, and slide removal is
     * allowed.
     */
    private List<Map<String, Object>> dataList;     // 主数据源列表
    private boolean canSelect = true;   // 是否可选择
    private boolean hasFilter = true;   // 是否显示筛选
    private boolean multiSelect = false;    // 是否多选
    private String conditionStr;        // 数据源过滤条件
    private RelevanceListCondition listCondition;   // 处理筛选字段
    private String commParams;                      // 数据源运行参数

    private LinearLayout selectAllLayout;
    private ImageView selectAllCheckIv;
    private TextView selectCountTv;
    /**
     * True only when every row of the current list is flagged; it picks the select-all icon and
     * decides whether a tap on the bar selects or clears.
     */
    private boolean allSelected = false;

    /**
     * Options are read before super.onCreate so they are already set if the base setup calls back
     * into initView or getData. A missing key keeps its default: selectable, filter shown, single
     * select.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().hasExtra("intent")) {
            modelIntent = (ModelIntent) getIntent().getSerializableExtra("intent");
            fieldBean = (ModelFieldBean) modelIntent.getItemObj();
            if (modelIntent.isItemMapKey("selectId")) {
                selectId = (String) modelIntent.getItemMapValue("selectId");
            }
            if (modelIntent.isItemMapKey("data")) {
                // Unchecked cast, so the caller must put a List of row maps under "data".
                dataList = (List<Map<String, Object>>) modelIntent.getItemMapValue("data");
            }
            if (modelIntent.isItemMapKey("isMult")) {
                multiSelect = (boolean) modelIntent.getItemMapValue("isMult");
            }
            if (modelIntent.isItemMapKey("canSelect")) {
                canSelect = (boolean) modelIntent.getItemMapValue("canSelect");
            }
            if (modelIntent.isItemMapKey("hasFilter")) {
                hasFilter = (boolean) modelIntent.getItemMapValue("hasFilter");
            }
            if (modelIntent.isItemMapKey("conditionStr")) {
                conditionStr = StrUtils.toSafeString(modelIntent.getItemMapValue("conditionStr"));
            }
            if (modelIntent.isItemMapKey("comm_params")) {
                commParams = StrUtils.toSafeString(modelIntent.getItemMapValue("comm_params"));
            }
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();

        titlebar.setMainTitle(fieldBean.getAppFieldName());

        contentLv.setDividerHeight(0);
        searchLv.setDividerHeight(0);

        // The filter action is offered only when the field has show content and the caller did not
        // turn filtering off; the user preference chooses icon with text or icon only.
        if (fieldBean != null && fieldBean.getShowContent() != null && hasFilter) {
            if ((UserSession.getUserInfoOrDefault().getPreferences()).isDisplayOperaTxt(true)) {
                titlebar.setAction1WithTitle("a00_01_yc_xs", "筛选",this);
            } else {
                titlebar.setAction1("a00_01_yc_xs", this);
            }
        }
        // The confirm action exists only for multi-select over fetched data; single select
        // finishes on tap instead, and a preloaded list has nothing to confirm.
        if ((multiSelect && (dataList == null || dataList.size() <= 0))) {
            if ((UserSession.getUserInfoOrDefault().getPreferences()).isDisplayOperaTxt(true)) {
                titlebar.setAction2WithTitle("a00_01_yc_qd", "确认", this);
            } else {
                titlebar.setAction2("a00_01_yc_qd", this);
            }
        }

        // The child-count check keeps the select-all bar from being inflated a second time if
        // initView runs again.
        if (multiSelect && bottonLayout.getChildCount() <= 0) {
            View viewLayout = LayoutInflater.from(this).inflate(R.layout.view_relevance_look_allselect_layout, bottonLayout);
            bottonLayout.setGravity(Gravity.BOTTOM);

            selectAllLayout = viewLayout.findViewById(R.id.relevance_look_allselect_layout);
            selectAllCheckIv = viewLayout.findViewById(R.id.relevance_list_item_check_iv);
            selectCountTv = viewLayout.findViewById(R.id.tv_select_count);
            allSelected = false;
            selectAllCheckIv.setBackgroundResource(R.mipmap.a00_04_duox1);
            selectAllLayout.setOnClickListener(this);
        }

        initCondition();
    }

    /**
     * listCondition keeps the filter fields in stopLayout; its delegate restarts paging at page 1
     * and reloads whenever the conditions change.
     */
    private void initCondition() {
        listCondition = new RelevanceListCondition(stopLayout);
        listCondition.initParam(fieldBean.getRelationData(), fieldBean.getShowContent(), new RelevanceListCondition.IDelegate() {
            @Override
            public void refreshData() {
                pageNo = 1;
                getData();
            }
        });
    }

    @Override
    protected void getData() {
        // A preloaded list is shown as it is, with no loading dialog and no request, so paging,
        // search and filters do not change it.
        if (dataList != null && dataList.size() > 0) {
            processDataAndLayout(dataList);
            return;
        }

        // The dialog appears only when neither a refresh nor a load-more is in progress.
        if (!isRefreshIng && !isLoadMoreIng) {
            showLoadDialog(LoadDialogType.LoadingTip.LOAD);
        }

        String searchJson = buildSearchJson();
        // Requests page pageNo with a page size of 10. It passes the search JSON (null without
        // search text), the filter-field JSON from listCondition, the caller's run parameters and
        // the field's relation data.
        ApiManager.getReportService().queryNewRelationDataList(searchJson, listCondition.getFilterFieldJson(), commParams, null
                        , "1", "1", fieldBean.getRelationData(), pageNo + "", "10")
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<CommBasePage<List<Map<String, Object>>>>() {
                    @Override
                    public void onSuccess(CommBasePage<List<Map<String, Object>>> response) {
                        processPage(response);
                    }


                    public void processPage(CommBasePage<List<Map<String, Object>>> response) {
                        // Page 1 is a fresh load, so old rows are dropped before the new ones
                        // arrive; the search list is cleared only when it is the one shown
                        // (curType 2).
                        if (pageNo == 1) { //刷新或初始化
                            if (mData != null) {
                                mData.clear();
                            }
                            if (curType == 2 && mSearchData != null) {
                                mSearchData.clear();
                            }
                        }
                        if (response != null) {
                            dataErrorView.hide();
                            showStatistics(response);
                            // Flags are set before processDataAndLayout so the rows are drawn with
                            // their checked state.
                            markSelectedItems(response.getRecords());
                            processDataAndLayout(response.getRecords());
                            // The count is recomputed after every page, so rows added by a later
                            // page also update the select-all state.
                            if (multiSelect) {
                                updateSelectCount();
                            }
                            if (response.getRecords() != null && response.getRecords().size() > 0) {
                                bottonLayout.setVisibility(View.VISIBLE);
                            } else {
                                bottonLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // A null page only ends the refresh and load-more states; the bottom
                            // bar is hidden only when no rows are held.
                            finishRefresh();
                            finishLoadMore();
                            if (mData == null || mData.size() <= 0) {
                                bottonLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // The error code goes to processDataAndLayout, and the bottom bar is
                        // hidden only when nothing was loaded yet, so rows from earlier pages stay
                        // usable.
                        processDataAndLayout(code);
                        if (mData == null || mData.size() <= 0) {
                            bottonLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(int code, Throwable error) {
                        processDataAndLayout(code);
                        if (mData == null || mData.size() <= 0) {
                            bottonLayout.setVisibility(View.GONE);
                        }
                    }
                }, 2));
    }

    @Override
    protected void searchChange() {
        // A changed search text reloads through getData, which rebuilds the search JSON from
        // searchStr.
        super.searchChange();
        getData();
    }

    /**
     * Marks a row as selected when its id appears as a whole id within selectId, so id "12" does
     * not match a selectId of "123".
     */
    private void markSelectedItems(List<Map<String, Object>> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int size = list.size();
        for (int index = 0; index < size; index++) {
            Map<String, Object> map = list.get(index);
            // Stored as strings to match the "true".equals checks used by every other method here.
            String isSelect = StrUtils.containsId(selectId, StrUtils.toSafeString(map.get(ModelKey.ID))) ? "true" : "false";
            map.put("isSelect", isSelect);
        }
    }

    /**
     * Builds a JSON list of nameVariable, value and fieldType entries, one per shown field, for at
     * most the first four fields, each carrying the same search text. It returns null when there
     * is no search text or no show content. Example: with six shown fields and the search "abc",
     * four entries with value "abc" are sent.
     */
    private String buildSearchJson() {
        if (fieldBean != null && fieldBean.getShowContent() != null && !"".equals(searchStr) && searchStr != null) {
            List<Map<String, Object>> mapList;
            ModelHeaderHelper headerHelper = new ModelHeaderHelper();
            mapList = headerHelper.processShowMapList(fieldBean.getShowContent(), true);
            List<Map<String, Object>> valueList = new ArrayList<>();    // 搜索条件列表
            int size = 4;
            if (mapList.size() <= size) {
                size = mapList.size();
            }
            for (int i = 0; i < size; i++) {
                Map<String, Object> map = mapList.get(i);
                Map<String, Object> filterValue = new HashMap<>();
                filterValue.put("nameVariable", StrUtils.toSafeString(map.get("field")));
                filterValue.put("value", searchStr);
                filterValue.put("fieldType", StrUtils.toSafeString(map.get("fieldType")));
                valueList.add(filterValue);
                if (i >= 3) { // 只取前4个条件
                    break;
                }
            }
            return JsonUtils.toJson(valueList);
        }
        return null;
    }

    @Override
    protected void onListItemClick(int groupIndex, int childIndex) {
        // In multi-select over fetched data, a tap only toggles the row through onResult.
        // Otherwise the tapped row becomes the only flagged row and, unless it is already linked,
        // is returned at once.
        Map<String, Object> bean = getDatas().get(groupIndex);
        if (multiSelect && (dataList == null || dataList.size() <= 0)) {
            onResult(bean);
            return;
        } else {
            List<Map<String, Object>> datas = getDatas();
            for (Map<String, Object> map : datas) {
                map.put("isSelect", StrUtils.toSafeString(map.get("id")).equals(bean.get("id")) ? "true" : "false");
            }
            (curType == 1 ? mAdapter : mSearchAdapter).notifyDataSetChanged();
        }

        // Without a modelIntent the tap only updates the marks on screen.
        if (modelIntent != null) {
            Map<String, Object> itemData = getDatas().get(groupIndex);
            // Rows already in selectId (whole id match) are rejected, so the same record is not
            // linked twice.
            if (selectId != null && !"".equals(selectId) && StrUtils.containsId(selectId, StrUtils.toSafeString(itemData.get("id")))) {
                ToastUtils.show("请勿选择重复的数据");
                return;
            } else {
                // The result is a one-row list under setItemObj, the same shape the confirm action
                // uses for several rows.
                List<Map<String, Object>> list = new ArrayList<>();
                list.add(itemData);
                modelIntent.setItemObj(list);

                Intent intent = new Intent();
                intent.putExtra("model_intent", modelIntent);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Only slide action 10001 is handled, and only on a preloaded list, where the row is removed
     * from dataList.
     */
    @Override
    protected void onMoveAction(SlideAction moveAction, int groupIndex, int childIndex) {
        if (moveAction.getAction() != 10001) {
            return;
        }
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        dataList.remove(groupIndex);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int groupIndex, int childIndex) {
        return ModelRelevanceSweepHolder.class;
    }

    /**
     * show tells the holder that a preloaded list is displayed. The fourth value is true only when
     * rows can be selected and the data is fetched. In view mode the holder also gets the field's
     * list style, split details, and a listener that opens a record's detail list by id.
     */
    @Override
    protected void refreshItemView(SweepViewHolder holder, int groupIndex, int childIndex) {
        boolean show = dataList != null && dataList.size() > 0;
        Object[] objects;
        if ((dataList != null && dataList.size() > 0) || !canSelect) {
            if (holder instanceof ModelRelevanceSweepHolder) {
                ModelRelevanceSweepHolder holder1 = (ModelRelevanceSweepHolder) holder;
                holder1.setIdSelectListener(new ModelRelevanceSweepHolder.IdSelectCallback() {
                    @Override
                    public void onIdSelected(String id) {
                        ModelRelevanceDetailManager.get().skipDetailListActivity(id);
                    }
                });
                holder1.setRelevanceType(fieldBean.getShowListStyle());
                holder1.setDetailSplitEnabled(true);
            }
            objects = new Object[]{getItemData(groupIndex, childIndex), fieldBean, show, false, this, ModelRelevanceType.BILL.getCode()};
        } else {
            objects = new Object[]{getItemData(groupIndex, childIndex), fieldBean, show, true, this, ModelRelevanceType.BILL.getCode()};
        }
        holder.refreshView(objects);
    }

    /**
     * The holder receives this activity as its ObjectCallback, and multi-select taps call it too.
     * It flips the flag, so any value other than "true" becomes "true", then redraws the shown
     * list and recounts.
     */
    @Override
    public void onResult(Object obj) {
        if (obj != null) {
            Map<String, Object> bean = (Map<String, Object>) obj;
            boolean select = "true".equals(bean.get("isSelect"));
            bean.put("isSelect", select ? "false" : "true");
            (curType == 1 ? mAdapter : mSearchAdapter).notifyDataSetChanged();
            updateSelectCount();
        }
    }

    /**
     * Counts the flagged rows of the current list; allSelected is true only when every row is
     * flagged. Example: 3 of 10 flagged shows " 3 " with the empty box, and 10 of 10 shows " 10 "
     * with the checked box. An empty list returns early and leaves the previous state.
     */
    private void updateSelectCount() {
        if (getDatas() == null || getDatas().size() <= 0) {
            return;
        }
        int selectCount = 0;
        for (Map<String, Object> listItem : getDatas()) {
            boolean msgLook = "true".equals(listItem.get("isSelect"));
            if (msgLook) {
                selectCount++;
            }
        }
        if (selectCount == getDatas().size()) {
            allSelected = true;
        } else {
            allSelected = false;
        }
        updateSelectCountText("" + selectCount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Request code 6027 marks the filter result, which onActivityResult hands to
            // listCondition.
            case R.id.base_title_action_layout1: // 筛选
                ModelListFilterActivity.startForResult(this, listCondition.getFilterList(), false, null
                        , fieldBean.getRelationData(), 6027);
                break;
            case R.id.base_title_action_layout2: // 确认
                // Only the flagged rows of the list currently shown are returned.
                List<Map<String, Object>> bindMapsList = new ArrayList<>();
                if (curType == 1) {
                    if (mData != null && !mData.isEmpty()) {
                        for (Map<String, Object> map : mData) {
                            if ("true".equals(map.get("isSelect"))) {
                                bindMapsList.add(map);
                            }
                        }
                    }
                } else {
                    if (mSearchData != null && !mSearchData.isEmpty()) {
                        for (Map<String, Object> map : mSearchData) {
                            if ("true".equals(map.get("isSelect"))) {
                                bindMapsList.add(map);
                            }
                        }
                    }
                }
                if (bindMapsList.size() <= 0) {
                    ToastUtils.show("请至少选择一条");
                    return;
                }

                modelIntent.setItemObj(bindMapsList);
                // With no existing links, the rows are returned directly. Otherwise a dialog asks
                // how to combine them: confirming marks the result as replacing the linked rows,
                // and cancelling marks it as an addition; both finish.
                if (TextUtils.isEmpty(selectId)) {
                    finishWithResult();
                } else {
                    ModelRelevanceDialog dialog = new ModelRelevanceDialog(this);
                    dialog.show();
                    dialog.setContentText("已选择【" + bindMapsList.size() + "】项数据");
                    dialog.setListener(new ModelRelevanceDialog.DialogActionListener() {
                        @Override
                        public void onSureClick() {
                            modelIntent.putItemMap(ModelKey.DETAIL_REF_PROCESS_TYPE, ModelKey.DETAIL_REF_TYPE_REPLACE);
                            finishWithResult();
                        }

                        @Override
                        public void onCancelClick() {
                            modelIntent.putItemMap(ModelKey.DETAIL_REF_PROCESS_TYPE, ModelKey.DETAIL_REF_TYPE_ADD);
                            finishWithResult();
                        }
                    });
                }
                break;
            case R.id.relevance_look_allselect_layout:
                if (allSelected) {
                    deselectAll();
                } else {
                    selectAll();
                }
                (curType == 1 ? mAdapter : mSearchAdapter).notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Shared exit for the confirm paths: the intent already holds the chosen rows and, when asked,
     * the process type.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("model_intent", modelIntent);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * The null checks cover single select, where the bar was never inflated, and the case where
     * showStatistics inflated only its layout.
     */
    private void updateSelectCountText(String count) {
        if (selectAllCheckIv != null) {
            selectAllCheckIv.setBackgroundResource(allSelected ? R.mipmap.a00_04_duox2 : R.mipmap.a00_04_duox1);
        }
        if (selectCountTv != null) {
            selectCountTv.setText(" " + count + " ");
        }
    }

    /**
     * selectAllCheckIv is set only by the multi-select branch of initView, which is also the only
     * place the bar gets this click listener.
     */
    private void deselectAll() {
        allSelected = false;
        selectAllCheckIv.setBackgroundResource(R.mipmap.a00_04_duox1);
        setAllSelectState("false");
        updateSelectCountText("0");
    }

    private void selectAll() {
        allSelected = true;
        selectAllCheckIv.setBackgroundResource(R.mipmap.a00_04_duox2);
        setAllSelectState("true");
        updateSelectCountText("" + getDatas().size());
    }

    /**
     * Writes the flag into the main list when curType is 1 and into the search list otherwise,
     * matching the adapter that onClick redraws afterwards.
     */
    private void setAllSelectState(String isSelect) {
        if (curType == 1) {
            if (mData != null && mData.size() > 0) {
                for (Map<String, Object> report : mData) {
                    report.put("isSelect", isSelect);
                }
            }
        } else {
            if (mSearchData != null && mSearchData.size() > 0) {
                for (Map<String, Object> report : mSearchData) {
                    report.put("isSelect", isSelect);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets listCondition take the result of filter request 6027.
        listCondition.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Created on the first page that has statistics and reused, so later pages update the same
     * view.
     */
    RefStatisticsTools statisticsTools;

    /** 加载统计 */
    private void showStatistics(CommBasePage<List<Map<String, Object>>> response) {
        if (response.hasStatistics()) {
            // If no select-all bar exists yet, one is inflated only to be hidden; a bar already
            // built for multi-select stays as it is.
            if (selectAllLayout == null) {
                selectAllLayout = (LinearLayout) LayoutInflater.from(this)
                        .inflate(R.layout.view_relevance_look_allselect_layout, bottonLayout)
                        .findViewById(R.id.relevance_look_allselect_layout);
                bottonLayout.setGravity(Gravity.BOTTOM);
                selectAllLayout.setVisibility(View.GONE);    // 隐藏选择布局
            }
            if (statisticsTools == null) {
                statisticsTools = new RefStatisticsTools(this, bottomLayout);
            }
            statisticsTools.initStatistics(response);
        }
    }

}
