/*
 * Shows a single-choice list of cascade options and returns the choice to the calling screen.
 * start launches it for a result with a ModelIntent under "model_intent". initView reads that
 * intent and the preselected "select_id", then attaches an adapter over an empty list. initData
 * fills that list from the approval service using the cascade group and field ids. A row tap and
 * the adapter's own select callback both lead to selectItem, which toggles the choice, writes it
 * into the intent and finishes with RESULT_OK.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.adapter.CommonDsAdapter;
import com.sylarel.enplus.ui.bill.bean.CommonDsBean;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.bean.ModelIntent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 级联数据源选择页面
 */

public class ModelCascadeDsActivity extends BaseActivity implements AdapterView.OnItemClickListener, CommonDsAdapter.OnItemSelectListener {

    @BindView(R.id.model_common_ds_lv)
    ListView listview;

    /**
     * Null when the screen is opened without the extra; then no adapter is attached and initData
     * sends no request.
     */
    private ModelIntent intent;
    private String selectedId;
    private CommonDsAdapter adapter;
    /**
     * Starts empty in initView and is only appended to by a successful load.
     */
    private List<CommonDsBean> dsList;

    public static void start(Activity activity, ModelIntent intent, int requestCode) {
        Intent i = new Intent(activity, ModelCascadeDsActivity.class);
        i.putExtra("model_intent", intent);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_model_common_ds);
    }

    @Override
    public void initView() {

        if (getIntent().hasExtra("model_intent")) {
            intent = (ModelIntent) getIntent().getSerializableExtra("model_intent");
        }

        titlebar.setMainTitle("请选择");

        if (intent != null) {
            // The preselected id is handed to the adapter and also decides whether a later tap
            // selects or clears.
            selectedId = StrUtils.toSafeString(intent.getItemMapValue("select_id"));
            dsList = new ArrayList<>();
            adapter = new CommonDsAdapter(this, dsList, null);
            adapter.setSelectedId(selectedId);
            adapter.setOnItemSelectListener(this);
            listview.setAdapter(adapter);
            listview.setOnItemClickListener(this);
        }

    }

    @Override
    public void initData() {
        super.initData();
        if (intent != null) {

            // Both ids come from the caller's item map and are sent as they are to the cascade
            // query.
            String groupId = StrUtils.toParamString(intent.getItemMapValue("cascadeGroupId"));
            String fieldId = StrUtils.toParamString(intent.getItemMapValue("cascadeFieldId"));

            showLoadDialog(LoadDialogType.LoadingTip.LOAD);
            ApiManager.getApprovalService().getCascadeDataList(groupId, fieldId).compose(new BaseDataTransformer<>())
                    .subscribe(getSubscriber(new ApiCallback<List<CommonDsBean>>() {
                        @Override
                        public void onSuccess(List<CommonDsBean> response) {
                            onDataLoaded(response);
                        }

                        public void onDataLoaded(List<CommonDsBean> response) {
                            closeLoadDialog();
                            // Rows are appended only for a non-empty response; a null or empty one
                            // leaves the list empty, which the next check turns into the no-data
                            // view.
                            if (response != null && response.size() > 0) {
                                dsList.addAll(response);
                                adapter.notifyDataSetChanged();
                            }
                            if (dsList == null || dsList.size() == 0) {
                                listview.setVisibility(View.GONE);
                                dataErrorView.setNodata();
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            // A failure only hides the list when it is still empty, so rows
                            // already shown stay.
                            if (dsList == null || dsList.size() == 0) {
                                listview.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(int code, Throwable error) {
                            if (dsList == null || dsList.size() == 0) {
                                listview.setVisibility(View.GONE);
                            }
                        }
                    }, 2));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes dsList directly, the same list the adapter was built with.
        selectItem(dsList.get(position));
    }

    @Override
    public void onItemSelect(CommonDsBean bean) {
        selectItem(bean);
    }

    /**
     * Result shape: a one-item list with "id" and "name" for a new choice, or null when the choice
     * is cleared. In both cases the screen closes right away.
     */
    private void selectItem(CommonDsBean bean) {
        List<Map<String, Object>> list = null;
        // Re-tapping the selected item clears the choice and returns a null item list, and
        // autoMainAreaId is cleared as well.
        if (selectedId != null && selectedId.equals(bean.getId())) {  // 取消选择
            selectedId = null;
        } else {
            selectedId = bean.getId();
            list = new ArrayList<>();
            Map<String, Object> map = new HashMap<>();
            map.put("id", bean.getId());
            map.put("name", bean.getText());
            list.add(map);
        }
        intent.setItemObj(list);
        if (adapter != null) {
            adapter.setSelectedId(selectedId);
            adapter.notifyDataSetChanged();
        }
        // 返回结果
        Intent i = new Intent();
        // The selected id is also returned as autoMainAreaId for the caller's cascading fields.
        intent.putItemMap("autoMainAreaId", selectedId);
        i.putExtra("model_intent", intent);
        setResult(RESULT_OK, i);
        finish();

    }
}
