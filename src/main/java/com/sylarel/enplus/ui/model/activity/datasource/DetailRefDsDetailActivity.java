/*
 * Lists reference rows for a data-source detail area and lets the user pick one or many of them,
 * returning the choice to the caller in a ModelIntent result. Selection state lives in the
 * DetailRefIntent held in the static field of DetailRefDsMainActivity, which row clicks, the
 * select-all toggle and row rendering all read and change. With no search text, getData fetches
 * only the column header and shows rows that intent already holds; with search text it queries one
 * page of matching rows and loads them into the intent. Rows with children open
 * DetailRefDsSubActivity under request code 6004, and a finished result from there is passed
 * straight back up. Submitting reads the intent's submit data and finishes with RESULT_OK.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.bean.CommBasePage;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.bean.DetailRefIntent;
import com.sylarel.enplus.ui.model.bean.DetailRefItem;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.bean.ObjectHeaderBean;
import com.sylarel.enplus.ui.model.customview.ModelRelevanceDialog;
import com.sylarel.enplus.ui.model.holder.DetailRefViewHolder;
import com.sylarel.enplus.ui.model.listener.IndexChangeListener;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.RefStatisticsTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each row is a field-name-to-value map whose "id" entry, combined with the selected main id and
 * list style in buildItem, identifies the row in the selection.
 */
public class DetailRefDsDetailActivity extends BaseListActivity<Map<String, Object>> implements View.OnClickListener, IndexChangeListener {

    private ModelIntent modelIntent;
    /**
     * Taken by reference from DetailRefDsMainActivity, so selections made here are seen by the
     * main and sub screens that share the same object.
     */
    private DetailRefIntent refIntent;

    private ImageView selectCircleIv;
    private TextView  selectAlertTv;

    /**
     * True only after refreshSelectAllState found every row in mData selected, or after the
     * select-all toggle set it; it decides whether the next toggle selects or clears.
     */
    private boolean           allSelected;
    /**
     * Columns from the header response, used both to render each row and to build the search
     * filter; null until handleHeader runs.
     */
    private List<ObjectFieldBean> colList;

    private Drawable uncheckedDrawable;
    private Drawable checkedDrawable;

    /**
     * Set only when the incoming ModelIntent carries "is_relevance_dialog"; otherwise false, so
     * multi-select submits replace without asking.
     */
    private boolean relevanceDialog;

    /**
     * Created lazily on the first page that reports statistics, then reused for later pages.
     */
    RefStatisticsTools statistics;


