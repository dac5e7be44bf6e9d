/*
 * Lets the user pick one related record for a bill field of basic-data type, with keyword search
 * and paged pull-to-refresh. Raw rows from getAssociatedDs collect in records, and
 * buildDisplayItems copies them as string maps into displayItems, which the adapter shows. The two
 * lists stay index-aligned, so a tapped position can be read back from records. Typing resets
 * paging and feeds a debounced subject that calls loadData, while the pull-down and pull-up
 * callbacks set loadMode and page before calling it. Picking a row writes its id and code into the
 * BillIntent and returns it as the result.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.bean.AssociatedDsBean;
import com.sylarel.enplus.ui.bill.bean.BillIntent;
import com.sylarel.enplus.ui.business_modeling.adapter.ModelRelationAdapter;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshFoot;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshHeader;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 字段类型为基础数据的关联数据选择
 */
public class BillBasicDataDsActivity extends BaseActivity implements SweepMoveDelegate, BaseRefreshListener {

    /**
     * In refresh mode handleResult replaces the list contents with the response; in load-more mode
     * it appends the response.
     */
    private static final int MODE_REFRESH = 101;
    private static final int MODE_LOAD_MORE = 102;

    @BindView(R.id.common_search_edit)
    ClearableEditText searchEdit;

    @BindView(R.id.bill_basic_data_ds_listview)
    ScrollListView listview;

    @BindView(R.id.list_refresh)
    PullToRefreshLayout refreshLayout;

    private BillIntent billIntent;

    private ModelRelationAdapter adapter;

    /**
     * Raw server rows; onItemClick reads the chosen row from here by position.
     */
    private List<Map<String, Object>> records;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and never
     * reassigned.
     */
    private List<Map<String, String>> displayItems;
    /**
     * Last typed text, reused by refresh and loadMore so paging keeps the current filter; null
     * until the first text change.
     */
    private String keyword;
    private int loadMode = MODE_REFRESH;
    /**
     * 1-based page number, sent to the server as a string together with pageSize.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * Each new search text is pushed here and consumed by the debounced subscription set up in
     * initView.
     */
    private PublishSubject<String> searchSubject = PublishSubject.create();

