/*
 * Lets the user pick one or more entries for a report field and hands the choice back to the
 * screen that launched it. A ReportIntent arrives through start(), and its flags make initData
 * choose one loader; each loader fills the root list dataList, which CommonDsAdapter shows
 * together with the selection map it shares with this screen. Entries with children form a tree:
 * pathIndexes keeps the position chosen at each depth, and pathLayout keeps one breadcrumb view
 * for the root plus one per depth, so every move down, back or through a breadcrumb must update
 * both together. Search filters only the level being shown, and confirming writes the adapter's
 * selection into the ReportIntent, which is returned with RESULT_OK.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.bean.CommonDsBean;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.project_center.bean.MyProjectItemBean;
import com.sylarel.enplus.ui.report_form.adapter.CommonDsAdapter;
import com.sylarel.enplus.ui.report_form.been.ReportIntent;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义数据源页面
 */
public class ReportCommonDsActivity extends BaseActivity implements
        AdapterView.OnItemClickListener,TextView.OnEditorActionListener, ClearableEditText.OnEditChangeDelegate , BaseRefreshListener {

    /**
     * Shown only while the user is below the root level (see updateCancelVisibility); a click
     * closes the screen without setting a result here.
     */
    @BindView(R.id.title_cancel_iv)
    ImageView cancelIv;


    @BindView(R.id.title_title_txt)
    TextView titleTxt;

    @BindView(R.id.title_sure_tv)
    TextView sureTv;

    @BindView(R.id.title_sure_iv)
    ImageView sureIv;


    /**
     * Breadcrumb row. Child 0 is the root crumb and child k is the crumb for depth k, so while a
     * tree is browsed its child count is pathIndexes.size() + 1.
     */
    @BindView(R.id.bill_common_ds_path_layout)
    LinearLayout pathLayout;

    /**
     * Hidden for the flat lists (statuses, attendance types, projects), which never go deeper than
     * the root.
     */
    @BindView(R.id.bill_common_ds_path_scrollview)
    HorizontalScrollView hscrollView;

    @BindView(R.id.bill_common_ds_listview)
    ListView listview;

    @BindView(R.id.bill_common_ds_search_layout)
    LinearLayout searchLayout;

    @BindView(R.id.common_search_edit)
    ClearableEditText searchText;

    /**
     * Pull-to-refresh is switched off in initView; only project mode turns load-more back on for
     * this layout.
     */
    @BindView(R.id.bill_common_content_refresh)
    protected PullToRefreshLayout contentRefresh;

    /**
     * Both refresh and load-more stay off for the search layout in every mode.
     */
    @BindView(R.id.bill_common_search_refresh)
    protected PullToRefreshLayout searchRefresh;

    private LayoutInflater inflater;

    /**
     * Root level of the tree. Deeper levels are reached through getNodes() on its entries, and the
     * adapter is pointed at those lists directly.
     */
    private List<CommonDsBean> dataList;

    private List<CommonDsBean> currentNodes;

    /**
     * Position picked at each depth, starting from the root. For example, [2, 0] means the level
     * shown is dataList.get(2).getNodes().get(0).getNodes().
     */
    private List<Integer> pathIndexes;

    private CommonDsAdapter adapter;

    private ReportIntent reportIntent;

    /**
     * Handed to the adapter in initData. It comes from the caller's ReportIntent or from
     * fillSelectedIds, and it stays null when neither supplies it.
     */
    private Map<String,CommonDsBean> selectedMap; // 当前已选择的数据

    /**
     * Null until the first search. While it is non-empty, list positions refer to the adapter's
     * filtered list, not to the current tree level.
     */
    private String searchKeyword;

    /**
     * Page number sent to querySchemeList. It starts at 1 and is only advanced by loadMore.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Also guards against double requests: loadMore clears it before it asks for the next page,
     * and only a full page sets it back to true.
     */
    private boolean hasMore = true; //是否可以继续加载
    private String disableParam; //不可用数据范围

    /**
     * The extra key "report_intent" must match the key read in initView and the key written back
     * on confirm. The result reaches the caller with the given requestCode.
     */
    public static void start(Activity context, ReportIntent reportIntent,int requestCode){
        Intent intent = new Intent(context, ReportCommonDsActivity.class);
        intent.putExtra("report_intent",reportIntent);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_bill_common_ds);
    }

    @Override
    public void initView() {
        titlebar.hideActionBar();
        // The caption text is set only when the preference allows it; the icon and visibility
        // below are applied either way.
        if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)){
            sureTv.setText("确认");
        }
        sureTv.setCompoundDrawables(ResourceUtils.getDrawable(this,"a00_01_yc_qd"),null,null,null);
        sureTv.setVisibility(View.VISIBLE);

        inflater = LayoutInflater.from(this);
        // Without this extra the default title is shown and initData returns early, so nothing is
        // loaded.
        reportIntent = (ReportIntent) getIntent().getSerializableExtra("report_intent");
        if(reportIntent != null) {
            titleTxt.setText(reportIntent.getFieldName());
            dataList = new ArrayList<>();
            //单选复选都需要初始化
            selectedMap = reportIntent.getSelectId();
            // The comma-separated ids are used only when no map was passed and the intent asks for
            // defaults by id.
            if(selectedMap == null && reportIntent.isIsdefaultByIds()){
                fillSelectedIds();
            }
            // Sent only by loadObjectData.
            disableParam = reportIntent.getGetDisable();
        }else{
            titleTxt.setText("选择内容");
        }
        // Created even without a ReportIntent, because navigateBack and updateCancelVisibility
        // read it.
        pathIndexes = new ArrayList<>();
        // All paging gestures start off; project mode re-enables load-more on contentRefresh in
        // initData.
        contentRefresh.setCanLoadMore(false);
        contentRefresh.setCanRefresh(false);
        searchRefresh.setCanLoadMore(false);
        searchRefresh.setCanRefresh(false);
    }

    /**
     * Turns the intent's ids into map keys with null values, so only the keys matter. For example,
     * "a,b" gives {a=null, b=null}, and Java's split drops a trailing empty piece, so "a,b," gives
     * the same map. A null or empty ids string leaves the map untouched.
     */
    private void fillSelectedIds() {
        String ids = reportIntent.getIds();
        if(ids != null && !"".equals(ids)){
            String[] idArray = ids.split(",");
            if(selectedMap == null){
                selectedMap = new HashMap<>();
            }else{
                selectedMap.clear();
            }
            for(String id:idArray){
                selectedMap.put(id,null);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        if(reportIntent == null){
            return;
        }
        dataList = new ArrayList<>();
        // The adapter keeps a reference to dataList. Loaders add to that list and then notify, and
        // later setDataList calls swap in other tree levels or search results.
        adapter = new CommonDsAdapter(this, dataList,reportIntent.isSingle(),selectedMap);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        if(reportIntent.isSelectDeptTree()){
            loadDeptTree();
        }else if(reportIntent.isSelectProcess()){
            loadProcesses();
        }else if(reportIntent.isSelectStatus()){
            loadStatuses();
        }else if(reportIntent.isCustomData() || reportIntent.isThemeSelectStatus()){
            loadRefData();
        }else if(reportIntent.isQueryAttendanceType()){
            loadAttendanceTypes();
        }else if(reportIntent.isSellAndDrift()){
            // Projects come as a flat, paged list: the breadcrumb is hidden, and this screen
            // receives load-more callbacks through BaseRefreshListener.
            loadProjects();
            hscrollView.setVisibility(View.GONE);
            contentRefresh.setCanLoadMore(true);
            contentRefresh.setRefreshListener(this);
        }else {
            loadObjectData();
        }
        // The search box is shown in every mode, once a loader has been chosen.
        searchLayout.setVisibility(View.VISIBLE);
        searchText.setOnEditorActionListener(this);
        searchText.setOnEditChangeDelegate(this);
    }

    /**
     * Loads label data for both custom-data and theme-status modes. It passes the ref id, field
     * key, an empty string and the caller's ids, and converts the rows with toDsBeans.
     */
    private void loadRefData() {
        showLoadDialog(LoadingTip.LOAD);
        ApiManager.getCompanyService().mdQueryLable(reportIntent.getRefId(),
                reportIntent.getFieldKey(),
                "", reportIntent.getIds())
                .compose(new BaseDataTransformer<List<Map<String,String>>>())
                .subscribe(getSubscriber(new ApiCallback<List<Map<String,String>>>(){

                    @Override
                    public void onSuccess(List<Map<String,String>> result) {
                        closeLoadDialog();
                        if(result != null && result.size() > 0){
                            List<CommonDsBean> beans = toDsBeans(result);
                            if(beans != null && beans.size() > 0){
                                dataList.addAll(beans);
                                // Re-applies the shared selection map to the newly added rows
                                // before the list is redrawn.
                                adapter.restoreSelection(selectedMap);
                                adapter.notifyDataSetChanged();
                                if(dataList == null || dataList.size() == 0){
                                    dataErrorView.setRetryWarn(1006);
                                    listview.setVisibility(View.GONE);
                                }else{
                                    // Adds the root breadcrumb, labelled with the title.
                                    // pathIndexes is still empty at this point, so the crumb gets
                                    // a null tag.
                                    addPathLevel(null);
                                    refreshPathColors();
                                    dataErrorView.hide();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String errorStr) {
                        // A failure only hides the list; nothing is retried here.
                        listview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {
                    }
                },2,true));
    }

    /**
     * Requests page pageIndex with pageSize rows and appends the rows to dataList, so pages
     * accumulate rather than replace each other.
     */
    private void loadProjects(){
        showLoadDialog(LoadingTip.LOAD);
        ApiManager.getRecordService().querySchemeList(pageIndex,pageSize)
                .compose(new BaseDataTransformer<BasePage<List<MyProjectItemBean>>>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<MyProjectItemBean>>>(){

                    @Override
                    public void onSuccess(BasePage<List<MyProjectItemBean>> result) {
                        closeLoadDialog();
                        if(result != null && result.getRecords() != null && result.getRecords().size() > 0){
                            List<CommonDsBean> beans = toProjectBeans(result.getRecords());
                            if(beans != null && beans.size() > 0){
                                // With pageSize 10, a page of 7 rows means there is no next page,
                                // so paging stops. A full page of 10 leaves hasMore true so that
                                // loadMore may fetch another page.
                                if(beans.size() < pageSize){
                                    hasMore = false;
                                    contentRefresh.setCanLoadMore(false);
                                }else{
                                    hasMore = true;
                                }
                                dataList.addAll(beans);
                                adapter.restoreSelection(selectedMap);
                                adapter.notifyDataSetChanged();
                                if(dataList == null || dataList.size() == 0){
                                    dataErrorView.setRetryWarn(1006);
                                    listview.setVisibility(View.GONE);
                                }else{
                                    addPathLevel(null);
                                    refreshPathColors();
                                    dataErrorView.hide();
                                }
                            }
                        }
                        // Ends the load-more spinner in every success case. An empty page after a
                        // load-more leaves hasMore false as loadMore set it, so paging stops.
                        contentRefresh.finishLoadMore();
                    }

                    @Override
                    public void onFailed(int code, String errorStr) {
                        // The list is hidden only when no earlier page is on screen; either way,
                        // further paging is turned off.
                        if(dataList == null || dataList.size() == 0){
                            listview.setVisibility(View.GONE);
                        }
                        hasMore = false;
                        contentRefresh.setCanLoadMore(false);
                        contentRefresh.finishLoadMore();
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {
                        // An error only stops further paging.
                        hasMore = false;
                        contentRefresh.setCanLoadMore(false);
                    }
                },2,true));
    }

    /**
     * Loads the form list. Each row's "name" becomes the text and its "id" becomes the id (see
     * toNameBeans).
     */
    private void loadProcesses() {
        showLoadDialog(LoadingTip.LOAD);
        ApiManager.getCompanyService().queryFormList()
                .compose(new BaseDataTransformer<List<Map<String,String>>>())
                .subscribe(getSubscriber(new ApiCallback<List<Map<String,String>>>(){

                    @Override
                    public void onSuccess(List<Map<String,String>> result) {
                        closeLoadDialog();
                        if(result != null && result.size() > 0){
                            List<CommonDsBean> beans = toNameBeans(result);
                            if(beans != null && beans.size() > 0){
                                dataList.addAll(beans);
                                adapter.restoreSelection(selectedMap);
                                adapter.notifyDataSetChanged();
                                if(dataList == null || dataList.size() == 0){
                                    dataErrorView.setRetryWarn(1006);
                                    listview.setVisibility(View.GONE);
                                }else{
                                    addPathLevel(null);
                                    refreshPathColors();
                                    dataErrorView.hide();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String errorStr) {
                        listview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {
                    }
                },2,true));
    }


    /**
     * Builds the status rows locally from reportIntent.getStatus() with no request, and adds no
     * breadcrumb. The ids come from statusCode.
     */
    private void loadStatuses(){
        hscrollView.setVisibility(View.GONE);
        if(reportIntent.getStatus() != null && reportIntent.getStatus().size() > 0){
            List<CommonDsBean> statusList = buildCodedStatusItems();
            // Only multi-select marks rows from getSelectValue; single-select relies on
            // restoreSelection and the shared map.
            if (!reportIntent.isSingle())
                statusList = markSelected(statusList);
            dataList.addAll(statusList);
            adapter.restoreSelection(selectedMap);
            adapter.notifyDataSetChanged();
            if(dataList == null || dataList.size() == 0){
                listview.setVisibility(View.GONE);
                dataErrorView.setRetryWarn(1006);
            }
        }
    }

    /**
     * Same flow as loadStatuses, but the ids are 1-based positions from buildIndexedStatusItems.
     */
    private void loadAttendanceTypes(){
        hscrollView.setVisibility(View.GONE);
        if(reportIntent.getStatus() != null && reportIntent.getStatus().size() > 0){
            List<CommonDsBean> typeList = buildIndexedStatusItems();
            if (!reportIntent.isSingle())
                typeList = markSelected(typeList);
            dataList.addAll(typeList);
            adapter.restoreSelection(selectedMap);
            adapter.notifyDataSetChanged();
            if(dataList == null || dataList.size() == 0){
                listview.setVisibility(View.GONE);
                dataErrorView.setRetryWarn(1006);
            }
        }
    }

    /**
     * 将已选中的数据标记
     */
    private List<CommonDsBean> markSelected(List<CommonDsBean> statusList) {
        // Returns a new empty list for null or empty input. Each row is compared with every
        // selected map's "id" value, and a match only sets the flag; it never clears one already
        // set.
        if (statusList==null||statusList.size()==0 ) return new ArrayList<CommonDsBean>();
        List<Map<String, String>> selectedList = reportIntent.getSelectValue();
        if (selectedList==null || selectedList.size()==0) return statusList;
        for (CommonDsBean bean : statusList) {
            for (Map<String,String> selectedBean : selectedList) {
                if (StrUtils.asString(selectedBean.get("id")).equals(bean.getId())){
                    bean.setSelect(true);
                }
            }
        }
        return statusList;
    }

    /**
     * The server returns beans that already carry their child nodes, which is what makes drilling
     * down through the breadcrumb work.
     */
    private void loadDeptTree() {
        showLoadDialog(LoadingTip.LOAD);
        ApiManager.getCompanyService().queryDeptTreeAll(reportIntent.getRefId())
                .compose(new BaseDataTransformer<List<CommonDsBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<CommonDsBean>>(){

                    @Override
                    public void onSuccess(List<CommonDsBean> result) {
                        closeLoadDialog();
                        if(result != null && result.size() > 0){
                            dataList.addAll(result);
                            adapter.restoreSelection(selectedMap);
                            adapter.notifyDataSetChanged();
                            if(dataList == null || dataList.size() == 0){
                                dataErrorView.setRetryWarn(1006);
                                listview.setVisibility(View.GONE);
                            }else{
                                addPathLevel(null);
                                refreshPathColors();
                                dataErrorView.hide();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String errorStr) {
                        listview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {
                    }
                },2,true));
    }

    /**
     * Default mode. It sends the object type, ids, ref id, data type, department type and
     * disableParam, and shows the returned beans with their children.
     */
    private void loadObjectData() {
        showLoadDialog(LoadingTip.LOAD);
        ApiManager.getCompanyService().queryObjectTreeExtAccess(reportIntent.getObjectTypeId(), reportIntent.getIds(), reportIntent.getRefId(),
                reportIntent.getObjectDataType(), reportIntent.getDeptType(), disableParam)
                .compose(new BaseDataTransformer<List<CommonDsBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<CommonDsBean>>(){

                    @Override
                    public void onSuccess(List<CommonDsBean> result) {
                        closeLoadDialog();
                        if(result != null && result.size() > 0){
                            dataList.addAll(result);
                            adapter.restoreSelection(selectedMap);
                            adapter.notifyDataSetChanged();
                            if(dataList == null || dataList.size() == 0){
                                dataErrorView.setRetryWarn(1006);
                                listview.setVisibility(View.GONE);
                            }else{
                                addPathLevel(null);
                                refreshPathColors();
                                dataErrorView.hide();
                            }
                        }else if(dataList == null || dataList.size() == 0){
                            dataErrorView.setRetryWarn(1006);
                            listview.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailed(int code, String errorStr) {
                        listview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {
                    }
                },2,true));
    }

    /**
     * The text is always "dataName". The id comes from "id" in theme-status mode and from
     * "dataName" otherwise. For example, {dataName=A, id=7} gives id "7" in theme mode and "A"
     * otherwise.
     */
    private List<CommonDsBean> toDsBeans(List<Map<String,String>> mapList){
        List<CommonDsBean> beans = new ArrayList<>();
        CommonDsBean bean;
        for(Map<String,String> map:mapList){
            bean = new CommonDsBean();
            bean.setText(StrUtils.asString(map.get("dataName")));
            bean.setId(StrUtils.asString(map.get(reportIntent.isThemeSelectStatus()?"id":"dataName")));
            beans.add(bean);
        }
        return beans;
    }

    /**
     * Each project's name becomes the row text and its scheme id becomes the row id.
     */
    private List<CommonDsBean> toProjectBeans(List<MyProjectItemBean> mapList){
        List<CommonDsBean> beans = new ArrayList<>();
        CommonDsBean bean;
        for(MyProjectItemBean map:mapList){
            bean = new CommonDsBean();
            bean.setText(map.getName());
            bean.setId(map.getSchemeId());
            beans.add(bean);
        }
        return beans;
    }

    /**
     * Maps each row's "name" key to the text and its "id" key to the id.
     */
    private List<CommonDsBean> toNameBeans(List<Map<String,String>> mapList){
        List<CommonDsBean> beans = new ArrayList<>();
        CommonDsBean bean;
        for(Map<String,String> map:mapList){
            bean = new CommonDsBean();
            bean.setText(StrUtils.asString(map.get("name")));
            bean.setId(StrUtils.asString(map.get("id")));
            beans.add(bean);
        }
        return beans;
    }

    /**
     * 构建考勤状态
     */
    private List<CommonDsBean> buildIndexedStatusItems(){
        // The counter is incremented before use, so the ids are 1-based. For example, statuses [X,
        // Y, Z] get the ids "1", "2" and "3".
        List<CommonDsBean> beans = new ArrayList<>();
        CommonDsBean bean;
        int i = 0;
        for(String status:reportIntent.getStatus()){
            bean = new CommonDsBean();
            bean.setText(status);
            i ++;
            bean.setId(i + "");
            beans.add(bean);
        }
        return beans;
    }

    /**
     * 构建通用状态
     */
    private List<CommonDsBean> buildCodedStatusItems(){
        // Each label is turned into its code by statusCode; a label it does not know gets an empty
        // id.
        List<CommonDsBean> beans = new ArrayList<>();
        CommonDsBean bean;
        for(String status:reportIntent.getStatus()){
            bean = new CommonDsBean();
            bean.setText(status);
            bean.setId(statusCode(status));
            beans.add(bean);
        }
        return beans;
    }

    /**
     * Maps a fixed set of status labels to three-digit codes. A label outside the set, including
     * null, returns the empty string, because equals on a literal with a null argument is false.
     */
    public String statusCode(String str){
        if("未提交".equals(str)){
            return "000";
        }else if("待处理".equals(str)){
            return "001";
        }else if("审批中".equals(str)){
            return "002";
        }else if("已结束".equals(str)) {
            return "003";
        }else if("已终止".equals(str)) {
            return "004";
        }else if("已审批".equals(str)) {
            return "006";
        }else if("已作废".equals(str)) {
            return "007";
        }else if("已提交".equals(str)) {
            return "008";
        }
        return "";
    }

    @OnClick({R.id.title_back_iv, R.id.title_sure_tv,R.id.title_cancel_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                // The back arrow moves up one tree level, or closes the screen when already at the
                // root.
                navigateBack();
                break;
            case R.id.title_cancel_iv:
                finish();
                break;
            case R.id.title_sure_tv:
                String sure = "";
                // With nothing selected, a toast is shown and the screen stays open.
                if(adapter.hasSelection()){
                    // In budget mode with parent preselection, confirming is refused while the
                    // adapter reports selected children.
                    if (reportIntent.isBudget() && reportIntent.isPreSelectParent() && adapter.hasChildrenSelected()){
                        showToast("只能选择一个父节点");
                        return;
                    }else{
                        // Both the list and the map are written back, so a later launch with this
                        // intent can restore the selection through getSelectId.
                        reportIntent.setSelectValue(adapter.getSelectedList());
                        reportIntent.setSelectId(adapter.getSelectedMap());
                        //预算设置，父节点选择标记
                        if (reportIntent.isBudget() && adapter.hasChildrenSelected())
                            reportIntent.setSelectParent(true);
                        Intent intent = new Intent();
                        // Same extra key as in start, so the caller can read the updated intent
                        // back.
                        intent.putExtra("report_intent", reportIntent);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }else{
                    sure = "请选择";
                    showToast(sure);
                }
                break;
        }
    }



    /**
     * Returns true after moving up one level, and false after finishing the screen at the root.
     * For example, [2, 0] becomes [2], the last crumb is removed, and dataList.get(2).getNodes()
     * is shown.
     */
    private boolean navigateBack(){
        //返回上一级
        if(pathIndexes != null && pathIndexes.size() > 0){
            pathIndexes.remove(pathIndexes.size() - 1);
            pathLayout.removeViewAt(pathLayout.getChildCount() - 1);
            List<CommonDsBean> parentNodes = null;
            if(pathIndexes.size() > 0){
                // Walks from dataList through each remaining index to reach the level that is now
                // current.
                for(int i:pathIndexes){
                    parentNodes = parentNodes == null ? dataList.get(i).getNodes() : parentNodes.get(i).getNodes();
                }
            }else{
                parentNodes = dataList;
            }
            adapter.setDataList(parentNodes);
            adapter.notifyDataSetChanged();
            updateCancelVisibility();
            refreshPathColors();
        }else{
            finish();
            return false;
        }
        return true;
    }

    /**
     * Must be called after pathIndexes is updated, so that the tag records the path to the new
     * level. A null bean adds the root crumb instead.
     */
    private void addPathLevel(CommonDsBean bean){
        View view;
        if(bean != null){
            view = inflater.inflate(R.layout.view_multi_level_title, null);
            TextView nameTxt = view.findViewById(R.id.name_tv);
            nameTxt.setText(bean.getText());
            // The tag is the path down to this level. For example, after entering 2 and then 0,
            // the tag is "2,0".
            view.setTag(buildPathTag());
            pathLayout.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击按钮，重置路径、重置数据
                    String indexesTag = (String)view.getTag();
                    if(indexesTag != null){
                        try{
                            String[] indexStr = indexesTag.split(",");
                            // A crumb at depth d keeps d + 1 crumbs. For example, tag "2" with 4
                            // crumbs removes the crumbs at index 2 until 2 remain, and then trims
                            // pathIndexes to [2].
                            if(pathLayout.getChildCount() > indexStr.length + 1){
                                while(pathLayout.getChildCount() > indexStr.length + 1) {
                                    pathLayout.removeViewAt(indexStr.length + 1);
                                }
                                for(int i=pathIndexes.size()-1;i>=indexStr.length;i--){
                                    pathIndexes.remove(i);
                                }
                            }
                            int index;
                            List<CommonDsBean> nodeList = null;
                            for(int i=0,len=indexStr.length;i<len;i++){
                                index = NumberUtils.toInt(indexStr[i]);
                                // Walks the tree from dataList along the tag's indexes to find the
                                // list for this crumb.
                                nodeList = nodeList == null ? dataList.get(index).getNodes() :
                                        nodeList.get(index).getNodes();
                            }
                            adapter.setDataList(nodeList);
                            adapter.notifyDataSetChanged();
                            updateCancelVisibility();
                            refreshPathColors();
                        }catch (NumberFormatException e){
                            e.printStackTrace();
                        }
                    }
                }
            });
        }else{
            view = inflater.inflate(R.layout.view_multi_level_title, null);
            TextView nameTxt = view.findViewById(R.id.name_tv);
            nameTxt.setText(titleTxt.getText());
            view.setTag(buildPathTag());
            pathLayout.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击按钮，重置路径、重置数据
                    while(pathLayout.getChildCount() > 1){
                        pathLayout.removeViewAt(1);
                    }
                    if(pathIndexes != null && pathIndexes.size() > 0){
                        pathIndexes.clear();
                    }
                    adapter.setDataList(dataList);
                    adapter.notifyDataSetChanged();
                    updateCancelVisibility();
                    refreshPathColors();
                }
            });
        }
        // Runs for both kinds of crumb, so the cancel icon and the crumb styles always match the
        // new depth.
        updateCancelVisibility();
        refreshPathColors();
    }

    /**
     * Returns null while pathIndexes is empty (the root crumb); otherwise it joins the indexes
     * with commas, such as "2,0".
     */
    private String buildPathTag(){
        StringBuilder stringBuilder = null;
        for(int i:pathIndexes){
            if(stringBuilder == null){
                stringBuilder = new StringBuilder();
                stringBuilder.append(i);
            }else{
                stringBuilder.append(",");
                stringBuilder.append(i);
            }
        }
        return stringBuilder == null ? null : stringBuilder.toString();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Works out which bean was tapped. During a search it comes from the filtered list;
        // otherwise it comes from the current tree level.
        if(!TextUtils.isEmpty(searchKeyword)){
            // Search results are shown from the filtered list.
            selectItem((CommonDsBean) adapter.getItem(position),position);
        }else if(pathIndexes.size() <= 0){
            selectItem(dataList.get(position),position);
        }else{
            List<CommonDsBean> parentNodes = new ArrayList<>();
            for(int i:pathIndexes){
                // Walks from dataList through each path index to reach the level on screen.
                parentNodes = parentNodes.size() <= 0 ? dataList.get(i).getNodes() : parentNodes.get(i).getNodes();
            }
            selectItem(parentNodes.get(position),position);
        }
        updateCancelVisibility();
        refreshPathColors();
    }

    /**
     * The position is also pushed as a path index, which is only valid when no search is active,
     * because only then does it index the level list.
     */
    private void selectItem(CommonDsBean dataItem,int position){
        if(dataItem.isHasChildren()){
            if(TextUtils.isEmpty(searchKeyword)){
                // 父节点，进入查看
                pathIndexes.add(position);
                this.currentNodes = dataItem.getNodes();
                adapter.setDataList(this.currentNodes);
                adapter.notifyDataSetChanged();
                addPathLevel(dataItem);
            }else{
                // 搜索结果，不查看，可选择
                if (dataItem.isSelectAble()){
                    // Toggles by adapter position, which here is the row's place in the filtered
                    // list.
                    adapter.toggleSelection(position);
                }
            }
        }else{
            //最底层，进行选择，包括搜索结果
            adapter.toggleSelection(position);
        }
    }

    /**
     * 刷新路径视图中各层级的样式，最后一级隐藏箭头
     */
    private void refreshPathColors(){
        if(pathLayout != null){
            int childCount = pathLayout.getChildCount();
            View view;
            TextView nameTxt;
            int color;
            ImageView tagImg;
            for(int i=0;i<childCount;i++){
                view = pathLayout.getChildAt(i);
                nameTxt = view.findViewById(R.id.name_tv);
                tagImg = view.findViewById(R.id.tag_iv);
                // For example, three crumbs give arrows on the first two in Z16 and no arrow on
                // the third in Z15, while a lone root crumb gets no arrow and Z16.
                if(i == childCount - 1){
                    //最后一条标记箭头隐藏
                    if(childCount == 1){
                        //起始路径
                        tagImg.setVisibility(View.GONE);
                        color = ResourceUtils.getColor(this,R.color.Z16);
                    }else{
                        //选中路径最后一条
                        tagImg.setVisibility(View.GONE);
                        color = ResourceUtils.getColor(this,R.color.Z15);
                    }
                }else{
                    tagImg.setVisibility(View.VISIBLE);
                    color = ResourceUtils.getColor(this,R.color.Z16);
                }
                nameTxt.setTextColor(color);
            }
        }
    }

    /**
     * 判断取消上方标记视图的可见与否
     */
    private void updateCancelVisibility(){
        // Visible exactly when the user is below the root level.
        cancelIv.setVisibility(pathIndexes != null && pathIndexes.size() > 0 ?
                View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // A true result means the screen only moved up a level. At the root, navigateBack has
        // already called finish, and the default back handling then runs as well.
        if (navigateBack())
            return;
        super.onBackPressed();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
        // Only the IME search action is handled, and every path returns false.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            searchKeyword = v.getText().toString();
            // Without loaded data or an adapter, any search shows the no-data view.
            if(dataList != null && !dataList.isEmpty() && adapter != null){
                // An empty search shows the full list of the current level again and turns row
                // arrows back on.
                if(TextUtils.isEmpty(v.getText())){
                    adapter.setHideArrow(false);
                    adapter.setDataList(levelNodes());
                    adapter.notifyDataSetChanged();
                    dataErrorView.hide();
                    listview.setVisibility(View.VISIBLE);
                    return false;
                }else{
                    adapter.setHideArrow(true);
                }
                List<CommonDsBean> filterList = new ArrayList<>();
                // Only rows of the current level are matched, by a case-sensitive check on their
                // text. Their child nodes are never searched.
                for(CommonDsBean bean:levelNodes()){
                    if(bean.getText().contains(v.getText().toString())){
                        filterList.add(bean);
                    }
                }
                // When nothing matches, the no-data view is shown and the adapter keeps its
                // previous list behind the hidden ListView.
                if(filterList.size() == 0){
                    dataErrorView.setNodata();
                    listview.setVisibility(View.GONE);
                }else{
                    dataErrorView.hide();
                    listview.setVisibility(View.VISIBLE);
                    adapter.setDataList(filterList);
                    adapter.notifyDataSetChanged();
                }
            }else{
                dataErrorView.setNodata();
                listview.setVisibility(View.GONE);
            }
        }
        return false;
    }

    @Override
    public void onTextChange(String content) {
        // A null keyword counts as different from "", so clearing the field before any search also
        // resets the list to the current level.
        if("".equals(content) && !"".equals(searchKeyword)){
            searchKeyword = "";
            adapter.setHideArrow(false);
            dataErrorView.hide();
            listview.setVisibility(View.VISIBLE);
            adapter.setDataList(levelNodes());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Walks from the root along pathIndexes. For example, [2, 0] returns
     * dataList.get(2).getNodes().get(0).getNodes(), and an empty path returns dataList itself.
     */
    private List<CommonDsBean> levelNodes(){
        List<CommonDsBean> nodes = dataList;
        for(int i:pathIndexes){
            nodes = nodes.get(i).getNodes();
        }
        return nodes;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void loadMore() {
        if(reportIntent.isSellAndDrift()){
            if(hasMore){
                hasMore = false;
                pageIndex ++;
                loadProjects();
            }else{
                contentRefresh.finishLoadMore();
            }
        }else {
            contentRefresh.finishLoadMore();
        }
    }


}