    /**
     * Callers receive the outcome in onActivityResult under requestCode, with the ModelIntent
     * under "model_intent".
     */
    public static void start(BaseActivity from, ModelIntent modelIntent, int requestCode) {
        Intent intent = new Intent(from, DetailRefDsDetailActivity.class);
        intent.putExtra("model_intent", modelIntent);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {
        super.initView();

        modelIntent = (ModelIntent) getIntent().getSerializableExtra("model_intent");
        // The main activity must have filled this static field before this screen starts; every
        // later step dereferences it without a null check.
        refIntent = DetailRefDsMainActivity.detailRefIntent;

        if (modelIntent.isItemMapKey("is_relevance_dialog")) {
            this.relevanceDialog = (boolean) modelIntent.getItemMapValue("is_relevance_dialog");
        }

        titlebar.setMainTitle("关联数据");
        titlebar.setBackClickListener(new BackClickListener());

        // The select-all bar exists only in multi-select mode, so selectCircleIv stays null for
        // single select and every later use is guarded by isSingleSelect.
        if (!refIntent.isSingleSelect()) {
            View bottomSelectView = LayoutInflater.from(this).inflate(R.layout.view_base_list_bottom_select, null);
            selectCircleIv = bottomSelectView.findViewById(R.id.select_circle_iv);
            selectAlertTv = bottomSelectView.findViewById(R.id.select_alert_tv);

            selectCircleIv.setOnClickListener(this);
            selectAlertTv.setOnClickListener(this);
            bottomLayout.addView(bottomSelectView);
            // Kept hidden until handleHeader succeeds and shows it together with the confirm
            // action.
            bottomLayout.setVisibility(View.GONE);
        }

        checkedDrawable = ResourceUtils.getDrawable(this, R.mipmap.a00_04_duox2);
        uncheckedDrawable = ResourceUtils.getDrawable(this, R.mipmap.a00_04_duox1);
    }

    @Override
    protected void getData() {
        showLoadingDialog();
        // A null or empty search string loads the header and locally held rows; any other text
        // runs a server search with the current pageNo.
        if (searchStr == null || "".equals(searchStr)) {
            loadRemoteData();
        } else {
            loadSearchData();
        }
    }

    private void loadRemoteData() {
        String templateId = StrUtils.objToString(modelIntent.getItemMapValue(ModelKey.DETAIL_REF_TEMPLATEID));
        // Only the column header is requested here; the rows shown afterwards come from
        // refIntent.getSelectDetailDatas in handleHeader.
        ApiManager.getReportService().querySubDataColumns(templateId, "2", refIntent.getSelAreaField()
                , null, refIntent.getFieldKey(), refIntent.getTemplateId(), refIntent.getVersion())
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleHeader((ObjectHeaderBean) o);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        processDataAndLayout(code);
                    }

                    @Override
                    public void onError(int errorCode, Throwable t) {
                        processDataAndLayout(errorCode);
                    }
                }, 2));
    }

    private void loadSearchData() {
        String fieldKey = StrUtils.objToString(modelIntent.getItemMapValue(ModelKey.FIELD_KEY));
        String templateId = StrUtils.objToString(modelIntent.getItemMapValue(ModelKey.TEMPLATE_ID));
        String templateVersion = StrUtils.objToString(modelIntent.getItemMapValue(ModelKey.TEMPLATE_VERSION));
        String commonSet = StrUtils.objToString(modelIntent.getItemMapValue(ModelKey.DETAIL_REF_COMMONSET));
        // Requests pageNo with a page size of "10", filtered by buildSearchFilter, which returns
        // null when no columns are known yet.
        ApiManager.getReportService().querySubDataListByArea("2", refIntent.getSelAreaField(), null
                , refIntent.getSelectMainId(), fieldKey, templateId, templateVersion, buildSearchFilter(), null, commonSet ,""+pageNo, "10")
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {

                    @Override
                    public void onSuccess(Object o) {
                        handlePage((CommBasePage<List<Map<String, Object>>>) o);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // The server's failure code is ignored and a fixed code 1005 is passed on
                        // instead.
                        processDataAndLayout(1005);
                    }

                    @Override
                    public void onError(int errorCode, Throwable t) {
                        processDataAndLayout(errorCode);
                    }
                }, 2));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_title_action_layout1:
                submitSelection();
                break;

            case R.id.select_circle_iv:
            case R.id.select_alert_tv:
                // With no rows there is nothing to toggle, so the icon and flag stay unchanged.
                if (mData == null || mData.size() <= 0) {
                    return;
                }
                //全选|清空
                Map<String, Object> itemData;
                String id;
                for(int i = 0; i< mData.size(); i++) {
                    itemData = mData.get(i);
                    id = StrUtils.objToString(itemData.get("id"));
                    // When every row is already selected, each selected row is cancelled;
                    // otherwise each unselected row is selected, so rows never get selected twice.
                    if (allSelected) {
                        if (refIntent.isSelect(buildItem(id))) {
                            refIntent.cancelItemData(buildItem(id));
                        }
                    } else {
                        if (!refIntent.isSelect(buildItem(id))) {
                            refIntent.selectItemData(buildItem(id));
                        }
                    }

                }
                // The icon is set from the old flag before flipping it: clearing shows unchecked,
                // selecting shows checked.
                selectCircleIv.setImageDrawable(allSelected ? uncheckedDrawable : checkedDrawable);
                allSelected = !allSelected;
                mAdapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    protected void onListItemClick(int groupPosition, int childPosition) {
        Map<String, Object> itemData = (Map<String, Object>) getItemData(groupPosition, childPosition);
        String id = StrUtils.objToString(itemData.get("id"));

        Log.e("=======", "=====refIntent.isSingleSelect()====" + refIntent.isSingleSelect());

        if (refIntent.isSingleSelect()) { //单选
            // Type "2" means only main rows are picked, so a single pick is submitted at once and
            // the screen closes.
            if ("2".equals(refIntent.getSelAreaType())) {//只选主数据
                refIntent.selectItemData(buildItem(id));
                submitSelection();
            } else {
                // A row without a true "@hasChild" flag cannot be drilled into and is ignored in
                // single-select mode.
                if (!itemData.containsKey("@hasChild") || !(boolean) itemData.get("@hasChild")) {
                    return;
                }
                // The child rows sit in the row under the sub-field key; they are handed to the
                // sub screen through refIntent, and its result comes back to onActivityResult as
                // 6004.
                Object o = itemData.get(refIntent.getSelAreaSubField());
                if (o != null && o instanceof ArrayList) {
                    try {
                        List<Map<String, Object>> subDatas = (List<Map<String, Object>>) o;
                        refIntent.setSelectSubDatas(subDatas);
                        refIntent.setSelectDetailId(id);
                        DetailRefDsSubActivity.start(this, modelIntent, 6004);
                    } catch (Exception e) {
                    }
                }
            }

        } else { //多选
            if ("2".equals(refIntent.getSelAreaType())) {//只选主数据
                // Multi-select toggles the row in place instead of closing, then refreshes
                // whichever adapter is showing: the main one when curType is 1, the search one
                // otherwise.
                if (refIntent.isSelect(buildItem(id))) { //多选时不跳子页面,并更新选中状态
                    refIntent.cancelItemData(buildItem(id));
                } else {
                    refIntent.selectItemData(buildItem(id));
                }
                if (curType == 1) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mSearchAdapter.notifyDataSetChanged();
                }

            } else if("3".equals(refIntent.getSelAreaType())){//选子表数据
                // Under type "3" a row without children is toggled like a main row and the
                // select-all icon is recalculated; rows with children open the sub screen instead.
                if (!itemData.containsKey("@hasChild") || !(boolean) itemData.get("@hasChild")) {
                    if (refIntent.isSelect(buildItem(id))) { //多选时不跳子页面,并更新选中状态
                        refIntent.cancelItemData(buildItem(id));
                    } else {
                        refIntent.selectItemData(buildItem(id));
                    }
                    if (curType == 1) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mSearchAdapter.notifyDataSetChanged();
                    }
                    refreshSelectAllState();
                    return;
                }
                Object o = itemData.get(refIntent.getSelAreaSubField());
                if (o != null && o instanceof ArrayList) {
                    try {
                        List<Map<String, Object>> subDatas = (List<Map<String, Object>>) o;
                        refIntent.setSelectSubDatas(subDatas);
                        refIntent.setSelectDetailId(id);
                        DetailRefDsSubActivity.start(this, modelIntent, 6004);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    @Override
    public void onIndexChanged(int index) {
        // Called back after a row's state changes elsewhere, so both the list and the select-all
        // icon are brought up to date.
        mAdapter.notifyDataSetChanged();
        refreshSelectAllState();
    }

    private void submitSelection() {
        // An empty submit list only shows a toast and the screen stays open.
        final List<Map<String, Object>> submitData = refIntent.getSubmitData();
        if (submitData.size() > 0) {
            if (refIntent.isSingleSelect()) {
                modelIntent.setItemObj(submitData);
                finishWithResult();
            } else {
                // The dialog decides how the caller merges the rows: confirming marks them as a
                // replacement, cancelling marks them as an addition; both finish with the same
                // data.
                if (this.relevanceDialog) { //显示弹窗
                    ModelRelevanceDialog modelRelevanceDialog = new ModelRelevanceDialog(this);
                    modelRelevanceDialog.show();
                    modelRelevanceDialog.setContentText("已选择【" + submitData.size() + "】项数据");
                    modelRelevanceDialog.setListener(new ModelRelevanceDialog.DialogActionListener() {
                        @Override
                        public void onSureClick() {
                            modelIntent.setItemObj(submitData);
                            modelIntent.putItemMap(ModelKey.DETAIL_REF_PROCESS_TYPE, ModelKey.DETAIL_REF_TYPE_REPLACE);
                            finishWithResult();
                        }

                        @Override
                        public void onCancelClick() {
                            modelIntent.setItemObj(submitData);
                            modelIntent.putItemMap(ModelKey.DETAIL_REF_PROCESS_TYPE, ModelKey.DETAIL_REF_TYPE_ADD);
                            finishWithResult();
                        }
                    });
                } else {
                    modelIntent.setItemObj(submitData);
                    modelIntent.putItemMap(ModelKey.DETAIL_REF_PROCESS_TYPE, ModelKey.DETAIL_REF_TYPE_REPLACE);
                    finishWithResult();
                }
            }

        } else {
            showToast("请至少选择一条数据");
        }
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("model_intent", modelIntent);
        intent.putExtra("finish", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the sub screen (6004) are handled here.
        if (resultCode == RESULT_OK && requestCode == 6004) {
            // When the sub screen already submitted, its ModelIntent is forwarded unchanged to
            // this screen's caller and this screen closes as well.
            if (data.getBooleanExtra("finish", false)) {
                modelIntent = (ModelIntent) data.getSerializableExtra("model_intent");
                Intent intent = new Intent();
                intent.putExtra("model_intent", modelIntent);
                intent.putExtra("finish", true);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Otherwise the user came back without submitting, but may have changed child
                // selections, so the list and select-all icon are refreshed.
                if (curType == 1) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mSearchAdapter.notifyDataSetChanged();
                }
                refreshSelectAllState();
            }
        }
    }

    @Override
    protected void searchChange() {
        super.searchChange();
        mAdapter.notifyDataSetChanged();
        // Search results are fetched one page at a time on demand, so load-more is turned off
        // after the search text changes.
        refreshLayout.setCanLoadMore(false);
    }

    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    private void handleHeader(ObjectHeaderBean headerBean) {
        if (headerBean != null) {
            dataErrorView.hide();
            titlebar.setMainTitle("关联-" + StrUtils.objToString(headerBean.getName()));

            // Only multi-select needs an explicit confirm; the action shows a text label when the
            // user's preferences allow it.
            if (!refIntent.isSingleSelect()) { //多选添加确定按钮和布局
                if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
                    titlebar.setAction1WithTitle("a00_01_yc_qd", "确认", this);
                } else {
                    titlebar.setAction1("a00_01_yc_qd", this);
                }
                bottomLayout.setVisibility(View.VISIBLE);
            }
            this.colList = headerBean.getColList();
            // Rows are taken from the shared intent rather than from this response, which carries
            // only the column definitions.
            processDataAndLayout(refIntent.getSelectDetailDatas());

            refreshSelectAllState();
            // All rows are already in memory in this path, so paging is disabled.
            refreshLayout.setCanLoadMore(false);

        } else {
            processDataAndLayout(1006);
        }

    }

    private void handlePage(CommBasePage<List<Map<String, Object>>> page) {
        if (page != null) {
            updateStatistics(page);
            // The page's records are registered with the shared intent before being shown, so
            // later selection checks can resolve them.
            refIntent.initData(page.getRecords());
            processDataAndLayout(page.getRecords());
        } else {
            processDataAndLayout(1005);
        }
    }

    private void refreshSelectAllState() {
        // Skipped in single-select mode, where the icon does not exist, and on an empty list,
        // where the previous flag and icon are kept.
        if (!refIntent.isSingleSelect() && mData != null && mData.size() > 0) {
            Map<String, Object> itemData;
            allSelected = true;
            String id;
            // Stops at the first unselected row: with rows a, b, c and only a and c selected, the
            // loop ends at b with allSelected false.
            for (int i = 0; i<mData.size(); i++) {
                itemData = mData.get(i);
                id = StrUtils.objToString(itemData.get("id"));
                if (!refIntent.isSelect(buildItem(id))) {
                   allSelected = false;
                   break;
                }
            }
            selectCircleIv.setImageDrawable(allSelected ? checkedDrawable : uncheckedDrawable);
        }
    }

    private DetailRefItem buildItem(String id) {
        // A new key is built on every call, so selection lookups depend on how DetailRefItem
        // values are compared rather than on object identity.
        return new DetailRefItem(refIntent.getSelectMainId(), id, refIntent.getShowListStyle());
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK without "model_intent" or "finish", so a caller reading those extras
        // sees no selection.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }


    private String buildSearchFilter() {
        String searchFilter = null;
        // Without column definitions no field can be searched, so null is returned and the query
        // runs unfiltered.
        if (colList == null || colList.size() <= 0) {
            return searchFilter;
        }
        if (searchStr != null && !"".equals(searchStr)) {
            List<Map<String, Object>> filters = new ArrayList<>();
            for (int i = 0; i < colList.size(); i++) {
                ObjectFieldBean objectFieldBean = colList.get(i);
                Map<String, Object> filterMap = new HashMap<>();
                filterMap.put("nameVariable", objectFieldBean.getField());
                filterMap.put("value", searchStr);
                filterMap.put("fieldType", objectFieldBean.getFieldType());
                filters.add(filterMap);
                // The break runs after the current column is added, so at most four columns are
                // used: with six columns, only columns 0 to 3 become filters.
                if (i >= 3) { //搜索条件字段设置上限
                    break;
                }
            }
            searchFilter = JsonUtils.toJson(filters);
        }
        return searchFilter;
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int groupPosition, int childPosition) {
        return DetailRefViewHolder.class;
    }

    @Override
    protected void onMoveAction(SlideAction action, int groupPosition, int childPosition) {

    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int groupPosition, int childPosition) {
        // The holder gets the shared intent to show each row's selected state, and this activity
        // as its listener.
        holder.refreshView(getItemData(groupPosition, childPosition), refIntent, colList, "2", this);
    }

    private void updateStatistics(CommBasePage<List<Map<String, Object>>> page) {
        if (page.hasStatistics()) {
            // Pages without statistics leave any earlier statistics view unchanged.
            if (statistics == null) {
                statistics = new RefStatisticsTools(this, bottomLayout);
            }
            statistics.initStatistics(page);
        }
    }
}
