/*
 * Lists the borrow records available for a bill field, then asks for an amount on
 * BillInputPriceActivity. initData fetches an ApplyDsBean for the form id and field key and shows
 * it through ApplyDsAdapter. A row click passes through SingleClickAspect, records the position
 * and opens the price screen. When that screen returns OK, the chosen row's ids and amounts and
 * the entered price are written into the BillIntent, which is returned to the caller.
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
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.bill.adapter.ApplyDsAdapter;
import com.sylarel.enplus.ui.bill.bean.ApplyDsBean;
import com.sylarel.enplus.ui.bill.bean.ApplyDsListBean;
import com.sylarel.enplus.ui.bill.bean.BillIntent;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import org.aspectj.runtime.internal.Conversions;

/**
 * 借款可用信息
 */
public class BillBorrowDSActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Static description of onItemClick, with its signature and parameter names, from which a join
     * point is built for each click.
     */
    private static JoinPoint.StaticPart onItemClickStaticPart;

    static {
        // Built once, when the class is loaded.
        Factory factory = new Factory("BillBorrowDSActivity.java", BillBorrowDSActivity.class);
        onItemClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.sylarel.enplus.ui.bill.activity.BillBorrowDSActivity", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 101);
    }

    /** Rethrows any throwable from the aspect unchanged. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable pass through without being wrapped. The
        // declared return type lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }


    @BindView(R.id.common_search_edit)
    ClearableEditText searchEt;

    @BindView(R.id.bill_apply_ds_listview)
    ListView listview;

    private BillIntent billIntent;
    private ApplyDsBean applyBean;
    private ApplyDsAdapter adapter;
    /**
     * Request code that links onActivityResult back to the price screen.
     */
    private final int activityRequestCode = 10001;

    /**
     * 默认为列表第一位
     */
    private int selectedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_apply_ds);
    }

    @Override
    public void initView() {
        // The caller supplies the screen title through the "title" extra.
        titlebar.setMainTitle(getIntent().getStringExtra("title"));
        billIntent = (BillIntent) getIntent().getSerializableExtra("bill_intent");
    }

    @Override
    public void initData() {
        super.initData();
        loadDialog.show();
        ApiManager.getApprovalService().getApplyDs(billIntent.getFormId(), billIntent.getFieldKey())
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<ApplyDsBean>() {

                    @Override
                    public void onSuccess(ApplyDsBean result) {
                        closeLoadDialog();
                        dataErrorView.hide();
                        BillBorrowDSActivity.this.applyBean = result;
                        // A new adapter is built for each response and is given the BillIntent's
                        // current item id.
                        adapter = new ApplyDsAdapter(BillBorrowDSActivity.this, applyBean, billIntent.getItemId());
                        listview.setAdapter(adapter);
                        // The click listener is attached only after data arrives, so rows cannot
                        // be tapped before the bean exists.
                        listview.setOnItemClickListener(BillBorrowDSActivity.this);
                        // A null or empty bean hides the list and shows the no-data view, although
                        // the adapter has already been set.
                        if (applyBean == null || applyBean.isEmpty()) {
                            listview.setVisibility(View.GONE);
                            dataErrorView.setNodata();
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String message) {
                    }

                    @Override
                    public void onError(int errCode, Throwable e) {
                    }

                }, 2));
    }

    @SingleClick
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each click packs its arguments into a join point and hands a closure over this, the
        // arguments and that join point to the aspect's around advice.
        JoinPoint joinPoint = Factory.makeJP(onItemClickStaticPart, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new BillBorrowDSItemClickClosure(new Object[]{this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect is rethrown unchanged.
            throw sneakyThrow(throwable);
        }
    }

    /** Runs the click body once SingleClickAspect lets the click through. */
    static final void onItemClickAroundBody(BillBorrowDSActivity target, AdapterView<?> parent, View view, int position, long id, JoinPoint joinPoint) {
        target.onItemClickBody(parent, view, position, id);
    }

    private void onItemClickBody(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored because the amount arrives later, in onActivityResult.
        selectedPosition = position;
        goActivityForResult(BillInputPriceActivity.class, activityRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == activityRequestCode) {
                // Assumes applyBean was loaded and selectedPosition is still a valid row index.
                ApplyDsListBean bean = applyBean.getRows().get(selectedPosition);
                billIntent.setItemId(bean.getId());
                billIntent.setMainId(bean.getMainId());
                // The "price" extra returned by the price screen becomes the repay amount. The
                // other amounts are read from the chosen row by key.
                billIntent.setRepayAmount(data.getStringExtra("price"));
                billIntent.setBorrowAmount(bean.getValueByKey("avaliableAmount"));
                billIntent.setNoRepayAmount(bean.getValueByKey("totalAmount"));
                Intent intent = new Intent();
                intent.putExtra("bill_intent", billIntent);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
