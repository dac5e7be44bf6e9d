/*
 * Shows payroll statistics in a TableLayout on one of two tabs: the year totals, or the pay slips
 * of one directory. filterMap holds the choices for both tabs; initView seeds it from the start
 * extras, and the filter screen updates the current tab's keys. switchPage redraws a tab by
 * clearing the table, setting the filter summary and starting that tab's request. The year tab
 * makes one request, while the directory tab makes two in a row (columns, then rows), and each
 * render step checks currentPage so that a response for a tab the user has left is not drawn.
 */
package com.sylarel.enplus.ui.salary.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.salary.bean.SalaryDetailHeader;
import com.sylarel.enplus.ui.salary.bean.SalaryDetailHeaderBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 薪资统计: the payroll statistics of the HR side, on two pages. "年度统计" shows the totals of a
 * pay year by pay type ({@code PaySlipApi.queryPaySlipTotal}); "目录统计" shows the pay slips of one
 * payroll directory (a pay-slip template) as a table with the template's columns. The filter
 * (SalaryFilterActivity) picks the year and pay types for the first page and the directory for the
 * second.
 */
public class SalaryTableActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code matched in onActivityResult to recognise the filter screen's result.
     */
    private static final int REQUEST_FILTER = 2001;
    /**
     * These are the values of currentPage, and the current one is passed to the filter screen
     * along with filterMap.
     */
    private static final int PAGE_YEAR = 0;
    private static final int PAGE_DIRECTOR = 1;

    private TextView yearTab;
    private TextView directorTab;
    private TextView filterTv;
    private TableLayout tableLayout;

    private int currentPage = PAGE_YEAR;
    /**
     * The directory shown on the second tab, set from the extras and replaced when the filter
     * returns on that tab.
     */
    private String templateId;
    private String templateName;
    /** The filter as SalaryFilterActivity returns it: year, payType, payTypeTxt, director, tempId. */
    private Map<String, Object> filterMap = new HashMap<>();

    /**
     * templateId and templateName are the directory shown on the second page until the filter
     * picks another; either may be null.
     */
    public static void start(Context context, String templateId, String templateName) {
        Intent intent = new Intent(context, SalaryTableActivity.class);
        intent.putExtra("templateId", templateId);
        intent.putExtra("templateName", templateName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_salary_table);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("薪资统计");
        // The title's first action opens the filter, and its clicks arrive in onClick as
        // base_title_action_layout1.
        titlebar.setAction1("a00_01_yc_shit", this);
        yearTab = findView(R.id.salary_table_year_tab);
        directorTab = findView(R.id.salary_table_director_tab);
        filterTv = findView(R.id.salary_table_filter_tv);
        tableLayout = findView(R.id.salary_table_layout);
        yearTab.setOnClickListener(this);
        directorTab.setOnClickListener(this);

        templateId = getIntent().getStringExtra("templateId");
        templateName = getIntent().getStringExtra("templateName");
        // The directory is copied into filterMap only when it has a name, so the filter screen
        // starts on it. templateId is kept even without a name, so the directory tab can still
        // load.
        if (!TextUtils.isEmpty(templateName)) {
            filterMap.put("director", templateName);
            filterMap.put("tempId", templateId);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The first screen is always the year tab.
        switchPage(PAGE_YEAR);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_title_action_layout1:
                // Passes the current filter and tab so the filter screen can start from them, and
                // the result comes back under REQUEST_FILTER.
                SalaryFilterActivity.start(this, filterMap, currentPage, REQUEST_FILTER);
                break;
            case R.id.salary_table_year_tab:
                switchPage(PAGE_YEAR);
                break;
            case R.id.salary_table_director_tab:
                switchPage(PAGE_DIRECTOR);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILTER && resultCode == RESULT_OK && data != null) {
            // The filter screen returns its map under the filterMap extra, and a missing map
            // leaves the current filter unchanged.
            Map<String, Object> map = (Map<String, Object>) data.getSerializableExtra("filterMap");
            if (map != null) {
                // Only the rows the filter page showed are taken over, so the other page keeps
                // its own choice.
                if (currentPage == PAGE_YEAR) {
                    copy(map, "year");
                    copy(map, "payType");
                    copy(map, "payTypeTxt");
                } else {
                    copy(map, "director");
                    copy(map, "tempId");
                    // templateId and templateName follow the copied values, because the directory
                    // tab reads these fields rather than filterMap.
                    templateId = StrUtils.toStr(filterMap.get("tempId"));
                    templateName = StrUtils.toStr(filterMap.get("director"));
                }
                // Redraws the same tab with the new filter.
                switchPage(currentPage);
            }
        }
    }

    /**
     * Copies one key from the returned map, or removes it when absent, so a value cleared on the
     * filter screen is cleared here too.
     */
    private void copy(Map<String, Object> from, String key) {
        if (from.containsKey(key)) {
            filterMap.put(key, from.get(key));
        } else {
            filterMap.remove(key);
        }
    }

    private void switchPage(int page) {
        currentPage = page;
        // The chosen tab is drawn in blue and the other in the normal text color.
        int selected = ResourceUtils.getColor(this, R.color.blue);
        int normal = ResourceUtils.getColor(this, R.color.Z13);
        yearTab.setTextColor(page == PAGE_YEAR ? selected : normal);
        directorTab.setTextColor(page == PAGE_DIRECTOR ? selected : normal);
        // The table is emptied at once, before the new request returns.
        tableLayout.removeAllViews();
        if (page == PAGE_YEAR) {
            String year = StrUtils.toStr(filterMap.get("year"));
            String payTypeTxt = StrUtils.toStr(filterMap.get("payTypeTxt"));
            // Example: with no year and no pay type the summary reads 总金额; with year Y and pay
            // type P it reads "Y  P".
            filterTv.setText(joinFilter(year, TextUtils.isEmpty(payTypeTxt) ? "总金额" : payTypeTxt));
            loadYearTotal();
        } else {
            // Only the directory name is shown, and with no name joinFilter gives 全部.
            filterTv.setText(joinFilter(templateName, null));
            loadDirectorTable();
        }
    }

    /**
     * Joins the non-empty parts with two spaces, and returns 全部 when both are empty.
     */
    private String joinFilter(String first, String second) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(first)) {
            builder.append(first);
        }
        if (!TextUtils.isEmpty(second)) {
            if (builder.length() > 0) {
                builder.append("  ");
            }
            builder.append(second);
        }
        return builder.length() == 0 ? "全部" : builder.toString();
    }

    /**
     * 年度统计: one block per group the server returns, each row one entry of that group.
     */
    private void loadYearTotal() {
        String payType = StrUtils.toStr(filterMap.get("payType"));
        String year = StrUtils.toStr(filterMap.get("year"));
        showLoadDialog(LoadingTip.LOAD);
        // An empty payType is sent as "1", and the 年 character is stripped from the year, so a
        // label such as "N年" is sent as "N".
        ApiManager.getAuthService().queryPaySlipTotal(TextUtils.isEmpty(payType) ? "1" : payType, year.replace("年", ""))
                .compose(new BaseDataTransformer<Map<String, List<Map<String, Object>>>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, List<Map<String, Object>>>>() {
                    @Override
                    public void onSuccess(Map<String, List<Map<String, Object>>> data) {
                        showTotal(data);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {
                    }
                }, 2));
    }

    private void showTotal(Map<String, List<Map<String, Object>>> data) {
        // Drops a response that arrives after the user has switched to the directory tab.
        if (currentPage != PAGE_YEAR) {
            return;
        }
        tableLayout.removeAllViews();
        // A null or empty result shows the no-data view instead of a table.
        if (data == null || data.isEmpty()) {
            dataErrorView.setNodata();
            return;
        }
        dataErrorView.hide();
        for (Map.Entry<String, List<Map<String, Object>>> group : data.entrySet()) {
            // Each group starts with a bold one-cell row holding the group's key.
            addRow(singleton(group.getKey()), true);
            List<Map<String, Object>> rows = group.getValue();
            // A group with no rows keeps only its title row.
            if (rows == null || rows.isEmpty()) {
                continue;
            }
            // Column names come from the first row's keys, in that map's order, and every later
            // row is read by those names, so a key missing from the first row is not shown.
            List<String> columns = new ArrayList<>(rows.get(0).keySet());
            addRow(columns, true);
            for (Map<String, Object> row : rows) {
                List<String> cells = new ArrayList<>();
                for (String column : columns) {
                    cells.add(StrUtils.obj2Str(row.get(column)));
                }
                addRow(cells, false);
            }
        }
    }

    /**
     * 目录统计: the template's columns as the header, one row per pay slip of the directory.
     */
    private void loadDirectorTable() {
        // Without a directory there is nothing to query, so the no-data view is shown and no
        // request is made.
        if (TextUtils.isEmpty(templateId)) {
            dataErrorView.setNodata();
            return;
        }
        showLoadDialog(LoadingTip.LOAD);
        // Fetches the template's columns first, and loadDirectorRows then fetches the slips; the
        // rows are read by column name, so the calls are chained.
        ApiManager.getAuthService().getSalaryHeader(templateId)
                .compose(new BaseDataTransformer<SalaryDetailHeader>())
                .subscribe(getSubscriber(new ApiCallback<SalaryDetailHeader>() {
                    @Override
                    public void onSuccess(SalaryDetailHeader header) {
                        loadDirectorRows(header);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {
                    }
                }, 2, false));
    }

    private void loadDirectorRows(final SalaryDetailHeader header) {
        // No list request follows, so the loading dialog opened in loadDirectorTable is closed
        // here before the no-data view is shown.
        if (header == null || header.isEmpty()) {
            closeLoadDialog();
            dataErrorView.setNodata();
            return;
        }
        // Asks for the directory's slips with an empty JSON object as the condition and empty
        // strings for the two text arguments.
        ApiManager.getAuthService().getSalaryList(JsonUtils.toJson(new HashMap<String, Object>()), "", "", templateId, 1, 1000, 0)
                .compose(new BaseDataTransformer<List<Map<String, Object>>>())
                .subscribe(getSubscriber(new ApiCallback<List<Map<String, Object>>>() {
                    @Override
                    public void onSuccess(List<Map<String, Object>> rows) {
                        showDirectorTable(header, rows);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onError(int errorCode, Throwable throwable) {
                    }
                }, 2));
    }

    private void showDirectorTable(SalaryDetailHeader header, List<Map<String, Object>> rows) {
        // Drops a response that arrives after the user has switched back to the year tab.
        if (currentPage != PAGE_DIRECTOR) {
            return;
        }
        tableLayout.removeAllViews();
        if (rows == null || rows.isEmpty()) {
            dataErrorView.setNodata();
            return;
        }
        dataErrorView.hide();
        List<String> columns = new ArrayList<>();
        // The header order sets the column order, and each cell looks up its value in the row map
        // under that column's fieldName.
        for (SalaryDetailHeaderBean bean : header.getColList()) {
            columns.add(bean.getFieldName());
        }
        addRow(columns, true);
        for (Map<String, Object> row : rows) {
            List<String> cells = new ArrayList<>();
            for (String column : columns) {
                cells.add(StrUtils.obj2Str(row.get(column)));
            }
            addRow(cells, false);
        }
    }

    private List<String> singleton(String text) {
        List<String> list = new ArrayList<>();
        list.add(text);
        return list;
    }

    private void addRow(List<String> cells, boolean header) {
        TableRow row = new TableRow(this);
        // The padding is 8dp in pixels: at density 2.0 it is 16 and at 1.5 it is 12, and the cast
        // truncates any fraction.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (String cell : cells) {
            TextView textView = new TextView(this);
            textView.setText(cell);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(padding, padding, padding, padding);
            // Header rows are bold and use Z12, while data rows use Z13.
            textView.setTextColor(ResourceUtils.getColor(this, header ? R.color.Z12 : R.color.Z13));
            if (header) {
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }
            row.addView(textView);
        }
        // Rows are appended, so callers clear the table first.
        tableLayout.addView(row);
    }
}
