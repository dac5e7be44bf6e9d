/*
 * Lets the user pick rows from a data source to link into a detail area, in single-select or
 * multi-select mode. initView reads its settings from the ModelIntent extra and builds the static
 * detailRefIntent, which holds the loaded rows and the current selection; tap handlers, row views
 * and the select-all state all read and change that object. getData fetches a page through one of
 * two report-service queries, and each page goes through updateStatistics and bindPageData into
 * the list. A tap either toggles a row, submits at once, or opens DetailRefDsDetailActivity for
 * rows with children. submitSelection puts the chosen data into modelIntent and returns it to the
 * caller with RESULT_OK.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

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
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.media.OperaBtnProvider;
import com.sylarel.enplus.ui.model.bean.DetailRefIntent;
import com.sylarel.enplus.ui.model.bean.DetailRefItem;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.customview.ModelRelevanceDialog;
import com.sylarel.enplus.ui.model.holder.DetailRefViewHolder;
import com.sylarel.enplus.ui.model.listener.IndexChangeListener;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.RefStatisticsTools;
import com.sylarel.enplus.ui.model.pub.RelevanceHandWorkHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述：数据源明细关联
 */
public class DetailRefDsMainActivity extends BaseListActivity<Map<String, Object>> implements View.OnClickListener, OnOperaBtnSelectDelegate, IndexChangeListener {

    /**
     * Settings read from the "model_intent" extra. The same object goes back to the caller with
     * the selection in its item object, and it is replaced by the detail screen's copy when that
     * screen asks to finish the chain.
     */
    private ModelIntent modelIntent;
    /**
     * Holds the relation-data value when the relation type is "2", otherwise the template id; it
     * is passed into detailRefIntent as the source.
     */
    private String refSourceId;
    /**
     * Columns for each row, parsed from the show-content setting. The first column's field becomes
     * firstColKey, and at most the first four build the search parameters.
     */
    private List<ObjectFieldBean> fieldBeans;
    private boolean singleSelect;    //是否单行

    /**
     * Static, so it can be reached without an instance; initView replaces it each time this screen
     * opens, which drops any selection held from an earlier visit.
     */
    public static DetailRefIntent detailRefIntent;

    private ImageView selectCircleIv;
    private TextView selectAlertTv;
    /**
     * True while the select-all icon shows the checked state; onClick flips it and
     * refreshSelectAllState recomputes it from the loaded rows.
     */
    private boolean allSelected;

    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable;

    @BindView(R.id.operation_view)
    protected OperaBtnView operationView;
    /**
     * Applied to the selection on the first non-null page only, then set to null so later pages do
     * not apply it again.
     */
    private List<Map<String,Object>> refObjectData;//预先选中的数据
    /**
     * When true, a multi-select submit asks the user whether to replace or add before returning.
     */
    private boolean isRelevanceDialog;
    private boolean isNewHandWork;

