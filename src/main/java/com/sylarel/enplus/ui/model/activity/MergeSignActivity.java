/*
 * Fetches the steps of one process node and lists them with BillProcessAdapter. initView reads the
 * business key, node id, process id, node name and bill type from the intent. initData then
 * queries the approval service with the first three of these. An empty or null reply shows the
 * no-data view, and a failure shows a retry warning with the returned code.
 */
package com.sylarel.enplus.ui.model.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.bill.adapter.BillProcessAdapter;
import com.sylarel.enplus.ui.bill.bean.BillProcessBean;
import com.sylarel.enplus.ui.common.activity.BaseActivity;

import java.util.List;

/**
 * Shows the steps of a merged (parallel) approval branch: every approver between the branch's
 * start and end, with their signatures and comments. Opened from the branch's row in a process
 * list.
 */
public class MergeSignActivity extends BaseActivity {

    /**
     * The back row is hidden in initView, yet its click is still wired to finish.
     */
    @BindView(R.id.layout_right_back)
    LinearLayout backLayout;
    @BindView(R.id.right_listview)
    ListView rightListview;

    /**
     * These are read from the extras in initView; businessKey, nodeId and processId form the
     * query, while businessKey and billType go to the adapter.
     */
    private String businessKey;
    private String nodeId;
    private String processId;
    private String billType;

    /**
     * @param businessKey the record the process belongs to
     * @param nodeId      the merged node
     * @param processId   the id of the merged node's row
     * @param nodeName    shown as the title
     * @param billType    the record's status, for the adapter's row styles
     */
    public static void start(Context context, String businessKey, String nodeId, String processId, String nodeName, String billType) {
        Intent intent = new Intent(context, MergeSignActivity.class);
        intent.putExtra("businessKey", businessKey);
        intent.putExtra("nodeId", nodeId);
        intent.putExtra("processId", processId);
        intent.putExtra("nodeName", nodeName);
        intent.putExtra("billType", billType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.layout_process_drawer_right);
    }

    @Override
    public void initView() {
        // nodeName only sets the title and is not kept in a field.
        titlebar.setMainTitle(getIntent().getStringExtra("nodeName"));
        businessKey = getIntent().getStringExtra("businessKey");
        nodeId = getIntent().getStringExtra("nodeId");
        processId = getIntent().getStringExtra("processId");
        billType = getIntent().getStringExtra("billType");
        // The layout's own back row is hidden; onClick stays bound to it.
        backLayout.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // The loading dialog is shown before the request is sent.
        loadDialog.show();
        ApiManager.getApprovalService()
                .queryMergeSignList(businessKey, nodeId, processId)
                .compose(new BaseDataTransformer<List<BillProcessBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<BillProcessBean>>() {

                    @Override
                    public void onSuccess(List<BillProcessBean> processList) {
                        showProcessList(processList);
                    }

                    @Override
                    public void onFailed(int fail, String errInfo) {
                        // The failure code is passed as the retry warning code; onError below does
                        // the same with its error type.
                        dataErrorView.setRetryWarn(fail);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        dataErrorView.setRetryWarn(code);
                    }
                }, 2));
    }

    @OnClick(R.id.layout_right_back)
    public void onClick(View v) {
        finish();
    }

    private void showProcessList(List<BillProcessBean> beanList) {
        // A null list and an empty list are treated alike and both show the no-data view.
        if (beanList == null || beanList.isEmpty()) {
            dataErrorView.setNodata();
            return;
        }
        dataErrorView.hide();
        // A new adapter is created on each successful load and given the fetched list.
        rightListview.setAdapter(new BillProcessAdapter(this, beanList, businessKey, billType));
    }
}
