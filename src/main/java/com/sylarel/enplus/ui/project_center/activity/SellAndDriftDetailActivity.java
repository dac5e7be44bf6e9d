/*
 * Shows one scheme's per-counterparty quantities over a date range as a three-column table. start
 * passes the scheme id, a total for the title and the range as extras, and initView reads them
 * back. initData sends the id and range to queryRefCorpDetail. A non-empty result is laid out by
 * showTable as a header row and one row per record; an empty result shows the no-data view, and a
 * failure shows the retry view with the error code.
 */
package com.sylarel.enplus.ui.project_center.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.widget.LinearLayout;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;
import com.sylarel.enplus.ui.report_form.customview.tableview.TableView;
import com.sylarel.enplus.ui.report_form.customview.tableview.adapter.TableCellAdapter;
import com.sylarel.enplus.ui.report_form.customview.tableview.adapter.TableTitleAdapter;
import com.sylarel.enplus.ui.report_form.customview.tableview.header.ColumnTitles;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stock-take surplus/loss of one scheme over a date range, by counterparty
 * (queryRefCorpDetail): a table of counterparty, date and quantity.
 */
public class SellAndDriftDetailActivity extends BaseActivity {

    /**
     * Holds the TableView that showTable adds; it is emptied before each new table is added.
     */
    private LinearLayout tableLayout;
    private String schemeId;
    private String total;
    /**
     * Passed to the server exactly as received, in the "start,end" form described at start.
     */
    private String dateRange;

    /**
     * @param schemeId  方案id
     * @param total     该方案的合计数量（标题中显示）
     * @param dateRange 时间区间 "start,end"
     */
    public static void start(Context context, String schemeId, String total, String dateRange) {
        Intent intent = new Intent(context, SellAndDriftDetailActivity.class);
        intent.putExtra("schemeId", schemeId);
        intent.putExtra("total", total);
        intent.putExtra("dateRange", dateRange);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_sell_and_drift_detail);
    }

    @Override
    public void initView() {
        tableLayout = findViewById(R.id.sell_drift_detail_table_layout);
        schemeId = getIntent().getStringExtra("schemeId");
        total = getIntent().getStringExtra("total");
        dateRange = getIntent().getStringExtra("dateRange");
        // The cast to Object selects StrUtils.toSafeString's Object overload. With a total of "12"
        // the title reads "销售明细（合计 12）".
        titlebar.setMainTitle("销售明细（合计 " + StrUtils.toSafeString((Object) total) + "）");
    }

    @Override
    public void initData() {
        super.initData();
        showLoadDialog(LoadDialogType.LOAD);
        // The request is made once, when the screen initialises; nothing here repeats it after a
        // failure.
        ApiManager.getRecordService().queryRefCorpDetail(schemeId, dateRange)
                .compose(new BaseDataTransformer<List<Map<String, Object>>>())
                .subscribe(getSubscriber(new ApiCallback<List<Map<String, Object>>>() {
                    @Override
                    public void onSuccess(List<Map<String, Object>> data) {
                        // A null list and an empty list are handled the same way, and no table is
                        // built for either.
                        if (data == null || data.isEmpty()) {
                            dataErrorView.setNodata();
                            return;
                        }
                        dataErrorView.hide();
                        showTable(data);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        dataErrorView.setRetryWarn(errorCode);
                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {
                        dataErrorView.setRetryWarn(errorCode);
                    }
                }, 2));
    }

    /**
     * Builds a flat list of cells addressed by (row, column). Row 0 holds the titles with area
     * type "1", and data rows start at 1 with area type "2". For two records the list has 3 title
     * cells and 6 data cells, covering rows 0 to 2.
     */
    private void showTable(List<Map<String, Object>> data) {
        String[] titles = {"往来单位", "日期", "数量"};
        String[] keys = {"corpName", "createTime", "totals"};
        List<CustomTableDataValueBean> cells = new ArrayList<>();
        // titles and keys are parallel arrays, so column n shows the value under keys[n] beneath
        // titles[n]; adding a column means adding to both.
        for (int column = 0; column < titles.length; column++) {
            CustomTableDataValueBean title = new CustomTableDataValueBean(titles[column]);
            title.setAreaType("1");
            title.setType("5");
            title.setTableParameter(0, column);
            cells.add(title);
        }
        // Incremented before the inner loop, so the first record lands on row 1, just under the
        // title row.
        int row = 0;
        for (Map<String, Object> map : data) {
            row++;
            for (int column = 0; column < keys.length; column++) {
                // The raw map value goes straight into the cell, so a record without a key gives
                // that cell a null value.
                CustomTableDataValueBean cell = new CustomTableDataValueBean(map.get(keys[column]));
                cell.setAreaType("2");
                cell.setType("5");
                cell.setTableParameter(row, column);
                cells.add(cell);
            }
        }
        // Clearing first means that if showTable ran again, the new table would replace the old
        // one instead of stacking below it.
        tableLayout.removeAllViews();
        // titles.length gives the cell adapter its column count, so the flat cell list can be laid
        // out as rows of three.
        TableCellAdapter cellAdapter = new TableCellAdapter(this, cells, titles.length, 0);
        // The title adapter gets an empty ColumnTitles map, so the column headings come only from
        // the row-0 cells above.
        TableTitleAdapter titleAdapter = new TableTitleAdapter(this, new ColumnTitles(new LinkedHashMap<Integer, Pair<String, Integer>>()));
        TableView tableView = new TableView(this);
        tableView.setAdapters(titleAdapter, cellAdapter);
        tableView.setHeaderElevation(20);
        tableLayout.addView(tableView);
    }
}
