/*
 * Shows a balance-table list that fetches one report from the task service, flattens its nested
 * rows into a single list, and opens the filter and detail screens from it. getData builds its
 * request through getFilterValue, which prefers the user's filterParams and falls back to
 * defaultFilterParams. The first successful response seeds those defaults from the server's data
 * map. The filter screen hands both maps back through onActivityResult, which clears the list and
 * fetches again. Tapping a row with no child nodes merges both maps with that row's code and name
 * and opens DetailAccountListActivity.
 */
package com.sylarel.enplus.ui.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.finance.bean.BalanceBean;
import com.sylarel.enplus.ui.finance.bean.BalanceResultBean;
import com.sylarel.enplus.ui.finance.holder.BalanceViewHolder;
import com.sylarel.enplus.ui.finance.utils.FinanceReportType;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

/**
 * @描述 余额表
 */

public class BalanceListActivity extends BaseListActivity<BalanceBean> implements View.OnClickListener {

    /**
     * Values chosen on the filter screen. They are replaced as a whole by onActivityResult and are
     * checked first by getFilterValue.
     */
    private Map<String,Object> filterParams =new HashMap<>();
    /**
     * Server defaults, taken from the first response's data map and later replaced by the filter
     * screen's result. They are passed to the filter screen together with filterParams.
     */
    private Map<String,Object> defaultFilterParams =new HashMap<>();
    /**
     * Lets only the first successful response overwrite defaultFilterParams; later responses leave
     * the defaults unchanged.
     */
    private boolean isFirstLoad =true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_list_layout;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an Activity.
     */
    public static void start(Context context){
        Intent starter = new Intent(context,BalanceListActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * Flattened rows of the latest response. The list is cleared before each fill and then handed
     * to processDataAndLayout.
     */
    private List<BalanceBean> balanceList = new ArrayList<>();

    @Override
    public void initView() {
        super.initView();
        hideSearch();
        titlebar.setMainTitle("余额表");
        // The action button uses this activity as its listener, so its clicks go through onClick
        // to the filter screen.
        titlebar.setAction1("a00_01_yc_xs", this);
        // Refresh and paging are switched off, so the list changes only through a new getData
        // call, such as after the filter screen returns.
        refreshLayout.setCanRefresh(false);
        refreshLayout.setCanLoadMore(false);
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // Builds a join point for this call and runs it through SingleClickAspect's around advice,
        // which is given a closure over this activity, the view and the join point. Any Throwable
        // from the advice is rethrown unchecked through onFilterClick_sneakyThrow.
        JoinPoint joinPoint = Factory.makeJP(onFilterClick_joinPoint, this, this, v);
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new BalanceListClickAround(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw onFilterClick_sneakyThrow(throwable);
        }
    }

    /**
     * Static entry point that forwards to the private onFilterClick. The join point argument is
     * not used here.
     */
    static final void onFilterClick(BalanceListActivity thiz, View v, JoinPoint joinPoint) {
        thiz.onFilterClick(v);
    }

    /**
     * Describes onClick's signature. It is built once in the static block when the class loads and
     * reused by every onClick call.
     */
    private static JoinPoint.StaticPart onFilterClick_joinPoint;

    static {
        Factory factory = new Factory("BalanceListActivity.java", BalanceListActivity.class);
        onFilterClick_joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.finance.activity.BalanceListActivity", "android.view.View", "v", "", "void"), 1);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException onFilterClick_sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void onFilterClick(View v) {
        // Opens the filter screen for the balance report with both the current defaults and the
        // user's filters.
        FinanceListFilterActivity.start(BalanceListActivity.this,defaultFilterParams,filterParams, FinanceReportType.BALANCE);
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int position, int type) {
        // Position and list type select the bean from the base list's data, and the holder renders
        // it with the "balance" tag.
        BalanceBean bean = getItemData(position,type);
        holder.refreshView(bean,"balance");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 11003 is handled. Both maps are replaced by the filter
        // screen's extras, the old rows are cleared and the report is fetched again. A missing
        // extra leaves a map null, which getFilterValue checks for.
        if(resultCode == RESULT_OK){
            if(requestCode == 11003){
                filterParams = (Map<String, Object>) data.getSerializableExtra("finace_filter");
                defaultFilterParams = (Map<String, Object>) data.getSerializableExtra("finace_defalut_filter");
                mData.clear();
                getData();
            }
        }
    }

    @Override
    protected void getData() {
        // The loading dialog appears only for a plain load, not while a refresh or load-more is
        // running.
        if (!isRefreshIng && !isLoadMoreIng) {
            loadDialog.showDialog(LoadDialogType.LoadingTip.LOAD.getMessage());
        }
        // Each of the seven query values is resolved through getFilterValue. A key found in
        // neither map is sent as null.
        ApiManager.getTaskService().getBalance(
                getFilterValue("accountId"),
                getFilterValue("accountingEntity"),
                getFilterValue("status"),
                getFilterValue("accountingPeriod"),
                getFilterValue("subjectCategory"),
                getFilterValue("isYear"),
                getFilterValue("isYearMonths")
                )
                .compose(new BaseDataTransformer<BalanceResultBean>())
                .subscribe(getSubscriber(new ApiCallback<BalanceResultBean>() {
                    @Override
                    public void onSuccess(BalanceResultBean result) {
                        handleResult(result);
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        // Failures and errors both pass only the code to processDataAndLayout; the
                        // message and the throwable are dropped.
                        processDataAndLayout(i);
                    }

                    @Override
                    public void onError(int i, Throwable throwable) {
                        processDataAndLayout(i);
                    }

                    private void handleResult(BalanceResultBean result){
                        // A null result shows the no-data view and leaves the rows already shown
                        // as they are.
                        if(result != null){
                            dataErrorView.hide();
                            // On the first success only, the response's data map becomes
                            // defaultFilterParams and gains an accountingPeriodName entry.
                            if(isFirstLoad){
                                isFirstLoad = false;
                                defaultFilterParams = result.getDataMap();
                                updateAccountingPeriodName();
                            }
                            // Clearing first keeps repeated loads from duplicating rows.
                            balanceList.clear();
                            collectBalanceItems(result.getDataList());
                            processDataAndLayout(balanceList);
                            // Set again after processDataAndLayout so that paging stays off.
                            refreshLayout.setCanLoadMore(false);
                        }else{
                            dataErrorView.setNodata();
                        }
                    }

                },2));
    }

    /**
     * Depth-first, parent before children. For example, A with children B and C, followed by
     * sibling D, gives A, B, C, D. Null entries are skipped, and a null or empty list adds
     * nothing.
     */
    private void collectBalanceItems(List<BalanceBean> items){
        if(items != null && items.size() > 0){
            for(BalanceBean childBean:items){
                if(childBean != null){
                    balanceList.add(childBean);
                    if(childBean.hasNodes()){
                        collectBalanceItems(childBean.getNodes());
                    }
                }
            }
        }
    }

    /**
     * Runs only when both num and yearNum are present. With yearNum Y and formatted period P, the
     * stored name is "Y.P-Y.P", a range of a single period.
     */
    private void updateAccountingPeriodName(){
        if(defaultFilterParams != null && defaultFilterParams.containsKey("num")
                && defaultFilterParams.containsKey("yearNum")){
            String num = StrUtils.objToString(defaultFilterParams.get("num"));//会计期间
            String yearNum = StrUtils.objToString(defaultFilterParams.get("yearNum")); //会计年度
            String period = yearNum + "." + StrUtils.formatPeriodNum(num);
            String periodName = period + "-" + period;
            defaultFilterParams.put("accountingPeriodName",periodName);
        }
    }

    @Override
    protected void onListItemClick(int pos, int listType) {
        // List type 1 reads the main data; any other value reads the search results.
        BalanceBean bean = (listType == 1) ? mData.get(pos) : mSearchData.get(pos);
        // Only rows whose node list is null and whose data type is not "2" open the detail screen.
        if(bean != null && !"2".equals(bean.getDataType()) && bean.getNodes() == null){
            Map<String,Object> filterMap = new HashMap<>();
            // Order matters: user filters are put after the defaults so they win on shared keys,
            // and the row's subject code and name override both.
            filterMap.putAll(defaultFilterParams);
            filterMap.putAll(filterParams);
            filterMap.put("subjectCode",bean.getCode());
            filterMap.put("subjectName",bean.getName());
            DetailAccountListActivity.start(this,filterMap);
        }
    }

    /**
     * Lookup order is user filter, then default, then null. A key counts as present even if its
     * value is null.
     */
    private String getFilterValue(String key){
        if(key != null && filterParams != null && filterParams.containsKey(key)){
            return StrUtils.objToString(filterParams.get(key));
        }else if(key != null && defaultFilterParams != null && defaultFilterParams.containsKey(key)){
            return StrUtils.objToString(defaultFilterParams.get(key));
        }
        return null;
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int pos, int listType) {
        // Every row uses the same holder type, whatever its position or list type.
        return BalanceViewHolder.class;
    }

    @Override
    protected void onMoveAction(SlideAction action, int pos, int listType) {

    }
}