    @Override
    public void initView() {
        titlebar.setMainTitle("关联数据");
        // The caller must supply "bill_intent"; its relate type, ids and range are read later
        // without null checks.
        billIntent = (BillIntent) getIntent().getSerializableExtra("bill_intent");
        records = new ArrayList<>();
        displayItems = new ArrayList<>();
        adapter = new ModelRelationAdapter(this, displayItems, billIntent.getDataRelateType(), false);
        adapter.setMoveDelegate(this);
        listview.setAdapter(adapter);
        // Load-more starts disabled and is enabled in handleResult only when the rows loaded so
        // far fill every requested page.
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setHeaderView(new PullRefreshHeader(this));
        refreshLayout.setFooterView(new PullRefreshFoot(this));
        refreshLayout.setRefreshListener(this);
        // 搜索输入流订阅
        searchSubject.debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1() {
                    @Override
                    public void call(Object o) {
                        search((String) o);
                    }

                    public void search(String keyword) {
                        loadData(keyword);
                    }
                }).subscribe();
        // 输入框文字变化的回调
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both lists are emptied and page is reset to 1, so the debounced search starts a
                // fresh list.
                keyword = s.toString();
                if (records.size() > 0) {
                    records.clear();
                }
                if (displayItems.size() > 0) {
                    displayItems.clear();
                }
                page = 1;
                adapter.setExtraValue(keyword);
                searchSubject.onNext(keyword);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The first load uses an empty keyword, so loadData sends no search type.
        loadData("");
    }

    /**
     * 加载关联数据
     */
    private void loadData(String keyword) {
        loadDialog.show();
        String searchType = null;
        // A null or empty keyword leaves searchType null. Any other keyword sends the fixed code
        // below.
        if (keyword != null && !"".equals(keyword)) {
            searchType = "001";
        }
        // The page and page size are sent as strings; the related ids and range come from the
        // BillIntent.
        ApiManager.getApprovalService().getAssociatedDs(
                searchType, keyword, String.valueOf(page), String.valueOf(pageSize), billIntent.getDataRelateIds(), billIntent.getDataRelateRange())
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<AssociatedDsBean>() {
                    @Override
                    public void onSuccess(AssociatedDsBean result) {
                        handleResult(result);
                    }

                    public void handleResult(AssociatedDsBean result) {
                        if (loadMode == MODE_REFRESH) {
                            BillBasicDataDsActivity.this.records.clear();
                            BillBasicDataDsActivity.this.displayItems.clear();
                        }
                        // A null result or one with no rows adds nothing. After a refresh the list
                        // stays empty; after a load-more it stays as it was.
                        if (result != null && result.getRecords().size() > 0) {
                            BillBasicDataDsActivity.this.records.addAll(result.getRecords());
                        }
                        // displayItems is rebuilt from the whole of records on every response, not
                        // only from the new rows.
                        buildDisplayItems();
                        adapter.notifyDataSetChanged();
                        BillBasicDataDsActivity.this.searchEdit.requestFocus();
                        refreshLayout.finishRefresh();
                        if (BillBasicDataDsActivity.this.records.size() <= 0) {
                            listview.setVisibility(View.GONE);
                            dataErrorView.setNodata();
                        } else {
                            listview.setVisibility(View.VISIBLE);
                            dataErrorView.hide();
                            // Example: on page 2 with a page size of 10, 17 rows give 17 < 20, so
                            // load-more turns off; 20 rows keep it on.
                            if(records.size() < pageSize * page){
                                refreshLayout.setCanLoadMore(false);
                            }else{
                                refreshLayout.setCanLoadMore(true);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String message) {
                        ScrollListView listView = listview;
                        // On failure only the list's visibility is adjusted, so rows already
                        // loaded stay on screen.
                        listView.setVisibility(records.size() <= 0 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onError(int errCode, Throwable e) {
                    }

                }, 2));
    }

    /**
     * 构造列表所需的数据
     */
    private void buildDisplayItems() {
        // Rebuilds from scratch so the two lists stay index-aligned. String.valueOf turns a null
        // value into the text "null".
        displayItems.clear();
        for (Map<String, Object> map : records) {
            Map<String, String> tmp = new HashMap<>();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                tmp.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            displayItems.add(tmp);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_bill_basic_data_ds_layout);
    }

    /**
     * 列表项点击事件
     */
    @Override
    public void onItemClick(int position) {
        // The position counts the shown rows, which match the order of records one to one.
        Map<String, Object> map = records.get(position);
        billIntent.setFieldId(StrUtils.toStr(map.get("id")));
        billIntent.setFieldValue(StrUtils.toStr(map.get("code")));
        // The full raw row is passed on as well as its id and code.
        billIntent.setRelevanceData(map);
        Intent intent = new Intent();
        intent.putExtra("bill_intent", billIntent);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemLong(int position) {

    }

    @Override
    public void operationAction(SlideAction slideAction, int position) {

    }

    @Override
    public boolean canTryCapture() {
        // Always returns true.
        return true;
    }

    /**
     * 下拉刷新回调
     */
    @Override
    public void refresh() {
        // The header is closed at once rather than after the response. Load-more is re-enabled,
        // and page 1 is reloaded in refresh mode with the current keyword.
        refreshLayout.finishRefresh();
        refreshLayout.setCanLoadMore(true);
        loadMode = MODE_REFRESH;
        page = 1;
        loadData(keyword);
    }

    /**
     * 加载更多回调
     */
    @Override
    public void loadMore() {
        // The page is advanced before the request, and handleResult appends the response to the
        // rows already loaded.
        refreshLayout.finishLoadMore();
        loadMode = MODE_LOAD_MORE;
        page++;
        loadData(keyword);
    }
}
