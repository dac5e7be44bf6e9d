/*
 * A list screen that lets the user pick one detail record for a model entry. The screen first
 * fetches the field definitions for the object type and detail field held in the ModelIntent. Only
 * when that list is non-empty does it request a page of records, optionally filtered by the search
 * text across up to four of those fields. fieldBeans is state shared by the page request, the
 * search JSON and the row rendering done by AutoDetailHolder. Tapping a row stores it in the
 * ModelIntent and returns it with RESULT_OK; pressing back returns the intent unchanged.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.holder.AutoDetailHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 明细选择数据源
 */
public class ModelDetailChooseDsActivity extends BaseListActivity<Map<String, Object>> {


    /**
     * Read from the "model_intent" extra in initView, supplies objectTypeId, detailChooseField and
     * autoMainAreaId to both requests, and is sent back to the caller as the result.
     */
    private ModelIntent modelIntent;
    /**
     * Stays null until the field request returns a non-empty list; buildSearchJson and row
     * rendering both depend on it.
     */
    private List<ObjectFieldBean> fieldBeans;    // 明细字段



    /**
     * The parameter named resultCode is passed to startActivityForResult as the request code, so
     * the caller matches the reply with it.
     */
    public static void launch(BaseActivity activity, ModelIntent modelIntent, int resultCode) {
        Intent intent = new Intent(activity, ModelDetailChooseDsActivity.class);
        intent.putExtra("model_intent", modelIntent);
        activity.startActivityForResult(intent, resultCode);
    }

    @Override
    public void initView() {
        super.initView();
        // Both loaders dereference modelIntent, so it must be set before getData triggers them.
        modelIntent = (ModelIntent) getIntent().getSerializableExtra("model_intent");
        titlebar.setMainTitle("选择明细");
        titlebar.setBackClickListener(new BackClickListener());
        this.contentLv.setBackgroundColor(ResourceUtils.getColor(this, R.color.B1));
        this.contentLv.setDividerHeight(0);
        this.searchLv.setBackgroundColor(ResourceUtils.getColor(this, R.color.B1));
        this.searchLv.setDividerHeight(0);
    }


    @Override
    protected void getData() {
        loadFieldData();
    }


