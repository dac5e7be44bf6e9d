/*
 * Shows the current user's completed tasks as a paged list whose order by modification time can be
 * flipped. Every load first fetches the saved "taskDoneSortType" setting from the user service in
 * loadSortType, and only then requests the task page in loadList. The toggle button writes the new
 * value to preferences under a per-user key, and both the toggle and onStop send it to the server.
 * Paging state such as pageNo, mData, curType and searchStr is shared with BaseListActivity, and
 * results go back to it through processDataAndLayout. A RouteListRefreshEvent on the RxBus reloads
 * from page one unless search text is set, and tapping a row opens a detail screen chosen by its
 * business type code.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.RouteListRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.SortEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.bean.TaskBean;
import com.sylarel.enplus.ui.main.bean.TaskData;
import com.sylarel.enplus.ui.main.bean.UserConfigBean;
import com.sylarel.enplus.ui.main.holder.ApprovedTaskHolder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.trip.car_rental.activity.CarOrderDetailActivity;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Description :  已办事项
 */

public class BillApprovedActivity extends BaseListActivity<TaskBean> {


    /**
     * Prefix of the preference key; the user id is appended, so each user keeps a separate sort
     * setting on the device.
     */
    public static String SORT_KEY_PREFIX = "DONE_KEY_SORT"; //排序
    /**
     * One of the two values sent as "sortType" in the sort JSON of the task request. The toggle
     * compares by string, so any value other than this one flips to reversed on the next tap.
     */
    public static String SORT_TYPE_REVERSED = "000";
    public static String SORT_TYPE_DEFAULT = "001";
    /**
     * Starts as the default order and is replaced in handleSortResult when the server returns a
     * non-empty value.
     */
    String sortType = SORT_TYPE_DEFAULT;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BillApprovedActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Kept so onDestroy can unsubscribe the RxBus listener set up in registerRefreshEvent.
     */
    private Subscription refreshSubscription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitle("已办事项");
        // Each tap flips between the two sort types and restarts from page one with the list
        // cleared, so rows fetched in the old order are not mixed with the new ones.
        titlebar.setAction1("a00_01_yc_px", new View.OnClickListener() {  //变换结果顺序的按钮
            @Override
            public void onClick(View v) {
                if (sortType != null && sortType.equals(SORT_TYPE_REVERSED)) {
                    sortType = SORT_TYPE_DEFAULT;
                    PreferenceUtils.putString(BillApprovedActivity.this, SORT_KEY_PREFIX + UserSession.getUserInfoOrDefault().getUserId(), sortType);
                    // Sends the new value to the server, which posts a SortEvent on success.
                    saveSortType();
                    // Reset before loadList so the request asks for the first page in the new
                    // order.
                    pageNo = 1;
                    mData.clear();
                    loadList();//请求列表
                } else {
                    sortType = SORT_TYPE_REVERSED;
                    PreferenceUtils.putString(BillApprovedActivity.this, SORT_KEY_PREFIX + UserSession.getUserInfoOrDefault().getUserId(), sortType);
                    saveSortType();
                    pageNo = 1;
                    mData.clear();
                    loadList();//请求列表
                }
            }
        });

