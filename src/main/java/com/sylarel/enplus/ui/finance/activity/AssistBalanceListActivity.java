/*
 * Shows an auxiliary-accounting balance list built from a tree of balances returned by the server.
 * Start parameters arrive as a map in the "finace_go" extra. If none are passed, the dataMap of
 * the first response fills them. getData reads every request argument from filterParams first and
 * sourceParams second. The response tree is flattened depth-first into rows, and each child row is
 * tagged with its parent's id and name. A tagged row opens AuxiliaryAccountDetailActivity. The
 * filter button opens the filter screen, whose result (request code 11003) replaces both maps and
 * reloads.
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
import com.sylarel.enplus.ui.finance.utils.FinanceReportType;
import com.sylarel.enplus.ui.finance.bean.BalanceBean;
import com.sylarel.enplus.ui.finance.bean.BalanceResultBean;
import com.sylarel.enplus.ui.finance.holder.BalanceViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

/**
 * @description 辅助核算余额表
 */
public class AssistBalanceListActivity extends BaseListActivity<BalanceBean> implements View.OnClickListener {

    /**
     * Comes from the start intent or, if that is missing, from the server's dataMap. It is the
     * fallback for getParamValue and the base of the map passed to the detail screen.
     */
    private Map<String, Object> sourceParams;

    /**
     * Flattened rows of the balance tree, reused and cleared on each successful load.
     */
    private List<BalanceBean> dataList = new ArrayList<>();

    /**
     * Values chosen in the filter screen; getParamValue checks this map before sourceParams.
     */
    private Map<String, Object> filterParams = new HashMap<>();

    public static void start(Context context, Map<String, Object> map) {
        Intent intent = new Intent(context, AssistBalanceListActivity.class);
        // The cast throws ClassCastException if the map's runtime class is not Serializable.
        intent.putExtra("finace_go", (Serializable) map);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_list_layout;
    }

    @Override
    public void initView() {
        super.initView();

        hideSearch();
        titlebar.setMainTitle("辅助核算余额表");
        titlebar.setAction1("a00_01_yc_xs", this);

        // Pull-to-refresh and load-more are both off; the whole tree arrives in one response.
        refreshLayout.setCanRefresh(false);
        refreshLayout.setCanLoadMore(false);

        if (getIntent() != null) {
            // If the extra is absent, sourceParams stays null until handleBalanceResult takes the
            // server's dataMap.
            sourceParams = (Map<String, Object>) getIntent().getSerializableExtra("finace_go");
        }
    }

    @Override
    protected void getData() {
        // The loading dialog is shown only for a plain load, not during a refresh or load-more.
        if (!isRefreshIng && !isLoadMoreIng) {
            loadDialog.showDialog("正在加载");
        }

        // Each argument is null when its key is in neither map.
        ApiManager.getTaskService().getAssistAccountBalance(
                getParamValue("accountId"),
                getParamValue("accountingEntity"),
                getParamValue("status"),
                getParamValue("accountingPeriod"),
                getParamValue("assitAccId"),
                getParamValue("dataId"),
                getParamValue("subjectCode"))
                .compose(new BaseDataTransformer<BalanceResultBean>())
                .subscribe(getSubscriber(new ApiCallback<BalanceResultBean>() {
                    @Override
                    public void onSuccess(BalanceResultBean data) {
                        handleBalanceResult(data);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        processDataAndLayout(code);
                    }

                    @Override
                    public void onError(int code, Throwable t) {
                        processDataAndLayout(code);
                    }
                }, 2));
    }

    public void handleBalanceResult(BalanceResultBean resultBean) {
        // The dataMap is adopted only while sourceParams is null, and this happens before the list
        // check, so it runs even when dataList is missing.
        if (sourceParams == null && resultBean != null && resultBean.getDataMap() != null) {
            sourceParams = resultBean.getDataMap();

            applyAccountingPeriodName();
        }

        if (resultBean == null || resultBean.getDataList() == null) {
            dataErrorView.setNodata();
            return;
        }

        // Cleared so that a reload does not append the new rows after the old ones.
        dataList.clear();
        addBalances(null, resultBean.getDataList());

        processDataAndLayout(dataList);

        dataErrorView.hide();
    }

    /**
     * Builds accountingPeriodName from yearNum and the formatted num as
     * "<yearNum>.<num>-<yearNum>.<num>", a range that starts and ends in the same period. It does
     * nothing unless both keys are present.
     */
    private void applyAccountingPeriodName() {
        if (sourceParams != null && sourceParams.containsKey("num") && sourceParams.containsKey("yearNum")) {
            String yearNum = StrUtils.objToString(sourceParams.get("yearNum"));
            String num = StrUtils.formatNum(StrUtils.objToString(sourceParams.get("num")));
            String dateName = yearNum + "." + num;
            String accountingPeriodName = dateName + "-" + dateName;
            sourceParams.put("accountingPeriodName", accountingPeriodName);
        }
    }

