/*
 * Shows an attendance history screen with three parts: a month calendar whose days carry coloured
 * marks, a label with the viewed day's schedule, and a list of that day's shifts with their punch
 * records, plus the inherited sign button on the current day. One Calendar field holds the viewed
 * date, and resume, month navigation and calendar callbacks all take their request ranges from it
 * and call loadRecords. With clickDate true, loadRecords only marks calendar days for a month
 * range; with false, it fills the shift list and schedule text for a single day. Clicks on list
 * items open a bill, a new form or the detail screen, and an OK result from the detail screen
 * reloads the month marks. onSignFinished sets a flag so that the next successful one-day load
 * also prepares the sign request again.
 */
package com.sylarel.enplus.ui.attendance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.calendarview.CalendarDate;
import com.sylarel.enplus.frame.calendarview.CalendarLayout;
import com.sylarel.enplus.frame.calendarview.CalendarView;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.ui.attendance.adapter.AttendanceCallbacks;
import com.sylarel.enplus.ui.attendance.adapter.InfoRecordAdapter;
import com.sylarel.enplus.ui.attendance.bean.ProcessedScheduleInfo;
import com.sylarel.enplus.ui.attendance.bean.SignConfigBean;
import com.sylarel.enplus.ui.attendance.bean.SignInfoRecordBean;
import com.sylarel.enplus.ui.attendance.bean.SignRecordBean;
import com.sylarel.enplus.ui.attendance.sign.AttendanceRuleUtils;
import com.sylarel.enplus.ui.bill.activity.BillActivity;
import com.sylarel.enplus.ui.common.recyclerview.DividerItemDecoration;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.trip.route.activity.BillRouteActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignHistoryActivity extends BaseSignActivity implements CalendarView.OnDateSelectedListener, CalendarView.DateSelectedListener, InfoRecordAdapter.InfoRecordListener, AttendanceCallbacks.RecordClickListener{

    /**
     * Static, so one value is shared by every instance of this screen; startClock overwrites it
     * with the viewed day's year, 1-based month and day.
     */
    public static CalendarDate selectedDate;

    @BindView(R.id.title_back_iv) ImageView backIv;
    @BindView(R.id.tv_title) TextView titleTv;
    @BindView(R.id.title_sure_iv) ImageView sureIv;

    @BindView(R.id.sign_history_date_tv) TextView dateTv;
    @BindView(R.id.sign_history_month_tv) TextView monthTv;
    @BindView(R.id.sign_history_arrange_tv) TextView arrangeTv;


    @BindView(R.id.sign_history_record_sv) RecyclerView recordSv;
    @BindView(R.id.sign_history_norecord_tv) TextView norecordTv;

    @BindView(R.id.calendarLayout) CalendarLayout calendarLayout;
    @BindView(R.id.calendarView) CalendarView calView;
    @BindView(R.id.sign_history_switch_year_layout) RelativeLayout switchYeatLayout;

    @BindView(R.id.im_arrow) ImageView ivArrow;
    private boolean calendarExpanded = false;

    @BindView(R.id.sign_history_normal_dot) View normalDot;  //正常的

    /**
     * The viewed date: month navigation shifts it, a calendar click sets it to the clicked day,
     * and each month or day request range is derived from it.
     */
    private Calendar calendar;

    private SignRecordBean signRecord;  // 打卡记录

    /**
     * Only set by one-day loads; it shares recordSv with recordAdapter, so whichever adapter was
     * attached last is the one shown.
     */
    private InfoRecordAdapter infoAdapter; // 日期+打卡按钮列表adapter

    private AttendanceCallbacks recordAdapter; // 考勤打卡记录adapter

    private boolean firstLoad = true; //首次加载
    /**
     * Set in onSignFinished and cleared in loadRecords after prepareSignRequest runs; an empty or
     * failed load leaves it set for the next load.
     */
    private boolean refreshPending = false; //  刷新班次状态标志（设置为true：有要刷新的班次，当获取到最新的班次信息时刷新按钮状态）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one written in start; when no config arrives, it is fetched from
        // the server, and until then every click handler returns early.
        signConfig = getIntent().getParcelableExtra("signConfigBean");
        if (signConfig == null) {
            initClickJoinPoint();
        }
        // The layout id is passed only after signConfig is read and, when missing, its request has
        // been started.
        setContentViewId(R.layout.activity_sign_calender_layout);
    }

    /**
     * 开启页面
     * @param context
     * @param signConfig
     */
    public static void start(Context context, SignConfigBean signConfig) {
        // Passes the config as an extra under "signConfigBean", the same key onCreate reads.
        Intent intent = new Intent(context, SignHistoryActivity.class);
        intent.putExtra("signConfigBean", signConfig);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();

        titleTv.setText("考勤记录");
        sureIv.setImageResource(R.mipmap.a00_01_yc_tb);

        // The screen opens on the current day, so the sign button is made visible below and
        // startClock copies today into selectedDate.
        calendar = Calendar.getInstance();
        monthTv.setText(DateUtils.formatDate(calendar.getTime(), "yyyy年MM月"));
        dateTv.setText(DateUtils.formatDate(calendar.getTime(), "yyyy年MM月dd日"));
        recordSv.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the list does not scroll on its own inside its scrolling
        // parent.
        recordSv.setNestedScrollingEnabled(false);

        setSignButtonVisible(true);
        calView.initCalendar();
        startClock();
        calView.setOnDateSelectedListener(this);
        calView.setOnMonthChangeListener(this);
        switchYeatLayout.setVisibility(View.GONE);
        // The year switch row appears and the arrow image changes only while the calendar is
        // expanded.
        calendarLayout.setExpandStatusListener(new CalendarLayout.OnExpandStatusListener() {
            @Override
            public void onExpandStatusChanged(boolean status) {
                calendarExpanded = status;
                switchYeatLayout.setVisibility(status ? View.VISIBLE : View.GONE);
                ivArrow.setBackgroundResource(status ? R.mipmap.a13_fp_xl1 : R.mipmap.a13_fp_xl);
            }
        });

    }

    /**
     * Copies the viewed date into the shared selectedDate, creating it on first use;
     * Calendar.MONTH is 0-based, so 1 is added to match the 1-based months used in onDateSelected.
     */
    public void startClock() {
        if (selectedDate == null) {
            selectedDate = new CalendarDate();
        }
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        selectedDate.setYear(currentYear);
        selectedDate.setMonth(currentMonth);
        selectedDate.setDay(currentDay);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //加载整月的打卡数据
        loadRecords(DateUtils.formatFirstDayOfMonth(calendar), DateUtils.formatLastDayOfMonth(calendar), true);

        // 加载当日打卡按钮及可签到班次
        String today = DateUtils.formatDate(new Date(System.currentTimeMillis()), "yyyy年MM月dd日");
        // The labels are compared in the same "yyyy年MM月dd日" pattern; on a match, the day is
        // formatted again as "yyyy-MM-dd" because the request needs that form.
        if (today.equals(dateTv.getText().toString())) {
            today = DateUtils.formatDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd");
            loadRecords(today, today, false);
        }

    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * 加载当月考勤记录
     */
    private void loadMonthRecords() {
        // Requests the viewed month's records; a non-null result is stored in signRecord before
        // showDayRecords reads it, a null result shows the empty text, and errors change nothing.
        ApiManager.getFileService().getSignRecords(DateUtils.formatFirstDayOfMonth(calendar), DateUtils.formatLastDayOfMonth(calendar))
                .compose(new BaseDataTransformer<SignRecordBean>()).subscribe(getSubscriber(new ApiCallback<SignRecordBean>() {
            @Override
            public void onSuccess(SignRecordBean record) {
                dataErrorView.hide();
                norecordTv.setVisibility(View.GONE);
                if (record != null) {
                    signRecord = record;
                    showDayRecords();
                    return;
                }
                norecordTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(int errCode, Throwable e) {
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
            }
        }, 2));
    }

    @Override
    public void onSignFinished() {
        super.onSignFinished();
        // Setting the flag before the reload makes the load's success path call
        // prepareSignRequest(false) once, after the sign button state has been updated from the
        // new data.
        refreshPending = true;
        String today = DateUtils.formatDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd");
        loadRecords(today, today, false);
    }

    /**
     * 加载打卡记录信息
     * @param timeFrom
     * @param timeTo
     * @param clickDate
     */
    public void loadRecords(String timeFrom, String timeTo, final boolean clickDate) {
        // The dialog is shown here and dismissal is not handled in this method; onResume can start
        // two of these requests one after the other.
        loadDialog.show();
        ApiManager.getFileService().getSignInfoRecords(timeFrom, timeTo) // 请求日期+打卡按钮列表
                .compose(new BaseDataTransformer<List<SignInfoRecordBean>>()).subscribe(getSubscriber(new ApiCallback<List<SignInfoRecordBean>>() {
            @Override
            public void onSuccess(List<SignInfoRecordBean> infoRecordList) {
                dataErrorView.hide();

                // An empty or null result hides the list but leaves the calendar marks, the
                // adapters and refreshPending unchanged.
                if (infoRecordList == null || infoRecordList.isEmpty()) {
                    norecordTv.setVisibility(View.VISIBLE);
                    recordSv.setVisibility(View.GONE);
                } else {
                    norecordTv.setVisibility(View.GONE);
                    recordSv.setVisibility(View.VISIBLE);
                    // The sign button is driven only in one-day mode and only while it is visible,
                    // which onDateSelected allows just for today; the first element's shifts are
                    // used.
                    if (signInBtn.getVisibility() == View.VISIBLE && !clickDate) {
                        updateAttRecords(infoRecordList.get(0).getInfoRecords());
                        updateSignButtonState();
                    }

                    // Month mode only marks calendar days; in one-day mode the list and schedule
                    // text come from the first element, and the adapter is created once and then
                    // given new records.
                    if (clickDate) {
                        setSchemeDates(infoRecordList);
                    } else {
                        arrangeTv.setText(infoRecordList.get(0).getTimeAndAttrName());
                        if (infoAdapter == null) {
                            infoAdapter = new InfoRecordAdapter(SignHistoryActivity.this, infoRecordList.get(0).getInfoRecords());
                            infoAdapter.setListener(SignHistoryActivity.this);
                            recordSv.setAdapter(infoAdapter);
                        } else {
                            infoAdapter.setRecords(infoRecordList.get(0).getInfoRecords());
                        }
                    }

                    if (refreshPending) {
                        refreshPending = false;
                        prepareSignRequest(false);
                    }
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
            }

            @Override
            public void onError(int errCode, Throwable e) {
            }
        }, 2));
    }

    /**
     * 设置打卡日期的圆点标记
     * @param infoRecordList
     */
    private void setSchemeDates(List<SignInfoRecordBean> infoRecordList) {
        // 将列表中可以考勤日期标出
        List<CalendarDate> schemeDatas = new ArrayList<>();
        // An empty or null list returns before setSchemeDate, so the marks already on the calendar
        // stay as they are.
        if (infoRecordList != null && infoRecordList.size() > 0) {
            for (SignInfoRecordBean infoBean : infoRecordList) {
                Integer[] date = infoBean.getWorkDataArray();
                // Entries need at least year, month and day, so arrays of fewer than three values
                // are skipped.
                if (date == null || date.length <= 2) {
                    continue;
                }
                CalendarDate calendarDate = createSchemeDate(date[0], date[1], date[2], infoBean.getSchemeDay());
                schemeDatas.add(calendarDate);
            }
            calView.setSchemeDate(schemeDatas);
        }
    }

    /**
     * 创建标记对象
     * @param year
     * @param month
     * @param day
     * @param color 标记内容，含"1"、迟、退、旷、异时显示异常颜色
     * @return
     */
    private CalendarDate createSchemeDate(int year, int month, int day, String color) {
        CalendarDate schemeDate = new CalendarDate();
        schemeDate.setYear(year);
        schemeDate.setMonth(month);
        schemeDate.setDay(day);
        if (!TextUtils.isEmpty(color)) {
            // A mark containing "1" or any of the four listed characters is drawn in 0xFFFF5D5D,
            // any other non-empty mark in 0xFF677EA3; for example, "12" turns red because it
            // contains "1". An empty mark keeps the default colour but is still set as the scheme
            // text.
            schemeDate.setSchemeColor(color.contains("1") || color.contains("迟") || color.contains("退") || color.contains("旷") || color.contains("异") ? 0xFFFF5D5D : 0xFF677EA3);
        }
        schemeDate.setScheme(color);

        return schemeDate;
    }


    /**
     *  过滤掉不能打卡的班次
     * @param infoRecordList
     * @return
     */
    private List<SignInfoRecordBean.InfoRecordsBean> filterRecords(List<SignInfoRecordBean.InfoRecordsBean> infoRecordList) {
        // The first shift is always kept. A later shift is kept when its start time has passed,
        // when it already has punch records, or when the previous shift has passed or has records.
        // For example, at 12:00 a shift starting at 18:00 whose predecessor starts at 09:00 is
        // kept.
        List<SignInfoRecordBean.InfoRecordsBean> temp = new ArrayList<>();
        // Both times use the fixed-width pattern "yyyy-MM-dd HH:mm", so compareTo on the strings
        // orders them by time to the minute.
        String sysTime = DateUtils.formatNow("yyyy-MM-dd HH:mm");
        int recordsSize = infoRecordList.size();
        for (int i = 0; i < recordsSize; i++) {
            SignInfoRecordBean.InfoRecordsBean recordsBean = infoRecordList.get(i);
            String workTime = DateUtils.formatDate(recordsBean.getWorkTime(), "yyyy-MM-dd HH:mm");
            if (i == 0) {
                temp.add(recordsBean);
            } else if (sysTime.compareTo(workTime) > 0) {  // 当前时间 大于 班次时间（精确到分钟）
                temp.add(recordsBean);
            } else if (recordsBean.isHasAttRecords()) { // 已有打卡记录
                temp.add(recordsBean);
            } else {
                // 判断上个班次是否可以打卡
                String workTime1 = DateUtils.formatDate(infoRecordList.get(i - 1).getWorkTime(), "yyyy-MM-dd HH:mm");
                if (sysTime.compareTo(workTime1) > 0) {
                    temp.add(recordsBean);
                } else if (infoRecordList.get(i - 1).isHasAttRecords()) {
                    temp.add(recordsBean);
                }
            }
        }

        return temp;
    }

    /**
     * 初始化点击配置信息
     */
    private void initClickJoinPoint() {
        // Runs only when the intent carried no config; a null response or a failure leaves
        // signConfig null, so list clicks stay inactive.
        ApiManager.getFileService().getSignConfig() // 打卡考勤基础信息
                .compose(new BaseDataTransformer<SignConfigBean>())
                .subscribe(getSubscriber(new ApiCallback<SignConfigBean>() {
                    @Override
                    public void onSuccess(SignConfigBean signConfig) {
                        if (signConfig != null) {
                            SignHistoryActivity.this.signConfig = signConfig;
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {

                    }

                    @Override
                    public void onError(int errCode, Throwable e) {

                    }

                }, 0));
    }

    /**
     * 当月考勤信息为空时刷新打卡记录列表
     */
    private void showDayRecords() {
        // Nothing happens without a month record. When the month's attendance list is null or
        // empty, the punch record list is rebuilt; when it has entries, the view is left unchanged
        // whether or not the viewed day is among them.
        if (signRecord == null) {
            return;
        }
        List<SignRecordBean.AttInfoBean> attInfoList = signRecord.getAttInfo();
        if (attInfoList != null && !attInfoList.isEmpty()) {
            String currentDate = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
            for (SignRecordBean.AttInfoBean attInfo : attInfoList) {
                if (attInfo.getWorkDate().equals(currentDate)) {
                    return;
                }
            }
        } else {
            refreshRecordList();
        }
    }


    @OnClick({R.id.sign_history_previous_month_iv, R.id.sign_history_next_month_iv, R.id.title_back_iv})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.sign_history_previous_month_iv:
                // Calendar.add clamps the day to the new month's length, so day 31 becomes that
                // month's last day; the new month is then loaded in marking mode and the calendar
                // view scrolls to match.
                calendar.add(Calendar.MONTH, -1);
                monthTv.setText(DateUtils.formatDate(calendar.getTime(), "yyyy年MM月"));
                loadRecords(DateUtils.formatFirstDayOfMonth(calendar), DateUtils.formatLastDayOfMonth(calendar), true);
                calView.scrollToPrevious();
                break;
            case R.id.sign_history_next_month_iv:
                calendar.add(Calendar.MONTH, 1);
                monthTv.setText(DateUtils.formatDate(calendar.getTime(), "yyyy年MM月"));
                loadRecords(DateUtils.formatFirstDayOfMonth(calendar), DateUtils.formatLastDayOfMonth(calendar), true);
                calView.scrollToNext();
                break;
            case R.id.title_back_iv:
                finish();
                break;
        }
    }

    /**
     * 刷新考勤标准
     */
    private void refreshScheduleText() {
        // Only the first schedule for the viewed day is shown, as name, two spaces and start-end
        // times; no schedule clears the label.
        String dateTime = DateUtils.formatMillis(calendar.getTimeInMillis(), "yyyy-MM-dd");
        List<ProcessedScheduleInfo> signSchedules = AttendanceRuleUtils.getScheduleForDate(dateTime, signRecord);
        if (signSchedules != null && !signSchedules.isEmpty()) {
            ProcessedScheduleInfo schedule = signSchedules.get(0);
            String scheduleName = schedule.getScheduleName();
            String startTime = schedule.getWorkStartTime();
            String endTime = schedule.getWorkEndTime();
            arrangeTv.setText(scheduleName + "  " +startTime + "-" +endTime);
        } else {
            arrangeTv.setText("");
        }
    }

    /**
     * 刷新打卡记录列表
     */
    private void refreshRecordList() {
        // A null list, which getDayRecords returns when no data matches, shows the empty text.
        List<SignRecordBean.AttInfoBean.RecordsBean> records = getDayRecords();
        norecordTv.setVisibility(records == null || records.size() == 0 ? View.VISIBLE : View.GONE);

        // The divider decoration is added only when the adapter is created, because each
        // addItemDecoration call stacks another divider. Attaching this adapter replaces
        // infoAdapter on the same RecyclerView.
        if (recordAdapter == null) {
            recordAdapter = new AttendanceCallbacks(this, records);
            recordAdapter.setListener(this);
            recordSv.setLayoutManager(new LinearLayoutManager(this));
            recordSv.addItemDecoration(new DividerItemDecoration(this));
            recordSv.setAdapter(recordAdapter);
        } else {
            recordAdapter.replaceRecords(records);
        }
    }

    /**
     * 获取当天打卡记录列表
     */
    private List<SignRecordBean.AttInfoBean.RecordsBean> getDayRecords() {
        if (signRecord == null) {
            return null;
        }

        List<SignRecordBean.AttInfoBean> attInfoList = signRecord.getAttInfo();
        if (attInfoList == null || attInfoList.isEmpty()) {
            return null;
        }

        // Returns the records of the first entry whose workDate equals the viewed day in
        // "yyyy-MM-dd"; no match returns null.
        String currentDate = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
        SignRecordBean.AttInfoBean findOut = null;
        for (SignRecordBean.AttInfoBean attInfo : attInfoList) {
            if (attInfo.getWorkDate().equals(currentDate)) {
                findOut = attInfo;
                break;
            }
        }

        return findOut == null ? null : findOut.getRecords();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // 10002 is the request code that all three click handlers pass to SignDetailActivity,
            // so an OK result from the detail screen reloads the month marks.
            if (requestCode == 10002) { // 刷新打卡按钮列表
                loadRecords(DateUtils.formatFirstDayOfMonth(calendar), DateUtils.formatLastDayOfMonth(calendar), true);
            }


        }
    }

    /** --------------------两个RecyclerView的点击事件---------------*/

    @Override
    public void onPositionClick(int position) {
        if (signConfig == null) {
            return;
        }

        // With a bill, the form type falls back to the bill's own type when the record has none. A
        // non-empty bill id opens a screen for types "1", "2" or "3" and then returns, even for
        // any other type, while an empty bill id falls through to the detail screen.
        SignRecordBean.AttInfoBean.RecordsBean record = recordAdapter.getRecord(position);
        if (record.getBill() != null) { //有单据
            String fromType = record.getFormType() == null ? record.getBill().getFormType() : record.getFormType(); // 单据类型
            String formId = signConfig.getFormId(); // 表单id
            // 有单据的打卡
            if (!TextUtils.isEmpty(record.getBill().getId())) {
                if ("1".equals(fromType)) {
                    BillActivity.startDetailWithAttachment(this, formId, record.getId(), record.getBill().getId());
                } else if ("2".equals(fromType)) {
                    Map<String, Object> params = new HashMap<>();
                    BusinessModelActivity.start(this, new ModelActIntent.Builder().setTemplateId(formId).setDataId(record.getBill().getId()).setParams(params).setModelType(ModelType.DETAIL).build());
                } else if ("3".equals(fromType)) {
                    BillRouteActivity.start(this, record.getBill().getId());
                }
                return;
            }
        } else { // 无单据
            // Without a bill, a record whose isDeal is not "0", whose status is neither "1" nor
            // "7", and whose config has a form id opens a new form with attrId set to the record
            // id; every other record opens the detail screen.
            if (!"0".equals(record.getIsDeal()) &&
                    !"1".equals(record.getStatus()) &&
                    !"7".equals(record.getStatus()) &&
                    !TextUtils.isEmpty(signConfig.getFormId())) {

                Map<String, Object> params = new HashMap<>();
                params.put("attrId", record.getId());
                BusinessModelActivity.start(this, new ModelActIntent.Builder().setTemplateId(signConfig.getFormId()).setParams(params).setModelType(ModelType.NEW).build());
                return;
            }
        }

        // 跳转到详情界面
        SignDetailActivity.startForResult(this, signConfig, record, null, true, false, 10002);
    }

    @Override
    public void onInfoRecordClick(SignInfoRecordBean.InfoRecordsBean infoRecord) {
        if (signConfig == null) {
            return;
        }

        SignRecordBean.AttInfoBean.RecordsBean record = null;
        if (infoRecord.getBill() != null) { //有单据
            String fromType = infoRecord.getFormType() == null ? infoRecord.getBill().getFormType() : infoRecord.getFormType(); // 单据类型
            String formId = signConfig.getFormId(); // 表单id
            // 有单据的打卡
            if (!TextUtils.isEmpty(infoRecord.getBill().getId())) {
                if ("1".equals(fromType)) {
                    BillActivity.startDetailWithAttachment(this, formId, infoRecord.getId(), infoRecord.getBill().getId());
                } else if ("2".equals(fromType)) {
                    Map<String, Object> params = new HashMap<>();
                    BusinessModelActivity.start(this, new ModelActIntent.Builder().setTemplateId(formId).setDataId(infoRecord.getBill().getId()).setParams(params).setModelType(ModelType.DETAIL).build());
                } else if ("3".equals(fromType)) {
                    BillRouteActivity.start(this, infoRecord.getBill().getId());
                }
                return;
            }

            record = JsonUtils.fromJson(JsonUtils.toJson(infoRecord), SignRecordBean.AttInfoBean.RecordsBean.class);
        } else { // 无单据
            if (!"0".equals(infoRecord.getIsDeal()) &&
                    !"1".equals(infoRecord.getStatus()) &&
                    !"7".equals(infoRecord.getStatus()) &&
                    !TextUtils.isEmpty(signConfig.getFormId())) {

                // Status "-1" meets the new-form conditions but opens nothing, and the method
                // still returns before the detail screen.
                if (!"-1".equals(infoRecord.getStatus())) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("attrId", infoRecord.getId());
                    BusinessModelActivity.start(this, new ModelActIntent.Builder().setTemplateId(signConfig.getFormId()).setParams(params).setModelType(ModelType.NEW).build());
                }

                return;
            }

            record = JsonUtils.fromJson(JsonUtils.toJson(infoRecord), SignRecordBean.AttInfoBean.RecordsBean.class);
        }

        // 跳转到详情界面
        SignDetailActivity.startForResult(this, signConfig, record, null, true, false, 10002);
    }

    @Override
    public void onAttRecordClick(SignInfoRecordBean.InfoRecordsBean.AttRecordsBean attRecords) {
        if (signConfig == null) {
            return;
        }

        // The punch record gets the same JSON conversion and always goes straight to the detail
        // screen once a config is present.
        SignRecordBean.AttInfoBean.RecordsBean record = JsonUtils.fromJson(JsonUtils.toJson(attRecords), SignRecordBean.AttInfoBean.RecordsBean.class);
        // 跳转到详情界面
        SignDetailActivity.startForResult(this, signConfig, record, null, true, false, 10002);
    }

    /** --------------------两个RecyclerView的点击事件---------------*/


    /** --------------------CalendarView相关的回调方法---------------**/

    /**
     * date 日期
     * @param date
     * @param isClick
     */
    @Override
    public void onDateSelected(CalendarDate date, boolean isClick) {
        // Only clicks are handled. The date is built as "yyyy-MM-dd" with a zero-padded month and
        // day, so month 3 and day 7 give "-03-07" after the year.
        if (isClick) {
            StringBuilder sb = new StringBuilder();
            sb.append(date.getYear()).append("-");
            if (date.getMonth() < 10) {
                sb.append("0").append(date.getMonth());
            } else {
                sb.append(date.getMonth());
            }
            sb.append("-");
            if (date.getDay() < 10) {
                sb.append("0").append(date.getDay());
            } else {
                sb.append(date.getDay());
            }
            calendar.setTime(DateUtils.parseDateWithPattern(sb.toString(), "yyyy-MM-dd"));

            String currentDate = DateUtils.formatDate(calendar.getTime(), "yyyy年MM月dd日");
            dateTv.setText(currentDate);

            String today = DateUtils.formatDate(new Date(System.currentTimeMillis()), "yyyy年MM月dd日");
            // The sign button shows only when the clicked day is today; that decides whether the
            // one-day load below also updates the button.
            if (today.equals(currentDate)) {
                setSignButtonVisible(true);
            } else {
                setSignButtonVisible(false);
            }

            // Loads just the clicked day in list mode, then startClock copies the new viewed date
            // into selectedDate.
            loadRecords(sb.toString(), sb.toString(), false);
            startClock();
        }

    }

    public void onYearSelected(String year) {

    }

    @Override
    public void onTextClick(String text) {

    }

    @Override
    public void onMonthChange(String year, String month) {
        // The first month-change callback is skipped, since onResume already loads the opening
        // month.
        if (firstLoad) {
            firstLoad = false;
            return;
        }

        // Builds "yyyy-MM" with a zero-padded month, so month "3" becomes "-03"; a month that
        // fails to parse falls under the below-10 branch.
        StringBuilder sb = new StringBuilder();
        sb.append(year).append("-");
        int iMonth = NumberUtils.parseInt(month);
        if (iMonth < 10) {
            sb.append("0").append(iMonth);
        } else {
            sb.append(iMonth);
        }
        Calendar temp = Calendar.getInstance();
        // When the shown month is the current month of the current year, calendar is reset to now
        // so the selected day is today. Otherwise it is set to the first day of that month, also
        // for the same month of another year.
        if (iMonth == temp.get(Calendar.MONTH) + 1 && NumberUtils.parseInt(year) == temp.get(Calendar.YEAR)) {
            calendar = temp;
        } else {
            calendar.setTime(DateUtils.parseDateWithPattern(sb.toString(), "yyyy-MM"));
        }
        // The month label and the month-mode load both use the calendar as it was just reset.
        monthTv.setText(DateUtils.formatDate(calendar.getTime(), "yyyy年MM月"));
        loadRecords(DateUtils.formatFirstDayOfMonth(calendar), DateUtils.formatLastDayOfMonth(calendar), true);
    }

    /** --------------------CalendarView相关的回调方法---------------**/
}
