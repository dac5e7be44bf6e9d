/*
 * Shows the account sets from getAccountList as one list without paging or refresh, and returns
 * the tapped one to the caller. getData hands the response to processDataAndLayout, and each row
 * is drawn by AccountViewHolder from getItemData. A tap writes the account's id and name into a
 * map, sets it under finace_filter with RESULT_OK and finishes.
 */
package com.sylarel.enplus.ui.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.finance.bean.AccountBean;
import com.sylarel.enplus.ui.finance.customview.AccountViewHolder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账套选择
 */
public class AccountListActivity extends BaseListActivity<AccountBean> {

    /**
     * Empty on each new screen. The result carries only the accountId and accountName put here,
     * not the map passed to launch.
     */
    private Map<String, String> selectedFilter = new HashMap<>();

    public static void launch(Activity cx, Map<String, String> selectedFilter, int requestCode) {
        Intent it = new Intent(cx, AccountListActivity.class);
        it.putExtra("finace_filter", (Serializable) selectedFilter);
        cx.startActivityForResult(it, requestCode);
    }

    @Override
    protected void init(View view) {
        super.init(view);
        // Search, pull-to-refresh and load-more are all turned off, and the whole list is fetched
        // in one request.
        searchLayout.setVisibility(View.GONE);
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setCanRefresh(false);
        titlebar.setMainTitleRes(R.string.account_select);
    }


    @Override
    protected void getData() {
        // The response goes straight to processDataAndLayout through showList, with no filtering.
        ApiManager.getTaskService().getAccountList().compose(new BaseDataTransformer<List<AccountBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<AccountBean>>() {

                    @Override
                    public void onSuccess(List<AccountBean> list) {
                        showList(list);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }
                }));
    }

    private void showList(List<AccountBean> list) {
        processDataAndLayout(list);
    }

    @Override
    protected void onListItemClick(int section, int row) {
        // getItemData turns the section and row into the bean, whose id and name go back under
        // accountId and accountName.
        AccountBean accountBean = getItemData(section, row);
        selectedFilter.put("accountId", accountBean.getId());
        selectedFilter.put("accountName", accountBean.getName());
        Intent it = new Intent().putExtra("finace_filter", (Serializable) selectedFilter);
        setResult(RESULT_OK, it);
        finish();
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int section, int row) {
        return AccountViewHolder.class;
    }

    @Override
    protected void onMoveAction(SlideAction action, int section, int row) {

    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int section, int row) {
        holder.refreshView(getItemData(section, row));
    }
}