    /**
     * Pre-order, depth-first flattening; null entries are skipped. Example: root R with child C,
     * and C with child G, gives rows R, C, G, where C gets R's id and name and G gets C's.
     * Top-level rows, with parent null, keep their own dataId.
     */
    private void addBalances(BalanceBean parent, List<BalanceBean> children) {
        for (BalanceBean child : children) {
            if (child == null) {
                continue;
            }

            if (parent != null) {
                child.setDataId(parent.getId());
                child.setDataName(parent.getName());
            }

            dataList.add(child);

            if (child.hasNodes()) {
                addBalances(child, child.getNodes());
            }
        }
    }

    private String getParamValue(String key) {
        Map<String, Object> params = null;
        // Presence of the key decides, not its value. Example: filterParams has subjectCode "" and
        // sourceParams has "1001", so "" is returned.
        if (key != null && filterParams != null && filterParams.containsKey(key)) {
            params = filterParams;
        } else if (key != null && sourceParams != null && sourceParams.containsKey(key)) {
            params = sourceParams;
        } else {
            return null;
        }

        return StrUtils.objToString(params.get(key));
    }

    @Override
    protected void onListItemClick(int position, int type) {
        // Type 1 reads the main list and any other type reads the search list, both held by
        // BaseListActivity.
        List<BalanceBean> items = type == 1 ? mData : mSearchData;
        BalanceBean item = items.get(position);

        Map<String, Object> map = new HashMap<>();
        // sourceParams is copied first and filterParams second, so filter values win; the item's
        // own fields are then put on top.
        if (sourceParams != null) {
            map.putAll(sourceParams);
        }
        if (filterParams != null) {
            map.putAll(filterParams);
        }
        if (item != null) {
            // Only rows with a dataId open details. addBalances sets dataId on every child row,
            // while a top-level row has one only if the server supplied it.
            if (!StrUtils.isEmpty(item.getDataId())) {
                map.put("dataId", item.getDataId());
                map.put("dataName", item.getDataName());
                // The row's own id is passed as subjectCode, and its parent's id and name as
                // dataId and dataName.
                map.put("subjectCode", item.getId());
                map.put("subjectName", item.getName());

                AuxiliaryAccountDetailActivity.start(this, map);
            }

        }
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int layoutType, int viewType) {
        return BalanceViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int layoutType, int position) {
        BalanceBean item = getItemData(layoutType, position);
        // The "assist" tag is passed to the shared BalanceViewHolder together with the row.
        holder.refreshView(item, "assist");
    }

    @Override
    protected void onMoveAction(SlideAction action, int position, int type) {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The click is wrapped into a join point and handed to SingleClickAspect, which decides
        // whether the static handleClick, and through it the private one, runs.
        JoinPoint joinPoint = Factory.makeJP(handleClick_joinPoint, this, this, view);
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new AssistBalanceListClickAround(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw handleClick_sneakyThrow(throwable);
        }
    }

    /**
     * Static entry reached through the aspect's closure; it forwards to the private instance
     * handleClick.
     */
    static final void handleClick(AssistBalanceListActivity thiz, View view, JoinPoint joinPoint) {
        thiz.handleClick(view);
    }

    /**
     * Static signature of onClick, created once in the static block below and reused for every
     * click.
     */
    private static JoinPoint.StaticPart handleClick_joinPoint;

    static {
        Factory factory = new Factory("AssistBalanceListActivity.java", AssistBalanceListActivity.class);
        handleClick_joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.finance.activity.AssistBalanceListActivity", "android.view.View", "view", "", "void"), 1);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException handleClick_sneakyThrow(Throwable thrown) throws T {
        // The erased cast rethrows a checked Throwable without wrapping it.
        throw (T) thrown;
    }

    private void handleClick(View view) {
        // sourceParams is passed to the filter screen as the default values and filterParams as
        // the current choices.
        FinanceListFilterActivity.start(this, sourceParams, filterParams, FinanceReportType.AUXIL_ACCOUNT_BALANCE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11003 with RESULT_OK is handled; both maps are replaced and the list
        // is cleared before reloading.
        if (resultCode == RESULT_OK && requestCode == 11003) {
            filterParams = (Map<String, Object>) data.getSerializableExtra("finace_filter");
            sourceParams = (Map<String, Object>) data.getSerializableExtra("finace_defalut_filter");
            mData.clear();
            getData();
        }
    }

}
