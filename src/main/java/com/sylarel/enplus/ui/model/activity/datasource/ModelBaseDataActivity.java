/*
 * Shows a paged, filterable list of related base-data rows for one model field and hands the
 * user's choice back to the caller. onCreate copies options out of the incoming ModelIntent, and
 * initView builds the title actions, an optional select-all footer and the filter condition.
 * getData then picks one of three report-service queries from the field's relation settings. Each
 * loaded page has an isSelect string set on every row from selectedIds before it is laid out.
 * Clicks either toggle rows, return one row, or open a detail screen; results go back as a
 * "model_intent" or "bill_intent" extra.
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

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.bill.bean.BillIntent;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.CommBasePage;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.media.OperaBtnProvider;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.ModelListFilterActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.bean.ObjectHeaderBean;
import com.sylarel.enplus.ui.model.customview.ModelRelevanceDialog;
import com.sylarel.enplus.ui.model.holder.ModelRelevanceSweepHolder;
import com.sylarel.enplus.ui.model.listener.ObjectCallback;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.pub.ModelHeaderHelper;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelRelevanceDetailManager;
import com.sylarel.enplus.ui.model.pub.ModelRelevanceType;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.pub.RefStatisticsTools;
import com.sylarel.enplus.ui.model.pub.RelevanceHandWorkHelper;
import com.sylarel.enplus.ui.model.pub.RelevanceListCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 管理型基础数据查询关联
 */

