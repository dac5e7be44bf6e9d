/*
 * Shows the change-seal log for one seal as a paged list of 10 records per request. The seal id
 * comes from the launching intent. Each page of records is tagged with a month on the first record
 * of every run that shares a month. The tagged list is then handed to the base list class through
 * processDataAndLayout. Failures pass their code to the same method instead.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.magic_key.bean.SealLogBean;
import com.sylarel.enplus.ui.main.holder.ChangeSealViewHolder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;

import java.util.Calendar;
import java.util.List;

import rx.Subscription;

public class ChangeSealActivity extends BaseListActivity<SealLogBean> {
    /**
     * Intent extra key that start() writes and getData() reads the seal id from.
     */
    public static String SEAL_ID_KEY = "KEY_SEAL_ID";
    private String sealId;
    private Subscription subscription;
    // Month of the last record of the previous page, carried into load-more pages.
    private int lastPageMonth = 0;
    /**
     * @param sealId 印章id
     */
    public static void start(Context context, String sealId) {
        Intent intent = new Intent(context, ChangeSealActivity.class);
        intent.putExtra(SEAL_ID_KEY, sealId);
        // FLAG_ACTIVITY_NEW_TASK lets start() be called with a non-Activity context such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onListItemClick(int groupPos, int childPos) {

    }

    @Override
    protected void onMoveAction(SlideAction slideAction, int groupPos, int childPos) {

    }

    @Override
    public void initView() {
        super.initView();
        hideSearch();
        titlebar.setMainTitle("换章日志");
    }

    @Override
    protected void getData() {
        // The seal id is read again on every call, so refresh and load-more reuse the id the
        // activity was launched with.
        sealId = getIntent().getStringExtra(SEAL_ID_KEY);
        // The loading dialog is shown only for a plain load; during pull-to-refresh or load-more
        // the flags suppress it.
        if (!isRefreshIng && !isLoadMoreIng) {
            showLoadDialog(LoadingTip.LOAD);
        }
        ApiManager.getPushService().getSealLogList(sealId, pageNo, 10)
                .compose(new BaseDataTransformer<BasePage<List<SealLogBean>>>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<SealLogBean>>>() {

                    @Override
                    public void onSuccess(BasePage<List<SealLogBean>> result) {
                        handlePage(result);
                    }

                    @Override
                    public void onFailed(int code, String message) {

                        processDataAndLayout(code);
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {

                        processDataAndLayout(code);
                    }

                    public void handlePage(BasePage<List<SealLogBean>> page) {
                        dataErrorView.hide();

                        if (page != null) {
                            if (page.getRecords() != null && page.getRecords().size() > 0) {
                                // A fresh load starts from 0 so the first record normally gets a
                                // month tag, while load-more continues from the previous page's
                                // last month so a run that spans two pages is tagged once.
                                int lastMonth = isLoadMoreIng ? lastPageMonth : 0;
                                int length = page.getRecords().size();
                                for (int i = 0; i < length; i++){
                                    SealLogBean data = page.getRecords().get(i);
                                    Calendar calendar = DateUtils.parseCalendar(data.getCreateTime());
                                    int currentMonth = DateUtils.getMonth(calendar);
                                    // Only the first record of each month run gets setMonth; for
                                    // months 5, 5, 4 record 0 gets "5", record 1 gets nothing,
                                    // record 2 gets "4", and lastPageMonth ends as 4.
                                    if (currentMonth != lastMonth) {
                                        page.getRecords().get(i).setMonth(currentMonth + "");
                                        lastMonth = currentMonth;
                                    }
                                }
                                // Saved so the next load-more page can tell whether its first
                                // record continues the same month.
                                lastPageMonth = lastMonth;
                            }
                        }
                        // This runs even when page is null, in which case no records are passed.
                        processDataAndLayout(page != null ? page.getRecords() : null);
                    }

                }, 2));
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int groupPos, int childPos) {
        return ChangeSealViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder sweepViewHolder, int groupPos, int childPos) {
        sweepViewHolder.refreshView(getItemData(groupPos, childPos));
    }
    @Override
    protected void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

}
