/*
 * A paged table of grouped summary values for one report level, with a header that switches the
 * summary field shown and a scroll view that fetches the next page at the bottom. Only the
 * three-argument constructor inflates views; setQueryParams, setDataErrorView,
 * setmCurrentGroupBean and setFilterLists must come before loadWithParams starts the first
 * request. Each page is appended to records, a fresh GroupTableBuilder is built over all of them,
 * the first summary field is chosen again and refreshTable rebuilds the adapter. Tapping a cell
 * opens the record list or a deeper summary report.
 */
package com.sylarel.enplus.ui.report_form.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.SmartScrollView;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.report_form.activity.FixChuanTouActivity;
import com.sylarel.enplus.ui.report_form.activity.NewSummaryReportActivity;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;
import com.sylarel.enplus.ui.report_form.been.ReportGroupFieldBean;
import com.sylarel.enplus.ui.report_form.been.ReportQueryRequest;
import com.sylarel.enplus.ui.report_form.been.ReportType;
import com.sylarel.enplus.ui.report_form.been.SummaryIntentBean;
import com.sylarel.enplus.ui.report_form.been.TableBean;
import com.sylarel.enplus.ui.report_form.been.TotalChartInfo;
import com.sylarel.enplus.ui.report_form.been.TotalDetailBean;
import com.sylarel.enplus.ui.report_form.been.TotalSumFieldBean;
import com.sylarel.enplus.ui.report_form.customview.tableview.TableView;
import com.sylarel.enplus.ui.report_form.customview.tableview.adapter.TableCellAdapter;
import com.sylarel.enplus.ui.report_form.customview.tableview.adapter.TableTitleAdapter;
import com.sylarel.enplus.ui.report_form.customview.tableview.header.ColumnTitles;
import com.sylarel.enplus.ui.report_form.fragment.ReportTableFragment;
import com.sylarel.enplus.ui.report_form.total.GroupTableBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

/**
 * 汇总报表的明细表格控件
 */

public class SummaryReportDetailView extends LinearLayout implements View.OnClickListener, SmartScrollView.ISmartScrollChangedListener, TableCellAdapter.OnCellClickListener {

    private TableView tableView;
    private LinearLayout changeLayout;
    private TextView sumFieldTv;
    private SmartScrollView scrollView;
    private DataErrorView dataErrorView;

    private BaseActivity activity;
    private ReportTableFragment fragment;
    private String templateId;
    private String reportCode;
    private String formId;
    private String sortField;
    /**
     * Starts at 1 and is only ever incremented, in onScrolledToBottom before each further request;
     * a later loadWithParams on the same view continues from the current page.
     */
    private int pageIndex = 1;
    private String groupValue;
    private String filterValue;
    private String orderBy;
    private boolean hasNext = false;                //是否还有下一页
    /**
     * Passed to each new TableCellAdapter and not changed anywhere else.
     */
    private int columnCount = 2;                    //TableView的列数
    private int columnWidth;                        //TableView的列宽
    /**
     * Created on the first non-empty page and only appended to afterwards.
     */
    private List<Map<String, Object>> records;      //当前已加载的所有数据
    private TableCellAdapter tableAdapter;
    private GroupTableBuilder dataProcessor;        //数据处理器
    /**
     * Starting true keeps scroll events that arrive before the first response from requesting page
     * 2; onCompleted sets it false.
     */
    private boolean loading = true;                 //列表是否正在加载数据
    private String dataType;
    private String title;
    private TableBean tableBean;
    private List<ReportFilterItemBean> selectedFilterItems;      //已选择的过滤条件集合
    private List<ReportFilterItemBean> filterItems;              //所有过滤条件的集合
    private List<ReportFilterItemBean> selectedGroupItems;       //已选择的分组条件集合
    private List<TotalSumFieldBean> sumFields;                   //报表查询的所有统计字段信息
    private TotalSumFieldBean currentSumField;                   //当前表格正在使用的统计字段信息
    private ReportFilterItemBean currentGroupBean;               //当前表格行的分组JavaBean对象
    /**
     * An empty list means there is no further group level, which makes onCellClick open the record
     * list instead of another summary.
     */
    private List<ReportFilterItemBean> filterItemList;           //分组字段的集合
    private ReportGroupFieldBean groupField;                     //报表查询的分组

