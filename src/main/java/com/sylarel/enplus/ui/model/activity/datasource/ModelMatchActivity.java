/*
 * Lets the user pick one or several related records for a linked field, either from rows the
 * caller passes in or from pages fetched from the report service. onCreate reads the launch extras
 * before the base onCreate, so fieldBean, isMultiple, dataList and the other options are already
 * set when initView builds the title actions and the bottom select-all bar. getData fills the
 * list, and markSelectState tags each fetched row with an "isSelect" string. Row taps, holder
 * callbacks, select-all and the confirm action all read and rewrite that tag. The result goes back
 * as the same ModelIntent under "model_intent", carrying either a one-row list built from the
 * first four display fields or every row tagged "true".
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
 * @desc 搜索相关单据
 */
public class ModelMatchActivity extends BaseListActivity<Map<String, Object>>
        implements View.OnClickListener, ObjectCallback {

    /**
     * Launch payload that is also sent back as the result: setItemObj and putItemMap rewrite it
     * just before it is returned, so its field bean is replaced by the selection.
     */
    private ModelIntent intent;
    private ModelFieldBean fieldBean; //关联字段bean
    /**
     * Ids already chosen by the caller, held as one string. Fetched rows whose id appears in it
     * start tagged selected, and a single-select tap on such a row is refused with a toast.
     */
    private String selectId;
    /**
     * Rows supplied by the caller. When non-empty, no request is made and they are shown as they
     * are. The confirm action is not added, and a tap takes the single-select path even when
     * isMultiple is true.
     */
    private List<Map<String, Object>> dataList;
    private boolean canSelect = true; //  是否可点击 默认true 可以
    private boolean hasFilter = true; //  是否有筛选 默认true 有
    private boolean isMultiple = false; //是否支持多选 默认false 不支持

    private RelevanceListCondition listCondition; //列表筛选的基础条件
    private String conditionStr; //关联字段条件过滤字符串
    private String commParams;  //公用参数

    //--多选使用的view
    private ImageView selectCheckIv; // 多选标签
    private LinearLayout relevanceLookLayout; // 整体底部展示布局
    private TextView selectCountTv; //多选已选的条数
    /**
     * True only when every row in the current list is tagged "true"; it decides whether a tap on
     * the bottom bar selects or clears all rows.
     */
    private boolean allSelected = false;  // 全选标志

    /**
     * Created lazily by showStatistics the first time a page reports statistics, then reused for
     * later pages.
     */
    RefStatisticsTools statisticsTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each optional key overrides its default only when present. For example, a payload
        // without "isMult" keeps single selection, and one without "hasFilter" keeps the filter
        // action.
        if (getIntent().hasExtra("intent")) {
            intent = (ModelIntent) getIntent().getSerializableExtra("intent");
            fieldBean = (ModelFieldBean) intent.getItemObj();

            if (intent.isItemMapKey("selectId")) {
                selectId = (String) intent.getItemMapValue("selectId");
            }

            if (intent.isItemMapKey("data")) {
                dataList = (List<Map<String, Object>>) intent.getItemMapValue("data");
            }

            if (intent.isItemMapKey("isMult")) {
                isMultiple = (boolean) intent.getItemMapValue("isMult");
            }

            if (intent.isItemMapKey("canSelect")) {
                canSelect = (Boolean) intent.getItemMapValue("canSelect");
            }

            if (intent.isItemMapKey("hasFilter")) {
                hasFilter = (Boolean) intent.getItemMapValue("hasFilter");
            }

            if (intent.isItemMapKey("conditionStr")) {
                conditionStr = StrUtils.toStr(intent.getItemMapValue("conditionStr"));
            }

            if (intent.isItemMapKey("comm_params")) {
                commParams = StrUtils.toStr(intent.getItemMapValue("comm_params"));
            }

        }

        // super.onCreate runs last so the fields read above are already set when the setup code
        // after it reads them.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitle(fieldBean.getAppFieldName());
        contentLv.setDividerHeight(0);//隐藏分割线
        searchLv.setDividerHeight(0);//隐藏分割线

        // The filter action appears only when display fields exist and the caller did not pass
        // hasFilter false. The user preference picks icon plus label or the icon alone.
        if (fieldBean != null && fieldBean.getShowContent() != null && hasFilter) {
            //是否显示操作的文字
            if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
                titlebar.setAction1WithTitle("a00_01_yc_xs", "筛选", this);
            } else {
                titlebar.setAction1("a00_01_yc_xs", this);
            }
        }

        //多选的是否添加确认按钮
        if (isMultiple && (dataList == null || dataList.size() <= 0)) {
            //是否显示操作的文字
            if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
                // Confirm is added only in multi-select mode over fetched rows, never when the
                // caller supplied rows.
                titlebar.setAction2WithTitle("a00_01_yc_qd", "确认", this);
            } else {
                titlebar.setAction2("a00_01_yc_qd", this);
            }
        }

        //多选情况下添加底部展示
        if (isMultiple &&  bottonLayout.getChildCount() <= 0) {
            // The bar is inflated only when bottonLayout is still empty, so a second initView call
            // does not add a second copy. If it already has children, selectCheckIv and
            // selectCountTv stay null, which updateCountText guards against.
            View relevanceLookView = LayoutInflater.from(this)
                    .inflate(R.layout.view_relevance_look_allselect_layout, bottonLayout);
            bottonLayout.setGravity(Gravity.BOTTOM);
            relevanceLookLayout = relevanceLookView.findViewById(R.id.relevance_look_allselect_layout); //底部添加布局
            selectCheckIv = relevanceLookView.findViewById(R.id.relevance_list_item_check_iv); //底部全选按钮
            selectCountTv = relevanceLookView.findViewById(R.id.tv_select_count); //底部选中条数textview
            // Starts cleared with the unchecked icon; updateSelectCount later derives the real
            // state from the loaded rows.
            allSelected = false;
            selectCheckIv.setBackgroundResource(R.mipmap.a00_04_duox1);
            relevanceLookLayout.setOnClickListener(this);
        }

        initCondition();
    }

    //初始化列表筛选的基本条件
    private void initCondition() {
        // Holds the filter conditions for the related data source. Its refresh callback resets
        // pageNo to 1, so handlePage clears the old rows and filtered results replace them instead
        // of being appended.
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
        // Caller-supplied rows skip the request and markSelectState, so their "isSelect" tags are
        // whatever the caller set.
        if (dataList != null && dataList.size() > 0) {
            processDataAndLayout(dataList);
            return;
        }

        // The blocking loader is shown only when neither a pull-to-refresh nor a load-more is in
        // progress.
        if (!isRefreshIng && !isLoadMoreIng) {
            showLoadDialog(LoadDialogType.LoadingTip.LOAD);
        }


        // Sends the keyword JSON from buildSearchParam (null without search text), the filter JSON
        // from listCondition, commParams, the field's relation data and the current pageNo as a
        // string.
        ApiManager.getReportService()
                .queryNewRelationDataList(buildSearchParam(), listCondition.getFilterFieldJson(),
                        commParams, null, "3", "1", fieldBean.getRelationData(), pageNo + "", "10")
                .compose(new BaseDataTransformer<CommBasePage<List<Map<String, Object>>>>())
                .subscribe(getSubscriber(new ApiCallback<CommBasePage<List<Map<String, Object>>>>() {
                    @Override
                    public void onSuccess(CommBasePage<List<Map<String, Object>>> page) {
                        handlePage(page);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // On failure the base class shows the state for the error code. The bottom
                        // bar is hidden only when nothing has been loaded, so rows from earlier
                        // pages stay usable.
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

                    public void handlePage(CommBasePage<List<Map<String, Object>>> page) {
                        // Page one replaces the list: the main list is cleared, and in search mode
                        // (curType 2) the search list too, before new rows are added.
                        if (pageNo == 1) {
                            if (mData != null) {
                                mData.clear();
                            }
                            if (curType == 2 && mSearchData != null) {
                                mSearchData.clear();
                            }
                        }

                        if (null != page) {
                            dataErrorView.hide();
                            // Statistics are drawn and rows tagged before processDataAndLayout, so
                            // the first render already shows each row's selected state.
                            showStatistics(page);
                            markSelectState(page.getRecords());
                            processDataAndLayout(page.getRecords());

                            // The selected count is recomputed after every page, so rows added
                            // by later pages update the count and the select-all state.
                            if (isMultiple) {
                                updateSelectCount();
                            }

                            if (page.getRecords() != null && page.getRecords().size() > 0) {
                                bottonLayout.setVisibility(View.VISIBLE);
                            } else {
                                //没有数据
                                bottonLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // A null page still ends both the refresh and load-more states, so the
                            // list is not left waiting.
                            finishRefresh();
                            finishLoadMore();
                            if (mData == null || mData.size() <= 0) {
                                bottonLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }, 2));

    }

    @Override
    protected void searchChange() {
        super.searchChange();
        // After the base class handles the new search text, a query runs again and
        // buildSearchParam reads the updated searchStr.
        getData();
    }

    /**
     * 用于标记选择状态
     *
     * @param dataList
     */
    private void markSelectState(List<Map<String, Object>> dataList) {
        // Tags are stored as the strings "true" and "false", and every later check compares them
        // with equals. Nothing is tagged for a null or empty page.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            Map<String, Object> map = dataList.get(i);
            // A row counts as selected when its id text appears inside the selectId string as a
            // whole id, not as part of a longer id.
            map.put("isSelect", StrUtils.containsId(selectId, StrUtils.toStr(map.get(ModelKey.ID))) ? "true" : "false");
        }
    }

    //用于查询的json，根据展示收缩前4个字段
    private String buildSearchParam() {
        String searchParam = null;
        // Without a field definition, display fields or search text, null is returned and no
        // keyword condition is sent.
        if (fieldBean == null || fieldBean.getShowContent() == null
                || "".equals(searchStr) || searchStr == null) {
            return searchParam;
        }

        ModelHeaderHelper headerHelper = new ModelHeaderHelper();

        List<Map<String, Object>> showContent = fieldBean.getShowContent();
        // The columns searched are those returned by processShowMapList, not the raw display list.
        showContent = headerHelper.processShowMapList(showContent,true);

        List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
        // Searches at most four columns. For example, six display fields give four entries, each
        // matching searchStr against one field, and the i >= 3 break enforces the same limit.
        int size = showContent.size() > 4 ? 4 : showContent.size();
        for (int i = 0; i < size; i++) {
            Map<String, Object> map = showContent.get(i);
            Map<String, Object> tmp = new HashMap<String, Object>();
            String field = StrUtils.toStr(map.get("field"));
            tmp.put("nameVariable", field);
            tmp.put("value", searchStr);
            tmp.put("fieldType", StrUtils.toStr(map.get("fieldType")));
            lists.add(tmp);
            if (i >= 3) {
                break;
            }
        }
        // Produces a JSON array of objects holding nameVariable, value and fieldType, one per
        // searched column.
        searchParam = JsonUtils.toJson(lists);

        return searchParam;
    }

    @Override
    protected void onListItemClick(int section, int itemPosition) {
        Map<String, Object> selectData = (Map<String, Object>) getItemData(section, itemPosition);
        // 多选时切换选中状态
        if (isMultiple && (dataList == null || dataList.size() <= 0)) {
            onResult(selectData);

            return;
        }

        //改变选中状态
        for (Map<String, Object> data : getDatas()) {
            String id = StrUtils.toStr(data.get("id"));
            data.put("isSelect",id.equals(StrUtils.toStr(selectData.get("id")))?"true":"false");
        }
        (curType == 1 ? mAdapter : mSearchAdapter).notifyDataSetChanged();

        if (intent != null) {
            Map<String, Object> map = (Map<String, Object>) getItemData(section, itemPosition);
            // A tap on a row whose id is already among the caller's selections only shows a toast;
            // the screen stays open.
            if (selectId != null && !"".equals(selectId) && StrUtils.containsId(selectId, StrUtils.toStr(map.get("id")))) {
                ToastUtils.show("请勿选择重复的数据");
                return;
            }

            List<Map<String, Object>> showContent = fieldBean.getShowContent();
            // Only the first four display fields go back. Their names are also stored in the
            // intent under keys "0", "1" and so on, in display order; two fields give keys "0" and
            // "1".
            int size = showContent.size() > 4 ? 4 : showContent.size();
            List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
            Map<String, Object> param = new HashMap<String, Object>();

            for (int i = 0; i < size; i++) {
                Map<String, Object> showContentMap = showContent.get(i);
                String field = StrUtils.toStr(showContentMap.get("field"));
                // Values are converted to strings, and a field missing from the row goes back as
                // whatever StrUtils.toStr gives for null.
                String value = StrUtils.toStr(map.get(showContentMap.get("field")));

                param.put(field, value);
                intent.putItemMap(i + "", field);
            }
            param.put("id", StrUtils.toStr(map.get("id")));

            listData.add(param);

            // Single-select returns a one-element list, whereas ModelOneActivity returns the map
            // itself.
            intent.setItemObj(listData);
            Intent intent1 = new Intent();
            intent1.putExtra("model_intent", intent);
            setResult(RESULT_OK, intent1);
            finish();
        }
    }

    @Override
    protected void onMoveAction(SlideAction action, int section, int itemPosition) {

        // The slide action only applies to caller-supplied rows; with none it is ignored.
        if (action.getAction() == 10001) {
            if (dataList == null || dataList.isEmpty()) {
                return;
            }
            dataList.remove(section);
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int section, int itemPosition) {
        return ModelRelevanceSweepHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder viewHolder, int section, int itemPosition) {
        // isFromOther tells the holder that the rows came from the caller and not from the server.
        boolean isFromOther  = dataList != null && dataList.size() > 0;
        Object[] objs;
        // For caller-supplied rows or a read-only screen, the holder gets an id link that opens
        // the detail list and uses the field's list style. The fourth holder argument is false
        // here and true in the selectable case.
        if ((dataList != null && dataList.size() > 0) || !canSelect) {
            if (viewHolder instanceof ModelRelevanceSweepHolder) {
                ModelRelevanceSweepHolder relevanceSweepHolder = (ModelRelevanceSweepHolder) viewHolder;
                relevanceSweepHolder.setIdSelectListener(new ModelRelevanceSweepHolder.IdSelectCallback() {
                    @Override
                    public void onIdSelected(String value) {
                        ModelRelevanceDetailManager.get().skipDetailListActivity(value);
                    }
                });
                relevanceSweepHolder.setRelevanceType(fieldBean.getShowListStyle());
                relevanceSweepHolder.setDetailSplitEnabled(true);
            }

            // This activity is passed as the ObjectCallback, which gives the holder a route to
            // onResult.
            objs = new Object[]{getItemData(section, itemPosition), fieldBean, isFromOther,false,this, ModelRelevanceType.MANAGEOBJECT.getCode()};

        } else {
            objs = new Object[]{getItemData(section, itemPosition), fieldBean, isFromOther,true,this, ModelRelevanceType.MANAGEOBJECT.getCode()};
        }

        viewHolder.refreshView(objs);
    }

    //多选结果回调
    @Override
    public void onResult(Object object) {
        if (object != null) {
            Map<String, Object> selectedData = (Map<String, Object>) object;
            Object isSelected = selectedData.get("isSelect");
            // Flips the string tag. A missing tag counts as not selected, so the first tap sets
            // "true".
            isSelected = "true".equals(isSelected) ? "false" : "true";
            selectedData.put("isSelect", isSelected);
        } else {
            return;
        }

        (curType == 1 ? mAdapter : mSearchAdapter).notifyDataSetChanged();
        // After every toggle, the count and select-all icon are recomputed from the whole current
        // list.
        updateSelectCount();
    }

    /**
     * 更新选择框
     * */
    private void updateSelectCount() {
        //如果结果数为0，不更新选中条数
        if(getDatas() == null || getDatas().size() <= 0){
            // An empty list leaves the previous count and icon unchanged.
            return;
        }

        int tmp = 0;
        for (Map<String, Object> data : getDatas()) {
            if ("true".equals(data.get("isSelect"))) {
                tmp++;
            }
        }

        //更新全选状态
        if (tmp == getDatas().size()) {
            allSelected = true;
        } else {
            allSelected =false;
        }
        updateCountText(tmp + "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // 筛选列表展示
            case R.id.base_title_action_layout1:
                // Opens the filter screen with the current conditions; its result returns through
                // onActivityResult to listCondition.
                ModelListFilterActivity.startForResult(this,listCondition.getFilterList(),false,null,fieldBean.getRelationData(),6027);
                break;

            // 多选确认
            case R.id.base_title_action_layout2:
                List<Map<String, Object>> resultDatas = new ArrayList<Map<String, Object>>();
                // Collects tagged rows only from the list on screen: the main list when curType is
                // 1, otherwise the search list.
                if (curType == 1){
                    if (mData != null && !mData.isEmpty()) {
                        for (Map<String, Object> map: mData) {
                            if ("true".equals(map.get("isSelect"))) {
                                resultDatas.add(map);
                            }
                        }
                    }
                }else {//搜索列表
                    if (mSearchData != null && !mSearchData.isEmpty()){
                        for (Map<String, Object> map: mSearchData) {
                            if ("true".equals(map.get("isSelect"))) {
                                resultDatas.add(map);
                            }
                        }
                    }
                }

                // Confirm with nothing tagged only shows a toast, and the screen stays open.
                if (resultDatas.size() <= 0) {
                    ToastUtils.show("请至少选择一条");
                    return;
                }

                intent.setItemObj(resultDatas);
                // Without earlier selections the rows go back directly. Otherwise a dialog shows
                // the count and asks whether they replace the existing rows or are added to them.
                if (TextUtils.isEmpty(selectId)) {
                    finishWithResult();
                    return;
                }

                ModelRelevanceDialog dialog = new ModelRelevanceDialog(this);
                dialog.show();
                dialog.setContentText("已选择【" + resultDatas.size() + "】项数据");
                dialog.setListener(new ModelRelevanceDialog.DialogActionListener() {
                    @Override
                    public void onSureClick() {
                        // 覆盖
                        intent.putItemMap(ModelKey.DETAIL_REF_PROCESS_TYPE, ModelKey.DETAIL_REF_TYPE_REPLACE);
                        finishWithResult();
                    }

                    @Override
                    public void onCancelClick() {
                        // 追加
                        intent.putItemMap(ModelKey.DETAIL_REF_PROCESS_TYPE, ModelKey.DETAIL_REF_TYPE_ADD);
                        finishWithResult();
                    }
                });
                break;

            // 全选
            case R.id.relevance_look_allselect_layout:
                // The bar acts as a toggle: a full list is cleared, and any partial or empty
                // selection becomes select-all.
                if (allSelected) {
                    deselectAll();
                } else {
                    selectAll();
                }
                (curType == 1 ? mAdapter : mSearchAdapter).notifyDataSetChanged();
                break;
        }
    }

    //返回选择结果并关闭
    private void finishWithResult() {
        Intent intent1 = new Intent();
        intent1.putExtra("model_intent", intent);
        setResult(RESULT_OK, intent1);
        finish();
    }

    /**
     * ||
     * |  -- -- -- -- -- -- | 更新 全选后的选中数量
     * ||
     *
     * @param resultStr
     */
    private void updateCountText(String resultStr) {
        // Both views may be null, because the bar is inflated only in multi-select mode when
        // bottonLayout was empty.
        if (selectCheckIv != null) {
            selectCheckIv.setBackgroundResource(allSelected ? R.mipmap.a00_04_duox2 : R.mipmap.a00_04_duox1);
        }
        if (selectCountTv != null) {
            selectCountTv.setText(" " + resultStr + " ");
        }
    }

    /**
     * ||
     * |  -- -- -- -- -- -- | 取消全选
     * ||
     */
    private void deselectAll() {
        allSelected = false;
        // Reached only from the bar's click listener, which is registered in the same step that
        // assigns selectCheckIv, so the view is set here.
        selectCheckIv.setBackgroundResource(R.mipmap.a00_04_duox1);
        setAllSelectState("false");
        updateCountText("0");
    }

    /**
     * ||
     * |  -- -- -- -- -- -- | 点击全选
     * ||
     */
    private void selectAll() {
        allSelected = true;
        selectCheckIv.setBackgroundResource(R.mipmap.a00_04_duox2);
        setAllSelectState("true");
        // After select-all the count is simply the row count of the current list, with no per-row
        // check.
        updateCountText(getDatas().size() + "");
    }

    // 更新当前列表全部数据的选中状态
    private void setAllSelectState(String selectState) {
        // Only the list on screen is changed; rows in the other list keep their tags.
        if (curType == 1) {
            if (mData != null && mData.size() > 0) {
                for (Map<String, Object> datum : mData) {
                    datum.put("isSelect", selectState);
                }
            }
        } else if (mSearchData != null && mSearchData.size() > 0) {
            for (Map<String, Object> datum : mSearchData) {
                datum.put("isSelect", selectState);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter screen's result is passed to listCondition, which owns the conditions opened
        // from onClick.
        listCondition.onActivityResult(requestCode,resultCode,data);

    }

    /**
     * @Desc 显示底部统计信息
     */
    private void showStatistics(CommBasePage<List<Map<String, Object>>> page) {

        // Pages without statistics leave the bottom area as it is.
        if (!page.hasStatistics()) {
            return;
        }

        // In single-select mode the bar was never inflated. It is inflated here, but its
        // select-all part is hidden so only the statistics show.
        if (relevanceLookLayout == null) {
            View relevanceLookView = LayoutInflater.from(this)
                    .inflate(R.layout.view_relevance_look_allselect_layout, bottonLayout);
            relevanceLookLayout = relevanceLookView.findViewById(R.id.relevance_look_allselect_layout); //底部添加布局
            bottonLayout.setGravity(Gravity.BOTTOM);
            relevanceLookLayout.setVisibility(View.GONE);
        }

        if (statisticsTools == null) {
            // statisticsTools draws into bottomLayout and is reused, so later pages only refresh
            // its content.
            statisticsTools = new RefStatisticsTools(this, bottomLayout);
        }

        statisticsTools.initStatistics(page);
    }
}
