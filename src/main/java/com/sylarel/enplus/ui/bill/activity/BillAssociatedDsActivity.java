/*
 * Lets the user pick one related data record for a bill and returns it to the calling screen. The
 * "bill_intent" extra supplies the relation range, ids and type for the approval service request.
 * Records arrive as maps and are copied into a parallel list of string maps for
 * ModelRelationAdapter, ten per page, through pull-to-refresh and load-more. Typing clears both
 * lists, resets to page one and pushes the text through a 500 ms debounced PublishSubject that
 * triggers the reload. Tapping a row writes its id, barCode and full record into the BillIntent
 * and finishes with RESULT_OK.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Description :  单据关联数据
 */

public class BillAssociatedDsActivity extends BaseActivity
        implements SweepMoveDelegate, BaseRefreshListener {

    /**
     * Tells onDataLoaded whether to replace the lists (refresh) or append to them (load more).
     */
    private static final int TYPE_REFRESH = 101; //下拉刷新
    private static final int TYPE_LOAD_MORE = 102;//上拉加载
    private BillIntent billIntent;
    private ModelRelationAdapter adapter;
    /**
     * dataList and displayList stay index-aligned: displayList is rebuilt from dataList after
     * every load, and onItemClick reads dataList by the adapter's row position.
     */
    private List<Map<String, Object>> dataList;//数据列表
    private List<Map<String, String>> displayList;//列表展示用数据
    private String businessType; //业务类型

    @BindView(R.id.common_search_edit)
    ClearableEditText searchEdit; //编辑框
    @BindView(R.id.bill_associated_ds_listview)
    ScrollListView listview;
    @BindView(R.id.list_refresh)
    PullToRefreshLayout refreshLayout;

    private int loadType = TYPE_REFRESH; //判断当前是哪个刷新操作
    private int pageNo = 1; //当前页码
    private int pageSize = 10; //每页数据数
    private String searchText; //搜索串
    /**
     * Text changes go through this subject so only the last text after a pause causes a request.
     */
    private PublishSubject<String> searchSubject = PublishSubject.create(); //输入框搜索事件
    private Subscription searchSubscription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_bill_associated_ds);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("关联数据");
        // billIntent must be present, because the adapter and every request read from it.
        billIntent = (BillIntent) getIntent().getSerializableExtra("bill_intent");
        businessType = getIntent().getStringExtra("businessType");

        dataList = new ArrayList<>();
        displayList = new ArrayList<>();
        adapter = new ModelRelationAdapter(this, displayList, billIntent.getDataRelateType(), false);
        adapter.setMoveDelegate(this);
        listview.setAdapter(adapter);

        // Load-more stays off until a load returns a full page.
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setHeaderView(new PullRefreshHeader(this));
        refreshLayout.setFooterView(new PullRefreshFoot(this));
        refreshLayout.setRefreshListener(this);

        // Only a value followed by 500 ms without new input passes. Typing "abc" quickly therefore
        // sends one request for "abc", and loadData runs on the main thread because it touches
        // views.
        searchSubscription = searchSubject.debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        onSearchRequested(s);

                    }

                    private void onSearchRequested(String str) {
                        loadData(str);
                    }
                })
                .subscribe();


        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both lists are cleared and the page is reset on every keystroke, before the
                // debounced request fires, so old rows disappear while the user types.
                searchText = s.toString();
                //清除之前的数据
                if(dataList.size() > 0){
                    dataList.clear();
                }
                if(displayList.size() > 0){
                    displayList.clear();
                }
                adapter.notifyDataSetChanged();
                pageNo = 1;
                adapter.setExtraValue(searchText);//重置搜索条件
                searchSubject.onNext(searchText);

            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // The first load uses an empty search, which sends a null type.
        loadData("");
    }

    @Override
    protected void onDestroy() {
        // Stops the debounced pipeline so no search request starts after the screen is gone.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        super.onDestroy();
    }


    /**
     * 请求列表数据
     */
    private void loadData(String param) {
        loadDialog.show();
        // Remembers which page this request asked for, so a failure rolls back pageNo only if
        // nothing has moved it since.
        final int requestPage = pageNo;

        // A null or empty search sends a null type; any other text is sent with type "001".
        String type = ((param == null) || ("".equals(param))) ? null : "001";

        ApiManager.getApprovalService()
                .getAssociatedData(type, param, String.valueOf(pageNo),
                        String.valueOf(pageSize), billIntent.getDataRelateRange(),
                        billIntent.getDataRelateIds(),
                        businessType)
                .compose(new BaseDataTransformer<AssociatedDsBean>())
                .subscribe(getSubscriber(new ApiCallback<AssociatedDsBean>() {
                    @Override
                    public void onSuccess(AssociatedDsBean o) {
                        onDataLoaded(o);
                    }

                    public void onDataLoaded(AssociatedDsBean data) {

                        // An empty page turns off load-more at once.
                        if(data != null && data.getRecords().size() == 0){
                            //如果返回数据为0条，则不可以加载更多
                            refreshLayout.setCanLoadMore(false);
                        }

                        if(loadType == TYPE_REFRESH){
                            dataList.clear();
                            displayList.clear();
                        }
                        if(data != null && data.getRecords().size() > 0){
                            dataList.addAll(data.getRecords());
                        }
                        // displayList is rebuilt from all of dataList, not only from the new page.
                        convertDataToStrings();
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();

                        // With no rows at all, the no-data view is shown and the method returns
                        // before the page-size check.
                        if(dataList.size() <= 0){
                            //处理搜索出来的没有数据的图
                            listview.setVisibility(View.GONE);
                            dataErrorView.setNodata();
                            return;
                        }else{
                            listview.setVisibility(View.VISIBLE);
                            dataErrorView.hide();
                        }

                        // For example, with pageNo 2 and pageSize 10, 20 loaded rows keep
                        // load-more on, while 17 rows mean the last page was short.
                        if(dataList.size() < pageSize * pageNo){
                            //加完数据后，如果已加载的总数<每页数*当前页页码，则没有更多数据
                            refreshLayout.setCanLoadMore(false);
                        }else{
                            refreshLayout.setCanLoadMore(true);
                        }

                    }

                    @Override
                    public void onFailed(int msg, String errorMsg) {
                        // Undoes the increment made in loadMore. If loadMore moves pageNo from 2
                        // to 3 and the request fails, pageNo returns to 2 so the next pull asks
                        // for page 3 again.
                        if(loadType == TYPE_LOAD_MORE && pageNo == requestPage){
                            pageNo--;
                        }
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {
                        if(loadType == TYPE_LOAD_MORE && pageNo == requestPage){
                            pageNo--;
                        }
                    }
                }, 2));


    }

    /**
     * Every value goes through String.valueOf, so a null value becomes the text "null" and numbers
     * become their decimal form.
     */
    private void convertDataToStrings(){

        /* 将数据转换为String格式供adapter使用 */
        displayList.clear();
        for(Map<String, Object> temp: dataList){

            Map<String, String> map = new HashMap<>();

            Iterator<Map.Entry<String, Object>> entries = temp.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, Object> entry = entries.next();
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }

            displayList.add(map);
        }

    }

    @Override
    public void onItemClick(int groupPosition) {
        // The position indexes dataList directly, which relies on its alignment with displayList.
        Map<String, Object> temp = dataList.get(groupPosition);

        /* 1.设置返回结果 */
        billIntent.setFieldId(StrUtils.toStr(temp.get("id")));
        billIntent.setFieldValue(StrUtils.toStr(temp.get("barCode")));
        // The raw record is attached as well, so the caller receives every field, not only the id
        // and bar code.
        billIntent.setRelevanceData(temp);

        /* 2.返回 */
        Intent intent = new Intent();
        // The result goes back under the same extra key the screen was started with.
        intent.putExtra("bill_intent", billIntent);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @Override
    public void operationAction(SlideAction action, int groupPosition) {
        //无用
    }


    @Override
    public void onItemLong(int groupPosition) {
        //无用
    }

    @Override
    public boolean canTryCapture() {
        return true;
    }


    @Override
    public void refresh() {
        // Stops the pull indicator at once and re-enables load-more; onDataLoaded may turn
        // load-more off again.
        refreshLayout.finishRefresh();
        refreshLayout.setCanLoadMore(true);
        loadType = TYPE_REFRESH;
        //恢复默认值，重新请求总数据
        pageNo = 1;
        loadData(searchText);
    }

    @Override
    public void loadMore() {
        refreshLayout.finishLoadMore();
        loadType = TYPE_LOAD_MORE;
        // pageNo advances before the request and is rolled back if it fails.
        pageNo++;
        loadData(searchText);
    }




}
