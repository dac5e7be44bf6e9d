/*
 * Shows the login authorizations granted to the current user, one page at a time, and lets the
 * user log in as one of them. onCreateView inflates and binds the layout once, initView wires a
 * BaseSweepAdapter over dataList, the pull-to-refresh layout and the error view's retry, and
 * initData starts the first request. loadData asks for page pageNo with 10 rows; showRecords
 * appends what comes back, while any failure sets pageFailed so the next loadMore asks for the
 * same page again. onIndexSelected confirms a row in a dialog, and loginAs switches the session
 * account to that row's account and puts the old one back if the login does not succeed.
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
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.tools.GuideUtils;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshFoot;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshHeader;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.main.activity.MainActivity;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.more.listener.OnIndexSelectedListener;
import com.sylarel.enplus.ui.more.bean.LoginAuthorizeBean;
import com.sylarel.enplus.ui.more.viewholder.AuthorizeLoginToMeHolder;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AuthorizeToMeFragment extends BaseFragment implements SweepMoveDelegate, OnIndexSelectedListener
{

    @BindView(R.id.tome_data_error_layout)
    DataErrorView meErrorView;
    @BindView(R.id.authorize_login_tome_lv)
    ListView authorizeLoginTomeLv;
    @BindView(R.id.tome_list_refresh)
    PullToRefreshLayout pullToRefresh;

    Unbinder unbinder;

    /**
     * Kept after the first inflate, so later onCreateView calls return the same view and
     * ButterKnife is bound only once.
     */
    private View rootView;


    private BaseSweepAdapter adapter;
    /**
     * The adapter and AdapterDelegate read this same list instance, so it is only cleared and
     * appended in place and never reassigned.
     */
    private List<LoginAuthorizeBean> dataList = new ArrayList<>();

    /**
     * One-based page sent by loadData; refresh resets it to 1 and loadMore raises it.
     */
    private int pageNo = 1;
    /**
     * Set when the last request failed or returned a null page, and cleared when a page arrives.
     */
    private boolean pageFailed;

    public static AuthorizeToMeFragment newInstance() {
        return new AuthorizeToMeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and binds; every later call hands back the cached view
        // unchanged.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_baselist, container, false);
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void initView() {
        // The adapter takes dataList together with a delegate that reads the same list, so a
        // notifyDataSetChanged after dataList changes is all a redraw needs.
        adapter = new BaseSweepAdapter(getActivity(), dataList, new AdapterDelegate());
        adapter.setSweepMoveDelegate(this);
        authorizeLoginTomeLv.setAdapter(adapter);
        pullToRefresh.setHeaderView(new PullRefreshHeader(getActivity()));
        pullToRefresh.setFooterView(new PullRefreshFoot(getActivity()));
        pullToRefresh.setRefreshListener(new RefreshListener());
        meErrorView.setDataRetryListener(new RetryListener());
    }

    @Override
    public void initData() {
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views stay bound while rootView is kept, so they are unbound only in onDestroy.
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * There is one row type, and both the row count and each row's bean come from dataList;
     * refreshView hands the holder the bean, this fragment and the list size.
     */
    class AdapterDelegate implements SweepAdapterDelegate
    {
        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return AuthorizeLoginToMeHolder.class;
        }

        @Override
        public int getDataCount() {
            return dataList==null?0:dataList.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder holder) {
            holder.refreshView(dataList.get(position), AuthorizeToMeFragment.this, dataList.size());
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }

    class RefreshListener implements BaseRefreshListener
    {

        @Override
        public void refresh() {
            // Old rows are cleared and drawn away before the request, and load-more is switched
            // back on because showRecords may have turned it off after a short page.
            dataList.clear();
            adapter.notifyDataSetChanged();
            pullToRefresh.setCanLoadMore(true);
            pageNo = 1;
            loadData();
        }

        @Override
        public void loadMore() {
            // The page number is raised only after the previous page loaded, so a failed page is
            // requested again.
            if (!pageFailed) {
                pageNo++;
            }
            loadData();
        }
    }

    class RetryListener implements DataErrorView.OnDataRetryListener
    {

        @Override
        public void onClickRetry() {
            loadData();
        }
    }

    /**
     * Requests page pageNo with page size "10", both as strings; the same 10 is the full-page
     * threshold that showRecords checks. Every callback reads and writes the fragment's fields, so
     * all paging state lives here and not in the request.
     */
    private void loadData() {
        ApiManager.getFormService().getAuthorizeToMeList(pageNo+"", "10")
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<LoginAuthorizeBean>>>() {
                    @Override
                    public void onSuccess(BasePage<List<LoginAuthorizeBean>> result) {
                        // A null page counts as a failure, so the following loadMore asks for the
                        // same pageNo again.
                        if (result != null) {
                            pageFailed = false;
                            showRecords(result.getRecords());
                        } else {
                            pageFailed = true;
                            meErrorView.setRetryWarn(1006);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        pageFailed = true;
                        meErrorView.setRetryWarn(1005);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        pageFailed = true;
                        // Unlike onFailed, which passes a fixed value, this passes on the code
                        // that came with the error.
                        meErrorView.setRetryWarn(code);
                    }
                }, 2));
    }

    /**
     * Appends one page and settles paging. For example, 10 records are appended, load-more stays
     * on and the method returns; 4 records are appended and load-more is turned off; null records
     * leave the list and the error view untouched and only turn load-more off.
     */
    protected void showRecords(List<LoginAuthorizeBean> records) {
        // Both indicators are stopped because this result may answer either a refresh or a
        // loadMore.
        pullToRefresh.finishRefresh();
        pullToRefresh.finishLoadMore();
        if (records != null) {
            dataList.addAll(records);
            // Load-more is switched on again only when this page actually added rows.
            if (dataList.size() > 0 && records.size() > 0) {
                pullToRefresh.setCanLoadMore(true);
            }

            // An empty list after appending means nothing has been loaded at all, so the no-data
            // state is shown instead of the list.
            if (dataList == null || dataList.size() == 0) {
                meErrorView.setNodata();
            } else {
                pullToRefresh.setVisibility(View.VISIBLE);
                meErrorView.hide();
                adapter.notifyDataSetChanged();
            }
            // A full page of 10 means more rows may follow; any shorter page falls through and
            // turns load-more off.
            if (records.size() >= 10) {
                return;
            }
        }
        pullToRefresh.setCanLoadMore(false);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onItemLong(int position) {

    }

    @Override
    public boolean canTryCapture() {
        return true;
    }

    @Override
    public void operationAction(SlideAction slideAction, int position) {

    }

    /**
     * Index is a position in dataList; the bean is fetched before the dialog opens so the callback
     * logs in as that row even if the list changes later.
     */
    @Override
    public void onIndexSelected(int index) {
        final LoginAuthorizeBean loginBean = dataList.get(index);
        BaseCommonDialog commonDialog = new BaseCommonDialog(getActivity());
        commonDialog.show();
        commonDialog.canceledOnTouchOutside(false);
        commonDialog.setText("是否立即登录?", "否","是");
        commonDialog.setCancelListener(null, false);
        commonDialog.setSureListener(null, false);
        commonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void cancelDialogAction(Object obj) {
                // The cancel callback belongs to the right button, labeled "是", so login runs
                // here, while the "否" (left, sure) callback does nothing.
                loginAs(loginBean);
            }

            @Override
            public void sureDialogAction(Object obj) {

            }
        });
    }

    /**
     * Saves the current account, switches the session's account to the bean's login account and
     * then sends the authorize-login request with the bean's password and the session's user id.
     * Every path that does not log in, a null result, onFailed and onError, writes previousAccount
     * back.
     */
    private void loginAs(final LoginAuthorizeBean bean) {
        final String previousAccount = UserSession.getUserInfo().getAccount();
        UserSession.getUserInfoOrDefault().setAccount(bean.getLoginAccount());
        ApiManager.getUserService()
                .authorizeLogin(null, bean.getAuthPassword(), UserSession.getUserInfo().getUserId(), null, FileOpenUtils.getClientInfo(getActivity()))
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo result) {
                        handleLogin(result);
                    }

                    public void handleLogin(UserInfo userInfo) {
                        if (userInfo != null) {
                            // On success the returned user is stored with the bean's login account
                            // and the returned password, seen guides are dismissed, and
                            // MainActivity, if it is on the stack, refreshes its account.
                            UserSession.saveUserWithCredentials(userInfo, bean.getLoginAccount(), userInfo.getPassword());
                            GuideUtils.dismissSeenGuides(userInfo.getLoadAppMap());
                            MainActivity mainActivity = (MainActivity) ActivityStack.getInstance().findActivity(MainActivity.class);
                            if (mainActivity != null) mainActivity.refreshAccount();
                            // The host activity finishes first, and then every other activity
                            // except the main one is closed, so the user lands on the main screen
                            // under the new account.
                            getActivity().finish();
                            ActivityStack.getInstance().finishAllExceptMain();
                        } else {
                            UserSession.getUserInfoOrDefault().setAccount(previousAccount);
                            showToast("数据异常");
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        UserSession.getUserInfoOrDefault().setAccount(previousAccount);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        UserSession.getUserInfoOrDefault().setAccount(previousAccount);
                    }
                }));
    }
}
