/*
 * Shows a repayment plan as one list that cannot be searched or refreshed. The list is fetched in
 * a single report-service request from the template id, model data string and version passed at
 * launch. initView reads those extras and turns off search, refresh and load-more. getData sends
 * the request and passes either the rows or the error code to the base list's
 * processDataAndLayout. Every row uses RepayItemHolder, and row clicks and slide actions do
 * nothing.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.holder.RepayItemHolder;

import java.util.List;
import java.util.Map;

public class RepayTableActivity extends BaseListActivity<Map<String, Object>> {

    /**
     * Launch values are read once in initView and forwarded unchanged to previewRepayPlan.
     */
    private String templateId;
    private String mdData;
    private String version;

    public static void start(Context context, String templateId, String mdData, String version) {
        Intent intent = new Intent(context, RepayTableActivity.class);
        intent.putExtra("templateId", templateId);
        intent.putExtra("mdData", mdData);
        intent.putExtra("version", version);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitle("还款计划表");
        Intent intent = getIntent();
        templateId = intent.getStringExtra("templateId");
        mdData = intent.getStringExtra("mdData");
        version = intent.getStringExtra("version");
        // Turning off the base class's search and in-progress flags and disabling pull refresh and
        // load-more keep the list to the single page that getData loads.
        isNeedSearch = false;
        isLoadMoreIng = false;
        isRefreshIng = false;
        searchLayout.setVisibility(View.GONE);
        refreshLayout.setCanRefresh(false);
        refreshLayout.setCanLoadMore(false);
    }

    @Override
    protected void getData() {
        showLoadingDialog();
        ApiManager.getReportService().previewRepayPlan(templateId, mdData, version)
                .compose(new BaseDataTransformer<List<Map<String, Object>>>())
                .subscribe(getSubscriber(new ApiCallback<List<Map<String, Object>>>() {
                    @Override
                    public void onSuccess(List<Map<String, Object>> result) {
                        // A null or empty result shows retry warning 1006 and returns before
                        // processDataAndLayout, so the list content is left as it was.
                        if (result == null || result.isEmpty()) {
                            dataErrorView.setRetryWarn(1006);
                            return;
                        }
                        dataErrorView.hide();
                        processDataAndLayout(result);
                        // Refresh and load-more are disabled again after processDataAndLayout,
                        // which undoes any change that call makes to them.
                        refreshLayout.setCanRefresh(false);
                        refreshLayout.setCanLoadMore(false);
                    }

                    @Override
                    public void onFailed(int code, String errMsg) {
                        // Failure codes go to the int overload of processDataAndLayout rather than
                        // to the retry warning used for empty results.
                        processDataAndLayout(code);
                    }

                    @Override
                    public void onError(int errCode, Throwable e) {
                        processDataAndLayout(errCode);
                    }
                }, 2));
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int itemType, int position) {
        return RepayItemHolder.class;
    }

    @Override
    protected void refreshItemView(final SweepViewHolder viewHolder, int position, int itemType) {
        // The holder renders the row map returned for this position and item type.
        viewHolder.refreshView(getItemData(position, itemType));
    }

    @Override
    protected void onListItemClick(int itemType, int position) {

    }

    @Override
    protected void onMoveAction(SlideAction slideAction, int itemType, int position) {

    }
}
