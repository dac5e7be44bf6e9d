/*
 * Shows one custom report template as a stack of TableView grids, with paging, filtering and
 * drill-down. The template id and title arrive as Intent extras. loadData fetches a page, and the
 * response's direction decides how it is stored: a new page is appended as rows, merged in as
 * columns, or replaces the table. buildTables then turns each area's value grid into positioned
 * cells. The cell width, the row and column counters and the first-load flag are shared across
 * pages, and onActivityResult resets them after a filter change. Cell clicks either drill into
 * detail data or show a cell's full text.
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
import android.widget.LinearLayout;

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

/**
 * 自定义表单
 * */
public class CustomActivity1 extends BaseActivity implements View.OnClickListener, SmartScrollView.ISmartScrollChangedListener, TableCellAdapter.OnCellClickListener, MoveMenuView.TripMoveClickListener {

    /**
     * Request code passed to ReportFilterActivity.startForResult; onActivityResult reloads only
     * when the returning result carries this code.
     */
    public static final int REQUEST_CODE = 101;

    /**
     * Container that every built TableView is added to, top to bottom in area order; it is emptied
     * when filters change.
     */
    @BindView(R.id.custom_table_contain_layout)
    LinearLayout containLayout;

    /**
     * Load-more button; loadData shows it only while the latest response reports further pages,
     * and its image reflects vertical or horizontal appending.
     */
    @BindView(R.id.add_tab_move_view)
    MoveMenuView moveView;

    /**
     * Table of the type "2" area, created on the first build and reused for later pages.
     */
    private TableView tableView;

    /**
     * Starting cell width in pixels; calculateCellSize may widen it so the columns fill the
     * screen, and the new value then stays for later calls.
     */
    private int cellWidth = 300;

    @BindView(R.id.custom_scrollview)
    SmartScrollView scrollView;

    /**
     * Adapter of the type "2" area; null means the next build must create its table, which
     * onActivityResult relies on.
     */
    private TableCellAdapter tableAdapter;

    private int startRow = 0;                   //起始行
    /**
     * Rows requested per call, sent as the page size of queryCustomReportData.
     */
    private int pageSize = 20;                  //每次加载数量
    /**
     * Page sent with each request; load-more increments it and a filter change resets it to 1.
     */
    private int pageNum = 1;                    //页码
    /**
     * Layout mode from the last non-empty response: 1 appends rows, 2 appends columns, and
     * anything else replaces the table; buildTables reads it to place type "2" cells.
     */
    private int direction = 0;                  //加载类型

    /**
     * In append modes this holds the first response, and later pages are copied into its dynamic
     * areas; otherwise each response replaces it.
     */
    private CustomTableBean tableBean;          //自定义实体
    /**
     * Set to null after every build and cleared before a reload.
     */
    private List<CustomTableDataValueBean> dataValues;

    private List<List<CustomTableDataValueBean>> valueGrid;  //二维数组

    /**
     * Adapters of every area except type "2"; their item width is refreshed whenever the type "2"
     * table is rebuilt from new data.
     */
    private List<TableCellAdapter> adapters;

    private String templateId;

    /**
     * True until a non-empty response is shown; while true, buildTables receives all areas and the
     * filter button is set up.
     */
    private boolean firstLoad = true;

    /**
     * Filter request shared with ReportFilterActivity; it is created on the first load that has
     * conditions and replaced by the one returned from the filter screen.
     */
    private ReportQueryRequest queryRequest;

    /**
     * Last row index used by type "2" rows in vertical mode and by type "6" rows. It starts at -1
     * so that the first pre-increment yields row 0.
     */
    private int currentRow = -1;

    /**
     * Column where the next horizontally appended page starts; it grows by the widest row of each
     * merged type "2" grid.
     */
    private int columnOffset = 0;

    private int totalWidth;

