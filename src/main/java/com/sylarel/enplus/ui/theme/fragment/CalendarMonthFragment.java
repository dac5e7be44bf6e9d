/*
 * Shows a calendar above a pull-to-refresh list of one template's records and reloads the list as
 * the user pages months or taps a day. initData sets the range to the current month and calls
 * loadHeader, which fetches the header, builds the operation buttons and filter fields, then calls
 * loadRecords. Month changes, day taps and successful row actions clear the list, reset pageIndex
 * to 1 and rerun loadHeader; pull-to-refresh and load-more call loadRecords directly. currentMonth
 * and queryMonth hold the range: unequal means a month, equal means one tapped day. dataList is
 * shared with the adapter, and the host activity must implement ThemeFieldListener.
 */
package com.sylarel.enplus.ui.theme.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.LoadDialog;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshFoot;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshHeader;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.bean.ObjectHeaderBean;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.theme.activity.SelectPersonActivity;
import com.sylarel.enplus.ui.theme.adapter.ThemeCommonAdapter;
import com.sylarel.enplus.ui.theme.bean.AddOperaBtn;
import com.sylarel.enplus.ui.theme.bean.ThemeSwitchData;
import com.sylarel.enplus.ui.theme.callback.ThemeFieldListener;
import com.sylarel.enplus.ui.theme.dialog.ThemeSwitchView;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/************************************
 * 日历（月视图）
 *************************************/
