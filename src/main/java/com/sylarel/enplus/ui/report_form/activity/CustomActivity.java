/*
 * Shows a custom report as a scrollable table: it reads a template id and title from the launching
 * Intent, requests one page of report data, turns the returned areas into cells with row, column,
 * span and pixel width, and hands them to the TableView adapters. The response's direction value
 * decides how later pages are used: for 1 or 2 they are merged into the held tableBean, and for
 * any other value they replace it. A filter action appears when a response carries conditions, and
 * the filter screen's result resets paging and reloads. Tapping a model-type cell fetches
 * drill-down conditions and opens a detail screen, while a double tap shows the cell's full text.
 * Clicks on the filter action and the load-more button pass through SingleClickAspect before
 * reaching their private handlers.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.SmartScrollView;
import com.sylarel.enplus.ui.report_form.been.CustomTableBean;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataBean;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;
import com.sylarel.enplus.ui.report_form.been.ReportQueryRequest;
import com.sylarel.enplus.ui.report_form.been.ReportType;
import com.sylarel.enplus.ui.report_form.customview.FullFieldDialog;
import com.sylarel.enplus.ui.report_form.customview.tableview.TableView;
import com.sylarel.enplus.ui.report_form.customview.tableview.adapter.TableCellAdapter;
import com.sylarel.enplus.ui.report_form.customview.tableview.adapter.TableTitleAdapter;
import com.sylarel.enplus.ui.report_form.customview.tableview.header.ColumnTitles;
import com.sylarel.enplus.ui.trip.route.customview.MoveMenuView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

public class CustomActivity extends BaseActivity implements View.OnClickListener,
        SmartScrollView.ISmartScrollChangedListener,
        TableCellAdapter.OnCellClickListener,
        MoveMenuView.TripMoveClickListener{

    /**
     * Matched in onActivityResult to recognise the result coming back from the filter screen.
     */
    public final static int REQUEST_CODE_FILTER = 101;
    @BindView(R.id.custom_tableview)
    TableView tableView;
    @BindView(R.id.custom_scrollview)
    SmartScrollView scrollView;
    @BindView(R.id.add_tab_move_view)
    MoveMenuView moveView;

    private TableCellAdapter tableAdapter; // 表格适配器
    /**
     * Starts at 300 but calculateLayout may widen it; the field keeps the wider value for every
     * later page and for later layouts.
     */
    private int cellWidth = 300; // 每个单元默认的宽度

    /**
     * Holds the accumulated report; null means the next successful response is stored as is
     * instead of merged.
     */
    private CustomTableBean tableBean;
    private List<CustomTableDataValueBean> cellValues;
    private int columnCount; // 当前的列数
    private int tableWidth; // 当前表格宽度

    private int rowStart = 0;
    /**
     * Page size sent to the server, and also the height of the row window used by
     * getVisibleValues.
     */
    private int rowCount = 20;

    private int pageNum = 1; // 获取第几页数据，从1开始
    private int rowTotal = 0; // 数据总条数

    private int direction = 0; // 数据方向 1、2 为分批加载，其他为静态数据

    private String tempId;
    private ReportQueryRequest filterRequest;

    /**
     * Makes setupFilterTitle run for the first response only, including an empty one, so an empty
     * report can still be filtered.
     */
    private boolean firstLoad = true;

    /**
     * Running row counter shared by all areas in buildCellList, so rows of later areas continue
     * below earlier ones; reset to -1 on every build.
     */
    private int rowIndex = -1; // 行索引

    /**
     * The extras written here are the ones initView reads back: "tempId" for requests and "name"
     * for the title.
     */
    public static void start(Activity context, String tempId, String name) {
        Intent intent = new Intent(context, CustomActivity.class);
        intent.putExtra("tempId", tempId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain custom_tableview, custom_scrollview and add_tab_move_view,
        // because the generated binding requires all three ids.
        setContentViewId(R.layout.activity_custom_layout);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();

        String name = intent.getStringExtra("name");
        // A missing name becomes an empty title; setupFilterTitle later copies this title into
        // filterRequest.
        titlebar.setMainTitle(name == null ? "" : name);

        tempId = intent.getStringExtra("tempId");

        scrollView.setScanScrollChangedListener(this);
        moveView.setTripMoveClickDelegate(this);
    }

    @Override
    public void initData() {
        super.initData();
        // First request uses an empty filter and pageNum 1.
        loadData("");
    }

    /**
     * Rebuilds both adapters on every call, using the current cellWidth; the title map is left
     * empty, so the header adapter gets no column titles.
     */
    private void setupTable(List<CustomTableDataValueBean> values, int columns) {
        tableAdapter = new TableCellAdapter(this, values, columns, cellWidth);
        tableAdapter.setClickListener(this);

        LinkedHashMap<Integer, Pair<String, Integer>> titles = new LinkedHashMap<>();
        ColumnTitles columnTitles = new ColumnTitles(titles);
        TableTitleAdapter titleAdapter = new TableTitleAdapter(this, columnTitles);
        tableView.setAdapters(titleAdapter, tableAdapter);
        tableView.setHeaderElevation(20);
    }

    private void loadData(String filter) {
        loadDialog.show();
        // Sends tempId, an empty string, the filter, the page number and the page size; a
        // successful result goes to handleTableBean, while the failure and error callbacks do
        // nothing here.
        ApiManager.getCompanyService()
                .queryCustomReportData(tempId, "", filter, pageNum, rowCount)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<CustomTableBean>() {
                    @Override
                    public void onSuccess(CustomTableBean result) {
                        handleTableBean(result);
                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }

                    @Override
                    public void onError(int code, Throwable throwable) {

                    }
                }, 2, true));
    }

    private void handleTableBean(CustomTableBean result) {
        // A null or empty result shows the retry warning; the filter action is still set up on the
        // first load when a result object exists.
        if (result == null || result.isEmpty()) {
            if (firstLoad && result != null) {
                setupFilterTitle(result);
                firstLoad = false;
            }
            dataErrorView.setRetryWarn(1006);
        } else {
            // 1 merges pages as extra rows, 2 merges them as extra values per row, and any other
            // value is treated as static data that replaces the table.
            direction = result.getDirectionInt();
            if (direction == 1) {
                // 竖向-加载新的数据
                if (tableBean == null) {
                    tableBean = result;
                } else {
                    // Later pages add their first area's rows to every dynamic area of the held
                    // bean.
                    appendFirstRowValues(result.getData());
                }
                moveView.setMoveImgBackground(R.mipmap.a06_fc_zxjz);

                // The held bean is the same object as the result only on the first page, so layout
                // is computed once and later pages keep columnCount and cellWidth.
                if (tableBean == result) {
                    calculateLayout();
                }
                cellValues = buildCellList(tableBean.getData());
                setupTable(cellValues, columnCount);
                // isLoading marks that more pages exist, so the load-more button is shown only
                // then.
                if (result.isLoading()) {
                    moveView.setVisibility(View.VISIBLE);
                } else {
                    moveView.setVisibility(View.GONE);
                }
            } else if (direction == 2) {
                // 横向-加载新的数据
                moveView.setMoveImgBackground(R.mipmap.a06_fc_hxjz);
                if (tableBean == null) {
                    tableBean = result;
                } else {
                    appendDynamicValues(result.getData());
                }
                // Unlike direction 1, the column count is recomputed from the held bean on every
                // page.
                calculateLayout();
                cellValues = buildCellList(tableBean.getData());
                setupTable(cellValues, columnCount);
                if (result.isLoading()) {
                    moveView.setVisibility(View.VISIBLE);
                } else {
                    moveView.setVisibility(View.GONE);
                }
            } else {
                moveView.setVisibility(View.GONE);
                // 静态数据
                tableBean = result;
                calculateLayout();
                cellValues = buildCellList(tableBean.getData());
                setupTable(cellValues, columnCount);
            }
            if (firstLoad)
                setupFilterTitle(result);
            dataErrorView.hide();
            // Cleared after the first non-empty response so later pages and reloads do not reset
            // the filter title.
            firstLoad = false;
        }
    }

    // 处理筛选信息
    private void setupFilterTitle(CustomTableBean result) {
        // The action is added only when conditions exist; the user preference chooses between an
        // icon with text and an icon alone.
        if (result.getConditions() != null && !result.getConditions().isEmpty()) {
            if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true))
                titlebar.setAction1WithTitle("a00_01_yc_xs", "筛选", this);
            else
                titlebar.setAction1("a00_01_yc_xs", this);

            // The existing request object is reused so filter state from the filter screen stays
            // in the same instance.
            if (filterRequest == null) {
                filterRequest = new ReportQueryRequest();
            }
            filterRequest.setFilterFields(result.getConditions());
            filterRequest.setReportType(ReportType.CUSTOM);
            filterRequest.setTitle(titlebar.getMainTitle());
        }
    }

    private void calculateLayout() {
        // Columns below screen width are stretched; e.g. 3 columns on a 1081 px screen: 900 <
        // 1081, h = 1, tableWidth = 1081 + 3 = 1084, cellWidth = 360 + 1 = 361.
        columnCount = tableBean.getMapTableCell(); // 表格列数
        tableWidth = columnCount * cellWidth;
        int screenWidth = ScreenUtils.getScreenWidth();
        // The columnCount > 0 check keeps the modulo and division from dividing by zero.
        if (tableWidth < screenWidth && columnCount > 0) {
            int h = screenWidth % columnCount;
            tableWidth = screenWidth + columnCount * h;
            cellWidth = screenWidth / columnCount + h;
        }
    }

    // 动态区域，横向滑动
    private void appendDynamicValues(List<CustomTableDataBean> data) {
        // Row j of every dynamic area gets row j of the response's first area appended, so that
        // first area needs at least as many rows as each dynamic area.
        if (tableBean != null && tableBean.getData() != null) {
            List<CustomTableDataBean> oldData = tableBean.getData();
            int total = oldData.size();
            for (int i = 0; i < total; i++) {
                CustomTableDataBean bean = oldData.get(i);
                if (bean.isDynamicType()) {
                    int size = bean.getValues().size();
                    for (int j = 0; j < size; j++) {
                        bean.getValues().get(j).addAll(data.get(0).getValues().get(j));
                    }
                }
            }
        }
    }

    // 动态区域，纵向滑动
    private void appendFirstRowValues(List<CustomTableDataBean> data) {
        // Every dynamic area receives all rows of the response's first area as new rows.
        if (tableBean != null && tableBean.getData() != null) {
            List<CustomTableDataBean> oldData = tableBean.getData();
            int total = oldData.size();
            for (int i = 0; i < total; i++) {
                CustomTableDataBean bean = oldData.get(i);
                if (bean.isDynamicType()) {
                    bean.getValues().addAll(data.get(0).getValues());
                }
            }
        }
    }

    /**
     * 构建显示的数据列表
     */
    private List<CustomTableDataValueBean> buildCellList(List<CustomTableDataBean> list) {
        // Walks areas in order, giving each cell its row, column, span and pixel width; areas 1
        // and 2 spread cells over columnCount, while area 6 keeps server positions and pads gaps.
        List<CustomTableDataValueBean> cells = new ArrayList<>();
        rowIndex = -1;
        if (list != null && list.size() > 0) {
            for (CustomTableDataBean bean : list) {
                String areaType = bean.getAreaType();
                // Areas of any other type add no cells and do not advance rowIndex.
                if (!"1".equals(areaType) && !"2".equals(areaType) && !"6".equals(areaType)) {
                    continue; // 只处理区域类型 1、2、6
                }

                List<List<CustomTableDataValueBean>> values = bean.getValues();
                if (!"6".equals(areaType)) {
                    // 区域类型 1、2
                    rowTotal += values.size();
                    if (values != null && values.size() > 0) {
                        for (int i = 0; i < values.size(); i++) {
                            rowIndex++;
                            List<CustomTableDataValueBean> dataList = values.get(i);
                            int rowCellSize = dataList.size();
                            // 按列数分配每个单元格占用的列
                            if (dataList != null && rowCellSize > 0) {
                                // E.g. 8 columns and 3 cells give rH = 2 and rC = 2: cell 0 spans
                                // 3 at column 0, cell 1 spans 3 at column 3, and cell 2 spans 2 at
                                // column 6, filling all 8.
                                int rH = columnCount % rowCellSize; // 剩余的列数 剩余列先等分，占用额外列
                                int rC = columnCount / rowCellSize; // 每条数据占用列数
                                int colIndex = 0; // 列索引
                                for (int j = 0; j < rowCellSize; j++) {
                                    // With as many cells as columns or more, each cell takes one
                                    // column at its own index with the base width.
                                    if (rowCellSize < columnCount) {
                                        // 单元格数少于列数
                                        CustomTableDataValueBean value = dataList.get(j);
                                        value.setAreaType(areaType);
                                        if (j == 0) {
                                            // 第一个数据，需要考虑平均分配多出的列
                                            if (rH > 0) {
                                                value.setTableParameter(rowIndex, j, 1, rC + 1);
                                                value.setItemWidth((rC + 1) * cellWidth);
                                                colIndex += rC + 1;
                                                rH--;
                                            } else {
                                                value.setTableParameter(rowIndex, colIndex, 1, rC);
                                                value.setItemWidth(rC * cellWidth);
                                                colIndex += rC;
                                            }
                                        } else {
                                            // 其他数据，多出的列依次分配
                                            if (--rH >= 0) {
                                                value.setTableParameter(rowIndex, colIndex, 1, rC + 1);
                                                value.setItemWidth(cellWidth * (rC + 1));
                                                colIndex += rC + 1;
                                            } else {
                                                value.setTableParameter(rowIndex, colIndex, 1, rC);
                                                value.setItemWidth(cellWidth * rC);
                                                colIndex += rC;
                                            }
                                        }
                                        cells.add(value);
                                    } else {
                                        CustomTableDataValueBean value = dataList.get(j);
                                        value.setAreaType(areaType);
                                        value.setTableParameter(rowIndex, j);
                                        value.setItemWidth(cellWidth);
                                        cells.add(value);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // 区域类型 6，含合并单元格
                    if (values != null && values.size() > 0) {
                        // Keys are row * columnCount + column for positions covered by spans from
                        // earlier rows, and each value is that column; only this area uses the
                        // map.
                        Map<Integer, Integer> filledMap = new HashMap<>();
                        for (int i = 0; i < values.size(); i++) {
                            rowIndex++;
                            List<CustomTableDataValueBean> dataList = values.get(i);
                            if (dataList == null || dataList.isEmpty())
                                continue;

                            // 检测当前合并单元格占据的行列
                            CustomTableDataValueBean value = dataList.get(dataList.size() - 1);
                            if (value.getRowspan() > 1 && value.getColspan() == 1) {
                                for (int k = 1; k < value.getRowspan(); k++) {
                                    // E.g. 5 columns, a cell at row 2 with y = 1 and rowspan 3
                                    // marks keys 16 and 21, meaning column 1 of rows 3 and 4.
                                    filledMap.put((rowIndex + k) * columnCount + value.getY(), value.getY());
                                }
                            } else if (value.getRowspan() > 1 && value.getColspan() > 1) {
                                for (int k = 1; k < value.getRowspan(); k++) {
                                    for (int l = 0; l < value.getColspan(); l++) {
                                        filledMap.put((rowIndex + k) * columnCount + value.getY() + l, value.getY() + l);
                                    }
                                }
                            }
                            int lastCol = value.getMaxEndCol(); // 最后一列位置记录
                            for (CustomTableDataValueBean dataValue : dataList) {
                                dataValue.initTableTitle(); // 初始化表格标题行列
                                dataValue.setRow(rowIndex);
                                dataValue.setAreaType(areaType);
                                dataValue.setItemWidth(cellWidth);
                                cells.add(dataValue);
                            }

                            // Columns after the last one used are padded with empty cells, except
                            // where a span from a row above already covers them.
                            if (lastCol < columnCount) {
                                // 补齐到列数的空单元格
                                for (int k = lastCol + 1; k < columnCount; k++) {
                                    if (isPositionFree(filledMap, k, rowIndex)) {
                                        CustomTableDataValueBean fillBean = new CustomTableDataValueBean(""); // 空白填充单元格
                                        fillBean.setTableParameter(rowIndex, k);
                                        fillBean.setAreaType(areaType);
                                        fillBean.setItemWidth(cellWidth);
                                        cells.add(fillBean);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return cells;
    }

    /**
     * Linear scan of the map for an entry whose key matches this row and column and whose value is
     * this column; an empty or null map means every position is free.
     */
    private boolean isPositionFree(Map<Integer, Integer> filledMap, int col, int row) {
        if (filledMap == null || filledMap.isEmpty())
            return true;

        for (Map.Entry<Integer, Integer> entry : filledMap.entrySet()) {
            if (entry.getKey() == row * columnCount + col && entry.getValue() == col) {
                return false;
            }
        }
        return true;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // Builds the join point for onClick and passes a closure to SingleClickAspect, which
        // decides whether openFilterOnClick runs.
        JoinPoint joinPoint = Factory.makeJP(openFilterOnClick_joinPoint, this, this, v);
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new CustomFilterClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect, checked or not, is rethrown unchanged through the
            // sneakyThrow helper.
            throw openFilterOnClick_sneakyThrow(throwable);
        }
    }

    /**
     * Static bridge that the closure calls to reach the private handler on the given activity.
     */
    static final void openFilterOnClick(CustomActivity thiz, View v, JoinPoint joinPoint) {
        thiz.openFilterOnClick(v);
    }

    /**
     * Describes the public void onClick(View) signature; filled once in the static initializer
     * below.
     */
    private static JoinPoint.StaticPart openFilterOnClick_joinPoint;

    static {
        Factory factory = new Factory("CustomActivity.java", CustomActivity.class);
        openFilterOnClick_joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.report_form.activity.CustomActivity", "android.view.View", "v", "", "void"), 1);
    }

    /**
     * The unchecked cast to T lets a checked throwable escape without a throws clause; the return
     * type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException openFilterOnClick_sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void openFilterOnClick(View v) {
        switch (v.getId()) {
            // Only the title bar's first action, the filter, is handled; other views do nothing.
            case R.id.base_title_action_layout1:
                // 打开筛选页面
                openFilter();
                break;
        }
    }

    private void openFilter() {
        ReportFilterActivity.startForResult(this,
                filterRequest,
                false, REQUEST_CODE_FILTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clears the cells and drops the held bean so the next response replaces the table, then
        // reloads from page 1 with the chosen filter fields.
        if (requestCode == REQUEST_CODE_FILTER && resultCode == RESULT_OK) {
            filterRequest = (ReportQueryRequest) data.getSerializableExtra("request");
            if (cellValues != null)
                cellValues.clear();
            tableBean = null;
            pageNum = 1;
            loadData(filterRequest.getFilterFields());
        }
    }

    @Override
    public void onCellClick(CustomTableDataValueBean value) {
        // Only cells whose isModelType holds open a detail view; others ignore single taps.
        if (value.isModelType()) {
            showDetail(value);
        }
    }

    /**
     * The main field, when present, goes first, followed by the conditions returned by the server.
     */
    private List<ReportFilterItemBean> buildFilterItems(CustomTableDataValueBean mainField, List<ReportFilterItemBean> filters) {
        List<ReportFilterItemBean> fields = new ArrayList<>();
        if (mainField != null) {
            ReportFilterItemBean field = new ReportFilterItemBean();
            field.setNameVariable(mainField.getNameVariableField());
            field.setType(mainField.getType());
            field.setValue(mainField.getShowCode());
            field.setBaseDataType(mainField.getBaseDataType());
            field.setBaseDataTableType(mainField.getBaseDataTableType());

            // 主字段，构建筛选条件
            fields.add(field);
        }

        if (filters != null) {
            fields.addAll(filters);
        }
        return fields;
    }

    /**
     * Before any filter has been chosen, the held report's own condition string is used.
     */
    private String getConditionString() {
        if (filterRequest == null) {
            return tableBean.getConditionStr();
        } else {
            return filterRequest.getFilterFields();
        }
    }

    // 查找主字段
    private CustomTableDataValueBean findMainField(List<CustomTableDataValueBean> dataList) {
        // Returns the first main field, or null for a null list, an empty list or a list without
        // one.
        if (dataList != null) {
            if (dataList.isEmpty())
                return null;
            for (CustomTableDataValueBean value : dataList) {
                if (value.isMainField()) {
                    return value;
                }
            }
        }
        return null;
    }

    // 是主字段时返回该字段，否则返回 null
    private CustomTableDataValueBean asMainField(CustomTableDataValueBean data) {
        if (data.isMainField()) {
            return data;
        }
        return null;
    }

    private void showDetail(final CustomTableDataValueBean cell) {
        loadDialog.show();
        // The related record for the cell's row and column is sent as JSON together with the
        // current conditions.
        List<CustomTableDataValueBean> listRecord = tableBean.getChuanTouData(cell.getRow(), cell.getColumn());
        ApiManager.getCompanyService()
                .queryCustomReportConditions(tempId, cell.getSourceId(), cell.getControlId(), getConditionString(), JsonUtils.toJson(listRecord))
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<ReportFilterItemBean>>() {
                    @Override
                    public void onSuccess(List<ReportFilterItemBean> result) {
                        handleDetailFilters(cell, result);
                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }

                    @Override
                    public void onError(int code, Throwable throwable) {

                    }
                }));
    }

    private void handleDetailFilters(CustomTableDataValueBean cell, List<ReportFilterItemBean> result) {
        // The detail request is built from the template, the cell's source id and its filter
        // items, and then FixChuanTouActivity is opened with it.
        ReportQueryRequest fixChuanRequest = new ReportQueryRequest();
        fixChuanRequest.setDataType("3");
        fixChuanRequest.setTemplateId(tempId);
        fixChuanRequest.setTitle("数据明细");
        fixChuanRequest.setReportType(ReportType.CUSTOM_TOTAL);
        fixChuanRequest.setFilterFields(buildFilterItems(asMainField(cell), result));
        fixChuanRequest.setSourceId(cell.getSourceId());
        fixChuanRequest.setCustomType("008");

        Intent intent = new Intent(this, FixChuanTouActivity.class);
        intent.putExtra("request", fixChuanRequest);
        intent.putExtra("type", ReportType.CUSTOM_TOTAL);
        intent.putExtra("title", "数据明细");
        startActivity(intent);
    }

    /**
     * A double tap posts message 1 with the cell here; a dialog with the full text opens only when
     * showName is not empty.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                CustomTableDataValueBean bean = (CustomTableDataValueBean) msg.obj;
                if (!TextUtils.isEmpty(bean.getShowName()))
                    FullFieldDialog.show(CustomActivity.this, bean.getShowName());
            }
        }
    };

    @Override
    public void onCellDoubleClick(CustomTableDataValueBean cell) {
        Message message = handler.obtainMessage();
        message.what = 1;
        message.obj = cell;
        handler.sendMessage(message);
    }

    @Override
    public void onScrolledToBottom() {

    }

    @Override
    public void onScrolledToTop() {

    }

    /**
     * Builds a fixed block: one row of two 3-column cells, 15 rows of six single cells with value
     * j * i, and then one row of three 2-column cells.
     */
    private List<CustomTableDataValueBean> buildHeaderCells(int startRow) {
        List<CustomTableDataValueBean> cells = new ArrayList<>();

        CustomTableDataValueBean numberCell = new CustomTableDataValueBean("1");
        numberCell.setTableParameter(startRow, 0, 1, 3); // 3列
        numberCell.setItemWidth(3 * cellWidth);
        cells.add(numberCell);

        CustomTableDataValueBean typeCell = new CustomTableDataValueBean("2");
        typeCell.setTableParameter(startRow, 3, 1, 3); // 3列
        numberCell.setItemWidth(3 * cellWidth);
        cells.add(typeCell);

        for (int j = startRow + 1; j < startRow + 16; j++) {
            for (int i = 0; i < 6; i++) {
                CustomTableDataValueBean value = new CustomTableDataValueBean(j * i);
                value.setTableParameter(j, i, 1, 1);
                cells.add(value);
            }
        }


        CustomTableDataValueBean numberCell2 = new CustomTableDataValueBean("1");
        numberCell2.setTableParameter(startRow + 16, 0, 1, 2); // 2列
        numberCell2.setItemWidth(2 * cellWidth);
        cells.add(numberCell2);

        CustomTableDataValueBean typeCell2 = new CustomTableDataValueBean("2");
        typeCell2.setTableParameter(startRow + 16, 2, 1, 2); // 2列
        typeCell2.setItemWidth(2 * cellWidth);
        cells.add(typeCell2);

        CustomTableDataValueBean typeCell3 = new CustomTableDataValueBean("3");
        typeCell3.setTableParameter(startRow + 16, 4, 1, 2); // 2列
        typeCell3.setItemWidth(2 * cellWidth);
        cells.add(typeCell3);

        return cells;
    }

    /**
     * Keeps only cells whose row lies in [rowStart, rowStart + rowCount).
     */
    private List<CustomTableDataValueBean> getVisibleValues() {
        List<CustomTableDataValueBean> list = new ArrayList<>();
        for (CustomTableDataValueBean value : cellValues) {
            if (value.getRow() >= rowStart && value.getRow() < rowStart + rowCount) {
                list.add(value);
            }
        }
        return list;
    }


    @Override
    @SingleClick
    public void tripMoveClick(View v) {
        // Same pattern as onClick: the load-more tap runs loadMoreOnClick only if
        // SingleClickAspect lets it through.
        JoinPoint joinPoint = Factory.makeJP(loadMoreOnClick_joinPoint, this, this, v);
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new CustomLoadMoreClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw loadMoreOnClick_sneakyThrow(throwable);
        }
    }

    static final void loadMoreOnClick(CustomActivity thiz, View v, JoinPoint joinPoint) {
        thiz.loadMoreOnClick(v);
    }

    private static JoinPoint.StaticPart loadMoreOnClick_joinPoint;

    static {
        Factory factory = new Factory("CustomActivity.java", CustomActivity.class);
        loadMoreOnClick_joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "tripMoveClick", "com.sylarel.enplus.ui.report_form.activity.CustomActivity", "android.view.View", "v", "", "void"), 1);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException loadMoreOnClick_sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Requests the next page only while the held report says more data exists, keeping the current
     * filter fields or an empty filter.
     */
    private void loadMoreOnClick(View v) {
        if (tableBean != null && tableBean.isLoading()) {
            pageNum++;
            loadData(filterRequest != null ? filterRequest.getFilterFields() : "");
        }
    }
}
