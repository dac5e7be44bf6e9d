/*
 * Lists resource entries for one date in pages of ten, with pull-to-refresh, load-more and a date
 * picker above the list. initData picks one of two report queries by resourceType and appends each
 * page to the list the adapter holds. pageIndex is the shared page counter: loadMore raises it,
 * failures roll it back, and refresh, reload and a new date reset it to 1. After a successful load
 * the first entry's id, name and a mapped type are written into the intent object, and getIntent
 * adds the current date.
 */
package com.sylarel.enplus.ui.magic_key.fragment;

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
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshFoot;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshHeader;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.DateScrollerDialog;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.data.Type;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.listener.OnDateSetListener;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.magic_key.adapter.ResourceAdapter;
import com.sylarel.enplus.ui.magic_key.bean.MagicResourceIntent;
import com.sylarel.enplus.ui.model.bean.ModelResourceBean;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ApplyChartFragment extends BaseFragment {
    @BindView(R.id.chart_refresh)
    PullToRefreshLayout refreshLayout;
    @BindView(R.id.chart_rv)
    RecyclerView listview;
    @BindView(R.id.chart_date_tv)
    TextView dateTv;

    private View rootView;
    private Activity activity;
    private ResourceAdapter adapter;
    /**
     * One-based page number sent with each query; changed by RefreshCallback, reload and the
     * failure handlers.
     */
    private int pageIndex = 1;
    private List<ModelResourceBean> resources = null;

    private String moduleId;
    private String selectedDate;
    /**
     * "0" selects the first-page query and any other value the next-page query; it also decides
     * the type written into the intent.
     */
    private String resourceType = "0";
    private MagicResourceIntent intent;

    /**
     * 100 years of 365 days: 365×24×3600×1000 is 31,536,000,000 ms per year, and ×100 gives
     * 3,153,600,000,000 ms before now for the picker's earliest date.
     */
    private final static long PAST_SPAN_MILLIS = 100L * 365 * 24 * 3600 * 1000L;
    /**
     * 20 such years, 630,720,000,000 ms after now for the latest date; the int part 20×365×24×3600
     * is 630,720,000, which fits in an int before 1000L makes the product a long.
     */
    private final static long FUTURE_SPAN_MILLIS = 20 * 365 * 24 * 3600 * 1000L;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_apply_chart, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        // The label shows selectedDate and is parsed back by showDatePicker with yyyy-MM-dd, so it
        // has to keep that form.
        dateTv.setText(StrUtils.toStringValue((Object) selectedDate));
        // Load-more starts off and is switched on only after a full page arrives.
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setCanRefresh(true);
        refreshLayout.setHeaderView(new PullRefreshHeader(activity));
        refreshLayout.setFooterView(new PullRefreshFoot(activity));
        refreshLayout.setRefreshListener(new RefreshCallback());

        resources = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        listview.setLayoutManager(manager);
        adapter = new ResourceAdapter(activity, resources);
        listview.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        // Refresh and load-more call initData repeatedly, so the dialog is shown only when it is
        // not already up.
        if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
        ("0".equals(resourceType)
                ? ApiManager.getReportService().queryChartFirstPage(moduleId, "all", selectedDate, pageIndex + "", "10")
                : ApiManager.getReportService().queryChartNextPage(moduleId, "all", selectedDate, pageIndex + "", "10"))
                .compose(new BaseDataTransformer<List<ModelResourceBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<ModelResourceBean>>() {
                    @Override
                    public void onSuccess(List<ModelResourceBean> data) {
                        handleResult(data);
                    }

                    @Override
                    public void onFailed(int errCode, String failedMsg) {
                        // Undoes the increment made by loadMore, so the next load-more asks for
                        // the same page again; page 1 is never lowered.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        if (resources == null || resources.size() == 0) {
                            refreshLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(int errCode, Throwable e) {
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        if (resources == null || resources.size() == 0) {
                            refreshLayout.setVisibility(View.GONE);
                        }
                    }

                    private void handleResult(List<ModelResourceBean> data) {
                        // An empty page shows the retry warning only when nothing is listed yet,
                        // so earlier pages stay visible.
                        if (data == null || data.isEmpty()) {
                            if (resources == null || resources.size() == 0) {
                                refreshLayout.setVisibility(View.GONE);
                                dataErrorView.setRetryWarn(1006);
                            }
                            return;
                        }

                        dataErrorView.hide();
                        refreshLayout.setVisibility(View.VISIBLE);
                        // Pages are appended; refresh, reload and a new date clear the list first,
                        // so each reload starts empty.
                        resources.addAll(data);
                        adapter.setTitle(selectedDate);
                        adapter.notifyDataSetChanged();
                        // Page size is 10: a page of 7 items turns load-more off, while a full
                        // page of 10 keeps it on.
                        if (data.size() < 10) {
                            refreshLayout.setCanLoadMore(false);
                        } else {
                            refreshLayout.setCanLoadMore(true);
                        }
                        // Takes the first item of the whole list, not of this page, and maps type
                        // "0" to "1" and any other to "2" in the intent.
                        ModelResourceBean bean = resources.get(0);
                        if (bean != null && intent != null) {
                            intent.setResourceId(bean.getId());
                            intent.setResourceName(bean.getName());
                            intent.setResourceType("0".equals(resourceType) ? "1" : "2");
                        }
                    }
                }, 2));

    }

    public void setResourceType(String resource) {
        if (resource != resourceType) {
            resourceType = resource;
            reload();
        }
    }

    public void setIntent(MagicResourceIntent resourceIntent) {
        // A null intent is ignored; otherwise the date comes from the intent and moduleId is set
        // to a fixed value used by both queries.
        if (resourceIntent != null) {
            this.intent = resourceIntent;
            moduleId = "142354345348863344";
            selectedDate = intent.getCurDate();
        }
    }

    public MagicResourceIntent getIntent() {
        // Writes the currently selected date back into the shared intent object before returning
        // it.
        if (intent != null) {
            intent.setCurDate(selectedDate);
        }
        return intent;
    }

    public void reload() {
        // Starts again from page 1 with an empty list; resources is created in initView, so that
        // must have run first.
        resources.clear();
        pageIndex = 1;
        initData();
    }

    class RefreshCallback implements BaseRefreshListener {

        @Override
        public void refresh() {
            // The pull indicator is closed at once, while the new first page arrives later through
            // initData.
            refreshLayout.finishRefresh();
            pageIndex = 1;
            resources.clear();
            initData();
        }

        @Override
        public void loadMore() {
            refreshLayout.finishLoadMore();
            // The page is raised before the request goes out; the failure handlers lower it again
            // if the request fails.
            pageIndex++;
            initData();
        }
    }

    /**
     * 日期选取
     */
    @SingleClick
    @OnClick(R.id.chart_date_layout)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.chart_date_layout) {
            showDatePicker();
        }
    }

    private void showDatePicker(){
        // The picker starts at the date in the label, parsed with yyyy-MM-dd, and allows from 100
        // years back to 20 years ahead of now.
        long milliSeconds = DateUtils.parseDateWithPattern(dateTv.getText().toString(), "yyyy-MM-dd").getTime();
        long minMillis = System.currentTimeMillis() - PAST_SPAN_MILLIS;
        long maxMillis = System.currentTimeMillis() + FUTURE_SPAN_MILLIS;

        DateScrollerDialog dateScrollerDialog = new DateScrollerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setMinMilliseconds(minMillis)
                .setMaxMilliseconds(maxMillis)
                .setCurMilliseconds(milliSeconds)
                .setCallback(new OnDateSetListener(){
                    @Override
                    public void onDateSet(DateScrollerDialog dialog, long selectedMillis) {
                        // selectedDate is set before reload so the new query uses it; picking the
                        // date already shown leaves the list alone, and the label is updated last.
                        selectedDate = DateUtils.formatMillis(selectedMillis, "yyyy-MM-dd");
                        if(!dateTv.getText().toString().equals(selectedDate)) {
                            reload();
                        }
                        dateTv.setText(selectedDate);
                    }
                }).build();

        if (dateScrollerDialog != null && !dateScrollerDialog.isAdded()) {
            dateScrollerDialog.show(getChildFragmentManager(), "year_month_day");
        }
    }
}