    /**
     * Column count of the whole table, taken from the stored table bean; it is used for span
     * distribution and placeholder filling.
     */
    private int columnCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_new_custom_layout);
    }

    /**
     * Launches this screen; initView reads back the "tempId" and "name" extras set here.
     */
    public static void start(Activity ct, String templateId, String name) {
        Intent intent = new Intent(ct, CustomActivity1.class);
        intent.putExtra("tempId", templateId);
        intent.putExtra("name", name);
        ct.startActivity(intent);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        // A missing name shows an empty title instead of passing null to the title bar.
        if (name == null) {
            name = "";
        }
        titlebar.setMainTitle(name);
        templateId = intent.getStringExtra("tempId");
        scrollView.setScanScrollChangedListener(this);
        moveView.setTripMoveClickDelegate(this);
        // buildTables adds non-type-2 adapters to this list, so it must exist before any data
        // arrives.
        adapters = new ArrayList<>();
    }

    @Override
    public void initData() {
        super.initData();
        // The first request carries an empty filter string, so the server's default conditions
        // apply.
        loadData("");
    }


    /**
     * 加载数据
     * */
    private void loadData(String filter) {
        // Requests page pageNum of pageSize rows using the given filter; the response's direction
        // picks the merge strategy shown below.
        loadDialog.show();
        ApiManager.getCompanyService().queryCustomReportData(templateId, "", filter, pageNum, pageSize).
                compose(new BaseDataTransformer<>()).subscribe(getSubscriber(new ApiCallback<CustomTableBean>() {
            @Override
            public void onSuccess(CustomTableBean result) {
                // An empty first response still installs the filter button, so the user can change
                // conditions; firstLoad stays true because the early return skips the reset at the
                // end.
                if (result == null || result.isEmpty()) { //数据加载为空时给出提示
                    if (firstLoad && result != null) {
                        showFilterButton(result);
                    }
                    dataErrorView.setRetryWarn(1006);
                    return;
                }
                // Stored before buildTables runs, because buildTables uses it to choose between
                // row and column positioning for type "2" cells.
                direction = result.getDirectionInt();
                if (direction == 1) { //纵向追加
                    if (tableBean == null) {
                        tableBean = result;
                    } else {
                        // Adds the new page's rows to the stored dynamic area, so tableBean keeps
                        // the full data set for later drill-down lookups.
                        appendDynamicValues(result.getData());
                    }
                    moveView.setMoveImgBackground(R.mipmap.a06_fc_zxjz);
                    if (firstLoad) {
                        // The column count does not depend on how many rows have been appended, so
                        // sizing happens only once in vertical mode.
                        calculateCellSize();
                    }
                    // The first build draws every area; later pages draw only the new dynamic
                    // data, which buildTables feeds into the existing type "2" adapter.
                    buildTables(firstLoad ? tableBean.getData() : result.getDynamicData());
                    dataValues = null;
                    // Like the horizontal branch, this checks the new result.
                    if (result.isLoading()) {
                        moveView.setVisibility(View.VISIBLE);
                    } else {
                        moveView.setVisibility(View.GONE);
                    }
                } else if (direction == 2){ //横向追加
                    moveView.setMoveImgBackground(R.mipmap.a06_fc_hxjz);
                    if (tableBean == null) {
                        tableBean = result;
                    } else {
                        // Widens each stored dynamic row with the matching row of the new page.
                        mergeDynamicValues(result.getData());
                    }
                    // Recomputed on each page in horizontal mode, unlike the vertical branch.
                    calculateCellSize();
                    buildTables(firstLoad ? tableBean.getData() : result.getDynamicData());
                    dataValues = null;
                    if (result.isLoading()) {
                        moveView.setVisibility(View.VISIBLE);
                    } else {
                        moveView.setVisibility(View.GONE);
                    }
                } else { //非追加
                    moveView.setVisibility(View.GONE);
                    tableBean = result;
                    calculateCellSize();
                    buildTables(firstLoad ? tableBean.getData() : result.getDynamicData());
                    dataValues = null;
                }
                // Placed after the branches so the filter button is installed once per fresh load,
                // whatever the direction.
                if (firstLoad) {
                    showFilterButton(result);
                }
                dataErrorView.hide();
                // Cleared only here, after a successful non-empty build, so the next page is
                // treated as an increment.
                firstLoad = false;
            }

            @Override
            public void onError(int errorType, Throwable e) {

            }

            @Override
            public void onFailed(int errorCode, String msg) {

            }
        }, 2 , true));
    }


    /**
     * Leaves the title bar unchanged when the report has no filter conditions. Otherwise it adds
     * the filter action, as text plus icon or icon only depending on the user's preference, and
     * fills queryRequest so the filter screen can open.
     */
    private void showFilterButton(CustomTableBean table) {
        if (table.getConditions() == null || table.getConditions().isEmpty()) {
            return;
        }
        if (UserSession.getInstance().getPreferences().isDisplayOperaTxt(true)) {
            titlebar.setAction1WithTitle("a00_01_yc_xs", "筛选", this);
        } else {
            titlebar.setAction1("a00_01_yc_xs", this);
        }
        // The request object is created only once, so conditions returned from the filter screen
        // are overwritten here only on a fresh load.
        if (queryRequest == null) {
            queryRequest = new ReportQueryRequest();
        }
        queryRequest.setFilterFields(table.getConditions());
        queryRequest.setReportType(ReportType.CUSTOM);
        queryRequest.setTitle(titlebar.getMainTitle());
    }


    /**
     * Starts from the current cellWidth and widens it when columnCount cells would be narrower
     * than the screen. With a 1080 px screen, 3 columns and a 300 px cell width: 900 < 1080, the
     * remainder is 0, and cellWidth becomes 360 with totalWidth 1080. On a later call, 360 × 3 is
     * no longer below 1080, so nothing changes.
     */
    private void calculateCellSize() {
        columnCount = tableBean.getMapTableCell();
        totalWidth = cellWidth * columnCount;
        int itemWidth = ScreenUtils.getScreenWidth();
        // The columnCount > 0 check keeps the modulo and division from dividing by zero when the
        // table reports no columns.
        if (totalWidth < itemWidth && columnCount > 0) {
            int residue = itemWidth % columnCount; //算出余数
            int totalResidue = columnCount * residue; //剩余总数
            totalWidth = totalResidue + itemWidth; //总宽度
            cellWidth = residue + itemWidth / columnCount; //单元格宽度
        }
    }

    /**
     * 合并动态表格数据
     * */
    private void mergeDynamicValues(List<CustomTableDataBean> dataBeans) {
        // For each dynamic area of the stored table, appends row j of the first area in the
        // incoming data to row j. The incoming first area is expected to have at least as many
        // rows as the stored area.
        if (tableBean == null || tableBean.getData() == null) {
            return;
        }
        List<CustomTableDataBean> dataBeans1 = tableBean.getData();
        int size = dataBeans1.size();
        for (int i = 0; i < size; i++) {
            CustomTableDataBean dataBean = dataBeans1.get(i);
            if (dataBean.isDynamicType()) {
                int valSize = dataBean.getValues().size();
                for (int j = 0; j < valSize; j++) {
                    dataBean.getValues().get(j).addAll(dataBeans.get(0).getValues().get(j));
                }
            }
        }
    }

    /**
     * 追加动态表格数据
     * */
    private void appendDynamicValues(List<CustomTableDataBean> dataBeans) {
        // Each dynamic area of the stored table receives every row of the first incoming area, so
        // later rows follow the earlier ones in order.
        if (tableBean == null || tableBean.getData() == null) {
            return;
        }
        List<CustomTableDataBean> dataBeans1 = tableBean.getData();
        int size = dataBeans1.size();
        for (int i = 0; i < size; i++) {
            CustomTableDataBean dataBean = dataBeans1.get(i);
            if (dataBean.isDynamicType()) {
                dataBean.getValues().addAll(dataBeans.get(0).getValues());
            }
        }
    }


    /**
     * 构建表格
     * */
    private void buildTables(List<CustomTableDataBean> areaValues) {
        // Only areas of type "1", "2" and "6" are drawn. Types "1" and "2" get generated row and
        // column positions with spans. Type "6" keeps the positions its cells already carry and is
        // padded with empty cells.
        if (areaValues != null && areaValues.size() > 0) {

            for (CustomTableDataBean areaValue : areaValues) {
                String areaType = areaValue.getAreaType();
                if ("1".equals(areaType) ||
                        "2".equals(areaType) ||
                        "6".equals(areaType)) {
                    List<List<CustomTableDataValueBean>> valueGrid = areaValue.getValues();
                    List<CustomTableDataValueBean> areaValues1 = new ArrayList<>();
                    if (!"6".equals(areaType)) {
                        if (valueGrid != null && valueGrid.size() > 0) {
                            // Type "2" continues from earlier pages: in vertical mode rows start
                            // after currentRow, and in horizontal mode columns start at
                            // columnOffset. Type "1" always starts its rows from 0.
                            int offset = 0;
                            int newRow = 0;
                            if ("2".equals(areaType)) {
                                if (direction == 1) {
                                    newRow = currentRow;
                                } else {
                                    offset = columnOffset;
                                }
                            }

                            for (int row = 0; row < valueGrid.size(); row++) {
                                // Incremented before use, so type "1" rows are numbered from 1,
                                // and vertical type "2" rows start at currentRow + 1.
                                ++newRow;
                                List<CustomTableDataValueBean> dataValues = valueGrid.get(row);
                                int size = dataValues.size();
                                if (dataValues == null || size <= 0) {
                                    continue;
                                }
                                // A row with fewer cells than the table has columns is stretched
                                // to full width. The first residue cells span divideSize + 1
                                // columns and the rest span divideSize. With 8 columns and 3
                                // cells: divideSize is 2 and residue is 2, so the spans are 3, 3
                                // and 2, starting at columns 0, 3 and 6.
                                int residue = columnCount % size;
                                int divideSize = columnCount / size;
                                int sum = 0;
                                //计算单元格宽度
                                for (int col = 0; col < size; col++) {
                                    if (size < columnCount) { //剩余取余处理
                                        CustomTableDataValueBean item = dataValues.get(col);
                                        item.setReportType(ReportType.OLD_CUSTOM);
                                        item.setAreaType(areaType);
                                        // For the first cell, sum is still 0, so col + offset and
                                        // sum + offset give the same starting column.
                                        if (col == 0) {
                                            if (residue > 0) {
                                                item.setTableParameter(newRow, col + offset, 1, divideSize + 1);
                                                item.setItemWidth(cellWidth * (divideSize + 1));
                                                sum += divideSize + 1;
                                                --residue;
                                            } else {
                                                item.setTableParameter(newRow, sum + offset, 1, divideSize);
                                                item.setItemWidth(cellWidth * divideSize);
                                                sum += divideSize;
                                            }
                                        } else {
                                            // Decrementing before the test makes cells 1 to
                                            // residue - 1 take the extra column, in addition to
                                            // cell 0, which took one in the branch above.
                                            --residue;
                                            if (residue >= 0) {
                                                item.setTableParameter(newRow, sum + offset, 1, divideSize + 1);
                                                item.setItemWidth(cellWidth * (divideSize + 1));
                                                sum += divideSize + 1;
                                            } else {
                                                item.setTableParameter(newRow, sum + offset, 1, divideSize);
                                                item.setItemWidth(cellWidth * divideSize);
                                                sum += divideSize;
                                            }
                                        }
                                        areaValues1.add(item);
                                    } else {
                                        CustomTableDataValueBean item = dataValues.get(col);
                                        item.setReportType(ReportType.OLD_CUSTOM);
                                        item.setAreaType(areaType);
                                        item.setTableParameter(newRow, col + offset);
                                        item.setItemWidth(cellWidth);
                                        areaValues1.add(item);
                                    }

                                }
                            }

                            // Saves where this page ended, so the next vertical page continues
                            // below it or the next horizontal page starts to the right of its
                            // widest row.
                            if ("2".equals(areaType) && direction == 1) {
                                currentRow = newRow;
                            } else if ("2".equals(areaType) && direction == 2) {
                                columnOffset += maxRowSize(valueGrid);
                            }

                            if ("2".equals(areaType)) {
                                // The type "2" table is built once. Later pages replace its
                                // adapter data with only the newest cells, and the other adapters
                                // are given the current cellWidth, which horizontal mode may have
                                // recomputed.
                                if (tableAdapter == null) {
                                    tableAdapter = new TableCellAdapter(this, areaValues1, columnCount, cellWidth);
                                    tableAdapter.setClickListener(this);
                                    LinkedHashMap<Integer, Pair<String, Integer>> headers = new LinkedHashMap<>();
                                    ColumnTitles columnTitles = new ColumnTitles(headers);
                                    TableTitleAdapter titleAdapter = new TableTitleAdapter(this, columnTitles);
                                    titleAdapter.setTextSize(20);
                                    tableView = new TableView(this);
                                    tableView.setAdapters(titleAdapter, tableAdapter);
                                    containLayout.addView(tableView);
                                } else {
                                    tableAdapter.setData(areaValues1);
                                    if (adapters != null && !adapters.isEmpty()) {
                                        for (TableCellAdapter adapter : adapters) {
                                            adapter.setItemWidth(cellWidth);
                                        }
                                    }
                                }
                            } else {
                                //表格适配器
                                TableCellAdapter adapter = new TableCellAdapter(this, areaValues1, columnCount, cellWidth);
                                // Every area other than type "2" gets its own table on each build,
                                // and its adapter is kept in adapters for later width updates.
                                adapter.setClickListener(this);
                                //生成标题
                                LinkedHashMap<Integer, Pair<String, Integer>> headers = new LinkedHashMap<>();
                                ColumnTitles columnTitles = new ColumnTitles(headers);
                                TableTitleAdapter titleAdapter = new TableTitleAdapter(this, columnTitles);
                                //构建表格
                                TableView table = new TableView(this);
                                table.setAdapters(titleAdapter, adapter);
                                //设置高度
                                table.setHeaderElevation(20);
                                adapters.add(adapter);
                                containLayout.addView(table);
                            }

                        }
                    } else { //按合并单元格补齐空位
                        // An empty grid skips this area without building a table.
                        if (valueGrid == null || valueGrid.size() <= 0) {
                            continue;
                        }
                        // Maps each column to the rows that a merged cell above covers in that
                        // column. Rows listed here get no placeholder.
                        Map<Integer, Map<Integer, Integer>> emptyCache = new HashMap<>();
                        for (int row = 0; row < valueGrid.size(); row++) {
                            // Incremented before the empty-row check, so an empty row still uses
                            // up a row number.
                            ++currentRow;
                            List<CustomTableDataValueBean> dataBeans = valueGrid.get(row);
                            if (dataBeans == null || dataBeans.isEmpty()) {
                                continue;
                            }
                            // Only the last cell of a row is checked for a rowspan. For each row
                            // and column it covers below, the column is stored under that row number.
                            CustomTableDataValueBean tailCell = dataBeans.get(dataBeans.size() - 1);
                            tailCell.setReportType(ReportType.OLD_CUSTOM);
                            // With 5 columns and a tail cell at column 2 spanning 3 rows, rows
                            // currentRow+1 and currentRow+2 are marked at column 2, so those later
                            // rows get no placeholder in column 2.
                            if (tailCell.getRowspan() > 1 && tailCell.getColspan() == 1) {  //纵向合并
                                for (int rr = 1; rr < tailCell.getRowspan(); ++rr) {
                                    markCovered(emptyCache, currentRow + rr, tailCell.getY());
                                }
                            } else if (tailCell.getRowspan() > 1 && tailCell.getColspan() > 1) { //两个方向合并
                                for (int rr = 1; rr < tailCell.getRowspan(); ++rr) {
                                    for (int cc = 0; cc < tailCell.getColspan(); ++cc) {
                                        markCovered(emptyCache, currentRow + rr, tailCell.getY() + cc);
                                    }
                                }
                            }
                            // Columns after the tail cell's last column are candidates for
                            // padding. If the tail cell ends at column 2 in a 5-column table,
                            // columns 3 and 4 get empty cells unless a merge from above covers
                            // them.
                            int index = tailCell.getMaxEndCol();
                            for (CustomTableDataValueBean dataValue : dataBeans) {
                                // The server's cells keep their own columns; only the row, area
                                // type, report type and width are set here.
                                dataValue.initTableTitle();
                                dataValue.setRow(currentRow);
                                dataValue.setAreaType(areaType);
                                dataValue.setReportType(ReportType.OLD_CUSTOM);
                                dataValue.setItemWidth(cellWidth);
                                areaValues1.add(dataValue);
                            }
                            if (index < columnCount) {
                                for (int i = index + 1; i < columnCount; i++) {
                                    // emptyCache.get(i) is null for columns no merge ever reached,
                                    // and isCellEmpty treats null as empty.
                                    boolean flag = isCellEmpty(emptyCache.get(i), i, currentRow);
                                    if (flag) { //占位
                                        CustomTableDataValueBean cell = new CustomTableDataValueBean("");
                                        cell.setTableParameter(currentRow, i);
                                        cell.setReportType(ReportType.OLD_CUSTOM);
                                        cell.setAreaType(areaType);
                                        cell.setItemWidth(cellWidth);
                                        areaValues1.add(cell);
                                    }
                                }
                            }
                        }

                        // Type "6" areas also get a new table per build, registered in adapters
                        // like type "1" areas.
                        TableCellAdapter adapter = new TableCellAdapter(this, areaValues1, columnCount, cellWidth);  //表格适配器
                        adapter.setClickListener(this);
                        //生成标题
                        LinkedHashMap<Integer, Pair<String, Integer>> headers = new LinkedHashMap<>();
                        ColumnTitles columnTitles = new ColumnTitles(headers);
                        TableTitleAdapter titleAdapter = new TableTitleAdapter(this, columnTitles);
                        //构建表格
                        TableView table = new TableView(this);
                        table.setAdapters(titleAdapter, adapter);
                        //设置高度
                        table.setHeaderElevation(20);
                        adapters.add(adapter);
                        containLayout.addView(table);
                    }
                }
            }
        }
    }


    /**
     * Returns the length of the longest row, or 0 for an empty grid; horizontal paging adds it to
     * columnOffset.
     */
    private int maxRowSize(List<List<CustomTableDataValueBean>> valueList) {
        int size = 0;
        for (List<CustomTableDataValueBean> data : valueList) {
            if (data.size() > size) {
                size = data.size();
            }
        }
        return size;
    }

    /**
     * Creates the per-column map on first use, then records the covered row. A repeated row for
     * the same column overwrites the same entry.
     */
    private void markCovered(Map<Integer, Map<Integer, Integer>> cache, int row, int column) {
        Map<Integer, Integer> rows = cache.get(column);
        if (rows == null) {
            rows = new HashMap<>();
            cache.put(column, rows);
        }
        rows.put(row, column);
    }

    /**
     * 检测当前单元格是否为空
     * @param cache 缓存
     * @param column 列
     * @param row 行
     * */
    private boolean isCellEmpty(Map<Integer, Integer> cache, int column, int row) {
        // A null or empty map means no merged cell reaches this column, so every row in it is
        // open.
        if (cache == null || cache.isEmpty()) {
            return true;
        }
        for (Map.Entry<Integer, Integer> entry : cache.entrySet()) {
            // The keys are boxed rows and the values boxed columns; comparing against int
            // arguments unboxes them, so values are compared, not object identities.
            if (entry.getKey() == row && entry.getValue() == column) {
                return false;
            }
        }
        return true;
    }



    @SingleClick
    @Override
    public void onClick(View view) {
        // Runs the click through SingleClickAspect's around advice, built from this method's
        // static join point and a closure holding the activity, view and join point.
        JoinPoint joinPoint = Factory.makeJP(openFilterOnClick_joinPoint, this, this, view);
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new CustomActivity1FilterClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the advice throws, unwrapped, by casting it to an unchecked
            // generic type.
            throw openFilterOnClick_sneakyThrow(throwable);
        }
    }

    /**
     * Static entry point that forwards to the instance handler openFilterOnClick.
     */
    static final void openFilterOnClick(CustomActivity1 thiz, View view, JoinPoint joinPoint) {
        thiz.openFilterOnClick(view);
    }

    private static JoinPoint.StaticPart openFilterOnClick_joinPoint;

    static {
        Factory factory = new Factory("CustomActivity1.java", CustomActivity1.class);
        // Built once in the static initializer, this describes onClick(View) returning void, and
        // every makeJP call in onClick reuses it.
        openFilterOnClick_joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.report_form.activity.CustomActivity1", "android.view.View", "view", "", "void"), 1);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException openFilterOnClick_sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void openFilterOnClick(View view) {
        switch (view.getId()) {
            case R.id.base_title_action_layout1:
                // Opens the filter screen with the current request; its result arrives in
                // onActivityResult under REQUEST_CODE.
                ReportFilterActivity.startForResult(this, queryRequest, false, REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A new filter discards all loaded state before reloading. The old tables are removed, the
        // type "2" adapter is dropped so it is rebuilt, firstLoad makes the next response draw
        // every area, and the row, column and page counters return to their start values.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            ReportQueryRequest request = (ReportQueryRequest) data.getSerializableExtra("request");
            queryRequest = request;
            if (dataValues != null) {
                dataValues.clear();
            }
            tableBean = null;
            firstLoad = true;
            tableAdapter = null;
            if (containLayout != null && containLayout.getChildCount() > 0) {
                containLayout.removeAllViews();
            }
            currentRow = -1;
            columnOffset = 0;
            pageNum = 1;
            // The reload uses the returned request's filter string rather than an empty one, so
            // the chosen conditions reach the server.
            loadData(request.getFilterFields());
        }
    }


    @Override
    public void onCellClick(CustomTableDataValueBean dataValue) {
        //模型字段才可以下钻
        if (dataValue.isModelType()) {
            // Cells that are not model-type ignore single clicks.
            queryDetail(dataValue);
        }
    }

    private List<ReportFilterItemBean> buildFilterItems(CustomTableDataValueBean dataValue, List<ReportFilterItemBean> chuantouItemBean) {
        // The clicked cell's filter item, if any, comes first, followed by the server's items. If
        // both inputs are null, the result is an empty list.
        List<ReportFilterItemBean> filterItemBeans = new ArrayList<>();
        if (dataValue != null) {
            ReportFilterItemBean itemBean = new ReportFilterItemBean();
            itemBean.setNameVariable(dataValue.getNameVariableField());
            itemBean.setType(dataValue.getType());
            itemBean.setValue(dataValue.getShowCode());
            itemBean.setBaseDataType(dataValue.getBaseDataType());
            itemBean.setBaseDataTableType(dataValue.getBaseDataTableType());
            filterItemBeans.add(itemBean);
        }
        if (chuantouItemBean != null) {
            filterItemBeans.addAll(chuantouItemBean);
        }
        return filterItemBeans;
    }

    private String getFilterCondition() {
        // Before any filter request exists, this falls back to the condition string of the loaded
        // table.
        return queryRequest == null ? tableBean.getConditionStr() : queryRequest.getFilterFields();
    }

    private CustomTableDataValueBean findMainField(List<CustomTableDataValueBean> values) {
        if (values == null) {
            return null;
        }
        if (values.isEmpty()) {
            return null;
        }
        for (CustomTableDataValueBean value : values) {
            if (value.isMainField()) {
                return value;
            }
        }
        return null;
    }

    private CustomTableDataValueBean mainFieldOf(CustomTableDataValueBean dataValue) {
        // Only a main-field cell adds its own value as a filter item; other cells return null, so
        // buildFilterItems uses only the server's items.
        if (dataValue.isMainField()) {
            return dataValue;
        }
        return null;
    }

    /**
     * 字段下钻
     * @param value 下钻字段
     * */
    private void queryDetail(final CustomTableDataValueBean value) {
        loadDialog.show();
        // Collects the drill-through data for the clicked cell's row and column from the
        // accumulated table; it is sent as JSON together with the active filter.
        final List<CustomTableDataValueBean> chuantouData = tableBean.getChuanTouData(value.getRow(), value.getColumn());
        ApiManager.getCompanyService().queryCustomReportConditions(templateId, value.getSourceId(), value.getControlId(),
                getFilterCondition(), JsonUtils.toJson(chuantouData)).compose(new BaseDataTransformer<>()).subscribe(getSubscriber(new ApiCallback<List<ReportFilterItemBean>>() {

            @Override
            public void onSuccess(List<ReportFilterItemBean> result) {
                // The server's conditions become the filters of a detail request that
                // FixChuanTouActivity opens, titled with the same detail label.
                ReportQueryRequest request = new ReportQueryRequest();
                request.setDataType("3");
                request.setTemplateId(templateId);
                request.setTitle("数据明细");
                request.setReportType(ReportType.CUSTOM_TOTAL);
                request.setFilterFields(buildFilterItems(mainFieldOf(value), result));
                request.setSourceId(value.getSourceId());
                request.setCustomType("008");
                Intent intent = new Intent(CustomActivity1.this, FixChuanTouActivity.class);
                intent.putExtra("request", request);
                intent.putExtra("type", ReportType.CUSTOM_TOTAL);
                intent.putExtra("title", "数据明细");
                startActivity(intent);
            }

            @Override
            public void onError(int errorType, Throwable e) {

            }

            @Override
            public void onFailed(int errorCode, String msg) {

            }
        }));
    }


    /**
     * Created with the no-argument constructor during field initialization, so it is bound to the
     * Looper of the thread that constructs the activity.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    CustomTableDataValueBean valueBean = (CustomTableDataValueBean) msg.obj;
                    // The dialog opens only when the cell has a non-empty display name.
                    if (!TextUtils.isEmpty(valueBean.getShowName())) { //弹出全字段显示
                        FullFieldDialog.show(CustomActivity1.this, valueBean.getShowName());
                    }
                    break;
            }
        }
    };

    @Override
    public void onCellDoubleClick(CustomTableDataValueBean value) {
        // Posts the cell as message 1 instead of opening the dialog directly, so the dialog is
        // shown on a later pass of the handler's message loop.
        Message message = messageHandler.obtainMessage();
        message.what = 1;
        message.obj = value;
        messageHandler.sendMessage(message);
    }

    private List<CustomTableDataValueBean> buildHeaderRows(int row) {
        List<CustomTableDataValueBean> headerValues = new ArrayList<>();
        CustomTableDataValueBean cell1 = new CustomTableDataValueBean("1");
        cell1.setTableParameter(row, 0, 1, 3);
        cell1.setItemWidth(cellWidth * 3);
        headerValues.add(cell1);
        CustomTableDataValueBean cell2 = new CustomTableDataValueBean("2");
        cell2.setTableParameter(row, 3, 1, 3);
        cell1.setItemWidth(3 * cellWidth);
        headerValues.add(cell2);

        for (int i = row + 1; i < row + 16; i++) {
            for (int j = 0; j < 6; j++) {
                CustomTableDataValueBean cell = new CustomTableDataValueBean(i * j);
                cell.setTableParameter(i, j, 1, 1);
                headerValues.add(cell);
            }
        }

        int rrr = row + 16;

        CustomTableDataValueBean cell3 = new CustomTableDataValueBean("1");
        cell3.setTableParameter(rrr, 0, 1, 2);
        cell3.setItemWidth(2 * cellWidth);
        headerValues.add(cell3);

        CustomTableDataValueBean cell4 = new CustomTableDataValueBean("2");
        cell4.setTableParameter(rrr, 2, 1, 2);
        cell4.setItemWidth(2 * cellWidth);
        headerValues.add(cell4);

        CustomTableDataValueBean cell5 = new CustomTableDataValueBean("3");
        cell5.setTableParameter(rrr, 4, 1, 2);
        cell5.setItemWidth(2 * cellWidth);
        headerValues.add(cell5);

        return headerValues;
    }


    private List<CustomTableDataValueBean> getCurrentPageValues() {
        List<CustomTableDataValueBean> currentValues = new ArrayList<>();
        for (CustomTableDataValueBean value : dataValues) {
            if (value.getRow() >= startRow && value.getRow() < startRow + pageSize) {
                currentValues.add(value);
            }
        }
        return currentValues;
    }



    @Override
    public void onScrolledToBottom() {
    }

    @Override
    public void onScrolledToTop() {

    }

    @SingleClick
    @Override
    public void tripMoveClick(View view) {
        // Load-more uses the same SingleClickAspect routing as onClick, with its own static join
        // point and closure.
        JoinPoint joinPoint = Factory.makeJP(loadMoreOnClick_joinPoint, this, this, view);
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new CustomActivity1LoadMoreClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw loadMoreOnClick_sneakyThrow(throwable);
        }
    }

    /**
     * Static entry point that forwards to the instance loadMoreOnClick.
     */
    static final void loadMoreOnClick(CustomActivity1 thiz, View view, JoinPoint joinPoint) {
        thiz.loadMoreOnClick(view);
    }

    private static JoinPoint.StaticPart loadMoreOnClick_joinPoint;

    static {
        Factory factory = new Factory("CustomActivity1.java", CustomActivity1.class);
        // Static join point describing tripMoveClick(View), created once and reused on every call.
        loadMoreOnClick_joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "tripMoveClick", "com.sylarel.enplus.ui.report_form.activity.CustomActivity1", "android.view.View", "view", "", "void"), 1);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException loadMoreOnClick_sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void loadMoreOnClick(View view) {
        // Nothing is requested unless the stored table reports more pages. The next page is then
        // fetched with the current filter, or an empty filter when none has been chosen.
        if (tableBean != null && tableBean.isLoading()) {
            ++pageNum;
            loadData(queryRequest == null ? "" : queryRequest.getFilterFields());
        }
    }
}
