/*
 * Shows the account statement templates for one account and one accounting entity, and opens a
 * template's table when it is tapped. initView sends two requests at the same time: one for the
 * account list and one for the data-source list that supplies the accounting entities. Each
 * handler takes the entry whose isDefault is 0, records it in defaultFilterMap and calls initData.
 * The template request goes out only once both ids are known. The filter screen returns a new
 * filterMap and defaultFilterMap, from which both ids are read again. Values in filterMap override
 * the defaults, both here and when a template is opened.
 */
package com.sylarel.enplus.ui.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.finance.utils.FinanceReportType;
import com.sylarel.enplus.ui.finance.utils.ValueSelectedCallback;
import com.sylarel.enplus.ui.finance.adapter.AccountStatementAdapter;
import com.sylarel.enplus.ui.finance.bean.AccountBean;
import com.sylarel.enplus.ui.finance.bean.AccountStatementBean;
import com.sylarel.enplus.ui.finance.bean.AccountStatementItemBean;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.bean.ModelDsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Receives taps on template rows from the adapter through onValueSelected.
 */
public class AccountStatementActivity extends BaseActivity implements ValueSelectedCallback<AccountStatementItemBean> {

    /**
     * Filled in by AccountStatementActivity_ViewBinding from the layout.
     */
    @BindView(R.id.account_statement_Rv)
    RecyclerView accountStatementRv;

    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<AccountStatementBean> statementList = new ArrayList<>();
    private AccountStatementAdapter adapter;

    /**
     * Choices returned by the filter screen; they take precedence over defaultFilterMap.
     */
    Map<String, Object> filterMap = new HashMap<>();
    /**
     * Holds accountId, accountName, accountingEntity and accountingEntityName from the loaded
     * defaults, or the defaults returned by the filter screen.
     */
    Map<String, Object> defaultFilterMap = new HashMap<>();

    private List<AccountBean> accountList = new ArrayList<>();

    /**
     * accountId and accountingEntityId must both be non-empty before initData requests templates.
     */
    private String accountId;
    private String accountingEntityId;

    public static void start(Context context) {
        Intent intent = new Intent(context, AccountStatementActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this be started from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_account_statement);
    }

    @Override
    public void initView() {
        titlebar.setMainTitleRes(R.string.account_statement);
        // The filter button goes through FilterClickListener, so its taps pass the SingleClick
        // aspect before the filter screen opens.
        titlebar.setAction1("a00_01_yc_xs", new FilterClickListener(this));
        adapter = new AccountStatementAdapter(this, statementList, this);
        accountStatementRv.setLayoutManager(new LinearLayoutManager(this));
        accountStatementRv.setAdapter(adapter);

        // The two loads run concurrently and each handler calls initData, so whichever arrives
        // second finds both ids set and triggers the report request.
        loadAccounts();
        loadAccountingEntities();
    }

    // The first initData call only shows the empty view; the report is requested
    // once both the account and the accounting entity are known.
    private boolean firstLoad = true;

