/*
 * Shows a multi-column ledger table built from one server request whose parameters come from two
 * maps. getFilterValue reads each key from filterParams first and from defaultFilterParams second.
 * The defaults are copied from the first non-null response. Both maps are replaced when the filter
 * screen returns with RESULT_OK, and loadLedger then runs again. showLedger turns the response
 * into table cells for the current tooType and puts a fresh TableView in the container on each
 * load. The title-bar button opens the filter screen with both maps, through a listener whose
 * click passes through SingleClickAspect.
 */
package com.sylarel.enplus.ui.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.finance.bean.MulticolumnBean;
import com.sylarel.enplus.ui.finance.utils.FinanceReportType;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;
import com.sylarel.enplus.ui.report_form.customview.tableview.TableView;
import com.sylarel.enplus.ui.report_form.customview.tableview.adapter.TableCellAdapter;
import com.sylarel.enplus.ui.report_form.customview.tableview.adapter.TableTitleAdapter;
import com.sylarel.enplus.ui.report_form.customview.tableview.header.ColumnTitles;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 多栏账表：按辅助核算项分栏列出科目的借、贷、方向和余额。首次查询使用服务器返回的默认条件
 * （dataMap），之后使用筛选页（多栏账明细表）选择的条件。
 */
public class MulticolumnActivity extends BaseActivity {

    /**
     * onActivityResult acts only on results that carry this request code.
     */
    private static final int REQUEST_FILTER = 11003;

    private LinearLayout tableLayout;
    /**
     * User-chosen filter values; they win over the defaults.
     */
    private Map<String, Object> filterParams = new HashMap<>();
    /**
     * Defaults from the first server response, replaced when the filter screen returns.
     */
    private Map<String, Object> defaultFilterParams = new HashMap<>();
    /**
     * Cleared by the first non-null response, so later responses never overwrite the defaults
     * captured then.
     */
    private boolean isFirstLoad = true;

    public static void start(Context context) {
        Intent intent = new Intent(context, MulticolumnActivity.class);
        // The new-task flag lets this screen start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_multicolumn);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("多栏账");
        titlebar.setAction1("a00_01_yc_xs", new AccountDetailClickListener(this));
        tableLayout = findViewById(R.id.multicolumn_table_layout);
    }

    @Override
    public void initData() {
        super.initData();
        loadLedger();
    }