        // The subscription stays active until onDestroy.
        registerRefreshEvent();
    }


    @Override
    public void initData() {
        super.initData();
    }


    @Override
    protected void onStop() {
        super.onStop();
        //页面退到后台时保存排序
        saveSortType();
    }

    /**
     * 获取排序
     */
    public void loadSortType() {
        // This is the first step of every load, because getData calls it. Each of the three
        // callbacks ends in loadList, so the list loads whether the config request succeeds, fails
        // or errors.
        ApiManager.getUserService()
                .loadUserConfig("taskDoneSortType")
                .compose(new BaseDataTransformer<UserConfigBean>())
                .subscribe(getSubscriber(new ApiCallback<UserConfigBean>() {
                    @Override
                    public void onSuccess(UserConfigBean o) {
                        handleSortResult(o);
                    }

                    /**
                     * 处理返回的排序配置
                     */
                    private void handleSortResult(UserConfigBean bean) {
                        if (bean != null && !TextUtils.isEmpty(bean.getValue())) {
                            //判断排序数据是否为空，不为空直接使用
                            sortType = bean.getValue();
                            // The server value is also cached locally under the same per-user key
                            // the toggle writes.
                            PreferenceUtils.putString(BillApprovedActivity.this, SORT_KEY_PREFIX + UserSession.getUserInfoOrDefault().getUserId(), sortType);
                        }
                        // The list loads after the sort config request finishes; if that request
                        // fails, the list loads with the current sortType.
                        loadList();
                    }

                    @Override
                    public void onFailed(int msg, String errorMsg) {
                        loadList();
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {
                        loadList();
                    }

                }));
    }

    /**
     * 保存排序
     */
    public void saveSortType() {
        // Stored under the same config key that loadSortType reads back.
        ApiManager.getUserService()
                .saveUserConfig("taskDoneSortType", sortType)
                .compose(new BaseDataTransformer<Object>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // A SortEvent is posted only after the server accepts the value; failures
                        // and errors do nothing.
                        RxBus.getInstance().post(new SortEvent());
                    }

                    @Override
                    public void onFailed(int msg, String errorMsg) {

                    }

                    @Override
                    public void onError(int code, Throwable throwable) {

                    }
                }, 0, true));
    }


    /**
     * No slide actions are handled on this list.
     */
    @Override
    protected void onMoveAction(SlideAction action, int groupPosition, int childPosition) {
    }

    @Override
    protected void getData() {
        // getData is the base class's reload hook, so every refresh goes through the sort config
        // fetch before the list request.
        loadSortType();
    }

    /**
     * 列表数据加载
     */
    private void loadList() {
        String id = null;
        if (curType == 1) {
            //记录最后一条数据的修改时间
            id = pageNo == 1 ? null : mData != null && mData.size() > 0 ? mData.get(mData.size() - 1).getModifyTime() : null;
        } else {
            //记录最后一条数据的修改时间
            id = pageNo == 1 ? null : mSearchData != null && mSearchData.size() > 0 ? mSearchData.get(mSearchData.size() - 1).getModifyTime() : null;
        }
        // The blocking load dialog is shown only when neither a pull refresh nor a load-more is in
        // progress.
        if(!isRefreshIng && !isLoadMoreIng){
            showLoadDialog(LoadDialogType.LOAD);
        }
        // Sort criteria are sent as JSON, for example {"field":"modifyTime","sortType":"000"} for
        // the reversed order. HashMap does not fix the key order.
        Map<String, String> map = new HashMap<>();
        map.put("field", "modifyTime");
        map.put("sortType", sortType);//排序方式
        String sortJson = JsonUtils.toJson(map);

        // Requests page pageNo with 10 rows, passing "001" as the type, plus the search flag,
        // search text and sort JSON.
        ApiManager.getUserService()
                .loadTasks(pageNo, 10, "001", searchFlag, searchStr, sortJson, null)
                .compose(new BaseDataTransformer<TaskData>())
                .subscribe(getSubscriber(new ApiCallback<TaskData>() {
                    @Override
                    public void onSuccess(TaskData o) {
                        handleTaskData(o);
                    }

                    /**
                     * 处理列表数据，并将数据传递给父类
                     */
                    private void handleTaskData(TaskData data) {
                        // The error view is hidden before the records go to the base class, which
                        // lays them out and updates paging.
                        dataErrorView.hide();
                        processDataAndLayout(data.getRecords());
                    }

                    @Override
                    public void onFailed(int msg, String errorMsg) {
                        // On failure the numeric code, not a record list, goes to the base class's
                        // processDataAndLayout overload.
                        processDataAndLayout(msg);

                    }

                    @Override
                    public void onError(int code, Throwable throwable) {
                        processDataAndLayout(code);

                    }
                }, 2));

    }


    /**
     * 注册刷新页面的监听
     */
    private void registerRefreshEvent() {
        // The Action1 is raw, so call receives an Object and casts it to RouteListRefreshEvent.
        refreshSubscription = RxBus.getInstance().toObservable(RouteListRefreshEvent.class).subscribe(new Action1() {


            @Override
            public void call(Object o) {
                onRouteListRefresh((RouteListRefreshEvent) o);
            }

            //触发页面刷新
            private void onRouteListRefresh(RouteListRefreshEvent event) {
                // The event is ignored while search text is set, so search results are not
                // replaced by the full list.
                if (searchStr == null || "".equals(searchStr)) {
                    if (curType == 2) {
                        onTextChange("");
                    }
                    // getData reruns the whole sequence: sort config first, then page one.
                    pageNo = 1;
                    mData.clear();
                    getData();
                }
            }
        });
    }

    @Override
    protected void onListItemClick(int groupPosition, int childPosition) {
        TaskBean item = getItemData(groupPosition, childPosition);
        if (item != null) {
            String bussinessType = item.getBusinessType();
            //设置列表数据对应的租户
            ActivityStack.getInstance().getTopActivity().setNextTenantId(item.getTenantId());
            //单据
            if (bussinessType.equals("0")) {
                BillActivity.startDetailWithPid(this,
                        item.getId(),
                        item.getpId());
            }
            //基础数据
            else if (bussinessType.equals("1")) {
                BaseDataModelActivity.start(this,
                        new ModelActIntent.Builder()
                                .setDataId(item.getBusinessKey())
                                .setTemplateId(item.getFormId())
                                .setModelType(ModelType.DETAIL)
                                .build()
                );
            }
            //业务建模
            else if (bussinessType.equals("2")) {
                BusinessModelActivity.start(this,
                        new ModelActIntent.Builder()
                                .setDataId(item.getBusinessKey())
                                .setTemplateId(item.getFormId())
                                .setModelType(ModelType.DETAIL)
                                .build()
                );
            }
            //用车订单
            else if (bussinessType.equals("3")) {
                CarOrderDetailActivity.start(this,item.getBarCode(),item.getpId());
            }
        }
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int groupPosition, int childPosition) {
        // Every row uses the same holder class, whatever its business type.
        return ApprovedTaskHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int groupPosition, int childPosition) {
        TaskBean item = getItemData(groupPosition, childPosition);
        holder.refreshView(item);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribed before super so refresh events stop reaching a destroyed activity.
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
