/*
 * Shows a month calendar above a swipeable list of one day's tasks, loading both from the sync
 * service. initView binds the calendar listeners, sets displayDate from the calendar's current day
 * and calls reloadData, which requests the month's dot days and that day's tasks; initData
 * requests both again through refresh. Picking a date reloads only the day list, a month change
 * reloads only the dots, and the completion filter and search text reach every query through
 * buildSearchParams. Swiping a row toggles its completion on the server, then updates the row
 * locally and posts a refresh event for the home task menu.
 */
package com.sylarel.enplus.ui.task.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.calendar.model.CalendarInfo;
import com.sylarel.enplus.frame.calendarview.CalendarDate;
import com.sylarel.enplus.frame.calendarview.CalendarLayout;
import com.sylarel.enplus.frame.calendarview.CalendarView;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.ui.chat.ui.pub.ChatKey;
import com.sylarel.enplus.ui.common.bean.BaseMapData;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.task.adapter.TaskSlideAdapter;
import com.sylarel.enplus.ui.task.bean.CalendarDotBean;
import com.sylarel.enplus.ui.task.bean.TaskBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务列表，有侧滑功能
 */

public class TaskNetScrollCalendarFragment extends BaseFragment implements TextView.OnEditorActionListener,CalendarView.OnDateSelectedListener, CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener, ClearableEditText.OnEditChangeDelegate, SlideListView.OnSlideItemClickDelegate, SlideListView.SlideMoveDelegate {