    private void loadFieldData() {

        // Each map value is turned into a string, or null when it is absent.
        String objectTypeId = StrUtils.toStrOrNull(modelIntent.getItemMapValue("objectTypeId"));
        String detailChooseField = StrUtils.toStrOrNull(modelIntent.getItemMapValue("detailChooseField"));

        showLoadDialog(LoadDialogType.LOAD);

        ApiManager.getReportService()
                .querySubColumnInfo(objectTypeId, detailChooseField)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<ObjectFieldBean>>() {
                    @Override
                    public void onSuccess(List<ObjectFieldBean> objectFieldBeans) {
                        handleFieldList(objectFieldBeans);
                    }

                    public void handleFieldList(List<ObjectFieldBean> list) {
                        // A non-empty field list is stored, and then the page request starts; the
                        // page request opens the load dialog again.
                        if (list != null && list.size() > 0) {
                            fieldBeans = list;
                            loadPageData();
                        } else {
                            // With no fields there is nothing to render or search on, so no
                            // records are requested and the dialog is dismissed here instead.
                            dataErrorView.setRetryWarn(1006);
                            loadDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailed(int resultCode, String resultMsg) {
                        // The failure code goes to the shared layout handler so the error view
                        // reflects it, and the dialog is closed.
                        processDataAndLayout(resultCode);
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(int errorId, Throwable error) {
                        processDataAndLayout(errorId);
                        closeLoadDialog();
                    }
                }, 2, false));
    }

    /**
     * Slide actions on rows are ignored on this screen.
     */
    @Override
    protected void onMoveAction(SlideAction moveAction, int groupPosition, int childPosition) {

    }

    /**
     * Requests page pageNo with a fixed page size of "10", both sent as strings, together with the
     * search JSON or null.
     */
    private void loadPageData() {
        String autoMainAreaId = StrUtils.toStrOrNull(modelIntent.getItemMapValue("autoMainAreaId"));
        String objectTypeId = StrUtils.toStrOrNull(modelIntent.getItemMapValue("objectTypeId"));
        String detailChooseField = StrUtils.toStrOrNull(modelIntent.getItemMapValue("detailChooseField"));

        showLoadDialog(LoadDialogType.LOAD);

        ApiManager.getReportService()
                .querySubPageMode(autoMainAreaId, objectTypeId, detailChooseField, pageNo + "", "10", buildSearchJson())
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<Map<String, Object>>> >() {
                    @Override
                    public void onSuccess(BasePage<List<Map<String, Object>>> listBasePage) {
                        handlePage(listBasePage);
                    }

                    public void handlePage(BasePage<List<Map<String, Object>>> listBasePage) {
                        // A null page is treated as error code 1005; otherwise the page's records
                        // feed the list.
                        if (listBasePage != null) {
                            processDataAndLayout(listBasePage.getRecords());
                        } else {
                            processDataAndLayout(1005);
                        }
                    }

                    @Override
                    public void onFailed(int resultCode, String resultMsg) {
                        processDataAndLayout(resultCode);
                    }

                    @Override
                    public void onError(int errorId, Throwable error) {
                        processDataAndLayout(errorId);
                    }
                }, 2));
    }


    /**
     * 构造搜索字段的JSON，无搜索内容时返回null
     */
    private String buildSearchJson() {

        // Remains null when the fields are not loaded yet or the search box is empty, so the page
        // request is sent without a filter.
        String searchField = null;
        // 构造searchFilds
        if (fieldBeans != null && fieldBeans.size() > 0 && searchStr != null && !"".equals(searchStr)) {

            List<Map<String, Object>> paramList = new ArrayList<>();
            Map<String, Object> param = null;
            for (int i = 0; i < fieldBeans.size(); i++) {
                ObjectFieldBean fieldBean = fieldBeans.get(i);
                param = new HashMap<>();
                param.put("nameVariable", fieldBean.getField());
                param.put("value", searchStr);                          // 填写搜索框里的值
                param.put("fieldType", fieldBean.getFieldType());       // 字段类型
                paramList.add(param);

                // Stops after the entry for index 3. For example, with six fields, indices 0 to 3
                // are added and the loop breaks, giving four entries; with two fields, both are
                // added.
                if ( i >= 3) {
                    break;  // 最多拼接四个字段
                }
            }
            // Produces a JSON array of objects, each holding one field's name and type with the
            // same search text as its value.
            searchField = JsonUtils.toJson(paramList);

        }

        return searchField;
    }

    @Override
    protected void onListItemClick(int groupPosition, int childPosition) {
        // The tapped row's map becomes "detailTopArea" in the intent that is returned.
        Map<String, Object> currData = getItemData(groupPosition, childPosition);
        modelIntent.putItemMap("detailTopArea", currData);
        finishWithResult();
    }

    /**
     * 回传结果并结束当前界面
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("model_intent", modelIntent);
        // The "finish" flag is set only on this path, which separates a real selection from a back
        // press that returns the same intent without it.
        intent.putExtra("finish", true);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int groupPosition, int childPosition) {
        return AutoDetailHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int groupPosition, int childPosition) {
        // The holder gets the row map together with fieldBeans, so the row layout follows the
        // loaded field definitions.
        holder.refreshView(getItemData(groupPosition, childPosition), fieldBeans, this);
    }

    /**
     * 回传当前数据并关闭界面
     */
    @Override
    public void onBackPressed() {
        // The result is set before the screen finishes, so the caller receives it.
        Intent intent = new Intent();
        // The back path returns modelIntent without adding a selection or the "finish" flag.
        intent.putExtra("model_intent", modelIntent);
        this.setResult(RESULT_OK, intent);
        this.finish();
        super.onBackPressed();
    }

    /**
     * Routes the title bar's back button through onBackPressed, so both ways of leaving return the
     * same result.
     */
    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }
}
