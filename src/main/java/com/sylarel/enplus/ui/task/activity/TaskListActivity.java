/*
 * Hosts one of three task views (list, calendar, group) in the task_list_fragment container and
 * switches between them from a title-bar dialog, keeping the active one in currentType as 1, 2 or
 * 3. initView subscribes to refresh events, picks the starting view from the launch intent, then
 * asks a report service whether the plus control should show. The answer lands in filterFlag and
 * is pushed to every fragment already created, while fragments built later read it at creation.
 * The title action button opens a two-choice completion filter that is forwarded to whichever view
 * is current.
 */
package com.sylarel.enplus.ui.task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.TaskRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectBean;
import com.sylarel.enplus.ui.task.customviews.SwitchViewDialog;
import com.sylarel.enplus.ui.task.fragment.TaskGroupFragment;
import com.sylarel.enplus.ui.task.fragment.TaskListFragment;
import com.sylarel.enplus.ui.task.fragment.TaskNetScrollCalendarFragment;

import rx.Subscription;
import rx.functions.Action1;

public class TaskListActivity extends BaseActivity implements View.OnClickListener {


    private TaskListFragment listFragment;
    private TaskGroupFragment groupFragment;
    private TaskNetScrollCalendarFragment calendarFragment;


    private int currentType; //当前页面
    SelectBean selectBean; //记录类型选中条件bean
    private boolean fromModel;

    /**
     * Stays false until the service answers; fragments created before that are brought in line by
     * updateFragments.
     */
    private boolean filterFlag = false;