    private void loadLedger() {
        showLoadDialog(LoadDialogType.LOAD);
        // On the first load both maps are still empty, so every argument is null until the
        // defaults have been captured.
        ApiManager.getTaskService().getMulticolumnLedger(
                getFilterValue("accountId"),
                getFilterValue("accountingEntity"),
                getFilterValue("status"),
                getFilterValue("accountingPeriod"),
                getFilterValue("assitAccId"),
                getFilterValue("tooType"),
                getFilterValue("subjectCode"))
                .compose(new BaseDataTransformer<MulticolumnBean>())
                .subscribe(getSubscriber(new ApiCallback<MulticolumnBean>() {
                    @Override
                    public void onSuccess(MulticolumnBean result) {
                        showLedger(result);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // Both failure paths show the retry state with the error code and leave
                        // the table as it was.
                        dataErrorView.setRetryWarn(errorCode);
                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {
                        dataErrorView.setRetryWarn(errorCode);
                    }
                }, 2));
    }

    private void showLedger(MulticolumnBean result) {
        if (result == null) {
            dataErrorView.setNodata();
            return;
        }
        if (isFirstLoad) {
            isFirstLoad = false;
            // Copying the dataMap gives the activity its own map, which updateAccountingPeriodName
            // then adds to.
            defaultFilterParams = new HashMap<>(result.getDataMap());
            updateAccountingPeriodName();
        }
        // Clearing first keeps only one table in the container across reloads.
        tableLayout.removeAllViews();
        String tableType = getFilterValue("tooType");
        int itemWidth = ScreenUtils.dp2px(100.0F);
        // An empty tooType falls back to "1". Cells are sized from the same 100dp width that is
        // passed to the cell adapter.
        List<CustomTableDataValueBean> cells = result.getTableList(TextUtils.isEmpty(tableType) ? "1" : tableType, itemWidth);
        // An empty result, or no cells for this type, shows the no-data view instead of a table.
        if (result.isEmpty() || cells == null) {
            dataErrorView.setNodata();
            return;
        }
        dataErrorView.hide();
        TableCellAdapter cellAdapter = new TableCellAdapter(this, cells, result.getMaxCell(), itemWidth);
        // The title adapter gets an empty column map.
        TableTitleAdapter titleAdapter = new TableTitleAdapter(this, new ColumnTitles(new LinkedHashMap<Integer, Pair<String, Integer>>()));
        TableView tableView = new TableView(this);
        tableView.setAdapters(titleAdapter, cellAdapter);
        tableView.setHeaderElevation(20);
        tableLayout.addView(tableView);
    }

    /**
     * Builds a single-period range label from the defaults' yearNum and num, as the other account
     * books do.
     */
    private void updateAccountingPeriodName() {
        // Both keys must be present. For yearNum Y and num N the stored label is "Y.P-Y.P", where
        // P is StrUtils.formatPeriodNum of N, so start and end are the same period.
        if (defaultFilterParams.containsKey("num") && defaultFilterParams.containsKey("yearNum")) {
            String period = StrUtils.objToString(defaultFilterParams.get("yearNum")) + "."
                    + StrUtils.formatPeriodNum(StrUtils.objToString(defaultFilterParams.get("num")));
            defaultFilterParams.put("accountingPeriodName", period + "-" + period);
        }
    }

    /**
     * A key held in filterParams wins over the default; null when neither map has it.
     */
    private String getFilterValue(String key) {
        // The null checks matter because onActivityResult sets either map to null when the
        // returned intent lacks that extra.
        if (filterParams != null && filterParams.containsKey(key)) {
            return StrUtils.objToString(filterParams.get(key));
        } else if (defaultFilterParams != null && defaultFilterParams.containsKey(key)) {
            return StrUtils.objToString(defaultFilterParams.get(key));
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without data, leaves both maps and the table unchanged.
        if (requestCode == REQUEST_FILTER && resultCode == RESULT_OK && data != null) {
            filterParams = (Map<String, Object>) data.getSerializableExtra("finace_filter");
            // The filter screen returns defaults too, and these replace the ones captured from the
            // first response; isFirstLoad stays false, so they are kept.
            defaultFilterParams = (Map<String, Object>) data.getSerializableExtra("finace_defalut_filter");
            loadLedger();
        }
    }

    /**
     * Title-bar filter button: opens the multi-column ledger filter. Calls go through
     * SingleClickAspect so repeated taps are filtered.
     */
    static class AccountDetailClickListener implements View.OnClickListener {
        /**
         * Static description of onClick, used to build the join point for each tap.
         */
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final MulticolumnActivity activity;

        static {
            Factory factory = new Factory("MulticolumnActivity.java", AccountDetailClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.finance.activity.MulticolumnActivity$AccountDetailClickListener", "android.view.View", "v", "", "void"), 1);
        }

        AccountDetailClickListener(MulticolumnActivity activity) {
            this.activity = activity;
        }

        @Override
        @SingleClick
        public void onClick(View v) {
            // Each tap builds a join point with this listener and the view, and hands the call to
            // SingleClickAspect, which decides whether the click body runs.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            try {
                SingleClickAspect.aspectOf().arountJoinPoint(new MulticolumnClickAround(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        /**
         * Opens the filter screen with the activity's current defaults and chosen values, for the
         * multi-column detail report type.
         */
        static final void openAccountDetail(AccountDetailClickListener listener, View v, JoinPoint joinPoint) {
            MulticolumnActivity activity = listener.activity;
            FinanceListFilterActivity.start(activity, activity.defaultFilterParams, activity.filterParams, FinanceReportType.MULTI_ACCOUNT_DETAIL);
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