    @BindView(R.id.task_list_plus_iv)
    ImageView plusIv;
    @BindView(R.id.show_month_view)
    TextView monthTv;
    @BindView(R.id.show_year_view)
    TextView yearTv;
    @BindView(R.id.choose_date_view)
    LinearLayout chooseDateView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.privious_month)
    RelativeLayout preMonth;
    @BindView(R.id.next_month)
    RelativeLayout nextMonth;
    @BindView(R.id.im_arrow)
    ImageView ivArrow;
    @BindView(R.id.rl_switch)
    RelativeLayout rlSwitch;
    @BindView(R.id.ll_click_search)
    LinearLayout llClickSearch;

    protected FragmentActivity activity;
    protected LayoutInflater inflater;

    protected final int dotQueryType = 1;
    /**
     * Sent as the query type to queryTasks and also passed as the second argument to getSubscriber
     * for the day-list request.
     */
    protected final int listQueryType = 2;

    /**
     * Set to 1 when the search box is emptied and to 2 when a search is submitted.
     */
    protected int queryMode = 1;
    protected int pageSize = 20;

    /**
     * Assigned only in onDateSelected; the search handlers load tasks for this date, not for
     * displayDate.
     */
    public CalendarDate selectedDate;
    protected String searchText;
    protected BaseAdapter adapter;
    /**
     * Handed to TaskSlideAdapter in initView; the code clears, fills and removes from this same
     * list and then calls notify methods on the adapter instead of assigning a new list.
     */
    protected List<TaskBean> tasks = new ArrayList<>();
    private TaskSlideAdapter taskAdapter;
    /**
     * Grows with every dot response that passes the duplicate check, across all months loaded.
     */
    private List<CalendarDotBean> dotBeans = new ArrayList<>();
    private CalendarInfo today;       //今天
    private CalendarDate displayDate; //日历列表上显示的日期(包含正在选择的)
    /**
     * Holds marked days from every month loaded so far and is passed whole to setSchemeDate each
     * time new dots arrive.
     */
    List<CalendarDate> schemeDates = new ArrayList<>();
    /**
     * Changed only by the expand-status listener, so it follows the layout's real state; the
     * switch and the month buttons read it to decide whether to expand.
     */
    private boolean calendarExpanded = false;
    /**
     * Set through setPlusVisible; the scroll listener may show the plus button only while this is
     * true.
     */
    private boolean plusVisible = false;

    //完成筛选
    private int completeFilter;

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container; ButterKnife then fills the annotated view
        // fields from this view.
        activity = getActivity();
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_task_net_calendar,container,false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        //初始化日历
        UserSession.setCalendarListener(null);
        bindCalendarListeners();
        // Must run before reloadData, which reads displayDate set here.
        initToday();

        reloadData();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        taskAdapter =  new TaskSlideAdapter(activity,tasks);
        recyclerView.setAdapter(taskAdapter);
        taskAdapter.setCallback(new TaskSlideAdapter.SwipeCallback() {
            @Override
            public void onSwipeFinished(int position) {
                // The position indexes tasks directly; a finished task is marked incomplete, any
                // other task is marked complete.
                TaskBean task = tasks.get(position);
                if (task.isFinish()) {
                    markTaskIncomplete(task, position);
                } else {
                    markTaskComplete(task, position);
                }
            }

            @Override
            public void onItemClick(int position) {

                TaskBean bean = tasks.get(position);
                // Opens the detail screen for the task's id.
                ModelActIntent intent = new ModelActIntent.Builder()
                        .setDataId(bean.getId()).setModelType(ModelType.DETAIL).build();
                BusinessModelActivity.start(getActivity(), intent);
            }
        });

        // The search entry opens a separate search screen rather than filtering this list.
        llClickSearch.setOnClickListener(new TaskSearchClickListener(this));

        initScrollListener();

        //设置任务列表添加按钮
        updatePlusVisibility();

    }


    @Override
    public void initData() {
        super.initData();
        // Reloads dots and tasks for displayDate through refresh.
        refresh();
    }


    /**
     * 绑定日历选择、年月切换及展开收起的监听
     */
    private void bindCalendarListeners(){
        mCalendarView.setOnDateSelectedListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);

        rlSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on calendarExpanded, which only the expand-status listener below updates.
                if (calendarExpanded) {
                    mCalendarLayout.shrink();
                } else {
                    mCalendarLayout.expand();
                }
            }
        });
        mCalendarLayout.setExpandStatusListener(new CalendarLayout.OnExpandStatusListener() {
            @Override
            public void onExpandStatusChanged(boolean isExpanded) {
                calendarExpanded = isExpanded;
                // Swaps the arrow icon to match the new expand state.
                ivArrow.setBackgroundResource(isExpanded ? R.mipmap.a13_fp_xl1 : R.mipmap.a13_fp_xl);
            }
        });
    }

    /**
     * Hides the plus button when dy is above 10 and shows it only when dy is below -10 and
     * plusVisible is true; movement between -10 and 10 leaves it unchanged, so dy = -15 with
     * plusVisible false keeps it hidden.
     */
    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy < -10 && plusVisible) {//向上滑动
                    plusIv.setVisibility(View.VISIBLE);
                } else if (dy > 10) {//向下滑动
                    plusIv.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * 获取今天
     */
    private void initToday(){
        today = new CalendarInfo();
        yearTv.setText(today.getYear() + "年");
        monthTv.setText(today.getMonth() + "");

        //显示的日期以日历组件显示的为准
        displayDate = new CalendarDate();
        displayDate.setYear(mCalendarView.getCurYear());
        displayDate.setMonth(mCalendarView.getCurMonth());
        displayDate.setDay(mCalendarView.getCurDay());
    }

    public void refresh(){
        reloadData();
    }

    protected void reloadData(){
        // Turns displayDate's year and month into strings for loadMonthDots, then loads that day's
        // tasks.
        String year = displayDate.getYear()+"";
        String month = displayDate.getMonth()+"";
        loadMonthDots(year,month);
        loadDayTasks(displayDate);
    }


    /**
     * 加载一个月的计划点
     */
    private void loadMonthDots(String year,String month){
        int monthNum = NumberUtils.toInt(month);

        // Zero-pads a one-digit month to build the month key: month "3" gives "Y-03" for year Y,
        // month "11" gives "Y-11".
        String curMonth = year+"-"+(monthNum < 10 ? "0"+month :month);
        ApiManager.getSyncService().queryDots(curMonth,buildSearchParams())
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<CalendarDotBean>>() {
                    @Override
                    public void onSuccess(List<CalendarDotBean> calendarDotBeans) {
                        handleDots(calendarDotBeans);
                    }

                    public void handleDots(List<CalendarDotBean> calendarDotBeans){
                        // Returns early on a null response or when dotBeans already contains every
                        // bean by equals, so reloading a month adds no duplicate scheme dates.
                        if (calendarDotBeans == null || dotBeans.containsAll(calendarDotBeans)){
                            return;
                        }
                        //加载完一个月的日历节点并展示
                        dotBeans.addAll(calendarDotBeans);
                        for (CalendarDotBean dotBean : calendarDotBeans) {
                            // Expects getCurDay as year, month and day joined by "-"; fewer than
                            // three parts throw ArrayIndexOutOfBoundsException.
                            String[] dateArr = dotBean.getCurDay().split("-");
                            schemeDates.add(buildSchemeDate(NumberUtils.toInt(dateArr[0]),NumberUtils.toInt(dateArr[1]),NumberUtils.toInt(dateArr[2])));
                        }
                        // Passes the whole accumulated list, not only this month's days.
                        mCalendarView.setSchemeDate(schemeDates);
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                },0));
    }

    /**
     * 加载一天的计划
     */
    private void loadDayTasks(CalendarDate date){
        //加载完一天的数据后加载任务列表
        String month = "";
        // Pads month and day to two digits to form the "yyyy-MM-dd" key: month 7 and day 5 give
        // "Y-07-05".
        if (date.getMonth() < 10){
            month = "0"+date.getMonth();
        }else {
            month = date.getMonth()+"";
        }
        String day = "";
        if (date.getDay() < 10){
            day = "0"+date.getDay();
        }else {
           day = date.getDay() +"";
        }
        day = date.getYear()+"-"+month+"-"+day;

        ApiManager.getSyncService().queryTasks(listQueryType,day,buildSearchParams())
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<TaskBean>>() {
                    @Override
                    public void onSuccess(List<TaskBean> taskBeans) {
                        handleTasks(taskBeans);
                    }

                    public void handleTasks(List<TaskBean> taskBeans){
                        // The list is cleared before the null check, so a null response empties it
                        // and shows the no-data view; any non-null response, even an empty one,
                        // hides the error view.
                        tasks.clear();
                        if (taskBeans != null)
                        {
                            dataErrorView.hide();
                            tasks.addAll(taskBeans);
                        }
                        else {
                            dataErrorView.setNodata();
                        }
                        taskAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                },listQueryType));

    }

    /**
     * Gives every dot day the same fixed scheme colour and text plus two further schemes, so all
     * marked days look alike.
     */
    private CalendarDate buildSchemeDate(int year,int month,int day){
        CalendarDate date = new CalendarDate();
        date.setYear(year);
        date.setMonth(month);
        date.setDay(day);
        date.setSchemeColor(0xFFDF1356);
        date.setSchemeText("假");
        date.addScheme(new CalendarDate.CalendarDateScheme());
        date.addScheme(0xFF008800, "节");

        return date;
    }

    /**
     * 设置显示完成过滤
     * @param completeFilter
     */
    public void setCompleteFilter(String completeFilter) {
        // Only the exact string "1" turns the filter on; any other value, null included, turns it
        // off; dots and tasks are reloaded at once.
        this.completeFilter = "1".equals(completeFilter) ? 1 : 0;
        reloadData();
    }

    /**
     * 加载列表,查询条件中添加筛选是否完成
     * @return
     */
    protected String buildSearchParams(){
        Map<String,String> param;
        List<Map<String,String>> listParams = new ArrayList<>();
        if (1 == completeFilter){
            param = new HashMap<>();
            param.put("nameVariable","completeFlag");
            param.put("value","1");
            param.put("colType","8");
            listParams.add(param);
        }
        if (searchText != null && !"".equals(searchText)){
            param = new HashMap<>();
            param.put("nameVariable", "searchText");
            param.put("value",searchText);
            param.put("colType","1");
            listParams.add(param);
        }
        return listParams.size() > 0 ? JsonUtils.toJson(listParams) : null;
    }
    /**
     * Left empty; row swipes and clicks are handled by the TaskSlideAdapter callback set in
     * initView.
     */
    @Override
    public void operationAction(SlideAction action, int pos) {

    }

    @Override
    public void onItemClick(int position) {

    }

    /**
     * 标记任务完成
     * @param bean 列表中对象
     */
    public void markTaskComplete(final TaskBean bean, final int pos) {
        loadDialog.show();
        ApiManager.getSyncService().updateTaskFlag(bean.getId(),bean.getTemplateId(),buildCompleteParams(true))
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<BaseMapData>() {
                    @Override
                    public void onSuccess(BaseMapData baseMapData) {
                        handleComplete(baseMapData);
                    }

                    public void handleComplete(BaseMapData baseMapData){
                        showToast("已标记为完成");
                        bean.setCompleteFlag("0");
                        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.MY_TASK));
                        if (completeFilter == 1){
                            //过滤已完成，点击标记完成之后则移除出列表
                            tasks.remove(pos);
                            if (tasks.size() == 0){
                                dataErrorView.setNodata();
                                taskAdapter.notifyDataSetChanged();
                            }else {
                                taskAdapter.notifyDataSetChanged();
                            }
                        }else {
                            taskAdapter.notifyItemChanged(pos + 1);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Only code 908 shows a dialog with the server message; other failures and
                        // errors produce nothing here.
                        if (code == 908){
                            showErrorDialog(msg);
                        }
                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                },0,true,true));
    }

    /**
     * 标记任务未完成
     * @param bean
     * @param pos
     */
    public void markTaskIncomplete(final TaskBean bean,final int pos) {
        loadDialog.show();
        ApiManager.getSyncService().updateTaskFlag(bean.getId(),bean.getTemplateId(),buildCompleteParams(false))
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<BaseMapData>() {
                    @Override
                    public void onSuccess(BaseMapData baseMapData) {
                        handleIncomplete(baseMapData);
                    }

                    public void handleIncomplete(BaseMapData baseMapData){
                        showToast("已标记为未完成");
                        bean.setCompleteFlag("1");
                        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.MY_TASK));
                        taskAdapter.notifyItemChanged(pos + 1);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (code == 908){
                            showErrorDialog(msg);
                        }
                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                },0,true,true));
    }

    /**
     * The mapping is inverted: true produces {"completeFlag":0} and false produces
     * {"completeFlag":1}.
     */
    private String buildCompleteParams(boolean isCompleted){
        Map<String,Integer> param = new HashMap<>();
        param.put("completeFlag",isCompleted ? 0 : 1);
        return JsonUtils.toJson(param);
    }

    /**
     * 日期选择监听器
     * @param calendar
     * @param isClick
     */
    @Override
    public void onDateSelected(CalendarDate calendar, boolean isClick) {
        // Stores the date in UserSession, selectedDate and displayDate, then reloads only the
        // day's tasks; month dots are not requested.
        UserSession.setCalendarListener(calendar);
        selectedDate = calendar;
        displayDate = calendar;
        loadDayTasks(calendar);
    }

    /**
     * 切换月份回调监听器
     * @param year
     * @param month
     */
    @Override
    public void onMonthChange(String year, String month) {
        // Reloads dots for the new month and updates the labels; displayDate is unchanged, so the
        // task list still shows the previous day.
        loadMonthDots(year,month);
        yearTv.setText(year + "年");
        monthTv.setText(month + "");
    }

    @OnClick({R.id.next_month, R.id.privious_month, R.id.task_list_plus_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_month:
                // Expands a collapsed calendar before moving to the next month.
                if (!calendarExpanded){
                    mCalendarLayout.expand();
                }
                mCalendarView.scrollToNextMonth();
                break;
            case R.id.privious_month:
                // Expands a collapsed calendar before moving to the previous month.
                if (!calendarExpanded){
                    mCalendarLayout.expand();
                }
                mCalendarView.scrollToPreviousMonth();
                break;
            case R.id.task_list_plus_iv:
                openNewTask();
                break;
            default:
        }
    }

    /**
     * 跳转到新计划界面
     */
    private void openNewTask() {
        // Marks the new record as coming from the task module and opens the NEW model screen with
        // a fixed template id and type "3".
        Map<String,Object> params = new HashMap<>();
        params.put(ChatKey.TASK_SESSION_SOURCE,"1");  //说明是任务模块传入
        params.put("type","3");
        //非编辑模式
        ModelActIntent intent = new ModelActIntent.Builder()
                .setTemplateId("180824142656336515").setParams(params)
                .setModelType(ModelType.NEW).build();
        BusinessModelActivity.start(getActivity(),intent);
    }

    @Override
    public void onTextChange(String text) {
        //ClearableEditText 搜索框，内容被清空后，且外部没有点击搜索按键
        if ("".equals(text)){
            queryMode = 1;
            searchText = null;
            loadDayTasks(selectedDate);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Takes the text only on the search action and reloads tasks for selectedDate; returning
        // false leaves the event unconsumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            queryMode = 2;
            searchText = v.getText().toString();
            loadDayTasks(selectedDate);

        }
        return false;
    }

    /**
     * Shows the message as HTML under a fixed title with no buttons; touching outside closes it.
     */
    private void showErrorDialog(String info){
        BaseCommonDialog dialog = new BaseCommonDialog(getContext());
        dialog.show();
        dialog.canceledOnTouchOutside(true);
        dialog.setHtmlText(info);
        dialog.showTitle("提示");
        dialog.hideOperaBtn();

    }

    /**
     * 设置列表底部添加按钮是否显示
     * @param visible
     */
    public void setPlusVisible(boolean visible) {
        plusVisible = visible;
        updatePlusVisibility();
    }

    private void updatePlusVisibility() {
        // plusIv is null before binding and after unbind, so setPlusVisible may be called then; it
        // only records the flag, which initView applies later.
        if (plusIv != null) {
            plusIv.setVisibility(plusVisible ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Left empty; slide movement needs no handling here.
     */
    public void onSlideMove(int pos) {
    }

}
