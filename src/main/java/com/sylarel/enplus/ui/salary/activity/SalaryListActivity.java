/*
 * Shows the salary rows of one salary batch, fetched page by page from the server, and lets the
 * user select several rows for batch operations. start() passes the batch id and title as Intent
 * extras, and initView reads them. initData fetches a header, and getData fetches rows using the
 * base list's pageNo, pageSize and searchStr, then hands them to processDataAndLayout. Select mode
 * is kept in selectMode, allSelected and selectedItems and is passed to every row holder through
 * refreshItemView. curType chooses between the main list (1: mData, mAdapter) and the search
 * results (mSearchData, mSearchAdapter).
 */
package com.sylarel.enplus.ui.salary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SalaryAction;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.salary.bean.SalaryDetailHeader;
import com.sylarel.enplus.ui.salary.holder.SalaryListViewHolder;
import com.sylarel.enplus.ui.salary.pub.SalaryType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each list item is one server row kept as a Map, read by keys such as "id", "templateId" and
 * "status".
 */
public class SalaryListActivity extends BaseListActivity<Map<String,Object>> implements View.OnClickListener {

    private static final String TAG = SalaryDetailActivity.class.getSimpleName();

    /**
     * Set from the "extra_id" extra in initView, then sent as the batch key to both the header
     * request and the list request.
     */
    private String salaryId;

    /**
     * Replaced only by a successful, non-null header response, so a failed request leaves the
     * previous value, null at first.
     */
    private SalaryDetailHeader detailHeader;

    @BindView(R.id.salary_operation_view)
    OperaBtnView operationView;  //底部操作按钮

    @BindView(R.id.select_circle_iv)
    ImageView selectCircleIv;
    @BindView(R.id.select_layout)
    RelativeLayout selectLayout;

    @BindView(R.id.delete_all_tv)
    TextView deleteAllTv;

    /**
     * The extra keys written here must match the ones initView reads back.
     */
    public static void start(BaseActivity activity, String salaryId, String title) {
        Intent intent = new Intent(activity, SalaryListActivity.class);
        intent.putExtra("extra_id", salaryId);
        intent.putExtra("extra_title", title);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_salary_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated SalaryListActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        super.initView();
        // The title bar's back click comes back to this activity's onClick as
        // base_title_back_layout.
        salaryId = getIntent().getStringExtra("extra_id");
        titlebar.setMainTitle(getIntent().getStringExtra("extra_title"));
        titlebar.setBackClickListener(this);

        // These plain fields are looked up by hand in contentView. The select layout and the
        // bottom select bar start GONE and become visible only in select mode.
        bottomSelectLayout = contentView.findViewById(R.id.ll_bottom_select);
        selectLayoutView = contentView.findViewById(R.id.select_layout);
        selectLayoutView.setVisibility(View.GONE);
        selectCircleView = contentView.findViewById(R.id.select_circle_iv);
        selectCircleView = contentView.findViewById(R.id.select_circle_iv);
        selectCountTv = contentView.findViewById(R.id.tv_select_count);

        selectAllTv = contentView.findViewById(R.id.select_all_tv);
        selectAllTv.setOnClickListener(this);
        bottomSelectLayout.setVisibility(View.GONE);
        deleteAllTv.setOnClickListener(this);
    }

    /**
     * Fetches the batch header. Failures and errors are ignored, so detailHeader is simply left
     * unchanged.
     */
    private void loadHeader() {
        ApiManager.getAuthService().getSalaryHeader(salaryId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<SalaryDetailHeader>(){
                    @Override
                    public void onSuccess(SalaryDetailHeader header) {
                        if (header != null) {
                            detailHeader = header;
                        }
                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                }));
    }

    @Override
    public void initData() {
        super.initData();
        // The header is requested once here; rows come separately through getData, which the base
        // list and the reload paths call.
        loadHeader();
    }

