/*
 * Lets the user file a complaint about a car trip by picking a reason and optionally writing a
 * memo. start passes oid and nid as extras, and initView reads them and backs the expandable list
 * with an options list that starts empty and is shared with the adapter. Child clicks on the list
 * record the selection in the adapter. initData loads the reasons for oid, appends them, and only
 * then adds the title-bar action. Tapping that action checks that a group and a child are selected
 * and submits both levels with the memo. On success the result is set to RESULT_OK, and once the
 * success prompt is dismissed the complaint detail screen opens.
 */
package com.sylarel.enplus.ui.trip.route.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseMapData;
import com.sylarel.enplus.ui.common.customview.PromptDialog;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.trip.route.adapter.ComplainExpandableAdapter;
import com.sylarel.enplus.ui.trip.route.bean.ComplainOptionBean;
import com.sylarel.enplus.ui.trip.route.bean.ComplainSubOptionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用车投诉
 *
 */

public class CarComplainActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener {
    @BindView(R.id.car_complain_lv)
    ExpandableListView listview;
    @BindView(R.id.car_complain_memo_et)
    EditText memoEt;

    /**
     * Taken from the launching intent and used only as arguments to the two service calls and to
     * the detail screen.
     */
    private String oid, nid;
    /**
     * Same list instance the adapter was built with, so appending to it and notifying the adapter
     * is enough to show new reasons.
     */
    private List<ComplainOptionBean> options;
    private ComplainExpandableAdapter adapter;

    /**
     * Launches for a result, so the caller can tell by RESULT_OK that a complaint was submitted.
     */
    public static void start(Activity activity, String oid, String nid, int requestCode) {
        Intent intent = new Intent(activity, CarComplainActivity.class);
        intent.putExtra("oid", oid);
        intent.putExtra("nid", nid);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentViewId(R.layout.activity_car_complain);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("投诉");
        oid = getIntent().getStringExtra("oid");
        nid = getIntent().getStringExtra("nid");
        options = new ArrayList<>();
        adapter = new ComplainExpandableAdapter(this, options);
        listview.setAdapter(adapter);
        listview.setOnChildClickListener(this);
        listview.expandGroup(0);
    }

    @Override
    public void initData() {
        super.initData();
        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getOrgService().queryReasonList(oid)
                .compose(new BaseDataTransformer<List<ComplainOptionBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<ComplainOptionBean>>() {
                    @Override
                    public void onSuccess(List<ComplainOptionBean> data) {
                        addOptions(data);
                    }

                    // The failure callbacks do nothing here. No title action is added, so
                    // submission cannot be started from this screen.
                    @Override
                    public void onFailed(int errorType, String message) {

                    }

                    @Override
                    public void onError(int errorType, Throwable error) {

                    }

                    // A null reply leaves the list empty, yet the action is still added. Tapping
                    // it then only shows the selection prompt.
                    public void addOptions(List<ComplainOptionBean> data) {
                        if (data != null) {
                            options.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                        titlebar.setAction1("a00_01_yc_qd", CarComplainActivity.this);
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_action_layout1:
                // A value of -1 in either index means no choice has been made yet, for example
                // when a group was opened but no child was tapped.
                if (adapter.getSelectedGroup() == -1 || adapter.getSelectedChild() == -1) {
                    showToast("请选择投诉选项");
                    break;
                }
                submitComplain(memoEt.getText().toString());
        }
    }

    //提交投诉
    private void submitComplain(String memo) {
        // The adapter's selected indexes point into options and into that option's sub list, so
        // they stay valid only while options is not changed after the selection.
        ComplainOptionBean lv1 = options.get(adapter.getSelectedGroup());
        ComplainSubOptionBean lv2 = lv1.getSubList().get(adapter.getSelectedChild());
        showLoadDialog(LoadDialogType.PROCESS);
        // The child id and text go before the group id and text in this call.
        ApiManager.getOrgService().complaintSubmit(oid, nid, lv2.getId(), lv2.getText(), lv1.getId(), lv1.getText(), memo)
                .compose(new BaseDataTransformer<BaseMapData>())
                .subscribe(getSubscriber(new ApiCallback<BaseMapData>() {
                    @Override
                    public void onSuccess(BaseMapData data) {
                        onSubmitted(data);
                    }

                    @Override
                    public void onFailed(int errorType, String message) {

                    }

                    @Override
                    public void onError(int errorType, Throwable error) {

                    }

                    public void onSubmitted(BaseMapData data) {
                        // Set before the prompt appears, so the caller gets RESULT_OK even if the
                        // user leaves before dismissing it.
                        setResult(RESULT_OK);
                        promptDialog.success("操作成功", new PromptDialog.PromptDismissListener() {
                            @Override
                            public void onDismiss() {
                                CarComplainDetailActivity.start(CarComplainActivity.this, oid, nid);
                            }
                        });
                    }
                }));
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false reports the click as not consumed. The selection state lives only in the
        // adapter.
        adapter.setSelected(groupPosition, childPosition);
        return false;
    }
}
