/*
 * Shows the punch-record detail for one attendance sign entry as a scrollable table. The
 * SignDetailBean passed through start() is read in initView, and its id becomes a one-item JSON
 * filter. loadRecords then requests a single page of records with that filter. A non-empty result
 * becomes one flat list of cells: a header row from buildHeaderColumns, then one row per record.
 * That list feeds a TableView added to tableLayout; cell taps open attachment screens, double taps
 * show the full cell text through messageHandler, and the back icon finishes the screen via the
 * SingleClickAspect wrapper.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.attendance.bean.SignDetailBean;
import com.sylarel.enplus.ui.common.activity.AttachmentShowActivity;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.SmartScrollView;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;
import com.sylarel.enplus.ui.report_form.been.DetailReportBean;
import com.sylarel.enplus.ui.report_form.customview.FullFieldDialog;
import com.sylarel.enplus.ui.report_form.customview.tableview.TableView;
import com.sylarel.enplus.ui.report_form.customview.tableview.adapter.TableCellAdapter;
import com.sylarel.enplus.ui.report_form.customview.tableview.adapter.TableTitleAdapter;
import com.sylarel.enplus.ui.report_form.customview.tableview.header.ColumnTitles;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

/****
 *  考勤-打卡记录-明细详情页面
 *
 *
 */
public class AttendanceRecordActivity extends BaseActivity implements TableCellAdapter.OnCellClickListener{


    @BindView(R.id.title_name_tv)
    TextView title;
    /**
     * Container that receives the TableView; it is hidden when the query returns no records and
     * shown after showTable succeeds.
     */
    @BindView(R.id.attendvance_detail_report_contant)
    LinearLayout tableLayout;
    @BindView(R.id.report_main_scroll)
    SmartScrollView scrollView;
    /**
     * This screen has no filtering, so initView hides this title-bar button.
     */
    @BindView(R.id.title_filter_iv)
    TextView filterIV;
    @BindView(R.id.table_nodata_layout)
    LinearLayout tableNoDataLayout;

    /**
     * Set once in initView from the intent extra; when it stays null, buildFilterParams returns an
     * empty string and no filter is sent.
     */
    private SignDetailBean signDetailBean;

    //页码和每页的数量
    private int pageIndex = 1;
    /**
     * Both values are sent as strings, so the query asks for page 1 with up to 10 rows; no code in
     * this class changes either value.
     */
    private int pageSize = 10;

    /**
     * The extra key must match the key initView reads with getSerializableExtra, so the bean
     * travels as a Serializable extra.
     */
    public static void start(Context context, SignDetailBean signDetailBean){
        Intent intent = new Intent(context, AttendanceRecordActivity.class);
        intent.putExtra("signDetailBean" , signDetailBean);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id bound in AttendanceRecordActivity_ViewBinding, or
        // binding fails on the missing view.
        setContentViewId(R.layout.activity_attendance_detail);
    }

    @Override
    public void initView() {
        // Read before loadRecords runs because buildFilterParams needs the bean's id; a missing
        // extra leaves the field null.
        signDetailBean = (SignDetailBean) getIntent().getSerializableExtra("signDetailBean");
        titlebar.hideActionBar();
        title.setText("打卡记录明细");
        filterIV.setVisibility(View.GONE);
        loadRecords();
    }

    /**
     * 创建筛选条件
     * @return
     */
    private String buildFilterParams() {
        if(signDetailBean != null){
            List<Map<String , Object>> filerList = new ArrayList();
            Map<String,Object> filter = new HashMap<>();
            // The infoRecordId filter limits the records to the opened sign entry; for example, an
            // entry whose getId() returns 42 yields a one-element list holding nameVariable
            // infoRecordId, value 42 and fieldType "1", serialised by JsonUtils.
            filter.put("nameVariable","infoRecordId");
            filter.put("value",signDetailBean.getId());
            filter.put("fieldType","1");
            filerList.add(filter);
            return JsonUtils.toJson(filerList);
        }
        return "";
    }

