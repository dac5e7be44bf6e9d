/*
 * Shows a paged list of records linked to one relevance field, lets the user pick one or several,
 * and hands the choice back to the caller through setResult. onCreate copies options from the
 * serialized ModelIntent into fields before calling super.onCreate, and initView, getData and the
 * click handlers read those fields afterwards. getData chooses one of three report-service
 * queries. Each returned page is marked against selectId and added to the base list, and the
 * selection counter is refreshed. Selection state lives only in each row map as the string "true"
 * or "false" under "isSelect", and the view holder, click handlers, counter and confirm action all
 * read and write it.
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
import com.sylarel.enplus.ui.common.bean.CommBasePage;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.media.OperaBtnProvider;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.listener.ObjectCallback;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.activity.ModelListFilterActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.bean.ObjectHeaderBean;
import com.sylarel.enplus.ui.model.customview.ModelRelevanceDialog;
import com.sylarel.enplus.ui.model.holder.ModelRelevanceSweepHolder;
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
 * 关联查看
 */
public class ModeRelevanceModeListActivity extends BaseListActivity<Map<String,Object>> implements View.OnClickListener, OnOperaBtnSelectDelegate, ObjectCallback {

    private static final String TAG = "ModeRelevanceModeListActivity";
    //选择的是否是多条数据
    private boolean isMult = false;
    /**
     * When false, tapping a row opens that record's detail screen instead of returning it, and
     * refreshItemView puts the holders in read-only mode.
     */
    private boolean canSelect = true;//默认可以选择
    /**
     * The filter action appears only when this is true and fieldBean also has showContent.
     */
    private boolean hasFilter = true;//默认有筛选
    /**
     * Pre-selected rows passed in by the caller. When this list is non-empty, no confirm button is
     * added, holders are read-only, and a tap returns a single row even in multi-select mode.
     */
    private List<Map<String, Object>> dataList;
    private ModelIntent modelIntent;
    private ModelFieldBean fieldBean;
    /**
     * Comma-separated ids of records already chosen. It is used to pre-mark rows and, when
     * non-empty, makes confirm ask whether to replace or add.
     */
    private String selectId;
    /**
     * Template id used to load column headers and to open a row's detail screen.
     */
    private String relationData;
    private String relationRange;
    /**
     * When present, a single pick is returned under "bill_intent" instead of "model_intent".
     */
    private BillIntent billIntent;
    /**
     * These three views exist only after the multi-select footer is inflated. showStatistics can
     * create allSelectLayout alone, so showSelectCount null-checks the other two.
     */
    private LinearLayout allSelectLayout;
    private ImageView allSelectCheckIv;
    private TextView selectCountTv;
    private String commParams;
    /**
     * Created on the first page that carries statistics and reused for later pages.
     */
    RefStatisticsTools statisticsTools;

    //列表筛选条件
    private RelevanceListCondition listCondition;

    //判断是否是全选
    private boolean allSelected = false;
    //外部传入，是否显示新建操作按钮
    private boolean isNewHandWork;
    /**
     * Bound by the generated view binding and shown only when isNewHandWork is set.
     */
    @BindView(R.id.operation_view)
    protected OperaBtnView operationView;

    //传入的模板id
    private String controlTempId;
    //传入的版本号
    private String controlVersion;

    /**
     * Column definitions filled by loadObjectHeader and then attached to fieldBean as its show
     * header.
     */
    private List<ObjectFieldBean> headerFields = new ArrayList<>();


