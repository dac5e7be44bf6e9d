/*
 * Shows a collapsible calendar above a one-day schedule of records from one template.
 * applySelection fetches the template header, which sets the time field, the title fields, the
 * operation buttons and the add-template choices. Only after that header arrives does loadEvents
 * request rows for the selectedDate to queryDate range. The schedule view then pulls the rows back
 * through onMonthChange(int, int), which turns each row into a one-hour WeekViewEvent titled by
 * its joined field values. Tapping a day narrows the range to that day and runs the header and row
 * requests again.
 */
package com.sylarel.enplus.ui.theme.fragment;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.LoadDialog;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.bean.ObjectHeaderBean;
import com.sylarel.enplus.ui.model.pub.ListFieldLogicHelper;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.tools.TimeUtils;
import com.sylarel.enplus.ui.theme.activity.SelectPersonActivity;
import com.sylarel.enplus.ui.theme.bean.AddOperaBtn;
import com.sylarel.enplus.ui.theme.bean.ThemeSwitchData;
import com.sylarel.enplus.ui.theme.customView.MonthLoader;
import com.sylarel.enplus.ui.theme.customView.ScheduleView;
import com.sylarel.enplus.ui.theme.customView.WeekViewEvent;
import com.sylarel.enplus.ui.theme.dialog.ThemeSwitchView;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Registered as the listener for many parts of the screen: the calendar's taps and month paging,
 * the schedule view's event loading, clicks and long presses, the floating operation buttons and
 * the add-template chooser.
 */
