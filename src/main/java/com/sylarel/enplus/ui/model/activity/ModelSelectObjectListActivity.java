/*
 * Lists records of a related business object so the user can pick one, with paging, pull refresh
 * and a keyword search shown in a second list. Loading runs in two steps: loadTemplate fetches the
 * column header first, and only on success does loadRecords request pages, because the query
 * parameters come from that header. The first page builds both adapters, which share the selection
 * map but each keep their own record list. Later pages are appended by showRecords to whichever
 * list listType names. Tapping a usable record puts it into the bill or model intent the screen
 * was given and returns that intent as the activity result.
 */
package com.sylarel.enplus.ui.model.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.bill.bean.BillIntent;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshFoot;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshHeader;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.adapter.ObjectListAdapter;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ObjectHeaderBean;
import com.sylarel.enplus.ui.model.customview.AlertResultDialog;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择对象数据
 */

public class ModelSelectObjectListActivity extends BaseActivity implements TextView.OnEditorActionListener, ClearableEditText.OnEditChangeDelegate, AlertResultDialog.AlertResultListener {
    @BindView(R.id.data_content_layout)
    LinearLayout dataContentLayout;

    /**
     * 对象数据列表
     */
    @BindView(R.id.model_object_lv)
    ListView objectLv;

    /**
     * 对象数据列表的刷新
     */
    @BindView(R.id.model_object_refresh)
    PullToRefreshLayout refreshLayout;


    /**
     * 搜索框布局
     */
    @BindView(R.id.model_object_search_layout)
    LinearLayout searchLayout;

    /**
     * 搜索框
     */
    @BindView(R.id.common_search_edit)
    ClearableEditText searchEdit;

    /**
     * 搜索数据的清单
     */
    @BindView(R.id.model_object_search_lv)
    ListView searchLv;

    /**
     * 搜索数据的列表刷新
     */
    @BindView(R.id.model_object_search_refresh)
    PullToRefreshLayout searchRefreshLayout;

    /**
     * Object type id taken from the model intent. It is the key for both the column request and
     * the record query.
     */
    private String relationData;

    /**
     * Range filter passed to the record query unchanged.
     */
    private String relationRange;

    private ModelIntent modelIntent;

    /**
     * When present, the picked record is written into this and returned under "bill_intent";
     * otherwise modelIntent carries the record back.
     */
    private BillIntent billIntent;

    /**
     * Column header. It is null until loadTemplate succeeds, and the query helpers below return
     * null while it is missing or has no columns.
     */
    private ObjectHeaderBean headerBean;

    private ObjectListAdapter objectAdapter;

    private ObjectListAdapter searchAdapter;

    protected final int listTypeNormal = 1;

    protected final int listTypeSearch = 2;

    /**
     * Decides which list, refresh layout and adapter the paging code acts on: listTypeNormal for
     * the full list, listTypeSearch for keyword results.
     */
    protected int listType = listTypeNormal;

    /**
     * Stays null until the first page arrives, which lets handlePage tell an empty response apart
     * from one that came after data had already loaded.
     */
    private List<Map<String,Object>> objectRecords = null;

    private List<Map<String,Object>> searchRecords = new ArrayList<>();

    /**
     * Shared by both adapters, so a selection made in one list is seen by the other.
     */
    private Map<String ,Map<String, Object>> selectedValues  = new HashMap<>();

    /**
     * True until setupAdapters runs. The first page builds the adapters, and later pages are
     * appended.
     */
    private boolean firstLoad = true;

    /**
     * Pages start at 1. pageSize is both the request size and the threshold that marks a short
     * last page.
     */
    private int pageNo = 1;
    private int pageSize = 15;

    /**
     * Empty means no search, and searchFields then sends no filter.
     */
    private String searchKeyword = "";//搜索的关键字

    public static void start(Context context, String templateId){
        Intent intent = new Intent(context, ModelSelectObjectListActivity.class);
        intent.putExtra("templateId", templateId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_model_object_list);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("业务对象数据列表");
        titlebar.setBackClickListener(new BackClickListener());

        // Each of the three settings is read only when its key is present; otherwise its field
        // stays null.
        if(getIntent().hasExtra("intent")){
            modelIntent = (ModelIntent) getIntent().getSerializableExtra("intent");
            if(modelIntent.isItemMapKey("relationData")){
                relationData = (String) modelIntent.getItemMapValue("relationData");
            }
            if(modelIntent.isItemMapKey("relationRange")){
                relationRange = (String) modelIntent.getItemMapValue("relationRange");
            }

            if(modelIntent.isItemMapKey("bintent")){
                billIntent = (BillIntent) modelIntent.getItemMapValue("bintent");
            }
        }

        searchEdit.setOnEditChangeDelegate(this);
        searchEdit.setOnEditorActionListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Records can only be queried once the header is known, so loading starts with the header.
        loadTemplate();
    }

