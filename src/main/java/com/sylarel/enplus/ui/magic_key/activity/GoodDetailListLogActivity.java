/*
 * Shows one of four kinds of log, chosen by the "type" extra, as a list grouped by month. Types 1
 * to 3 call the goods log endpoint with the matching id. Type 2 also gets a default 30-day date
 * range and a filter action. Type 4 calls the stocktake endpoint with paging only. Each page of 20
 * results is appended to logs, sorted newest first by modify time, regrouped into month runs and
 * pushed to MonthLogAdapter. Reaching the bottom of the scroll view requests the next page while
 * hasMore and pageLoaded are both set.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.NoScrollListView;
import com.sylarel.enplus.ui.common.customview.SmartScrollView;
import com.sylarel.enplus.ui.magic_key.adapter.MonthLogAdapter;
import com.sylarel.enplus.ui.magic_key.bean.MyLogBean;
import com.sylarel.enplus.ui.magic_key.bean.MyOpLogBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通过type区分日志类型，头部筛选只用于使用日志
 */

public class GoodDetailListLogActivity extends BaseActivity implements SmartScrollView.ISmartScrollChangedListener {
    @BindView(R.id.good_detail_list_month_list)
    NoScrollListView listView;//月份listView
    @BindView(R.id.good_detail_log_scrollview)
    SmartScrollView scrollView;//自定义的scrollview。目的是为了判断是否滑到了底
    /**
     * Request code that matches the filter screen's result in onActivityResult.
     */
    private static int FILTER_REQUEST_CODE = 1001;


    /**
     * Only the id matching the log type is set; the other two stay null and are passed as null to
     * getGoodLogList.
     */
    private String operationId;//操作记录id
    private String useId;//使用日志id
    private String checkId;//日志id

    private String content;//内容


    private String startTime;
    private String endTime;

    private String logType;

    /**
     * One-based page number; onScrolledToBottom advances it and a filter result resets it to 1.
     */
    private int pageIndex = 1;

    private boolean hasMore;
    /**
     * Set true only in showLogs and false when the next page is requested, so repeated
     * bottom-scroll events can't start a second request before a response is shown.
     */
    private boolean pageLoaded;

    /**
     * Every loaded page accumulates here; the first page's record list is taken as the list itself
     * and later pages are added to it.
     */
    private List<MyOpLogBean> logs;

    private MonthLogAdapter adapter;