    /**
     * 查询打卡记录数据
     */
    private void loadRecords() {
        loadDialog.show();
        // The response passes through BaseDataTransformer to yield a DetailReportBean, then goes
        // to the inherited getSubscriber, which wraps the callback below.
        ApiManager.getFileService().getSignRecordList(String.valueOf(pageIndex), String.valueOf(pageSize),
                buildFilterParams())
                .compose(new BaseDataTransformer<DetailReportBean>())
                .subscribe(getSubscriber(new ApiCallback<DetailReportBean>(){
                    @Override
                    public void onSuccess(DetailReportBean m) {
                        showReport(m);
                    }

                    // The table appears only when the bean exists and its record list is non-null
                    // with at least one entry; a null bean, a null list or an empty list hides the
                    // container and sets the error view's retry warning instead.
                    public void showReport( DetailReportBean m) {

                        if(m != null && m.getRecords() != null && m.getRecords().size() > 0){
                            // showTable fills the layout before the container is made visible.
                            showTable(m);
                            tableLayout.setVisibility(View.VISIBLE);
                            dataErrorView.hide();
                        }else{
                            tableLayout.setVisibility(View.GONE);
                            dataErrorView.setRetryWarn(1006);
                        }
                    }
                    @Override
                    public void onError(int errorCode, Throwable ex) {

                    }
                    @Override
                    public void onFailed(int code, String errorMsg) {

                    }
                }, 2));
    }
    @SingleClick
    @OnClick(R.id.title_back_iv)
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(finishOnBackClick_joinPoint, this, this, view);
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new AttendanceRecordClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the aspect throws unchanged, checked exceptions included, because
            // onClick declares none.
            throw finishOnBackClick_sneakyThrow(throwable);
        }
    }

    /**
     * Static bridge that takes the activity as thiz, so code outside the instance can reach the
     * private finishOnBackClick(View); the joinPoint argument is not used here.
     */
    static final void finishOnBackClick(AttendanceRecordActivity thiz, View view, JoinPoint joinPoint) {
        thiz.finishOnBackClick(view);
    }

    /**
     * Static description of the onClick(View) method execution; the static block builds it once
     * and every click's join point reuses it.
     */
    private static JoinPoint.StaticPart finishOnBackClick_joinPoint;

    static {
        // Factory records the source file and class; makeSJP pairs the method-execution kind with
        // the onClick signature strings: declaring class, a View parameter named view, and a void
        // return.
        Factory factory = new Factory("AttendanceRecordActivity.java", AttendanceRecordActivity.class);
        finishOnBackClick_joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.report_form.activity.AttendanceRecordActivity", "android.view.View", "view", "", "void"), 1);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException finishOnBackClick_sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void finishOnBackClick(View view){
        // Only the back icon id is handled; any other view id falls through and nothing happens.
        switch (view.getId()){
            case R.id.title_back_iv:
                finish();
                break;

        }
    }
    /**
     * 显示明细表格
     * @param mobileTableBean
     */
    private void showTable( DetailReportBean  mobileTableBean) {

        // Cells arrive as one flat list: the header cells first, then each record's cells in
        // column order.
        List<CustomTableDataValueBean> dataList = buildRecordRows(mobileTableBean);
        TableCellAdapter tableCellAdapter = new TableCellAdapter(this, dataList, 10, 0);
        tableCellAdapter.setClickListener(this);
        // The title map stays empty, so ColumnTitles carries no titles; the visible header text is
        // the row-0 cells that buildRecordRows places first.
        LinkedHashMap<Integer, Pair<String, Integer>> memberToColumnTitleMap = new LinkedHashMap<>();
        ColumnTitles titles = new ColumnTitles(memberToColumnTitleMap);
        TableTitleAdapter titleAdapter = new TableTitleAdapter(this, titles);
        TableView tableView = new TableView(this);

        tableView.setAdapters(titleAdapter, tableCellAdapter);
        tableView.setHeaderElevation(20);
        // Each call adds a new TableView next to any already in the layout.
        tableLayout.addView(tableView);
    }
    /**
     *  构建打卡记录行数据
     * @param mobileTableBean
     * @return
     */
    private List<CustomTableDataValueBean> buildRecordRows(DetailReportBean mobileTableBean) {
        List<CustomTableDataValueBean> cacheData = new ArrayList<>();
        List<CustomTableDataValueBean> columns = buildHeaderColumns();
        // Data rows are numbered from 1 because row 0 holds the header cells; the same number is
        // what the 序号 column displays.
        int row = 1;
        int column;

        // buildHeaderColumns as written returns 13 entries, so this guard never skips the body.
        if (columns != null && columns.size() > 0){

            //  添加列头数据
            cacheData.addAll(columns);

            List<Map<String , Object>> records = mobileTableBean.getRecords();
            // Null or empty records leave only the header cells in the result.
            if(records != null && records.size() > 0){
                for(Map<String , Object> rowData : records){
                    column = 0;
                    // Walks the header list so each record yields exactly one cell per column,
                    // aligned by index; a record with no entry for a column's key gives a cell
                    // built from null.
                    for(CustomTableDataValueBean columnDatas:  columns){

                        CustomTableDataValueBean customTableDataValueBean = null;
                        // firstCode has no matching record field, so its cell shows the running
                        // row number; for example, the second record gets "2".
                        if("firstCode".equals(columnDatas.getNameVariable())){
                            customTableDataValueBean = new CustomTableDataValueBean(row + "");
                        }else{
                            customTableDataValueBean = new CustomTableDataValueBean(rowData.get(columnDatas.getNameVariable()));
                        }

                        // Every cell carries its whole record map and its (row, column) position;
                        // areaType "2" marks data cells, while header cells use "1".
                        customTableDataValueBean.setParameObj(rowData);
                        customTableDataValueBean.setTableParameter(row, column);
                        customTableDataValueBean.setAreaType("2");
                        // The attachment column's data cells get type "9" instead of the header's
                        // "1"; every other column copies its header's type.
                        if("attachment".equals(columnDatas.getNameVariable())){
                            customTableDataValueBean.setType("9");
                        }else{
                            customTableDataValueBean.setType(columnDatas.getType());
                        }

                        cacheData.add(customTableDataValueBean);
                        column++;
                    }
                    row++;
                }
            }
        }
        // With two records the list holds 13 header cells plus 26 data cells, 39 in all, and the
        // second record's cells span positions (2,0) to (2,12).
        return cacheData;
    }
    /**
     *  构建描述列列头数据
     * @return
     */
    private List<CustomTableDataValueBean> buildHeaderColumns() {
        // Fixed header of 13 columns at row 0, positions 0 to 12; each nameVariable is the
        // record-map key that buildRecordRows reads for that column, except firstCode, which shows
        // the row number, and attachment, which is retyped to "9".
        List<CustomTableDataValueBean> tableList = new ArrayList<>();

        //  列头数据
        CustomTableDataValueBean tab = new CustomTableDataValueBean("序号");
        tab.setTableParameter(0, 0);
        tab.setAreaType("1");
        tab.setNameVariable("firstCode");
        tab.setType("1");
        tableList.add(tab);

        tab = new CustomTableDataValueBean("姓名");
        tab.setTableParameter(0, 1);
        tab.setAreaType("1");
        tab.setNameVariable("name");
        tab.setType("1");
        tableList.add(tab);

        tab = new CustomTableDataValueBean("工号");
        tab.setTableParameter(0, 2);
        tab.setAreaType("1");
        tab.setNameVariable("no");
        tab.setType("1");
        tableList.add(tab);

        tab = new CustomTableDataValueBean("部门");
        tab.setTableParameter(0, 3);
        tab.setAreaType("1");
        tab.setNameVariable("deptName");
        tab.setType("1");
        tableList.add(tab);

        tab = new CustomTableDataValueBean("打卡时间");
        tab.setTableParameter(0, 4);
        tab.setAreaType("1");
        tab.setNameVariable("recordTime");
        tab.setType("1");
        tableList.add(tab);

        tab = new CustomTableDataValueBean("打卡地点");
        tab.setTableParameter(0, 5);
        tab.setAreaType("1");
        tab.setNameVariable("address");
        tab.setType("1");
        tableList.add(tab);

        // The 经度 and 纬度 headers get no setType call, so their type, and the type their data cells
        // copy from them, stays whatever CustomTableDataValueBean starts with.
        tab = new CustomTableDataValueBean("经度");
        tab.setTableParameter(0, 6);
        tab.setAreaType("1");
        tab.setNameVariable("lon");
        tableList.add(tab);

        tab = new CustomTableDataValueBean("纬度");
        tab.setTableParameter(0, 7);
        tab.setAreaType("1");
        tab.setNameVariable("lat");
        tableList.add(tab);

        tab = new CustomTableDataValueBean("是否外勤");
        tab.setTableParameter(0, 8);
        tab.setAreaType("1");
        tab.setNameVariable("isLegWorkName");
        tab.setType("1");
        tableList.add(tab);

        tab = new CustomTableDataValueBean("备注");
        tab.setTableParameter(0, 9);
        tab.setAreaType("1");
        tab.setNameVariable("remark");
        tab.setType("1");
        tableList.add(tab);

        tab = new CustomTableDataValueBean("图片");
        tab.setTableParameter(0, 10);
        tab.setAreaType("1");
        tab.setNameVariable("attachment");
        tab.setType("1");
        tableList.add(tab);

        tab = new CustomTableDataValueBean("mac地址");
        tab.setTableParameter(0, 11);
        tab.setAreaType("1");
        tab.setNameVariable("mac");
        tab.setType("1");
        tableList.add(tab);

        tab = new CustomTableDataValueBean("wifi名称");
        tab.setTableParameter(0, 12);
        tab.setAreaType("1");
        tab.setNameVariable("wifiName");
        tab.setType("1");
        tableList.add(tab);

        return tableList;
    }
    @Override
    public void onCellClick(CustomTableDataValueBean tableTemplateCellBean) {
        // Only attachment cells react; a null or empty-string value, a value that is not an
        // ArrayList, or an empty list does nothing.
        if(tableTemplateCellBean.isAttachmentType()){
            if(tableTemplateCellBean.getValue() == null){
                return;
            }
            if("".equals(tableTemplateCellBean.getValue())){
                return;
            }
            Object object = tableTemplateCellBean.getValue();
            if (object instanceof ArrayList){
                ArrayList<Map<String, String>> fileIds = (ArrayList<Map<String, String>>) object;
                if (fileIds ==null || fileIds.isEmpty()){
                    return;
                }
                // Several files open the list screen with the raw value as the "data" extra;
                // exactly one file goes straight to AttachmentShowActivity at index 0 with the
                // ATTENDANCE tag.
                if(fileIds.size() > 1){
                    Intent intent = new Intent();
                    intent.setClass(this , ReportAttachmentListActivity.class);
                    intent.putExtra("data", (Serializable) tableTemplateCellBean.getValue());
                    startActivity(intent);
                }else{
                    AttachmentShowActivity.start(this , fileIds , 0 , "ATTENDANCE" , 0);
                }
            }
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it delivers on the looper of the thread
     * that creates the activity; only messages whose what is 0 are handled.
     */
    Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                CustomTableDataValueBean tableDataValueBean = (CustomTableDataValueBean) msg.obj;
                // The dialog opens only when the cell has a non-empty showName; TextUtils.isEmpty
                // treats null as empty.
                if(!TextUtils.isEmpty(tableDataValueBean.getShowName())){
                    FullFieldDialog.show(AttendanceRecordActivity.this , tableDataValueBean.getShowName());
                }
            }
        }
    };
    @Override
    public void onCellDoubleClick(CustomTableDataValueBean tableTemplateCellBean) {
        // Double taps are posted rather than handled inline, so the dialog opens only after the
        // current touch event has finished dispatching.
        Message message = messageHandler.obtainMessage();
        message.what = 0;
        message.obj = tableTemplateCellBean;
        messageHandler.sendMessage(message);
    }

}
