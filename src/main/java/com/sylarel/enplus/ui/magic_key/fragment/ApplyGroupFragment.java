/*
 * Shows the application groups for one date in a pull-to-refresh RecyclerView, and lets the user
 * change the date, reload, and open the detail of a chosen resource. setIntent supplies the date
 * before initView writes it into the label. initData then fetches groups from the report service
 * and passes the results to a lazily created ApplyItemList, which the adapter also holds. A new
 * date from the picker, a pull-down, or a changed status each re-run initData.
 * onModelResourceSelected opens one resource directly or offers a choice dialog when there are
 * several.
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
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshFoot;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshHeader;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.DateScrollerDialog;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.data.Type;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.listener.OnDateSetListener;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectWithTitleDialog;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.magic_key.adapter.ApplyGroupAdapter;
import com.sylarel.enplus.ui.magic_key.data.ApplyItemList;
import com.sylarel.enplus.ui.magic_key.bean.ApplyGroupBean;
import com.sylarel.enplus.ui.magic_key.bean.MagicResourceIntent;
import com.sylarel.enplus.ui.magic_key.callback.ResourceListener;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelResourceBean;
import com.sylarel.enplus.ui.model.bean.ResourceBean;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ApplyGroupFragment extends BaseFragment implements ResourceListener{


    /**
     * Captured in onAttach and used as the Context for the header, footer, layout manager,
     * adapter, dialogs and activity launches.
     */
    private Activity activity;

    private MagicResourceIntent intent;

    @BindView(R.id.chart_date_tv)
    TextView dateTv;
    @BindView(R.id.chart_rv)
    RecyclerView listview;
    @BindView(R.id.chart_refresh)
    PullToRefreshLayout refreshLayout;

    /**
     * Date in yyyy-MM-dd form. It is set from the intent, replaced by the date picker, sent with
     * every request, and written back into the intent by getIntent.
     */
    private String curDate;
    private String templateId;

    private List<ApplyGroupBean> dataList;
    private ApplyGroupAdapter adapter;

    private View rootView;

    /**
     * Sent as the status argument of every request; initData switches to getStatusApplyGroups only
     * when it equals "ztStatus".
     */
    private String status = "useLimit";

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        activity=getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_apply_group, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        // curDate must already be set through setIntent, because showDatePicker later parses this
        // label text as the picker's starting day.
        dateTv.setText(StrUtils.asString((Object) curDate));

        // Only pull-down refresh is enabled on this layout.
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setCanRefresh(true);
        refreshLayout.setHeaderView(new PullRefreshHeader(activity));
        refreshLayout.setFooterView(new PullRefreshFoot(activity));
        refreshLayout.setRefreshListener(new PullRefreshListener());

        dataList = new ArrayList<ApplyGroupBean>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        listview.setLayoutManager(linearLayoutManager);
        // The adapter gets the same ApplyItemList that handleList later fills through
        // flattenGroups, and then this fragment, which implements ResourceListener.
        adapter = new ApplyGroupAdapter(activity, getPresenter());
        adapter.setPresenter(this);

        listview.setAdapter(adapter);

    }

    /**
     * Stores the new status and refetches the list when the comparison finds it is not the current
     * one; otherwise nothing happens.
     */
    public void setStatus(String status){
        if(status != this.status){
            this.status = status;
            initData();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // A fetch that starts while the loading dialog is already up reuses it instead of calling
        // show again.
        if(!loadDialog.isShowing()){
            loadDialog.show();
        }
        Observable<BaseData<List<ApplyGroupBean>>> observable;
        // "ztStatus" uses the status endpoint, which takes fewer arguments. Every other status
        // goes to getApplyGroups, which also takes "1" and "999". Both calls pass templateId and
        // curDate.
        if("ztStatus".equals(status)){
            observable = ApiManager.getReportService().getStatusApplyGroups(templateId, "all", ""+status,"5", curDate);
        }else{
            observable = ApiManager.getReportService().getApplyGroups(templateId, "all", ""+status, "5", curDate, "1", "999");
        }
        observable.compose(new BaseDataTransformer<List<ApplyGroupBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<ApplyGroupBean>>() {
                    @Override
                    public void onSuccess(List<ApplyGroupBean> model) {
                        handleList(model);
                    }

                    @Override
                    public void onFailed(int resultCode, String resultMsg) {
                        // After a failure, a list that still has rows stays visible; it is hidden
                        // only when there is nothing to show.
                        if(dataList == null || dataList.size() == 0){
                            listview.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(int errorType, Throwable e) {
                        if(dataList == null || dataList.size() == 0){
                            listview.setVisibility(View.GONE);
                        }
                    }

                    // A non-empty result replaces dataList completely, and flattenGroups receives
                    // it before the adapter is told to redraw. A null or empty result hides the
                    // list and sets the error view with code 1006 instead.
                    public void handleList(List<ApplyGroupBean> list){
                        if(list != null && !list.isEmpty()){
                            dataErrorView.hide();
                            dataList.clear();
                            dataList.addAll(list);

                            getPresenter().flattenGroups(dataList);

                            adapter.notifyDataSetChanged();
                            listview.setVisibility(View.VISIBLE);
                        }else{
                            listview.setVisibility(View.GONE);
                            dataErrorView.setRetryWarn(1006);
                        }
                    }
                }, 2));

    }

    /**
     * A null intent is ignored and earlier values are kept. templateId is fixed here whatever the
     * intent holds, and curDate is copied from it. Call this before initView so that the label and
     * the first request use the date.
     */
    public void setIntent(MagicResourceIntent intent) {
        if(intent == null){
            return;
        }
        this.intent = intent;
        templateId = "142354345348863344";
        curDate = this.intent.getCurDate();
    }

    /**
     * Writes the current date back into the intent before returning it, so the caller sees any
     * date picked since setIntent; returns null if no intent was set.
     */
    public MagicResourceIntent getIntent(){
        if(intent != null){
            intent.setCurDate(curDate);
        }
        return intent;
    }

    /**
     * Empties the list before refetching. A successful fetch clears it again anyway, but after a
     * failure the empty list makes the error callbacks hide the view.
     */
    public void reload(){
        dataList.clear();
        initData();
    }


    @OnClick(R.id.chart_date_layout)
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chart_date_layout:
                showDatePicker();
                break;
        }
    }


    /**
     * 100 years of 365 days: 100 × 365 × 86,400,000 ms = 3,153,600,000,000 ms. The picker's lower
     * bound is now minus this.
     */
    private static final long PAST_RANGE_MS = 3153600000000L; // 100年
    /**
     * 20 × 365 × 86,400,000 ms = 630,720,000,000 ms, added to now to give the picker's upper
     * bound.
     */
    private static final long FUTURE_RANGE_MS = 630720000000L; // 20年

    @Override
    public void onModelResourceSelected(ModelResourceBean resourceBean) {
        // A null bean, null data or empty data opens nothing.
        if(resourceBean == null || resourceBean.getData() == null || resourceBean.getData().size() <= 0){
            return;
        }
        final String head = resourceBean.getName();
        final List<ResourceBean> items = resourceBean.getData();
        if(items.size() == 1){
            final ResourceBean bean = items.get(0);
            if(bean != null){
                // 直接进详情页
                ModelActIntent intent = new ModelActIntent.Builder()
                        .setDataId(bean.getId())
                        .setModelType(ModelType.DETAIL)
                        .build();
                BusinessModelActivity.start(activity, intent);
            }
        }else if(items.size() > 1){
            // 弹选择
            String[] itemDate = new String[items.size()];
            // Each label is name, "-", creator, two spaces and display time, for example "A-B  C".
            // The labels keep the order of items, so a dialog position indexes straight back into
            // items.
            for (int i = 0; i < items.size(); i++) {
                itemDate[i] = head + "-" +  items.get(i).getCreateName() + "  " + items.get(i).getDisplayTime();
            }

            final SelectWithTitleDialog dialog = new SelectWithTitleDialog(activity,"申请列表",itemDate);
            dialog.show();
            dialog.setOnSelectedClickListener(new SelectWithTitleDialog.SelectItemClickListener() {
                @Override
                public void onSelectItemClickListener(int position) {
                    // position comes from the labels built above, so it picks the matching
                    // ResourceBean from the captured final list.
                    ResourceBean bean = items.get(position);
                    ModelActIntent intent = new ModelActIntent.Builder()
                            .setDataId(bean.getId())
                            .setModelType(ModelType.DETAIL)
                            .build();
                    BusinessModelActivity.start(activity, intent);
                }
            });
        }
    }

    /**
     * Group-applied callbacks are accepted but do nothing in this fragment.
     */
    @Override
    public void onGroupApplied(ApplyGroupBean group) {

    }
    @Override
    public String getSelectionKey() {
        return curDate;
    }

    private void showDatePicker() {
        // The label must hold a yyyy-MM-dd date; the picker opens on that day, within the
        // 100-year-back and 20-year-forward range.
        long curTime =  DateUtils.parseDateWithPattern(dateTv.getText().toString(), "yyyy-MM-dd").getTime();
        long minMillis = System.currentTimeMillis() - PAST_RANGE_MS;
        long maxMillis = System.currentTimeMillis() + FUTURE_RANGE_MS;
        // 显示
        DateScrollerDialog dialog = new DateScrollerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY) // 年月日
                .setMinMilliseconds(minMillis) // 最小时间
                .setMaxMilliseconds(maxMillis) // 最大时间
                .setCurMilliseconds(curTime) // 当前选中时间
                .setCallback(new OnDateSetListener() {
                    @Override
                    public void onDateSet(DateScrollerDialog dialog, long millseconds) {
                        // The order matters. curDate is updated first so that reload queries the
                        // new date. The label is compared before it is overwritten; if it were set
                        // first, the comparison would always match and no reload would run.
                        curDate = DateUtils.formatMillis(millseconds, "yyyy-MM-dd");
                        if(!dateTv.getText().toString().equals(curDate)){
                            reload();
                        }
                        dateTv.setText(curDate);
                    }
                })
                .build();
        // Skips showing a dialog that is already added to a fragment manager.
        if (dialog != null && !dialog.isAdded()) {
            dialog.show(getChildFragmentManager(), "year_month_day");
        }
    }

    /**
     * A pull-down hides the spinner at once and refetches with an emptied list; loadMore refetches
     * without clearing.
     */
    class PullRefreshListener implements BaseRefreshListener {
        @Override
        public void refresh() {
            refreshLayout.finishRefresh();
            dataList.clear();
            initData();
        }

        @Override
        public void loadMore() {
            refreshLayout.finishLoadMore();
            initData();
        }
    }

    /**
     * Created on the first getPresenter call. initView makes that call before any fetch, so the
     * adapter and handleList share one instance.
     */
    ApplyItemList presenter;
    public ApplyItemList getPresenter() {
        if(presenter == null){
            presenter = new ApplyItemList();
        }
        return presenter;
    }
}