    /**
     * 获取需要显示的业务对象列
     */
    private void loadTemplate(){
        showLoadDialog(LoadDialogType.LoadingTip.LOAD);
        ApiManager.getReportService().listColumns(relationData, null, "")
                .compose(new BaseDataTransformer<ObjectHeaderBean>())
                .subscribe(getSubscriber(new ApiCallback<ObjectHeaderBean>() {
                    @Override
                    public void onSuccess(final ObjectHeaderBean headerBean) {
                        handleHeader(headerBean);
                    }

                    public void handleHeader(ObjectHeaderBean headerBean){
                        // A missing header, or one without columns, shows the error view with warn
                        // code 1006 and stops, so no records are requested.
                        if(headerBean == null || !headerBean.isHasColList()){
                            dataErrorView.setRetryWarn(1006);
                        }else{
                            ModelSelectObjectListActivity.this.headerBean = headerBean;
                            // The header is stored and prepared before loadRecords runs, because
                            // that query reads its parameters from this field.
                            ModelSelectObjectListActivity.this.headerBean.initColList();
                            loadRecords();
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        closeLoadDialog();
                    }
                }, 2, false));
    }

    /**
     * 加载对象数据
     */
    private void loadRecords(){
        // The loading dialog is skipped once the activity is destroyed, since this method also
        // runs from a network callback.
        if(!isDestroyed()){
            showLoadDialog(LoadDialogType.LoadingTip.LOAD);
        }
        // pageNo and pageSize are sent as strings. The search filter, the shown fields and the
        // common params all come from the header through the helpers below.
        ApiManager.getReportService().queryListData(relationData,
                null,
                pageNo + "",
                pageSize + "",
                searchFields(),
                "",
                relationRange,
                "",
                "",
                "",
                userShowFields(),
                commParams())
                .compose(new BaseDataTransformer<BasePage<List<Map<String,Object>>>>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<Map<String,Object>>>>() {
                    @Override
                    public void onSuccess(BasePage<List<Map<String,Object>>> page) {
                        handlePage(page);
                    }

                    public void handlePage(BasePage<List<Map<String,Object>>> page){
                        List<Map<String,Object>> records = null;
                        if(page != null){
                            dataErrorView.hide();
                            dataContentLayout.setVisibility(View.VISIBLE);
                            // On the first page the records are copied into a new list and the
                            // adapters are built. showRecords is skipped on this path, so
                            // setupAdapters sets the load-more state itself.
                            if(firstLoad){
                                objectRecords = new ArrayList<>();
                                if(page.getRecords() != null){
                                    objectRecords.addAll(page.getRecords());
                                }
                                setupAdapters();
                                return;
                            }
                            records = page.getRecords();
                        }else{
                            // A null page shows the error view only when nothing has loaded yet.
                            // Otherwise showRecords runs with null records and only stops the
                            // spinners and load more.
                            if(objectRecords == null || objectRecords.size() == 0){
                                dataErrorView.setRetryWarn(1006);
                                dataContentLayout.setVisibility(View.GONE);
                                return;
                            }
                        }
                        showRecords(records);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        dataContentLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        dataContentLayout.setVisibility(View.GONE);
                    }

                }, 2));
    }

