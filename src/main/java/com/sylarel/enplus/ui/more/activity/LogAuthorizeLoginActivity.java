/*
 * Shows a paged list of authorize-login log entries for the password passed in at launch. initData
 * requests page pageNo with pageSize rows. The first page that has rows builds the adapter in
 * showLogList; after that, every page goes through appendLogs, which adds rows to the shared
 * logList and notifies the adapter. Pull-to-refresh empties logList and restarts at page 1, while
 * load-more works out the page from the rows already held. While no rows are held, failures and
 * empty results hide the list and show the error view.
 */
package com.sylarel.enplus.ui.more.activity;

import android.content.Context;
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
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.more.adapter.AuthorizeLoginLogAdapter;
import com.sylarel.enplus.ui.more.bean.AuthorizeLoginLogBean;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 授权登录记录界面
 */
public class LogAuthorizeLoginActivity extends BaseActivity implements AdapterView.OnItemClickListener , BaseRefreshListener {

    @BindView(R.id.log_refresh)
    PullToRefreshLayout logRefresh;
    @BindView(R.id.log_lv)
    ListView logListView;

    /**
     * One-based page index sent as text with each request; refresh sets it to 1 and loadMore
     * recomputes it before calling initData.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    //是否是第一次来到该页面
    private boolean isFirstLoad = true;

    private String authorizePassword;
    private AuthorizeLoginLogAdapter adapter;

    /**
     * Handed to the adapter in showLogList and afterwards only changed in place through addAll and
     * clear, never reassigned.
     */
    private List<AuthorizeLoginLogBean> logList = new ArrayList<>();

    /**
     * The password travels as the "authorize_password" extra, which initView reads back and
     * initData sends with every page request.
     */
    public static void start(Context context , String password){
        Intent intent = new Intent(context , LogAuthorizeLoginActivity.class);
        intent.putExtra("authorize_password" , password);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_log_authorize_login);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("授权登录日志");
        authorizePassword = getIntent().getStringExtra("authorize_password");
        logRefresh.setRefreshListener(this);
        logListView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Requests are skipped once the activity is destroyed, since every callback below touches
        // its views.
        if(isDestroyed()){
            return;
        }
        //进入界面,拉取数据
        showLoadDialog(LoadDialogType.LOAD);
        // Page number and size go to the service as strings, e.g. "1" and "15" for the first page.
        ApiManager.getFormService().getAuthorizeLoginLogs(pageNo + "" , pageSize + "" , authorizePassword)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        handlePage((BasePage<List<AuthorizeLoginLogBean>>) obj);
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        // A failed request replaces the list with the error view only when nothing
                        // is held yet; rows already loaded stay visible.
                        if(logList.size() == 0){
                            dataErrorView.setRetryWarn(1005);
                            logRefresh.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(int code, Throwable err) {
                        if(logList.size() == 0){
                            dataErrorView.setRetryWarn(code);
                            logRefresh.setVisibility(View.GONE);
                        }
                    }

                    // A null page counts as no data. A non-null page takes the first-load path
                    // until showLogList has shown at least one row; after that, every page is
                    // appended, refreshed ones included.
                    public void handlePage(BasePage<List<AuthorizeLoginLogBean>> page){
                        if(page != null){
                            dataErrorView.hide();
                            logRefresh.setVisibility(View.VISIBLE);
                            if (isFirstLoad){
                                // Null records on the first load add nothing, so showLogList then
                                // shows the empty state.
                                if(page.getRecords() != null){
                                    logList.addAll(page.getRecords());
                                }
                                showLogList();
                            }else {
                                appendLogs(page.getRecords());
                            }
                        }else {
                            if(logList == null || logList.size() == 0){
                                dataErrorView.setRetryWarn(1006);
                                logRefresh.setVisibility(View.GONE);
                            }
                        }
                    }
                }, 2));
    }

    /**
     * Builds the adapter only when rows exist, and clears isFirstLoad so later pages append. For
     * example, a first page of 8 rows with pageSize 15 turns load-more off. An empty result shows
     * the error view with a retry code instead.
     */
    private void showLogList() {
        if(logList != null && logList.size() > 0){
            isFirstLoad = false;
            adapter = new AuthorizeLoginLogAdapter(this , logList);
            logListView.setAdapter(adapter);
            logRefresh.setVisibility(View.VISIBLE);
            //数据少于一页时去掉加载更多
            if (logList.size() < pageSize) {
                logRefresh.setCanLoadMore(false);
            }
        }else {
            dataErrorView.setRetryWarn(1006);
            logRefresh.setVisibility(View.GONE);
        }
    }

    /**
     * Ends any refresh or load-more animation, then adds the new rows, treating a null batch as
     * empty. Load-more is switched on when rows arrived and off when the batch is shorter than a
     * page, and the short-page check runs last. So 15 new rows leave load-more on, while 7 or 0
     * turn it off.
     */
    private void appendLogs(List<AuthorizeLoginLogBean> newLogList){
        logRefresh.finishRefresh();
        logRefresh.finishLoadMore();
        if(newLogList == null){
            newLogList = new ArrayList<>();
        }
        logList.addAll(newLogList);
        if(logList == null){
            logRefresh.setCanLoadMore(false);
        }else {
            if(logList.size() > 0 && newLogList.size() > 0){
                logRefresh.setCanLoadMore(true);
            }
            if (logList == null || logList.size() == 0) {
                logRefresh.setVisibility(View.GONE);
                dataErrorView.setRetryWarn(1006);
            } else {
                logRefresh.setVisibility(View.VISIBLE);
                dataErrorView.hide();
                // The adapter exists here because this path only runs once showLogList has built
                // it.
                adapter.notifyDataSetChanged();
            }
            if(newLogList.size() < pageSize){
                logRefresh.setCanLoadMore(false);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Resets to page 1 and empties the held rows before reloading. Load-more is re-enabled because
     * an earlier short page may have switched it off. Once rows have been shown, isFirstLoad is
     * false, so the reloaded page arrives through appendLogs.
     */
    @Override
    public void refresh() {
        logRefresh.finishRefresh();
        logRefresh.setCanLoadMore(true);
        pageNo = 1;
        logList.clear();
        initData();
    }

    @Override
    public void loadMore() {
        logRefresh.finishLoadMore();
        // The page is taken from the rows already loaded, so a failed load-more asks for the same
        // page on the next attempt.
        pageNo = logList.size() / pageSize + 1;
        initData();
    }
}
