/*
 * Lets the user pick rows of related sub-data for a detail record and hands the choice back to the
 * caller. Selection state lives in the DetailRefIntent held statically by DetailRefDsMainActivity,
 * so both screens share it, and every toggle goes through createItem(id) into that object. getData
 * chooses between two loads. Without search text it fetches the column header and lists the sub
 * rows already held. With search text it queries one page of matching rows. Confirming stores the
 * selection in the ModelIntent and finishes with RESULT_OK, while Back returns the DetailRefIntent
 * itself.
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

public class DetailRefDsSubActivity extends BaseListActivity<Map<String,Object>> implements View.OnClickListener, IndexChangeListener {

    private ModelIntent modelIntent;
    private DetailRefIntent detailRefIntent;
    private List<ObjectFieldBean> fieldList;

    // 底部全选
    private ImageView selectCircleView;
    private TextView selectAlertView;
    /**
     * Mirrors the select-all icon: true only when every listed row was found selected at the last
     * check, and flipped by each select-all tap.
     */
    private boolean allSelected;
    private Drawable selectedDrawable,unselectedDrawable;

    /**
     * Created lazily by updateStatistics the first time a search page carries statistics, then
     * reused for later pages.
     */
    RefStatisticsTools statisticsTools;
    /**
     * When true, a multi-select confirmation asks in a dialog whether to replace or add; it stays
     * false unless the item map holds the key.
     */
    private boolean isRelevanceDialog;


    /**
     * Opens this screen for a result with the ModelIntent under "model_intent"; the result comes
     * back through finishWithResult or onBackPressed.
     */
    public static void start(BaseActivity activity, ModelIntent modelIntent, int reqCode) {
        Intent intent = new Intent(activity,DetailRefDsSubActivity.class);
        intent.putExtra("model_intent",modelIntent);
        activity.startActivityForResult(intent,reqCode);
    }
    
    @Override
    public void initView() {
        super.initView();
        modelIntent = (ModelIntent) getIntent().getSerializableExtra("model_intent");
        // The shared static instance is used rather than a copy from the Intent, so selections
        // made here are seen by DetailRefDsMainActivity; it must already be set, since
        // isSingleSelect is called on it right below.
        detailRefIntent = DetailRefDsMainActivity.detailRefIntent;

        if (modelIntent.isItemMapKey("is_relevance_dialog")) {
            isRelevanceDialog = (boolean) modelIntent.getItemMapValue("is_relevance_dialog");
        }

        titlebar.setMainTitle("关联数据");

        titlebar.setBackClickListener(new BackClickListener());

        // The select-all bar exists only in multi-select mode, so selectCircleView stays null for
        // single select; the bar is added hidden and shown once bindHeader runs.
        if (!detailRefIntent.isSingleSelect()) {
            View selectView = LayoutInflater.from(this).inflate(R.layout.view_base_list_bottom_select, null);
            selectCircleView = selectView.findViewById(R.id.select_circle_iv);
            selectAlertView = selectView.findViewById(R.id.select_alert_tv);

            selectCircleView.setOnClickListener(this);
            selectAlertView.setOnClickListener(this);

            bottomLayout.addView(selectView);
            bottomLayout.setVisibility(View.GONE);
        }
        selectedDrawable = ResourceUtils.getDrawable(this,R.mipmap.a00_04_duox2);
        unselectedDrawable = ResourceUtils.getDrawable(this,R.mipmap.a00_04_duox1);
    }

    @Override
    protected void getData() {
        showLoadingDialog();

        // A null or empty search text lists the locally held sub rows; any other text runs a
        // server search.
        if (searchStr == null || "".equals(searchStr)) {
            loadDetailRefs();
        } else {
            loadSearchResults();
        }
    }

    private void loadDetailRefs() {
        String templateId = StrUtils.valueOf(modelIntent.getItemMapValue(ModelKey.DETAIL_REF_TEMPLATEID));

        // Fetches only the column header; the rows shown afterwards are detailRefIntent's selected
        // sub data, not rows from this call.
        ApiManager.getReportService().querySubDataColumns(templateId,"3",detailRefIntent.getSelAreaSubField(),detailRefIntent.getSelAreaField(),
                detailRefIntent.getFieldKey(), detailRefIntent.getTemplateId(), detailRefIntent.getVersion())
                .compose(new BaseDataTransformer<ObjectHeaderBean>())
                .subscribe(getSubscriber(new ApiCallback<ObjectHeaderBean>(){

                    @Override
                    public void onSuccess(ObjectHeaderBean model) {
                        bindHeader(model);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // The failure code is handed to processDataAndLayout(int) in place of
                        // data.
                        processDataAndLayout(code);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        processDataAndLayout(code);
                    }

                    public void bindHeader(ObjectHeaderBean header) {
                        Log.e("========", "====关联==123===" + JsonUtils.toJson(header));
                        // A null header stops here, so no title, columns or rows are set.
                        if (header == null) {
                            return;
                        }

                        titlebar.setMainTitle("关联-" + StrUtils.valueOf(header.getName()));
                        // The confirm action and select-all bar appear only in multi-select mode;
                        // in single select a row tap submits at once.
                        if (!detailRefIntent.isSingleSelect()){
                            if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
                                titlebar.setAction1WithTitle("a00_01_yc_qd","确认",DetailRefDsSubActivity.this);
                            } else {
                                titlebar.setAction1("a00_01_yc_qd",DetailRefDsSubActivity.this);
                            }
                            bottomLayout.setVisibility(View.VISIBLE);
                        }
                        
                        // fieldList must be set before rows are drawn, because refreshItemView
                        // passes it to every holder and buildSearchParams builds its filter from
                        // it.
                        fieldList = header.getColList();

                        processDataAndLayout(detailRefIntent.getSelectSubDatas());

                        refreshSelectAllState();
                        // Load-more is switched off because the whole list is already local.
                        refreshLayout.setCanLoadMore(false);
                    }
                },2));
    }

    private void loadSearchResults() {
        String fieldKey = StrUtils.valueOf(modelIntent.getItemMapValue(ModelKey.FIELD_KEY));
        String templateId = StrUtils.valueOf(modelIntent.getItemMapValue(ModelKey.TEMPLATE_ID));
        String version = StrUtils.valueOf(modelIntent.getItemMapValue(ModelKey.TEMPLATE_VERSION));
        String show = StrUtils.valueOf(modelIntent.getItemMapValue(ModelKey.DETAIL_REF_COMMONSET));

        // Asks for page pageNo with 10 rows per page, filtered by buildSearchParams; the field
        // key, template id and version here come from the ModelIntent item map rather than from
        // detailRefIntent as in loadDetailRefs.
        ApiManager.getReportService().querySubDataListByArea("3",detailRefIntent.getSelAreaSubField(),detailRefIntent.getSelAreaField(),
                detailRefIntent.getSelectDetailId(),fieldKey,templateId,version,buildSearchParams(),null,show,
                pageNo+"","10").compose(new BaseDataTransformer<CommBasePage<List<Map<String,Object>>>>())
                .subscribe(getSubscriber(new ApiCallback<CommBasePage<List<Map<String,Object>>>>(){

                    @Override
                    public void onSuccess(CommBasePage<List<Map<String,Object>>> pageData) {
                        bindPage(pageData);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Any server-reported failure shows the 1005 state whatever code came
                        // back; transport errors keep their own code.
                        processDataAndLayout(1005);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        processDataAndLayout(code);
                    }

                    public void bindPage(CommBasePage<List<Map<String, Object>>> pageData) {
                        if (pageData != null) {
                            updateStatistics(pageData);

                            // Records are passed to detailRefIntent.initData before they are
                            // listed and before the select-all state is recomputed from them.
                            detailRefIntent.initData(pageData.getRecords());

                            List<Map<String, Object>> records = pageData.getRecords();
                            processDataAndLayout(records);

                            refreshSelectAllState();
                        } else {
                            // A null page is shown the same way as a server failure, with 1005.
                            processDataAndLayout(1005);
                        }
                    }
                },2));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_action_layout1:
                submitSelection();
                break;
            case R.id.select_circle_iv:
            case R.id.select_alert_tv:
                // Acts only on the rows currently listed. Example: three rows, one selected,
                // allSelected false: the other two get selected, the icon turns selected and
                // allSelected becomes true; a second tap deselects all three.
                if (getDatas() != null && getDatas().size() > 0) {
                    for (Map<String, Object> map1 : getDatas()) {
                        String id = StrUtils.valueOf(map1.get("id"));

                        if (allSelected) {
                            if (detailRefIntent.isSelect(createItem(id))) {
                                detailRefIntent.cancelItemData(createItem(id));
                            }
                        } else {
                            if (!detailRefIntent.isSelect(createItem(id))) {
                                detailRefIntent.selectItemData(createItem(id));
                            }
                        }
                    }
                    if (allSelected) {
                        selectCircleView.setImageDrawable(unselectedDrawable);
                    } else {
                        selectCircleView.setImageDrawable(selectedDrawable);
                    }
                    allSelected = !allSelected;
                    (curType == 1 ? mAdapter : mSearchAdapter).notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onListItemClick(int section, int position) {
        Map<String, Object> map = getItemData(section, position);

        String id = StrUtils.valueOf(map.get("id"));

        // In single-select mode the tap is the confirmation: the row is selected and submitted
        // straight away.
        if (detailRefIntent.isSingleSelect()) {
            detailRefIntent.selectItemData(createItem(id));

            submitSelection();
        } else {
            // Toggles the row, then rechecks select-all, since one change can complete or break a
            // full selection.
            if (detailRefIntent.isSelect(createItem(id))) {
                detailRefIntent.cancelItemData(createItem(id));
            } else {
                detailRefIntent.selectItemData(createItem(id));
            }

            ((curType == 1 ? mAdapter : mSearchAdapter)).notifyDataSetChanged();

            refreshSelectAllState();
        }
    }

    @Override
    public void onIndexChanged(int position) {
        // Only the main adapter is redrawn here, not the search adapter.
        mAdapter.notifyDataSetChanged();

        refreshSelectAllState();
    }

    private void submitSelection() {
        // The list is read once and reused by both dialog callbacks, so the count shown matches
        // what is returned.
        final List submitData = detailRefIntent.getSubmitData();
        // Single select returns the data without setting DETAIL_REF_PROCESS_TYPE.
        if (detailRefIntent.isSingleSelect()) {
            modelIntent.setItemObj(submitData);
            finishWithResult();
        } else {
            // Both dialog buttons finish with the same data; only the process type differs,
            // replace for sure and add for cancel.
            if (isRelevanceDialog) {
                ModelRelevanceDialog dialog = new ModelRelevanceDialog(this);
                dialog.show();
                dialog.setContentText("已选择【" + submitData.size() + "】项数据");
                dialog.setListener(new ModelRelevanceDialog.DialogActionListener() {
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
                // Without the dialog, a multi-select confirmation always replaces.
                modelIntent.setItemObj(submitData);
                modelIntent.putItemMap(ModelKey.DETAIL_REF_PROCESS_TYPE, ModelKey.DETAIL_REF_TYPE_REPLACE);
                finishWithResult();
            }

        }
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("model_intent", modelIntent);
        Log.e("========", "====带回来数据==123===" + JsonUtils.toJson(modelIntent));
        // Confirmed results carry "finish" set to true, which the Back result does not.
        intent.putExtra("finish", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onMoveAction(SlideAction slideAction, int section, int position) {

    }

    // 以前几个字段构造搜索条件
    private String buildSearchParams() {
        // Returns null, meaning no filter, while the column list is not loaded or the search text
        // is empty; fieldList fills only in bindHeader.
        String search = null;

        if (fieldList != null && fieldList.size() > 0 && searchStr != null && !"".equals(searchStr)) {
            List<Map<String,Object>> searchList = new ArrayList<>();

            for (int i = 0; i < fieldList.size(); i++) {
                ObjectFieldBean bean = fieldList.get(i);

                Map<String,Object> map = new HashMap<>();
                map.put("nameVariable",bean.getField());
                map.put("value",searchStr);
                map.put("fieldType",bean.getFieldType());

                searchList.add(map);

                // Breaks after index 3, so at most the first four columns are searched. Example:
                // six columns give entries for columns 0 to 3, each with the same value and its
                // own nameVariable and fieldType.
                if (i >= 3) {
                    break;
                }
            }

            search = JsonUtils.listToJson(searchList);
        }

        return search;
    }

    @Override
    protected void searchChange() {
        // After the base class handles the new search state, the main list and select-all icon are
        // redrawn and load-more stays off.
        super.searchChange();
        mAdapter.notifyDataSetChanged();
        refreshSelectAllState();
        refreshLayout.setCanLoadMore(false);
    }

    /**
     * Sends the title-bar back arrow through onBackPressed, so it returns the same result as the
     * system Back key.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    private void refreshSelectAllState() {
        // With single select or an empty list, the flag and icon are left unchanged; single select
        // has no icon at all.
        if (!detailRefIntent.isSingleSelect() && getDatas() != null && getDatas().size() > 0) {
            allSelected = true;
            for (Map<String, Object> map : getDatas()) {
                String id = StrUtils.valueOf(map.get("id"));
                if (!detailRefIntent.isSelect(createItem(id))) {
                    allSelected = false;
                    break;
                }
            }
            if (allSelected) {
                selectCircleView.setImageDrawable(selectedDrawable);
            } else {
                selectCircleView.setImageDrawable(unselectedDrawable);
            }
        }
    }

    /**
     * Builds the key for one row from the selected main id, detail id, the row's "id" and the list
     * style; a fresh item is made for each check, so lookups depend on how detailRefIntent
     * compares these items.
     */
    private DetailRefItem createItem(String id) {
        return new DetailRefItem(detailRefIntent.getSelectMainId(),detailRefIntent.getSelectDetailId(),id,detailRefIntent.getShowListStyle());
    }

    @Override
    public void onBackPressed() {
        // Back also reports RESULT_OK, returning detailRefIntent under "extra_detail_intent" so
        // the caller gets the current selection state without a confirmation.
        Intent intent = new Intent();
        intent.putExtra("extra_detail_intent",detailRefIntent);
        setResult(RESULT_OK,intent);
        finish();
        super.onBackPressed();
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int section, int position) {
        return DetailRefViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder swh, int section, int position) {
        // Each row is drawn with the shared selection state, the column list, the same "3" used in
        // both queries, and this activity, which is also the IndexChangeListener.
        swh.refreshView(getItemData(section, position),detailRefIntent,fieldList,"3",this);
    }

    private void updateStatistics(CommBasePage<List<Map<String, Object>>> pageData) {
        // Statistics are set up only when the page reports having them.
        if (pageData.hasStatistics()) {
            if (statisticsTools == null) {
                statisticsTools = new RefStatisticsTools(this, bottomLayout);
            }
            statisticsTools.initStatistics(pageData);
        }
    }
}