    /**
     * The caller gets the result through onActivityResult with the given requestCode; initView
     * reads the extra without a null check, so the activity must be opened with a ModelIntent
     * under "model_intent".
     */
    public static void start(BaseActivity activity, ModelIntent intent, int requestCode) {
        Intent starter = new Intent(activity, DetailRefDsMainActivity.class);
        starter.putExtra("model_intent", intent);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    public void initView() {
        super.initView();

        modelIntent = (ModelIntent) this.getIntent().getSerializableExtra("model_intent");
        titlebar.setMainTitle("关联-" + StrUtils.asString(modelIntent.getItemMapValue(ModelKey.DETAIL_REF_AREA_MAIN_NAME)));

        // The raw column maps are turned into ObjectFieldBean objects by a JSON round trip in
        // toFieldBeans.
        List<Map<String, Object>> fields = (List<Map<String, Object>>) modelIntent.getItemMapValue(ModelKey.DETAIL_REF_SHOW_CONTENT);
        fieldBeans = toFieldBeans(fields);

        // Relation type "2" draws from relation data, any other type from a template; getData
        // below loads the same way.
        if("2".equals(StrUtils.asString(modelIntent.getItemMapValue(ModelKey.DETAIL_REF_RELATIONTYPE)))) {
            refSourceId = StrUtils.asString(modelIntent.getItemMapValue(ModelKey.DETAIL_REF_RELATIONDATA));
        } else {
            refSourceId = StrUtils.asString(modelIntent.getItemMapValue(ModelKey.DETAIL_REF_TEMPLATEID));
        }
        // The single-select value must be stored as a Boolean, because the cast unboxes it
        // directly.
        singleSelect = (boolean) modelIntent.getItemMapValue(ModelKey.DETAIL_REF_SINGLE_SELECT);
        String fieldKey = StrUtils.asString(modelIntent.getItemMapValue(ModelKey.FIELD_KEY));
        String templateId = StrUtils.asString(modelIntent.getItemMapValue(ModelKey.TEMPLATE_ID));
        String templateVersion = StrUtils.asString(modelIntent.getItemMapValue(ModelKey.TEMPLATE_VERSION));

        String selAreaType = StrUtils.asString(modelIntent.getItemMapValue(ModelKey.DETAIL_REF_AREA_TYPE));
        String selAreaField = StrUtils.asString(modelIntent.getItemMapValue(ModelKey.DETAIL_REF_AREA_FIELD));
        String selAreaSubField = StrUtils.asString(modelIntent.getItemMapValue(ModelKey.DETAIL_REF_AREA_SUB_FILED));
        String group = StrUtils.asString(modelIntent.getItemMapValue(ModelKey.DETAIL_REF_GROUP));
        String showListStyle = StrUtils.asString(modelIntent.getItemMapValue(ModelKey.DETAIL_REF_SHOW_LIST_STYLE));

        // Optional keys are read only when present, so without them refObjectData stays null and
        // the two flags stay false.
        if(modelIntent.isItemMapKey(ModelKey.REF_OBJECT_DATA)){
            refObjectData = (List<Map<String, Object>>) modelIntent.getItemMapValue(ModelKey.REF_OBJECT_DATA);
        }

        if(modelIntent.isItemMapKey("is_relevance_dialog")){
            isRelevanceDialog = (boolean) modelIntent.getItemMapValue("is_relevance_dialog");
        }

        if(modelIntent.isItemMapKey(ModelKey.IS_NEW_HAND_WORK)){
            isNewHandWork = (boolean) modelIntent.getItemMapValue(ModelKey.IS_NEW_HAND_WORK);
        }

        detailRefIntent = new DetailRefIntent(fieldKey, templateId, templateVersion, refSourceId, selAreaType, selAreaField, selAreaSubField, group, showListStyle);
        detailRefIntent.setSingleSelect(singleSelect);
        // firstColKey is set only when at least one column is configured.
        if(fieldBeans != null && fieldBeans.size() > 0){
            detailRefIntent.setFirstColKey(fieldBeans.get(0).getField());
        }

        // Hand-work mode registers this activity with the helper and shows the operation buttons;
        // a button tap reaches onSelectOpera.
        if (isNewHandWork){
            RelevanceHandWorkHelper.get().initActivity(this);
            operationView.loadView(OperaBtnProvider.getInstance().getButtons(), this);
            operationView.setVisibility(View.VISIBLE);
        }

        //多选底部布局
        if (!detailRefIntent.isSingleSelect()) {
            // Multi-select gets a confirm action in the title bar, shown with its text or as an
            // icon only, depending on the user preference.
            if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
                this.titlebar.setAction1WithTitle("a00_01_yc_qd", "确认", this);
            } else {
                this.titlebar.setAction1("a00_01_yc_qd", this);
            }
            View checkBottom = LayoutInflater.from(this).inflate(R.layout.view_base_list_bottom_select, null);
            selectCircleIv = checkBottom.findViewById(R.id.select_circle_iv);
            selectAlertTv = checkBottom.findViewById(R.id.select_alert_tv);
            selectCircleIv.setOnClickListener(this);
            selectAlertTv.setOnClickListener(this);

            bottomLayout.addView(checkBottom);
            // The select-all bar stays hidden until bindPageData receives a non-null list.
            bottomLayout.setVisibility(View.GONE);
        }

        // These icons show the select-all state in both onClick and refreshSelectAllState.
        checkedDrawable = ResourceUtils.getDrawable(this, R.mipmap.a00_04_duox2);
        uncheckedDrawable = ResourceUtils.getDrawable(this, R.mipmap.a00_04_duox1);
    }

