/*
 * Shows a paged, swipe-enabled list of login authorizations fetched from the form service ten rows
 * at a time. It supports pull-to-refresh, load-more, a retry and empty view, and swipe actions to
 * delete an entry or copy its details. Every reload resets pageNo, clears authorizeList and calls
 * loadAuthorizeList, whose callback appends the page through showLoadResult; load-more instead
 * derives the next page from the row count. An RxBus refresh event, subscribed in initView and
 * released in onDestroy, triggers the same reload, or defers it to the next onCreateView while the
 * views are unbound. The adapter's delegate reads authorizeList directly, so changes show only
 * after notifyDataSetChanged.
 */
package com.sylarel.enplus.ui.more.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.AuthorizeLoginRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.ClipboardUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshFoot;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshHeader;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.more.bean.LoginAuthorizeBean;
import com.sylarel.enplus.ui.more.viewholder.AuthorizeLoginMeHolder;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class MyAuthorizeFragment extends BaseFragment implements SweepMoveDelegate {
    @BindView(R.id.tome_data_error_layout)  DataErrorView meErrorView;
    @BindView(R.id.authorize_login_tome_lv) ListView     authorizeLoginTomeLv;
    @BindView(R.id.tome_list_refresh)       PullToRefreshLayout pullToRefresh;
    Unbinder                      unbinder;

    // ListView 对应的Adapter
    private BaseSweepAdapter                    adapter;
    /**
     * Rows of every page loaded so far, in request order. Pages are appended, so each reload must
     * clear it first. The swipe delegate and operationAction index into it by list position.
     */
    private List<LoginAuthorizeBean>            authorizeList = new ArrayList();
    /**
     * One-based page number sent with the next request. The page size 10 is repeated as a literal
     * in the request, in loadMore and in showLoadResult, so the three must change together.
     */
    private int                                 pageNo = 1;
    /**
     * Set when a refresh event arrives while the views are unbound, and consumed by the next
     * onCreateView.
     */
    private boolean                             refreshPending;
    private Subscription                        refreshSubscription;
    /**
     * Inflated once and kept across view recreation, so a returning fragment reuses the same view
     * tree and list state.
     */
    private View rootView;

    public static MyAuthorizeFragment newInstance() {
        return new MyAuthorizeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_baselist, container,false);
            ButterKnife.bind(this,rootView);
        }
        // Bindings are renewed on every call because onDestroyView unbinds them and nulls the view
        // fields, even though rootView is reused.
        unbinder = ButterKnife.bind(this, rootView);
        // refreshPending can only be set by the subscription made in initView, so adapter already
        // exists when the deferred reload from page 1 runs here.
        if (refreshPending) {
            refreshPending = false;
            pageNo = 1;
            authorizeList.clear();
            adapter.notifyDataSetChanged();
            loadAuthorizeList();
        }
        return rootView;
    }

    @Override
    public void initView() {
        // The delegate supplies the row count and row binding from authorizeList, and this
        // fragment receives the swipe callbacks through SweepMoveDelegate.
        adapter = new BaseSweepAdapter(this.getActivity(), authorizeList, new SweepDelegate());
        adapter.setSweepMoveDelegate(this);

        authorizeLoginTomeLv.setAdapter(adapter);
        pullToRefresh.setHeaderView(new PullRefreshHeader(getActivity()));
        pullToRefresh.setFooterView(new PullRefreshFoot(this.getActivity()));
        pullToRefresh.setRefreshListener(new RefreshListener());
        meErrorView.setDataRetryListener(new RetryListener());

        // The subscription is released only in onDestroy, so events keep arriving after
        // onDestroyView.
        subscribeRefreshEvent();
    }

    @Override
    public void initData() {
        // The first load runs with pageNo at 1 and authorizeList empty.
        loadAuthorizeList();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, which is how handleRefreshEvent detects
        // that the views are gone.
        unbinder.unbind();
    }

    private void subscribeRefreshEvent() {
        // The raw Action1 delivers each event as Object, so it is cast back to the event type
        // before handling.
        refreshSubscription = RxBus.getInstance().toObservable(AuthorizeLoginRefreshEvent.class).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleRefreshEvent((AuthorizeLoginRefreshEvent) o);
            }

            public void handleRefreshEvent(AuthorizeLoginRefreshEvent event) {
                // The list is cleared before the reload because page results are appended to
                // authorizeList, never swapped in. With the view destroyed, the reload waits for
                // onCreateView.
                if (pullToRefresh == null) {
                    refreshPending = true;
                    return;
                }
                pageNo = 1;
                authorizeList.clear();
                loadAuthorizeList();
            }
        });
    }



    class RetryListener implements DataErrorView.OnDataRetryListener {

        @Override
        public void onClickRetry() {
            loadAuthorizeList();
        }
    }

    class RefreshListener implements BaseRefreshListener {
        @Override
        public void refresh() {
            // Clearing and notifying first empties the list on screen at once. The refresh
            // indicator is then closed and load-more re-enabled before page 1 is requested.
            authorizeList.clear();
            adapter.notifyDataSetChanged();
            pullToRefresh.finishRefresh();
            pullToRefresh.setCanLoadMore(true);
            pageNo = 1;
            loadAuthorizeList();
        }

        @Override
        public void loadMore() {
            // The page number is taken from the rows already loaded, so a failed load-more asks
            // for the same page on the next attempt.
            pullToRefresh.finishLoadMore();
            // Example: with 20 rows loaded, 20 / 10 + 1 requests page 3.
            pageNo = authorizeList.size() / 10 + 1;
            loadAuthorizeList();
        }
    }

    /**
     * Shows the loading dialog and requests page pageNo with size 10. Success flows to
     * showLoadResult, while failures only set a retry warning code on the error view and leave the
     * list as it is.
     */
    private void loadAuthorizeList(){
        loadDialog.showDialog(LoadingTip.LOAD.getMessage());

        ApiManager.getFormService().getLoginAuthorizeList("" + pageNo,"10")
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<LoginAuthorizeBean>>>(){

                    @Override
                    public void onSuccess(BasePage<List<LoginAuthorizeBean>> data) {
                        handlePage(data);
                    }

                    @Override
                    public void onFailed(int errCode, String message) {
                        meErrorView.setRetryWarn(1005);
                    }

                    @Override
                    public void onError(int errCode, Throwable t) {
                        meErrorView.setRetryWarn(errCode);
                    }

                    public void handlePage(BasePage<List<LoginAuthorizeBean>> data) {
                        // A missing page sets warning 1006. A page with null records still reaches
                        // showLoadResult, which then only stops the indicators and disables
                        // load-more.
                        if (data != null) {
                            showLoadResult(data.getRecords(), 0);
                        } else {
                            meErrorView.setRetryWarn(1006);
                        }
                    }

                }, 2));
    }

    /**
     * 加载页面数据
     * @param data 本次加载到的数据
     * @param loadAction 加载方式，0 时追加数据并刷新列表
     */
    protected void showLoadResult(List<LoginAuthorizeBean> data, int loadAction) {
        // Both indicators are stopped, whichever gesture started the load.
        pullToRefresh.finishRefresh();
        pullToRefresh.finishLoadMore();
        if(data != null){
            if (loadAction == 0) {
                authorizeList.addAll(data);

                // Load-more is enabled here for a non-empty page, but the final check turns it off
                // when the page has fewer than 10 rows. Example: a page of 7 rows enables it here
                // and is then disabled; a page of 10 keeps it on.
                if (authorizeList.size() > 0 && data.size() > 0) {
                    pullToRefresh.setCanLoadMore(true);
                }
            }

            if(loadAction==0){
                // An empty list after appending means there are no rows at all, which shows the
                // no-data state. Otherwise the list is shown and the adapter is told the data
                // changed.
                if(authorizeList==null||authorizeList.size()==0){
                    meErrorView.setNodata();
                }else{
                    pullToRefresh.setVisibility(View.VISIBLE);
                    meErrorView.hide();
                    adapter.notifyDataSetChanged();
                }
            }
        }

        // A page of 10 or more rows leaves load-more as it was set. A short, empty or null page
        // ends paging.
        if(data!=null && data.size()>=10){

        }else{
            pullToRefresh.setCanLoadMore(false);
        }
    }

    @Override
    public void onItemClick(int index) {

    }

    @Override
    public void onItemLong(int index) {

    }

    @Override
    public boolean canTryCapture() {
        // Capture is allowed unconditionally, with no per-row check.
        return true;
    }

    @Override
    public void operationAction(SlideAction action, int index) {
        // index is a position in authorizeList and must be in range. Action codes other than the
        // two handled are ignored.
        final LoginAuthorizeBean bean = authorizeList.get(index);
        switch (action.getAction()){
            case 10001: //删除
                deleteAuthorize(bean.getId());
                break;
            case 10002: //复制
                ClipboardUtils.copyText(this.getActivity(), buildCopyText(bean));
                ToastUtils.show("授权码复制成功");
                break;
        }
    }

    /**
     * On success the list is reloaded from page 1, so the deleted row disappears. The failure and
     * error callbacks leave the list unchanged.
     */
    private void deleteAuthorize(String id) {
        loadDialog.showDialog(LoadingTip.PROCESS.getMessage());

        ApiManager.getFormService().deleteLoginAuthorize(id)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {

                    @Override
                    public void onSuccess(Object data) {
                        showToast(LoadingTip.PROCESS.getSuccessMessage());
                        pageNo = 1;
                        authorizeList.clear();
                        loadAuthorizeList();
                    }

                    @Override
                    public void onFailed(int errCode, String message) {

                    }

                    @Override
                    public void onError(int errCode, Throwable t) {

                    }

                }));
    }

    private String buildCopyText(LoginAuthorizeBean bean) {
        // Builds multi-line text with the account name, the authorization password and the
        // validity window, with each time formatted as yyyy-MM-dd HH:mm.
        StringBuffer copyText = new StringBuffer();
        copyText.append("授权登录 en+\n");
        copyText.append("授权账号:" + bean.getUserName() + "\n");
        copyText.append("授权码（密码）:" + bean.getAuthPassword() + "\n");
        copyText.append("生效时间:" + DateUtils.convertFormat(bean.getStartTime(), "yyyy-MM-dd HH:mm") + " 至 " + DateUtils.convertFormat(bean.getEndTime(), "yyyy-MM-dd HH:mm") + "\n");
        copyText.append("请对此保密。");
        return copyText.toString();
    }

    /**
     * 适配器中方法
     */
    class SweepDelegate implements SweepAdapterDelegate{


        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int index) {
            // Every row uses the same holder class, matching the single view type declared below.
            return AuthorizeLoginMeHolder.class;
        }

        @Override
        public int getDataCount() { return authorizeList==null?0:authorizeList.size(); }

        @Override
        public void refreshView(int index, SweepViewHolder holder) {
            // The holder receives the total row count along with the row's bean.
            holder.refreshView(authorizeList.get(index), authorizeList.size());
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription is null when initView never ran, so it is checked before release.
        if(null != refreshSubscription){
            refreshSubscription.unsubscribe();
        }
    }
}
