/*
 * Shows a paged table of detail rows for a report row or query passed in through the launching
 * Intent. initView reads the extras, and initData picks a loading chain by ReportType and, for
 * CUSTOM_DETAIL, by ChuanTouEnum. Each chain first fetches headers or configuration, then pages of
 * records, appending them to billRecords or detailRecords and rebuilding one shared
 * ReportTableFragment through showSummaryTable or showDetailTable. Scrolling to the bottom
 * advances pageIndex and re-runs the matching page loader while hasMore holds. The title-bar
 * filter action is routed through SingleClickAspect, and handleTitleAction hands a CUSTOM_DETAIL
 * query to ReportFilterActivity.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.SmartScrollView;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.report_form.been.BillDetailReportBean;
import com.sylarel.enplus.ui.report_form.been.ChuanTouBean;
import com.sylarel.enplus.ui.report_form.been.ChuanTouEnum;
import com.sylarel.enplus.ui.report_form.been.CustomChuanTouHeadBean;
import com.sylarel.enplus.ui.report_form.been.DetailReportBean;
import com.sylarel.enplus.ui.report_form.been.FixChuanTouRecodeBean;
import com.sylarel.enplus.ui.report_form.been.ReportConfigBean;
import com.sylarel.enplus.ui.report_form.been.ReportQueryRequest;
import com.sylarel.enplus.ui.report_form.been.ReportType;
import com.sylarel.enplus.ui.report_form.been.TableBean;
import com.sylarel.enplus.ui.report_form.been.TableContantBean;
import com.sylarel.enplus.ui.report_form.been.TableHeadBean;
import com.sylarel.enplus.ui.report_form.fragment.ReportTableFragment;
import com.sylarel.enplus.ui.report_form.hodler.ReportFilterHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.Observable;
import rx.Subscriber;

/**
 * Listens for its own title-bar action clicks and for SmartScrollView edge events; the bottom-edge
 * event drives paging.
 */
public class FixChuanTouActivity extends BaseActivity implements View.OnClickListener, SmartScrollView.ISmartScrollChangedListener{

    @BindView(R.id.report_filter_main_layout)
    LinearLayout mainLayout;                // 主布局
    @BindView(R.id.table_nodata_layout)
    LinearLayout tableNoDataLayout;         // 到没有更多数据时，又顶部高度超过屏幕高度则显示
    /**
     * The record loaders hide it when nothing was loaded, and its measured height decides whether
     * onScrolledToBottom shows the no-more-data footer.
     */
    @BindView(R.id.fix_report_contant)
    LinearLayout tableLayout;               // table 容器
    /**
     * Both chart layouts are set to GONE whenever a table is built, and no code in this class
     * makes them visible.
     */
    @BindView(R.id.fix_chart_layout)
    LinearLayout fixChartLayout;            // 图表布局
    @BindView(R.id.fix_chart_contant)
    LinearLayout chartLayout;               // 图表容器
    @BindView(R.id.report_main_scroll)
    SmartScrollView scrollView;             // scrollview
    
    /**
     * Static description of onClick, filled by initJoinPoints from the static initializer so it
     * exists before any click arrives; onClick combines it with the target and view into a runtime
     * JoinPoint.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;


    private ReportType reportType;                      // 报表类型
    /**
     * Set only in initData's CUSTOM_TOTAL branch. It keeps that value after showDetailTable
     * rewrites reportType, and this is how onScrolledToBottom still routes paging to loadRecords.
     */
    private ReportType totalType;                       // 合计类型，因为要复用部分类型table，所以需要当detail复用时，记录是从什么total点进去的，便于筛选
    /**
     * Its rowValue map supplies formId, TEMPLATEID and ID, and its key picks the status codes in
     * loadContractRecords and getStatusCode, so the contract, process and BUS_DETAILS paths need
     * it present.
     */
    private TableContantBean rowBean;                   // 行点击的数据
    /**
     * Taken from the Intent for FIX_BUDGET; the CUSTOM_TOTAL path replaces it with queryRequest's
     * template id.
     */
    private String templateId ;                         // 报表template
    private String startDate ;                          // 开始时间
    private String endDate ;                            // 结束时间
    /**
     * The CUSTOM_TOTAL, CUSTOM_TOTAL_FIX and FIX_BUDGET paths read it directly. handleTitleAction
     * creates one if it is null before reusing it for the filter screen.
     */
    private ReportQueryRequest queryRequest ;           // 复用报表附带的查询条件
    /**
     * Sent only with the budget detail request.
     */
    private String selectType ;                         // 预算期间type
    private List<TableHeadBean> titleHeads ;            // table 表头， 当 tableBean 的 customHeads 不为 null 时，该数据不会有
    /**
     * billRecords collects every page shown by showSummaryTable and detailRecords every page shown
     * by showDetailTable; each list is created on the first non-empty page and afterwards only
     * appended to.
     */
    private List<Map<String,Object>> billRecords ;      // 合计记录
    private List<Map<String,Object>> detailRecords ;    // 明细记录
    private ReportConfigBean configBean;                // 报表的配置数据

    /**
     * When present, initView copies its id and type into chuanTouId and chuanTouType; the loaders
     * still read its value, fromId, version and id directly.
     */
    private ChuanTouBean chuanTouBean;                  // 穿透数据
    /**
     * Supplies attrbuteId for MODE_SUBDETAIL requests and key plus dataRelateType for the
     * BUS_DETAILS and BUS_SUBDETAIL requests.
     */
    private TableHeadBean currTitle;                    // 穿透下一级的title数据
    private ChuanTouEnum chuanTouType;         // 穿透类型
    private String chuanTouId ;                         // 源头ID
    /**
     * Assigned only after a non-empty header response and before the matching record loader
     * starts, so the custom-head branches of the table builders find it set.
     */
    private List<CustomChuanTouHeadBean> customHeads;    // 穿透明细用的table 专用头 ，当他值不为null时， titleHead 不会有值

    /**
     * Created once from the first TableBean. Later TableBeans reach it only through getTitleData
     * and getContentData, so type, custom heads and click flags come from the first build.
     */
    private ReportTableFragment contentFragment;        // 表格 fragment
    /**
     * Built in initView from the launch reportType and used only to turn queryFormField maps into
     * titleHeads.
     */
    private ReportFilterHelper titleMapper;             // 表头数据转换
    private String title;                               // 标题
    /**
     * One-based page number sent with every record request. onScrolledToBottom increments it
     * before reloading and nothing resets it, so each chain only reads forward.
     */
    private int pageIndex = 1;              // page index
    /**
     * Also the full-page threshold: a response with fewer than 15 records ends paging.
     */
    private int pageSize = 15;              // page size
    /**
     * Starts true. Every record loader clears it on a short page, an empty page, an error or a
     * failure, and onScrolledToBottom asks for another page only while it holds.
     */
    private boolean hasMore = true;
    /**
     * Read from the nameVariable extra only on the CUSTOM_TOTAL_FIX path, and consulted by both
     * its header request and its data request.
     */
    private String amountType;