public class ModelBaseDataActivity extends BaseListActivity<Map<String, Object>> implements View.OnClickListener
        ,OnOperaBtnSelectDelegate, ObjectCallback {

    /**
     * Carries the launch options in and, through setItemObj and putItemMap, the chosen rows and
     * the replace-or-add mode back out to the caller.
     */
    private ModelIntent modelIntent;
    private ModelFieldBean fieldBean;
    /**
     * Ids already chosen by the caller; membership is tested by a whole-id match within this
     * string.
     */
    private String selectedIds;
    /**
     * When this holds rows, the confirm action is not added, a row click marks that one row
     * instead of toggling it, and slide action 10001 can remove rows from it.
     */
    private List<Map<String, Object>> presetData;

    /**
     * Only takes effect when presetData is empty: then row clicks toggle isSelect, and the confirm
     * action collects every row marked "true".
     */
    private boolean multiSelect = false;
    private boolean allSelected = false;


    private LinearLayout selectAllLayout;
    private ImageView selectAllCheckView;
    private TextView selectCountView;

    /**
     * When false, a row click never selects anything and opens the row's detail screen instead.
     */
    private boolean canSelect = true;
    private boolean hasFilter = true;
    RefStatisticsTools refStatistics; // 底部统计工具类

    /**
     * Filled only by loadHeader, which also hands the same list to fieldBean as its show header.
     */
    private List<ObjectFieldBean> headerFields = new ArrayList<>();
    private String conditionStr;
    /**
     * Passed unchanged to both the list query and the area query as their common parameters.
     */
    private String commParams;

    private RelevanceListCondition listCondition;

    @BindView(R.id.operation_view)
    protected OperaBtnView operationView;
    private boolean newHandWork;

    private String controlTempId;
    private String controlVersion;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The options are read before super.onCreate so that they are already set when the base
        // class's creation code runs; without the "intent" extra every field keeps its default.
        if(getIntent().hasExtra("intent")){
            modelIntent = (ModelIntent) getIntent().getSerializableExtra("intent");
            fieldBean = (ModelFieldBean) modelIntent.getItemObj();
            selectedIds = (String) modelIntent.getItemMapValue("selectId");
            if(modelIntent.isItemMapKey("data")){
                presetData = (List<Map<String, Object>>) modelIntent.getItemMapValue("data");
            }
            if (modelIntent.isItemMapKey("isMult"))
                multiSelect = (boolean) modelIntent.getItemMapValue("isMult");
            if (modelIntent.isItemMapKey("canSelect"))
                canSelect = (boolean) modelIntent.getItemMapValue("canSelect");
            if (modelIntent.isItemMapKey("hasFilter"))
                hasFilter = (boolean) modelIntent.getItemMapValue("hasFilter");
            if(modelIntent.isItemMapKey("conditionStr"))
                conditionStr = StrUtils.asString(modelIntent.getItemMapValue("conditionStr"));
            if(modelIntent.isItemMapKey("comm_params"))
                commParams = StrUtils.asString(modelIntent.getItemMapValue("comm_params"));
            if(modelIntent.isItemMapKey(ModelKey.IS_NEW_HAND_WORK)){
                newHandWork = (boolean) modelIntent.getItemMapValue(ModelKey.IS_NEW_HAND_WORK);
            }
            if(modelIntent.isItemMapKey("controlTempId")){
                controlTempId = StrUtils.asString(modelIntent.getItemMapValue("controlTempId"));
            }
            if(modelIntent.isItemMapKey("controlVersion")){
                controlVersion = StrUtils.asString(modelIntent.getItemMapValue("controlVersion"));
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();

        // The mere presence of a "title" key selects the fixed title; its value is never read.
        if(modelIntent.isItemMapKey("title")){
            titlebar.setMainTitle("关联查看");
        } else{
            titlebar.setMainTitle(fieldBean.getAppFieldName());
        }

        contentLv.setDividerHeight(0);
        searchLv.setDividerHeight(0);


        if(fieldBean != null && fieldBean.getShowContent() != null && hasFilter){
            if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true))
                titlebar.setAction1WithTitle("a00_01_yc_xs", "筛选", this);
            else
                titlebar.setAction1("a00_01_yc_xs", this);
        }
        // The confirm button only exists in the multi-select mode without preset rows, the same
        // condition under which onListItemClick toggles rows.
        if(multiSelect && (presetData == null || presetData.size() <= 0)){
            if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true))
                titlebar.setAction2WithTitle("a00_01_yc_qd", "确认", this);
            else
                titlebar.setAction2("a00_01_yc_qd", this);
        }
        if (newHandWork){  //新手写
            RelevanceHandWorkHelper.get().initActivity(this);
            operationView.loadView(OperaBtnProvider.getInstance().getButtons(),this);
            operationView.setVisibility(View.VISIBLE);
        }

        // The child-count check keeps the select-all footer from being inflated twice into
        // bottonLayout.
        if (canSelect && multiSelect && bottonLayout.getChildCount() <= 0) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_relevance_look_allselect_layout, bottonLayout);
            bottonLayout.setGravity(Gravity.BOTTOM);
            selectAllLayout = view.findViewById(R.id.relevance_look_allselect_layout);
            selectAllCheckView = view.findViewById(R.id.relevance_list_item_check_iv);
            selectCountView = view.findViewById(R.id.tv_select_count);
            allSelected = false;
            selectAllCheckView.setBackgroundResource(R.mipmap.a00_04_duox1);
            selectAllLayout.setOnClickListener(this);
        }

        initCondition();
    }

    private void initCondition() {
        // The filter delegate resets pageNo to 1 before reloading, so onPageLoaded clears the old
        // rows instead of appending to them.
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
        // The blocking loading dialog is skipped during pull-to-refresh and load-more, which show
        // their own progress.
        if(!isRefreshIng && !isLoadMoreIng)
            showLoadDialog(LoadingTip.LOAD);

        Observable<BaseData<CommBasePage<List<Map<String, Object>>>>> observable = null;
        // 获取基本档案列表
        if("2".equals(fieldBean.getRelationType()) || "5".equals(fieldBean.getRelationType()) || ModelRelevanceDetailManager.get().isBasic()){
            // Fields that allow adding relations, or that are not of the RELEVANCE field type,
            // query by search text and filter; the rest page through the relation rows stored for
            // the current data id. Both request pages of 10.
            if (fieldBean.isRelationAdd() || !FieldType.RELEVANCE.getmCode().equals(fieldBean.getFieldType())){
                observable = ApiManager.getReportService().queryNewRelationDataList(buildSearchCondition(),
                        listCondition.getFilterFieldJson(), commParams, null , "2", "1", fieldBean.getRelationData(), pageNo + "", 10 + "");
            } else {
                observable = ApiManager.getReportService().queryRelationDataPage(controlTempId, fieldBean.getField(),
                        ModelRelevanceDetailManager.get().getDataId(), pageNo + "", 10 + "");
            }
        } else if("4".equals(fieldBean.getRelationType())){
            // The area field depends on selAreaType: "2" uses selAreaField, "3" uses its parent
            // field, and any other value sends null.
            String tempSelAreaField = null;
            if("2".equals(fieldBean.getSelAreaType())){
                tempSelAreaField = fieldBean.getSelAreaField();
            } else if("3".equals(fieldBean.getSelAreaType())){
                tempSelAreaField = fieldBean.getSelAreaParentField();
            }
            observable = ApiManager.getReportService().querySubDataListByArea("1", tempSelAreaField, null,
                    null, fieldBean.getField(), controlTempId, controlVersion, buildSearchCondition(),
                    listCondition.getFilterFieldJson(), commParams, pageNo + "", 10 + "");
        }
        observable.compose(new BaseDataTransformer<>() )
                .subscribe( getSubscriber(new ApiCallback<CommBasePage<List<Map<String, Object>>>>() {
                    @Override
                    public void onSuccess(CommBasePage<List<Map<String, Object>>> data) {
                        onPageLoaded(data);
                    }

                    // Page 1 replaces the list: mData is cleared, and mSearchData too when the
                    // search list (curType 2) is showing; later pages append.
                    public void onPageLoaded(CommBasePage<List<Map<String, Object>>> data) {
                        if (pageNo == 1) {
                            if (mData != null) {
                                mData.clear();
                            }
                            if (curType == 2 && mSearchData != null) {
                                mSearchData.clear();
                            }
                        }
                        if (data != null) {
                            dataErrorView.hide();
                            showStatistics(data);
                            // Rows are flagged before processDataAndLayout so the adapter draws
                            // each check state from the first bind.
                            markSelected(data.getRecords());
                            processDataAndLayout(data.getRecords());
                            // The count is recomputed on every page so the footer reflects newly
                            // loaded rows.
                            if (multiSelect) {
                                updateSelectCount();
                            }
                            // Footer visibility follows the page that just arrived: a page with no
                            // records hides it.
                            if (data.getRecords() != null && data.getRecords().size() > 0) {
                                dataErrorView.hide();
                                bottonLayout.setVisibility(View.VISIBLE);
                            } else {
                                bottonLayout.setVisibility(View.GONE);
                            }
                        } else {
                            finishRefresh();
                            finishLoadMore();
                            if (mData != null && mData.size() > 0) {

                            } else {
                                bottonLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        // An empty list is handed on so the base class can finish the load and
                        // show its empty state; the footer stays visible only if earlier pages
                        // left rows.
                        processDataAndLayout(new ArrayList<>());
                        if (mData != null && mData.size() > 0) {

                        } else {
                            bottonLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                        processDataAndLayout(errorCode);
                        if (mData != null && mData.size() > 0) {

                        } else {
                            bottonLayout.setVisibility(View.GONE);
                        }
                    }
                }, 2));

    }

    /**
     * Loads the column list for the related object; getData runs only after the columns have
     * arrived and been set as fieldBean's show header.
     */
    public void loadHeader() {

        headerFields.clear();

        super.showLoadingDialog();
        ApiManager.getReportService().listColumns(fieldBean.getRelationData(), null, "")
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<ObjectHeaderBean>() {
                    @Override
                    public void onSuccess(ObjectHeaderBean data) {
                        onHeaderLoaded(data);
                    }

                    public void onHeaderLoaded(ObjectHeaderBean data) {
                        if(data != null){
                            if(data.isHasColList()){
                                data.initColList();
                                headerFields.addAll(data.getColList());

                                fieldBean.setShowHeader(headerFields);

                                getData();
                            } else {
                                // A reply without a column list leaves the list unloaded and shows
                                // the retry warning instead of fetching data.
                                dataErrorView.setRetryWarn(1006);

                            }
                        } else {
                            dataErrorView.setRetryWarn(1006);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                        closeLoadDialog();
                    }

                }, 2, false));
    }

    @Override
    protected void searchChange() {
        super.searchChange();
        getData();
    }

    /**
     * Writes the strings "true" or "false", never Booleans, into each row's isSelect; every later
     * check uses "true".equals, so only the string counts as selected.
     */
    private void markSelected(List<Map<String, Object>> datas){
        if(datas == null || datas.isEmpty()){
            return;
        }
        int size = datas.size();
        for(int i = 0; i < size; i++){
            Map<String, Object> item = datas.get(i);
            item.put("isSelect", StrUtils.containsId(selectedIds, StrUtils.asString(item.get(ModelKey.ID))) ? "true" : "false");
        }
    }

    /**
     * Returns null unless there is non-empty search text and the field has show content; otherwise
     * builds a JSON list with one condition per show field, capped at the first 4. For example, 6
     * show fields give 4 conditions, each carrying that field's name and type with the same
     * searchStr as value.
     */
    private String buildSearchCondition(){
        String condition = null;
        if(fieldBean != null && fieldBean.getShowContent() != null
                && !"".equals(searchStr) && searchStr != null){
            ModelHeaderHelper headerHelper = new ModelHeaderHelper();
            List<Map<String, Object>> mapList = headerHelper.processShowMapList(fieldBean.getShowContent(), true);
            List<Map<String, String>> conditionList = new ArrayList<>();
            for(int i = 0, len = mapList.size() > 4 ? 4 : mapList.size(); i < len; i++){
                Map<String, Object> itemMap = mapList.get(i);
                Map<String, String> itemCondition = new HashMap<>();
                itemCondition.put("nameVariable", StrUtils.asString(itemMap.get("field")));
                itemCondition.put("value", searchStr);
                itemCondition.put("fieldType", StrUtils.asString(itemMap.get("fieldType")));
                conditionList.add(itemCondition);
                // Stops after index 3, the same point the len cap already sets.
                if(i >= 3){
                    break;
                }
            }
            condition = JsonUtils.toJson( conditionList);
        }
        return condition;
    }

    @Override
    protected void onListItemClick(int position, int groupPosition) {
        Map<String, Object> item = (Map<String, Object>) getItemData(position, groupPosition);
        if(canSelect){
            // In multi-select without preset rows a click only toggles the row through onResult;
            // nothing is returned until the confirm action.
            if(multiSelect && (presetData == null || presetData.size() <= 0)){
                onResult(item);
                return;
            }
            // Single selection: the clicked row becomes the only one marked "true" in the list
            // being shown.
            List<Map<String, Object>> datas = getDatas();
            for (Map<String, Object> model : datas) {
                String itemId = StrUtils.asString(model.get("id"));
                String modelId = StrUtils.asString(item.get("id"));
                // Both ids are compared as text, so an id stored as a number matches too.
                if (itemId.equals(modelId)){
                    model.put("isSelect","true");
                } else {
                    model.put("isSelect","false");
                }
            }
            (curType == 1 ? mAdapter : mSearchAdapter).notifyDataSetChanged();

            if(modelIntent == null) return;
            // A caller that passed a BillIntent gets it back filled with the row's id, its code as
            // the value and the whole row, and the screen closes at once without the duplicate
            // check.
            if(modelIntent.isItemMapKey("bintent")){
                BillIntent intent = (BillIntent) modelIntent.getItemMapValue("bintent");
                intent.setFieldId(StrUtils.asString(item.get("id")));
                intent.setFieldValue(StrUtils.asString(item.get("code")));
                intent.setRelevanceData(item);
                Intent data = new Intent();
                data.putExtra("bill_intent", intent);
                setResult(RESULT_OK, data);
                finish();
            } else {
                // Single-select rejects a row whose id already appears in selectedIds (whole-id
                // match).
                if(selectedIds != null && !"".equals(selectedIds) && StrUtils.containsId(selectedIds,
                        StrUtils.asString(item.get("id")))){
                    ToastUtils.show("请勿选择重复的数据");
                    return;
                }
                // The single row is wrapped in a list so the caller reads the same result shape as
                // from the multi-select confirm.
                List<Map<String, Object>> result = new ArrayList<>();
                result.add(item);
                modelIntent.setItemObj(result);

                returnResult();
            }
        } else {
            // Without selection the row opens in the base-data detail screen, keyed by its id and
            // the related object type.
            ModelActIntent intent = new ModelActIntent.Builder()
                    .setDataId(String.valueOf(item.get("id")))
                    .setModelType(ModelType.DETAIL)
                    .setSkipLook(true)
                    .build();
            intent.putParamsValue(ModelKey.OBJECTTYPEID, fieldBean.getRelationData());
            intent.putParamsValue(ModelKey.TYPE_ADMIN_BASEDATA, true);
            // 去详情关联界面
            BaseDataModelActivity.start(this, intent);
        }
    }

    @Override
    protected void onMoveAction(SlideAction action, int position, int groupPosition) {
        // Only slide action 10001 is handled; it deletes the row at position from presetData and
        // redraws the main adapter.
        if(action.getAction() == 10001){
            if(presetData != null && !presetData.isEmpty()){
                presetData.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int position, int groupPosition) {
        return ModelRelevanceSweepHolder.class;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void refreshItemView(SweepViewHolder viewHolder, int position, int groupPosition) {
        // showGoLayout is true exactly when preset rows exist.
        boolean showGoLayout = (presetData != null && presetData.size() > 0) ? true : false;
        Object[] objects;
        // Rows shown without selection, or with preset rows, also get an id listener that opens
        // the detail list plus the field's list style; the fourth array element is true only in
        // the selectable case without preset rows.
        if(!((presetData == null || presetData.size() <= 0) && canSelect)){
            if(viewHolder instanceof ModelRelevanceSweepHolder){
                ModelRelevanceSweepHolder holder = (ModelRelevanceSweepHolder) viewHolder;
                holder.setIdSelectListener(new ModelRelevanceSweepHolder.IdSelectCallback() {
                    @Override
                    public void onIdSelected(String id) {
                        ModelRelevanceDetailManager.get().skipDetailListActivity(id);
                    }
                });
                holder.setRelevanceType(fieldBean.getShowListStyle());
                holder.setDetailSplitEnabled(true);
            }
            objects = new Object[]{getItemData(position, groupPosition), fieldBean,
                    showGoLayout, false , this, ModelRelevanceType.BASEDATA.getCode() };
        } else {
            objects = new Object[]{getItemData(position, groupPosition), fieldBean,
                    showGoLayout, true, this, ModelRelevanceType.BASEDATA.getCode() };
        }
        viewHolder.refreshView(objects);
    }


    @Override
    public void onResult(Object result) {
        if(result == null) return;
        Map<String, Object> item = (Map<String, Object>) result;
        String enable = StrUtils.asString(item.get("enable"));
        String billStatus = StrUtils.asString(item.get("billStatus"));
        // Rows with enable "003" or billStatus "002" cannot be toggled and only produce a toast;
        // the count is still refreshed afterwards.
        if ("003".equals(enable) || "002".equals(billStatus)){
            ToastUtils.show("当前数据正在审批中,暂无法使用");
        } else {
            item.put("isSelect", "true".equals(item.get("isSelect")) ? "false" : "true");
            (curType == 1 ? mAdapter : mSearchAdapter).notifyDataSetChanged();
        }
        updateSelectCount();
    }

    /**
     * allSelected turns true only when every loaded row is selected.
     */
    private void updateSelectCount() {
        // An empty or missing list leaves the footer as it was. Example: 10 loaded rows with 10
        // marked gives allSelected true and the checked icon; 9 marked gives false and the
        // unchecked icon.
        List<Map<String, Object>> datas = getDatas();
        if(datas != null && datas.size() > 0){
            int count = 0;
            for(Map<String, Object> data : datas){
                if("true".equals(data.get("isSelect"))){
                    count = count + 1;
                }
            }
            if(count == getDatas().size()){
                allSelected = true;
            } else {
                allSelected = false;
            }
            setSelectCount(count + "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_title_action_layout1:
                // Opens the filter screen with request code 6027; its result reaches listCondition
                // through onActivityResult.
                ModelListFilterActivity.startForResult(this, listCondition.getFilterList(), false, null,
                        fieldBean.getRelationData(), 6027);
                break;
            case R.id.base_title_action_layout2:

                List<Map<String, Object>> result = new ArrayList<>();
                // Only rows of the list now on screen (main or search) are collected.
                List<Map<String, Object>> sources = curType == 1 ? mData : mSearchData;
                if(sources != null && !sources.isEmpty()){
                    for(Map<String, Object> item : sources){
                        if("true".equals(item.get("isSelect"))){
                            result.add(item);
                        }
                    }
                }
                if(result.size() <= 0){
                    ToastUtils.show("请至少选择一条");
                    return;
                }
                modelIntent.setItemObj(result);
                // With nothing chosen before, the rows are returned as they are; otherwise the
                // dialog's confirm button sets the replace mode and its cancel button the add
                // mode, and both return.
                if (TextUtils.isEmpty(selectedIds)){
                    returnResult();
                } else {
                    ModelRelevanceDialog dialog = new ModelRelevanceDialog(this);
                    dialog.show();
                    dialog.setContentText("已选择【" + result.size() + "】项数据");
                    dialog.setListener(new ModelRelevanceDialog.DialogActionListener() {
                        @Override
                        public void onSureClick() {
                            modelIntent.putItemMap(ModelKey.DETAIL_REF_PROCESS_TYPE, ModelKey.DETAIL_REF_TYPE_REPLACE);
                            returnResult();
                        }

                        @Override
                        public void onCancelClick() {
                            modelIntent.putItemMap(ModelKey.DETAIL_REF_PROCESS_TYPE, ModelKey.DETAIL_REF_TYPE_ADD);
                            returnResult();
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
        }
    }

    /**
     * Sends modelIntent back with RESULT_OK under "model_intent" and closes the screen; both
     * return paths with multiple or single rows end here.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("model_intent", modelIntent);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setSelectCount(String count){
        // Both views exist only once the select-all footer is inflated in initView, so these null
        // checks let page loads call this in any mode.
        if (selectAllCheckView != null) {
            selectAllCheckView.setBackgroundResource(allSelected ? R.mipmap.a00_04_duox2 : R.mipmap.a00_04_duox1);
        }
        if (selectCountView != null) {
            selectCountView.setText(" " + count + " ");
        }
    }

    private void deselectAll() {
        allSelected = false;
        selectAllCheckView.setBackgroundResource(R.mipmap.a00_04_duox1);
        setAllItemsSelected("false");
        setSelectCount("0");
    }

    /**
     * Rows under approval are skipped, so the count shown can be lower than the row total, e.g. 10
     * rows with 2 under approval show 8.
     */
    private void selectAll() {
        allSelected = true;
        selectAllCheckView.setBackgroundResource(R.mipmap.a00_04_duox2);
        setAllItemsSelected("true");
        setSelectCount(countSelected() + "");
    }

    private void setAllItemsSelected(String selected) {
        if(curType == 1){
            if (mData != null && mData.size() > 0) {
                for (Map<String, Object> item : mData) {
                    // Deselecting clears every row; selecting sets "true" only on rows that
                    // isUnderApproval rejects.
                    if (!"true".equals(selected) || !isUnderApproval(item))
                        item.put("isSelect", selected);
                }
            }
        } else{
            if (mSearchData != null && mSearchData.size() > 0) {
                for (Map<String, Object> item : mSearchData) {
                    if (!"true".equals(selected) || !isUnderApproval(item))
                        item.put("isSelect", selected);
                }
            }
        }
    }

    /**
     * Uses the same "003" and "002" rule that onResult applies before toggling a single row.
     */
    private boolean isUnderApproval(Map<String, Object> item) {
        return "003".equals(StrUtils.asString(item.get("enable")))
                || "002".equals(StrUtils.asString(item.get("billStatus")));
    }

    private int countSelected() {
        int count = 0;
        for (Map<String, Object> data : getDatas()) {
            if ("true".equals(data.get("isSelect"))) {
                count = count + 1;
            }
        }
        return count;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 6028 reloads the list; every other code, including the filter's 6027, goes
        // to listCondition.
        if (requestCode == 6028){
            reLoadData();
        } else {
            listCondition.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSelectOpera(OperaBtnBean bean) {
        // Each button from the operation view starts the same hand-work flow, whichever bean was
        // chosen.
        RelevanceHandWorkHelper.get().newHandWork();
    }

    private void showStatistics(CommBasePage<List<Map<String, Object>>> data) {
        // Pages without statistics leave the footer alone; otherwise the footer layout is inflated
        // once if missing but kept hidden, and the statistics tool is created once and refilled
        // from each page.
        if(data.hasStatistics()){

            if (selectAllLayout == null) {
                selectAllLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_relevance_look_allselect_layout, bottonLayout).findViewById(R.id.relevance_look_allselect_layout);
                bottonLayout.setGravity(Gravity.BOTTOM);
                selectAllLayout.setVisibility(View.GONE);
            }
            if (refStatistics == null) {
                refStatistics = new RefStatisticsTools(this, bottomLayout);
            }
            refStatistics.initStatistics(data);
        }
    }

}
