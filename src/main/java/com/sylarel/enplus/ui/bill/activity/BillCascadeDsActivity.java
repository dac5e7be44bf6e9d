/*
 * Shows the options of a cascading field and returns the one the user taps. It accepts a
 * BillIntent under "bill_intent" or a BModelIntent under "model_intent"; if both are present,
 * initView takes only the bill one, and if neither is present setup stops quietly. initData reads
 * the cascade group and field ids from whichever intent was found and loads the options with
 * getCascadeDs into the adapter's list. A tap writes the choice into that same intent object and
 * returns it under the same key.
 */
package com.sylarel.enplus.ui.bill.activity;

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
import com.sylarel.enplus.ui.bill.adapter.CommonDsAdapter;
import com.sylarel.enplus.ui.bill.bean.BillIntent;
import com.sylarel.enplus.ui.bill.bean.CommonDsBean;
import com.sylarel.enplus.ui.business_modeling.bean.BModelIntent;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联动选择界面
 */
public class BillCascadeDsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.model_common_ds_lv)
    ListView listview;

    private BillIntent billIntent;
    private BModelIntent modelIntent;
    private CommonDsAdapter adapter;
    private List<CommonDsBean> cascadeItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_model_common_ds);
    }

    /**
     * This helper launches the screen only with a BillIntent.
     */
    public static void start(BaseActivity activity, BillIntent intent, int requestCode) {
        Intent intent1 = new Intent(activity, BillCascadeDsActivity.class);
        intent1.putExtra("bill_intent", intent);
        activity.startActivityForResult(intent1, requestCode);
    }

    @Override
    public void initView() {
        if (getIntent().hasExtra("bill_intent")) {
            billIntent = (BillIntent) getIntent().getSerializableExtra("bill_intent");
        } else if (getIntent().hasExtra("model_intent")) {
            modelIntent = (BModelIntent) getIntent().getSerializableExtra("model_intent");
        }
        // With neither intent, no title, adapter or click listener is set, and initData also
        // returns early.
        if (billIntent == null && modelIntent == null) {
            return;
        }
        String fieldName = null;
        if (modelIntent != null) {
            fieldName = modelIntent.getFieldName();
        } else {
            fieldName = billIntent.getFieldName();
        }
        titlebar.setMainTitle("选择" + fieldName);
        cascadeItems = new ArrayList<>();
        // The adapter shares cascadeItems, so adding to that list and notifying refreshes the
        // screen.
        adapter = new CommonDsAdapter(this, cascadeItems, null);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        if (billIntent == null && modelIntent == null) {
            return;
        }
        String fieldId = null, itemId = null;
        // The model intent takes precedence here, matching onItemClick; initView leaves only one
        // of the two set.
        if (modelIntent != null) {
            fieldId = modelIntent.getCascadeGroupId();
            itemId = modelIntent.getCascadeFieldId();
        } else {
            fieldId = billIntent.getCascadeGroupId();
            itemId = billIntent.getCascadeFieldId();
        }
        showLoadDialog(LoadingTip.LOAD);
        ApiManager.getApprovalService().getCascadeDs(fieldId, itemId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<CommonDsBean>>() {
                    @Override
                    public void onSuccess(List<CommonDsBean> result) {
                        handleResult(result);
                    }

                    public void handleResult(List<CommonDsBean> result) {
                        closeLoadDialog();
                        // The new options are appended to cascadeItems, which starts empty.
                        if (result != null && result.size() > 0) {
                            cascadeItems.addAll(result);
                            adapter.notifyDataSetChanged();
                        }
                        if (cascadeItems == null || cascadeItems.size() == 0) {
                            listview.setVisibility(View.GONE);
                            dataErrorView.setNodata();
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String message) {
                        if (cascadeItems == null || cascadeItems.size() == 0) {
                            listview.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(int errCode, Throwable e) {
                    }

                }, 2));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        CommonDsBean commonDsBean = cascadeItems.get(position);
        // The model path receives a one-element list holding an id/name map, while the bill path
        // receives the text and id as separate fields.
        List<Map<String, String>> selectValue = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("id", commonDsBean.getId());
        map.put("name", commonDsBean.getText());
        selectValue.add(map);
        Intent intent = new Intent();
        String key = null;
        Serializable serializable = null;
        if (modelIntent != null) {
            modelIntent.setSelectValue(selectValue);
            key = "model_intent";
            serializable = modelIntent;
        } else {
            billIntent.setFieldValue(commonDsBean.getText());
            billIntent.setFieldId(commonDsBean.getId());
            key = "bill_intent";
            serializable = billIntent;
        }
        // Uses the same extra key the intent was read from in initView.
        intent.putExtra(key, serializable);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