public class CalendarMonthFragment extends FilterFragment implements CalendarView.OnDateSelectedListener,
        CalendarView.OnMonthChangeListener,OnOperaBtnSelectDelegate,ThemeSwitchView.OnSwitchListener{

    /**
     * Load-more starts off; loadRecords turns it on or off after each page, and a pull-to-refresh
     * turns it on again before reloading.
     */
    @BindView(R.id.list_refresh)
    protected PullToRefreshLayout refreshLayout;
    @BindView(R.id.theme_list_lv)
    ListView listView;
    @BindView(R.id.data_error_layout)
    DataErrorView dataErrorView;
    @BindView(R.id.operation_view)
    OperaBtnView operationView;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.show_year_view)
    TextView yearTv;
    @BindView(R.id.show_month_view)
    TextView monthTv;
    @BindView(R.id.im_arrow)
    ImageView ivArrow;

    /**
     * Set in onAttach and cleared in onDetach, so every use checks it for null.
     */
    private ThemeFieldListener interactionListener;     // 主题中的OnFragmentInteractionListener接口

    private boolean loadingMore;

    private String templateId ;
    /**
     * Kept only when the fetched header has at least one batch button.
     */
    private ObjectHeaderBean headerBean;
    /**
     * The header's fields left by buildSearchJson; every reload passes them to loadRecords, which
     * hands them to the adapter with the rows.
     */
    private List<ObjectFieldBean> titleFields;
    private View rootView;
    private Calendar calendar;
    private CalendarInfo monthHelper;
    private String todayDate; //今天的日期
    /**
     * When it equals queryMonth the range is one tapped day, and loadRecords takes its day branch.
     */
    private String currentMonth; //查询开始日期
    private String queryMonth;   //查询结束日期
    private String selectedDate;
    /**
     * Mirrors the calendar layout through the expand listener; starts false to match the shrink()
     * call in initView.
     */
    private boolean expanded = false;
    private LoadDialog progressDialog;
    private ThemeCommonAdapter adapter;//适配器
    private List<ObjectFieldBean> fieldList2 = new ArrayList<>();
    /**
     * Passed to the adapter in initView and again through setData after each load; row callbacks
     * index this list by adapter position, so it must stay in step with what the list shows.
     */
    private List<Map<String,Object>> dataList = new ArrayList<>();
    /**
     * Templates offered by the 新增 chooser, refilled in loadHeader from the add button's template
     * list.
     */
    private List<ThemeSwitchData> switchDataList = new ArrayList<>();
    private String viewId;

    /**
     * 清空日历中选中的日期
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Clears the date kept in the session on every visibility change, shown or hidden. Super
        // is called first.
        super.setUserVisibleHint(isVisibleToUser);
        UserSession.setCalendarListener(null);
    }

    /**
     * Page number for loadRecords, which asks for 10 rows a page; reset to 1 whenever dataList is
     * cleared and raised by one on load-more.
     */
    private int pageIndex = 1;


    /**
     * Stores both ids under the keys initView reads back from the arguments.
     */
    public static CalendarMonthFragment newInstance( String viewId,String templateId ) {
        CalendarMonthFragment fragment = new CalendarMonthFragment();
        Bundle bundle = new Bundle();
        bundle.putString("templateId", templateId);
        bundle.putString("viewId", viewId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public CalendarMonthFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_calendar_month, container, false);
        // The annotated view fields stay null until this bind runs.
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void initView() {
        // Arguments are optional; without them both ids stay null and are sent as null in the
        // requests.
        Bundle bundle = getArguments();
        if( bundle != null ){
            templateId = bundle.getString("templateId");
            viewId = bundle.getString("viewId");
        }
        // This fragment handles both day taps and month paging from the calendar.
        mCalendarView.setOnDateSelectedListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarLayout.setExpandStatusListener(new CalendarLayout.OnExpandStatusListener() {
            @Override
            public void onExpandStatusChanged(boolean expand) {
                expanded = expand;
                ivArrow.setBackgroundResource(expand ? R.mipmap.a13_fp_xl1 : R.mipmap.a13_fp_xl);
                // Flipping stacking to true and back ends at top stacking, and each change
                // requests a layout, so the list is laid out again after the calendar unfolds.
                if (expand){
                    if (!listView.isStackFromBottom()){
                        listView.setStackFromBottom(true);
                    }
                    listView.setStackFromBottom(false);
                }
            }
        });
        mCalendarLayout.shrink();   // starts folded to the week, as expanded (false) and the month buttons expect
        progressDialog = new LoadDialog(getActivity());
        operationView.setVisibility( View.VISIBLE );
        // The adapter gets the same list objects this fragment clears and fills.
        adapter = new ThemeCommonAdapter(getActivity(), fieldList2, dataList);
        listView.setAdapter(adapter);
        // Row actions map to two endpoints with an operation code: onFinish and onCancelFinish
        // send 1 and 2 to approveRecord, onSecret and onCancelSecret send 1 and 2 to rejectRecord.
        adapter.setOperationListener(new ThemeCommonAdapter.OperationListener() {
            @Override
            public void onFinish(int position) {
                approveRecord(dataList.get(position), "1");
            }

            @Override
            public void onCancelFinish(int position) {
                approveRecord(dataList.get(position), "2");
            }

            @Override
            public void onSecret(int position) {
                rejectRecord(dataList.get(position), "1");
            }

            @Override
            public void onCancelSecret(int position) {
                rejectRecord(dataList.get(position), "2");
            }

            @Override
            public void onDelete(int position) {
                deleteRecord(dataList.get(position));
            }

            @Override
            public void onItemClick(int position) {
                // Opens the detail page with the row's own templateId and businessKey, not this
                // fragment's templateId.
                Map<String,Object> data = dataList.get(position);
                ModelActIntent intent = new ModelActIntent.Builder()
                        .setTemplateId(StrUtils.getString(data.get("templateId")))
                        .setDataId(StrUtils.getString(data.get("businessKey")))
                        .setModelType(ModelType.DETAIL)
                        .build();
                BusinessModelActivity.start(getBaseActivity(), intent);
            }
        });
        // Load-more stays off until loadRecords has seen a page.
        refreshLayout.setCanLoadMore( false );
        // 下拉刷新头部
        refreshLayout.setHeaderView(new PullRefreshHeader(getBaseActivity()));
        // 上拉加载底部
        refreshLayout.setFooterView(new PullRefreshFoot(getBaseActivity()));
        refreshLayout.setRefreshListener(new RefreshHandler());
    }

    @Override
    public void initData() {
        // With today in yyyy-MM-dd, the first query runs from the first to the last day of the
        // current month, so currentMonth and queryMonth differ and loadRecords takes its month
        // branch.
        calendar = Calendar.getInstance();
        todayDate = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
        currentMonth = DateUtils.formatFirstDayOfMonth(calendar);
        queryMonth = DateUtils.getLastDayOfMonth( todayDate,"yyyy-MM-dd");
        monthHelper = new CalendarInfo();
        yearTv.setText(monthHelper.getYear() + "年");
        monthTv.setText(monthHelper.getMonth() + "");
        // The first record load is triggered from inside loadHeader's success callback.
        loadHeader();
    }

    /**
     * Returns the inherited fieldList itself, the same list loadHeader passes to onFieldsChanged.
     */
    public List<ObjectFieldBean> buildSelectedJson() {
        return fieldList;
    }

    /**
     * 加载操作按钮
     */
    private void showOperaButtons( List<OperaBtnBean> btnBeanList ){
        operationView.loadView( btnBeanList,this );
    }

    /**
     * Either arrow first unfolds the calendar when it is folded; expanded is updated by the expand
     * listener, not here.
     */
    @OnClick(value = {R.id.privious_month, R.id.next_month})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.privious_month://上一月
                if (!expanded) {
                    mCalendarLayout.toggleExpand();
                }
                mCalendarView.previousMonth();
                break;
            case R.id.next_month://下一月
                if (!expanded) {
                    mCalendarLayout.toggleExpand();
                }
                mCalendarView.nextMonth();
                break;
        }
    }

    /**
     * 加载顶部数据
     */
    private void loadHeader( ){
        // This callback dismisses the dialog only on failure or a null header; otherwise the
        // record load dismisses it.
        progressDialog.show();
        ApiManager.getWidgetService().getThemeHeader( templateId )
                .compose( new BaseDataTransformer<ObjectHeaderBean>())
                .subscribe( getSubscriber( new ApiCallback<ObjectHeaderBean>() {
                    @Override
                    public void onSuccess(ObjectHeaderBean result) {
                        if (result != null ){
                            // A header with no batch buttons leaves the shown buttons and
                            // headerBean as they were; getBatchBtnList must not return null.
                            if (result.getBatchBtnList().size() > 0){
                                headerBean = result;
                                List<OperaBtnBean> newList = new ArrayList<>();
                                // export is dropped entirely; share adds no button but calls
                                // applySelection; every other key becomes a copied button, and add
                                // also refills switchDataList.
                                for (OperaBtnBean bean : result.getBatchBtnList()) {
                                    if ("export".equals(bean.getBtnKey())){
                                        continue;
                                    }
                                    if ("share".equals(bean.getBtnKey())){
                                        applySelection();
                                    }else {
                                        OperaBtnBean newBtn = new OperaBtnBean();
                                        newBtn.setBtnKey(bean.getBtnKey());
                                        newBtn.setBtnName(bean.getBtnName());
                                        newBtn.setIcon(bean.getIcon());
                                        newBtn.setDataRange(bean.getDataRange());
                                        newList.add(newBtn);
                                    }
                                    if ( "add".equals(bean.getBtnKey()) ){
                                        // Cleared first so reloading the header does not duplicate
                                        // the templates.
                                        switchDataList.clear();
                                        for (AddOperaBtn btn : bean.getMdTemplateList()) {
                                            switchDataList.add(new ThemeSwitchData(btn.getName(),btn.getId(),btn.getType()));
                                        }
                                    }
                                }
                                //翻转集合
                                Collections.reverse(newList);
                                // Shown in reverse order: keys add then compare are shown as
                                // compare then add.
                                showOperaButtons( newList );
                            }
                            // buildSearchJson never returns null, so an empty result only skips
                            // building fields.
                            titleFields = buildSearchJson(result.getTitleFields());
                            if (titleFields != null && titleFields.size() > 0) {
                                // Fields are built and the host told only when some remain;
                                // records load either way.
                                buildSearchFields( titleFields ,result.getConditions());
                                if (interactionListener != null) {
                                    interactionListener.onFieldsChanged(fieldList);
                                }
                            }
                            loadRecords(titleFields);
                        }else {
                            // A null header loads no records.
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        progressDialog.dismiss();
                        // The list is hidden but the error view is left as it was.
                        listView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int code, Throwable error) {
                        progressDialog.dismiss();
                        listView.setVisibility(View.GONE);
                    }
                }, 2 ) );
    }

    /**
     * Keeps only fields whose getAppIsShow and getIsShow are both "0", in input order; null or
     * empty input gives an empty list, never null.
     */
    public List<ObjectFieldBean> buildSearchJson( List<ObjectFieldBean> list ){
        List<ObjectFieldBean> li = new ArrayList<>();
        if ( list != null && list.size() > 0){
            for ( ObjectFieldBean fieldBean : list){
                if("0".equals(fieldBean.getAppIsShow()) && "0".equals(fieldBean.getIsShow())) {
                    li.add(fieldBean);
                }
            }
        }
        return li;
    }

    /**
     * 加载数据
     */
    private void loadRecords(final List<ObjectFieldBean> fields) {
        loadDialog.show();
        // Asks for rows from currentMonth to queryMonth with the inherited searchJson, page
        // pageIndex, 10 rows per page; the result maps a date key to that date's rows.
        ApiManager.getWidgetService().getCalendarRecords(templateId,currentMonth,queryMonth,searchJson,String.valueOf(pageIndex),String.valueOf(10))
                .compose(new BaseDataTransformer<Map<String, List<Map<String,Object>>>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, List<Map<String,Object>>>>() {
                    @Override
                    public void onSuccess(Map<String, List<Map<String,Object>>> result) {
                        // Both spinners stop on every success, whichever gesture started the load.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // An empty result shows the no-data view only when nothing is listed yet,
                        // so an empty later page keeps the rows; load-more turns off either way.
                        if (result == null || result.isEmpty()) {
                            if (dataList == null || dataList.isEmpty()) {
                                listView.setVisibility(View.GONE);
                                dataErrorView.setNodata();
                            }
                            refreshLayout.setCanLoadMore(false);
                        }else{
                            dataErrorView.hide();
                            // Day mode: after a day tap both ends are that day, and it is also the
                            // key its rows come under.
                            if (currentMonth.equals(queryMonth) ) {
                                List<Map<String,Object>> list = result.get(currentMonth);
                                if(list != null && list.size() > 0){
                                    dataList.addAll(list);
                                }
                                adapter.setData(dataList, fields);
                                listView.setVisibility(View.VISIBLE);
                                Map<String,Object> first = null;
                                if(result.get(currentMonth) == null || result.get(currentMonth).isEmpty()) {
                                    first = null;
                                }else {
                                    first = result.get(currentMonth).get(0);
                                }
                                // Load-more stops when the first row's first value is an ArrayList
                                // with fewer than 10 items, taken as the last page: with 4 items
                                // the method dismisses the dialog and returns before enabling
                                // load-more.
                                if( first != null && !first.isEmpty() ){
                                    Object obj = firstValue(first);
                                    if(obj != null && (obj instanceof ArrayList) ){
                                        List<Object> fristV = ( List<Object> )obj;
                                        if(fristV != null && fristV.size() < 10){
                                            refreshLayout.setCanLoadMore( false );
                                            progressDialog.dismiss();
                                            return;
                                        }
                                    }
                                }
                            }
                            // Reached in month mode, and in day mode when the check above does not
                            // return early.
                            refreshLayout.setCanLoadMore( true );
                            if( !currentMonth.equals(queryMonth) ){
                                // Month mode adds only the rows keyed by today's date, formatted
                                // here again in yyyy-MM-dd, so a month without today adds no rows,
                                // while every key in the result still marks a day.
                                List<Map<String,Object>> list = result.get(DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd"));
                                if(list != null && list.size() > 0){
                                    dataList.addAll(list);
                                }
                                adapter.setData(dataList, fields);
                                listView.setVisibility(View.VISIBLE);
                                markSchemeDates( result );
                            }

                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        progressDialog.dismiss();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Failures keep any rows already shown and show the retry warning only
                        // when the list is empty.
                        if ( dataList == null || dataList.isEmpty()){
                            listView.setVisibility(View.GONE);
                            dataErrorView.setRetryWarn(code);
                        }
                    }

                    @Override
                    public void onError(int code, Throwable error) {
                        progressDialog.dismiss();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if ( dataList == null || dataList.isEmpty()){
                            listView.setVisibility(View.GONE);
                            dataErrorView.setRetryWarn(code);
                        }
                    }
                }, 2 ));
    }
    /**
     * 取出map中第一个value
     * @return
     */
    private Object firstValue( Map<String,Object> map ){
        // Returns the value of the first entry in the map's iteration order, or null for an empty
        // map; which entry comes first depends on the map type the response produced.
        for ( Map.Entry<String,Object> map1 : map.entrySet() ){
            return map1.getValue();
        }
        return null;
    }

    private void markSchemeDates(Map<String, List<Map<String,Object>>> result) {
        if (result!=null && result.size()>0){
            // Every key in the result becomes a mark with scheme "1", whether or not its list has
            // rows, and the list given to setSchemeDate holds this call's keys only.
            List<CalendarDate> dateList = new ArrayList<>();
            Iterator<Map.Entry<String, List<Map<String,Object>>>> iterator = result.entrySet().iterator();
            while (iterator.hasNext()){

                Map.Entry<String, List<Map<String,Object>>> entry = iterator.next();
                int[] ymdArray = parseDate( entry.getKey());
                if (ymdArray != null && ymdArray.length > 2) {
                    dateList.add( createScheme( ymdArray[0],ymdArray[1],ymdArray[2],"1" ));
                }
            }
            mCalendarView.setSchemeDate( dateList );

        }
    }

    /**
     * Splits a date key on "-" into year, month and day, each read by NumberUtils.parseInt; an
     * empty key or one without a dash gives {0, 0, 0}, and a key with a dash must have at least
     * three parts.
     */
    private  int[] parseDate(String date) {
        int[] ymdArray = new int[3];
        if (TextUtils.isEmpty(date) || !date.contains( "-" )) {
            return ymdArray;
        }
        String[] split = date.split("-");

        ymdArray[0] = NumberUtils.parseInt(split[0]);
        ymdArray[1] = NumberUtils.parseInt(split[1]);
        ymdArray[2] = NumberUtils.parseInt(split[2]);
        return ymdArray;
    }

    /**
     * Builds the mark for one day; markSchemeDates always passes scheme "1".
     */
    private CalendarDate createScheme( int year,int month,int day,String scheme ){
        CalendarDate cld = new CalendarDate();
        cld.setYear( year);
        cld.setMonth( month);
        cld.setDay( day);
        cld.setScheme( scheme );
        return cld;
    }

    /**
     * 翻页变动时回调
     * @param year
     * @param month
     */
    @Override
    public void onMonthChange(String year, String month) {
        yearTv.setText(year + "年");
        monthTv.setText(month + "");
        String date = "";
        // A one-character month gets a leading zero: month 5 of year Y becomes Y-05, the yyyy-MM
        // form the first and last days are derived from.
        if (!TextUtils.isEmpty(month) && month.length() == 1){
            date = year + "-0" + month;
        }else {
            date = year + "-" + month;
        }
        // Different first and last days put loadRecords in month mode.
        currentMonth = DateUtils.getFirstDayOfMonth( date, "yyyy-MM" );
        queryMonth = DateUtils.getLastDayOfMonth( date,"yyyy-MM" );
        // A month change reloads the header, and the records with it, for the new range, into a
        // cleared list from page 1.
        pageIndex = 1;
        dataList.clear();
        loadHeader();
    }

    /**
     * 日期选择时回调
     * @param calendar
     * @param isClick
     */
    @Override
    public void onDateSelected(CalendarDate calendar, boolean isClick) {
        // Calls with isClick false change nothing.
        if (isClick){
            if (dataList != null && !dataList.isEmpty()){
                dataList.clear();
            }
            pageIndex = 1;
            // Stores the tapped date in the session; setUserVisibleHint clears it again.
            UserSession.setCalendarListener(calendar);
            StringBuilder date = new StringBuilder();
            date.append(calendar.getYear());
            date.append("-");

            // Pads to yyyy-MM-dd: month 3, day 7 give Y-03-07, the form loadRecords looks up as
            // its result key.
            if (calendar.getMonth() < 10) {
                date.append("0");
            }

            date.append(calendar.getMonth());
            date.append("-");
            if (calendar.getDay() < 10) {
                date.append("0");
            }
            date.append(calendar.getDay());
            // loadRecords reads the range only inside the header's success callback, so it uses
            // the day range set just after this call if that callback runs later.
            loadHeader();
            currentMonth = queryMonth = date.toString();
        }

    }

    /**
     * 操作按钮点击
     * @param bean
     */
    @Override
    public void onSelectOpera(OperaBtnBean bean){
        // Only add and compare act; any other button key does nothing.
        if( "add".equals(bean.getBtnKey()) ){
            if ( switchDataList == null || switchDataList.isEmpty() ){
                getBaseActivity().getPromptDialog().fail("模板数据为空");
            }else {
                // The chooser reports the picked template to onSwitch.
                ThemeSwitchView.showSwitchWithData(getActivity(),"新增",switchDataList,this);
            }
        }else if ("compare".equals(bean.getBtnKey())){
            Intent intent = new Intent();
            intent.putExtra("templateId",templateId);
            intent.putExtra("dataRange",bean.getDataRange());
            intent.putExtra("viewId",viewId);
            // Starts the person picker with request code 2004, passing the button's dataRange and
            // both ids.
            goActivityForResult(SelectPersonActivity.class,intent,2004);
        }
    }

    /**
     * 提交记录操作，operation 为 1 或 2
     * @param operation
     */
    private void approveRecord(Map<String,Object> map, final String operation){
        // Sends the row's businessKey and refType with the operation code; onError stays silent
        // while onFailed shows the server message.
        ApiManager.getWidgetService().approveRecord(templateId,StrUtils.getString(map.get("businessKey")),StrUtils.getString(map.get("refType")),operation)
                .compose( new BaseDataTransformer<BaseData>() )
                .subscribe( getSubscriber(new ApiCallback<BaseData>() {
                    @Override
                    public void onSuccess(BaseData result) {
                        handleResult( result );
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onError(int code, Throwable error) {

                    }

                    // A success reloads everything from page 1 through loadHeader, so buttons and
                    // fields are rebuilt along with the rows.
                    public void handleResult(BaseData result){
                        pageIndex = 1;
                        if ( dataList != null && !dataList.isEmpty() ){
                            dataList.clear();
                        }
                        loadHeader();
                        showToast("处理成功");
                    }
                } ));
    }

    /**
     * 提交记录操作，operation 为 1 或 2
     * @param operation
     */
    private void rejectRecord(Map<String,Object> map, String operation){
        // Same request shape and reload as approveRecord, on the reject endpoint.
        ApiManager.getWidgetService().rejectRecord(templateId,StrUtils.getString(map.get("businessKey")),StrUtils.getString(map.get("refType")),operation)
                .compose( new BaseDataTransformer<BaseData>())
                .subscribe(getSubscriber(new ApiCallback<BaseData>() {
                    @Override
                    public void onSuccess(BaseData result) {
                        handleResult( result );
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onError(int code, Throwable error) {

                    }

                    public void handleResult(BaseData result){
                        pageIndex = 1;
                        if ( dataList != null && !dataList.isEmpty() ){
                            dataList.clear();
                        }
                        loadHeader();
                        showToast("处理成功");
                    }
                }));
    }

    /**
     * 删除
     */
    private void deleteRecord(Map<String,Object> map){
        // Sends only businessKey and templateId, without refType; a success reloads as the other
        // row actions do.
        ApiManager.getWidgetService().deleteRecord(StrUtils.getString(map.get("businessKey")),templateId)
                .compose(new BaseDataTransformer<BaseData>())
                .subscribe(getSubscriber(new ApiCallback<BaseData>() {
                    @Override
                    public void onSuccess(BaseData result) {
                        handleResult( result );
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onError(int code, Throwable error) {

                    }

                    public void handleResult( BaseData result){
                        pageIndex = 1;
                        if ( dataList != null && !dataList.isEmpty() ){
                            dataList.clear();
                        }
                        loadHeader();
                        showToast("处理成功");
                    }
                }));
    }

    @Override
    public void onSwitch(int pos, String templateId, String type) {
        // The "新增" chooser's pick: a new record of the chosen template.
        ModelActIntent intent = new ModelActIntent.Builder()
                .setTemplateId(templateId)
                .setModelType(ModelType.NEW)
                .build();
        BusinessModelActivity.start(getBaseActivity(), intent);
    }

    /**
     * Called from loadHeader when the header has a share button; tells the host through
     * onShowChanged(true).
     */
    public void applySelection() {
        if (interactionListener != null) {
            interactionListener.onShowChanged(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2006 reloads, keeping the current range and fields rather than
        // fetching the header again.
        if (requestCode == 2006){
            pageIndex = 1;
            if ( dataList != null ){
                dataList.clear();
            }
            loadRecords(titleFields);
        }

    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any context that does not implement ThemeFieldListener makes attaching throw.
        if (context instanceof ThemeFieldListener) {
            interactionListener = (ThemeFieldListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so callbacks that arrive after detach skip the host.
        interactionListener = null;
    }

    /**
     * Drives the pull layout's gestures into loadRecords without the header, keeping the current
     * range and fields.
     */
    class RefreshHandler implements BaseRefreshListener {
        @Override
        public void refresh() {
            // Load-more is turned on before the reload; loadRecords turns it off again if the
            // result is empty or short.
            refreshLayout.setCanLoadMore( true );
            pageIndex = 1;
            if ( dataList != null && !dataList.isEmpty() ){
                dataList.clear();
            }
            loadRecords(titleFields);
        }

        @Override
        public void loadMore() {
            loadingMore = true;
            // Appends the next page to dataList without clearing it, so rows add up across pages
            // until the next reset.
            pageIndex ++ ;
            loadRecords(titleFields);
        }
    }
}