    // 费用分析用的
    private String sourceId ;
   
    // 是否显示筛选按钮
    private boolean showFilterIcon = true;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_fix_report_ctivity);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView() {
        // Every extra is optional: a field keeps its default when its key is absent, and
        // showFilterIcon falls back to true.
        Intent intent = getIntent();
        if(intent.hasExtra("type")){
            reportType = (ReportType) intent.getSerializableExtra("type");
        }
        if(intent.hasExtra("colBean")){
            rowBean = (TableContantBean) intent.getSerializableExtra("colBean");
        }
        if(intent.hasExtra("startDate")){
            startDate = intent.getStringExtra("startDate");
        }
        if(intent.hasExtra("endDate")){
            endDate = intent.getStringExtra("endDate");
        }
        if(intent.hasExtra("templateId")){
            templateId = intent.getStringExtra("templateId");
        }
        if(intent.hasExtra("request")){
            queryRequest = (ReportQueryRequest) intent.getSerializableExtra("request");
        }
        if(intent.hasExtra("selectType")){
            selectType = intent.getStringExtra("selectType");
        }
        if(intent.hasExtra("chuanTouBean")){//这里的类型是穿透的时候用
            // The id and type are cached because loadChuanTouData, both table builders and
            // onScrolledToBottom branch on chuanTouType.
            chuanTouBean = (ChuanTouBean) intent.getSerializableExtra("chuanTouBean");
            chuanTouId = chuanTouBean.getId();
            chuanTouType = chuanTouBean.getType();
        }
        
        if(intent.hasExtra("currTitleBean")){//穿透明细用的头信息
            currTitle = (TableHeadBean) intent.getSerializableExtra("currTitleBean");
        }
        if(intent.hasExtra("title")){//表头名称
            title = intent.getStringExtra("title");
        }
        if(intent.hasExtra("isShowFilterIcon")){//是否显示筛选
            showFilterIcon = intent.getBooleanExtra("isShowFilterIcon",true);
        }
        // Built after reportType is read, so the mapper sees the launch type even if
        // showDetailTable later switches reportType to CUSTOM_DETAIL.
        titleMapper = new ReportFilterHelper(reportType);
        // A null or empty title falls back to a fixed default before it reaches the title bar.
        if(title == null || "".equals(title)){
            title = "明细";
        }
        titlebar.setMainTitle(title);
        // Registers this activity for scroll-edge events; the bottom event triggers paging in
        // onScrolledToBottom.
        scrollView.setScanScrollChangedListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Each branch starts one chain. FIX_BUDGET loads config, then budget rows; CUSTOM_TOTAL
        // loads config, then rows; CUSTOM_DETAIL loads headers, then rows by chuanTouType;
        // CUSTOM_TOTAL_FIX loads custom headers, then rows; any other type loads form-field
        // headers, but only when a row was passed.
        if(reportType == ReportType.FIX_BUDGET){//预算明细
            loadBudgetConfig();
        }else if(reportType == ReportType.CUSTOM_TOTAL){//自定义的汇总
            // Must be set before the first page arrives, because showDetailTable then switches
            // reportType to CUSTOM_DETAIL and later branches rely on this copy.
            totalType = reportType;
            // Overrides any templateId extra with the request's own id; handleTitleAction later
            // forwards this value.
            templateId = queryRequest.getTemplateId();
            loadConfig();
            if(showFilterIcon){
                // The user preference picks between a labelled action and an icon-only action;
                // both send their clicks to onClick.
                if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)){//是否显示字样
                    titlebar.setAction1WithTitle("a00_01_yc_xs","筛选",this);
                }else{
                    titlebar.setAction1("a00_01_yc_xs",this);
                }
            }
        }else if(reportType == ReportType.CUSTOM_DETAIL){//自定义明细
            loadChuanTouData();
        }else if(reportType == ReportType.CUSTOM_TOTAL_FIX){//费用分析详情
            // Read straight from the Intent here rather than in initView. loadCustomHeads and
            // loadFilteredDetail turn it into their type codes.
            amountType = getIntent().getStringExtra("nameVariable");
            sourceId = queryRequest.getSourceId();
            loadCustomHeads();
        }else{
            // The remaining types need a clicked row; without one, no request is made.
            if(rowBean != null ){
                loadTitleHeads(StrUtils.toStr(rowBean.getRowValue().get("formId")));
            }
        }
    }


    /**
     * 加载费用分析表详情的自定义table,再调用接口，加载费用分析详情的table具体数据
     */
    private void loadCustomHeads() {
        // Example: ACTUALAMOUNT sends "2" and OCCUPYAMOUNT sends "1"; any other value keeps the
        // empty string for the header request.
        String amountTypeStr = "";
        if("ACTUALAMOUNT".equals(amountType)){
            amountTypeStr = "2"; //支出数据
        }else if("OCCUPYAMOUNT".equals(amountType)){
            amountTypeStr = "1"; //占用数据
        }
        showLoadDialog(LoadingTip.LOAD);//加载进度框
        ApiManager.getCompanyService().queryControlDetailCol(sourceId,amountTypeStr)
                .compose(new BaseDataTransformer<List<CustomChuanTouHeadBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<CustomChuanTouHeadBean>>() {
                    @Override
                    public void onSuccess(List<CustomChuanTouHeadBean> result) {
                        handleHeads(result);
                    }

                    public void handleHeads(List<CustomChuanTouHeadBean> heads){
                        // Headers are stored before loadFilteredDetail because showDetailTable
                        // builds the CUSTOM_TOTAL_FIX table from customHeads. An empty list ends
                        // the chain with the no-data view.
                        if(heads != null && !heads.isEmpty()){//ensure heads not null
                            FixChuanTouActivity.this.dataErrorView.hide();
                            customHeads = heads;
                            loadFilteredDetail();
                        }else{
                            FixChuanTouActivity.this.dataErrorView.setNodata();
                        }

                    }
                    // Both error paths only show a retry warning with the given code; customHeads
                    // stays unset and no rows are requested.
                    @Override
                    public void onError(int statuCode, Throwable t) {
                        FixChuanTouActivity.this.dataErrorView.setRetryWarn(statuCode);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        FixChuanTouActivity.this.dataErrorView.setRetryWarn(errCode);
                    }
                }, 2));

    }



    /**
     * 加载费用分析详情的table具体数据
     */
    private void loadFilteredDetail(){

        showLoadDialog(LoadingTip.LOAD);//加载进度框
        // Same amount mapping as loadCustomHeads, but any other value sends null instead of an
        // empty string.
        String billType = null;
        if("OCCUPYAMOUNT".equals(amountType)){
            billType = "1";
        }else if("ACTUALAMOUNT".equals(amountType)){
            billType = "2";
        }
        // The launching request's filter fields are sent with every page, so paging keeps the same
        // filter.
        ApiManager.getCompanyService().queryControlDetail(sourceId,queryRequest.getFilterFields(),billType,String.valueOf(pageIndex),String.valueOf(pageSize))
                .compose(new BaseDataTransformer<DetailReportBean>())
                .subscribe(getSubscriber(new ApiCallback<DetailReportBean>() {

                    @Override
                    public void onSuccess(DetailReportBean result) {
                        handleRecords(result);
                    }

                    public void handleRecords(DetailReportBean bean){
                        if(bean != null && !bean.isEmpty()){
                            FixChuanTouActivity.this.dataErrorView.hide();
                            if(detailRecords == null){
                                detailRecords = new ArrayList<>();
                            }
                            // Pages accumulate. With pageSize 15, a first page of 15 rows keeps
                            // hasMore true; a second page of 7 makes detailRecords hold 22 and
                            // clears hasMore, and the whole list is redrawn each time.
                            detailRecords.addAll(bean.getRecords());
                            showDetailTable(detailRecords);
                            if(bean.getRecords().size() < pageSize){
                                hasMore = false;
                            }
                        }else{
                            hasMore = false;
                            FixChuanTouActivity.this.dataErrorView.setNodata();
                        }
                    }

                    @Override
                    public void onError(int statuCode, Throwable t) {
                        // Errors stop further paging, so scrolling to the bottom will not request
                        // this page again.
                        hasMore = false;
                        FixChuanTouActivity.this.dataErrorView.setRetryWarn(statuCode);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        hasMore = false;
                        FixChuanTouActivity.this.dataErrorView.setRetryWarn(errCode);
                    }
                }, 2));
    }

    /**
     * 加载自定义报表的配置，成功后加载明细数据
     */
    private void loadConfig(){
        showLoadDialog(LoadingTip.LOAD);
        ApiManager.getCompanyService().queryReportTotalList(queryRequest.getTemplateId(),queryRequest.getDataType(),queryRequest.getSourceId(),queryRequest.getFilterFields())
                .compose(new BaseDataTransformer<ReportConfigBean>()).subscribe(getSubscriber(new ApiCallback<ReportConfigBean>() {
            @Override
            public void onSuccess(ReportConfigBean result) {
                handleConfig(result);
            }

            public void handleConfig(ReportConfigBean result){
                // A config without fields shows the no-template message and stops. Otherwise
                // configBean must be stored before loadRecords, because showDetailTable reads its
                // fields and data type for this report.
                if(result != null ){
                    if(result.getFields() == null || result.getFields().size()<=0){
                        FixChuanTouActivity.this.dataErrorView.setNoData("当前报表没有配置模板，请联系管理员");
                        return;
                    }
                    configBean = result;
                    loadRecords();
                    FixChuanTouActivity.this.dataErrorView.hide();
                }else{
                    // A null config shows a retry warning with the fixed code 1006, the same code
                    // this class uses for its other empty results.
                    FixChuanTouActivity.this.dataErrorView.setRetryWarn(1006);
                }
            }


            // Errors and failures leave the view as it is and do not start loadRecords.
            @Override
            public void onError(int statuCode, Throwable t) {
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
            }
        }, 2, true));
    }
    
    /**
     * 获得自定义报表配置后，加载明细数据
     */
    private void loadRecords() {
        showLoadDialog(LoadingTip.LOAD);
        // customType and sourceId from queryRequest are sent with every page, and pageIndex
        // selects the page.
        ApiManager.getCompanyService().queryReportTotalDataPage(queryRequest.getTemplateId(),queryRequest.getDataType(),queryRequest.getFilterFields(),String.valueOf(pageIndex),String.valueOf(pageSize),queryRequest.getCustomType(),queryRequest.getSourceId())
                .compose(new BaseDataTransformer<DetailReportBean>()).subscribe(getSubscriber(new ApiCallback<DetailReportBean>() {
            @Override
            public void onSuccess(DetailReportBean result) {
                handleRecords(result);
            }

            public void handleRecords(DetailReportBean bean){
                // A non-empty page is appended to detailRecords and the whole list is redrawn; a
                // page shorter than pageSize marks the end.
                if(bean != null && bean.getRecords() != null && bean.getRecords().size() > 0){
                    if(detailRecords == null){
                        detailRecords = new ArrayList<>();
                    }
                    detailRecords.addAll(bean.getRecords());
                    showDetailTable(detailRecords);
                    if(bean.getRecords().size() < pageSize){
                        hasMore = false;
                    }
                    FixChuanTouActivity.this.dataErrorView.hide();
    
                }else{
                    // An empty page always ends paging, but the layouts are hidden and the retry
                    // warning shown only when nothing was loaded before. For example, an empty
                    // third page after 30 rows leaves those 30 rows visible.
                    hasMore = false;
                    if(detailRecords == null || detailRecords.size() <= 0){
                        tableLayout.setVisibility(View.GONE);
                        chartLayout.setVisibility(View.GONE);
                        fixChartLayout.setVisibility(View.GONE);
                        FixChuanTouActivity.this.dataErrorView.setRetryWarn(1006);
                    }
                }
            }


            @Override
            public void onError(int statuCode, Throwable t) {
                // Errors end paging. Rows already loaded stay visible, and the layouts are hidden
                // only when there were none; onFailed below does the same.
                hasMore = false;
                if(detailRecords == null || detailRecords.size() <= 0){
                    tableLayout.setVisibility(View.GONE);
                    chartLayout.setVisibility(View.GONE);
                    fixChartLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hasMore = false;
                if(detailRecords == null || detailRecords.size() <= 0){
                    tableLayout.setVisibility(View.GONE);
                    chartLayout.setVisibility(View.GONE);
                    fixChartLayout.setVisibility(View.GONE);
                }
            }
        }, 2, true));
    }
    
    /**
     * 加载穿透明细的表头，成功后加载对应的明细数据
     */
    private void loadChuanTouData() {
        // Each known chuanTouType chooses a header request and a follow-up record loader. The pair
        // is built first and subscribed once at the end.
        Observable<List<CustomChuanTouHeadBean>> observable = null;
        Subscriber subscriber = null;
        // MODE_SUBDETAIL headers depend on chuanTouId and the clicked column's attrbuteId; its
        // rows go through loadBillDetails into the summary table.
        if(chuanTouType == ChuanTouEnum.MODE_SUBDETAIL){//合计穿透明细
            showLoadDialog(LoadingTip.LOAD);
            observable = ApiManager.getCompanyService()
                    .queryBasicDataSubDetailCol(chuanTouId,currTitle.getAttrbuteId())
                    .compose(new BaseDataTransformer<List<CustomChuanTouHeadBean>>());
            subscriber = getSubscriber(new ApiCallback<List<CustomChuanTouHeadBean>>() {
               
                @Override
                public void onSuccess(List<CustomChuanTouHeadBean> heads) {
                    handleHeads(heads);
                }
                
                public void handleHeads(List<CustomChuanTouHeadBean> heads){
                    // Headers are stored before loadBillDetails runs, because showSummaryTable
                    // uses customHeads for this type. An empty header list hides all three layouts
                    // and shows the no-template message.
                    if(heads != null && heads.size() >0 ){
                        customHeads = heads;
                        loadBillDetails();
                        FixChuanTouActivity.this.dataErrorView.hide();
                    }else{
                        tableLayout.setVisibility(View.GONE);
                        chartLayout.setVisibility(View.GONE);
                        fixChartLayout.setVisibility(View.GONE);
                        FixChuanTouActivity.this.dataErrorView.setNoData("当前报表没有配置模板，请联系管理员");
                    }
                }
                
                
                // Errors and failures leave the screen unchanged and request no rows.
                @Override
                public void onError(int statuCode, Throwable t) {
                }
                
                @Override
                public void onFailed(int errCode, String errMsg) {
                }
            }, 2, true);
        }else if(chuanTouType == ChuanTouEnum.BUS_DETAILS){//明细穿透
            // BUS_DETAILS headers need TEMPLATEID and ID from rowBean plus the column's key and
            // dataRelateType, so rowBean and currTitle must both be set.
            showLoadDialog(LoadingTip.LOAD);
            observable = ApiManager.getCompanyService()
                    .queryMdTemplateRelationCol(StrUtils.toStr(rowBean.getRowValue().get("TEMPLATEID")),StrUtils.toStr(rowBean.getRowValue().get("ID")),currTitle.getKey(),currTitle.getDataRelateType())
                    .compose(new BaseDataTransformer<List<CustomChuanTouHeadBean>>());
            subscriber = getSubscriber(new ApiCallback<List<CustomChuanTouHeadBean>>() {
                
                @Override
                public void onSuccess(List<CustomChuanTouHeadBean> heads) {
                    handleHeads(heads);
                }
                
                public void handleHeads(List<CustomChuanTouHeadBean> heads){
                    if(heads != null && heads.size() >0 ){
                        // The follow-up loader, loadBusDetails, fills detailRecords and the detail
                        // table.
                        customHeads = heads;
                        loadBusDetails();
                        FixChuanTouActivity.this.dataErrorView.hide();
                    }else{
                        tableLayout.setVisibility(View.GONE);
                        chartLayout.setVisibility(View.GONE);
                        fixChartLayout.setVisibility(View.GONE);
                        FixChuanTouActivity.this.dataErrorView.setNoData("当前报表没有配置模板，请联系管理员");
                    }
                }
                
                
                @Override
                public void onError(int statuCode, Throwable t) {
                }
                
                @Override
                public void onFailed(int errCode, String errMsg) {
                }
        
            }, 2, true);
        }else if(chuanTouType == ChuanTouEnum.BUS_SUBDETAIL){//明细穿透二级
            // BUS_SUBDETAIL headers come from the fromId and version on chuanTouBean, not from
            // rowBean.
            showLoadDialog(LoadingTip.LOAD);
            observable = ApiManager.getCompanyService()
                    .queryModelTemplateDetailCol(chuanTouBean.getFromId(),currTitle.getKey(),chuanTouBean.getVersion(),currTitle.getDataRelateType())
                    .compose(new BaseDataTransformer<List<CustomChuanTouHeadBean>>());
            subscriber = getSubscriber(new ApiCallback<List<CustomChuanTouHeadBean>>() {
                
                @Override
                public void onSuccess(List<CustomChuanTouHeadBean> heads) {
                    handleHeads(heads);
                }
                
                public void handleHeads(List<CustomChuanTouHeadBean> heads){
                    if(heads != null && heads.size() >0 ){
                        // The follow-up loader, loadBusSubDetails, pages by chuanTouBean's id and
                        // the column key.
                        customHeads = heads;
                        loadBusSubDetails();
                        FixChuanTouActivity.this.dataErrorView.hide();
                    }else{
                        tableLayout.setVisibility(View.GONE);
                        chartLayout.setVisibility(View.GONE);
                        fixChartLayout.setVisibility(View.GONE);
                        FixChuanTouActivity.this.dataErrorView.setNoData("当前报表没有配置模板，请联系管理员");
                    }
                }
                
                
                @Override
                public void onError(int statuCode, Throwable t) {
                }
                
                @Override
                public void onFailed(int errCode, String errMsg) {
                }
        
            }, 2, true);
        }else{
            // Any other type returns before subscribing, so no request is sent and no loading
            // dialog is shown.
            return;
        }
        observable.subscribe(subscriber);
    }
    
    
    /**
     * 合计穿透明细的数据
     */
    private void loadBillDetails() {
        showLoadDialog(LoadingTip.LOAD);
        // chuanTouId, the column attrbuteId and chuanTouBean's value identify every page of this
        // request; only pageIndex changes between calls.
        ApiManager.getCompanyService().queryBasicDataSubDetail(chuanTouId,currTitle.getAttrbuteId(),chuanTouBean.getValue(),String.valueOf(pageIndex),String.valueOf(pageSize))
                .compose(new BaseDataTransformer<BillDetailReportBean>())
        
                .subscribe(getSubscriber(new ApiCallback<BillDetailReportBean>() {
                    
                    @Override
                    public void onSuccess(BillDetailReportBean result) {
                        handleBillRecords(result);
                    }
                    
                    public void handleBillRecords(BillDetailReportBean bean){
                        // Rows accumulate in billRecords rather than detailRecords and are shown
                        // through showSummaryTable, which dismisses the loading dialog after
                        // rebuilding the table.
                        if(bean != null && bean.getRecords() != null && bean.getRecords().size() > 0){
                            showLoadDialog(LoadingTip.LOAD);
                            if(billRecords == null){
                                billRecords = new ArrayList<>();
                            }
                            billRecords.addAll(bean.getRecords());
                            showSummaryTable(billRecords);
                            if(bean.getRecords().size() < pageSize){
                                hasMore = false;
                            }
                            FixChuanTouActivity.this.dataErrorView.hide();
        
                        }else{
                            // Example: a first page of 15 rows followed by an empty page keeps the
                            // 15 rows and only stops paging, while an empty first page hides the
                            // layouts and shows the retry warning.
                            hasMore = false;
                            if(billRecords == null || billRecords.size() <= 0){
                                tableLayout.setVisibility(View.GONE);
                                chartLayout.setVisibility(View.GONE);
                                fixChartLayout.setVisibility(View.GONE);
                                FixChuanTouActivity.this.dataErrorView.setRetryWarn(1006);
                            }
                        }
                    }
                    
                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        // Failures and errors both end paging, and they hide the layouts only
                        // while billRecords is still empty.
                        hasMore = false;
                        if(billRecords == null || billRecords.size() <= 0){
                            tableLayout.setVisibility(View.GONE);
                            chartLayout.setVisibility(View.GONE);
                            fixChartLayout.setVisibility(View.GONE);
                        }
                    }
                    
                    @Override
                    public void onError(int statuCode, Throwable t) {
                        hasMore = false;
                        if(billRecords == null || billRecords.size() <= 0){
                            tableLayout.setVisibility(View.GONE);
                            chartLayout.setVisibility(View.GONE);
                            fixChartLayout.setVisibility(View.GONE);
                        }
                    }
                }, 2, true));
    }
    
    /**
     * 明细穿透二级
     */
    private void loadBusSubDetails() {
        showLoadDialog(LoadingTip.LOAD);
        // Only chuanTouBean's id, the column key and the page are sent; the fromId and version
        // used for the headers are not part of this request.
        ApiManager.getCompanyService().queryModelTemplateDetail(chuanTouBean.getId(),currTitle.getKey(),String.valueOf(pageIndex),String.valueOf(pageSize))
                .compose(new BaseDataTransformer<DetailReportBean>())
                
                .subscribe(getSubscriber(new ApiCallback<DetailReportBean>() {
                    
                    @Override
                    public void onSuccess(DetailReportBean result) {
                        handleRecords(result);
                    }
                    
                    public void handleRecords(DetailReportBean bean){
                        // Appends to detailRecords and redraws through showDetailTable, whose
                        // custom-head branch applies because chuanTouType is BUS_SUBDETAIL.
                        if(bean != null && bean.getRecords() != null && bean.getRecords().size() > 0){
                            showLoadDialog(LoadingTip.LOAD);
                            if(detailRecords == null){
                                detailRecords = new ArrayList<>();
                            }
                            detailRecords.addAll(bean.getRecords());
                            showDetailTable(detailRecords);
                            if(bean.getRecords().size() < pageSize){
                                hasMore = false;
                            }
                            FixChuanTouActivity.this.dataErrorView.hide();
        
                        }else{
                            hasMore = false;
                            if(detailRecords == null || detailRecords.size() <= 0){
                                tableLayout.setVisibility(View.GONE);
                                chartLayout.setVisibility(View.GONE);
                                fixChartLayout.setVisibility(View.GONE);
                                FixChuanTouActivity.this.dataErrorView.setRetryWarn(1006);
                            }
                        }
                    }
                    
                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        // Stops paging. Rows already shown stay, and the layouts are hidden only
                        // when none were loaded; onError below does the same.
                        hasMore = false;
                        if(detailRecords == null || detailRecords.size() <= 0){
                            tableLayout.setVisibility(View.GONE);
                            chartLayout.setVisibility(View.GONE);
                            fixChartLayout.setVisibility(View.GONE);
                        }
                    }
                    
                    @Override
                    public void onError(int statuCode, Throwable t) {
                        hasMore = false;
                        if(detailRecords == null || detailRecords.size() <= 0){
                            tableLayout.setVisibility(View.GONE);
                            chartLayout.setVisibility(View.GONE);
                            fixChartLayout.setVisibility(View.GONE);
                        }
                    }
                }, 2, true));
    }
    
    /**
     * 单一报表明细穿透 一级
     */
    private void loadBusDetails() {
        showLoadDialog(LoadingTip.LOAD);
        // Unlike the header request, this one sends chuanTouBean's id instead of rowBean's ID,
        // together with the row's TEMPLATEID and the column key.
        ApiManager.getCompanyService().mdQueryRelationData(StrUtils.toStr(rowBean.getRowValue().get("TEMPLATEID")),currTitle.getKey(),chuanTouBean.getId(),String.valueOf(pageIndex),String.valueOf(pageSize))
                .compose(new BaseDataTransformer<DetailReportBean>())
                .subscribe(getSubscriber(new ApiCallback<DetailReportBean>() {
                    
                    @Override
                    public void onSuccess(DetailReportBean result) {
                        handleRecords(result);
                    }
                    
                    public void handleRecords(DetailReportBean bean){
                        // Appends to detailRecords. onScrolledToBottom reaches this loader again
                        // only through its BUS_DETAILS branch.
                        if(bean != null && bean.getRecords() != null && bean.getRecords().size() > 0){
                            showLoadDialog(LoadingTip.LOAD);
                            if(detailRecords == null){
                                detailRecords = new ArrayList<>();
                            }
                            detailRecords.addAll(bean.getRecords());
                            showDetailTable(detailRecords);
                            if(bean.getRecords().size() < pageSize){
                                hasMore = false;
                            }
                            FixChuanTouActivity.this.dataErrorView.hide();
        
                        }else{
                            hasMore = false;
                            if(detailRecords == null || detailRecords.size() <= 0){
                                tableLayout.setVisibility(View.GONE);
                                chartLayout.setVisibility(View.GONE);
                                fixChartLayout.setVisibility(View.GONE);
                                FixChuanTouActivity.this.dataErrorView.setRetryWarn(1006);
                            }
                        }
                    }
                    
                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        // Stops paging and hides the layouts only when no rows were loaded;
                        // onError below matches it.
                        hasMore = false;
                        if(detailRecords == null || detailRecords.size() <= 0){
                            tableLayout.setVisibility(View.GONE);
                            chartLayout.setVisibility(View.GONE);
                            fixChartLayout.setVisibility(View.GONE);
                        }
                    }
                    
                    @Override
                    public void onError(int statuCode, Throwable t) {
                        hasMore = false;
                        if(detailRecords == null || detailRecords.size() <= 0){
                            tableLayout.setVisibility(View.GONE);
                            chartLayout.setVisibility(View.GONE);
                            fixChartLayout.setVisibility(View.GONE);
                        }
                    }
                }, 2, true));
    }
    
    /**
     * Fetches the budget report configuration by templateId and, when it exists, starts
     * loadBudgetDetails. showDetailTable later reads its fields and data type for the FIX_BUDGET
     * table.
     */
    private void loadBudgetConfig() {
        showLoadDialog(LoadingTip.LOAD);
        ApiManager.getCompanyService().queryReportBudgetConfig(templateId)
                .compose(new BaseDataTransformer<ReportConfigBean>()).subscribe(getSubscriber(new ApiCallback<ReportConfigBean>() {
            @Override
            public void onSuccess(ReportConfigBean result) {
                handleConfig(result);
            }
    
            public void handleConfig(ReportConfigBean result){
                // Stored even when null; the null case then stops the chain with a retry warning.
                configBean = result;
                if(result == null){
                    FixChuanTouActivity.this.dataErrorView.setRetryWarn(1006);
                }else{
                    loadBudgetDetails();
                    FixChuanTouActivity.this.dataErrorView.hide();
                }
            }
    
            // Errors and failures start no detail load and leave the view as it is.
            @Override
            public void onError(int statuCode, Throwable t) {
            }
    
            @Override
            public void onFailed(int errCode, String errMsg) {
            }
        }, 2, true));
    }
    
    
    private void loadBudgetDetails() {
        showLoadDialog(LoadingTip.LOAD);
        // Sends the date range, field, main and node ids and budget map from queryRequest, with
        // selectType and the current page; every page reuses the same query.
        ApiManager.getCompanyService().queryDetailReportBudgetResult(templateId,queryRequest.getStartDate(),queryRequest.getEndDate(),queryRequest.getField(),queryRequest.getMainId(),queryRequest.getNodeId()
                ,selectType,queryRequest.getBudgetMapParmear(),String.valueOf(pageIndex),String.valueOf(pageSize)).compose(new BaseDataTransformer<DetailReportBean>())
                
                .subscribe(getSubscriber(new ApiCallback<DetailReportBean>() {
        
                    @Override
                    public void onSuccess(DetailReportBean result) {
                        handleRecords(result);
                    }
        
                    public void handleRecords(DetailReportBean bean){
                        // Rows append to detailRecords, and a page with fewer than 15 rows clears
                        // hasMore.
                        if(bean != null && bean.getRecords() != null && bean.getRecords().size() > 0){
                            if(detailRecords == null){
                                detailRecords = new ArrayList<>();
                            }
                            detailRecords.addAll(bean.getRecords());
                            showDetailTable(detailRecords);
                            if(bean.getRecords().size() < pageSize){
                                hasMore = false;
                            }
                            FixChuanTouActivity.this.dataErrorView.hide();
        
                        }else{
                            // On an empty page, paging stops; only a still-empty list hides the
                            // layouts and shows the retry warning.
                            hasMore = false;
                            if(detailRecords == null || detailRecords.size() <= 0){
                                tableLayout.setVisibility(View.GONE);
                                chartLayout.setVisibility(View.GONE);
                                fixChartLayout.setVisibility(View.GONE);
                                FixChuanTouActivity.this.dataErrorView.setRetryWarn(1006);
                            }
                        }
                    }
        
        
                    @Override
                    public void onError(int statuCode, Throwable t) {
                        // Errors and failures end paging and hide the layouts only when nothing
                        // was loaded.
                        hasMore = false;
                        if(detailRecords == null || detailRecords.size() <= 0){
                            tableLayout.setVisibility(View.GONE);
                            chartLayout.setVisibility(View.GONE);
                            fixChartLayout.setVisibility(View.GONE);
                        }
                    }
        
                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        hasMore = false;
                        if(detailRecords == null || detailRecords.size() <= 0){
                            tableLayout.setVisibility(View.GONE);
                            chartLayout.setVisibility(View.GONE);
                            fixChartLayout.setVisibility(View.GONE);
                        }
                    }
                }, 2, true));
    }

    /**
     * 加载单一报表的表头，成功后按报表类型加载记录
     */
    private void loadTitleHeads(String formId) {
        // FIX_CONTRACT sends table type "1" and FIX_PROCESS sends "2". Other types send null,
        // still fetch headers, but start no record loader.
        String tableTypeCode = null;
        if(reportType == ReportType.FIX_CONTRACT){
            tableTypeCode = "1";
        }else if(reportType == ReportType.FIX_PROCESS){
            tableTypeCode = "2";
        }
        showLoadDialog(LoadingTip.LOAD);
        ApiManager.getCompanyService().queryFormField(formId,tableTypeCode,"MAIN")
                .compose(new BaseDataTransformer<List<Map<String,String>>>()).subscribe(getSubscriber(new ApiCallback<List<Map<String,String>>>() {
            @Override
            public void onSuccess(List<Map<String, String>> result) {
                handleTitles(result);
            }

            public void handleTitles(List<Map<String, String>> maps){
                // titleHeads must exist before the record loaders run, because showSummaryTable's
                // default branch puts them into the table. A null or empty header list stops here
                // without touching the view.
                if(maps != null&& maps.size() > 0){
                    titleHeads = titleMapper.buildTableHeads(maps);
                    if(reportType == ReportType.FIX_CONTRACT){
                        loadContractRecords();
                    }else if(reportType == ReportType.FIX_PROCESS){
                        loadProcessRecords();
                    }
                }
            }

            // Errors and failures are ignored, and no rows are requested.
            @Override
            public void onError(int statuCode, Throwable t) {
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
            }
        }));
    }

    private void loadContractRecords(){
        // rowBean's key selects the status codes sent: hasNum sends "003", noHasNum sends
        // "000,001,002", and totalNum sends their union "000,001,002,003"; any other key sends
        // null.
        String key = rowBean.getKey();
        String size = null;
        //需要根据字段编码去接口请求数据
        if("hasNum".equals(key)){//完成
            size = "003";
        }else if("noHasNum".equals(key)){//未完成
            size = "000,001,002";
        }else if("totalNum".equals(key)){//合计
            size = "000,001,002,003";
        }
        showLoadDialog(LoadingTip.LOAD);
        // Also filtered by formId and the startDate and endDate extras, with the current page.
        ApiManager.getCompanyService().queryContractBillDetail(StrUtils.toStr(rowBean.getRowValue().get("formId")),size,startDate,endDate,String.valueOf(pageIndex),String.valueOf(pageSize))
                .compose(new BaseDataTransformer<FixChuanTouRecodeBean>())
                .subscribe(getSubscriber(new ApiCallback<FixChuanTouRecodeBean>() {
                    @Override
                    public void onSuccess(FixChuanTouRecodeBean result) {
                        handleRecords(result);
                        loadDialog.dismiss();
                    }

                    public void handleRecords(FixChuanTouRecodeBean bean){
                        showLoadDialog(LoadingTip.LOAD);
                        // Rows accumulate in billRecords and go through showSummaryTable, whose
                        // default branch uses titleHeads with row clicks and the scroll flag.
                        if(bean != null && bean.getRecords() != null && bean.getRecords().size() > 0){
                            if(billRecords == null){
                                billRecords = new ArrayList<>();
                            }
                            billRecords.addAll(bean.getRecords());
                            showSummaryTable(billRecords);
                            if(bean.getRecords().size() < pageSize){
                                hasMore = false;
                            }
                            FixChuanTouActivity.this.dataErrorView.hide();

                        }else{
                            // An empty later page keeps the earlier rows; an empty first page
                            // hides the layouts and shows the retry warning.
                            hasMore = false;
                            if(billRecords == null || billRecords.size() <= 0){
                                tableLayout.setVisibility(View.GONE);
                                chartLayout.setVisibility(View.GONE);
                                fixChartLayout.setVisibility(View.GONE);
                                FixChuanTouActivity.this.dataErrorView.setRetryWarn(1006);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        // Ends paging and hides the layouts only if nothing was loaded; onError
                        // below matches it.
                        hasMore = false;
                        if(billRecords == null || billRecords.size() <= 0){
                            tableLayout.setVisibility(View.GONE);
                            chartLayout.setVisibility(View.GONE);
                            fixChartLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(int statuCode, Throwable t) {
                        hasMore = false;
                        if(billRecords == null || billRecords.size() <= 0){
                            tableLayout.setVisibility(View.GONE);
                            chartLayout.setVisibility(View.GONE);
                            fixChartLayout.setVisibility(View.GONE);
                        }
                    }
                }, 2, true));
    }

    private void loadProcessRecords(){
        // Same flow as loadContractRecords, but the status filter comes from getStatusCode and the
        // request goes to the flow-bill endpoint.
        showLoadDialog(LoadingTip.LOAD);
        ApiManager.getCompanyService().queryFlowBillDetail(StrUtils.toStr(rowBean.getRowValue().get("formId")),getStatusCode(),startDate,endDate,String.valueOf(pageIndex),String.valueOf(pageSize))
                .compose(new BaseDataTransformer<FixChuanTouRecodeBean>())
                .subscribe(getSubscriber(new ApiCallback<FixChuanTouRecodeBean>() {
                    @Override
                    public void onSuccess(FixChuanTouRecodeBean result) {
                        handleRecords(result);
                    }

                    public void handleRecords(FixChuanTouRecodeBean bean){
                        // Appends to billRecords and redraws the summary table; a page shorter
                        // than pageSize ends paging.
                        if(bean != null && bean.getRecords() != null && bean.getRecords().size() > 0){
                            if(billRecords == null){
                                billRecords = new ArrayList<>();
                            }
                            billRecords.addAll(bean.getRecords());
                            showSummaryTable(billRecords);
                            if(bean.getRecords().size() < pageSize){
                                hasMore = false;
                            }
                            FixChuanTouActivity.this.dataErrorView.hide();

                        }else{
                            hasMore = false;
                            if(billRecords == null || billRecords.size() <= 0){
                                tableLayout.setVisibility(View.GONE);
                                chartLayout.setVisibility(View.GONE);
                                fixChartLayout.setVisibility(View.GONE);
                                FixChuanTouActivity.this.dataErrorView.setRetryWarn(1006);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        // Ends paging and hides the layouts only while billRecords is empty;
                        // onError below matches it.
                        hasMore = false;
                        if(billRecords == null || billRecords.size() <= 0){
                            tableLayout.setVisibility(View.GONE);
                            chartLayout.setVisibility(View.GONE);
                            fixChartLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(int statuCode, Throwable t) {
                        hasMore = false;
                        if(billRecords == null || billRecords.size() <= 0){
                            tableLayout.setVisibility(View.GONE);
                            chartLayout.setVisibility(View.GONE);
                            fixChartLayout.setVisibility(View.GONE);
                        }
                    }
                }, 2, true));
    }

    private String getStatusCode(){
        // Maps the clicked row's status label to one code, for example 审批中 to "002". The subtotal
        // label returns an empty string and any unknown label returns null; both are passed to
        // queryFlowBillDetail unchanged.
        String key = rowBean.getKey();
        String size = null;
        //需要根据字段编码去接口请求数据
        if("未提交".equals(key)){
            return "000";
        }else if("待处理".equals(key)){
            return "001";
        }else if("审批中".equals(key)){
            return "002";
        }else if("已审批".equals(key)){
            return "006";
        }else if("已结束".equals(key)){
            return "003";
        }else if("已终止".equals(key)){
            return "004";
        }else if("小计".equals(key)){
            return "";
        }
        return size;
    }


    private void showSummaryTable(List<Map<String,Object>> values){
        // Only the table is shown here, so both chart layouts are set to GONE before the TableBean
        // is built from the accumulated rows.
        chartLayout.setVisibility(View.GONE);
        fixChartLayout.setVisibility(View.GONE);
        TableBean tableBean = new TableBean();
        tableBean.setType(reportType);
        // The custom-head branch covers every ChuanTou type and CUSTOM_TOTAL_FIX, but only
        // CUSTOM_TOTAL_FIX gets row clicks. FIX_BUDGET builds its heads from configBean, which
        // must already be loaded.
        if(chuanTouType == ChuanTouEnum.MODE_SUBDETAIL || chuanTouType == ChuanTouEnum.BUS_DETAILS || chuanTouType == ChuanTouEnum.BUS_SUBDETAIL  || reportType == ReportType.CUSTOM_TOTAL_FIX){
            //穿透明细
            tableBean.setCustomHead(customHeads);
            if(reportType ==  ReportType.CUSTOM_TOTAL_FIX){//费用分析详情需要行点击
                tableBean.setRowItemClick(true);
            }
        }else if(reportType == ReportType.FIX_BUDGET) {
            tableBean.setRowItemClick(true);
            tableBean.setFixDetailTitle(configBean.getFields(),configBean.getDataType());
        }else{//其他报表需要标题
            // Contract and process summaries use titleHeads from loadTitleHeads and enable row
            // clicks and scrolling.
            tableBean.setTitleData(titleHeads);
            tableBean.setRowItemClick(true);
            tableBean.setScrollFlag(true);
        }
        // setFixDetailContant is the summary form; showDetailTable fills its bean with
        // setDetailContant instead.
        tableBean.setFixDetailContant(values);//填充tabldBean
        try {
            // The first call creates the fragment from the full TableBean. Later calls pass only
            // title and content data, so the other settings stay as first built.
            if(contentFragment == null){
                contentFragment = ReportTableFragment.newInstance(tableBean);
            }else{
                contentFragment.updateData(tableBean.getTitleData(),tableBean.getContentData());
            }
            // The container id is set and the fragment switched in on every call, whether it is
            // new or reused.
            contentFragment.setContainerId(R.id.fix_report_contant);
            switchContent(contentFragment);

        } catch (Exception e) {
            // Any failure while creating or switching the fragment is only printed, so the loading
            // dialog below is still dismissed.
            e.printStackTrace();
        }
        if(loadDialog != null) {
            loadDialog.dismiss();
        }
    }


    private void showDetailTable(List<Map<String,Object>> values){
        // Detail counterpart of showSummaryTable: column clicks start enabled and are turned off
        // for config-driven tables.
        chartLayout.setVisibility(View.GONE);
        fixChartLayout.setVisibility(View.GONE);
        TableBean tableBean = new TableBean();
        tableBean.setType(reportType);
        tableBean.setColItemClick(true);
        // Branch order matters. CUSTOM_TOTAL_FIX is tested first and gets row clicks, the ChuanTou
        // detail types use customHeads, and the config-driven budget and custom-total tables come
        // next.
        if(reportType == ReportType.CUSTOM_TOTAL_FIX){//费用分析详情
            tableBean.setCustomHead(customHeads);
            tableBean.setRowItemClick(true);
        }else if(chuanTouType == ChuanTouEnum.MODE_SUBDETAIL || chuanTouType == ChuanTouEnum.BUS_DETAILS || chuanTouType == ChuanTouEnum.BUS_SUBDETAIL){
            //穿透明细
            tableBean.setCustomHead(customHeads);
        }else if(reportType == ReportType.FIX_BUDGET || reportType == ReportType.CUSTOM_TOTAL || totalType == ReportType.CUSTOM_TOTAL){
            // On the first CUSTOM_TOTAL page, reportType is switched to CUSTOM_DETAIL for good,
            // and later pages reach this branch through totalType. Example: after page one,
            // onScrolledToBottom matches totalType CUSTOM_TOTAL with reportType CUSTOM_DETAIL and
            // calls loadRecords.
            if(reportType == ReportType.CUSTOM_TOTAL || totalType == ReportType.CUSTOM_TOTAL){
                reportType = ReportType.CUSTOM_DETAIL;
                tableBean.setType(reportType);
            }
            tableBean.setColItemClick(false);
            // configBean must be non-null here; loadConfig and loadBudgetConfig store it before
            // loading rows.
            tableBean.setFixDetailTitle(configBean.getFields(),configBean.getDataType());
        }else{//其他报表需要标题
            // The remaining types rely on titleHeads from loadTitleHeads.
            tableBean.setTitleData(titleHeads);
        }
        tableBean.setDetailContant(values);//填充tabldBean
        try {
            // Same reuse rule as showSummaryTable: an existing fragment receives only title and
            // content data.
            if(contentFragment == null){
                contentFragment = ReportTableFragment.newInstance(tableBean);
            }else{
                contentFragment.updateData(tableBean.getTitleData(),tableBean.getContentData());
            }
            contentFragment.setContainerId(R.id.fix_report_contant);
            switchContent(contentFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does not handle the view directly. It builds a runtime JoinPoint from the static part, wraps
     * this, the view and that join point in a FixChuanTouClickClosure, and hands the resulting
     * ProceedingJoinPoint to the SingleClickAspect instance. Anything thrown, checked or not,
     * leaves through rethrow unchanged.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint pjp = new FixChuanTouClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648);
            singleClickAspect.arountJoinPoint(pjp);
        } catch (Throwable throwable) {
            // rethrow always throws, so this throw is never reached; it only lets the catch block
            // end without a return value.
            throw rethrow(throwable);
        }
    }

    /**
     * onClick 的实际处理，由切面调用
     */
    static final void handleTitleAction(FixChuanTouActivity activity, View view, JoinPoint joinPoint) {
        // Only the first title action is handled, and any other view is ignored.
        if(view.getId() == R.id.base_title_action_layout1){//筛选按钮
            // When ActivityStack reports ReportFilterActivity as the previous screen, finishing
            // returns to it instead of stacking a second filter screen.
            if(ActivityStack.getInstance().isPreviousActivityOf(ReportFilterActivity.class)){
               activity.finish();
                return;
            }
            // A null request is replaced so the filter screen always receives one.
            if(activity.queryRequest == null){
                activity.queryRequest = new ReportQueryRequest();
            }
            // The request is set to CUSTOM_DETAIL and given the loaded config, template id, title
            // and ChuanTou flag, so the filter screen receives the current detail setup.
            activity.queryRequest.setReportType(ReportType.CUSTOM_DETAIL);
            activity.queryRequest.setConfigBean(activity.configBean);
            activity.queryRequest.setTemplateId(activity.templateId);
            activity.queryRequest.setTitle(activity.title);
            activity.queryRequest.setChuanTou(true);
            ReportFilterActivity.startWithRequest(activity,activity.queryRequest);
    
            // This screen finishes after launching the filter screen, which then takes its place.
            activity.finish();
        }
    }

    static {
        // Runs when the class is loaded, so onClickJoinPoint is ready before any instance handles
        // a click.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The Factory describes onClick's name, owner class, single View parameter and void return
        // for the static join point.
        Factory factory = new Factory("FixChuanTouActivity.java", FixChuanTouActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.report_form.activity.FixChuanTouActivity", "android.view.View", "v", "", "void"), 925);
    }

    /**
     * 滑到底部时分页加载下一页，没有更多数据时按表格高度控制底部提示
     */
    @Override
    public void onScrolledToBottom() {
        if(hasMore){//约定，当总数据有更多时，才去请求
            // Branches are tested in order, and each increments pageIndex before calling the
            // loader for that page. CUSTOM_DETAIL with MODE_SUBDETAIL or BUS_SUBDETAIL is matched
            // before the totalType check, and BUS_DETAILS is matched by chuanTouType alone, after
            // it.
            if(reportType == ReportType.FIX_CONTRACT){
                pageIndex ++;
                loadContractRecords();
            }else if(reportType == ReportType.FIX_PROCESS){
                pageIndex ++;
                loadProcessRecords();
            }else if(reportType == ReportType.FIX_BUDGET){
                pageIndex ++;
                loadBudgetDetails();
            }else if(reportType == ReportType.CUSTOM_DETAIL && chuanTouType == ChuanTouEnum.MODE_SUBDETAIL){//合计穿透明细
                pageIndex ++;
                loadBillDetails();
            }else if(reportType == ReportType.CUSTOM_DETAIL && chuanTouType == ChuanTouEnum.BUS_SUBDETAIL){//明细穿透二级
                pageIndex ++;
                loadBusSubDetails();
            }else if(totalType == ReportType.CUSTOM_TOTAL && reportType == ReportType.CUSTOM_DETAIL) {
                pageIndex ++;
                loadRecords();
            }else if(chuanTouType == ChuanTouEnum.BUS_DETAILS){//明细穿透一级
                pageIndex ++;
                loadBusDetails();
            }else if(reportType == ReportType.CUSTOM_TOTAL_FIX){//费用分析详情表
                pageIndex++;
                loadFilteredDetail();
            }
        }else{//没有更多数据
            // Example: a measured table height of 2400 against a screen height of 1920 shows the
            // no-more-data footer, while a table shorter than the screen hides it.
            tableNoDataLayout.setVisibility(tableLayout.getMeasuredHeight() > ScreenUtils.getScreenHeight() ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Reaching the top needs no action.
     */
    @Override
    public void onScrolledToTop() {

    }

    // 将切面抛出的异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so the original Throwable is thrown as it is.
        // At the call site T is inferred as RuntimeException, which lets checked exceptions pass
        // with no throws clause or wrapper.
        throw (T) thrown;
    }
    
}
