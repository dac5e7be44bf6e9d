/*
 * Lets the user pick one related record for a bill field and returns it to the caller. initView
 * reads the title and the BillIntent passed under "bill_intent". initData then loads rows for that
 * form and field from the approval service and lists them, switching to a no-data view when the
 * result is null or empty. Picking a row copies its id, main id and data into the same BillIntent,
 * hands it back with RESULT_OK and finishes.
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
import com.sylarel.enplus.ui.bill.adapter.ApplyDsAdapter;
import com.sylarel.enplus.ui.bill.bean.ApplyDsBean;
import com.sylarel.enplus.ui.bill.bean.ApplyDsListBean;
import com.sylarel.enplus.ui.bill.bean.BillIntent;
import com.sylarel.enplus.ui.common.activity.BaseActivity;

public class BillApplyDSActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.bill_apply_ds_listview)
    ListView listview;

    /**
     * Shared by initView, initData and onItemClick; this same instance is edited and returned as
     * the result.
     */
    private BillIntent billIntent;
    private ApplyDsBean applyDsBean;
    private ApplyDsAdapter applyDsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_apply_ds);

    }

    @Override
    public void initView() {
        titlebar.setMainTitle(getIntent().getStringExtra("title"));
        billIntent = (BillIntent) getIntent().getSerializableExtra("bill_intent");

    }

    @Override
    public void initData() {
        super.initData();
        loadDialog.show();
        // Reads billIntent, so it relies on initView having run first; a missing "bill_intent"
        // extra fails here.
        ApiManager.getApprovalService().getApplyDsData(billIntent.getFormId(), billIntent.getFieldKey())
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<ApplyDsBean>() {
                    @Override
                    public void onSuccess(ApplyDsBean applyDsBean) {
                        closeLoadDialog();
                        dataErrorView.hide();
                        BillApplyDSActivity.this.applyDsBean = applyDsBean;
                        // Besides the loaded data, the adapter gets the item id billIntent already
                        // holds.
                        applyDsAdapter = new ApplyDsAdapter(BillApplyDSActivity.this, BillApplyDSActivity.this.applyDsBean, billIntent.getItemId());
                        listview.setAdapter(applyDsAdapter);
                        listview.setOnItemClickListener(BillApplyDSActivity.this);
                        // The adapter and click listener are set even for a null or empty result;
                        // the list is then hidden, so no row can be clicked.
                        if (applyDsBean == null || applyDsBean.isEmpty()) {
                            listview.setVisibility(View.GONE);
                            dataErrorView.setNodata();
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                }, 2));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes getRows directly, so the row order must match what the adapter shows,
        // and each row is cast to ApplyDsListBean.
        ApplyDsListBean applyDsListBean = (ApplyDsListBean) applyDsBean.getRows().get(position);
        billIntent.setItemId(applyDsListBean.getId());
        billIntent.setMainId(applyDsListBean.getMainId());
        billIntent.setRelevanceData(applyDsListBean.getData());

        Intent intent = new Intent();
        intent.putExtra("bill_intent", billIntent);
        // Returning the edited billIntent rather than a new one means the caller gets all its
        // original fields plus the three set above.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
