/*
 * Shows the approval flow steps of one bill. The start overloads put the bill id and status into
 * the intent, and one of them also a process instance id. initView reads these back
 * (processInstanceId is null after the shorter overload) and builds the adapter over an empty
 * list. initData then queries the flow detail and appends the returned steps.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.bill.adapter.BillProcessAdapter;
import com.sylarel.enplus.ui.bill.bean.BillProcessBean;
import com.sylarel.enplus.ui.common.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BillProcessActivity extends BaseActivity {

    @BindView(R.id.bill_process_listview)
    ListView processLv;

    private String mainId;
    private String status;
    private String processInstanceId;
    private List<BillProcessBean> processList;
    private BillProcessAdapter adapter;

    public static void start(Context context,String billId, String processInstanceId,String status){
        Intent intent = new Intent(context,BillProcessActivity.class);
        // These extra keys must match the ones initView reads.
        intent.putExtra("extra_main_id",billId);
        intent.putExtra("processInstanceId",processInstanceId);
        intent.putExtra("status",status);
        context.startActivity(intent);
    }

    /**
     * No process instance id is passed, so queryFlowDetail receives null for it.
     */
    public static void start(Context context,String billId, String status){
        Intent intent = new Intent(context,BillProcessActivity.class);
        intent.putExtra("extra_main_id",billId);
        intent.putExtra("status",status);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_bill_process);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("审批流程");
        mainId = getIntent().getStringExtra("extra_main_id");
        status = getIntent().getStringExtra("status");
        processInstanceId = getIntent().getStringExtra("processInstanceId");
        processList = new ArrayList<>();
        adapter = new BillProcessAdapter(this, processList, mainId, status);
        processLv.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        // showProcessList closes this dialog when the steps arrive.
        loadDialog.show();
        ApiManager.getApprovalService()
                .queryFlowDetail(mainId,processInstanceId)
                .compose(new BaseDataTransformer<List<BillProcessBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<BillProcessBean>>() {
                    @Override
                    public void onSuccess(List<BillProcessBean> billProcessBeen) {
                        showProcessList(billProcessBeen);
                    }

                    @Override
                    public void onFailed(int resultCode, String errorMsg) {

                    }

                    @Override
                    public void onError(int rc, Throwable t) {

                    }

                    private void showProcessList(List<BillProcessBean> data) {
                        closeLoadDialog();
                        // Both null and an empty list show the no-data view.
                        if(data == null || data.size() == 0){
                            dataErrorView.setNodata();
                        }else {
                            dataErrorView.hide();
                            processList.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                    }
                },2));
    }
}
