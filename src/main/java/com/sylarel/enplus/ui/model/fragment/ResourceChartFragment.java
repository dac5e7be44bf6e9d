/*
 * Shows one template's resource report for a single day as a paged RecyclerView with
 * pull-to-refresh. setMagicIntent supplies the template id and date before initView builds the
 * list and initData fetches a page of ten; the callback replaces the list on page 1, appends on
 * later pages and steps pageIndex back on failure. Tapping the date row passes through the
 * SingleClick aspect to a date picker, and picking a different day reloads page 1, as do pull-down
 * and any ResourceListRefreshEvent on the RxBus until the view is destroyed. getMagicIntent writes
 * the current date and first listed resource back into the intent.
 */
package com.sylarel.enplus.ui.model.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.ResourceListRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshFoot;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshHeader;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.DateScrollerDialog;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.data.Type;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.listener.OnDateSetListener;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.magic_key.bean.MagicResourceIntent;
import com.sylarel.enplus.ui.model.adapter.ResourceChartAdapter;
import com.sylarel.enplus.ui.model.bean.ModelResourceBean;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 资源日视图
 */

public class ResourceChartFragment extends BaseFragment {

    /**
     * 100 years of 365 days, 3,153,600,000,000 ms; the 1000L literal keeps the whole product in
     * long arithmetic so it cannot overflow int. The picker's earliest day is now minus this.
     */
    private static final long MIN_DATE_OFFSET_MS = 1000L * 3600 * 24 * 365 * 100;
    /**
     * 20 years of 365 days, 630,720,000,000 ms, added to now for the picker's latest day.
     */
    private static final long MAX_DATE_OFFSET_MS = 1000L * 3600 * 24 * 365 * 20;
    // SingleClick 切面使用的连接点
    private static JoinPoint.StaticPart dateClickJoinPoint;
    @BindView(R.id.resource_chart_date_tv)
    TextView dateTv;
    @BindView(R.id.resource_chart_rv)
    RecyclerView listview;
    @BindView(R.id.resource_chart_refresh)
    PullToRefreshLayout refreshLayout;

    private Activity activity;
    /**
     * Backs the adapter, so the same instance is cleared and refilled; it stays null until
     * initView, which is why the callbacks test it for null.
     */
    private List<ModelResourceBean> dataList = null;
    private MagicResourceIntent magicIntent;
    private View rootView;

    private ResourceChartAdapter adapter;
    private String templateId;
    private String curDate;

    /**
     * Id and name of the list's first row after a successful load, cleared when page 1 comes back
     * empty; read by getMagicIntent.
     */
    private String resourceId;
    private String resourceName;

    private int pageIndex = 1; //默认的页码

    private Subscription refreshSubscription;

    static {
        initJoinPoints();
    }

    /**
     * Runs once from the static block to build the static join point for executing
     * onViewClicked(View), which each click combines into a full JoinPoint.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ResourceChartFragment.java", ResourceChartFragment.class);
        dateClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.sylarel.enplus.ui.model.fragment.ResourceChartFragment",
                        "android.view.View", "view", "", "void"), 202);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_resource_chart2, container, false);
        // Fills dateTv, listview and refreshLayout and wires the date row click; those fields stay
        // null until this runs.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        pageIndex = 1;
        dateTv.setText(curDate);
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setCanRefresh(true);
        refreshLayout.setHeaderView(new PullRefreshHeader(activity));
        refreshLayout.setFooterView(new PullRefreshFoot(activity));
        refreshLayout.setRefreshListener(new RefreshListener());

        //设置adapter
        dataList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        listview.setLayoutManager(linearLayoutManager);
        adapter = new ResourceChartAdapter(activity, dataList);
        listview.setAdapter(adapter);

        subscribeRefreshEvent();
    }

    @Override
    public void onDestroyView() {
        // Stops bus events from calling reloadData once the views are gone; nulling the field
        // keeps a later call from unsubscribing again.
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
            refreshSubscription = null;
        }
        super.onDestroyView();
    }

    private void subscribeRefreshEvent() {
        refreshSubscription = RxBus.getInstance().toObservable(ResourceListRefreshEvent.class).subscribe(new Action1<ResourceListRefreshEvent>() {
            @Override
            public void call(ResourceListRefreshEvent event) {
                if (!ResourceChartFragment.this.isDestroyed()) {
                    reloadData();
                }
            }
        });
    }

    private void reloadData() {
        pageIndex = 1;
        initData();
    }


    @Override
    public void initData() {
        super.initData();
        if (loadDialog != null) {
            loadDialog.show();
        }
        // Requests page pageIndex of the current template's report for curDate with a page size of
        // "10", the same 10 that showResources tests to decide whether more pages exist.
        ApiManager.getReportService().queryResourceReport(templateId, "all", curDate,
                pageIndex + "", "10")
                .compose(new BaseDataTransformer<List<ModelResourceBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<ModelResourceBean>>() {
                    @Override
                    public void onSuccess(List<ModelResourceBean> data) {
                        showResources(data);
                    }

                    /**
                     * 显示日视图资源
                     */
                    private void showResources(List<ModelResourceBean> data) {
                        // Shows a page of results. Page 1 replaces the list and later pages append
                        // to it. An empty first page clears the list, and an empty result only
                        // shows the error view when nothing is listed.
                        if (data != null && !data.isEmpty()) {
                            dataErrorView.hide();
                            refreshLayout.setVisibility(View.VISIBLE);
                            if (pageIndex == 1) {
                                dataList.clear();
                            }
                            dataList.addAll(data);
                            adapter.notifyDataSetChanged();
                            // A short page means no more rows: a page of 7 turns load-more off,
                            // while a full page of 10 keeps it on.
                            if (data.size() < 10) {
                                refreshLayout.setCanLoadMore(false);
                            } else {
                                refreshLayout.setCanLoadMore(true);
                            }
                            //记录第一个的id及name
                            ModelResourceBean resourceBean = dataList.get(0);
                            // The list is non-empty here, so get(0) exists; it is the first row of
                            // the whole list, so appending later pages leaves resourceId and
                            // resourceName unchanged.
                            if (resourceBean != null) {
                                resourceName = resourceBean.getName();
                                resourceId = resourceBean.getId();
                            }


                        } else {
                            // An empty page 1 means the day has no resources, so stale rows and
                            // the remembered first resource are dropped.
                            if (pageIndex == 1 && dataList != null) {
                                dataList.clear();
                                adapter.notifyDataSetChanged();
                                resourceId = null;
                                resourceName = null;
                            }
                            if (dataList == null || dataList.size() == 0) {
                                refreshLayout.setVisibility(View.GONE);
                                dataErrorView.setRetryWarn(1006);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // loadMore already advanced pageIndex, so stepping back makes the next
                        // load-more retry the same page, e.g. 3 back to 2; page 1 never drops
                        // below 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        // Rows from earlier pages stay visible on failure; the list area is hidden
                        // only when it has nothing to show.
                        if (dataList == null || dataList.size() == 0) {
                            refreshLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(int code, Throwable error) {
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        if (dataList == null || dataList.size() == 0) {
                            refreshLayout.setVisibility(View.GONE);
                        }
                    }
                }, 2));
    }