    public static void start(Context context, String id, String type, String bizTypeCode) {
        Intent intent = new Intent(context, GoodDetailListLogActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        // The bizTypeCode argument travels as the "content" extra and is sent to getGoodLogList as
        // the content parameter.
        intent.putExtra("content", bizTypeCode);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_good_detail_list_log);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        logType = intent.getStringExtra("type");
        if ("1".equals(logType)) {
            titlebar.setMainTitle("操作记录");
            operationId = intent.getStringExtra("id");
        } else if ("2".equals(logType)) {
            titlebar.setMainTitle("使用日志");
            useId = intent.getStringExtra("id");
            // Default range for usage logs: endTime is today and startTime is 30 days before it,
            // both as yyyy-MM-dd.
            endTime = DateUtils.formatNow("yyyy-MM-dd");
            Date endDate = DateUtils.parseDateWithPattern(endTime, "yyyy-MM-dd");
            Date startDate = DateUtils.addDays(endDate, -30);
            startTime = DateUtils.formatDate(startDate, "yyyy-MM-dd");
            // The filter action exists only for usage logs and opens the filter screen preset with
            // the current range.
            titlebar.setAction1("a00_01_yc_xs", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MagicFilterActivity.launchForResult(GoodDetailListLogActivity.this, startTime, endTime, FILTER_REQUEST_CODE);

                }
            });
        } else if ("3".equals(logType)) {
            titlebar.setMainTitle("日志");
            checkId = intent.getStringExtra("id");
        } else if ("4".equals(logType)) {
            titlebar.setMainTitle("盘点日志");
        }
        titlebar.initBackButton();
        content = intent.getStringExtra("content");
        scrollView.setScanScrollChangedListener(this);
        if ("4".equals(logType)) {
            loadStocktakeLogs();
            //此时是盘点的日志
        } else {
            loadLogs();
            //根据日志类型走不同的接口
        }
    }

    public void loadStocktakeLogs() {
        loadDialog.show();
        // Stocktake logs send only the page number and a page size of 20, both as strings.
        ApiManager.getPushService().getStocktakeLogList(pageIndex + "", 20 + "")
                .compose(new BaseDataTransformer<MyLogBean>())
                .subscribe(getSubscriber(new ApiCallback<MyLogBean>() {

                    @Override
                    public void onSuccess(MyLogBean result) {
                        handleLogs(result);
                    }

                    // A failed request stops further paging, as hasMore is cleared.
                    @Override
                    public void onFailed(int code, String message) {

                        hasMore = false;
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {

                        hasMore = false;
                    }


                    public void handleLogs(MyLogBean bean) {

                        showLogs(bean);
                    }


                }, 2));
    }


    /**
     * 日志加载
     */
    public void loadLogs() {
        loadDialog.show();
        // All three ids are always passed, together with the date range, which is null unless the
        // type is 2.
        ApiManager.getPushService().getGoodLogList(operationId, useId, checkId, content, logType, pageIndex + "", 20 + "", startTime, endTime)
                .compose(new BaseDataTransformer<MyLogBean>())
                .subscribe(getSubscriber(new ApiCallback<MyLogBean>() {

                    @Override
                    public void onSuccess(MyLogBean result) {
                        handleLogs(result);
                    }

                    @Override
                    public void onFailed(int code, String message) {

                        hasMore = false;
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {

                        hasMore = false;
                    }


                    public void handleLogs(MyLogBean bean) {

                        showLogs(bean);
                    }


                }, 2));
    }

    private void showLogs(MyLogBean bean) {
        pageLoaded = true;
        // An empty response ends paging; the no-data view is shown only when nothing was loaded
        // before, so an empty later page keeps the earlier items.
        if (bean == null || bean.isEmpty()) {
            hasMore = false;
            if (logs == null || logs.isEmpty()) {
                //刚开始的时候
                dataErrorView.setNodata();
            }

        } else {
            dataErrorView.hide();
            List<MyOpLogBean> temp = bean.getRecords();
            if (logs == null) {
                logs = temp;
            } else {
                //若不是第一页,进行集合整合
                logs.addAll(temp);
            }
            //排序
            Collections.sort(logs, new Comparator() {
                @Override
                public int compare(Object o, Object o2) {
                    MyOpLogBean p1 = (MyOpLogBean) o;
                    MyOpLogBean p2 = (MyOpLogBean) o2;

                    return compareByModifyTime(p1, p2);
                }

                public int compareByModifyTime(MyOpLogBean o1, MyOpLogBean o2) {
                    int time = o2.getModifyTime().compareTo(o1.getModifyTime());

                    return time;
                }
            });


            // Groups the sorted logs into runs of the same month. Each run is stored under its
            // year and month (e.g. "2024-3"), and monthTitles keeps the order the runs appear in.
            Map<String, List<MyOpLogBean>> map = new HashMap<>();
            List<String> monthTitles = new ArrayList<>();
            String lastMonth = null;
            List<MyOpLogBean> list = null;
            // i counts the logs seen so far; each branch checks i == logs.size() to store the run
            // still open at the last log, since nothing runs after the loop. For months M, M, N
            // the first log opens M, the second joins it, and the third stores M and then opens
            // and stores N.
            int i = 0;
            for (MyOpLogBean g : logs) {
                i++;
                if (lastMonth == null) {
                    list = new ArrayList<>();
                    list.add(g);
                    lastMonth = DateUtils.convertFormat(g.getModifyTime(), "yyyy-M");
                    monthTitles.add(lastMonth + "");
                    if (i == logs.size()) {
                        map.put(lastMonth + "", list);
                    }
                } else {
                    if (lastMonth.equals(DateUtils.convertFormat(g.getModifyTime(), "yyyy-M"))) {
                        if (list != null && !list.isEmpty()) {
                            list.add(g);
                        }
                        if (i == logs.size()) {
                            map.put(lastMonth + "", list);
                        }
                    } else {
                        // The month changed, so the finished run is stored before a new one
                        // starts.
                        map.put(lastMonth + "", list);

                        lastMonth = DateUtils.convertFormat(g.getModifyTime(), "yyyy-M");
                        monthTitles.add(lastMonth + "");
                        list = new ArrayList<>();
                        list.add(g);
                        if (i == logs.size()) {
                            map.put(lastMonth + "", list);
                        }
                    }

                }
            }

            // The adapter is created on the first non-empty page; later pages replace its data
            // with the full regrouped map and titles.
            if (adapter == null) {
                adapter = new MonthLogAdapter(this, map, monthTitles, logType);
                listView.setAdapter(adapter);
            } else {
                adapter.updateData(map, monthTitles);
                adapter.notifyDataSetChanged();
            }
            //根据页面数量加载判断是否有下一页


            if (bean.getTotalPages() > pageIndex) {
                hasMore = true;
            } else {
                hasMore = false;
            }

        }

    }


    @Override
    public void onScrolledToBottom() {
        if (hasMore && pageLoaded) {
            pageIndex += 1;
            pageLoaded = false;
            // The next page goes to the same endpoint that loaded the first one, chosen again by
            // log type.
            if ("4".equals(logType)) {
                loadStocktakeLogs();
            } else {
                loadLogs();
            }

        }

    }

    @Override
    public void onScrolledToTop() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the filter screen reloads, and only through loadLogs, as the
        // filter exists for usage logs.
        if (requestCode == FILTER_REQUEST_CODE && resultCode == RESULT_OK) {
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");
            // Emptying the list, rather than dropping it, lets showLogs append the new first page
            // to it.
            if (logs != null && logs.size() > 0) {
                logs.clear();

            }
            pageIndex = 1;
            loadLogs();
        }
    }
}