    /**
     * Held so onDestroy can end the RxBus subscription started in subscribeRefresh.
     */
    private Subscription refreshSubscription;


    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity Context; fromModel true opens the
     * list view first, false opens the calendar view.
     */
    public static void start(Context context, boolean fromModel) {
        Intent intent = new Intent(context, TaskListActivity.class);
        intent.putExtra("task_from_model", fromModel);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_task_list);
    }

    @Override
    protected void onDestroy() {
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("我的任务");
        titlebar.setAction1("a00_01_yc_shit1", this);
        titlebar.setTitleClickListener(this);
        // Subscription comes first and the view choice comes before the query, so the starting
        // fragment already exists when the query is sent and can receive the flag through
        // updateFragments.
        subscribeRefresh();
        initFromIntent();
        fetchFilterState();
    }

    /**
     * 查询配置，结果为 "0" 时打开 filterFlag 并通知各页面
     *
     */
    private void fetchFilterState(){
        // Only the exact string "0" turns the flag on; any other data, including null, turns it
        // off, and onFailed also turns it off. onError changes nothing, so the flag keeps its
        // prior value.
        ApiManager.getReportService().getSearchPowerInfo("180824142656336515")
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>(){
                    @Override
                    public void onSuccess(String data) {
                        handleFetchResult(data);
                    }

                    @Override
                    public void onFailed(int errno, String strMsg) {
                        filterFlag = false;
                        updateFragments();
                    }

                    @Override
                    public void onError(int errno, Throwable t) {

                    }

                    public void handleFetchResult(String data){
                        if("0".equals(data)){
                            filterFlag = true;
                        } else{
                            filterFlag = false;
                        }
                        updateFragments();
                    }

                }, 0));
    }

    /**
     * Null checks skip views never opened; those pick up filterFlag from the setPlusVisible call
     * in their show method.
     */
    private void updateFragments(){
        if(listFragment != null){
            listFragment.setPlusVisible(filterFlag);
        }
        if(groupFragment != null){
            groupFragment.setPlusVisible(filterFlag);
        }
        if(calendarFragment != null){
            calendarFragment.setPlusVisible(filterFlag);
        }
    }

    private void initFromIntent() {
        // A missing extra defaults to false, so a plain launch opens the calendar view.
        fromModel = getIntent().getBooleanExtra("task_from_model", false);
        if (fromModel) {
            showListFragment();
        } else {
            //日历
            showCalendarFragment();
        }
    }

    private void subscribeRefresh() {
        // The raw Action1 receives an Object, so each event is cast before handling.
        refreshSubscription = RxBus.getInstance().toObservable(TaskRefreshEvent.class).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleRefresh((TaskRefreshEvent) o);
            }

            public void handleRefresh(TaskRefreshEvent event) {
                // Events can arrive after the activity begins finishing, so fragment calls are
                // skipped then.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Only the current view reloads, and its fragment is non-null because the show
                // method that set currentType created it. Any other value, such as 0 before a view
                // is chosen, is ignored. For the group view the completion-flag JSON is rebuilt
                // before the reload.
                switch (currentType) {
                    case 1:
                        listFragment.reloadData();
                        break;
                    case 2:
                        calendarFragment.refresh();
                        break;
                    case 3:
                        groupFragment.buildCompleteFlagJson(true);
                        groupFragment.reloadData();
                        break;
                }

            }
        });
    }


    @Override
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_down_arrow_iv:
            case R.id.base_title_maintitle_txt:
            case R.id.base_title_layout:
                // A new dialog is built on each click, seeded with currentType and the last
                // SelectBean.
                SwitchViewDialog dialog = new SwitchViewDialog(this);
                dialog.setCurrentData(currentType, selectBean);
                dialog.setOnSelectedClickListener(new SwitchViewDialog.SelectItemClickListener() {
                    @Override
                    public void onSelectType(int type, SelectBean selectBean) {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        // selectBean is stored before switching so the next dialog is seeded with
                        // it.
                        TaskListActivity.this.selectBean = selectBean;
                        switchByType(type, selectBean);
                    }
                });
                dialog.show();
                break;
            case R.id.base_title_action_layout1:
                showFilterDialog();
                break;
        }
    }

    /**
     * Types outside 1 to 3 change nothing.
     */
    private void switchByType(int type, SelectBean bean) {
        switch (type) {
            case 1:
                showListFragment();
                break;
            case 2:
                showCalendarFragment();
                break;
            case 3:
                showGroupFragment(bean);
                break;
        }
    }


    private void showListFragment() {
        // The action button is shown again here because the group view may have hidden it.
        titlebar.showAction1();
        currentType = 1;
        // Fragments are created once and reused; this setup runs only on first creation, so later
        // filterFlag changes reach the fragment through updateFragments.
        if (listFragment == null) {
            listFragment = new TaskListFragment();
            listFragment.setPlusVisible(filterFlag);
            listFragment.setContainerId(R.id.task_list_fragment);
        }
        switchContent(listFragment);
    }

    private void showCalendarFragment() {
        titlebar.showAction1();
        currentType = 2;
        if (calendarFragment == null) {
            calendarFragment = new TaskNetScrollCalendarFragment();
            calendarFragment.setPlusVisible(filterFlag);
            calendarFragment.setContainerId(R.id.task_list_fragment);
        }
        switchContent(calendarFragment);
    }

    private void showGroupFragment(SelectBean bean) {
        currentType = 3;
        if (groupFragment == null) {
            groupFragment = new TaskGroupFragment();
            groupFragment.setPlusVisible(filterFlag);
            groupFragment.setContainerId(R.id.task_list_fragment);
        }
        // The filter is applied on every switch, even when the fragment is reused, so bean must be
        // non-null. Group type 2 hides the filter button and any other type shows it; for example
        // groupType 1 keeps it visible.
        groupFragment.updateFilter(bean.getGroupType(), bean.getFieldType(), bean.getField());

        switchContent(groupFragment);
        if (bean.getGroupType() == 2) {
            titlebar.hideAction1();
        } else {
            titlebar.showAction1();
        }
    }


    private void showFilterDialog() {
        // Position 0 clears the completion filter (empty string) and position 1 sets it to "1";
        // the icon resource swaps to match.
        SingleSelectDialog dialog = new SingleSelectDialog(this, "全部", "未完成");
        dialog.show();
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String content) {
                //修改图标
                titlebar.setAction1Icon(position == 0 ? "a00_01_yc_shit" : "a00_01_yc_shit1");

                // The filter goes only to the current view; the other views keep their own
                // setting.
                switch (currentType) {
                    case 1:
                        listFragment.setFilterType(position == 1 ? "1" : "");
                        break;
                    case 2:
                        calendarFragment.setCompleteFilter(position == 1 ? "1" : "");
                        break;
                    case 3:
                        groupFragment.setFilterType(position == 1 ? "1" : "");
                        break;
                }
            }
        });
    }
}
