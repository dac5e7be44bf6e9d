/*
 * Shows a paged list of rule-run log entries for one batch number, ten per request. getData builds
 * a JSON search filter from searchStr, then sends the batch number, page number, page size and
 * that filter to the report service. Records from a non-null page are handed to
 * processDataAndLayout. Every row uses LogRelevanceViewHolder, and each row after the first also
 * receives the entry before it.
 */
package com.sylarel.enplus.ui.model.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.bean.ModelLogRelevanceBean;
import com.sylarel.enplus.ui.model.holder.LogRelevanceViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 规则执行日志列表：一次操作所触发的各条规则、结果及其处理的单据
 */
public class LogRelevanceActivity extends BaseListActivity<ModelLogRelevanceBean> {

    /** The operation log entry whose rule runs are listed. */
    private String batchNo;
    /**
     * This one list is reused across loads and holds at most one filter map; it is sent
     * JSON-encoded as the query's last argument.
     */
    private final List<Map<String, String>> searchParams = new ArrayList<>();

    public static void start(Context context, String batchNo) {
        Intent intent = new Intent(context, LogRelevanceActivity.class);
        intent.putExtra("extra_batch_no", batchNo);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        // Ten rows per request; the size is sent as text along with pageNo.
        pageSize = 10;
        titlebar.setMainTitle("规则日志");
        // This is null if the activity was started without the extra, and it is passed to the
        // query as-is.
        batchNo = getIntent().getStringExtra("extra_batch_no");
    }

    @Override
    protected void getData() {
        // A load requested after the activity is destroyed returns here without sending a request.
        if (isDestroyed()) return;
        // Rebuilt on every page load so the search term is sent once; an empty search sends [].
        searchParams.clear();
        // With searchStr "abc" the filter becomes one map with nameVariable "searchText" and value
        // "abc".
        if (!TextUtils.isEmpty(searchStr)) {
            Map<String, String> param = new HashMap<>();
            param.put("nameVariable", "searchText");
            param.put("value", searchStr);
            searchParams.add(param);
        }
        showLoadDialog(LoadDialogType.LOAD);
        // Both numbers are turned into strings by concatenation; for example, pageNo 2 is sent as
        // "2".
        ApiManager.getReportService().queryRuleUserLog(batchNo, "" + pageNo, "" + pageSize, JsonUtils.toJson(searchParams))
                .compose(new BaseDataTransformer<BasePage<List<ModelLogRelevanceBean>>>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<ModelLogRelevanceBean>>>() {
                    @Override
                    public void onSuccess(BasePage<List<ModelLogRelevanceBean>> result) {
                        // A null page shows the retry warning with code 1006, and no records are
                        // processed.
                        if (result != null) {
                            dataErrorView.hide();
                            processDataAndLayout(result.getRecords());
                        } else {
                            dataErrorView.setRetryWarn(1006);
                        }
                    }

                    // Failures and errors add no handling of their own in this callback.
                    @Override
                    public void onFailed(int code, String msg) {
                    }

                    @Override
                    public void onError(int errorType, Throwable e) {
                    }
                }, 2));
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int groupType, int childType) {
        // All rows share one holder type, whatever the group and child type.
        return LogRelevanceViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int groupPosition, int childPosition) {
        // Rows after the first also get the entry above, so the holder can show a month header
        // only where the month changes.
        if (groupPosition == 0) {
            holder.refreshView(getItemData(groupPosition, childPosition));
        } else {
            // The same childPosition is used for the row above, so group 3 is compared with group
            // 2 at the same child index.
            holder.refreshView(getItemData(groupPosition, childPosition), getItemData(groupPosition - 1, childPosition));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_noline_list;
    }

    /**
     * Row taps and slide actions do nothing in this list.
     */
    @Override
    protected void onListItemClick(int groupPosition, int childPosition) {
    }

    @Override
    protected void onMoveAction(SlideAction action, int groupPosition, int childPosition) {
    }
}
