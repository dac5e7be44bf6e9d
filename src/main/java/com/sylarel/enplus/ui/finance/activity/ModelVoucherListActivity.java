/*
 * Fills a paged voucher list on top of BaseListActivity. initView reads the businessNo extra, and
 * getData requests one page for it using the base class's pageNo and pageSize. Every result,
 * success or failure, is handed to processDataAndLayout. Each row uses VoucherSweepViewHolder, and
 * a tap opens VoucherChartActivity for that voucher's id.
 */
package com.sylarel.enplus.ui.finance.activity;

import android.content.Context;
import android.content.Intent;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.finance.bean.VoucherBean;
import com.sylarel.enplus.ui.finance.holder.VoucherSweepViewHolder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;

import java.util.List;

/**
 * The vouchers made from one business record (a bill or a business-model record), paged; a tap
 * opens the voucher.
 */
public class ModelVoucherListActivity extends BaseListActivity<VoucherBean> {

    private String businessNo;

    /**
     * @param businessNo 业务单据编号（凭证关联的业务key）
     */
    public static void start(Context context, String businessNo) {
        Intent intent = new Intent(context, ModelVoucherListActivity.class);
        // This extra key must match the one read in initView.
        intent.putExtra("businessNo", businessNo);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        hideSearch();
        titlebar.setMainTitle("凭证列表");
        // getData sends this value, so a request only means something once initView has run.
        businessNo = getIntent().getStringExtra("businessNo");
    }

    @Override
    protected void getData() {
        // The blocking dialog shows only for a plain load, not while a pull-to-refresh or
        // load-more is in progress.
        if (!isRefreshIng && !isLoadMoreIng) {
            showLoadDialog(LoadDialogType.LOAD);
        }
        ApiManager.getTaskService().getVouchersByBusinessKey(businessNo, pageNo, pageSize)
                .compose(new BaseDataTransformer<BasePage<List<VoucherBean>>>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<VoucherBean>>>() {
                    @Override
                    public void onSuccess(BasePage<List<VoucherBean>> page) {
                        // A null page is passed on as a null list, leaving the empty case to the
                        // base class.
                        processDataAndLayout(page == null ? null : page.getRecords());
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // Failures go to the error-code overload rather than passing a list.
                        processDataAndLayout(errorCode);
                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {
                        processDataAndLayout(errorCode);
                    }
                }, 2));
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int position, int type) {
        return VoucherSweepViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int position, int type) {
        holder.refreshView(getItemData(position, type));
    }

    @Override
    protected void onListItemClick(int position, int type) {
        VoucherBean item = getItemData(position, type);
        // A null item at this position is ignored.
        if (item != null) {
            VoucherChartActivity.start(this, item.getId());
        }
    }

    /**
     * Slide actions do nothing on this list.
     */
    @Override
    protected void onMoveAction(SlideAction action, int position, int type) {
    }
}