    @Override
    protected void getData() {
        // Relation type "2" loads relation data; any other type loads template data.
        showLoadingDialog();
        // The loading dialog is shown before either request starts, for every page load.
        String relationType = StrUtils.asString(modelIntent.getItemMapValue(ModelKey.DETAIL_REF_RELATIONTYPE));
        if("2".equals(relationType)) {
            loadRelationData();
        } else {
            loadTemplateData();
        }
    }

    private void loadRelationData() {
        String commonSet = StrUtils.asString(modelIntent.getItemMapValue(ModelKey.DETAIL_REF_COMMONSET));
        String relationRange = StrUtils.asString(modelIntent.getItemMapValue(ModelKey.DETAIL_REF_RELATION_RANGE));
        String relationType = StrUtils.asString(modelIntent.getItemMapValue(ModelKey.DETAIL_REF_RELATIONTYPE));
        String relationData = StrUtils.asString(modelIntent.getItemMapValue(ModelKey.DETAIL_REF_RELATIONDATA));
        // Sends buildSearchParams(false), so a request with no search text carries an empty JSON
        // array instead of null, and it asks for page pageNo with 10 rows.
        ApiManager.getReportService()
                .queryNewRelationDataList(buildSearchParams(false), null, commonSet, null, relationType, "1", relationData, pageNo + "", "10")
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<CommBasePage<List<Map<String, Object>>>>() {
                    @Override
                    public void onFailed(int failedCode, String msg) {
                    }

                    @Override
                    public void onSuccess(CommBasePage<List<Map<String, Object>>> data) {
                        handlePage(data);
                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {
                    }

                    // A null page is ignored; otherwise the statistics are updated before the rows
                    // are bound, so the statistics view is in the bottom layout by the time
                    // bindPageData shows that layout.
                    private void handlePage(CommBasePage<List<Map<String, Object>>> page) {
                        if (page != null) {
                            updateStatistics(page);
                            List<Map<String, Object>> list = page.getRecords();
                            bindPageData(list);
                        }
                    }
                }, 0, true));
    }

    private void loadTemplateData() {
        String fieldKey = StrUtils.asString(modelIntent.getItemMapValue(ModelKey.FIELD_KEY));
        String templateId = StrUtils.asString(modelIntent.getItemMapValue(ModelKey.TEMPLATE_ID));
        String templateVersion = StrUtils.asString(modelIntent.getItemMapValue(ModelKey.TEMPLATE_VERSION));
        String commonSet = StrUtils.asString(modelIntent.getItemMapValue(ModelKey.DETAIL_REF_COMMONSET));
        // Passes buildSearchParams(true), so the search argument is null when there is no search
        // text; the page number is pageNo and the page size is 10.
        ApiManager.getReportService()
                .querySubDataListByArea("1", detailRefIntent.getSelAreaField(), null, null, fieldKey, templateId, templateVersion, buildSearchParams(true), null, commonSet, pageNo + "", "10")
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<CommBasePage<List<Map<String, Object>>>>() {
                    @Override
                    public void onFailed(int failedCode, String msg) {
                        // A failed or errored request shows the error layout for that code and
                        // hides the bottom bar.
                        processDataAndLayout(failedCode);
                        bottomLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(CommBasePage<List<Map<String, Object>>> data) {
                        handlePage(data);
                    }
                    @Override
                    public void onError(int errorCode, Throwable throwable) {
                        processDataAndLayout(errorCode);
                        bottomLayout.setVisibility(View.GONE);
                    }

                    private void handlePage(CommBasePage<List<Map<String, Object>>> page) {
                        if (page != null) {
                            updateStatistics(page);
                            List<Map<String, Object>> list = page.getRecords();
                            bindPageData(list);
                        }
                    }
                }, 2));
    }

    /**
     * For a non-null page, hides the error view, shows the select-all bar in multi-select, and
     * loads the rows into detailRefIntent before the adapter receives them. After that, an empty
     * adapter list gets code 1006 when this page had no rows and 1005 when it did, and the bottom
     * bar is hidden again.
     */
    private void bindPageData(List<Map<String, Object>> list) {
        if (list != null) {
            dataErrorView.hide();

            if (!detailRefIntent.isSingleSelect())
                bottomLayout.setVisibility(View.VISIBLE);

            detailRefIntent.initData(list);
            if(refObjectData != null){
                // Preselection runs after initData and only once, because the field is cleared
                // right after.
                detailRefIntent.setSelectData(refObjectData);
                refObjectData = null;
            }
            processDataAndLayout(list);
        }

        if (getDatas() == null || getDatas().size() == 0) {
            if (list == null || list.size() == 0) {
                processDataAndLayout(1006);
            } else {
                processDataAndLayout(1005);
            }
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onMoveAction(SlideAction action, int menuPosition, int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_circle_iv:
            case R.id.select_alert_tv:
                //全选、清空
                if (mData != null && mData.size() > 0) {
                    String itemId;
                    // Each row is checked before it is changed, so rows already in the target
                    // state are skipped. For example, with 3 rows, one of them selected, and
                    // allSelected false, only the other two get selected; the icon turns checked
                    // and allSelected becomes true.
                    for (Map<String, Object> item : mData) {
                        itemId = StrUtils.asString(item.get("id"));
                        if(allSelected) {
                            if (detailRefIntent.isSelect(createItem(itemId))) {
                                detailRefIntent.cancelItemData(createItem(itemId));
                            }
                        }else{
                            if (!detailRefIntent.isSelect(createItem(itemId))) {
                                detailRefIntent.selectItemData(createItem(itemId));
                            }
                        }
                    }
                    // The icon is set from the old value of allSelected before the flag is
                    // flipped, so it ends up matching the new state.
                    selectCircleIv.setImageDrawable(allSelected ? uncheckedDrawable : checkedDrawable);
                    allSelected = !allSelected;
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.base_title_action_layout1:
                submitSelection();
                break;
        }
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int menuPosition, int position) {
        return DetailRefViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int menuPosition, int position) {
        // Passes this activity as the IndexChangeListener, so a holder can trigger onIndexChanged.
        holder.refreshView(this.getItemData(menuPosition, position), detailRefIntent, fieldBeans, "1", this);
    }

    @Override
    protected void onListItemClick(int menuPosition, int position) {
        Map<String, Object> item = getItemData(menuPosition, position);
        String itemId = StrUtils.asString(item.get("id"));
        if (singleSelect){
            String selectAreaType = detailRefIntent.getSelAreaType();
            String showListStyle = detailRefIntent.getShowListStyle();
            if ("1".equals(selectAreaType) || "1".equals(showListStyle)) {
                detailRefIntent.selectItemData(createItem(itemId));
                submitSelection();
                return;
            }

            // The "@hasChild" value is cast straight to boolean, so it must be stored as a
            // Boolean.
            if (item.containsKey("@hasChild") && (boolean) item.get("@hasChild")) {
                Object detailObj = item.get(detailRefIntent.getSelAreaField());
                if(detailObj != null && detailObj instanceof ArrayList) {
                    try {
                        List<Map<String, Object>> detailItems = (List<Map<String, Object>>) detailObj;
                        detailRefIntent.setSelectDetailDatas(detailItems);
                        detailRefIntent.setSelectMainId(itemId);
                        // Request 6004 is handled in onActivityResult, which either closes this
                        // screen too or refreshes the selection shown here.
                        DetailRefDsDetailActivity.start(DetailRefDsMainActivity.this, modelIntent, 6004);
                    } catch (Exception ex) {
                        ex.toString();
                    }
                }
            }
        }else{
            String selectAreaType = detailRefIntent.getSelAreaType();
            if ("1".equals(selectAreaType)) {
                if(detailRefIntent.isSelect(createItem(itemId))){
                    detailRefIntent.cancelItemData(createItem(itemId));
                }else{
                    detailRefIntent.selectItemData(createItem(itemId));
                }
                (curType == 1 ? mAdapter : mSearchAdapter).notifyDataSetChanged();
                return;
            }

            if(item.containsKey("@hasChild") && (boolean)item.get("@hasChild")) {  //进入明细列表
                Object detailObj = item.get(detailRefIntent.getSelAreaField());
                if(detailObj != null && detailObj instanceof ArrayList) {
                    try {
                        List<Map<String, Object>> detailItems = (List<Map<String, Object>>) detailObj;
                        detailRefIntent.setSelectDetailDatas(detailItems);
                        detailRefIntent.setSelectMainId(itemId);
                        DetailRefDsDetailActivity.start(DetailRefDsMainActivity.this, modelIntent, 6004);
                    } catch (Exception ex) { }
                }
            } else {
                if(detailRefIntent.isSelect(createItem(itemId))){
                    detailRefIntent.cancelItemData(createItem(itemId));
                }else{
                    detailRefIntent.selectItemData(createItem(itemId));
                }
                (curType == 1 ? mAdapter : mSearchAdapter).notifyDataSetChanged();
                refreshSelectAllState();
            }
        }

    }

    @Override
    public void onIndexChanged(int position) {
        mAdapter.notifyDataSetChanged();
        refreshSelectAllState();
    }

    @Override
    protected void searchChange() {
        super.searchChange();
        mAdapter.notifyDataSetChanged();
    }

    private void refreshSelectAllState() {
        // Single-select or an empty list leaves the icon alone. Otherwise allSelected is true only
        // if every row in mData is selected; for example, with rows A, B and C and only A and C
        // selected, the loop stops at B and the icon shows unchecked.
        if(detailRefIntent.isSingleSelect() || mData == null || mData.size() <= 0 )
            return;

        allSelected = true;
        String itemId;
        for (Map<String, Object> item : mData) {
            itemId = StrUtils.asString(item.get("id"));
            if (!detailRefIntent.isSelect(createItem(itemId))) {
                allSelected = false;
                break;
            }
        }
        selectCircleIv.setImageDrawable(allSelected ? checkedDrawable : uncheckedDrawable);
    }

    /**
     * Each call builds a new DetailRefItem from the row id and the list style; every selection
     * check and change in this class goes through it.
     */
    private DetailRefItem createItem(String itemId){
        return new DetailRefItem(itemId, detailRefIntent.getShowListStyle());
    }

    /**
     * An empty selection only shows a toast. Single-select returns the data at once. Multi-select
     * marks the result as replace, unless the relevance dialog is on, in which case the confirm
     * button means replace and the cancel button means add; both buttons return the data.
     */
    private void submitSelection() {
        // Declared final so the dialog listener below can capture it.
        final List submitData =  detailRefIntent.getSubmitData();
        if(submitData.size() > 0) {
            if(detailRefIntent.isSingleSelect()){
                modelIntent.setItemObj(submitData);
                finishWithResult();
            }else{
                if(isRelevanceDialog){
                    ModelRelevanceDialog dialog = new ModelRelevanceDialog(this);
                    dialog.show();
                    dialog.setContentText("已选择【" + submitData.size()+ "】项数据");
                    dialog.setListener(new ModelRelevanceDialog.DialogActionListener() {
                        @Override
                        public void onSureClick() {
                            modelIntent.setItemObj(submitData);
                            modelIntent.putItemMap(ModelKey.DETAIL_REF_PROCESS_TYPE,ModelKey.DETAIL_REF_TYPE_REPLACE);
                            finishWithResult();
                        }

                        @Override
                        public void onCancelClick() {
                            modelIntent.setItemObj(submitData);
                            modelIntent.putItemMap(ModelKey.DETAIL_REF_PROCESS_TYPE,ModelKey.DETAIL_REF_TYPE_ADD);
                            finishWithResult();
                        }
                    });
                }else{
                    modelIntent.setItemObj(submitData);
                    modelIntent.putItemMap(ModelKey.DETAIL_REF_PROCESS_TYPE,ModelKey.DETAIL_REF_TYPE_REPLACE);
                    finishWithResult();
                }
            }
        } else {
            showToast("请至少选择一条数据");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if(requestCode == 6004) {
                if(data.getBooleanExtra("finish", false)) {
                    modelIntent = (ModelIntent) data.getSerializableExtra("model_intent");
                    Intent intent = new Intent();
                    intent.putExtra("model_intent", modelIntent);
                    intent.putExtra("finish", true);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    (curType == 1 ? mAdapter : mSearchAdapter).notifyDataSetChanged();
                    refreshSelectAllState();
                }
            }else if(requestCode == 6028){
                reLoadData();
            }
        }
    }

    /**
     * Returns modelIntent without the "finish" flag, unlike the relay in onActivityResult.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("model_intent", modelIntent);
        setResult(RESULT_OK, intent);
        finish();
    }

    private List<ObjectFieldBean> toFieldBeans(List<Map<String, Object>> objs) {
        return JsonUtils.parseList(JsonUtils.toJson(objs), ObjectFieldBean.class);
    }

    /**
     * With no columns or no search text, the template query (isSingle true) gets null and the
     * relation query gets "[]". Otherwise each column adds a nameVariable, value and fieldType
     * entry. For example, six columns and the search "ab" give four entries, because the loop
     * breaks after index 3.
     */
    private String buildSearchParams(boolean isSingle) {
        List<Map<String, String>> params = new ArrayList<>();
        if (fieldBeans == null || fieldBeans.size() <= 0 || searchStr == null || "".equals(searchStr)) {
            if(isSingle) {
                return null;
            }
            return JsonUtils.toJsonString(params);
        }
        Map<String, String> item;
        ObjectFieldBean fieldBean;
        //只取前四个字段
        for(int i = 0; i < fieldBeans.size(); i++) {
            fieldBean = fieldBeans.get(i);
            item = new HashMap<>();
            item.put("nameVariable", fieldBean.getField());
            item.put("value", searchStr);
            item.put("fieldType", fieldBean.getFieldType());
            params.add(item);
            if(i >= 3) {
                break;
            }
        }

        return JsonUtils.toJsonString(params);
    }

    @Override
    public void onSelectOpera(OperaBtnBean operaBtnBean) {
        RelevanceHandWorkHelper.get().newHandWork();
    }

    /**
     * Created on the first page that carries statistics, attached to bottomLayout, and reused for
     * later pages.
     */
    RefStatisticsTools statisticsTools;

    private void updateStatistics(CommBasePage<List<Map<String, Object>>> page) {
        // Pages without statistics leave any existing statistics display as it is.
        if(page.hasStatistics()) {
            if (statisticsTools == null) {
                statisticsTools = new RefStatisticsTools(this, bottomLayout );
            }
            statisticsTools.initStatistics(page);
        }
    }

}