    /**
     * Neither this nor the next constructor calls initViews, so the view fields stay null when the
     * view is built from XML attributes.
     */
    public SummaryReportDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ResourceUtils.applyAttributes(this, attrs, 0);
    }

    public SummaryReportDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ResourceUtils.applyAttributes(this, attrs, defStyleAttr);
    }

    public SummaryReportDetailView(Context context, ReportGroupFieldBean groupField,List<ReportFilterItemBean> filterItemList) {
        super(context);
        ResourceUtils.applyAttributes(this, null, 0);
        // Views are inflated before groupField and filterItemList are stored; initViews reads
        // neither.
        initViews(context);
        this.groupField = groupField;
        this.filterItemList = filterItemList;
    }

    private void initViews(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.summary_detail_main_layout,this);
        sumFieldTv = view.findViewById(R.id.summary_report_sum_field_tv);
        changeLayout = view.findViewById(R.id.summary_report_change_layout);
        tableView = view.findViewById(R.id.summary_detail_tableview);
        scrollView = view.findViewById(R.id.custom_scrollview);

        // One third of the screen width plus one pixel; a 1080-pixel screen gives 360 + 1 = 361.
        columnWidth = ScreenUtils.getScreenWidth()/3+1;

        changeLayout.setOnClickListener(this);
        // Scroll callbacks drive paging through onScrolledToBottom.
        scrollView.setScanScrollChangedListener(this);
    }

    public void setmCurrentGroupBean(ReportFilterItemBean currentGroupBean) {
        this.currentGroupBean = currentGroupBean;
    }

    public void setDataErrorView(DataErrorView dataErrorView) {
        this.dataErrorView = dataErrorView;
    }

    public void setQueryParams(BaseActivity activity, String templateId, String reportCode, String formId, String sortField
            , String dataType, String title) {
        this.activity = activity;
        this.templateId = templateId;
        this.reportCode = reportCode;
        this.formId = formId;
        this.sortField = sortField;
        this.dataType = dataType;
        this.title = title;
    }

    public void loadWithParams(String groupValue, String filterValue, String orderBy) {
        this.groupValue = groupValue;
        this.filterValue = filterValue;
        this.orderBy = orderBy;
        getData();
    }

    public void setFilterLists(List<ReportFilterItemBean> selectedFilterItems,List<ReportFilterItemBean> selectedGroupItems, List<ReportFilterItemBean> filterItems) {
        this.selectedFilterItems = selectedFilterItems;
        this.selectedGroupItems = selectedGroupItems;
        this.filterItems = filterItems;
    }


    /**
     * 获取列表数据
     */
    public void getData(){
        // activity must already be set by setQueryParams; the loading dialog is shown only if it
        // exists and is not already visible.
        final Dialog loadDialog = activity.getLoadDialog();
        if(loadDialog != null && !loadDialog.isShowing()){
            loadDialog.show();
        }
        // Requests page pageIndex with a fixed page size of 20, both sent as strings; groupValue,
        // sortField and orderBy come from the earlier setters.
        ApiManager.getCompanyService().queryReportTotalDetail(templateId,reportCode,formId,groupValue,sortField,orderBy,String.valueOf(pageIndex),String.valueOf(20))
                .compose(new BaseDataTransformer<>()).subscribe(new Subscriber<BaseData<TotalDetailBean>>() {
            @Override
            public void onCompleted() {
                // Clearing loading here lets onScrolledToBottom ask for the next page once this
                // one has finished.
                loading = false;
                if (loadDialog != null && loadDialog.isShowing()){
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (loadDialog != null && loadDialog.isShowing()){
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onNext(BaseData<TotalDetailBean> data) {
                handleData(data);
            }

            public void handleData(BaseData<TotalDetailBean> data){
                // A missing response, missing body or empty body shows the no-data state, with the
                // server message when there is one; records and the table keep whatever earlier
                // pages put there.
                if(data == null || data.getRspData() == null || data.getRspData().isEmpty()){
                    String rspMsg = data == null ? null : data.getRspMsg();
                    if(TextUtils.isEmpty(rspMsg)){
                        dataErrorView.setNodata();
                    }else {
                        dataErrorView.setNoData(rspMsg);
                    }
                    return;
                }
                dataErrorView.hide();
                // This page's hasNext decides whether reaching the bottom fetches another one.
                hasNext = data.getRspData().isHasNext();
                if(records == null){
                    records = new ArrayList<>();
                }
                records.addAll(data.getRspData().getRecords());

                // The builder is recreated over every accumulated record, so after page 2 the
                // table covers pages 1 and 2, e.g. 40 records at 20 per page.
                dataProcessor = new GroupTableBuilder(records,groupField);
                dataProcessor.setItemWidth(columnWidth);
                sumFields = dataProcessor.getTotalSumFields();
                if(sumFields == null || sumFields.isEmpty()){
                    return;
                }
                // Every page load resets the summary field to the first one, replacing a choice
                // made earlier through the picker.
                currentSumField = sumFields.get(0);
                sumFieldTv.setText((currentSumField.getAlias()));

                refreshTable();
            }
        });
    }

    /*********************************为TableView设置数据开始****************************************/
    private void refreshTable(){
        tableBean = new TableBean();
        // Order matters: the builder is primed with the group bean and summary field before cells
        // are added, and its table data is read last. addColumnCells takes the summary field name
        // first, while buildGroupCells takes the group name first.
        dataProcessor.initSumFields(currentGroupBean,currentSumField);
        String nameVariable = currentSumField.getNameVariable();
        String nameVariable1 = currentGroupBean.getNameVariable();
        dataProcessor.addColumnCells(nameVariable, nameVariable1);
        String nameVariable2 = currentGroupBean.getNameVariable();
        String nameVariable3 = currentSumField.getNameVariable();
        dataProcessor.buildGroupCells(nameVariable2, nameVariable3);
        List<CustomTableDataValueBean> list = dataProcessor.getTableData();

        // A new adapter over the full list is made on every refresh, so the table is redrawn from
        // scratch after each page or field switch.
        tableAdapter = new TableCellAdapter(activity, list,columnCount,columnWidth);
        tableAdapter.setClickListener(this);
        // The title adapter is given an empty column-title map.
        ColumnTitles ct = new ColumnTitles(new LinkedHashMap<Integer, Pair<String, Integer>>());
        TableTitleAdapter taa1 = new TableTitleAdapter(activity, ct);
        taa1.setTextSize(20);

        tableView.setAdapters(taa1, tableAdapter);
    }


    /*********************************为TableView设置数据结束****************************************/


    /**
     * 替换fragment显示
     * @param activity
     * @param goFragment 替换为此fragment显示
     * @param addBackStack 是否加入返回栈
     */
    protected BaseFragment replaceFragment(BaseActivity activity, BaseFragment goFragment, boolean addBackStack){
        // commitAllowingStateLoss lets the replacement go through even after the activity has
        // saved its state; anything it throws is logged and the fragment is still returned.
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(goFragment.getContainerId(),goFragment);
        if(addBackStack){
            transaction.addToBackStack(null);
        }
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            LogUtils.log(e.toString() + e.getMessage());
        }
        return goFragment;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // The click goes through SingleClickAspect's around advice: a join point is built from the
        // static part made in the static block, and the closure holding this view, v and that join
        // point lets the advice proceed to clickAroundBody.
        JoinPoint joinPoint = Factory.makeJP(clickAroundBody_joinPoint, this, this, v);
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new SummaryReportDetailClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice is rethrown unchanged through the unchecked generic
            // cast below, so checked exceptions escape without being wrapped.
            throw clickAroundBody_sneakyThrow(throwable);
        }
    }

    /**
     * Static bridge from the closure to the instance clickAroundBody.
     */
    static final void clickAroundBody(SummaryReportDetailView thiz, View v, JoinPoint joinPoint) {
        thiz.clickAroundBody(v);
    }

    private static JoinPoint.StaticPart clickAroundBody_joinPoint;

    static {
        Factory factory = new Factory("SummaryReportDetailView.java", SummaryReportDetailView.class);
        // Describes onClick(View) of this class as a method-execution join point, built once when
        // the class loads.
        clickAroundBody_joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.report_form.customview.SummaryReportDetailView", "android.view.View", "v", "", "void"), 1);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException clickAroundBody_sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void clickAroundBody(View v) {
        // Only the header that switches summary fields is handled; clicks from other ids do
        // nothing.
        if(v.getId() == R.id.summary_report_change_layout){
            showSumFieldPicker();
        }
    }

    /**
     * 切换统计字段
     */
    private void showSumFieldPicker(){
        // With fewer than two fields there is nothing to switch to, so no dialog opens; this also
        // covers the state before any data arrives.
        if(sumFields == null || sumFields.size() < 2){
            return;
        }
        String[] temp = new String[sumFields.size()];
        for(int i = 0 ; i < sumFields.size() ; i++){
            temp[i] = sumFields.get(i).getAlias();
        }
        SingleSelectDialog dialog = new SingleSelectDialog(activity, temp);
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int pos, String title) {
                // The chosen position indexes sumFields directly, because the alias array was
                // filled in the same order.
                switchSumField(sumFields.get(pos));
            }
        });
        dialog.show();
    }

    private void switchSumField(TotalSumFieldBean bean){
        // Reference comparison: picking the field already shown skips the redraw.
        if(bean == currentSumField){
            return;
        }
        currentSumField = bean;
        sumFieldTv.setText(currentSumField.getAlias());
        refreshTable();
    }

    @Override
    public void onScrolledToTop() {

    }

    @Override
    public void onScrolledToBottom() {
        // loading is set before the request, so repeated bottom events while it runs do not fetch
        // the same page twice.
        if(! loading && hasNext){
            loading = true;
            pageIndex ++;
            getData();
        }
    }

    @Override
    public void onCellClick(CustomTableDataValueBean data) {
        /**
         *  没有分组字段时打开明细列表，否则打开下一级汇总报表
         */
        String title= data.getNameVariable();
        List<Map<String, Object>> refTemplate = groupField.getRefTemplate();
        if(refTemplate != null){
            refTemplate.isEmpty();
        }

        // title is the cell's name variable and value its value as a string; with no further group
        // fields they filter a record list, otherwise they become the id and value of the chart
        // info that opens the next summary level.
        if(filterItemList.isEmpty()){
            String value = StrUtils.toStr(data.getValue());
            openReportDetail(title,value);
        }else {
            TotalChartInfo info = new TotalChartInfo();
            info.setId(title);
            info.setValue(StrUtils.toStr(data.getValue()));
            openSummaryActivity(info);
        }
    }

    @Override
    public void onCellDoubleClick(CustomTableDataValueBean data) {

    }

    /**
     * 打开列表界面
     *
     * @param value
     */
    private void openReportDetail(String title,String value) {
        // The request's filter list is the selected filters, then all selected groups, then the
        // current group bean carrying the tapped cell's name and value.
        List<ReportFilterItemBean> list = new LinkedList<>();
        list.addAll(selectedFilterItems);   //传递过滤条件
        list.addAll(selectedGroupItems);    //传递所有分组
        if(currentGroupBean!=null) {
            // This modifies the shared currentGroupBean itself, so the same object later passed to
            // openSummaryActivity still carries this name and value.
            currentGroupBean.setName(title);
            currentGroupBean.setValue(value);
            currentGroupBean.setNotNull(null);    //传递分组
            list.add(currentGroupBean);
        }

        ReportQueryRequest request = new ReportQueryRequest();
        request.setDataType(dataType);
        request.setTemplateId(templateId);
        // this.title is the report title from setQueryParams; the parameter of the same name is
        // the cell's name and goes only into the group bean.
        request.setTitle(this.title);
        request.setReportType(ReportType.CUSTOM_TOTAL);
        request.setFilterFields(list);

        Intent intent = new Intent(activity, FixChuanTouActivity.class);
        intent.putExtra("request", request);
        intent.putExtra("type", ReportType.CUSTOM_TOTAL);
        intent.putExtra("title", this.title);

        activity.startActivity(intent);
    }

    /**
     * 打开一个新的报表页面
     * @param bean
     */
    private void openSummaryActivity(TotalChartInfo bean) {
        // All filter and group state of this level travels to the next one, with bean identifying
        // the tapped cell.
        SummaryIntentBean intentBean = new SummaryIntentBean();
        intentBean.setFilterItemList(filterItems);
        intentBean.setSelectedFilterItemList(selectedFilterItems);
        intentBean.setCurrentGroupItemBean(currentGroupBean);
        intentBean.setGroupItemList(filterItemList);
        intentBean.setSelectedGroupItemList(selectedGroupItems);
        intentBean.setTotalChartInfo(bean);
        intentBean.setReportGroupFieldBean(groupField);

        // title here is the field set by setQueryParams.
        NewSummaryReportActivity.startWithSummary(activity,templateId,dataType,title,intentBean);
    }
}