    @Override
    public void initData() {
        // Example: accountId "A" has arrived but accountingEntityId is still null, so the view
        // stays on no-data and no request is sent.
        if (firstLoad || TextUtils.isEmpty(accountId) || TextUtils.isEmpty(accountingEntityId)) {
            firstLoad = false;
            dataErrorView.setNodata();
            return;
        }

        // Old templates are cleared before the request because handleStatements appends with
        // addAll; on failure or error the list stays empty.
        statementList.clear();
        adapter.notifyDataSetChanged();
        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getTaskService().getStatementTemplates(accountId, accountingEntityId)
                .compose(new BaseDataTransformer<List<AccountStatementBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<AccountStatementBean>>() {
                    @Override
                    public void onSuccess(List<AccountStatementBean> data) {
                        handleStatements(data);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                    }

                    @Override
                    public void onError(int code, Throwable t) {
                    }
                }, 2));
    }

    /**
     * Takes the server list, drops disabled templates, and calls filterData on each enabled
     * template before showing them.
     */
    public void handleStatements(List<AccountStatementBean> statementBeans) {

        if (statementBeans == null || statementBeans.isEmpty()) {
            dataErrorView.setNodata();
            return;
        }

        // The explicit Iterator allows removal during the loop without a
        // ConcurrentModificationException. Example: [A enabled, B disabled] leaves [A], and A has
        // had filterData called.
        Iterator<AccountStatementBean> iterator = statementBeans.iterator();
        while (iterator.hasNext()) {
            AccountStatementBean bean = iterator.next();
            boolean enable = bean.isEnable();

            if (enable) {
                bean.filterData();
            } else {
                iterator.remove();
            }
        }

        // The passed list itself has been pruned, and its remaining items are appended to the
        // adapter's list.
        statementList.addAll(statementBeans);
        adapter.notifyDataSetChanged();
        dataErrorView.hide();
    }

    private void loadAccounts() {
        // Once accounts have been loaded, a later call sends no request.
        if (accountList.isEmpty()) {
            showLoadDialog(LoadDialogType.LOAD);
            ApiManager.getTaskService().getAccountList()
                    .compose(new BaseDataTransformer<List<AccountBean>>())
                    .subscribe(getSubscriber(new ApiCallback<List<AccountBean>>() {
                        @Override
                        public void onSuccess(List<AccountBean> data) {
                            handleAccounts(data);
                        }

                        @Override
                        public void onFailed(int code, String message) {
                        }

                        @Override
                        public void onError(int code, Throwable t) {
                        }
                    }, 1, true));
        }
    }

    /**
     * Keeps the account list and takes the account whose isDefault is 0 as the default. If several
     * match, the last one wins; if none match, accountId stays unset and initData keeps showing no
     * data.
     */
    public void handleAccounts(List<AccountBean> accounts) {
        if (accounts == null || accounts.isEmpty()) {
            return;
        }

        accountList = accounts;
        for (AccountBean account : accounts) {
            if (account.getIsDefault() == 0) {
                accountId = account.getId();
                defaultFilterMap.put("accountId", accountId);
                defaultFilterMap.put("accountName", account.getName());
            }
        }

        // May be the first or the second of the two initData calls, depending on which load
        // finishes first.
        initData();
    }

    protected void loadAccountingEntities() {
        showLoadDialog(LoadDialogType.LOAD);
        // The string "020" is passed as-is to the report service's data-source query.
        ApiManager.getReportService().getDataSourceList("020")
                .compose(new BaseDataTransformer<List<ModelDsBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<ModelDsBean>>() {
                    @Override
                    public void onSuccess(List<ModelDsBean> data) {
                        handleAccountingEntities(data);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                    }

                    @Override
                    public void onError(int code, Throwable t) {
                    }
                }, 1, false));
    }

    /**
     * Works the same way as handleAccounts, but for accounting entities: the last entry whose
     * isDefault is 0 sets accountingEntityId and the entity defaults.
     */
    public void handleAccountingEntities(List<ModelDsBean> accountingEntities) {
        if (accountingEntities == null || accountingEntities.isEmpty()) {
            return;
        }

        for (ModelDsBean accountingEntity : accountingEntities) {
            if (accountingEntity.getIsDefault() == 0) {
                accountingEntityId = accountingEntity.getId();
                defaultFilterMap.put("accountingEntity", accountingEntityId);
                defaultFilterMap.put("accountingEntityName", accountingEntity.getName());
            }
        }

        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted as long as the result is RESULT_OK; both maps are replaced
        // by what the filter screen returned.
        if (resultCode == RESULT_OK) {
            filterMap = (Map<String, Object>) data.getSerializableExtra("finace_filter");
            defaultFilterMap = (Map<String, Object>) data.getSerializableExtra("finace_defalut_filter");
            // The ids are re-derived with the filter value first and the default as the fallback,
            // and then the report is reloaded.
            accountId = getFilterValue("accountId");
            accountingEntityId = getFilterValue("accountingEntity");

            initData();
        }
    }

    /**
     * Example: filterMap has accountId "" and defaultFilterMap has accountId "A1", so the result
     * is "A1" because the filter value is empty.
     */
    private String getFilterValue(String key) {
        String value = StrUtils.objToString(filterMap.get(key));
        if (TextUtils.isEmpty(value)) {
            value = StrUtils.objToString(defaultFilterMap.get(key));
        }

        return value;
    }

    @Override
    public void onValueSelected(AccountStatementItemBean item) {
        Map<String, Object> map = new HashMap<>();
        // Defaults are copied first and then filterMap, so a key present in both takes the filter
        // value. Example: default accountId "A1" and filter accountId "A2" give "A2".
        map.putAll(defaultFilterMap);
        map.putAll(filterMap);
        FinanceTableActivity.start(this, item.getId(), item.getName(), map);
    }


    /**
     * Title-bar filter button. Calls go through SingleClickAspect so repeated taps are filtered.
     */
    static class FilterClickListener implements View.OnClickListener {
        /**
         * Static description of onClick, built once in the static block and combined with each
         * click's arguments into a join point.
         */
        private static JoinPoint.StaticPart clickJoinPoint;
        final AccountStatementActivity activity;

        static {
            Factory factory = new Factory("AccountStatementActivity.java", FilterClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.finance.activity.AccountStatementActivity$FilterClickListener", "android.view.View", "v", "", "void"), 1);
        }

        FilterClickListener(AccountStatementActivity activity) {
            this.activity = activity;
        }

        @Override
        @SingleClick
        public void onClick(View v) {
            // The listener, the view and the join point are wrapped into a closure so that
            // SingleClickAspect decides whether handleClick runs.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            try {
                SingleClickAspect.aspectOf().arountJoinPoint(new AccountStatementClickAround(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Rethrows whatever the aspect throws, checked exceptions included, unchanged.
                throw sneakyThrow(throwable);
            }
        }

        /**
         * Opens the filter screen with the activity's current defaults and filters for the account
         * statement report.
         */
        static final void handleClick(FilterClickListener listener, View v, JoinPoint joinPoint) {
            AccountStatementActivity activity = listener.activity;
            FinanceListFilterActivity.start(activity, activity.defaultFilterMap, activity.filterMap, FinanceReportType.ACCOUNT_STATEMENT);
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so a checked Throwable is thrown without being
            // declared or wrapped.
            throw (T) thrown;
        }
    }
}
