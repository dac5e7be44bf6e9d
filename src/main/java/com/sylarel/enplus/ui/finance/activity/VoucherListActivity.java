/*
 * Shows a paged voucher list and opens each voucher's detail screen on tap. getData sends the
 * current filter state to the task service's queryVouchers, ten rows per page. The commParams from
 * the first response become the default filter values, and getParamValue takes each request value
 * from the user's selections first and from those defaults second. The title bar action opens
 * VoucherListFilterActivity, through SingleClickAspect, with the current state. onActivityResult
 * takes all four filter structures back and reloads from page one.
 */
package com.sylarel.enplus.ui.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.finance.bean.RequestVoucherBean;
import com.sylarel.enplus.ui.finance.bean.VoucherBean;
import com.sylarel.enplus.ui.finance.utils.FinanceFilterIntent;
import com.sylarel.enplus.ui.finance.holder.VoucherSweepViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

/**
 *
 * Description: 凭证列表
 */

public class VoucherListActivity extends BaseListActivity<VoucherBean> implements View.OnClickListener {

    /**
     * Sent as JSON strings, or as null while unset; both are replaced together from the filter
     * screen's result.
     */
    private List<Map<String,String>> filterList;
    private Map<String,String> filterMap;

    /**
     * User-chosen values, checked before commParams in getParamValue, so a key present here wins
     * even when its value is empty or null.
     */
    private Map<String, Object> filterParams = new HashMap<>();
    /**
     * Server defaults. Null until the first response that carries them; after that it is replaced
     * only by the filter screen's result.
     */
    private Map<String, Object> commParams;

    public static void start(Context context) {
        Intent it = new Intent(context, VoucherListActivity.class);
        // The new-task flag lets callers start it from a non-Activity context.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    @Override
    public void initView() {
        super.initView();
        hideSearch();
        titlebar.setMainTitle("凭证列表");
        titlebar.setAction1("a00_01_yc_xs", this);
    }

    @Override
    protected void getData() {
        // Shows the blocking dialog only for a plain load, not while the base class's refresh or
        // load-more is running.
        if (!isRefreshIng && !isLoadMoreIng) {
            loadDialog.showDialog("正在加载");
        }

        // Before the first response there are no defaults, so account, entity and period are null
        // unless the user picked them.
        ApiManager.getTaskService().queryVouchers(
                toStringValue(filterList),
                toStringValue(filterMap),
                getParamValue("accountId"),
                getParamValue("accountingEntity"),
                getParamValue("accountingPeriod"),
                pageNo, 10, "0", "0")
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<RequestVoucherBean>() {
                    @Override
                    public void onSuccess(RequestVoucherBean data) {
                        // Only page one clears mData before the new records are laid out.
                        if (pageNo == 1) {
                            mData.clear();
                        }

                        if (data != null && data.getRecords() != null) {
                            dataErrorView.hide();

                            // Defaults are captured once; later responses' commParams are ignored
                            // while a map is held.
                            if (commParams == null && data.getCommParams() != null) {
                                commParams = data.getCommParams();
                                fillAccountingPeriod();
                            }

                            processDataAndLayout(data.getRecords());

                        } else {
                            dataErrorView.setNodata();
                        }
                    }

                    @Override
                    public void onFailed(int eventType, String message) {
                        // On failure, the base layout receives the event type instead of records.
                        processDataAndLayout(eventType);
                    }

                    @Override
                    public void onError(int eventType, Throwable e) {
                        processDataAndLayout(eventType);
                    }
                }, 2));
    }

    private void fillAccountingPeriod() {
        // With yearNum Y and period num N, the label is "Y.F-Y.F", where F is formatPeriodNum(N).
        // It is written into the server map under accountingPeriodName, and only when both keys
        // exist.
        if (commParams != null && commParams.containsKey("num") && commParams.containsKey("yearNum")) {
            StringBuilder builder = new StringBuilder();
            builder.append(StrUtils.objToString(commParams.get("yearNum"))).append(".")
                    .append(StrUtils.formatPeriodNum(StrUtils.objToString(commParams.get("num"))));

            String period = builder.toString() + "-" + builder.toString();
            commParams.put("accountingPeriodName", period);
        }
    }

    private String getParamValue(String key) {
        String res = null;
        // Returns null for a null key or when neither map contains the key.
        if (key != null && filterParams != null && filterParams.containsKey(key)) {
            res = StrUtils.objToString(filterParams.get(key));

        } else if (key != null && commParams != null && commParams.containsKey(key)) {
            res = StrUtils.objToString(commParams.get(key));
        }
        return res;
    }

    private String toStringValue(Object obj) {
        // A null filter stays null rather than becoming a JSON string.
        return obj != null ? JsonUtils.toJson(obj) : null;
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int position, int type) {
        return VoucherSweepViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int position, int type) {
        holder.refreshView(getItemData(position, type));
    }

    @Override
    protected void onMoveAction(SlideAction action, int position, int type) {

    }

    @Override
    protected void onListItemClick(int position, int listType) {
        // listType 1 reads the main list and any other value the search results.
        VoucherBean item = (listType == 1 ? mData : mSearchData).get(position);
        if (item != null) {
            VoucherChartActivity.start(this, item.getId());
        }
    }

    /**
     * 凭证筛选
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        // The click is not handled here directly. A join point for onClick is built and handed,
        // with a VoucherListClickAround closure, to SingleClickAspect's around advice; any
        // throwable is rethrown unchecked through openFilter_sneakyThrow.
        JoinPoint joinPoint = Factory.makeJP(openFilter_joinPoint, this, this, v);
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new VoucherListClickAround(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw openFilter_sneakyThrow(throwable);
        }
    }

    /**
     * Static bridge that forwards to the private instance openFilter.
     */
    static final void openFilter(VoucherListActivity thiz, View v, JoinPoint joinPoint) {
        thiz.openFilter(v);
    }

    /**
     * Static description of onClick's execution, built once in the block below and reused for each
     * click's join point.
     */
    private static JoinPoint.StaticPart openFilter_joinPoint;

    static {
        Factory factory = new Factory("VoucherListActivity.java", VoucherListActivity.class);
        openFilter_joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.finance.activity.VoucherListActivity", "android.view.View", "v", "", "void"), 1);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException openFilter_sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Passes commParams as defaults and filterParams as selections, and the condition and sort
     * maps only when they are set. Request code 11002 is matched in onActivityResult.
     */
    private void openFilter(View v) {
        FinanceFilterIntent filterIntent = new FinanceFilterIntent();
        filterIntent.setDefaultMap(commParams);
        filterIntent.setSelectedMap(filterParams);
        if(filterList != null){
            filterIntent.setConditionMaps(filterList);
        }
        if(filterMap != null){
            filterIntent.setSortMap(filterMap);
        }
        VoucherListFilterActivity.launch(this, filterIntent, 11002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11002 && resultCode == RESULT_OK) {
            // Replaces all four filter structures, commParams included, with what the filter
            // screen returns, then restarts from page one.
            FinanceFilterIntent filterIntent = (FinanceFilterIntent) data.getSerializableExtra("finace_filter");
            filterList = filterIntent.getConditionMaps();
            filterMap = filterIntent.getSortMap();
            filterParams = filterIntent.getSelectedMap();
            commParams = filterIntent.getDefaultMap();
            pageNo = 1;
            getData();
        }
    }

}