public class CalendarDayFragment extends FilterFragment implements
        CalendarView.OnDateSelectedListener,
        CalendarView.DateSelectedListener,
        OnOperaBtnSelectDelegate,
        MonthLoader.MonthChangeListener,
        ScheduleView.EmptyViewLongPressListener,
        ScheduleView.EventClickListener,
        ScheduleView.EventLongPressListener,
        ThemeSwitchView.OnSwitchListener{

    private View rootView;
    @BindView(R.id.operation_view)
    OperaBtnView operationView;
    /**
     * Mirrors CalendarLayout's expand state and is kept in step by the listener set in initView.
     * The month buttons read it to decide whether to expand the layout before paging.
     */
    private boolean expanded = false;
    @BindView(R.id.mScheduleView)
    ScheduleView mScheduleView;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;

    @BindView(R.id.im_arrow)
    ImageView ivArrow;
    //年，月
    @BindView(R.id.show_year_view)
    TextView yearTv;
    @BindView(R.id.show_month_view)
    TextView monthTv;
    @BindView(R.id.data_error_layout)
    DataErrorView dataErrorView;

    private LoadDialog progressDialog;
    /**
     * Template whose header and calendar rows are requested. While it is null or empty,
     * applySelection returns at once and nothing is loaded.
     */
    private String templateId3;
    private String viewId;
    /**
     * selectedDate and queryDate bound the range sent to getCalendarList. At first they are the
     * first and last day of the current month; after a tap both hold the tapped day. When they
     * differ, only today's rows are listed and every returned date is marked on the calendar.
     */
    private String selectedDate;
    private String todayText;
    private String queryDate;
    /**
     * Key, taken from the template header, under which each row keeps the time used to place its
     * event on the schedule.
     */
    private String timeField;
    private Calendar currentCalendar;
    private CalendarInfo dateHelper;
    private CalendarDate currentDay;
    public CalendarDate selectedDay;
    /**
     * Fields from the template header; only those passing buildSearchJson take part in event
     * titles.
     */
    private List<ObjectFieldBean> titleFields = new ArrayList<>();
    /**
     * Rows currently shown by the schedule view. They are replaced on each successful non-empty
     * load and read by onMonthChange(int, int).
     */
    private List<Map<String,Object>> scheduleData = new ArrayList<>();
    /**
     * Template choices attached to the header's add button, offered by the new-record chooser in
     * onSelectOpera.
     */
    private List<ThemeSwitchData> switchItems = new ArrayList<>();
    private boolean isFirst = true;

    /**
     * Packs both ids into the arguments that initView reads back. The second parameter, not the
     * first, is stored under templateId.
     */
    public static CalendarDayFragment newInstance(String view, String temp) {
        CalendarDayFragment fragment = new CalendarDayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("templateId",temp);
        bundle.putString("viewId", view);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView  = inflater.inflate(R.layout.fragment_calendar_day,container,false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void initView() {
        // Arguments may be absent. That leaves templateId3 null, so applySelection makes no
        // request.
        Bundle bundle = getArguments();
        if (bundle != null) {
            templateId3 = bundle.getString("templateId");
            viewId = bundle.getString("viewId");
        }
        mCalendarView.setOnDateSelectedListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mScheduleView.setOnEventClickListener(this);
        mScheduleView.setMonthChangeListener(this);
        mScheduleView.setEventLongPressListener(this);
        mScheduleView.setEmptyViewLongPressListener(this);
        // Keeps expanded in step with the layout and swaps the arrow image to match the current
        // state.
        mCalendarLayout.setExpandStatusListener(new CalendarLayout.OnExpandStatusListener() {
            @Override
            public void onExpandStatusChanged(boolean expand) {
                expanded = expand;
                ivArrow.setBackgroundResource(expand ? R.mipmap.a13_fp_xl1 :R.mipmap.a13_fp_xl);
            }
        });
        mCalendarLayout.shrink();   // starts folded to the week, as expanded (false) and the month buttons expect
        progressDialog = new LoadDialog(getActivity());
        operationView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // The first load covers the whole current month. selectedDate is the first day of this
        // month, and queryDate is the last day of today's month in yyyy-MM-dd form.
        currentCalendar = Calendar.getInstance();
        todayText = DateUtils.formatMillis(System.currentTimeMillis(),"yyyy-MM-dd");
        selectedDate = DateUtils.formatFirstDayOfMonth(currentCalendar);
        queryDate = DateUtils.getLastDayOfMonth(todayText,"yyyy-MM-dd");
        dateHelper = new CalendarInfo();
        // The year label carries the year character as a suffix; the month label shows the bare
        // number, in the same way as onMonthChange(String, String).
        yearTv.setText(dateHelper.getYear() + "年");
        monthTv.setText(dateHelper.getMonth() + "");
        // currentDay starts as the calendar's own current date and is replaced by each tapped date
        // in onDateSelected.
        currentDay = new CalendarDate();
        currentDay.setYear(mCalendarView.getCurYear());
        currentDay.setMonth(mCalendarView.getCurMonth());
        currentDay.setDay(mCalendarView.getCurDay());
    }

    /**
     * Returns the inherited fieldList as it stands, without the visibility filter that
     * buildSearchJson applies.
     */
    public List<ObjectFieldBean> buildSelectedJson() {
        return fieldList;
    }

    @Override
    public void setUserVisibleHint(boolean isUser) {
        // Clears the session's calendar listener with null whichever value the hint has.
        // onDateSelected sets it again with the next tapped date.
        UserSession.setCalendarListener((CalendarDate) null);
    }

    private void loadOperaButtons(List<OperaBtnBean> list) {
        operationView.loadView(list,this);
    }

    @OnClick(value = {R.id.next_month,R.id.privious_month})
    public void onViewClicked(View view) {
        // Both buttons first expand the folded week strip to the full month, so that paging moves
        // through a visible month grid. The expand listener then sets expanded to true.
        switch (view.getId()) {
            case R.id.next_month:
                if(!expanded){
                    mCalendarLayout.toggleExpand();
                }
                mCalendarView.moveToNextMonth();
                break;
            case R.id.privious_month:
                if(!expanded){
                    mCalendarLayout.toggleExpand();
                }
                mCalendarView.moveToPreviousMonth();
                break;
        }
    }

    @Override
    public void onMonthChange(String year, String month) {
        // Called by the calendar after paging. Only the header labels change here; the schedule
        // rows are not reloaded.
        yearTv.setText(year + "年");
        monthTv.setText(month + "");
    }

    /**
     * Keeps the fields whose appIsShow and isShow are both "0". A null or empty input gives an
     * empty list, never null, so callers can read its size directly.
     */
    public List<ObjectFieldBean> buildSearchJson(List<ObjectFieldBean> fieldBeans) {
        List<ObjectFieldBean> fields = new ArrayList<>();
        if (fieldBeans != null && fieldBeans.size() > 0) {
            for (ObjectFieldBean fieldBean : fieldBeans) {
                if ("0".equals(fieldBean.getAppIsShow()) && "0".equals(fieldBean.getIsShow())) {
                    fields.add(fieldBean);
                }
            }
        }
        return fields;
    }

    @Override
    public List<? extends WeekViewEvent> onMonthChange(int year, int month) {
        List<WeekViewEvent> events = new ArrayList<>();
        List<ObjectFieldBean> fieldBeans = buildSearchJson(titleFields);
        Log.e("==============", "===timeField start========" + timeField);
        // With no time field, no title field or no rows, the result is an empty list of events.
        if(!TextUtils.isEmpty(timeField) && fieldBeans.size() > 0 && scheduleData.size() > 0) {
            for (int i = 0; i < scheduleData.size(); i ++) {
                Map<String,Object> obj = scheduleData.get(i);
                String dateStr = StrUtils.asString(obj.get(timeField));
                // A row whose joined title is empty is not drawn at all.
                String title = buildEventTitle(fieldBeans,obj);
                if (!TextUtils.isEmpty(title)) {
                    int startHour = 0;
                    int startMinute = 0;
                    int endMinute = 0;
                    // A time value holding a comma gets a fixed hour and minute from formatMillis
                    // applied to epoch millis 0 and 1. A single value is parsed for its own hour
                    // and minute, so HH 09 and mm 30 give 09:30.
                    String[] dayValues = dateStr.split(",");
                    if(dayValues != null && dayValues.length > 1) {
                        startHour = Integer.parseInt(DateUtils.formatMillis(0L,"HH"));
                        startMinute = Integer.parseInt(DateUtils.formatMillis(1L,"mm"));
                        endMinute = Integer.parseInt(DateUtils.formatMillis(1L,"mm"));
                    }else {
                        startHour = Integer.parseInt(DateUtils.convertFormat(dateStr, "HH"));
                        startMinute = Integer.parseInt(DateUtils.convertFormat(dateStr, "mm"));
                        endMinute = Integer.parseInt(DateUtils.convertFormat(dateStr, "mm"));
                    }
                    // Each event lasts one hour and ends on the same minute, so 09:30 ends at
                    // 10:30. A start hour of 23 sets hour 24 on the end, which the lenient
                    // Calendar rolls into hour 0 of the next day.
                    int endHour = startHour + 1;
                    // Only hour, minute, month and year are set, so the day of month and the
                    // seconds come from the moment of the call. The parameter month is 1-based
                    // while Calendar months are 0-based, hence month - 1.
                    Calendar startTime = Calendar.getInstance();
                    startTime.set(Calendar.HOUR_OF_DAY, startHour);
                    startTime.set(Calendar.MINUTE, startMinute);
                    startTime.set(Calendar.MONTH, month - 1);
                    startTime.set(Calendar.YEAR, year);
                    Calendar endTime = (Calendar) startTime.clone();
                    endTime.set(Calendar.HOUR_OF_DAY, endHour);
                    endTime.set(Calendar.MINUTE, endMinute);
                    endTime.set(Calendar.MONTH, month - 1);
                    // Every event gets the same id, 10, and the same colour resource.
                    WeekViewEvent event = new WeekViewEvent(10L, title, startTime, endTime);
                    event.setColor(getResources().getColor(R.color.C10_60));
                    events.add(event);
                }
            }
        }
        Log.e("==============", "===timeField end========" + timeField);
        return events;
    }

    /**
     * Joins the row's values for the given fields with commas, formatting each one by its field
     * type code. For example, a text field holding "Meet" followed by a status field holding "001"
     * yields "Meet,待处理".
     */
    public String buildEventTitle(List<ObjectFieldBean> fieldBeans, Map<String,Object> rowData) {
        StringBuilder builder = new StringBuilder();
        for (ObjectFieldBean bean : fieldBeans) {
            Object value = rowData.get(bean.getField());
            if("29".equals(StrUtils.asString(bean.getFieldType()))){ //地点
                String address = formatValue(value);
                builder.append(address);
            }else if("99".equals(StrUtils.asString(bean.getFieldType()))){ //状态
                String status = getStatusText(StrUtils.asString(value));
                builder.append(status);
            }else if("7".equals(StrUtils.asString(bean.getFieldType()))){ //时间
                if (!"".equals(bean.getTimeFormat())) {
                    String timeFormat = TimeUtils.getDataFormat(bean.getTimeFormat());
                    String timeStr = DateUtils.convertFormat(StrUtils.asString(value),timeFormat);
                    builder.append(timeStr);
                }else {
                    builder.append(StrUtils.asString(value));
                }
            } else if ("3".equals(StrUtils.asString(bean.getFieldType()))) { //数字
                Object text = new ListFieldLogicHelper().processNumText(bean,value);
                builder.append(StrUtils.asString(text));
            } else if ("4".equals(StrUtils.asString(bean.getFieldType()))) { //金额
                Object text = new ListFieldLogicHelper().processMoney(bean,value);
                builder.append(StrUtils.asString(text));
            } else {
                // Other types: a map contributes its name entry and a list the name of its first
                // element. Null values, blank text and empty lists are skipped, and they add no
                // separator.
                if(value != null) {
                    if (!(value instanceof Map) && !(value instanceof TreeMap)) {
                        if (value instanceof ArrayList) {
                            List<Map<String, String>> levels = (List<Map<String, String>>) value;
                            if (levels != null && levels.size() > 0) {
                                Map<String, String> obj = levels.get(0);
                                builder.append(obj.get("name"));
                            } else {
                                continue;
                            }
                        } else {
                            if (TextUtils.isEmpty(StrUtils.asString(value))) {
                                continue;
                            }
                            builder.append(value);
                        }
                    } else {
                        Map<String, String> obj = (Map<String, String>) value;
                        builder.append(obj.get("name"));
                    }
                }else {
                    continue;
                }
            }
            // Every value that was not skipped, including an empty result from the typed branches
            // above, is followed by a comma. This makes the last character always a separator.
            builder.append(",");
        }
        // Strips that trailing comma: "Meet,待处理," becomes "Meet,待处理". An untouched builder has no
        // comma and is returned as is.
        if (builder.toString().contains(",")) {
            return builder.substring(0,builder.toString().length() - 1);
        }
        return builder.toString();
    }

    /**
     * Gson parses JSON objects into LinkedTreeMap, so address values arrive as this type; any
     * other value is simply converted to text. Province "P", city "C", district "D" and content "X
     * Road" give "P C D X Road". If the content already starts with the province, the content is
     * used alone.
     */
    private static String formatValue(Object value){
        if(value == null){
            return "";
        }
        if(value instanceof LinkedTreeMap){
            Map<String,String> dataMap = (Map<String, String>) value;
            StringBuffer buffer = new StringBuffer();
            String text = StrUtils.asString(dataMap.get("content"));
            String provinceName = StrUtils.asString(dataMap.get("provinceName"));
            if (text.startsWith(provinceName)) {
                buffer.append(text);
            }else {
                buffer.append(provinceName);
                buffer.append(" ");
                buffer.append(StrUtils.asString(dataMap.get("cityName")));
                buffer.append(" ");
                buffer.append(StrUtils.asString(dataMap.get("districtName")));
                buffer.append(" ");
                buffer.append(text);
            }
            return buffer.toString();
        }else {
            return StrUtils.asString(value);
        }
    }

    /**
     * Maps a numeric status code to its label: 000 not submitted, 001 pending, 002 under approval,
     * 003 ended, 004 terminated, 006 approved, 007 voided, 008 submitted. Non-numeric text is
     * returned unchanged. Any other number, such as 005, gives an empty string.
     */
    public String getStatusText(String value) {
        if(!isNumeric(value)) {
            return value;
        }
        if("000".equals(value)) {
            return "未提交";
        }else if("001".equals(value)) {
            return "待处理";
        }else if("002".equals(value)) {
            return "审批中";
        }else if("003".equals(value)) {
            return "已结束";
        }else if("004".equals(value)) {
            return "已终止";
        }else if("006".equals(value)) {
            return "已审批";
        }else if("007".equals(value)) {
            return "已作废";
        }else if("008".equals(value)) {
            return "已提交";
        }else {
            return "";
        }
    }

    /**
     * Accepts an optional + or - followed only by digits, so "002" passes and "Done" does not. The
     * pattern is compiled again on every call.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * First step of each load. It fetches the template header, and loadEvents runs from inside the
     * success handler, so timeField and titleFields are set before the rows are drawn.
     */
    public void applySelection() {
        if(TextUtils.isEmpty(templateId3)) return;
        //模板搜索请求头
        if (progressDialog != null) {
            progressDialog.show();
        }
        ApiManager.getWidgetService().getObjectHeader(templateId3)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleHeader((ObjectHeaderBean) data);
                    }

                    public void handleHeader(ObjectHeaderBean data) {
                        progressDialog.dismiss();
                        if (data != null) {
                            timeField = data.getTimeField();
                            titleFields = data.getTitleFields();
                            // Export and share are dropped from the batch buttons and the rest are
                            // copied field by field. The add button's template list also refills
                            // switchItems, clearing the old choices first.
                            if (data.getBatchBtnList().size() > 0) {
                                List<OperaBtnBean> btnBeanList = new ArrayList<>();
                                for (OperaBtnBean item : data.getBatchBtnList()) {
                                    if ("export".equals(item.getBtnKey())) {
                                        continue;
                                    }
                                    if ("share".equals(item.getBtnKey())) {
                                        continue;
                                    }
                                    OperaBtnBean operaBtnBean = new OperaBtnBean();
                                    operaBtnBean.setBtnKey(item.getBtnKey());
                                    operaBtnBean.setBtnName(item.getBtnName());
                                    operaBtnBean.setIcon(item.getIcon());
                                    operaBtnBean.setDataRange(item.getDataRange());
                                    btnBeanList.add(operaBtnBean);
                                    if ("add".equals(item.getBtnKey())) {
                                        switchItems.clear();
                                        for (AddOperaBtn mdTem:item.getMdTemplateList()) {
                                            switchItems.add(new ThemeSwitchData(mdTem.getName(),mdTem.getId(),mdTem.getType()));
                                        }
                                    }
                                }
                                // The copied list is reversed before display, so the last button
                                // sent by the server appears first.
                                Collections.reverse(btnBeanList);
                                loadOperaButtons(btnBeanList);
                            }
                            List<ObjectFieldBean> indexList = data.getShowAppColList();
                            if (indexList != null && indexList.size() > 0) {
                                // Passes the header's visible columns and conditions to the
                                // inherited buildSearchFields, but only when columns are present.
                                buildSearchFields(indexList, data.getConditions());
                            }
                            // Rows are requested only after a non-null header; a null header
                            // leaves the current schedule untouched.
                            loadEvents();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        progressDialog.dismiss();
                        Log.e("===========", "======errorCode=====" + errorCode);
                        Log.e("===========", "========msg===" + msg);
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                        progressDialog.dismiss();
                        Log.e("===========", "========errorCode===" + errorCode);
                    }
                },1));
    }

    private void loadEvents() {
        loadDialog.show();
        // Requests rows from selectedDate to queryDate with the inherited searchJson. The reply is
        // read as a map from yyyy-MM-dd date text to that date's rows.
        ApiManager.getWidgetService().getCalendarList(templateId3,selectedDate,queryDate,searchJson,"1","100")
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleSchedule((Map<String, List<Map<String, Object>>>) data);
                    }

                    public void handleSchedule(Map<String, List<Map<String, Object>>> data) {
                        progressDialog.dismiss();
                        if (data != null && data.size() > 0) {
                            scheduleData.clear();
                            // A range query, such as the month, shows only today's rows and marks
                            // every returned date on the calendar. A single-day query shows the
                            // rows stored under the selected day.
                            if (!selectedDate.equals(queryDate)) {
                                String todayDate = DateUtils.formatMillis(System.currentTimeMillis(),"yyyy-MM-dd");
                                List<Map<String,Object>> todayEvents = data.get(todayDate);
                                if (todayEvents != null && todayEvents.size() > 0) {
                                    scheduleData.addAll(todayEvents);
                                }
                                addSchemeDates(data);
                            } else {
                                scheduleData.addAll(data.get(selectedDate));
                            }
                            dataErrorView.hide();
                            // Redraws the schedule with the new scheduleData, which reaches the
                            // view through onMonthChange(int, int).
                            mScheduleView.notifyDatasetChanged();
                            mScheduleView.setVisibility(View.VISIBLE);
                        } else {
                            // A null or empty reply hides the schedule and shows the no-data view,
                            // but it does not clear the old scheduleData.
                            mScheduleView.setVisibility(View.GONE);
                            dataErrorView.setNodata();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        // The retry warning replaces the schedule only when no rows are held;
                        // otherwise the earlier rows stay visible.
                        if (scheduleData == null || scheduleData.isEmpty()) {
                            mScheduleView.setVisibility(View.GONE);
                            dataErrorView.setRetryWarn(errorCode);
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                        if (scheduleData == null || scheduleData.isEmpty()) {
                            mScheduleView.setVisibility(View.GONE);
                            dataErrorView.setRetryWarn(errorCode);
                        }
                        progressDialog.dismiss();
                    }
                }));
    }

    /**
     * Marks each date key of the reply on the calendar. Every mark uses scheme text "1", so all of
     * them take the first colour in createScheme.
     */
    private void addSchemeDates(Map<String, List<Map<String,Object>>> data) {
        if (data != null && data.size() > 0) {
            List<CalendarDate> schemeDates = new ArrayList<>();
            Iterator<Map.Entry<String, List<Map<String, Object>>>> iterator = data.entrySet().iterator();
            int year = 0;
            int month = 0;
            int day = 0;
            while (iterator.hasNext()) {
                Map.Entry<String, List<Map<String, Object>>> entry = iterator.next();
                int[] date = parseDate(entry.getKey());
                if(date != null && date.length > 2) {
                    year = date[0];
                    month = date[1];
                    day = date[2];
                    CalendarDate schemeDate = createScheme(year,month,day,"1");
                    schemeDates.add(schemeDate);
                }
            }
            mCalendarView.setSchemeDate(schemeDates);
        }
    }

    /**
     * Splits yyyy-MM-dd text into year, month and day. A key without "-" yields three zeros, and
     * the array always has three slots.
     */
    private int[] parseDate(String key) {
        int[] values = new int[3];
        if (!TextUtils.isEmpty(key) && key.contains("-")) {
            String[] dateValues =  key.split("-");
            values[0] = NumberUtils.toInt(dateValues[0]);
            values[1] = NumberUtils.toInt(dateValues[1]);
            values[2] = NumberUtils.toInt(dateValues[2]);
        }
        return values;
    }

    /**
     * The first colour applies when the scheme text contains "1" or one of the characters for
     * late, early, absent or abnormal; otherwise the second colour applies. Empty text gets no
     * colour, but it is still stored as the scheme.
     */
    private CalendarDate createScheme(int year,int month, int day, String day_date) {
        CalendarDate date = new CalendarDate();
        date.setYear(year);
        date.setMonth(month);
        date.setDay(day);
        if (!TextUtils.isEmpty(day_date)) {
            if (day_date.contains("1")
                    || day_date.contains("迟")
                    || day_date.contains("早")
                    || day_date.contains("旷")
                    || day_date.contains("异")
                    ) {
                date.setSchemeColor(0xFFFF5D5D);
            }else {
                date.setSchemeColor(0xFF677EA3);
            }
        }
        date.setScheme(day_date);
        return date;
    }

    @Override
    public void onDateSelected(CalendarDate date, boolean isClick) {
        // Only taps change the selection and trigger a reload. Other selections just log
        // currentDay.
        if (isClick) {
            selectedDay = date;
            currentDay = date;
            UserSession.setCalendarListener(date);
            StringBuilder builder = new StringBuilder();
            // Builds the date in yyyy-MM-dd form with zero padding, so month 3 and day 7 become 03
            // and 07.
            builder.append(date.getYear())
                    .append("-")
                    .append(date.getMonth() < 10 ? "0" + date.getMonth() : date.getMonth())
                    .append("-")
                    .append(date.getDay() < 10 ? "0" + date.getDay() : date.getDay());
            applySelection();
            // Setting both ends of the range to the tapped day makes the next load a single-day
            // query, which handleSchedule reads from the else branch.
            selectedDate = builder.toString();
            queryDate = selectedDate;
        }
        Log.e("==========","======getYear====" + currentDay.getYear());
        Log.e("==========","=======getMonth===" + currentDay.getMonth());
        Log.e("==========","=======getDay===" + currentDay.getDay());
    }

    @Override
    public void onSelectOpera(OperaBtnBean btnBean) {
        // The add button opens the template chooser built from the header's add entry. If no
        // templates were sent, it shows a prompt that the template data is empty.
        if("add".equals(btnBean.getBtnKey())) {
            if (switchItems != null && !switchItems.isEmpty()){
                ThemeSwitchView.showSwitchWithData(getActivity(),"新增",switchItems,this);
            } else {
                getBaseActivity().getPromptDialog().fail("模板数据为空");
            }
        }

        else if("compare".equals(btnBean.getBtnKey())) {
            // The compare button opens the person picker with the template id, the button's data
            // range and the view id, using request code 2004.
            Intent intent = new Intent();
            intent.putExtra("templateId",templateId3);
            intent.putExtra("dataRange", btnBean.getDataRange());
            intent.putExtra("viewId",viewId);
            goActivityForResult(SelectPersonActivity.class,intent,2004);
        }
    }

    /**
     * The "新增" chooser's pick: a new record of the chosen template (templateId).
     */
    @Override
    public void onSwitch(int pos,String templateId,String type) {
        ModelActIntent actIntent = new ModelActIntent.Builder().setTemplateId(templateId)
                .setModelType(ModelType.NEW)
                .build();
        BusinessModelActivity.start(getBaseActivity(),actIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2006 clears the rows and reloads them for the current selectedDate and
        // queryDate without fetching the header again. Other request codes are ignored here.
        if (requestCode == 2006) {
            if (scheduleData != null) {
                scheduleData.clear();
            }
            loadEvents();
        }
    }

    @Override
    public void onEmptyViewLongPress(Calendar time) {

    }

    @Override
    public void onEventClick(WeekViewEvent event, RectF eventRect) {

    }

    @Override
    public void onEventLongPress(WeekViewEvent event, RectF eventRect) {

    }
}
