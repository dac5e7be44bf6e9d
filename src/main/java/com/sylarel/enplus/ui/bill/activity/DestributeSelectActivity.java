/*
 * Fetches a list of candidates for the "pid" and "users" extras of the launching intent and hands
 * the tapped one back to the caller. initView reads the extras. initData shows a loading dialog
 * and sends them to getDestributeData. A successful response goes to showData, which fills the
 * ListView and switches between the list and the no-data view. Tapping a row returns that
 * DestributeData under "data" with RESULT_OK and finishes.
 */
package com.sylarel.enplus.ui.bill.activity;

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
import com.sylarel.enplus.ui.bill.adapter.DestributeSelectAdapter;
import com.sylarel.enplus.ui.bill.bean.DestributeData;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;

import java.util.List;

/**
 * 选择拟办人
 */

public class DestributeSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.destribute_select_lv)
    ListView selectLv;

    /**
     * A new adapter is built on every showData call.
     */
    private DestributeSelectAdapter adapter;

    private String pid;

    private String users;

    /**
     * This is the same list the adapter displays, so onItemClick can index into it with the row
     * position.
     */
    private List<DestributeData> destributeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewId(R.layout.activity_destribute_select);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("选择拟办人");

        // Either extra is null if the caller did not supply it, and both values are passed
        // unchanged to the request.
        pid = getIntent().getStringExtra("pid");
        users = getIntent().getStringExtra("users");
    }

    @Override
    public void initData() {
        super.initData();

        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getApprovalService().getDestributeData(pid,users)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<DestributeData>>() {
                    @Override
                    public void onSuccess(List<DestributeData> returnData) {
                       // Only the success callback reaches showData, which is where the loading
                       // dialog is closed.
                       showData(returnData);
                    }

                    @Override
                    public void onFailed(int requestId, String error) {

                    }

                    @Override
                    public void onError(int requestId, Throwable e) {

                    }
                },2));
    }

    private void showData(List<DestributeData> returnData) {
        closeLoadDialog();
        destributeList = returnData;
        adapter = new DestributeSelectAdapter(DestributeSelectActivity.this,destributeList);
        selectLv.setAdapter(adapter);
        // The click listener is attached only after data arrives, so a tap always finds
        // destributeList filled.
        selectLv.setOnItemClickListener(this);

        // A null list or a list of size 0 shows the no-data state; a list with, for example, 3
        // items hides the error view.
        if(destributeList != null && destributeList.size() != 0)
            dataErrorView.hide();
        else
            dataErrorView.setNodata();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The row position is used directly as the list index because the adapter was built from
        // this same list; putExtra only accepts DestributeData if it is Serializable or
        // Parcelable.
        intent.putExtra("data",destributeList.get(position));
        setResult(RESULT_OK,intent);
        finish();
    }
}
