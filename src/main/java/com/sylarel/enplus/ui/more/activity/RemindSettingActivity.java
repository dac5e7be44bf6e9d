/*
 * Shows the user's reminder settings in five groups: pending, route, expense, attendance and task.
 * Each group has a RemindAdapter on a ScrollListView inside a LinearLayout that is hidden when the
 * group has no items. initView creates the five adapters and gives each a sweep delegate tagged
 * with its group index, 0 to 4. loadRemindData, started from initData, fills the adapters. Swipes
 * call deleteRemind with the group index and row, taps open AddRemindActivity to edit, and the
 * adapters' switch callback reaches onItemAction. Adding and editing both return through
 * onActivityResult with the shared requestCode, which reloads every group.
 */
package com.sylarel.enplus.ui.more.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideScrollView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.more.adapter.RemindAdapter;
import com.sylarel.enplus.ui.more.bean.RemindBean;
import com.sylarel.enplus.ui.more.bean.RemindData;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements RemindAdapter.ItemActionCallback so that each of the five adapters can report a
 * switch change back through onItemAction.
 */
public class RemindSettingActivity extends BaseScreenActivity implements RemindAdapter.ItemActionCallback {
    private static final String TAG = "RemindSettingActivity";

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.remind_setting_sv)
    SlideScrollView slideSv;
    @BindView(R.id.remind_setting_pend_lv)
    ScrollListView pendLv;
    @BindView(R.id.remind_setting_route_lv)
    ScrollListView routeLv;
    @BindView(R.id.remind_setting_expense_lv)
    ScrollListView expenseLv;
    @BindView(R.id.remind_setting_attendance_lv)
    ScrollListView attendanceLv;
    @BindView(R.id.remind_setting_task_lv)
    ScrollListView taskLv;
    @BindView(R.id.remind_setting_pend_layout)
    LinearLayout pendLayout;
    @BindView(R.id.remind_setting_route_layout)
    LinearLayout routeLayout;
    @BindView(R.id.remind_setting_expense_layout)
    LinearLayout expenseLayout;
    @BindView(R.id.remind_setting_attendance_layout)
    LinearLayout attendanceLayout;
    @BindView(R.id.remind_setting_task_layout)
    LinearLayout taskLayout;
    @BindView(R.id.title_sure_iv)
    ImageView addIv;

    @BindView(R.id.task_layout_view)
    View mTaskView;
    @BindView(R.id.attendance_view)
    View mAttendanceView;
    @BindView(R.id.expense_view)
    View mExpenseView;
    @BindView(R.id.route_view)
    View mRouteView;


    /**
     * One adapter per group, indexed 0 pend, 1 route, 2 expense, 3 attendance, 4 task. The
     * if-chains below test 0, 1, 2 and 4, and send every other value to attendance.
     */
    private RemindAdapter pendAdapter;
    private RemindAdapter routeAdapter;
    private RemindAdapter expenseAdapter;
    private RemindAdapter attendanceAdapter;
    private RemindAdapter taskAdapter;

    /**
     * Shared by the add button, row edits and onActivityResult, so a result from AddRemindActivity
     * triggers a reload however that screen was opened.
     */
    private final int requestCode = 10001;

    /**
     * Each list is passed to its adapter when the adapter is built. deleteRemind reads ids from
     * these lists and removes rows from them by the adapter's row position, so it relies on them
     * matching what each adapter shows.
     */
    private List<RemindBean> pendList = new ArrayList<>();
    private List<RemindBean> routeList = new ArrayList<>();
    private List<RemindBean> expenseList = new ArrayList<>();
    private List<RemindBean> attendanceList = new ArrayList<>();
    private List<RemindBean> taskList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_remind_setting);
    }

    @Override
    public void initView() {
        titleTv.setText("提醒设置");
        addIv.setImageResource(R.mipmap.a00_01_yc_tj);

        // Each adapter gets this activity as its item-action callback, so a switch toggle in any
        // group ends in onItemAction.
        pendAdapter = new RemindAdapter(this, pendList);
        pendAdapter.setCallback(this);
        pendLv.setAdapter(pendAdapter);

        routeAdapter = new RemindAdapter(this, routeList);
        routeAdapter.setCallback(this);
        routeLv.setAdapter(routeAdapter);

        expenseAdapter = new RemindAdapter(this, expenseList);
        expenseAdapter.setCallback(this);
        expenseLv.setAdapter(expenseAdapter);

        attendanceAdapter = new RemindAdapter(this, attendanceList);
        attendanceAdapter.setCallback(this);
        attendanceLv.setAdapter(attendanceAdapter);

        taskAdapter = new RemindAdapter(this, taskList);
        taskAdapter.setCallback(this);
        taskLv.setAdapter(taskAdapter);

        // Delegates are attached only after all five adapters exist, because the click handlers
        // they install read the adapter fields.
        initDelegates();
    }

    private void initDelegates() {
        setupAdapter(pendAdapter,0);
        setupAdapter(routeAdapter,1);
        setupAdapter(expenseAdapter,2);
        setupAdapter(attendanceAdapter,3);
        setupAdapter(taskAdapter,4);
    }

    /**
     * 列表分组: 0 待办, 1 行程, 2 报销, 3 考勤, 4 任务
     */
    private void setupAdapter(RemindAdapter adapter, int position) {
        // The anonymous delegate captures the group index, so each adapter's delegate knows its
        // group; the i it receives is the row within that group.
        adapter.setSweepMoveDelegate(new SweepMoveDelegate() {
            @Override
            public void operationAction(SlideAction slideAction, int i) {
                // Every slide action is treated as a delete; the slideAction argument is not
                // inspected.
                deleteRemind(position,i);
            }

            @Override
            public void onItemClick(int i) {
                RemindBean remindBean = null;
                // Chooses the adapter by group index, and index 3 falls to the attendance adapter
                // in the else branch. Example: a tap on row 2 of the expense list arrives with
                // position 2 and i 2, and reads expenseAdapter.getRemind(2).
                if(position == 0) {
                    remindBean = pendAdapter.getRemind(i);
                } else if(position == 1) {
                    remindBean = routeAdapter.getRemind(i);
                } else if(position == 2) {
                    remindBean = expenseAdapter.getRemind(i);
                } else if (position == 4){
                    remindBean = taskAdapter.getRemind(i);
                } else {
                    remindBean = attendanceAdapter.getRemind(i);
                }

                // A null bean opens nothing. Otherwise the bean goes to AddRemindActivity with
                // requestCode, so a saved edit brings a reload through onActivityResult.
                if(remindBean != null) {
                    AddRemindActivity.start(RemindSettingActivity.this, remindBean, requestCode);
                }
            }

            @Override
            public void onItemLong(int i) {

            }

            @Override
            public boolean canTryCapture() {
                return true;
            }
        });
    }

    /**
     * Same delete wiring as setupAdapter, but for a SlideListView, whose item click handler does
     * nothing.
     */
    private void setupSlideView(SlideListView lv, final int position) {
        lv.setSlideMoveDelegate(new SlideListView.SlideMoveDelegate() {
            @Override
            public void operationAction(SlideAction slideAction, int i) {
                deleteRemind(position,i);
            }
        });

        lv.setOnItemClickDelegate(new SlideListView.OnSlideItemClickDelegate() {
            @Override
            public void onItemClick(int i) {
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        loadRemindData();
    }

    /**
     * 加载提醒数据
     */
    private void loadRemindData() {
        loadDialog.show();
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // callbacks can change views directly.
        ApiManager.getFormService().getRemindList()
                .compose(new BaseDataTransformer<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(new ApiCallback<RemindData>() {
                    @Override
                    public void onSuccess(RemindData remindData) {
                        handleData(remindData);
                    }

                    @Override
                    public void onError(int type, Throwable e) {
                        // On error or failure the scroll view is hidden and the error view shows a
                        // retry prompt keyed by the type or code.
                        dataErrorView.setRetryWarn(type);
                        slideSv.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        dataErrorView.setRetryWarn(code);
                        slideSv.setVisibility(View.GONE);
                    }

                    // Fills each group that has at least one item and hides the rest; a null list
                    // and an empty list are handled the same way. Example: if only the travel list
                    // has three items, routeLayout and mRouteView become visible, the other four
                    // layouts are GONE, and the scroll view stays visible.
                    public void handleData(RemindData remindData) {
                        if(remindData != null) {
                            slideSv.setVisibility(View.VISIBLE);
                            dataErrorView.hide();
                            // The pending group is filled from getTaskList, while the task group
                            // below uses getMdTaskList. pendLayout has no companion view to toggle
                            // like mRouteView.
                            if(remindData.getTaskList() == null || remindData.getTaskList().isEmpty()) {
                                pendLayout.setVisibility(View.GONE);
                            } else {
                                pendLayout.setVisibility(View.VISIBLE);
                                // setItems is called only for non-empty data, so a group that
                                // comes back empty keeps its adapter's earlier rows behind the
                                // GONE layout.
                                pendAdapter.setItems(remindData.getTaskList());
                            }

                            if(remindData.getTravelList() == null || remindData.getTravelList().isEmpty()) {
                                routeLayout.setVisibility(View.GONE);
                                mRouteView.setVisibility(View.GONE);
                            } else {
                                routeLayout.setVisibility(View.VISIBLE);
                                mRouteView.setVisibility(View.VISIBLE);
                                routeAdapter.setItems(remindData.getTravelList());
                            }

                            if(remindData.getReimbursementList() == null || remindData.getReimbursementList().isEmpty()) {
                                expenseLayout.setVisibility(View.GONE);
                                mExpenseView.setVisibility(View.GONE);
                            } else {
                                expenseLayout.setVisibility(View.VISIBLE);
                                mExpenseView.setVisibility(View.VISIBLE);
                                expenseAdapter.setItems(remindData.getReimbursementList());
                            }

                            if(remindData.getAttList() == null || remindData.getAttList().isEmpty()) {
                                attendanceLayout.setVisibility(View.GONE);
                                mAttendanceView.setVisibility(View.GONE);
                            } else {
                                attendanceLayout.setVisibility(View.VISIBLE);
                                mAttendanceView.setVisibility(View.VISIBLE);
                                attendanceAdapter.setItems(remindData.getAttList());
                            }

                            if (remindData.getMdTaskList() == null || remindData.getMdTaskList().isEmpty()) {
                                taskLayout.setVisibility(View.GONE);
                                mTaskView.setVisibility(View.GONE);
                            } else {
                                taskLayout.setVisibility(View.VISIBLE);
                                mTaskView.setVisibility(View.VISIBLE);
                                taskAdapter.setItems(remindData.getMdTaskList());
                            }

                            // Checked after all five groups are set, so the empty state appears
                            // only when every group came back null or empty; 1006 is passed to the
                            // error view, as in the null-data branch below.
                            if(pendLayout.getVisibility() == View.GONE
                                    && routeLayout.getVisibility() == View.GONE
                                    && expenseLayout.getVisibility() == View.GONE
                                    && attendanceLayout.getVisibility() == View.GONE
                                    && taskLayout.getVisibility() == View.GONE) {
                                slideSv.setVisibility(View.GONE);
                                dataErrorView.setRetryWarn(1006);
                            } else {
                                dataErrorView.hide();
                                slideSv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A null response body hides the whole scroll view, whatever the
                            // groups held before.
                            dataErrorView.setRetryWarn(1006);
                            slideSv.setVisibility(View.GONE);
                        }
                    }
                },2));

    }



    /**
     * The back icon finishes the screen. The add icon opens AddRemindActivity without a bean, to
     * create a new reminder, under the same requestCode used for edits.
     */
    @SingleClick
    @OnClick({R.id.title_back_iv, R.id.title_sure_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.title_sure_iv:
                goActivityForResult(AddRemindActivity.class,requestCode);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when AddRemindActivity returns RESULT_OK for this screen's requestCode; any
        // other result leaves the lists as they are.
        if(resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            loadRemindData();
        }
    }




    /**
     * 删除一条提醒配置
     */
    private void deleteRemind(final int type , final int position) {
        // type is the group index from setupAdapter and position is the row inside that group; the
        // log records only the row.
        Log.e(TAG, "deleteRemindConfig: " + position);
        loadDialog.show();

        String id = null;
        // The id is read from the local list before the request is sent. A position outside the
        // list throws IndexOutOfBoundsException here, after the dialog is shown and before any
        // request.
        if(type == 0) {
            id = pendList.get(position).getId();
        } else if(1 == type) {
            id = routeList.get(position).getId();
        } else if (2 == type){
            id = expenseList.get(position).getId();
        } else if (4 == type) {
            id = taskList.get(position).getId();
        }else {
            id = attendanceList.get(position).getId();
        }

        ApiManager.getFormService().deleteRemindConfig(id)
                .compose(new BaseDataTransformer<Object>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // The row is removed locally only after the server confirms, using the
                        // position captured when the row was swiped. A group's layout, and its
                        // companion view where it has one, is hidden once the group is empty.
                        if(type == 0) {
                            pendList.remove(position);
                            pendAdapter.notifyDataSetChanged();
                            if(pendList.isEmpty()) {
                                pendLayout.setVisibility(View.GONE);
                            }
                        } else if(1 == type) {
                            routeList.remove(position);
                            routeAdapter.notifyDataSetChanged();
                            if(routeList.isEmpty()) {
                                routeLayout.setVisibility(View.GONE);
                                mRouteView.setVisibility(View.GONE);
                            }
                        } else if (2 == type){
                            expenseList.remove(position);
                            expenseAdapter.notifyDataSetChanged();
                            if(expenseList.isEmpty()) {
                                expenseLayout.setVisibility(View.GONE);
                                mExpenseView.setVisibility(View.GONE);
                            }
                        } else if (4 == type) {
                            taskList.remove(position);
                            taskAdapter.notifyDataSetChanged();
                            if (taskList.isEmpty()) {
                                taskLayout.setVisibility(View.GONE);
                                mTaskView.setVisibility(View.GONE);
                            }
                        }else{
                            attendanceList.remove(position);
                            attendanceAdapter.notifyDataSetChanged();
                            if(attendanceList.isEmpty()) {
                                attendanceLayout.setVisibility(View.GONE);
                                mAttendanceView.setVisibility(View.GONE);
                            }
                        }

                        // isShown is false for a GONE layout, so removing the last row of the last
                        // visible group hides the scroll view and shows the empty state.
                        if(!pendLayout.isShown() && !routeLayout.isShown() && !attendanceLayout.isShown() && !expenseLayout.isShown() && !taskLayout.isShown()) {
                            dataErrorView.setRetryWarn(1006);
                            slideSv.setVisibility(View.GONE);
                        }
                    }

                    // On error or failure the local lists are left unchanged, so the swiped row
                    // stays in place.
                    @Override
                    public void onError(int type, Throwable e) {

                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                }));
    }

    /**
     * 开关回调
     */
    @Override
    public void onItemAction(String id, final boolean isOpen) {
        // id comes from the adapter row. isOpen true is sent to updateRemindState as state "0" and
        // false as "1".
        loadDialog.show();
        // BaseDataTransformer already subscribes on the io scheduler, so the request runs off the
        // main thread; the observeOn calls only choose where the results arrive.
        ApiManager.getFormService().updateRemindState(id, isOpen ? "0" : "1")
                .compose(new BaseDataTransformer<Object>())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // The toast reflects the state that was requested, since the response
                        // object is ignored.
                        showToast(isOpen ? "已打开" : "已关闭");
                    }

                    @Override
                    public void onError(int type, Throwable e) {
                        // On error or failure the whole list is reloaded, so the rows are redrawn
                        // from the server's data.
                        loadRemindData();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        loadRemindData();
                    }
                }));
    }
}
