/*
 * Shows the flow process list for one data item. start passes dataId and status as extras, and
 * initView hides the title bar, reads the extras and calls loadProcessList. loadProcessList
 * queries the approval service and passes the result to showProcessList. showProcessList shows the
 * no-data state for a null or empty list; otherwise it fills rightListview through a
 * BillProcessAdapter and scrolls to the pending entry. The back layout closes the screen.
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

public class ProcessActivity extends BaseActivity {

    @BindView(R.id.layout_right_back)
    LinearLayout backLayout;
    @BindView(R.id.right_listview)
    ListView rightListview;

    private BillProcessAdapter adapter;
    /**
     * Keys the flow query and is passed, together with status, unchanged to the adapter.
     */
    private String dataId;
    private String status;

    public static void start(Context context, String dataId, String status){
        Intent intent = new Intent(context, ProcessActivity.class);
        intent.putExtra("dataId", dataId);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.layout_process_drawer_right);
    }

    @Override
    public void initView() {
        titlebar.hideTitleBar();

        dataId = getIntent().getStringExtra("dataId");
        status = getIntent().getStringExtra("status");

        loadProcessList();
    }

    /**
     * Bound to the back layout; finishing returns to the screen that called start.
     */
    @OnClick(R.id.layout_right_back)
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.layout_right_back:
                finish();
                break;
        }
    }

    /**
     * The second argument of queryFlowDetail is passed as null. Both failure and error show the
     * retry view with the returned code, and the trailing 2 is forwarded to getSubscriber.
     */
    public void loadProcessList() {
        loadDialog.show();
        ApiManager.getApprovalService()
                .queryFlowDetail(dataId,null)
                .compose(new BaseDataTransformer<List<BillProcessBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<BillProcessBean>>(){

                    @Override
                    public void onSuccess(List<BillProcessBean> processList) {
                        showProcessList(processList);
                    }

                    @Override
                    public void onFailed(int fail, String errInfo) {
                        dataErrorView.setRetryWarn(fail);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        dataErrorView.setRetryWarn(code);
                    }
                }, 2));
    }

    public void showProcessList(List<BillProcessBean> beanList) {
        if(beanList == null || beanList.size() == 0){
            dataErrorView.setNodata();
            return;
        }

        dataErrorView.hide();
        // Each successful load creates a new adapter, which replaces any earlier one on the list.
        adapter = new BillProcessAdapter(this, beanList, dataId, status);
        rightListview.setAdapter(adapter);
        adapter.scrollToPending(rightListview);   //滑动至待处理
    }
}