    /**
     * A null intent leaves everything unchanged. Must be called before initView and initData,
     * which read curDate and templateId.
     */
    public void setMagicIntent(MagicResourceIntent intent) {
        if (intent != null) {
            magicIntent = intent;
            templateId = magicIntent.getTemplateId();
            curDate = magicIntent.getCurDate();
        }
    }

    /**
     * Updates the same intent object before returning it, so the caller sees the picked day and
     * first resource; returns null if no intent was set.
     */
    public MagicResourceIntent getMagicIntent() {
        if (magicIntent != null) {
            magicIntent.setCurDate(curDate);
            magicIntent.setResourceId(resourceId);
            magicIntent.setResourceName(resourceName);
        }
        return magicIntent;
    }

    static final void checkDateLayoutClick(ResourceChartFragment fragment, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.resource_chart_date_layout:
                fragment.showDatePicker();
                break;
        }
    }

    /**
     * Bound to the date row by ResourceChartFragment_ViewBinding. It packs this fragment, the view
     * and a JoinPoint into a ResourceChartClickClosure and hands it to the SingleClick aspect's
     * around advice, which decides whether the closure runs and so whether checkDateLayoutClick is
     * reached.
     */
    @SingleClick
    @OnClick(R.id.resource_chart_date_layout)
    public void onViewClicked(View view) {
        // 点击经由 SingleClick 切面转发
        try {
            JoinPoint point = Factory.makeJP(dateClickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order must match the indexes ResourceChartClickClosure.run reads: fragment,
            // view, join point.
            Object[] state = {this, view, point};
            aspect.arountJoinPoint(new ResourceChartClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Anything thrown through the aspect is rethrown as is, checked exceptions included,
            // without wrapping.
            throw rethrow(throwable);
        }
    }

    private void showDatePicker() {
        // The picker opens on the date currently shown, read back from dateTv as yyyy-MM-dd.
        long curMillis = DateUtils.parseDate(dateTv.getText().toString(), "yyyy-MM-dd").getTime();

        long minMillis = System.currentTimeMillis() - MIN_DATE_OFFSET_MS;
        long maxMillis = System.currentTimeMillis() + MAX_DATE_OFFSET_MS;

        DateScrollerDialog selectYearMonthDayDialog = new DateScrollerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setMinMilliseconds(minMillis)
                .setMaxMilliseconds(maxMillis)
                .setCurMilliseconds(curMillis)
                .setCallback(new OnDateSetListener() {
                    @Override
                    public void onDateSet(DateScrollerDialog dialog, long millseconds) {
                        curDate = DateUtils.formatMillis(millseconds, "yyyy-MM-dd");

                        // curDate already holds the new day but dateTv still shows the old one, so
                        // comparing before setText reloads only on a real change; picking the same
                        // day again does nothing.
                        if (!dateTv.getText().toString().equals(curDate)) {
                            reloadData();
                        }
                        dateTv.setText(curDate);
                    }
                }).build();

        if (selectYearMonthDayDialog != null && !selectYearMonthDayDialog.isAdded()) {
            selectYearMonthDayDialog.show(getFragmentManager(), "year_month_day");
        }
    }

    // 不声明受检异常而抛出原异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the Throwable is thrown unchanged with no checked exception
        // declared; the RuntimeException return type only lets callers write throw rethrow(...),
        // and it never returns.
        throw (T) thrown;
    }

    class RefreshListener implements BaseRefreshListener {

        public RefreshListener() {
        }

        @Override
        public void refresh() {
            refreshLayout.finishRefresh();
            reloadData();
        }

        @Override
        public void loadMore() {
            refreshLayout.finishLoadMore();
            // Advanced before initData so the request asks for the next page; the failure
            // callbacks step it back.
            pageIndex++;
            initData();
        }
    }


}