    /**
     * 显示对象数据
     * @param records
     */
    protected void showRecords(List<Map<String,Object>> records){
        //停止加载
        if(listType == listTypeNormal){
            refreshLayout.finishRefresh();
        }else{
            searchRefreshLayout.finishRefresh();
        }

        if(listType == listTypeNormal){
            refreshLayout.finishLoadMore();
        }else{
            searchRefreshLayout.finishLoadMore();
        }

        // Records are appended to the active list, and load more is switched on only when this
        // page brought at least one record.
        if(records != null){
            if(listType == listTypeNormal){
                objectRecords.addAll(records);
                if(objectRecords.size() > 0 && records.size() > 0){
                    refreshLayout.setCanLoadMore(true);
                }
            }else{
                searchRecords.addAll(records);
                if(searchRecords.size() > 0 && records.size() > 0){
                    searchRefreshLayout.setCanLoadMore(true);
                }
            }

            // In normal mode both refresh layouts are made visible; in search mode only the search
            // layout is. In either mode an empty active list hides both and shows the error view.
            if(listType == listTypeNormal){
                if(objectRecords == null || objectRecords.size() == 0){
                    refreshLayout.setVisibility(View.GONE);
                    searchRefreshLayout.setVisibility(View.GONE);
                    dataErrorView.setRetryWarn(1006);
                    dataContentLayout.setVisibility(View.GONE);
                }else{
                    dataContentLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    searchRefreshLayout.setVisibility(View.VISIBLE);
                    dataErrorView.hide();
                    objectAdapter.notifyDataSetChanged();
                }
            }else{
                if(searchRecords == null || searchRecords.size() == 0){
                    refreshLayout.setVisibility(View.GONE);
                    searchRefreshLayout.setVisibility(View.GONE);
                    dataErrorView.setRetryWarn(1006);
                    dataContentLayout.setVisibility(View.GONE);
                }else{
                    dataContentLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    searchRefreshLayout.setVisibility(View.VISIBLE);
                    dataErrorView.hide();
                    searchAdapter.notifyDataSetChanged();
                }
            }

            // A page shorter than pageSize marks the end. With pageSize 15, a page of 9 turns load
            // more off, while a full page of 15 leaves it on, and the next load may then return an
            // empty page.
            if(records.size() < pageSize){
                if(listType == listTypeNormal){
                    refreshLayout.setCanLoadMore(false);
                }else{
                    searchRefreshLayout.setCanLoadMore(false);
                }
            }
        }else{
            // Null records turn off load more on the normal list's layout, whichever list is
            // active.
            refreshLayout.setCanLoadMore(false);
        }

        // An empty full list also hides the search box.
        if(listType == listTypeNormal && objectRecords.size() == 0){
            refreshLayout.setCanLoadMore(false);
            searchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置适配器
     */
    private void setupAdapters(){
        // Needs both the header and the first page. If either is missing, nothing is built and
        // firstLoad stays true.
        if(headerBean == null || objectRecords == null){
            return;
        }

        titlebar.setMainTitle(headerBean.getTemplateName());

        // Cleared here so that later pages go through showRecords.
        firstLoad = false;
        // Both adapters get the same columns, icon and selection map but separate record lists.
        // showRecords fills those lists in place and then notifies the adapter.
        objectAdapter = new ObjectListAdapter(this,
                headerBean.getSignInBean(),
                headerBean.getColList(),
                objectRecords,
                selectedValues,
                headerBean.getTemplateIconStr());
        objectLv.setAdapter(objectAdapter);
        objectLv.setOnItemClickListener(new ObjectItemClickListener());
        refreshLayout.setHeaderView(new PullRefreshHeader(this));
        refreshLayout.setFooterView(new PullRefreshFoot(this));
        refreshLayout.setRefreshListener(new RefreshListener());

        searchAdapter = new ObjectListAdapter(this,
                headerBean.getSignInBean(),
                headerBean.getColList(),
                searchRecords,
                selectedValues,
                headerBean.getTemplateIconStr());
        searchLv.setAdapter(searchAdapter);
        searchLv.setOnItemClickListener(new SearchItemClickListener());
        searchRefreshLayout.setHeaderView(new PullRefreshHeader(this));
        searchRefreshLayout.setFooterView(new PullRefreshFoot(this));
        // Both layouts use the same listener class, which checks listType to decide which list to
        // reload.
        searchRefreshLayout.setRefreshListener(new RefreshListener());

        dataErrorView.hide();
        refreshLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.VISIBLE);

        // A first page with fewer than 15 records means there is nothing more to load.
        if(objectRecords.size() < pageSize){
            refreshLayout.setCanLoadMore(false);
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Search starts on the keyboard's search key: it switches to search mode, clears the old
        // results and requests page 1 with the typed text. Other actions are ignored, and
        // returning false leaves the event unconsumed.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            listType = listTypeSearch;
            refreshLayout.setCanLoadMore(true);
            searchKeyword = searchEdit.getText().toString();
            pageNo = 1;
            searchRecords.clear();
            loadRecords();
        }
        return false;
    }

    @Override
    public void onTextChange(String text) {
        // Only clearing the box after a search has run returns to the full list. Clearing it with
        // no active search does nothing.
        if("".equals(text) && !"".equals(searchKeyword)){
            listType = listTypeNormal;
            searchKeyword = "";
            searchRefreshLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            // pageNo goes back to the last page already loaded in the full list, rounding up. For
            // example, 31 records at 15 per page give (31+14)/15 = 3, and with none loaded it
            // stays at 1.
            pageNo = Math.max(1, (objectRecords.size() + pageSize - 1) / pageSize);
            // The normal list takes over the search list's select mode, so the mode carries over
            // when leaving search.
            objectAdapter.setSelectMode(searchAdapter.isSelectMode());
            objectAdapter.notifyDataSetChanged();
        }
    }

    class RefreshListener implements BaseRefreshListener{
        @Override
        public void refresh() {
            // A pull refresh reloads the list currently shown from page 1 and drops the selection.
            selectedValues.clear();
            refreshLayout.finishRefresh();
            refreshLayout.setCanLoadMore(true);
            pageNo = 1;
            if(listType == listTypeNormal){
                objectRecords.clear();
            }else{
                searchRecords.clear();
            }
            loadRecords();
        }

        @Override
        public void loadMore() {
            // Asks for the next page of the active list. showRecords appends the new records when
            // they arrive.
            refreshLayout.finishLoadMore();
            pageNo++;
            loadRecords();
        }
    }

    class ObjectItemClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectRecord(position);
        }
    }

    class SearchItemClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectRecord(position);
        }
    }

    private void selectRecord(int position){
        // 搜索模式下点击的是搜索结果列表
        List<Map<String, Object>> records = listType == listTypeSearch ? searchRecords : objectRecords;
        Map<String, Object> recordsMap = records.get(position);
        String enable = StrUtils.getString(recordsMap.get("enable"));
        String billStatus = StrUtils.getString(recordsMap.get("billStatus"));
        // A record is usable unless its enable value is "003" or its bill status is "002". Either
        // value blocks the pick and shows a toast instead.
        if (!"003".equals(enable) && !"002".equals(billStatus)) {
            // For a bill, the record id, its barCode value and the whole record map go back under
            // "bill_intent". Otherwise the record is set on the model intent, which goes back
            // under "model_intent".
            if (billIntent != null) {
                billIntent.setFieldId(StrUtils.getString(recordsMap.get("id")));
                billIntent.setFieldValue(StrUtils.getString(recordsMap.get("barCode")));
                billIntent.setRelevanceData(recordsMap);
                Intent intent = new Intent();
                intent.putExtra("bill_intent", billIntent);
                setResult(RESULT_OK, intent);
            } else {
                modelIntent.setItemObj(recordsMap);
                Intent intent = new Intent();
                intent.putExtra("model_intent", modelIntent);
                setResult(RESULT_OK, intent);
            }
            // finish runs after setResult, so the caller receives the chosen record.
            finish();
            } else {
            ToastUtils.show("当前数据正在审批中,暂无法使用");
            }

    }

    /**
     * Leaves search, clears the selection and the loaded records, then loads again from page 1.
     */
    private void resetToList(){
        listType = listTypeNormal;
        searchKeyword = "";
        searchRefreshLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        selectedValues.clear();
        pageNo = 1;
        objectRecords.clear();
        objectAdapter.setSelectMode(false);
        searchAdapter.setSelectMode(false);
        objectAdapter.notifyDataSetChanged();
        titlebar.setBackIconByName("a00_01_zc_fh");
        exitSelectMode();
        // firstLoad is already false, so the reloaded page goes through showRecords into the
        // cleared objectRecords.
        loadRecords();
    }

    private void exitSelectMode(){
        objectAdapter.setSelectMode(false);
        searchAdapter.setSelectMode(false);
        // Leaves select mode on both adapters and puts back the normal back icon.
        titlebar.setBackIconByName("a00_01_zc_fh");
    }

    @Override
    public void onAlertConfirm() {
        // Confirming the result dialog returns to the full list and reloads it from page 1.
        resetToList();
    }

    private String commParams(){
        // Returns null until the header has columns, and the query then goes without common
        // params.
        if(headerBean != null && headerBean.isHasColList()){
            return headerBean.getCommParams();
        }else{
            return null;
        }
    }

    private String userShowFields(){
        if(headerBean != null && headerBean.isHasColList()){
            return headerBean.getUserShowFields();
        }else{
            return null;
        }
    }

    /**
     * A filter is built only when the header has columns and the keyword is non-empty.
     */
    private String searchFields(){
        if(headerBean != null
                && headerBean.isHasColList()
                && searchKeyword != null
                && !"".equals(searchKeyword)){
            return headerBean.getSearchFields(searchKeyword);
        }else{
            return null;
        }
    }

    class BackClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // While the full list is in select mode, back leaves select mode instead of closing
            // the screen.
            if(objectAdapter != null && objectAdapter.isSelectMode()){
                exitSelectMode();
            }else{
                finish();
            }
        }
    }
}
