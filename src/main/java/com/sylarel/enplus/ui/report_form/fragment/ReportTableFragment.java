/*
 * Shows one report as a scrollable table and turns taps on it into navigation. newInstance stores
 * a TableBean in the arguments, onCreate unpacks it into fields, and onCreateView builds the
 * adapter from those fields, so onCreate must run first. updateData can replace the rows later.
 * Cell taps pass through a Handler that tells a single tap from a double tap within
 * clickIntervalMillis. A single tap opens a detail screen chosen by report type and column, and a
 * double tap shows the full text. Header taps cycle a sort state and reorder contentData in place.
 * Row taps handle two report types only.
 */
package com.sylarel.enplus.ui.report_form.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.attendance.activity.SignDetailActivity;
import com.sylarel.enplus.ui.attendance.bean.SignDetailBean;
import com.sylarel.enplus.ui.bill.activity.AttachmentListActivity;
import com.sylarel.enplus.ui.bill.activity.BillActivity;
import com.sylarel.enplus.ui.bill.bean.AttachmentIntent;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.model.activity.BaseDataModelDetailActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.report_form.adapter.ReportTableAdapter;
import com.sylarel.enplus.ui.report_form.activity.AttendanceDetailActivity;
import com.sylarel.enplus.ui.report_form.activity.DetailReportActivity;
import com.sylarel.enplus.ui.report_form.activity.FixChuanTouActivity;
import com.sylarel.enplus.ui.report_form.activity.FixReportctivity;
import com.sylarel.enplus.ui.report_form.activity.NewSummaryReportActivity;
import com.sylarel.enplus.ui.report_form.been.ChuanTouBean;
import com.sylarel.enplus.ui.report_form.been.ChuanTouEnum;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;
import com.sylarel.enplus.ui.report_form.been.ReportQueryRequest;
import com.sylarel.enplus.ui.report_form.been.ReportType;
import com.sylarel.enplus.ui.report_form.been.TableBean;
import com.sylarel.enplus.ui.report_form.been.TableContantBean;
import com.sylarel.enplus.ui.report_form.been.TableHeadBean;
import com.sylarel.enplus.ui.report_form.customview.FullFieldDialog;
import com.sylarel.enplus.ui.report_form.customview.VHTableView;
import com.sylarel.enplus.ui.report_form.hodler.ReportFilterHelper;
import com.sylarel.enplus.ui.trip.route.activity.BillRouteActivity;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the adapter's event listener and as the table view's refresh listener. The refresh
 * callbacks below have empty bodies, so the table only ever shows data handed to it.
 */
public class ReportTableFragment extends BaseFragment implements ReportTableAdapter.TableEventListener, BaseRefreshListener {
    private VHTableView tableView;
    private List<TableHeadBean> headData;
    private List<List<TableContantBean>> contentData;
    /**
     * Holds its own list of the rows. updateData and onCreate copy row references into it, so
     * clearing it never empties the caller's list.
     */
    private List<List<TableContantBean>> displayRows;
    private ReportType reportType;
    private String startDate;
    private String endDate;
    private String templateId;
    private String title;
    private ReportQueryRequest request;

    private ReportTableAdapter adapter;
    /**
     * The last tapped cell and its header are kept in fields because the single-tap action runs
     * later from the Handler and reads them then.
     */
    private TableContantBean clickedCell;
    private TableHeadBean clickedHead;
    /**
     * Text from the last onTextClick, shown by message 3 on a double tap.
     */
    private String clickedValue;

    private boolean colClickable = false;
    private boolean rowClickable = false;
    private boolean scrollFlag = false;

    private long lastClickTime = 0L;
    /**
     * Used both as the delay before a single tap is acted on and as the window that turns a second
     * tap into a double tap.
     */
    private long clickIntervalMillis = 200;

