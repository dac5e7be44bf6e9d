/*
 * Shows the receipt details for one theme. Callers open it through start, which puts the theme id
 * and the total and read receipt counts into the intent. onCreate copies those extras into fields,
 * and initView shows the counts in the title as read/total. initData requests the receipt list for
 * the theme id with the loading dialog showing. A successful response is shown in a vertical list
 * with dividers through a ReceiptAdapter.
 */
package com.sylarel.enplus.ui.company_circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.recyclerview.DividerItemDecoration;
import com.sylarel.enplus.ui.company_circle.adapter.ReceiptAdapter;
import com.sylarel.enplus.ui.company_circle.bean.ReceiptBean;

import java.util.List;

public class ReceiptActivity extends BaseActivity {

    @BindView(R.id.receipt_rv)
    RecyclerView receiptRv;

    private String themeId;
    private int    receiptCount;
    private int    receiptReadCount;

    /**
     * The extra keys here must match the ones readIntent reads back. The counts are only shown in
     * the title and are not worked out from the loaded list.
     */
    public static void start(Context context, String themeId, int receiptCount, int receiptReadCount) {
        Intent intent = new Intent(context, ReceiptActivity.class);
        intent.putExtra("themeId", themeId);
        intent.putExtra("receiptCount", receiptCount);
        intent.putExtra("receiptReadCount", receiptReadCount);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are copied before the content view is set, so the theme id and counts are in
        // place before the base class sets up the layout.
        readIntent();
        setContentViewId(R.layout.activity_receipt);
    }

    @Override
    public void initView() {
        // With 3 receipts read out of 5, the title reads 回执详情（3/5）; with no extras passed, it
        // reads 回执详情（0/0）.
        titlebar.setMainTitle("回执详情（" + receiptReadCount + "/" + receiptCount + "）");
    }

    private void readIntent() {
        Intent intent = getIntent();
        themeId = intent.getStringExtra("themeId");
        // Either count falls back to 0 when its extra is absent.
        receiptCount = intent.getIntExtra("receiptCount", 0);
        receiptReadCount = intent.getIntExtra("receiptReadCount", 0);
    }

    @Override
    public void initData() {
        super.initData();

        loadDialog.show();
        // The response goes through BaseDataTransformer and reaches the callback below as a list
        // of ReceiptBean.
        ApiManager.getSearchService().getThemeReceiptList(themeId)
                .compose(new BaseDataTransformer<>())
                .subscribe(this.<List<ReceiptBean>>getSubscriber(new ApiCallback<List<ReceiptBean>>() {
                    // The layout manager, divider and adapter are attached only once data arrives,
                    // so the list stays blank until the request succeeds.
                    public void showReceipts(List<ReceiptBean> data) {
                        ReceiptAdapter adapter = new ReceiptAdapter(data);
                        receiptRv.setLayoutManager(new LinearLayoutManager(ReceiptActivity.this));
                        receiptRv.addItemDecoration(new DividerItemDecoration(ReceiptActivity.this, R.drawable.divider));
                        receiptRv.setAdapter(adapter);
                    }

                    @Override
                    public void onSuccess(List<ReceiptBean> data) {
                        showReceipts(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int errorType, Throwable e) {

                    }
                }, 2));
    }
}