    /**
     * Every key in the item map is optional, and a missing key leaves the field default shown
     * above.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().hasExtra("intent")) {
            modelIntent = (ModelIntent) getIntent().getSerializableExtra("intent");
            fieldBean = (ModelFieldBean) modelIntent.getItemObj();

            if (modelIntent.isItemMapKey("selectId")) {
                this.selectId = (String) modelIntent.getItemMapValue("selectId");
            }

            if (modelIntent.isItemMapKey("relationData")) {
                this.relationData = (String) modelIntent.getItemMapValue("relationData");
            }

            if (modelIntent.isItemMapKey("relationRange")) {
                this.relationRange = (String) modelIntent.getItemMapValue("relationRange");
            }
            if (modelIntent.isItemMapKey("bintent")) {
                this.billIntent = (BillIntent) modelIntent.getItemMapValue("bintent");
            }
            if (modelIntent.isItemMapKey("data")) {
                this.dataList = (List<Map<String, Object>>) modelIntent.getItemMapValue("data");
            }

            if (modelIntent.isItemMapKey("isMult")) {
                this.isMult = (boolean) modelIntent.getItemMapValue("isMult");
            }

            if (modelIntent.isItemMapKey("canSelect")){
                this.canSelect = (boolean)  modelIntent.getItemMapValue("canSelect");
            }

            if (modelIntent.isItemMapKey("hasFilter")){
                this.hasFilter = (boolean)  modelIntent.getItemMapValue("hasFilter");
            }

            if (modelIntent.isItemMapKey("comm_params")) {
                //传入的通用参数
                commParams = StrUtils.toStr( modelIntent.getItemMapValue("comm_params"));
            }

            if (modelIntent.isItemMapKey(ModelKey.IS_NEW_HAND_WORK)) {
                //新建的带入参数
                isNewHandWork = (boolean) modelIntent.getItemMapValue(ModelKey.IS_NEW_HAND_WORK);
            }


            if (modelIntent.isItemMapKey("controlTempId")) {
                controlTempId = StrUtils.toStr(modelIntent.getItemMapValue("controlTempId"));
            }

            if (modelIntent.isItemMapKey("controlVersion")) {
                controlVersion = StrUtils.toStr(modelIntent.getItemMapValue("controlVersion"));
            }

        }
        // Called only after the extras are read, so modelIntent and fieldBean are already set when
        // initView and getData use them.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();

        // Any "title" key in the item map, whatever its value, selects the fixed title. Otherwise
        // the field's app name is used.
        titlebar.setMainTitle(modelIntent.isItemMapKey("title") ? "关联查看" : fieldBean.getAppFieldName());
        contentLv.setDividerHeight(0);
        searchLv.setDividerHeight(0);
        if(fieldBean != null && fieldBean.getShowContent() != null  && hasFilter) {
            // The user preference decides whether the action shows a text label or only an icon.
            // The confirm button below follows the same rule.
            if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
                titlebar.setAction1WithTitle("a00_01_yc_xs", "筛选", this);
            } else {
                titlebar.setAction1("a00_01_yc_xs", this);
            }
        }

        if (isNewHandWork) {
            // The helper is bound to this activity before the operation buttons load, because
            // onSelectOpera later delegates to it.
            RelevanceHandWorkHelper.get().initActivity(this);
            operationView.loadView(OperaBtnProvider.getInstance().getButtons(),this);
            operationView.setVisibility(View.VISIBLE);
        }

        if (canSelect) {
            if (isMult) {
                //只有多选并且未传入已选数据时才有确认按钮
                if (dataList == null || dataList.size() <= 0) {
                    if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
                        titlebar.setAction2WithTitle("a00_01_yc_qd", "确认", this);
                    } else {
                        titlebar.setAction2("a00_01_yc_qd", this);
                    }
                }
            }

            if (isMult) {
                // Inflation is skipped when bottonLayout already has children, so the footer is
                // attached at most once. allSelected is reset so the icon starts unchecked.
                if (bottonLayout.getChildCount() <= 0) {
                    View view = LayoutInflater.from(this).inflate(R.layout.view_relevance_look_allselect_layout, bottonLayout);
                    bottonLayout.setGravity(Gravity.BOTTOM);
                    allSelectLayout = view.findViewById(R.id.relevance_look_allselect_layout);
                    allSelectCheckIv = view.findViewById(R.id.relevance_list_item_check_iv);
                    selectCountTv = view.findViewById(R.id.tv_select_count);
                    allSelected = false;
                    allSelectCheckIv.setBackgroundResource(R.mipmap.a00_04_duox1);
                    allSelectLayout.setOnClickListener(this);
                }
            }
        }
        // This runs last in initView because it needs stopLayout and fieldBean.
        initListCondition();
    }

    private void initListCondition() {
        listCondition = new RelevanceListCondition(stopLayout);
        listCondition.initParam(fieldBean.getRelationData(), fieldBean.getShowContent(), new RelevanceListCondition.IDelegate() {
            @Override
            public void refreshData() {
                // Resetting to page 1 makes handlePage clear the old rows before it adds the
                // filtered results.
                pageNo = 1;
                getData();
            }
        });
    }

    @Override
    protected void getData() {
        // Pull-to-refresh and load-more have their own indicators, so the blocking dialog is shown
        // only for other loads.
        if (!isRefreshIng && !isLoadMoreIng) {
            showLoadDialog(LoadDialogType.LOAD);
        }

        Observable observable = null;
        // Relation type "2" or "5", or a basic detail manager, uses the report queries. Within
        // that case, a non-addable RELEVANCE field fetches the rows already linked to the current
        // data id, and anything else runs a general search with search text, filter JSON,
        // commParams and relationData.
        if ("2".equals(fieldBean.getRelationType()) || "5".equals(fieldBean.getRelationType()) || ModelRelevanceDetailManager.get().isBasic()) {
            if(!fieldBean.isRelationAdd() && FieldType.RELEVANCE.getmCode().equals(fieldBean.getFieldType())){
                observable = ApiManager.getReportService().queryRelationDataPage(controlTempId,fieldBean.getField(), ModelRelevanceDetailManager.get().getDataId(),
                        pageNo + "", "10");
            }else {
                observable = ApiManager.getReportService().queryNewRelationDataList(buildSearchJson(), listCondition.getFilterFieldJson(), commParams,
                        null, "4", "1",  fieldBean.getRelationData(), pageNo + "", "10");
            }

        } else if ("4".equals(fieldBean.getRelationType())) {
            // For relation type "4", the area object code is selAreaField when selAreaType is "2",
            // selAreaParentField when it is "3", and null otherwise.
            String objectCode = null;
            if ("2".equals(fieldBean.getSelAreaType())) {
                objectCode = fieldBean.getSelAreaField();
            } else if ("3".equals(fieldBean.getSelAreaType())) {
                objectCode = fieldBean.getSelAreaParentField();
            }
            observable = ApiManager.getReportService().querySubDataListByArea("1", objectCode, null, null, fieldBean.getField(),
                    controlTempId,controlVersion, buildSearchJson(), listCondition.getFilterFieldJson(), commParams, pageNo + "", "10");
        }

        // Every query asks for pages of 10 and passes pageNo as a string.
        observable.compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<CommBasePage<List<Map<String,Object>>>>() {
                    @Override
                    public void onSuccess(CommBasePage<List<Map<String, Object>>> result) {
                        handlePage(result);
                    }

                    public void handlePage(CommBasePage<List<Map<String, Object>>> result){
                        // A first page replaces content: the main list is cleared, and in search
                        // mode (curType 2) the search list is cleared too.
                        if (pageNo == 1) {
                            if (mData != null) {
                                mData.clear();
                            }

                            if (curType == 2 && mSearchData != null) {
                                mSearchData.clear();
                            }
                        }
                        if (result != null) {
                            // Statistics are rendered before the rows, so the footer can be
                            // inflated here even in single-select mode.
                            showStatistics(result);

                            // Rows are marked before they reach the adapter, so the holders draw
                            // the correct check state on first bind.
                            markSelectedItems(result.getRecords());
                            processDataAndLayout(result.getRecords());

                            // The count is rebuilt after every page, so appended rows update the
                            // counter and the all-selected state.
                            if(isMult) {
                                updateSelectCount();
                            }

                            // Visibility follows only the latest page, so an empty load-more page
                            // hides the footer even when earlier rows are shown.
                            if (result.getRecords() == null || result.getRecords().size() <= 0) {
                                bottonLayout.setVisibility(View.GONE);
                            }else {
                                bottonLayout.setVisibility(View.VISIBLE);
                            }
                        }else {
                            // A null page does not go through processDataAndLayout, so the refresh
                            // and load-more indicators are stopped here instead.
                            finishRefresh();
                            finishLoadMore();
                            if (mData == null || mData.size() <= 0) {
                                bottonLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String failedMsg) {
                         // The error code goes to the base layout handling. The footer is hidden
                         // only if no rows were loaded earlier.
                         processDataAndLayout(code);
                         if (mData == null || mData.size() <= 0) {
                             bottonLayout.setVisibility(View.GONE);
                         }

                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        processDataAndLayout(code);
                        if (mData == null || mData.size() <= 0) {
                            bottonLayout.setVisibility(View.GONE);
                        }

                    }
                },2));
    }



    /**
     * Fetches column definitions for relationData, stores them as fieldBean's show header, and
     * only then loads the rows. When there is no column list, a retry warning is shown and no data
     * is loaded.
     */
    public void loadObjectHeader() {
        // Cleared first so that a repeated call does not duplicate the columns.
        headerFields.clear();
        super.showLoadingDialog();
        ApiManager.getReportService().listColumns(relationData, null,"")
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<ObjectHeaderBean>() {
                    @Override
                    public void onSuccess(ObjectHeaderBean result) {
                        handleHeader(result);
                    }

                    public void handleHeader(ObjectHeaderBean result){
                        if (result != null ) {
                            if (result.isHasColList()) {
                                result.initColList();

                                headerFields.addAll(result.getColList());

                                fieldBean.setShowHeader(headerFields);

                                getData();
                            }else {
                                dataErrorView.setRetryWarn(1006);
                            }
                        }else {
                            dataErrorView.setRetryWarn(1006);
                        }
                    }

                    @Override
                    public void onFailed(int code, String failedMsg) {
                        // On failure only the dialog is closed, and neither the header nor the
                        // rows are loaded.
                        closeLoadDialog();
                    }
                    @Override
                    public void onError(int code, Throwable e) {
                        closeLoadDialog();
                    }
                },2,false));
    }


    @Override
    protected void searchChange() {
        // The base class updates its search state before the query is rebuilt from searchStr.
        super.searchChange();
        getData();
    }

    /**
     * Overwrites "isSelect" on every row, so each newly loaded row's selection is reset to whether
     * its id appears in selectId. For example, with selectId "123,45", row 45 becomes "true" and
     * row 4 becomes "false".
     */
    private void markSelectedItems(List<Map<String,Object>> datas) {
        if (datas != null && !datas.isEmpty()) {
            int len = datas.size();
            for (int i = 0; i < len; i++) {
                Map<String,Object> object = datas.get(i);
                // The id must exactly match one comma-separated entry of selectId, e.g. "123,45".
                object.put("isSelect", StrUtils.containsId(selectId, StrUtils.toStr(object.get(ModelKey.ID))) ? "true" : "false");
            }

        }
    }

    /**
     * Builds a JSON list of {nameVariable, fieldType} from the first four showContent entries. It
     * returns null when fieldBean or showContent is missing.
     */
    private String buildShowContentJson(){
        if (fieldBean != null && fieldBean.getShowContent() != null) {
            List<Map<String, Object>> showContent = fieldBean.getShowContent();
            List<Map<String, Object>> searchList3 =  new ArrayList<>();
            for (int i = 0; i < showContent.size(); i++) {
                Map<String, Object> one = showContent.get(i);

                Map<String, Object>  item = new HashMap<>();
                item.put("nameVariable", StrUtils.toStr(one.get("field")));
                item.put("fieldType", StrUtils.toStr(one.get("fieldType")));
                searchList3.add(item);

                // The break after index 3 keeps four entries (indices 0 to 3).
                if (i >=3){
                    //最多只取前四个字段
                    break;
                }
            }

            return JsonUtils.toJson(searchList3);

        }

        return null;
    }


    /**
     * Returns null when there is no search text. Otherwise the same text is searched in up to four
     * processed show columns. For example, 6 columns and "abc" give 4 entries, each with value
     * "abc".
     */
    private String buildSearchJson(){
        if (fieldBean != null && fieldBean.getShowContent() != null && !"".equals(searchStr) && searchStr != null) {
            ModelHeaderHelper helper = new ModelHeaderHelper();

            List<Map<String, Object>> showContent = helper.processShowMapList(fieldBean.getShowContent(), true);

            List<Map<String, Object>> searchList4 =  new ArrayList<>();
            // Both the loop bound and the break cap the list at four, so either check alone gives
            // the same result.
            for (int i = 0; i < (showContent.size() > 4 ? 4 : showContent.size()); i++) {
                Map<String, Object>  item = new HashMap<>();
                item.put("nameVariable", StrUtils.toStr(showContent.get(i).get("field")));
                item.put("value", searchStr);
                item.put("fieldType", StrUtils.toStr(showContent.get(i).get("fieldType")));
                searchList4.add(item);
                if (i >=3){
                    //最多只取前四个字段
                    break;
                }
            }

            return JsonUtils.toJson(searchList4);

        }

        return null;
    }

    @Override
    protected void onListItemClick(int parentPosition, int position) {
        // There are three outcomes: toggle the row in multi-select mode, return the single row and
        // close, or open its detail screen when selection is disabled.
        Map<String,Object> objectBean = getItemData(parentPosition, position);
        if (canSelect) {
            if (isMult && (dataList == null || dataList.size() <= 0)) {
                //多选且未传入已选数据时切换选中状态
                onResult(objectBean);
                return;
            }
            //标记选择项并返回结果
            for (Map<String, Object> map : getDatas()) {
                map.put("isSelect", StrUtils.toStr(map.get("id")).equals(objectBean.get("id")) ? "true" : "false");
            }

            // curType 1 is the normal list. Any other value refreshes the search list's adapter.
            if (curType == 1) {
                mAdapter.notifyDataSetChanged();
            } else {
                mSearchAdapter.notifyDataSetChanged();
            }

            if (billIntent != null) {  //单据数据返回处理
                // The bill receives the row id as field id, its "barCode" as the display value,
                // and the whole row as relevance data.
                billIntent.setFieldId(StrUtils.toStr(objectBean.get("id")));
                billIntent.setFieldValue(StrUtils.toStr(objectBean.get("barCode")));
                billIntent.setRelevanceData(objectBean);

                Intent resultIntent = new Intent();
                resultIntent.putExtra("bill_intent", billIntent);
                this.setResult(RESULT_OK, resultIntent);
            } else {  //模型数据返回处理
                List<Map<String,Object>> retL1 = new ArrayList<>();
                retL1.add(objectBean);
                // A one-element list replaces the field bean previously held in itemObj, so the
                // caller reads the pick from itemObj.
                modelIntent.setItemObj(retL1);

                Intent resultIntent = new Intent();
                resultIntent.putExtra("model_intent", modelIntent);
                this.setResult(RESULT_OK, resultIntent);
            }
            finish();
            return;
        }

		// This is reached only when canSelect is false. It opens the row as a detail view of
		// template relationData.
		BusinessModelActivity.start(this,new ModelActIntent.Builder().setTemplateId(relationData).setDataId(String.valueOf(objectBean.get("id")))
				.setModelType(ModelType.DETAIL).setSkipLook(true).build());
    }

    @Override
    protected void onMoveAction(SlideAction action, int position, int slidePosition) {

    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int parentPosition, int position) {
        return ModelRelevanceSweepHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder viewHolder, int parentPosition, int position) {
        Object[] params;
        // Holders become read-only when selection is disabled or pre-selected rows were passed in.
        // Only then is a tapped id routed to the detail list through the manager.
        boolean hasSelectedData = dataList != null && dataList.size() > 0;
        if (!canSelect  || (dataList != null && dataList.size() > 0)) {
            if (viewHolder instanceof ModelRelevanceSweepHolder) {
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
            // The params are, in order: row, fieldBean, hasSelectedData, selectable flag, this
            // activity as the ObjectCallback whose onResult toggles selection, and the MODEL
            // relevance code.
            params = new Object[]{getItemData(parentPosition, position), fieldBean, hasSelectedData, false, this, ModelRelevanceType.MODEL.getCode()};
        } else {
            params = new Object[]{getItemData(parentPosition, position), fieldBean, hasSelectedData, true, this, ModelRelevanceType.MODEL.getCode()};
        }

        viewHolder.refreshView(params);
    }

    @Override
    public void onResult(Object object) {
        if(object != null){
            Map<String,Object> objectBean = (Map<String,Object>) object;
            StrUtils.toStr(objectBean.get("enable"));
            StrUtils.toStr(objectBean.get("billStatus"));

            // Any value other than "true", including a missing one, becomes "true", so a row never
            // marked before is selected on its first toggle.
            objectBean.put("isSelect", "true".equals(objectBean.get("isSelect")) ? "false" : "true");

            if (curType == 1) {
                mAdapter.notifyDataSetChanged();
            } else {
                mSearchAdapter.notifyDataSetChanged();
            }

            // Recounting after every toggle keeps allSelected in step, so the select-all control
            // flips correctly.
            updateSelectCount();
        }
    }

    /**
     * Counts the rows marked "true". allSelected is set only when every row is marked: 10 of 10
     * sets it, 9 of 10 clears it. With an empty list nothing changes, and the counter keeps its
     * old text.
     */
    private void updateSelectCount() {
        if(getDatas() != null && getDatas().size() > 0){
            int count = 0;
            for (Map<String,Object> map : getDatas()) {
                if("true".equals(map.get("isSelect"))){
                    count++;
                }
            }

            if(count == getDatas().size()){
                allSelected = true;
            }else{
                allSelected = false;
            }

            showSelectCount(count + "");
        }
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.relevance_look_allselect_layout:
                //全选，不选
                if (allSelected) {
                    deselectAll();
                } else {
                    selectAll();
                }

                if (curType == 1) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mSearchAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.base_title_action_layout1:
                // The filter result comes back through onActivityResult and is passed to
                // listCondition.
                ModelListFilterActivity.startForResult(this, listCondition.getFilterList(), false, null, fieldBean.getRelationData(), 6027);
                break;
            case R.id.base_title_action_layout2:
                List<Map<String,Object>> retList = new ArrayList<>();
                // Only rows of the list currently shown are collected, so rows marked in the other
                // list are not returned.
                if (curType == 1) {
                    if (mData != null && !mData.isEmpty()) {
                        for (Map<String, Object> map : mData) {
                            if ("true".equals(map.get("isSelect"))) {
                                retList.add(map);
                            }
                        }
                    }
                } else {
                    if (mSearchData != null && !mSearchData.isEmpty()) {
                        for (Map<String, Object> map : mSearchData) {
                            if ("true".equals(map.get("isSelect"))) {
                                retList.add(map);
                            }
                        }
                    }
                }

                // With nothing selected a toast is shown and the screen stays open.
                if (retList.size() <= 0) {
                    ToastUtils.show("请至少选择一条");
                    return;
                }
                modelIntent.setItemObj(retList);

                // With no earlier selection the rows are returned at once. Otherwise the dialog
                // records replace (sure) or add (cancel) as the processing type, and both answers
                // return the rows.
                if (TextUtils.isEmpty(selectId)) {
                    returnResult();
                } else {
                    final ModelRelevanceDialog dialog = new ModelRelevanceDialog(this);
                    dialog.show();
                    dialog.setContentText("已选择【" + retList.size() + "】项数据");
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
            default:
                break;
        }
    }

    /**
     * Sends modelIntent with the itemObj set by the caller and closes the screen.
     */
    private void returnResult(){
        Intent resultIntent = new Intent();
        resultIntent.putExtra("model_intent", modelIntent);
        this.setResult(RESULT_OK, resultIntent);
        this.finish();
    }

    /**
     * Both views are null-checked because the footer may have been inflated only for statistics.
     * The count is padded with a space on each side.
     */
    private void showSelectCount(String count) {
        if (allSelectCheckIv != null) {
            allSelectCheckIv.setBackgroundResource(allSelected ? R.mipmap.a00_04_duox2 : R.mipmap.a00_04_duox1);
        }

        if (selectCountTv != null) {
            selectCountTv.setText(" " + count + " ");
        }
    }

    /**
     * deselectAll and selectAll set the icon and the rows directly, and they do not go through
     * updateSelectCount.
     */
    private void deselectAll() {
        allSelected = false;
        allSelectCheckIv.setBackgroundResource(R.mipmap.a00_04_duox1);
        setAllItemsSelect("false");
        showSelectCount("0");
    }

    private void selectAll() {
        allSelected = true;
        allSelectCheckIv.setBackgroundResource(R.mipmap.a00_04_duox2);
        setAllItemsSelect("true");
        // The count shown is the full size of getDatas(), because every row was just marked.
        showSelectCount(getDatas().size() + "");
    }

    /**
     * Writes the flag only to the list selected by curType, the same list that onClick refreshes.
     */
    private void setAllItemsSelect(String value) {
        if (curType == 1) {
            if (mData != null && mData.size() > 0) {
                for (Map<String,Object> item : mData) {
                    item.put("isSelect", value);
                }
            }
        } else {
            if (mSearchData != null && mSearchData.size() > 0) {
                for (Map<String,Object> item : mSearchData) {
                    item.put("isSelect", value);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 6028 reloads the list. Every other result, including the 6027 filter
        // screen, goes to listCondition.
        if (requestCode == 6028) {
            reLoadData();
        }else{
           listCondition.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSelectOpera(OperaBtnBean operaBtnBean) {
        // Every operation button does the same thing, because the chosen button is ignored and the
        // helper starts a new hand-made record.
        RelevanceHandWorkHelper.get().newHandWork();
    }

    /**
     * When no footer exists yet, which happens in single-select mode, the footer is inflated but
     * its select-all row is hidden, so only statistics show. allSelectLayout becomes non-null, so
     * a later call does not inflate it again.
     */
    private void showStatistics(CommBasePage<List<Map<String,Object>>> data) {
        if(data.hasStatistics()) {
            if (allSelectLayout == null) {
                View view = LayoutInflater.from(ModeRelevanceModeListActivity.this).inflate(R.layout.view_relevance_look_allselect_layout, bottonLayout);
                bottonLayout.setGravity(Gravity.BOTTOM);
                allSelectLayout = view.findViewById(R.id.relevance_look_allselect_layout);
                allSelectLayout.setVisibility(View.GONE);
            }

            if (statisticsTools == null) {
                statisticsTools = new RefStatisticsTools(ModeRelevanceModeListActivity.this, bottonLayout);
            }

            statisticsTools.initStatistics(data);
        }
    }

}