    /**
     * The bean goes under the key "data", which onCreate reads back. A fragment created without
     * this method has no arguments, and onCreate would fail on them.
     */
    public static ReportTableFragment newInstance(TableBean bean) {
        ReportTableFragment fragment = new ReportTableFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Before the view exists, adapter and tableView are null, so only the fields change, and
     * onCreateView later builds the adapter from them. After that, the adapter gets the new lists
     * and the view is re-bound.
     */
    public void updateData(List<TableHeadBean> heads, List<List<TableContantBean>> rows) {
        this.contentData = rows;
        this.headData = heads;
        // The row list is reused: it is cleared and refilled rather than replaced, and created
        // only on the first call.
        if (displayRows != null && displayRows.size() > 0) {
            displayRows.clear();
        }
        if (displayRows == null) {
            displayRows = new ArrayList<>();
        }
        displayRows.addAll(rows);
        if (adapter != null) {
            adapter.setData(heads, rows);
        }
        if (tableView != null) {
            tableView.updateAdapter(adapter);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.report_table_fragment_layout, null);
        tableView = rootView.findViewById(R.id.vht_table);
        // The click flags from the bean are passed here, so they take effect only through this
        // constructor; changing the fields later does not reach an existing adapter.
        adapter = new ReportTableAdapter(getContext(), this.headData, this.contentData, reportType, this.colClickable, this.rowClickable, false);
        adapter.setListener(this);
        // The table view gets its scroll flag from the bean, and the first column is fixed in
        // place.
        tableView.setScrollFlag(scrollFlag);
        tableView.setListener(this);
        tableView.setFirstColumnIsMove(false);
        tableView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A missing bean leaves every field at its default, so the adapter is built with null head
        // and content lists.
        TableBean bean = bundle.getParcelable("data");
        if (bean != null) {
            this.headData = bean.getTitleData();
            this.contentData = bean.getContentData();
            this.displayRows = new ArrayList<>();
            // An empty or null content list leaves the row list empty but not null, so updateData
            // can clear and refill it.
            if (this.contentData != null && !this.contentData.isEmpty()) {
                this.displayRows.addAll(contentData);
            }
            reportType = bean.getType();
            startDate = bean.getStartDate();
            endDate = bean.getEndDate();
            this.templateId = bean.getTemplateId();
            this.request = bean.getRequest();
            this.title = bean.getTitle();
            this.colClickable = bean.isColItemClick();
            this.rowClickable = bean.isRowItemClick();
            this.scrollFlag = bean.isScrollFlag();
        }
    }

    // 1: delayed single click; 2/3: double click shows the full text
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages are handled on the thread that created the Handler, so the click fields are
            // read on that thread.
            super.handleMessage(msg);
            if (msg.what == 1) {
                handleCellClick(clickedCell, clickedHead);
            }else {
                // A double tap cancels the pending single-tap message, so the tap opens a dialog
                // instead of navigating. Message 3 also cancels a cell tap made just before a text
                // tap.
                handler.removeMessages(1);
                String text = "";
                if (msg.what == 2) {
                    text = clickedCell.getValueStr();
                }else if (msg.what == 3) {
                    text = clickedValue;
                }
                // An empty or null text opens no dialog.
                if (!TextUtils.isEmpty(text)) {
                    FullFieldDialog.show(getContext(), text);
                }
            }
        }
    };

    @Override
    public void onCellClick(ReportType type, TableContantBean cell, TableHeadBean currTitleBean) {
        this.clickedCell = cell;
        this.clickedHead = currTitleBean;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > clickIntervalMillis) {
            lastClickTime = currentTime;
            handler.sendEmptyMessageDelayed(1, clickIntervalMillis);
        }else {
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onTextClick(String text) {
        this.clickedValue = text;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > clickIntervalMillis) {
            lastClickTime = currentTime;
        }else {
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Pull-to-refresh callbacks are accepted but ignored; paging is not done here.
     */
    @Override
    public void loadMore() {

    }

    @Override
    public void refresh() {

    }

    /**
     * Custom report types go through attendance handling or the link bean built by
     * ReportFilterHelper, and always return. Every other type is treated as a fixed report, routed
     * by the lowercased header key.
     */
    private void handleCellClick(TableContantBean cell, TableHeadBean currTitleBean) {
        if (reportType == ReportType.CUSTOM_TOTAL || reportType == ReportType.CUSTOM_DETAIL ||
                reportType == ReportType.CUSTOM_TOTAL_ATTENDANCE) {
            // 自定义查询 自定义统计
            if (reportType == ReportType.CUSTOM_TOTAL_ATTENDANCE) {
                // An empty attendance state marks a summary cell: the detail is queried by the
                // row's status and deptId with the final flag false. Otherwise, the cell's own
                // state and the row's userId are used with the flag true.
                String attendanceState = cell.getAttendanceState();
                String vacId = currTitleBean.getVacId();
                if (TextUtils.isEmpty(attendanceState)) {
                    Map<String, Object> rowValue = cell.getRowValue();
                    if (rowValue != null) {
                        // 考勤结果
                        String attendanceType = currTitleBean.getQueryAttendanceType();
                        AttendanceDetailActivity.start(getActivity(), currTitleBean.getDay(), StrUtils.toStr(rowValue.get("status")),
                                StrUtils.toStr(rowValue.get("deptId")), attendanceType, cell.getKey(), vacId, "", false, null);
                    }
                }else {
                    Map<String, Object> rowValue = cell.getRowValue();
                    if (rowValue != null) {
                        String attendanceType = currTitleBean.getQueryAttendanceType();
                        AttendanceDetailActivity.start(getActivity(), currTitleBean.getDay(), attendanceState,
                                StrUtils.toStr(rowValue.get("userId")), attendanceType, cell.getKey(), vacId, "", true, null);
                    }
                }
                return;
            }
            ReportFilterHelper helper = new ReportFilterHelper(reportType);
            ChuanTouBean chuanTou = helper.buildLinkBean(cell, currTitleBean, reportType);
            openChuanTouTarget(chuanTou, reportType, cell, currTitleBean);
            return;
        }
        if (cell != null) {
            // The key is lowercased, so "BarCode" and "barcode" both open the bill.
            String currHeadKey = currTitleBean.getKey().toLowerCase();
            if ("barcode".equals(currHeadKey)) {
                // 条形码 打开单据
                Map<String, Object> rowValue = cell.getRowValue();
                // Each fixed report stores the bill id under its own row key: "id", "MAINID" or
                // "ID".
                if (reportType == ReportType.FIX_PROCESS) {
                    BillActivity.startDetailEditable(getActivity(), StrUtils.toStr(rowValue.get("id")), null, false);
                }else if (reportType == ReportType.FIX_BILL_DETAIL) {
                    BillActivity.startDetailEditable(getActivity(), StrUtils.toStr(rowValue.get("MAINID")), null, false);
                }else if (reportType == ReportType.FIX_BUDGET) {
                    BillActivity.startDetailEditable(getActivity(), StrUtils.toStr(rowValue.get("ID")), null, false);
                }else {
                    String mainId = StrUtils.toStr(rowValue.get("mainId"));
                    // For other reports, "mainId" is preferred, and "id" is used when it is null
                    // or empty.
                    mainId = mainId == null || "".equals(mainId) ? StrUtils.toStr(rowValue.get("id")) : mainId;
                    BillActivity.startDetailEditable(getActivity(), mainId, null, false);
                }
            }else {
                // Non-barcode cells open the fixed drill-down screen. Each report type adds the
                // extras that screen needs: a date range for process and contract reports, and the
                // template, request and selectType for budget.
                Intent intent = new Intent(getActivity(), FixChuanTouActivity.class);
                intent.putExtra("type", reportType);
                intent.putExtra("colBean", cell);
                intent.putExtra("title",title);
                if (reportType == ReportType.FIX_PROCESS) {
                    Map<String, Object> rowValue = cell.getRowValue();
                    String dataType = StrUtils.toStr(rowValue.get("dataType"));
                    // Process rows with dataType "3" skip this screen and open the detail report
                    // through a server lookup instead.
                    if ("3".equals(dataType)) {
                        openDetailReport(cell, currTitleBean);
                        return;
                    }else {
                        intent.putExtra("startDate", startDate);
                        intent.putExtra("endDate", endDate);
                    }
                }else if (reportType == ReportType.FIX_CONTRACT) {
                    intent.putExtra("startDate", startDate);
                    intent.putExtra("endDate", endDate);
                }else if (reportType == ReportType.FIX_BUDGET) {
                    intent.putExtra("templateId", templateId);
                    intent.putExtra("request", request);
                    String key = cell.getKey();
                    // The budget columns "m2" and "m3" map to selectType "2" and "3". Any other
                    // column sends no selectType.
                    if ("m2".equals(key)) {
                        intent.putExtra("selectType", "2");
                    }else if ("m3".equals(key)) {
                        intent.putExtra("selectType", "3");
                    }
                }
                getActivity().startActivity(intent);
            }
        }
    }

    // 打开传透目标
    private void openChuanTouTarget(ChuanTouBean chuanTou, ReportType reportType, TableContantBean colBean, TableHeadBean titleBean) {
        // Each link type opens a different target. REPORT_DETAIL does not start a new screen: it
        // refreshes the host activity in place, so it relies on the host being FixReportctivity,
        // and the cast fails otherwise.
        if (chuanTou.getType() == ChuanTouEnum.REPORT_DETAIL) {
            // 跳转到传透报表
            FixReportctivity reportctivity = (FixReportctivity) getActivity();
            reportctivity.refreshWithFilter(chuanTou.getId(), chuanTou.getFields());
        }else if (chuanTou.getType() == ChuanTouEnum.REPORT_TAOTAL) {
            // 跳转到传透统计
            NewSummaryReportActivity.startWithFilters(getActivity(), chuanTou.getId(), chuanTou.getDataType(), title, chuanTou.getFields());
        }else if (chuanTou.getType() == ChuanTouEnum.MODE_DETAIL) {
            // 打开业务模块详情
            ModelActIntent modelActIntent = new ModelActIntent.Builder().setDataId(chuanTou.getId())
                    .setModelType(ModelType.DETAIL).build();
            ModelIntent modelIntent = new ModelIntent();
            // The link value is passed as "objTypeId" in the item map of the model intent.
            modelIntent.putItemMap("objTypeId", chuanTou.getValue());
            modelActIntent.setmIntent(modelIntent);
            BaseDataModelDetailActivity.start(getActivity(), modelActIntent);
        }else if (chuanTou.getType() == ChuanTouEnum.BILL_DETAIL) {
            // 打开单据详情
            BillActivity.startDetailEditable(getActivity(),chuanTou.getId(), null, false);
        }else {
            // BUS_MODE_DETAIL and BUS_DETAIL build the same intent, with the link value as
            // template id and the link id as data id.
            if (chuanTou.getType() == ChuanTouEnum.BUS_MODE_DETAIL) {
                // 打开业务模块详情
                ModelActIntent modelActIntent = new ModelActIntent.Builder().setTemplateId(chuanTou.getValue())
                        .setDataId(chuanTou.getId()).setModelType(ModelType.DETAIL_SUB).build();
                BusinessModelActivity.start(getActivity(), modelActIntent);
            }else if (chuanTou.getType() == ChuanTouEnum.BUS_DETAIL) {
                // 打开业务模块详情
                ModelActIntent modelActIntent = new ModelActIntent.Builder().setTemplateId(chuanTou.getValue())
                        .setDataId(chuanTou.getId()).setModelType(ModelType.DETAIL_SUB).build();
                BusinessModelActivity.start(getActivity(), modelActIntent);
            }else if (chuanTou.getType() == ChuanTouEnum.NONE) {
                // no link target
            }else if (chuanTou.getType() == ChuanTouEnum.MODE_ATTACHMENT) {
                // An attachment cell with a null or empty value opens nothing. Otherwise, the raw
                // attachment data is taken from the row map under the cell's key, not from the
                // cell value.
                if (colBean.getValue() == null || "".equals(colBean.getValue())) {
                    return;
                }
                Map<String, Object> rowValue = colBean.getRowValue();
                if (rowValue != null) {
                    AttachmentIntent intent = new AttachmentIntent();
                    intent.setAttachmentData(rowValue.get(colBean.getKey()));
                    Intent attachmentIntent = new Intent();
                    attachmentIntent.setClass(getActivity(), AttachmentListActivity.class);
                    attachmentIntent.putExtra("data", intent);
                    getActivity().startActivity(attachmentIntent);
                }
            }else {
                // Any other link type falls back to the fixed drill-down screen and passes the
                // link bean with both the head and cell beans.
                Intent intent = new Intent(getActivity(), FixChuanTouActivity.class);
                intent.putExtra("type", reportType);
                intent.putExtra("chuanTouBean", chuanTou);
                intent.putExtra("currTitleBean", titleBean);
                intent.putExtra("colBean", colBean);
                intent.putExtra("title",title);
                getActivity().startActivity(intent);
            }
        }
    }

    @Override
    public void onRowClick(ReportType type, List<TableContantBean> rowBeans) {
        // 查询和统计不能点击
        if (type == ReportType.CUSTOM_DETAIL_ATTENDANCE) {
            // The sign record and state come from the first cell of the row.
            if (rowBeans != null && rowBeans.size() > 0) {
                SignDetailBean signBean = rowBeans.get(0).getSignBean();
                String attendanceState = rowBeans.get(0).getAttendanceState();
                // The record is opened only when it is not handled with an empty main id and the
                // state is not "10". State "9" opens nothing either.
                if ((!"1".equals(signBean.getIsDeal()) || !signBean.isMainIdEmpty()) && !"10".equals(attendanceState)) {
                    if ("9".equals(attendanceState)) {
                        return;
                    }
                    // Without a main id or form type, only the sign-in and sign-out records are
                    // shown. Otherwise, form type "2" opens a business model with attrId, "3"
                    // opens a trip route, and any other type opens a bill with the attachment.
                    if (signBean.isMainIdEmpty() || "".equals(signBean.getFormType())) {
                        // attr是空的 显示签到签退记录
                        SignDetailActivity.startOnlyLook(getActivity(), signBean.switchRecordsBean(), true);
                    }else {
                        if ("2".equals(signBean.getFormType())) {
                            Map<String, Object> developMap = new HashMap<>();
                            developMap.put("attrId", signBean.getId());
                            ModelActIntent actIntent = new ModelActIntent.Builder().setDataId(signBean.getMainId())
                                    .setParams(developMap).setModelType(ModelType.DETAIL).build();
                            BusinessModelActivity.start(getActivity(), actIntent);
                        }else if ("3".equals(signBean.getFormType())) {
                            BillRouteActivity.start(getActivity(), signBean.getMainId());
                        }else {
                            BillActivity.startCreateWithAttachment(getActivity(), signBean.getMainId(), signBean.getId());
                        }
                    }
                }
            }
        }else if (type == ReportType.CUSTOM_TOTAL_FIX) {
            // 固定项目汇总表需要单据的dataId
            if (rowBeans != null && rowBeans.size() > 0) {
                // The DATAID used to open the model detail is read from the row map of the row's
                // second cell.
                Map<String, Object> rowData = rowBeans.get(1).getRowValue();
                if (rowData != null && !rowData.isEmpty()) {
                    ModelActIntent actIntent = new ModelActIntent.Builder()
                            .setDataId(StrUtils.toStr(rowData.get("DATAID")))
                            .setModelType(ModelType.DETAIL)
                            .build();
                    BusinessModelActivity.start(getActivity(), actIntent);
                }
            }
        }
    }

    /**
     * 打开固定汇总明细报表
     */
    private void openDetailReport(TableContantBean contantBean, TableHeadBean headBean) {
        // The row's own startDate and endDate shadow the fragment's date fields here.
        Map rowValue = contantBean.getRowValue();
        String startDate = StrUtils.toStr(rowValue.get("startDate"));
        String endDate = StrUtils.toStr(rowValue.get("endDate"));
        String formId = StrUtils.toStr(rowValue.get("formId"));
        String text = headBean.getText();
        // The header text is turned into a status code. For example, a header ending in "审批中"
        // gives "002", and an unmatched header sends "".
        String status = statusToCode(text);
        // The loading dialog is shown before the request is sent; this method does not dismiss it.
        loadDialog.show();
        ApiManager.getCompanyService().queryBillReportMainId(startDate, endDate, status, formId).compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        Map<String, Object> map = (Map) o;
                        onDetailLoaded(map);
                    }

                    // A non-empty response becomes a single MAIN-area filter on id. An empty or
                    // null response gives an empty filter list, and the detail screen still opens.
                    public void onDetailLoaded(Map<String, Object> map) {
                        List<ReportFilterItemBean> list = new ArrayList<>();
                        if (map != null && !map.isEmpty()) {
                            Object idObj = map.get("id");
                            ReportFilterItemBean itemBean = new ReportFilterItemBean();
                            itemBean.setNameVariable("id");
                            itemBean.setName("ID");
                            itemBean.setType("1");
                            itemBean.setArea("MAIN");
                            itemBean.setValue(idObj);
                            list.add(itemBean);
                        }
                        ReportQueryRequest reportRequest = new ReportQueryRequest();
                        // The request is marked as data type "3", a process report and
                        // CUSTOM_TOTAL, with formId as the source.
                        reportRequest.setDataType("3");
                        reportRequest.setProcess(true);
                        reportRequest.setSourceId(StrUtils.toStr((Object) rowValue.get("formId")));
                        reportRequest.setFilterFieldList(list);
                        reportRequest.setTitle(title);
                        Intent intent = new Intent(getActivity(), DetailReportActivity.class);
                        intent.putExtra("type", ReportType.CUSTOM_TOTAL);
                        reportRequest.setReportType(ReportType.CUSTOM_TOTAL);
                        intent.putExtra("request", reportRequest);
                        intent.putExtra("title", title);
                        getActivity().startActivity(intent);
                    }

                    @Override
                    public void onFailed(int code, String desc) {
                        // A failure shows the server's description; onError does nothing.
                        showToast(desc);
                    }

                    @Override
                    public void onError(int code, Throwable error) {

                    }
                }));
    }

    @Override
    public void onHeaderClick(int index) {
        // 修改标题本地数据
        if (headData != null && headData.size() > 0) {
            // The index must be a valid column, or headData.get throws. The sort state cycles 0 →
            // 1 (ascending) → 2 (descending) → 0.
            TableHeadBean head = headData.get(index);
            int sort = head.getSort();
            if (sort == 0) {
                head.setSort(1);
            }else if (sort == 1) {
                head.setSort(2);
            }else if (sort == 2){
                head.setSort(0);
            }
            if (head.getSort() == 0) {
                // State 0 reorders nothing and only re-binds the adapter, so rows keep the order
                // the last sort left them in.
                tableView.setAdapter(adapter);
            }else {
                if (this.contentData != null && this.contentData.size() > 0) {
                    // A bubble sort on the tapped column swaps whole rows of contentData in place.
                    // Each pass moves the largest remaining value (smallest for descending) to the
                    // end. Equal values are never swapped, so ties keep their order.
                    for (int i = 0; i < contentData.size() - 1; i++) {
                        for (int j = 1; j < contentData.size() - i; j++) {
                            TableContantBean pre = contentData.get(j-1).get(index);
                            TableContantBean aft = contentData.get(j).get(index);
                            if (shouldSwap(pre.getValueStr(), aft.getValueStr(), head.getSort())) {
                                List<TableContantBean> tempRow = contentData.get(j-1);
                                contentData.set(j-1, contentData.get(j));
                                contentData.set(j, tempRow);
                            }
                        }
                    }
                }
                tableView.setAdapter(adapter);
            }
        }
    }

    /**
     * Returns true when the pair is out of order. Type 1 swaps when the first value is greater,
     * and any other type swaps when it is smaller.
     */
    private boolean shouldSwap(String sresh, String sbig, int swapType) {
        try {
            // Both strings are compared as numbers when they parse, so "10" and "9" become 10 > 9,
            // and ascending order puts 9 first.
            float resh = Float.parseFloat(sresh);
            float big = Float.parseFloat(sbig);
            if (swapType == 1) {
                if (resh > big) {
                    return true;
                }
            }else {
                if (resh < big) {
                    return true;
                }
            }
        }catch (Exception e) {
            // If either string fails to parse, they are compared as text, so "10" sorts before
            // "9", and "5" before "abc".
            if (swapType == 1) {
                if (sresh.compareTo(sbig) > 0) {
                    return true;
                }
            }else {
                if (sresh.compareTo(sbig) < 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps a header text to a process status code; an unmatched text gives "". The check asks
     * whether the header text ends with one of the fixed labels.
     */
    private String statusToCode(String status) {
        String code = "";
        // Only the end of the text is tested, so a prefix before the label, such as a column group
        // name, still matches.
        if (status.endsWith("待处理")) {
            code = "001";
        }else if (status.endsWith("审批中")) {
            code = "002";
        }else if (status.endsWith("已审批")) {
            code = "006";
        }else if (status.endsWith("已结束")) {
            code = "003";
        } else if (status.endsWith("已终止")) {
            code = "004";
        }
        return code;
    }
}
