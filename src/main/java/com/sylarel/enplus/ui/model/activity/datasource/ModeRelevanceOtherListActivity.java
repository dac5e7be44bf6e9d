/*
 * Shows a paged list of related records for one relation field and returns the user's choice to
 * the caller as an activity result. onCreate reads the options from the ModelIntent extra,
 * initView builds the title actions and the multi-select bar, and getData fetches pages of ten
 * whose rows are flagged from selectId before they reach the list. Selection is kept as an
 * "isSelect" string inside each row map. Single selection returns at once through a BillIntent or
 * the ModelIntent. Multi selection is toggled row by row or through select-all, and is sent back
 * by the confirm action.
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
import com.sylarel.enplus.ui.bill.bean.BillIntent;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.bean.CommBasePage;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.activity.ModelListFilterActivity;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.bean.ObjectHeaderBean;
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
 *  关联数据查看与选择列表
 */

public class ModeRelevanceOtherListActivity extends BaseListActivity<Map<String, Object>> implements View.OnClickListener, ObjectCallback {

    /**
     * Read from the intent's item map when present; relationData is also the table passed to the
     * column request in loadObjectHeader.
     */
    private String relationRange;
    private String relationData;

    /**模型关系意图*/
    private ModelIntent modelIntent;
    /**关联字段*/
    private ModelFieldBean modelFieldBean;

    /**是否多选*/
    private boolean isMult = false;
    /**
     * True only while every row of the current list carries "isSelect" equal to "true"; it decides
     * whether the select-all click selects or clears.
     */
    private boolean allSelected = false;
    /**
     * When false, row clicks do nothing and the rows are drawn without their selectable flag.
     */
    private boolean canSelect = true;
    /**
     * Rows supplied by the caller; when non-empty, the list works in view mode: no confirm action,
     * rows open their detail, and clicks take the single-return path.
     */
    private List<Map<String,Object>> dataList;
    /**选中的id*/
    private String selectId;
    /** 筛选条件栏是否显示 */
    private boolean hasFilter = true;

    /**
     * These bar views exist only after initView inflates the select-all bar in multi mode, so code
     * that may run without it checks them for null.
     */
    private ImageView allSelectIv;
    private TextView selectCountTv;
    private LinearLayout allSelectLayout;

    /**
     * Holds the filter panel state; its field JSON goes into every page request, and it is rebuilt
     * on each initView.
     */
    private RelevanceListCondition filterCondition;

    private BillIntent billIntent;
    /**
     * Passed through unchanged as the comm_params argument of the data query.
     */
    private String commParams;
    /** 模型字段表头 */
    private List<ObjectFieldBean> headerFields = new ArrayList<>();
    /**
     * Created on the first page that carries statistics and then re-initialised for each such
     * page.
     */
    RefStatisticsTools refStatisticsTools;

