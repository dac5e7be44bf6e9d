/*
 * Shows a month calendar for one resource and, under it, the resource entries for the selected
 * day, both fetched from the report service. The date, resource id, name and type arrive through
 * setIntent and are read by initCalendar and initData, so the intent is set before the view is
 * built. initData either queries directly or, when no resource id is known, first asks
 * ModelResourceService for one and continues from its callback. Picking a day rewrites curDate and
 * reloads the day's list, and getIntent hands the current values back to the caller.
 */
package com.sylarel.enplus.ui.magic_key.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.calendar.model.CalendarInfo;
import com.sylarel.enplus.frame.calendarview.CalendarDate;
import com.sylarel.enplus.frame.calendarview.CalendarDate.CalendarDateScheme;
import com.sylarel.enplus.frame.calendarview.CalendarLayout;
import com.sylarel.enplus.frame.calendarview.CalendarView;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.magic_key.bean.MagicResourceIntent;
import com.sylarel.enplus.ui.model.adapter.ResourceCalendarAdapter;
import com.sylarel.enplus.ui.model.bean.ModelDsBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ModelResourceBean;
import com.sylarel.enplus.ui.model.bean.ResourceBean;
import com.sylarel.enplus.ui.model.pub.ModelResourceService;

import java.util.ArrayList;
import java.util.List;

public class ApplyCalendarFragment extends BaseFragment implements CalendarView.OnDateSelectedListener, CalendarView.OnMonthChangeListener, CalendarView.OnYearChangeListener {

