/*
 * Shows a tax table. start packs the report ids and optional filter conditions into an Intent, and
 * initView reads them back. initData then asks the server for the report description: its name,
 * area list and filter fields. The first area becomes areaId, and loadTableData fetches the cells
 * for that area, sending the current conditions as JSON, and rebuilds the TableView. Picking
 * another area from the path dialog, or returning from the filter screen, changes areaId or
 * conditions and calls loadTableData again, so these fields are state shared between the two
 * requests. Double-clicked cells go through messageHandler to a full-text dialog.
 */
package com.sylarel.enplus.ui.tax.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.SmartScrollView;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.report_form.activity.ReportFilterActivity;
import com.sylarel.enplus.ui.report_form.been.CustomTableDataValueBean;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;
import com.sylarel.enplus.ui.report_form.been.ReportQueryRequest;
import com.sylarel.enplus.ui.report_form.been.ReportType;
import com.sylarel.enplus.ui.report_form.customview.FullFieldDialog;
import com.sylarel.enplus.ui.report_form.customview.tableview.TableView;
import com.sylarel.enplus.ui.report_form.customview.tableview.adapter.TableCellAdapter;
import com.sylarel.enplus.ui.report_form.customview.tableview.adapter.TableTitleAdapter;
import com.sylarel.enplus.ui.report_form.customview.tableview.header.ColumnTitles;
import com.sylarel.enplus.ui.tax.bean.TaxTableControlListBean;
import com.sylarel.enplus.ui.tax.bean.TaxTableListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaxTableActivity extends BaseActivity implements View.OnClickListener , TableCellAdapter.OnCellClickListener {

    /**
     * Request code passed to ReportFilterActivity.startForResult and matched in onActivityResult;
     * results with any other code are ignored there.
     */
    private static int filterRequestCode = 0x0065;
    /**
     * Used in two places: as the size given to getTableList when the column count is not between 1
     * and 4, and as the last argument of TableCellAdapter.
     */
    private int maxRowCount = 300;

    @BindView(R.id.path_name_tv)
    TextView pathNameTv;
    @BindView(R.id.monty_unit_tv)
    TextView moneyUnitTv;
    @BindView(R.id.tax_report_tab_layout)
    FrameLayout tableLayout;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.title_filter_iv)
    ImageView filterIv;
    @BindView(R.id.title_back_iv)
    ImageView backIv;
    @BindView(R.id.path_arrow_iv)
    ImageView pathIcon;
    @BindView(R.id.path_layout)
    LinearLayout pathLayout;
    @BindView(R.id.smartScrollView)
    SmartScrollView smartScrollView;
    @BindView(R.id.table_nodata_layout)
    LinearLayout tableNoDataLayout;

    /**
     * Report ids read from the Intent and sent unchanged with both requests, except areaId. areaId
     * is set from the area list on first load and on each area pick, and only loadTableData sends
     * it.
     */
    private String classifyRefId, taxClassifyRefId, taxId, checkTemplateId, areaId;
    /**
     * Sent as JSON with every request, and null means an empty filter string. It starts as the
     * Intent list, gets the server defaults appended on first load, and is replaced whole by a
     * filter screen result.
     */
    private List<ReportFilterItemBean> conditions;
    /**
     * Stays null until a load returns non-empty query fields. It is then built once, and only
     * onActivityResult replaces it.
     */
    private ReportQueryRequest filterRequest;
    /**
     * Holds the last report description; the path click and showAreaDialog read its area list.
     * bindResult sets it before the path layout gets its click listener.
     */
    private TaxTableListBean taxTableListBean;

    /**
     * conditions is cast to Serializable, so a non-null list must implement that interface or the
     * cast throws ClassCastException; a null list arrives as null.
     */
    public static void start(Context mContext, String classifyRefId, String taxClassifyRefId, String taxId, String checkTemplateId, List<ReportFilterItemBean> conditions){
        Intent intent = new Intent(mContext, TaxTableActivity.class);
        intent.putExtra("classifyRefId",classifyRefId);
        intent.putExtra("taxClassifyRefId",taxClassifyRefId);
        intent.putExtra("taxId",taxId);
        intent.putExtra("checkTemplateId",checkTemplateId);
        intent.putExtra("conditions", (Serializable) conditions);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_tax_table);
    }

    @Override
    public void initView() {
        titlebar.hideTitleBar();
        backIv.setOnClickListener(this);
        Intent intent = getIntent();
        classifyRefId = intent.getStringExtra("classifyRefId");
        taxClassifyRefId = intent.getStringExtra("taxClassifyRefId");
        taxId = intent.getStringExtra("taxId");
        checkTemplateId = intent.getStringExtra("checkTemplateId");
        // Unchecked cast back to the list type; null when no conditions were passed.
        conditions = (List<ReportFilterItemBean>) intent.getSerializableExtra("conditions");
        filterIv.setOnClickListener(this);

        // Only reaching the bottom acts. 500 ms later the table's measured height is compared with
        // the screen height, and tableNoDataLayout is shown only when the table is taller. A 2400
        // px table on a 1920 px screen shows it; a 1500 px table hides it.
        smartScrollView.setScanScrollChangedListener(new SmartScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToTop() {

            }

            @Override
            public void onScrolledToBottom() {
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int tbHeight = tableLayout.getMeasuredHeight();
                        int scHeight = ScreenUtils.getScreenHeight();
                        if(tbHeight > scHeight){
                            tableNoDataLayout.setVisibility(View.VISIBLE);
                        }else{
                            tableNoDataLayout.setVisibility(View.GONE);
                        }

                    }
                },500);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // An absent condition list is sent as an empty string rather than serialized.
        String filterJson = "";
        if(conditions != null){
            filterJson = JsonUtils.toJson(conditions);
        }
        // The dialog stays up through the chained loadTableData call; each failure or no-data
        // branch below closes it with finishLoadDialog.
        loadDialog.show();
        ApiManager.getAppService().getTaxTableList(classifyRefId,taxClassifyRefId,taxId,checkTemplateId,filterJson).compose(new BaseDataTransformer<>()).subscribe(getSubscriber(new ApiCallback<TaxTableListBean>() {
            @Override
            public void onSuccess(TaxTableListBean result) {
                bindResult(result);
            }

            @Override
            public void onFailed(int errcode, String err) {
                dataErrorView.setRetryWarn(errcode);
                finishLoadDialog();
            }

            @Override
            public void onError(int errcode, Throwable error) {
                dataErrorView.setRetryWarn(errcode);
                finishLoadDialog();
            }

            // Binds the title and prepares the filter request on first success. It then either
            // selects the first area and loads the table, or shows the no-data state.
            private void bindResult(TaxTableListBean listBean){
                if(listBean != null) {
                    taxTableListBean = listBean;
                    titleNameTv.setText(listBean.getReportName());
                    List<Map<String,Object>> pathList = listBean.getAreaListData();
                    if(listBean.getQueryListData() != null && !listBean.getQueryListData().isEmpty()){
                        // Guards against a later call rebuilding the request or appending the
                        // server defaults a second time.
                        if(filterRequest == null){
                            filterRequest = new ReportQueryRequest();

                            filterRequest.setTitle("筛选条件");
                            if(conditions != null){
                                // Server defaults are appended to the caller's list without a
                                // duplicate check, so a condition found in both lists is sent
                                // twice.
                                conditions.addAll(listBean.getFilterContions());
                            }else{
                                conditions = listBean.getFilterContions();
                            }

                            filterRequest.setFilterFields(listBean.getQueryListData());
                            filterRequest.setReportType(ReportType.TAX);
                        }
                    }else{
                        // Without query fields the filter icon is hidden and filterRequest stays
                        // null.
                        filterIv.setVisibility(View.GONE);
                    }

                    if(pathList != null && pathList.size() > 0){
                        // 先更新path信息，便于后续加载表格数据
                        dataErrorView.hide();

                        // The first area is the default choice: its name fills the path label and
                        // its id drives the table request.
                        Map<String,Object> areaMap = pathList.get(0);
                        String pathName = StrUtils.valueOf(areaMap.get("name"));
                        pathNameTv.setText(pathName);
                        // The path listener is attached only when at least one area exists, so the
                        // area picker never gets an empty list from this path.
                        pathLayout.setOnClickListener(TaxTableActivity.this);
                        areaId = StrUtils.valueOf(areaMap.get("id"));
                        loadTableData();

                    }else {
                        // A null or empty area list shows no data, hides the path arrow and closes
                        // the dialog, because no table request follows.
                        dataErrorView.setNodata();
                        pathIcon.setVisibility(View.GONE);
                        finishLoadDialog();
                    }
                }else{
                    dataErrorView.setNodata();
                    filterIv.setVisibility(View.GONE);
                    finishLoadDialog();
                }
            }
        }, 2, false));
    }

    /**
     * Fetches the cells for the current areaId. Conditions are serialized again on each call, so a
     * new filter result is used. Callers show loadDialog first, and every branch below closes it.
     */
    private void loadTableData(){
        String filterJson = "";
        if(conditions != null){
            filterJson = JsonUtils.toJson(conditions);
        }
        ApiManager.getAppService().getTaxTableControlList(classifyRefId,taxClassifyRefId,taxId,areaId,checkTemplateId,filterJson).compose(new BaseDataTransformer<>()).subscribe(getSubscriber(new ApiCallback<TaxTableControlListBean>() {
            @Override
            public void onSuccess(TaxTableControlListBean result) {
                bindControlList(result);
            }

            @Override
            public void onFailed(int errcode, String err) {
                dataErrorView.setRetryWarn(errcode);
                finishLoadDialog();
            }

            @Override
            public void onError(int errcode, Throwable error) {
                dataErrorView.setRetryWarn(errcode);
                finishLoadDialog();
            }

            private void bindControlList(TaxTableControlListBean listBean){
                if(listBean != null) {
                    // initData runs on the bean before its column count and cell list are read.
                    listBean.initData();
                    dataErrorView.hide();
                    int totalCols = NumberUtils.toInt(listBean.getTotalsCols());
                    int size;
                    // With 1 to 4 columns the size is the screen width divided by the column
                    // count, plus the column count. A 1080 px screen with 4 columns gives 1080 / 4
                    // + 4 = 274, and with 3 columns 363. Zero, negative counts, or 5 or more
                    // columns fall back to maxRowCount.
                    if(totalCols > 0 && totalCols < 5){
                        size = ScreenUtils.getScreenWidth() / totalCols + totalCols;
                    }else{
                        size = maxRowCount;
                    }
                    List<CustomTableDataValueBean> cellList = listBean.getTableList(size,totalCols);
                    renderTable(cellList,totalCols);
                    finishLoadDialog();
                }else{
                    dataErrorView.setNodata();
                    finishLoadDialog();
                }
            }

        }, 2, false));

    }

    /**
     * Removes any previous table first, so a reload replaces the table instead of stacking a
     * second one in the FrameLayout.
     */
    private void renderTable(List<CustomTableDataValueBean> cellList,int columnCount) {
        if (tableLayout != null && tableLayout.getChildCount() > 0) {
            tableLayout.removeAllViews();
        }

        TableCellAdapter cellAdapter = new TableCellAdapter(this, cellList, columnCount,maxRowCount);

        cellAdapter.setClickListener(this);

        // The title adapter gets an empty column title map.
        LinkedHashMap<Integer,Pair<String,Integer>> titleMap = new LinkedHashMap<>();
        ColumnTitles columnTitles = new ColumnTitles(titleMap);

        TableTitleAdapter tableTitleAdapter = new TableTitleAdapter(this,columnTitles);

        TableView tableView = new TableView(this);
        // The cell adapter reports taps back to this activity through onCellClick and
        // onCellDoubleClick.
        tableView.setAdapters(tableTitleAdapter,cellAdapter);

        tableView.setHeaderElevation(20);

        tableLayout.addView(tableView);


    }

    /**
     * The picked position indexes straight into taxTableListBean's area list, so nameList must
     * hold the names in that list's order, as onClick builds it.
     */
    private void showAreaDialog(List<String> nameList){
        SingleSelectDialog singleSelectDialog = new SingleSelectDialog(TaxTableActivity.this,nameList);
        singleSelectDialog.setDirection(getResources().getConfiguration().orientation);
        singleSelectDialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int pos, String name) {
                Map<String, Object> areaMap = taxTableListBean.getAreaListData().get(pos);
                pathNameTv.setText(StrUtils.valueOf(areaMap.get("name")));
                areaId = StrUtils.valueOf(areaMap.get("id"));
                // loadTableData does not show the dialog itself, so it is shown here before the
                // reload.
                loadDialog.show();
                loadTableData();
            }
        });
        singleSelectDialog.show();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Dispatches by view id: back closes the screen, filter opens the filter activity for a
        // result, and the path layout opens the area picker.
        switch (v.getId()){
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.title_filter_iv:
                ReportFilterActivity.startForResult(this,filterRequest,false,filterRequestCode);
                break;
            case R.id.path_layout:
                // The area picker opens only after a report description with at least one area has
                // arrived.
                if(taxTableListBean != null){
                    List<Map<String, Object>> areaListData = taxTableListBean.getAreaListData();
                    if(areaListData != null && !areaListData.isEmpty()){
                        List<String> nameList = new ArrayList<>();
                        for (Map<String, Object> map : areaListData) {
                            nameList.add(StrUtils.valueOf(map.get("name")));
                        }
                        showAreaDialog(nameList);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful filter result matters. The returned request replaces filterRequest,
        // its field list becomes the new conditions, and the table reloads for the same areaId
        // without fetching the report description again.
        if(requestCode == filterRequestCode && resultCode == RESULT_OK){
            filterRequest = (ReportQueryRequest) data.getSerializableExtra("request");
            conditions = filterRequest.getFilterFieldList();
            loadDialog.show();
            loadTableData();
        }


    }

    /**
     * Single taps on cells do nothing; only double taps are handled.
     */
    @Override
    public void onCellClick(CustomTableDataValueBean cell) {

    }

    @Override
    public void onCellDoubleClick(CustomTableDataValueBean cell) {
        // The cell is posted to messageHandler as message 0x001 instead of opening the dialog
        // inline, so the dialog opens on a later pass of the handler's looper.
        Message message = messageHandler.obtainMessage();
        message.what = 0x001;
        message.obj = cell;
        messageHandler.sendMessage(message);
    }

    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * creates the activity. The delayed scroll check also runs on it.
     */
    Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case 0x001:
                    CustomTableDataValueBean cellClicked = (CustomTableDataValueBean) msg.obj;
                    String showName = cellClicked.getShowName();
                    // Cells with a null or empty show name open no dialog.
                    if(!TextUtils.isEmpty(showName)){
                        FullFieldDialog.show(TaxTableActivity.this,cellClicked.getShowName());
                    }
                    break;
            }

        }
    };
}