    @Override
    protected void getData() {
        // On success the error view is hidden and the rows go to processDataAndLayout. On failure
        // or error only the code is passed, so the base class decides what the empty or error
        // state looks like.
        showLoadingDialog();
        ApiManager.getAuthService()
                .getSalaryList(buildSearchParams(), "","" ,salaryId, pageNo, pageSize, 0)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<Map<String, Object>>>(){
                    @Override
                    public void onSuccess(List<Map<String, Object>> datas) {
                        Log.e(TAG, "onSuccess: " );
                        dataErrorView.hide();
                        processDataAndLayout(datas);

                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        processDataAndLayout(code);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        processDataAndLayout(code);
                    }
                }, 2));

    }

    /**
     * Wraps the current search text as a one-element JSON array holding an object with
     * nameVariable "appQueryCondition" and value searchStr. The key order inside that object
     * follows HashMap iteration.
     */
    private String buildSearchParams() {
        List<Map<String, Object>> searchs = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("nameVariable", "appQueryCondition");
        map.put("value", searchStr);

        searchs.add(map);
        return JsonUtils.toJson(searchs);
    }

    /**
     * Builds a single button keyed "del". Selecting it sends operate 1 for the ids chosen by
     * getSelectedIds(2), meaning the selected rows whose status is not "5".
     */
    private void setupOperaButtons() {
        List<OperaBtnBean> operaBtnBeans = new ArrayList<>();
        OperaBtnBean btnBeanDel = new OperaBtnBean();
        btnBeanDel.setBtnKey("del");
        btnBeanDel.setBtnName("编辑");
        operaBtnBeans.add(btnBeanDel);

        operationView.loadView(operaBtnBeans, new OnOperaBtnSelectDelegate(){

            @Override
            public void onSelectOpera(OperaBtnBean bean) {

                String ids = getSelectedIds(2);
                operateSalaries(ids, 1);
            }
        });
    }


    @Override
    protected void onListItemClick(int parentPos, int position) {
        // The cast assumes every item is a Map; an item with no "id" gives whatever
        // StrUtils.toStr returns for null, which then becomes a selection key.
        Map<String,Object> item = (Map<String, Object>) getItemData(parentPos, position);
        // These ids are read before the mode check because outside select mode both are needed to
        // open the detail screen.
        String salesSettleId = StrUtils.toStr(item.get("id"));
        String templateId = StrUtils.toStr(item.get("templateId"));

        //多选状态
        if (selectMode) {
            // Toggles the row: a selected id is removed and an unselected one is added with an
            // empty value. The counter then shows the new size, for example 2 after adding a third
            // row and removing one.
            if (selectedItems.containsKey(salesSettleId)) {
                selectedItems.remove(salesSettleId);

            } else {
                selectedItems.put(salesSettleId, "");
            }
            (curType == 1 ? mAdapter : mSearchAdapter).notifyDataSetChanged();
            selectCountTv.setText(""+selectedItems.size());
            return;
        }

        // Outside select mode a tap opens the row's detail as the manager view.
        SalaryDetailActivity.start(this, salesSettleId, templateId, SalaryType.MANAGER);
    }

    @Override
    protected void searchChange() {
        super.searchChange();
        // Refreshes only the main adapter after the base class has handled the change of search
        // text.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onMoveAction(SlideAction action, int parentPos, int position) {
        // Maps the swipe action to a server operate code: DELETE becomes 1 and RECALL becomes 2.
        // DEBLOCKING goes to removeSalary, which uses code 3, and any other action does nothing.
        Map<String,Object> item = (Map<String, Object>) getItemData(parentPos, position);
        String id = StrUtils.toStr(item.get("id"));
        int operate = 0;
        switch (action.getAction()) {
            case SalaryAction.DELETE:
                operate = 1;
                break;
            case SalaryAction.RECALL:
                operate = 2;
                break;
            case SalaryAction.DEBLOCKING:
                removeSalary(id);
                return ;
            default:
                return;
        }
        // Sends the single row id with no comma, the same format as one selected id from
        // getSelectedIds.
        operateSalaries(id, operate);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_title_action_layout1:  //多选/取消
                // In select mode the title action submits operate 2, leaving select mode on success;
                // on entering it, the adapter for the shown list is refreshed.
                if (selectMode) { // 操作
                    String ids = getSelectedIds(2);
                    if ("".equals(ids)) {
                        showToast("请至少选择一条数据");
                    } else {
                        operateSalaries(ids, 2);
                    }
                } else { //选择
                    selectMode = true;
                    (curType == 1 ? mAdapter : mSearchAdapter).notifyDataSetChanged();
                    titlebar.setBackIconByName("a00_01_zc_qx");
                    bottomSelectLayout.setVisibility(View.VISIBLE);
                }
                break;
            // While anything is selected, this button submits operate 1 for the selected rows with
            // status "4". Only with an empty selection does it toggle select-all. For example, the
            // first tap on an empty selection sets allSelected to true and adds every id in mData.
            // The next tap then finds a non-empty selection and submits instead of clearing it.
            case R.id.delete_all_tv:
                if (selectedItems.size() != 0) {
                    String ids = getSelectedIds(1);
                    operateSalaries(ids, 1);
                    return;
                }
                allSelected = !allSelected;  //切换 全选或全不选
                // This toggle walks mData and refreshes mAdapter, whichever list curType shows.
                if (mData != null) {
                    for (Map<String, Object> data : mData) {
                        String id = StrUtils.toStr(data.get("id"));
                        if (allSelected) {
                            selectedItems.put(id, "");
                        } else {
                            if (selectedItems.containsKey(id)) {
                                selectedItems.remove(id);
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }

                // The counter is updated even when mData is null and the loop was skipped.
                selectCountTv.setText(selectedItems.size()+"");

                break;
            // Same pattern as delete_all_tv, but a non-empty selection submits operate 2 for the
            // rows whose status is not "5".
            case R.id.select_all_tv:   //全选/全不选
                if (selectedItems.size() != 0) {
                    String ids = getSelectedIds(2);
                    operateSalaries(ids, 2);
                    return;
                }
                allSelected = !allSelected;  //切换 全选或全不选
                if (mData != null) {
                    for (Map<String, Object> data : mData) {
                        String id = StrUtils.toStr(data.get("id"));
                        if (allSelected) {
                            selectedItems.put(id, "");
                        } else {
                            if (selectedItems.containsKey(id)) {
                                selectedItems.remove(id);
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }

                selectCountTv.setText(selectedItems.size()+"");
                break;

            // In select mode the back control cancels selection instead of closing the screen,
            // just as onBackPressed does.
            case R.id.base_title_back_layout:
                if (selectMode) {
                    exitSelectMode();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Does exactly what the title action does: the first long-press enters select mode, and later
     * ones submit operate 2.
     */
    @Override
    protected void onListItemLongClick(int parentPos, int position) {
        if (selectMode) { // 操作
            String ids = getSelectedIds(2);
            if ("".equals(ids)) {
                showToast("请至少选择一条数据");
            } else {
                operateSalaries(ids, 2);
            }
        } else { //选择
            selectMode = true;
            (curType == 1 ? mAdapter : mSearchAdapter).notifyDataSetChanged();
            titlebar.setBackIconByName("a00_01_zc_qx");
            bottomSelectLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets hasPendingItems when any row in the shown list has status "1", "2" or "3", stopping at
     * the first match. An empty list leaves it false.
     */
    private void refreshPendingFlag() {
        hasPendingItems = false;
        if (curType == 1) {
            for (Map<String,Object> data : mData) {
                String status = StrUtils.toStr(data.get("status"));

                if("1".equals(status) || "2".equals(status) || "3".equals(status)) {
                    hasPendingItems = true;
                    break;
                }
            }
            return;
        }

        //查询
        for (Map<String,Object> data : mSearchData) {
            String status = StrUtils.toStr(data.get("status"));
            if("1".equals(status) || "2".equals(status) || "3".equals(status)) {
                hasPendingItems = true;
                break;
            }
        }
    }

    /**
     * Runs a batch operation on a comma-joined id string. On success it leaves select mode, shows
     * the success tip and reloads the list. Failure and error callbacks add nothing beyond what
     * getSubscriber does.
     */
    private void operateSalaries(String ids, int operate) {
        showLoadDialog(LoadingTip.PROCESS);
        ApiManager.getAuthService()
                .operateSalary(ids, operate)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<String>(){
                    @Override
                    public void onSuccess(String result) {
                        exitSelectMode();
                        // Set to 101 before each reload after a change, as removeSalary and
                        // onActivityResult also do.
                        refresh_Type = 101;
                        showToast(LoadingTip.PROCESS.getSuccessMessage());
                        getData();
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                }, 1));


    }

    /**
     * Sends operate 3 for one row from a swipe. Unlike operateSalaries it does not touch select
     * mode before reloading.
     */
    private void removeSalary(String id) {
        showLoadDialog(LoadingTip.PROCESS);
        ApiManager.getAuthService()
                .operateSalary(id, 3)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<String>(){
                    @Override
                    public void onSuccess(String result) {
                        refresh_Type = 101;
                        showToast(LoadingTip.PROCESS.getSuccessMessage());
                        getData();
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                }, 1));
    }

    // operate 为 2 时排除状态为 "5" 的条目, 否则只取状态为 "4" 的条目, 以逗号拼接ID
    private String getSelectedIds(int operate) {
        // Example: selectedItems holds a, b and c, and the shown list has a with status "5", b
        // with "4" and c with "1". Operate 2 gives b and c, and any other operate gives only b.
        // The order follows HashMap iteration, and an empty selection gives "".
        StringBuffer ids = new StringBuffer();
        if (operate == 2) {
            for (Map.Entry<String, String> entry : selectedItems.entrySet()) {
                boolean canOperate = false;
                if (curType == 1) {
                    for (Map<String, Object> data : mData) {
                        if (entry.getKey().equals(StrUtils.toStr(data.get("id")))
                                && "5".equals(StrUtils.toStr(data.get("status")))) {
                            canOperate = true;
                            break;
                        }
                    }
                } else {
                    for (Map<String, Object> data : mSearchData) {
                        if (entry.getKey().equals(StrUtils.toStr(data.get("id")))
                                && "5".equals(StrUtils.toStr(data.get("status")))) {
                            canOperate = true;
                            break;
                        }
                    }
                }
                // Ids that are not in the shown list never set canOperate, so for operate 2 they
                // are still included.
                if (!canOperate) {
                    if (!"".equals(ids.toString())) {
                        ids.append(",");
                    }
                    ids.append(entry.getKey());
                }
            }
        } else {
            for (Map.Entry<String, String> entry : selectedItems.entrySet()) {
                boolean canOperate = false;
                if (curType == 1) {
                    for (Map<String, Object> data : mData) {
                        if (entry.getKey().equals(StrUtils.toStr(data.get("id")))
                                && "4".equals(StrUtils.toStr(data.get("status")))) {
                            canOperate = true;
                            break;
                        }
                    }
                } else {
                    for (Map<String, Object> data : mSearchData) {
                        if (entry.getKey().equals(StrUtils.toStr(data.get("id")))
                                && "4".equals(StrUtils.toStr(data.get("status")))) {
                            canOperate = true;
                            break;
                        }
                    }
                }

                // Here an id is included only when it is found in the shown list with status "4".
                if (canOperate) {
                    if (!"".equals(ids.toString())) {
                        ids.append(",");
                    }
                    ids.append(entry.getKey());
                }
            }
        }
        return ids.toString();
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int parentPos, int position) {
        // Every row, in either list, uses the same holder class.
        return SalaryListViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int parentPos, int position) {
        // The holder gets the select flag and the selected-id map so it can draw the row's
        // selection state.
        holder.refreshView(getItemData(parentPos, position), selectMode, selectedItems);
    }

    /**
     * Parses an embedded JSON array of rows into maps and lays them out the same way as a server
     * response, without any request or paging.
     */
    private void loadSampleData() {
        List<Map<String, Object>> maps = new ArrayList<>();
        String data = "[{\"tenantId\":\"1122\",\"tenantName\":\"\u5355\u72ec\",\"payType\":\"\u85aa\u8d44\u7c7b\u578b\",\"payYear\":2019,\"payMonth\":1,\"remark\":\"\u5907\u6ce8\",\"signurl\":\"\",\"refInfo\":{\"mobile\":\"\u624b\u673a\u53f7\",\"email\":\"\u90ae\u7bb1\",\"name\":\"\u59d3\u540d\",\"enAccount\":\"en+\u8d26\u53f7\u8f6c\u6210\u7528\u6237ID\",\"payment\":\"\u5b9e\u53d1\u5de5\u8d44\"},\"\u5de5\u53f7\":\"1001\",\"\u59d3\u540d\":\"\u5f20\u4e09\",\"\u90e8\u95e8\":\"\u7814\u53d1\u90e8 \",\"\u5165\u804c\u65e5\u671f\":\"2018 \",\"\u5b9e\u53d1\u5de5\u8d44\":6500,\"\u624b\u673a\u53f7\":13000000001,\"status\":0},{\"tenantId\":\"1122\",\"tenantName\":\"\u5355\u72ec\",\"payType\":\"\u85aa\u8d44\u7c7b\u578b\",\"payYear\":2019,\"payMonth\":1,\"remark\":\"\u5907\u6ce8\",\"signurl\":\"\",\"refInfo\":{\"mobile\":\"\u624b\u673a\u53f7\",\"email\":\"\u90ae\u7bb1\",\"name\":\"\u59d3\u540d\",\"enAccount\":\"en+\u8d26\u53f7\u8f6c\u6210\u7528\u6237ID\",\"payment\":\"\u5b9e\u53d1\u5de5\u8d44\"},\"\u5de5\u53f7\":\"1001\",\"\u59d3\u540d\":\"\u738b\u4e94\",\"\u90e8\u95e8\":\"\u7814\u53d1\u90e8 \",\"\u5165\u804c\u65e5\u671f\":\"1998\",\"\u5b9e\u53d1\u5de5\u8d44\":6952,\"\u624b\u673a\u53f7\":13000000002,\"status\":1},{\"tenantId\":\"1122\",\"tenantName\":\"\u5355\u72ec\",\"payType\":\"\u85aa\u8d44\u7c7b\u578b\",\"payYear\":2019,\"payMonth\":1,\"remark\":\"\u5907\u6ce8\",\"signurl\":\"\",\"refInfo\":{\"mobile\":\"\u624b\u673a\u53f7\",\"email\":\"\u90ae\u7bb1\",\"name\":\"\u59d3\u540d\",\"enAccount\":\"en+\u8d26\u53f7\u8f6c\u6210\u7528\u6237ID\",\"payment\":\"\u5b9e\u53d1\u5de5\u8d44\"},\"\u5de5\u53f7\":\"1001\",\"\u59d3\u540d\":\"\u73ab\u7470\",\"\u90e8\u95e8\":\"\u7814\u53d1\u90e8\u00a0\",\"\u5165\u804c\u65e5\u671f\":\"2001\",\"\u5b9e\u53d1\u5de5\u8d44\":9655,\"\u624b\u673a\u53f7\":13000000003,\"status\":2},{\"tenantId\":\"1122\",\"tenantName\":\"\u5355\u72ec\",\"payType\":\"\u85aa\u8d44\u7c7b\u578b\",\"payYear\":2019,\"payMonth\":1,\"remark\":\"\u5907\u6ce8\",\"signurl\":\"\",\"refInfo\":{\"mobile\":\"\u624b\u673a\u53f7\",\"email\":\"\u90ae\u7bb1\",\"name\":\"\u59d3\u540d\",\"enAccount\":\"en+\u8d26\u53f7\u8f6c\u6210\u7528\u6237ID\",\"payment\":\"\u5b9e\u53d1\u5de5\u8d44\"},\"\u5de5\u53f7\":\"1001\",\"\u59d3\u540d\":\"\u674e\u9035\",\"\u90e8\u95e8\":\"\u7814\u53d1\u90e8 \",\"\u5165\u804c\u65e5\u671f\":\"2018 \",\"\u5b9e\u53d1\u5de5\u8d44\":5699,\"\u624b\u673a\u53f7\":13000000004,\"status\":0}]";
        maps = JsonUtils.toMapList(data);

        processDataAndLayout(maps);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK reloads the list; any other result code is ignored here.
        if (resultCode == RESULT_OK) {
            //刷新列表
            refresh_Type = 101;
            getData();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves select mode; only a second press reaches the default handling.
        if (selectMode) {
            exitSelectMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Resets every piece of select state together: the flags, the bottom bar, the back icon, the
     * counter and the selected ids.
     */
    private void exitSelectMode() {
        selectMode = false;
        allSelected = false;
        (curType == 1 ? mAdapter : mSearchAdapter).notifyDataSetChanged();
        bottomSelectLayout.setVisibility(View.GONE);
        titlebar.setBackIconByName("a00_01_zc_fh");
        selectCountTv.setText("0");
        selectedItems.clear();
    }

    private RelativeLayout selectLayoutView; // 选择时的布局
    private ImageView selectCircleView;  // 选择时布局内的圆圈

    private TextView selectCountTv;
    private TextView selectAllTv;
    private RelativeLayout bottomSelectLayout;
    /**
     * Read by click, long-click and back handling to decide between selecting and acting, and
     * passed to the row holders.
     */
    private boolean selectMode = false;
    /**
     * Tracks the select-all toggle of the two bottom buttons; it is reset by exitSelectMode.
     */
    private boolean allSelected = false;

    /**
     * Written only by refreshPendingFlag.
     */
    private boolean hasPendingItems = false;

    /**
     * Only the keys matter. A key is present while its row is selected, and the value is always
     * "".
     */
    private Map<String, String> selectedItems = new HashMap<>();  //选中条目的ID <id, "">

    private boolean autoRefresh = true;
}