    @BindView(R.id.show_month_view)
    TextView monthTv;
    @BindView(R.id.show_year_view)
    TextView yearTv;
    @BindView(R.id.resource_calendar_lv)
    RecyclerView listview;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.rl_switch)
    RelativeLayout rlSwitch;
    @BindView(R.id.im_arrow)
    ImageView ivArrow;

    private View rootView;
    private Activity activity;

    private CalendarInfo dateParts;

    private String curDate;
    private String resourceId;
    private String resourceName;
    /**
     * Resource type sent with both queries; it stays "1" until setIntent or the resource lookup
     * replaces it.
     */
    private String resourceType = "1";
    private MagicResourceIntent intent;

    /**
     * Static, so it holds the last day picked in any instance of this fragment and outlives the
     * instance.
     */
    public static CalendarDate selectedDate;
    private ResourceCalendarAdapter adapter;
    private List<ResourceBean> resources;
    private ModelResourceService resourceService;

    /**
     * Mirrors what the calendar layout last reported through its expand listener; the switch and
     * the month buttons read it to decide whether to expand or collapse.
     */
    private boolean expanded = false; //是否展开

    /**
     * Starts as the calendar view's own current day and is replaced by each selected day, which
     * onDateSelected then formats into curDate.
     */
    private CalendarDate selectedCalendar;

    /**
     * Optional; told the resource name when the lookup in getResourceService picks a resource.
     */
    private ResourceNameListener nameListener;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_apply_calendar, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * The adapter shares the resources list by reference, so later clear, addAll and
     * notifyDataSetChanged calls update the rows; the selected day in UserSession is cleared until
     * a day is picked.
     */
    @Override
    public void initView() {
        resources = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        listview.setLayoutManager(manager);
        adapter = new ResourceCalendarAdapter(activity, resources);
        listview.setAdapter(adapter);

        UserSession.setCalendarListener(null);

        setupListeners();
        initCalendar();

    }


    private void setupListeners(){
        mCalendarView.setOnDateSelectedListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        rlSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the cached flag rather than asking the layout; the flag changes only when
                // the layout reports back through the listener below.
                if (expanded) {
                    mCalendarLayout.collapse();
                } else {
                    mCalendarLayout.expand();
                }
            }
        });
        mCalendarLayout.setExpandStatusListener(new CalendarLayout.OnExpandStatusListener() {
            @Override
            public void onExpandStatusChanged(boolean isExpanded) {
                expanded = isExpanded;
                // The arrow image follows the reported state, so it also updates when the month
                // buttons expand the layout.
                ivArrow.setBackgroundResource(isExpanded ? R.mipmap.a13_fp_xl1 : R.mipmap.a13_fp_xl);
            }
        });
    }

    /**
     * 初始化日历
     */
    private void initCalendar(){
        // The header labels come from curDate, while selectedCalendar starts at the view's current
        // day; the final scroll moves the view to curDate.
        dateParts = new CalendarInfo(curDate);
        yearTv.setText(dateParts.getYear() + "年");
        monthTv.setText(dateParts.getMonth() + "");
        selectedCalendar = new CalendarDate();
        selectedCalendar.setYear(mCalendarView.getCurYear());
        selectedCalendar.setMonth(mCalendarView.getCurMonth());
        selectedCalendar.setDay(mCalendarView.getCurDay());
        mCalendarView.scrollToCalendar(dateParts.getYear(), dateParts.getMonth(), dateParts.getDay());
    }

    @Override
    public void initData() {
        super.initData();
        // Without a resource id the resource lookup runs first and its delegate calls
        // loadSchemeDates and loadResources; otherwise both queries start at once.
        if (TextUtils.isEmpty(resourceId)) {
            getResourceService().getData("0", null, 1);
        } else {
            loadSchemeDates();
            loadResources();
        }
    }


    private void loadSchemeDates(){
        // Marks days that have data across curDate's whole month, sending the first and last day
        // of that month joined by a comma as the range.
        ApiManager.getReportService().queryCalendarSchemes("142356142656356334", "all", DateUtils.getFirstDayOfMonth(curDate, "yyyy-MM-dd") + "," + DateUtils.getLastDayOfMonth(curDate, "yyyy-MM-dd"), resourceId, resourceType)
                .compose(new BaseDataTransformer<List<ModelResourceBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<ModelResourceBean>>() {
                    @Override
                    public void onSuccess(List<ModelResourceBean> data) {
                        handleResult(data);
                    }

                    @Override
                    public void onFailed(int errCode, String failedMsg) {

                    }

                    @Override
                    public void onError(int errCode, Throwable e) {

                    }

                    private void handleResult(List<ModelResourceBean> modelResourceBeans) {
                        // A null or empty reply leaves the previously set marks in place;
                        // otherwise the whole set of marks is replaced.
                        if (modelResourceBeans != null && !modelResourceBeans.isEmpty()) {
                            List<CalendarDate> schemeDates = new ArrayList<>();
                            for (ModelResourceBean bean : modelResourceBeans) {
                                if (bean.isHasDataSize()){
                                    String[] dateStrs = bean.getDateStrs();
                                    if (dateStrs != null) {
                                        // The date parts are read as year, month and day in that
                                        // order, so parts whose month is "4" and day is "9" mark
                                        // day 9 of month 4; beans without the data flag or parts
                                        // are skipped.
                                        schemeDates.add(createSchemeDate(NumberUtils.parseInt(dateStrs[0]), NumberUtils.parseInt(dateStrs[1]), NumberUtils.parseInt(dateStrs[2])));
                                    }
                                }
                            }

                            mCalendarView.setSchemeDate(schemeDates);
                        }
                    }
                }, 0, false));
    }

    /**
     * 加载当前日期的数据
     */
    private void loadResources(){
        // Queries a single day, the range being curDate joined to itself, and shows the loading
        // dialog only when one exists.
        if (loadDialog != null) {
            loadDialog.show();
        }
        ApiManager.getReportService().queryResourceData("142356142656356334", "all", curDate + "," + curDate, resourceId, resourceType)
                .compose(new BaseDataTransformer<List<ModelResourceBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<ModelResourceBean>>() {
                    @Override
                    public void onSuccess(List<ModelResourceBean> data) {
                        handleResult(data);
                    }

                    @Override
                    public void onFailed(int errCode, String failedMsg) {
                        // Old rows stay visible on failure and only an empty list is hidden;
                        // callers that clear resources first therefore always hide it.
                        if (resources == null || resources.size() == 0) {
                            listview.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(int errCode, Throwable e) {
                        if (resources == null || resources.size() == 0) {
                            listview.setVisibility(View.GONE);
                        }
                    }

                    private void handleResult(List<ModelResourceBean> data) {
                        // An empty reply shows the retry warning only when no rows are on screen,
                        // so existing rows are kept rather than wiped.
                        if (data == null || data.isEmpty()) {
                            if (resources == null || resources.size() == 0) {
                                listview.setVisibility(View.GONE);
                                dataErrorView.setRetryWarn(1006);
                            }
                            return;
                        }

                        // Only the first bean is used: its data replaces the rows, and a first
                        // bean without data is handled like an empty reply.
                        ModelResourceBean bean = data.get(0);
                        if (bean.isHasData()) {
                            resources.clear();
                            dataErrorView.hide();
                            listview.setVisibility(View.VISIBLE);
                            resources.addAll(bean.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            if (resources == null || resources.size() == 0) {
                                listview.setVisibility(View.GONE);
                                dataErrorView.setRetryWarn(1006);
                            }
                        }
                    }
                }, 2));
    }

    /**
     * Builds one marked day with a scheme colour, a lunar-text label and two schemes, one default
     * and one with its own colour and label.
     */
    private CalendarDate createSchemeDate(int year, int month, int day) {
        CalendarDate date = new CalendarDate();
        date.setYear(year);
        date.setMonth(month);
        date.setDay(day);
        date.setSchemeColor(0xffdf1356);
        date.setLunarText("假");
        date.addScheme(new CalendarDateScheme());
        date.addScheme(0xff008800, "节");
        return date;
    }

    /**
     * Both month buttons expand a collapsed layout before scrolling, so the month change is shown
     * in the expanded view.
     */
    @OnClick({R.id.next_month, R.id.privious_month})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_month:
                if (!expanded) mCalendarLayout.expand();
                mCalendarView.scrollToNextMonth();
                break;

            case R.id.privious_month:
                if (!expanded) mCalendarLayout.expand();
                mCalendarView.scrollToPreviousMonth();
                break;
        }
    }

    /**
     * A null intent is ignored, so the fields keep their old values. The four fields are copied
     * out, so later changes to the intent object do not reach this fragment.
     */
    public void setIntent(MagicResourceIntent resourceIntent){
        if (resourceIntent != null) {
            this.intent = resourceIntent;
            curDate = intent.getCurDate();
            resourceId = intent.getResourceId();
            resourceName = intent.getResourceName();
            resourceType = intent.getResourceType();
        }
    }

    /**
     * Writes the current date and resource fields back into the same intent object, so changes
     * made by day selection or the resource lookup reach the caller; returns null if no intent was
     * ever set.
     */
    public MagicResourceIntent getIntent(){
        if (intent != null){
            intent.setCurDate(curDate);
            intent.setResourceId(resourceId);
            intent.setResourceName(resourceName);
            intent.setResourceType(resourceType);
        }
        return intent;
    }

    /**
     * With a null intent setIntent keeps the old fields, so this reloads with the previous values.
     */
    public void reloadWithIntent(MagicResourceIntent intent){
        setIntent(intent);
        reload();
    }

    public void reload(){
        // Needs initView to have run, because resources is created there.
        resources.clear();
        initData();
    }

    @Override
    public void onYearChanged(int mCurrentDate) {

    }


    @Override
    public void onDateSelected(CalendarDate calendar, boolean isClick) {
        // Zero-pads month and day, so month 3 and day 7 give "03" and "07" and curDate becomes the
        // year followed by "-03-07"; only the day list is reloaded, not the month marks.
        UserSession.setCalendarListener(calendar);
        selectedDate = calendar;
        selectedCalendar = calendar;

        String month = selectedCalendar.getMonth() < 10 ? "0" + selectedCalendar.getMonth() : selectedCalendar.getMonth() + "";
        String day = selectedCalendar.getDay() < 10 ? "0" + selectedCalendar.getDay() : selectedCalendar.getDay() + "";
        curDate = calendar.getYear() + "-" + month + "-" + day;
        resources.clear();
        loadResources();
    }

    @Override
    public void onMonthChange(String year, String month) {
        // Only updates the header labels; curDate and the marks stay as they were until a day is
        // selected.
        yearTv.setText(year + "年");
        monthTv.setText(month + "");
    }

    public ModelResourceService getResourceService(){
        // Built once and then reused; it reads this.intent's template id, so setIntent must first
        // have supplied a non-null intent.
        if(resourceService == null){
            ModelIntent intent = new ModelIntent();
            intent.setFieldName("资源");
            intent.putItemMap("templateId", this.intent.getTemplateId());
            resourceService = new ModelResourceService((BaseActivity) activity);
            resourceService.setIntent(intent);
            resourceService.setDelegate(new DataCallback<List<ModelDsBean>>() {

                @Override
                public void onResult(List<ModelDsBean> data) {
                    // Adopts the first result's id, name and type, but loads in every case, with
                    // the previous resource id if nothing came back.
                    if (data != null && data.size() > 0 && data.get(0) != null) {
                        ModelDsBean bean = data.get(0);
                        resourceId = bean.getId();
                        resourceName = bean.getName();
                        resourceType = bean.getResourceType();
                        if (nameListener != null){
                            nameListener.onResourceNameChanged(resourceName);
                        }
                    }
                    loadSchemeDates();
                    loadResources();

                }
            });
        }
        return resourceService;
    }

    /**
     * Implemented by a holder of this fragment to learn which resource name the lookup chose.
     */
    public interface ResourceNameListener {

        void onResourceNameChanged(String resourceName);
    }

    public void setNameListener(ResourceNameListener nameListener) {
        this.nameListener = nameListener;
    }
}
