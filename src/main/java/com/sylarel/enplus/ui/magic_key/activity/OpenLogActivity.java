/*
 * Shows the paged door-open log of one seal. Records come from the push service by seal id, within
 * a yyyy-MM-dd date range that defaults to the last 30 days. initView sets the range and wires a
 * filter action in the title bar. getData fetches page pageNo with ten rows per page, then tags
 * the first record of each month run with its month number before handing the whole list to the
 * base list. A range picked on the filter screen comes back through onActivityResult and restarts
 * paging from page one. Tapping a record opens its video log screen.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.magic_key.bean.MyOpLogBean;
import com.sylarel.enplus.ui.main.holder.OpenLogViewHolder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscription;

public class OpenLogActivity extends BaseListActivity<MyOpLogBean> {

    /**
     * Intent extra key for the seal id: start writes it and getData reads it back.
     */
    public static String SEAL_ID_KEY = "KEY_SEAL_ID";

    /**
     * Request code for the filter screen, matched in onActivityResult.
     */
    private static int REQUEST_FILTER = 1001;

    private String sealId;

    private Subscription subscription;

    private String startTime;

    private String endTime;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context.
     */
    public static void start(Context context, String targetId){
        Intent intent = new Intent(context, OpenLogActivity.class);
        intent.putExtra(SEAL_ID_KEY, targetId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        super.initView();
        hideSearch();
        titlebar.setMainTitle("开门日志");

        // endTime is today's date, and startTime is built by parsing that string back. The 30-day
        // subtraction therefore starts from the start of today, and both bounds are date-only
        // strings.
        endTime = DateUtils.formatNow("yyyy-MM-dd");
        // 默认查询最近30天
        Date date = DateUtils.addDays(DateUtils.parseDateWithPattern(endTime, "yyyy-MM-dd"), -30);
        startTime = DateUtils.formatDate(date, "yyyy-MM-dd");

        titlebar.setAction1("a00_01_yc_xs", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current range is passed in so the filter screen can show it; the new range
                // returns through onActivityResult under REQUEST_FILTER.
                MagicFilterActivity.launchForResult(OpenLogActivity.this, startTime, endTime, REQUEST_FILTER);
            }
        });
    }

    @Override
    protected void getData() {
        // The seal id is read again from the launching intent on every page request.
        sealId = getIntent().getStringExtra(SEAL_ID_KEY);

        // The blocking load dialog is skipped while a pull refresh or load-more is in progress.
        if (!isRefreshIng && !isLoadMoreIng) {
            showLoadDialog(LoadDialogType.LOAD);
        }
        ApiManager.getPushService().getSealOpenLogs(sealId, pageNo, 10, startTime, endTime)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<MyOpLogBean>>>() {
                    @Override
                    public void onSuccess(BasePage<List<MyOpLogBean>> data) {
                        handlePage(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        processDataAndLayout(code);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        processDataAndLayout(code);
                    }

                    public void handlePage(BasePage<List<MyOpLogBean>> page){
                        dataErrorView.hide();
                        // Refresh type 101 is set by onActivityResult after a new filter, so the
                        // rows of the old range are dropped before this page is merged.
                        if (refresh_Type == 101) {
                            mData.clear();
                        }
                        // The result is built as the old rows followed by the new page, and mData
                        // is then emptied. The full combined list, not just the new page, is what
                        // processDataAndLayout receives.
                        List<MyOpLogBean> data = new ArrayList<>();

                        if(page != null && page.getRecords() != null && page.getRecords().size() > 0){
                            if (mData != null  && mData.size() > 0) {
                                data.addAll(mData);
                            }
                            data.addAll(page.getRecords());
                            mData.clear();

                            // 每个月份的第一条记录标记月份
                            int monthNumber = 0;
                            // Each record is tagged only when its month differs from the previous
                            // record's month. For months 5, 5, 4, 4, records 0 and 2 get 5 and 4,
                            // and records 1 and 3 are left untouched. monthNumber starts at 0, so
                            // the first record is tagged unless its month value is 0.
                            for (int i = 0; i < data.size(); i++) {
                                int month = DateUtils.getMonth(DateUtils.parseDate(data.get(i).getCreateTime()));
                                if(month != monthNumber){
                                    data.get(i).setMonth(month);
                                    monthNumber = month;
                                }
                            }

                        }

                        // On a null or empty page, data stays empty and an empty list is passed
                        // on.
                        processDataAndLayout(data);
                    }
                }, 2));
    }

    @Override
    protected void onListItemClick(int section, int position) {
        MyOpLogBean data = getItemData(section, position);
        MagicVideoLogsActivity.start(this, data);

    }

    @Override
    protected void onMoveAction(SlideAction action, int section, int position) {

    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int section, int position) {
        return OpenLogViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int section, int position) {
        holder.refreshView(getItemData(section, position));
    }

    @Override
    protected void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the filter screen changes the range. Page 1 and refresh
        // type 101 together make getData replace the list instead of appending to it.
        if (requestCode == REQUEST_FILTER && resultCode == RESULT_OK) {
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");
            refresh_Type = 101;
            mData.clear();
            pageNo = 1;
            getData();
        }
    }
}
