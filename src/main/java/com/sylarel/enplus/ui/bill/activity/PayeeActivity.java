/*
 * Lets the user pick a bill payee by searching staff and traders, searching configured custom
 * payee objects, or reusing recent history. It then passes the chosen payee back to the caller.
 * `initView` reads the price and an optional `ModelIntent`, filters the cash object configs that
 * decide whether the title add action shows, and loads history. Each non-empty search text sends
 * one of two queries, chosen by `cashObjKey`, and binds the results to expandable lists or a
 * `RecyclerView`. Tapping a payee fills in its type, bank and price and opens `PayeeAddActivity`.
 * `onActivityResult` then returns the resulting `BillPayeeBean` and finishes.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.adapter.PayeeExpandableAdapter;
import com.sylarel.enplus.ui.bill.bean.BillPayeeBean;
import com.sylarel.enplus.ui.bill.bean.PayeeBean;
import com.sylarel.enplus.ui.bill.bean.PayeeItemBean;
import com.sylarel.enplus.ui.bill.customview.ScrollExpandaleListView;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectWithTitleDialog;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.adapter.PayeeAdapter;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ModelPayeeBean;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

public class PayeeActivity extends BaseActivity implements View.OnClickListener, PayeeExpandableAdapter.OnPayeeItemSelectListener {
    /**
     * Join point description for `onClick`, built once when the class loads and reused by every
     * `onClick` call to build the join point handed to `SingleClickAspect`.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        Factory factory = new Factory("PayeeActivity.java", PayeeActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.bill.activity.PayeeActivity", "android.view.View", "v", "", "void"), 662);
    }

    /** Rethrows any throwable from the aspect unchanged. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to `T` lets a checked `Throwable` leave `onClick`, which declares
        // none. The method never returns, but callers write `throw sneakyThrow(...)` so the
        // compiler sees the branch end.
        throw (T) thrown;
    }


    /**
     * `customLayout` wraps the custom payee `RecyclerView`. Its visibility, like that of the staff
     * and trader title blocks, is switched by `bindAdapters` and cleared when the search text is
     * emptied.
     */
    @BindView(R.id.payee_custom_title_layout) LinearLayout customLayout;
    @BindView(R.id.payee_user_title_layout) LinearLayout userTitleLayout;
    @BindView(R.id.payee_user_lv) ScrollExpandaleListView userLv;
    @BindView(R.id.payee_supplier_title_layout) LinearLayout supplierTitleLayout;
    @BindView(R.id.payee_supplier_lv) ScrollExpandaleListView supplierLv;
    @BindView(R.id.common_search_edit) ClearableEditText searchEt;
    @BindView(R.id.payee_passenger_history_layout) LinearLayout historyLayout;
    @BindView(R.id.payee_passenger_history_lv) ScrollExpandaleListView historyLv;
    @BindView(R.id.payee_customr_rv) RecyclerView payeeCustomrRv;

    /**
     * When present, the chosen payee is returned inside this object through `setItemObj`;
     * otherwise it is returned under the "payee" extra.
     */
    private ModelIntent modelIntent;
    /**
     * Copied into every `PayeeItemBean` before `PayeeAddActivity` opens; stays null when the
     * launching intent has no "price" extra.
     */
    private String price;
    /**
     * Holds the JSON of the whole `cashObjInfo` list, not the filtered `cashObjList`, and is sent
     * unchanged as the filter of the custom payee query.
     */
    private String cashObjKey;  // 为空时搜索员工和供应商，否则搜索自定义收款对象

    private PayeeAdapter customerAdapter;

    private PayeeExpandableAdapter traderAdapter;
    private PayeeExpandableAdapter staffAdapter;
    private PayeeExpandableAdapter historyAdapter;

    /**
     * Staff and trader lists are replaced on every staff search. The click listeners index these
     * fields by group position, so they must match what the adapters were built from.
     */
    private List<PayeeItemBean> staffList;
    private List<PayeeItemBean> traderList;
    /**
     * Capped at ten entries by `showHistory`; the empty-search branch of `searchWatcher` also
     * reads it to decide whether history can be shown again.
     */
    private List<PayeeItemBean> historyList;
    private List<ModelPayeeBean> customerList;

    /**
     * A single code for every launch of `PayeeAddActivity` and `PayeeSupplierActivity`, so both
     * results are handled the same way. Being a final constant lets it serve as a switch case
     * label.
     */
    private final int payeeRequestCode = 10001;
    /**
     * Latest staff/trader search response. `prepareStaffAndTrader` reads it, so it must be
     * assigned before that call.
     */
    private PayeeBean payeeResult;

    public PayeeActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_payee);
    }

    @Override
    public void initView() {
        // Order matters here: `cashObjKey` is set before the search watcher is attached, so the
        // first keystroke already picks the right query.
        titlebar.setMainTitle("选择收付对象");
        titlebar.setAction1("a00_01_yc_tj", this);
        if (getIntent().hasExtra("price")) {
            price = getIntent().getStringExtra("price");
        }

        if (getIntent().hasExtra("model_intent")) {
            modelIntent = (ModelIntent) getIntent().getSerializableExtra("model_intent");
            if (modelIntent != null) {
                // The raw list is serialized and only afterwards filtered, so the custom search
                // branch depends on the whole list while the add action depends on the filtered
                // entries.
                List<Map<String, Object>> listData = (List<Map<String, Object>>)modelIntent.getItemMapValue("cashObjInfo");
                cashObjKey = JsonUtils.toJson(listData);
                filterCashObjects(listData);
            }
        }

        searchEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchEt.addTextChangedListener(searchWatcher);
        loadHistory();

    }

    /**
     * Cash object configs that may be added from this screen, rebuilt by `filterCashObjects` and
     * read by `showObjectDialog` to choose the dialog, direct or empty path.
     */
    private List<Map<String,Object>> cashObjList = new ArrayList<>();
    private void filterCashObjects(List<Map<String,Object>> list) {
        cashObjList.clear();
        if (list != null && list.size() > 0) {
            for (Map<String,Object> entityMap : list) {
                String isAllowAdd = StrUtils.valueOf(MapUtils.getValue(entityMap, "isAllowAdd"));
                String isAllowShow = StrUtils.valueOf(MapUtils.getValue(entityMap, "isAllowShow"));
                // Keeps an entry only when both flags read "0"; for example an entry with
                // `isAllowAdd` "0" and `isAllowShow` "1" is dropped.
                if ("0".equals(isAllowAdd) && "0".equals(isAllowShow)) {
                    cashObjList.add(entityMap);
                }
            }
        }

        // The add action shows only if at least one entry survived. A null or empty input list
        // clears `cashObjList` and hides it.
        if (cashObjList != null && cashObjList.size() > 0) {
            this.titlebar.showAction1();
        } else {
            this.titlebar.hideAction1();
        }
    }

    /**
     * 加载历史数据
     */
    private void loadHistory() {
        // Fetches recent payees. Success goes to `showHistory`; a failure or error just hides the
        // history block and leaves no-data handling untouched.
        Observable observable =  ApiManager.getApprovalService().getPayeeHistory().compose(new BaseDataTransformer<>());
        Subscriber subscriber = getSubscriber(new ApiCallback<List<PayeeItemBean>>() {
            @Override
            public void onSuccess(List<PayeeItemBean> historyList) {
                showHistory(historyList);
            }

            @Override
            public void onFailed(int code, String msg) {
                historyLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(int code, Throwable throwable) {
                historyLayout.setVisibility(View.GONE);
            }
        }, 2);
        observable.subscribe(subscriber);
    }

    /**
     * Null or empty history hides the block and shows the no-data view. Otherwise the list is
     * trimmed to its first ten entries; for example, 15 entries leave positions 0–9. The field is
     * reassigned so the click listeners index the same trimmed list the adapter shows.
     */
    private void showHistory(List<PayeeItemBean> historyList) {
        this.historyList = historyList;
        if (this.historyList == null || this.historyList.isEmpty()) {
            this.historyLayout.setVisibility(View.GONE);
            this.dataErrorView.setNodata();
            return;
        }
        this.historyLayout.setVisibility(View.VISIBLE);
        this.dataErrorView.hide();
        if (this.historyList.size() > 10) {
            this.historyList = this.historyList.subList(0,10);
        }
        historyAdapter = new PayeeExpandableAdapter(PayeeActivity.this, this.historyList, "history", null);
        historyAdapter.setSelectListener(PayeeActivity.this);
        historyLv.setAdapter(historyAdapter);
        historyLv.setGroupIndicator(null);
        historyLv.setOnGroupClickListener(new HistoryGroupClickListener());
        historyLv.setOnChildClickListener(new HistoryChildClickListener());
    }

    /**
     * Tapping a history row always opens `PayeeAddActivity` and returns true, so the group is
     * consumed rather than expanded.
     */
    class HistoryGroupClickListener implements ExpandableListView.OnGroupClickListener {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            PayeeItemBean historyItem = historyList.get(groupPosition);
            // A bank is preselected only when the entry has exactly one; with several, none is set
            // here.
            if (historyItem.getBankInfo().size() == 1) {
                historyItem.setBank(historyItem.getBankByPosition(0));
            }

            // `objType` "002" maps to staff and "006" to trader; any other value leaves the payee
            // type as it was.
            if ("002".equals(historyItem.getObjType())) {
                historyItem.setPayeeType("staff");
            } else if ("006".equals(historyItem.getObjType())) {
                historyItem.setPayeeType("trader");
            }
            historyItem.setPrice(price);
            Intent intent = new Intent();
            intent.putExtra("data", historyItem);
            goActivityForResult(PayeeAddActivity.class, intent, payeeRequestCode);
            return true;
        }
    }

    /**
     * Acts only for entries with several bank cards: `childPosition` picks the card, then the add
     * page opens. Always returns false.
     */
    class HistoryChildClickListener implements ExpandableListView.OnChildClickListener {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            PayeeItemBean historyItem = historyList.get(groupPosition);
            if (historyItem.isMoreBankCard()) {
                setNextTenantId(historyItem.getTenantId());
                historyItem.setBank(historyItem.getBankByPosition(childPosition));
                if ("002".equals(historyItem.getObjType())) {
                    historyItem.setPayeeType("staff");
                } else if ("006".equals(historyItem.getObjType())) {
                    historyItem.setPayeeType("trader");
                }
                historyItem.setPrice(price);
                Intent intent = new Intent();
                intent.putExtra("data", historyItem);
                goActivityForResult(PayeeAddActivity.class, intent, payeeRequestCode);
            }
            return false;
        }
    }

    /**
     * 搜索
     * @param keywords
     */
    private void searchPayee(final String keywords) {
        Observable observable;
        Subscriber subscriber;
        if (StrUtils.isEmpty(cashObjKey)) {
            observable = ApiManager.getApprovalService().queryPayee(keywords, null).compose(new BaseDataTransformer<>());
            subscriber = getSubscriber(new ApiCallback<PayeeBean>() {
                @Override
                public void onSuccess(PayeeBean payeeResult) {
                    showSearchResult(payeeResult);
                }

                @Override
                public void onFailed(int code, String msg) {

                }

                @Override
                public void onError(int code, Throwable throwable) {

                }

                public void showSearchResult(PayeeBean payeeResult) {
                    // Stored before `prepareStaffAndTrader` runs, because that method reads the
                    // field rather than taking a parameter.
                    PayeeActivity.this.payeeResult = payeeResult;
                    prepareStaffAndTrader();
                    bindAdapters(keywords);
                    historyLayout.setVisibility(View.GONE);
                    // Search results replace the history block; the no-data message appears only
                    // when the response holds nothing.
                    if (payeeResult.isEmpty()) {
                        PayeeActivity.this.dataErrorView.setNoData("无结果，请重新搜索");
                    } else {
                        PayeeActivity.this.dataErrorView.hide();
                    }
                }
            });
        } else {
            observable = ApiManager.getReportService().queryCustomPayee(keywords, null, cashObjKey).compose(new BaseDataTransformer<>());
            subscriber = getSubscriber(new ApiCallback<List<ModelPayeeBean>>() {
                @Override
                public void onSuccess(List<ModelPayeeBean> result) {
                    showCustomerResult(result);
                }

                @Override
                public void onFailed(int code, String msg) {

                }

                @Override
                public void onError(int code, Throwable throwable) {

                }

                // `prepareStaffAndTrader` does nothing in this branch, since `cashObjKey` is
                // non-empty here; only `customerList` changes.
                public void showCustomerResult(List<ModelPayeeBean> result) {
                    PayeeActivity.this.customerList = result;
                    prepareStaffAndTrader();
                    bindAdapters(keywords);
                    historyLayout.setVisibility(View.GONE);
                    if (result.isEmpty()) {
                        PayeeActivity.this.dataErrorView.setNoData("无结果，请重新搜索");
                    } else {
                        PayeeActivity.this.dataErrorView.hide();
                    }
                }
            });
        }
        observable.subscribe(subscriber);
    }

    /**
     * 初始化员工和供应商数据
     */
    private void prepareStaffAndTrader() {
        // Staff mode only. It starts from empty lists and takes the response's staff and trader
        // lists when the result is not empty; those may still be null, which `bindAdapters` checks
        // for.
        if (StrUtils.isEmpty(cashObjKey)) {
            staffList = new ArrayList<>();
            traderList = new ArrayList<>();
            if (!payeeResult.isEmpty()) {
                staffList = payeeResult.getStaff();
                traderList = payeeResult.getTrader();
            }
        }
    }

    /**
     * Builds fresh adapters and listeners on every search, passing the keywords to each adapter.
     * Each section's title block shows only when its list is non-null and non-empty.
     */
    private void bindAdapters(String keywords) {
        if (StrUtils.isEmpty(cashObjKey)) {
            staffAdapter = new PayeeExpandableAdapter(PayeeActivity.this, staffList, "staff", keywords);
            traderAdapter = new PayeeExpandableAdapter(PayeeActivity.this, traderList, "trader", keywords);
            staffAdapter.setSelectListener(PayeeActivity.this);
            traderAdapter.setSelectListener(PayeeActivity.this);
            userLv.setGroupIndicator(null);
            supplierLv.setGroupIndicator(null);
            userLv.setAdapter(staffAdapter);
            supplierLv.setAdapter(traderAdapter);
            userLv.setOnChildClickListener(new StaffChildClickListener());
            userLv.setOnGroupClickListener(new StaffGroupClickListener());
            supplierLv.setOnChildClickListener(new TraderChildClickListener());
            supplierLv.setOnGroupClickListener(new TraderGroupClickListener());

            if (staffList == null || staffList.size() == 0) {
                userTitleLayout.setVisibility(View.GONE);
            } else {
                userTitleLayout.setVisibility(View.VISIBLE);
            }
            if (traderList == null || traderList.size() == 0) {
                supplierTitleLayout.setVisibility(View.GONE);
            } else {
                supplierTitleLayout.setVisibility(View.VISIBLE);
            }
        } else {
            customerAdapter = new PayeeAdapter(this, customerList, keywords);
            customerAdapter.setClickListener(new CustomerItemClickAdapterListener());
            this.payeeCustomrRv.setAdapter(customerAdapter);
            // Vertical scrolling and nested scrolling are both turned off, so this list never
            // scrolls on its own and moves with the view that contains it.
            this.payeeCustomrRv.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            this.payeeCustomrRv.setNestedScrollingEnabled(false);
            this.payeeCustomrRv.setHasFixedSize(true);
            this.payeeCustomrRv.setFocusable(false);

            if (customerList == null || customerList.size() == 0) {
                customLayout.setVisibility(View.GONE);
            } else {
                customLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The index checks make both callbacks return false for positions that no longer exist in
     * `customerList` or in the group's nodes, rather than throwing.
     */
    class CustomerItemClickAdapterListener implements PayeeAdapter.PayeeClickListener {

        @Override
        public boolean onGroupClick2(int groupPosition, int childPosition) {
            if (customerList == null || customerList.size() <= groupPosition) {
                return false;
            }
            ModelPayeeBean modelPayeeBean = customerList.get(groupPosition);
            if (modelPayeeBean == null || modelPayeeBean.getNodes() == null
                    || modelPayeeBean.getNodes().size() <= childPosition) {
                return false;
            }

            PayeeItemBean payeeItemBean = modelPayeeBean.getNodes().get(childPosition);
            // A node with one card opens the add page with the type and type id taken from its
            // group. A node with several cards toggles its current flag and refreshes the adapter
            // to show or hide its cards.
            if (!payeeItemBean.isMoreBankCard()) {
                setNextTenantId(payeeItemBean.getTenantId());
                payeeItemBean.setPayeeType(modelPayeeBean.getObjType());
                payeeItemBean.setObjTypeId(modelPayeeBean.getObjTypeId());
                payeeItemBean.setPrice(price);
                Intent intent = new Intent();
                intent.putExtra("data", payeeItemBean);
                goActivityForResult(PayeeAddActivity.class, intent, payeeRequestCode);
                return true;
            } else {
                payeeItemBean.setCurr(!payeeItemBean.isCurr());
                customerAdapter.notifyDataSetChanged();
            }
            return false;
        }

        @Override
        public boolean onChildClick2(int groupPosition, int childPosition, int bankCardPosition) {
            if (customerList == null || customerList.size() <= groupPosition) {
                return false;
            }
            ModelPayeeBean modelPayeeBean = customerList.get(groupPosition);
            if (modelPayeeBean == null || modelPayeeBean.getNodes() == null
                    || modelPayeeBean.getNodes().size() <= childPosition) {
                return false;
            }

            PayeeItemBean payeeItemBean = modelPayeeBean.getNodes().get(childPosition);
            if (payeeItemBean.isMoreBankCard()) {
                setNextTenantId(payeeItemBean.getTenantId());
                payeeItemBean.setBank(payeeItemBean.getBankByPosition(bankCardPosition));
                payeeItemBean.setPayeeType(modelPayeeBean.getObjType());
                payeeItemBean.setObjTypeId(modelPayeeBean.getObjTypeId());
                payeeItemBean.setPrice(price);
                Intent intent = new Intent();
                intent.putExtra("data", payeeItemBean);
                goActivityForResult(PayeeAddActivity.class, intent, payeeRequestCode);
            }
            return false;
        }
    }

    class StaffGroupClickListener implements ExpandableListView.OnGroupClickListener {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            PayeeItemBean staffItem = staffList.get(groupPosition);
            if (staffItem.isMoreBankCard()) {
                staffList.get(groupPosition).setCurr(!staffItem.isCurr());
                staffAdapter.notifyDataSetChanged();
            } else {
                setNextTenantId(staffItem.getTenantId());
                if (staffItem.getBankInfo().size() == 1) {
                    staffItem.setBank(staffItem.getBankByPosition(0));
                }
                staffItem.setPayeeType("staff");
                staffItem.setPrice(price);
                Intent intent = new Intent();
                intent.putExtra("data", staffItem);
                goActivityForResult(PayeeAddActivity.class, intent, payeeRequestCode);
                return true;
            }
            return false;
        }
    }

    class TraderGroupClickListener implements ExpandableListView.OnGroupClickListener {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            PayeeItemBean traderItem = traderList.get(groupPosition);
            if (traderItem.isMoreBankCard()) {
                // As in the staff list, a second tap collapses a trader row.
                traderList.get(groupPosition).setCurr(!traderItem.isCurr());
                traderAdapter.notifyDataSetChanged();
            } else {
                setNextTenantId(traderItem.getTenantId());
                traderItem.setPayeeType("trader");
                traderItem.setPrice(price);
                Intent intent = new Intent();
                intent.putExtra("data", traderItem);
                goActivityForResult(PayeeAddActivity.class, intent, payeeRequestCode);
                return true;
            }
            return false;
        }
    }

    /**
     * Fires only for staff with several cards; `childPosition` is used as the bank card index.
     */
    class StaffChildClickListener implements ExpandableListView.OnChildClickListener {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            PayeeItemBean staffItem = staffList.get(groupPosition);
            if (staffItem.isMoreBankCard()) {
                setNextTenantId(staffItem.getTenantId());
                staffItem.setBank(staffItem.getBankByPosition(childPosition));
                staffItem.setPayeeType("staff");
                staffItem.setPrice(price);
                Intent intent = new Intent();
                intent.putExtra("data", staffItem);
                goActivityForResult(PayeeAddActivity.class, intent, payeeRequestCode);
            }
            return false;
        }
    }

    /**
     * Same as the staff child listener, but the payee is tagged as a trader.
     */
    class TraderChildClickListener implements ExpandableListView.OnChildClickListener {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            PayeeItemBean traderItem = traderList.get(groupPosition);
            if (traderItem.isMoreBankCard()) {
                setNextTenantId(traderItem.getTenantId());
                traderItem.setBank(traderItem.getBankByPosition(childPosition));
                traderItem.setPayeeType("trader");
                traderItem.setPrice(price);
                Intent intent = new Intent();
                intent.putExtra("data", traderItem);
                goActivityForResult(PayeeAddActivity.class, intent, payeeRequestCode);
            }
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case payeeRequestCode:
                    BillPayeeBean billPayeeBean = (BillPayeeBean) data.getSerializableExtra("data");
                    if (billPayeeBean != null) {
                        Intent intent = new Intent();
                        if (modelIntent != null) {
                            modelIntent.setItemObj(billPayeeBean);
                            intent.putExtra("model_intent", modelIntent);
                        } else {
                            intent.putExtra("payee", billPayeeBean);
                        }
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                case 6009:
                    ModelActIntent actIntent = (ModelActIntent)data.getSerializableExtra("extra_act_intent");
                    String name = actIntent.getParamsKeyStr(ModelKey.ADMIN_BASEDATA_NAME);
                    searchEt.setText(name);
                    break;
            }
        }
        // `super` is called for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private SelectWithTitleDialog selectDialog;
    /**
     * With more than one allowed cash object, a dialog lists their `cashObjName` values and the
     * chosen index maps back to the same `cashObjList` entry. With exactly one, it opens the add
     * page directly; with none, it opens the add page with no object type.
     */
    private void showObjectDialog() {
        if (cashObjList != null && cashObjList.size() > 1) {
            String items[] = new String[cashObjList.size()];
            for (int i = 0; i < cashObjList.size(); i++) {
                items[i] = StrUtils.valueOf(MapUtils.getValue(cashObjList.get(i), "cashObjName"));
            }

            selectDialog = new SelectWithTitleDialog(this, "对象选择", items);
            selectDialog.setModel(0);
            selectDialog.setDefaultPosition(0);
            selectDialog.setOnSelectedClickListener(new SelectWithTitleDialog.SelectItemClickListener() {
                @Override
                public void onSelectItemClickListener(int whichBtn) {
                    Map<String,Object> cashMap = cashObjList.get(whichBtn);
                    String objTypeId = StrUtils.valueOf(MapUtils.getValue(cashMap, "objTypeId"));
                    String objType = StrUtils.valueOf(MapUtils.getValue(cashMap, "objType"));
                    openAddPage(objTypeId, objType);
                }
            });

            if (!selectDialog.isShowing()) {
                selectDialog.show();
            }
        } else if (cashObjList != null && cashObjList.size() == 1) {
            Map<String,Object> cashMap = cashObjList.get(0);
            String objTypeId = StrUtils.valueOf(MapUtils.getValue(cashMap, "objTypeId"));
            String objType = StrUtils.valueOf(MapUtils.getValue(cashMap, "objType"));
            openAddPage(objTypeId, objType);
        } else {
            openAddPage(null, null);
        }
    }

    /**
     * Opens the base-data page in NEW mode with request code 6009, which `onActivityResult`
     * matches. `objTypeId` and `objType` may be null.
     */
    private void openAddPage(String objTypeId, String objType) {
        ModelActIntent actIntent = new ModelActIntent();
        actIntent.setType(ModelType.NEW);
        actIntent.putParamsValue(ModelKey.TYPE_ADMIN_BASEDATA, true);
        actIntent.putParamsValue(ModelKey.REQUEST_CODE, 6009);
        actIntent.putParamsValue(ModelKey.OBJECTTYPEID, objTypeId);
        actIntent.putParamsValue(ModelKey.OBJECTTYPE, objType);
        BaseDataModelActivity.start(this, actIntent);
    }

    /**
     * Only `afterTextChanged` does work. For example, typing "a" searches, and deleting it hides
     * all search sections and restores the history block, or the no-data view when history is
     * empty.
     */
    TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String keywords = s.toString();
            if (!"".equals(keywords)) {
                searchPayee(keywords);
            } else {
                userTitleLayout.setVisibility(View.GONE);
                supplierTitleLayout.setVisibility(View.GONE);
                customLayout.setVisibility(View.GONE);
                if (historyList == null || historyList.isEmpty()) {
                    historyLayout.setVisibility(View.GONE);
                    dataErrorView.setNodata();
                } else {
                    historyLayout.setVisibility(View.VISIBLE);
                    dataErrorView.hide();
                }
            }
        }
    };

    @Override
    @SingleClick
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new PayeeClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /** Runs the click body once SingleClickAspect lets the click through. */
    static final void onClickAroundBody(PayeeActivity target, View v, JoinPoint joinPoint) {
        target.onClickBody(v);
    }

    /**
     * Only the title bar's first action is handled; clicks from any other view do nothing.
     */
    private void onClickBody(View v) {
        switch (v.getId()) {
            case R.id.base_title_action_layout1:
                showObjectDialog();
                break;
        }
    }

    @Override
    public void onPayeeItemSelected(PayeeItemBean payeeItemBean) {
        Intent intent = new Intent();
        intent.putExtra("PayeeItemBean", payeeItemBean);
        goActivityForResult(PayeeSupplierActivity.class, intent, payeeRequestCode);
    }
}