    /**
     * Copies the caller's options into fields before BaseListActivity.onCreate runs, so they are
     * already set when the base class starts. The boolean casts unbox, so those map values must be
     * Booleans.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().hasExtra("intent")) {
            modelIntent = (ModelIntent) getIntent().getSerializableExtra("intent");
            modelFieldBean = (ModelFieldBean) modelIntent.getItemObj();
            if(modelIntent.isItemMapKey("selectId")) {//已经选择的id
                selectId = (String) modelIntent.getItemMapValue("selectId");
            }
            if(modelIntent.isItemMapKey("relationData")) {
                relationData = (String) modelIntent.getItemMapValue("relationData");
            }
            if(modelIntent.isItemMapKey("relationRange")) {
                relationRange = (String) modelIntent.getItemMapValue("relationRange");
            }
            if (modelIntent.isItemMapKey("bintent")) {
                billIntent = (BillIntent) modelIntent.getItemMapValue("bintent");
            }
            if (modelIntent.isItemMapKey("data")) {
                dataList = (List<Map<String, Object>>) modelIntent.getItemMapValue("data");
            }
            if (modelIntent.isItemMapKey("isMult")) {
                isMult = (boolean) modelIntent.getItemMapValue("isMult");
            }
            if (modelIntent.isItemMapKey("canSelect")) {
                canSelect = (boolean) modelIntent.getItemMapValue("canSelect");
            }
            if (modelIntent.isItemMapKey("hasFilter")) {
                hasFilter = (boolean) modelIntent.getItemMapValue("hasFilter");
            }
            if(modelIntent.isItemMapKey("comm_params")) {
                commParams = StrUtils.asString(modelIntent.getItemMapValue("comm_params"));
            }
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets up the title bar and the bottom bar from the options read in onCreate, then builds the
     * filter condition.
     */
    @Override
    public void initView() {
        super.initView();
        // Only the presence of the "title" key matters; its value is never read.
        if(modelIntent.isItemMapKey("title")) {
            titlebar.setMainTitle("关联查看");
        }else {
            titlebar.setMainTitle(modelFieldBean.getAppFieldName());
        }
        contentLv.setDividerHeight(0);
        searchLv.setDividerHeight(0);
        // The filter action needs the field's showContent, because the filter condition is built
        // from it.
        if(modelFieldBean != null && modelFieldBean.getShowContent() != null && hasFilter) {
            if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
                titlebar.setAction1WithTitle("a00_01_yc_xs", "筛选", this);
            }else {
                titlebar.setAction1("a00_01_yc_xs", this);
            }
        }
        if(canSelect) {
            // Confirm is offered only for multi selection with no preset rows, which is the same
            // case in which a row click toggles instead of returning.
            if(isMult && (dataList == null || dataList.size() <= 0)) {
                if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
                    titlebar.setAction2WithTitle("a00_01_yc_qd", "确认", this);
                }else {
                    titlebar.setAction2("a00_01_yc_qd", this);
                }
            }
            // The child count check stops a second copy of the bar from being inflated if initView
            // runs again.
            if(isMult && bottonLayout.getChildCount() <= 0) {
                View bottomView = LayoutInflater.from(this).inflate(R.layout.view_relevance_look_allselect_layout, bottonLayout);
                bottonLayout.setGravity(Gravity.BOTTOM);
                allSelectLayout = bottomView.findViewById(R.id.relevance_look_allselect_layout);
                allSelectIv = bottomView.findViewById(R.id.relevance_list_item_check_iv);
                selectCountTv = bottomView.findViewById(R.id.tv_select_count);
                allSelected = false;
                allSelectIv.setBackgroundResource(R.mipmap.a00_04_duox1);
                allSelectLayout.setOnClickListener(this);
            }
        }
        initFilterCondition();
    }

    /**
     * Builds the filter panel inside stopLayout. When filters change, its delegate resets pageNo
     * to 1 before fetching, so the filtered result replaces the list rather than being appended.
     */
    private void initFilterCondition() {
        filterCondition = new RelevanceListCondition(stopLayout);
        filterCondition.initParam(modelFieldBean.getRelationData(), modelFieldBean.getShowContent(), new RelevanceListCondition.IDelegate() {
            @Override
            public void refreshData() {
                pageNo = 1;
                getData();
            }
        });
    }


    /**
     * Requests one page of ten rows for the relation table, with the search JSON, filter JSON and
     * comm_params. Page 1 clears the existing data first. Each successful page is then passed
     * through statistics, selection marking and layout in that order.
     */
    @Override
    protected void getData() {
        // A pull-to-refresh or load-more already shows its own progress, so the load dialog is
        // shown only for other fetches.
        if (!isRefreshIng && !isLoadMoreIng) {
            showLoadDialog(LoadDialogType.LOAD);
        }

        ApiManager.getReportService().queryNewRelationDataList(buildSearchJson(), filterCondition.getFilterFieldJson(), commParams, null, "5", "1", modelFieldBean.getRelationData(), String.valueOf(pageNo), "10" )
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<CommBasePage<List<Map<String, Object>>>>() {
                    @Override
                    public void onSuccess(CommBasePage<List<Map<String, Object>>> page) {

                        // Clearing on page 1 makes a refresh or a new filter replace the rows. The
                        // search list is cleared as well only while the search view is active.
                        if (pageNo == 1) {
                            if (mData != null) {
                                mData.clear();
                            }
                            if (curType == 2) {//搜索数据
                                if (mSearchData != null) {
                                    mSearchData.clear();
                                }
                            }
                        }
                        if(page != null) {

                            //更新统计数据
                            updateStatistics(page);

                            // Flags must be set before processDataAndLayout hands the rows to the
                            // list, or the first draw would show them unselected.
                            markSelectedItems(page.getRecords());
                            processDataAndLayout(page.getRecords());

                            // The selected count and the select-all icon are recomputed after
                            // every page, so rows added by later pages are counted too.
                            if(isMult) {
                                updateSelectedState();
                            }
                            // Visibility follows only this page's records, so an empty later page
                            // hides the bar.
                            if(page.getRecords() != null && page.getRecords().size() > 0) {
                                bottonLayout.setVisibility(View.VISIBLE);
                            }else{
                                bottonLayout.setVisibility(View.GONE);
                            }
                        }else{
                            // A null page carries no rows; both refresh states are ended, and the
                            // bar stays visible only if earlier rows remain.
                            finishRefresh();
                            finishLoadMore();
                            if (mData != null && mData.size() > 0) {
                                //有数据
                            } else {
                                bottonLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String msg) {
                        // The error code is handed to the base layout handling; the bar is hidden
                        // only when there are no rows at all.
                        processDataAndLayout(errCode);
                        if (mData != null && mData.size() > 0) {
                            //有数据
                        } else {
                            bottonLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(int code, Throwable error) {
                        processDataAndLayout(code);
                        if (mData != null && mData.size() > 0) {
                            //有数据
                        } else {
                            bottonLayout.setVisibility(View.GONE);
                        }
                    }
                }, 2));
    }


    /**
     * 加载头部
     */
    public void loadObjectHeader() {
        // Fetches the column list for relationData, stores it as the field's show header, and only
        // then loads data, so the rows are drawn with those columns. A response without columns
        // leaves the retry view with warning 1006 and no data request.
        headerFields.clear();
        showLoadingDialog();
        ApiManager.getReportService().listColumns(relationData, null, "").compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<ObjectHeaderBean>() {
                    @Override
                    public void onSuccess(ObjectHeaderBean bean) {
                        if (bean != null) {
                            if (bean.isHasColList()) {
                                bean.initColList();
                                headerFields.addAll(bean.getColList());

                                modelFieldBean.setShowHeader(headerFields);

                                // The early return keeps a successful load from falling through to
                                // the retry warning below.
                                getData();
                                return;
                            }
                        }
                        dataErrorView.setRetryWarn(1006);
                    }

                    @Override
                    public void onFailed(int errCode, String msg) {
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(int code, Throwable error) {
                        closeLoadDialog();
                    }
                }, 2, false));
    }

    /**
     * Runs the base search handling first, then fetches with the new searchStr; buildSearchJson
     * picks the text up.
     */
    @Override
    protected void searchChange() {
        super.searchChange();
        getData();
    }

    /**
     * 标记已经选择的项
     * @param data
     */
    private void markSelectedItems(List<Map<String, Object>> data){
        // A null or empty page is left untouched.
        if(data == null || data.isEmpty()){
            return;
        }
        int len = data.size();
        for(int i=0; i<len; i++){
            Map<String, Object> map = data.get(i);
            // An item counts as already chosen when its id exactly matches one comma-separated
            // entry of selectId; an empty or null selectId marks every item "false". The flag is stored as the string
            // "true" or "false", not as a Boolean, and every other check compares against the
            // string.
            map.put("isSelect", StrUtils.containsId(selectId, getItemId(map))?"true":"false");
        }
    }


    /**
     * Turns up to the first four showContent entries into nameVariable/fieldType pairs. The break
     * runs after adding index 3, so six entries give four pairs. It returns null when there is no
     * show content.
     */
    private String buildShowContentJson() {
        if (modelFieldBean != null && modelFieldBean.getShowContent() != null) {
            List<Map<String, Object>> show = modelFieldBean.getShowContent();
            List<Map<String, Object>> fields = new ArrayList<>();
            for (int i = 0; i < show.size(); i++) {
                Map<String, Object> field = show.get(i);
                Map<String, Object> map = new HashMap<>();
                map.put("nameVariable", StrUtils.asString(field.get("field")));
                map.put("fieldType", StrUtils.asString(field.get("fieldType")));
                fields.add(map);
                if (i >= 3) {
                    break;
                }
            }
            return JsonUtils.toJson(fields);
        }
        return null;
    }


    /**
     * Builds the search JSON from the processed show columns, one entry per column carrying the
     * same search text. At most four columns are used: with 2 columns and text "abc" it gives two
     * entries whose value is "abc", and with 7 columns it gives four. It returns null when the
     * text is null or empty, so no search criteria are sent.
     */
    private String buildSearchJson() {
        if (modelFieldBean != null && modelFieldBean.getShowContent() != null && !"".equals(searchStr) && searchStr != null) {
            List<Map<String, Object>> showContent = new ModelHeaderHelper().processShowMapList(modelFieldBean.getShowContent(), true);
            List<Map<String, Object>> fields = new ArrayList<>();
            int len = 4;
            if(showContent.size() <= 4){
                len = showContent.size();
            }
            for(int i=0; i<len; i++){
                Map<String, Object> map = new HashMap<>();
                map.put("nameVariable", StrUtils.asString(showContent.get(i).get("field")));
                map.put("value", searchStr);
                map.put("fieldType", StrUtils.asString(showContent.get(i).get("fieldType")));
                fields.add(map);
                if (i >= 3) {
                    break;
                }
            }
            return JsonUtils.toJson(fields);
        }
        return null;
    }

    @Override
    protected void onMoveAction(SlideAction action, int section, int position) {

    }

    /**
     * With multi selection and no preset rows, a click only toggles the row. Otherwise it marks
     * the row as the only selected one, sets the result and closes. With canSelect false, nothing
     * happens.
     */
    @Override
    protected void onListItemClick(int section, int position) {
        Map<String, Object> item = (Map<String, Object>) getItemData(section, position);
        if(canSelect){
            if(isMult && (dataList == null || dataList.size() <= 0)){
                onResult(item);
            }else{
                // Rows are matched by getItemId, so every row sharing the clicked id is flagged
                // "true" and all others "false".
                for(Map<String, Object> map:getDatas()){
                    if(getItemId(map).equals(getItemId(item))){
                        map.put("isSelect", "true");
                    }else{
                        map.put("isSelect", "false");
                    }
                }
                if(curType == 1) {
                    mAdapter.notifyDataSetChanged();
                }else {
                    mSearchAdapter.notifyDataSetChanged();
                }
                // A BillIntent from the caller takes priority: it receives the id, the row's
                // barCode as the value, and the whole row. Otherwise the ModelIntent returns a
                // one-item list.
                if(billIntent != null) {//返回billIntent
                    billIntent.setFieldId(getItemId(item));
                    billIntent.setFieldValue(StrUtils.asString(item.get("barCode")));
                    billIntent.setRelevanceData(item);
                    Intent intent = new Intent();
                    intent.putExtra("bill_intent", billIntent);
                    setResult(RESULT_OK, intent);
                }else {//返回modelIntent
                    List<Map<String, Object>> list = new ArrayList<>();
                    list.add(item);
                    modelIntent.setItemObj(list);
                    Intent intent = new Intent();
                    intent.putExtra("model_intent", modelIntent);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        }
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int section, int position) {
        return ModelRelevanceSweepHolder.class;
    }

    /**
     * Passes the holder a positional array: the row, the field bean, whether preset rows exist,
     * whether the row is selectable, this activity as the result callback, and the relevance type
     * code. The holder must be a ModelRelevanceSweepHolder, which getItemViewHolder always
     * supplies.
     */
    @Override
    protected void refreshItemView(SweepViewHolder holder, int section, int position) {
        boolean hasSelectedData = dataList != null && dataList.size()>0;
        Object[] objs;
        // Rows are selectable only when no preset rows were given and selection is allowed. In the
        // other branch the holder is set to open the detail list for a tapped id instead.
        if ((dataList == null || dataList.size() <= 0) && canSelect) {
            objs = new Object[]{getItemData(section, position), modelFieldBean, hasSelectedData, true, this,ModelRelevanceType.CLOCKING_IN.getCode()};
        } else {
            if (holder instanceof ModelRelevanceSweepHolder) {
                ModelRelevanceSweepHolder itemHolder = (ModelRelevanceSweepHolder) holder;
                itemHolder.setIdSelectListener(new ModelRelevanceSweepHolder.IdSelectCallback() {
                    @Override
                    public void onIdSelected(String id) {
                        ModelRelevanceDetailManager.get().skipDetailListActivity(id);
                    }
                });
                itemHolder.setRelevanceType(modelFieldBean.getShowListStyle());
                itemHolder.setDetailSplitEnabled(true);
            }
            objs = new Object[]{getItemData(section, position), modelFieldBean, hasSelectedData, false, this,ModelRelevanceType.CLOCKING_IN.getCode()};
        }
        holder.refreshView(objs);
    }


    /**
     * Callback from the row holder, and also called directly by onListItemClick in multi mode; it
     * flips the row's flag and refreshes the count.
     */
    @Override
    public void onResult(Object obj) {
        if (obj != null) {
            Map<String, Object> result = (Map<String, Object>) obj;
            StrUtils.asString(result.get("enable"));
            StrUtils.asString(result.get("billStatus"));
            // A missing or non-"true" flag counts as unselected and becomes "true". A "true" flag
            // becomes "false".
            result.put("isSelect", "true".equals(result.get("isSelect")) ? "false" : "true");
            // curType 1 is the normal list and any other value is the search list, so only the
            // adapter on screen is refreshed.
            if(curType == 1) {
                mAdapter.notifyDataSetChanged();
            }else {
                mSearchAdapter.notifyDataSetChanged();
            }
            updateSelectedState();
        }
    }


    /**
     * 更新选中状态，包括全选按钮、显示选中（已选）数量
     */
    private void updateSelectedState(){
        // Counts the "true" flags and marks select-all only when the count equals the row count.
        // For example, 10 rows with 9 flagged give allSelected false and the text " 9 ". An empty
        // list leaves the bar as it was.
        if(getDatas() != null && getDatas().size() > 0) {
            int count = 0;
            for (Map<String, Object> stringStringMap : getDatas()) {
                Map<String, Object> map = stringStringMap;
                if ("true".equals(map.get("isSelect"))) {
                    count++;
                }
            }
            if (count == getDatas().size()) { // 全都选中
                allSelected = true;
            } else {
                allSelected = false;
            }
            updateSelectCount(count + "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_action_layout1://筛选
                // Results from this request code come back through onActivityResult into
                // filterCondition.
                ModelListFilterActivity.startForResult(this, filterCondition.getFilterList(), false, null, modelFieldBean.getRelationData(), 6027);
                break;
            case R.id.base_title_action_layout2://确认
                // Only the list on screen is read, so rows flagged in the other list are not
                // returned.
                List<Map<String, Object>> selected = new ArrayList<>();
                if(curType == 1) {
                    if(mData != null && !mData.isEmpty()) {
                        for (Map<String, Object> map : mData) {
                            if ("true".equals(map.get("isSelect"))) {
                                selected.add(map);
                            }
                        }
                    }
                }else {
                    if(mSearchData != null && !mSearchData.isEmpty()) {
                        for (Map<String, Object> map : mSearchData) {
                            if ("true".equals(map.get("isSelect"))) {
                                selected.add(map);
                            }
                        }
                    }
                }
                if(selected.size() > 0) {
                    modelIntent.setItemObj(selected);
                    // With no earlier selection the rows are returned directly. Otherwise the
                    // dialog's confirm sends them as a replacement and its cancel as an addition,
                    // and both then return.
                    if(TextUtils.isEmpty(selectId)) {
                        returnModelIntent();
                    }else {
                        ModelRelevanceDialog dialog = new ModelRelevanceDialog(this);
                        dialog.show();
                        dialog.setContentText("已选择【" + selected.size() + "】项数据");
                        dialog.setListener(new ModelRelevanceDialog.DialogActionListener() {
                            @Override
                            public void onSureClick() {
                                modelIntent.putItemMap(ModelKey.DETAIL_REF_PROCESS_TYPE, ModelKey.DETAIL_REF_TYPE_REPLACE);
                                returnModelIntent();
                            }

                            @Override
                            public void onCancelClick() {
                                modelIntent.putItemMap(ModelKey.DETAIL_REF_PROCESS_TYPE, ModelKey.DETAIL_REF_TYPE_ADD);
                                returnModelIntent();
                            }
                        });
                    }
                }else {
                    ToastUtils.showToast("请至少选择一条");
                }
                break;
            // Clicks arrive here only from the bar inflated in initView, the only place that sets
            // this listener, so allSelectIv is set by then.
            case R.id.relevance_look_allselect_layout://全选
                if (allSelected) {
                    deselectAll();
                } else {
                    selectAll();
                }
                if(curType == 1) {
                    mAdapter.notifyDataSetChanged();
                }else {
                    mSearchAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The result must be set before finish so that the caller receives it.
     */
    private void returnModelIntent() {
        Intent intent = new Intent();
        intent.putExtra("model_intent", modelIntent);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Refreshes the select-all icon from allSelected and shows the count padded with spaces. It
     * does nothing where the bar views were never inflated.
     */
    private void updateSelectCount(String count) {
        if(allSelectIv != null) {
            allSelectIv.setBackgroundResource(allSelected ? R.mipmap.a00_04_duox2 : R.mipmap.a00_04_duox1);
        }
        if(selectCountTv != null) {
            selectCountTv.setText(" " + count + " ");
        }
    }
    private void deselectAll() {
        allSelected = false;
        allSelectIv.setBackgroundResource(R.mipmap.a00_04_duox1);
        setAllItemsSelected("false");
        updateSelectCount("0");
    }

    /**
     * The displayed count is the size of getDatas(), not a recount of the flags.
     */
    private void selectAll() {
        allSelected = true;
        allSelectIv.setBackgroundResource(R.mipmap.a00_04_duox2);
        setAllItemsSelected("true");
        updateSelectCount(getDatas().size()+"");
    }

    /**
     * 设置当前数据列表全选状态
     */
    private void setAllItemsSelected(String flag){
        if(curType == 1) {
            if(mData != null && mData.size() > 0) {
                for (Map<String, Object> map : mData) {
                    map.put("isSelect", flag);
                }
            }
        }else {
            if(mSearchData != null && mSearchData.size() > 0) {
                for (Map<String, Object> map : mSearchData) {
                    map.put("isSelect", flag);
                }
            }
        }
    }


    /**
     * Uses the ModelKey.ID value, and falls back to the "ID" key only when that value is empty, so
     * rows keyed either way can be matched.
     */
    private String getItemId(Map<String, Object> itemData){
        String id =  StrUtils.asString(itemData.get(ModelKey.ID));
        if(TextUtils.isEmpty(id)){
            id = StrUtils.asString(itemData.get("ID"));
        }
        return id;
    }

    /**
     * Every result is forwarded to the filter condition, which handles the filter screen's reply.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        filterCondition.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Applies only to pages that report statistics. If the select-all bar was never inflated, as
     * in single mode, it inflates the layout only to host the statistics and hides the select-all
     * part. The statistics helper is created once and refilled from each page.
     */
    private void updateStatistics(CommBasePage<List<Map<String, Object>>> data) {
        if (data.hasStatistics()) {
            if (allSelectLayout == null) {
                View bottomView = LayoutInflater.from(this).inflate(R.layout.view_relevance_look_allselect_layout, bottonLayout);
                allSelectLayout = bottomView.findViewById(R.id.relevance_look_allselect_layout);
                bottonLayout.setGravity(Gravity.BOTTOM);
                allSelectLayout.setVisibility(View.GONE);
            }
            if (refStatisticsTools == null) {
                refStatisticsTools = new RefStatisticsTools(this, bottonLayout);
            }
            refStatisticsTools.initStatistics(data);
        }
    }
}
