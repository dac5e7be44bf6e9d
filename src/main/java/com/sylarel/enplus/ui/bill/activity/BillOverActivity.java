/*
 * Lists applications that are waiting to be completed, lets the user select rows, and completes
 * the selected ones in one batch request. Pages of 15 are requested with status code "001" and the
 * current keyword. Pull-to-refresh, search submit and clearing the search each reset pageIndex to
 * 1 and clear overList before loading; load-more only increments pageIndex. Selection is kept in
 * two places that must agree: the select flag on each BillOverBean, and selectedMap keyed by id.
 * selectedMap outlives reloads, which lets markSelected re-mark rows. After a batch completion the
 * selection and the list are cleared, page 1 is reloaded and a MainRefreshEvent is posted.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.adapter.BillOverAdapter;
import com.sylarel.enplus.ui.bill.bean.BillOverBean;
import com.sylarel.enplus.ui.bill.bean.OverListBean;
import com.sylarel.enplus.ui.common.activity.BaseBottomSelectActivity;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshFoot;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshHeader;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles its own title action button, the keyboard search action and text changes of the search
 * box.
 */
public class BillOverActivity extends BaseBottomSelectActivity implements View.OnClickListener,
                                                                          TextView.OnEditorActionListener,
                                                                          ClearableEditText.OnEditChangeDelegate{
    @BindView(R.id.bill_over_lv)
    ListView listview;
    @BindView(R.id.common_search_edit)
    ClearableEditText searchEdit;
    @BindView(R.id.bill_over_refresh)
    PullToRefreshLayout refreshLayout;

    private BillOverAdapter adapter;
    private List<BillOverBean> overList = new ArrayList<>();

    private boolean allSelected;
    /**
     * Used as a set of selected ids; every value is "". It is cleared only after a batch completes
     * or by selectAll, so selections survive refreshes and searches.
     */
    private Map<String,String> selectedMap = new HashMap<>();

    /**
     * 1-based page number; loadMore raises it before the request, and a failed request lowers it
     * again.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    private String statusCode = "001";
    private String keyword = "";
    /**
     * Reset by every markSelected call, so it counts the not-yet-over rows of the latest page
     * only.
     */
    private int overCount;//待完结的数量

    public static void start(Context context){
        Intent intent = new Intent(context,BillOverActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_bill_over);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("申请单完结");
        titlebar.setAction1("a00_01_yc_qd",this);
        adapter = new BillOverAdapter(this, overList, new OverItemListener());
        listview.setAdapter(adapter);
        refreshLayout.setHeaderView(new PullRefreshHeader(this));
        refreshLayout.setFooterView(new PullRefreshFoot(this));
        refreshLayout.setRefreshListener(new OverRefreshListener());
        searchEdit.setOnEditChangeDelegate(this);
        searchEdit.setOnEditorActionListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        loadOverList();
    }

    /**
     * Results are appended to overList, so a caller that wants a fresh list must clear overList
     * and reset pageIndex first.
     */
    private void loadOverList() {
        showLoadDialog(LoadingTip.LOAD);
        ApiManager.getApprovalService()
                .searchFirstDetailApply(statusCode,keyword,String.valueOf(pageIndex),String.valueOf(pageSize))
                .compose(new BaseDataTransformer<OverListBean>())
                .subscribe(getSubscriber(new ApiCallback<OverListBean>() {
                    @Override
                    public void onSuccess(OverListBean overListBean) {
                        showOverList(overListBean);
                    }

                    @Override
                    public void onFailed(int resultCode, String errorMsg) {
                        // Undoes load-more's increment so that the next load-more asks for the
                        // same page again. For example, page 3 fails, pageIndex goes back to 2,
                        // and the next loadMore requests 3.
                        if(pageIndex > 1){
                            pageIndex--;
                        }
                        // The list is hidden only when nothing is loaded. onError leaves
                        // visibility unchanged.
                        if(overList == null || overList.size() == 0){
                            refreshLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(int rc, Throwable t) {
                        if(pageIndex > 1){
                            pageIndex--;
                        }
                    }

                    private void showOverList(OverListBean overListBean) {
                        // A null body shows the no-data view only when no rows are loaded; rows
                        // from earlier pages stay on screen.
                        if(overListBean == null){
                            if(overList == null || overList.size() == 0){
                                dataErrorView.setNodata();
                            }
                        }else {
                            dataErrorView.hide();
                            refreshLayout.setVisibility(View.VISIBLE);
                            if(overListBean.isHasList()) {
                                overList.addAll(markSelected(overListBean.getRecords()));
                                // Detects a short last page. With page 2 loaded and 22 rows in
                                // total, 22 < 15 × 2 turns load-more off. This holds only while
                                // overList contains exactly pages 1..pageIndex.
                                if(overList.size() < pageSize * pageIndex){
                                    refreshLayout.setCanLoadMore(false);
                                }
                                adapter.notifyDataSetChanged();
                            }else {
                                if(overList == null || overList.size() == 0){
                                    dataErrorView.setNodata();
                                }
                            }
                        }
                    }
                },2));
    }

    /**
     * Copies the records into a new list, flags rows whose id is already in selectedMap, and
     * recounts overCount. Null or empty records give an empty list and a count of 0.
     */
    private List<BillOverBean> markSelected(List<BillOverBean> records) {
        List<BillOverBean> dataList;
        overCount = 0;
        if(records != null && records.size() > 0) {
            dataList = new ArrayList<>();
            for (BillOverBean overBean : records) {
                if(!overBean.isOver()){
                    overCount++;
                }
                if (selectedMap.containsKey(overBean.getId())) {
                    overBean.setSelect(true);
                }
                dataList.add(overBean);
            }
        }else {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_title_action_layout1:
                // Builds a comma-separated id list with no leading comma: ids a and b give "a,b".
                // The order follows HashMap iteration.
                StringBuffer sb = new StringBuffer();
                for(Map.Entry<String,String> entry : selectedMap.entrySet()){
                    sb.append("".equals(sb.toString()) ? entry.getKey() : ("," + entry.getKey()));
                }
                if(!"".equals(sb.toString())) {
                    // The keyword is cleared so that the reload after the batch is unfiltered; the
                    // text in the search box is not touched.
                    keyword = "";
                    batchComplete(sb.toString());
                }else {
                    showToast("请至少选择一项明细区");
                }
                break;
        }
    }

    /**
     * The failure and error callbacks are empty, so after a failed request the selection and the
     * list stay as they were.
     */
    private void batchComplete(String idString) {
        showLoadDialog(LoadingTip.PROCESS);
        ApiManager.getApprovalService()
                .batchOverBill(idString)
                .compose(new BaseDataTransformer<Map<String,Object>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> stringObjectMap) {
                        handleBatchResult(stringObjectMap);
                    }

                    @Override
                    public void onFailed(int resultCode, String errorMsg) {

                    }

                    @Override
                    public void onError(int rc, Throwable t) {

                    }

                    private void handleBatchResult(Map<String, Object> stringObjectMap) {
                        if(stringObjectMap != null){
                            boolean hasSuccess = false;
                            String success = "";
                            // Counts are compared as strings: a missing key, "" or "0" each mean
                            // none.
                            if(stringObjectMap.containsKey("successCount")){
                                success = StrUtils.asString(stringObjectMap.get("successCount"));
                                hasSuccess = !"".equals(success) && !"0".equals(success) ? true : false;
                            }
                            boolean hasFail = false;
                            String fail = "";
                            if(stringObjectMap.containsKey("failCount")){
                                fail = StrUtils.asString(stringObjectMap.get("failCount"));
                                hasFail = !"".equals(fail) && !"0".equals(fail) ? true : false;
                            }
                            boolean hasFailedReason = false;
                            if(stringObjectMap.containsKey("errMsg")){
                                String errMsg = StrUtils.asString(stringObjectMap.get("errMsg"));
                                hasFailedReason = !"".equals(errMsg) ? true : false;
                            }

                            // Exactly one success with no failures shows the standard success
                            // alert. Any other result builds a toast. For example, successCount 3,
                            // failCount 1 and errMsg "x" give "批量完结: 成功3条,失败1条\n失败原因: x".
                            if(hasSuccess && !hasFail && "1".equals(success)){
                                promptDialog.alert(LoadingTip.PROCESS.getSuccessMessage());
                            }else {
                                StringBuffer sb = new StringBuffer();
                                if(hasSuccess || hasFail){
                                    sb.append("批量完结: ");
                                    if(hasSuccess){
                                        sb.append("成功" + stringObjectMap.get("successCount") + "条");
                                    }
                                    if(hasFail){
                                        sb.append(hasSuccess ? "," : "");
                                        sb.append("失败" + fail + "条");
                                    }
                                    sb.append(hasFailedReason ? "\n" : "");
                                }
                                if(hasFailedReason){
                                    sb.append("失败原因: " + stringObjectMap.get("errMsg"));
                                }
                                showToast(sb.toString());
                            }

                            // After any batch result, clear the selection, clear the list and
                            // reload from the first page.
                            pageIndex = 1;
                            // Load-more is turned back on because an earlier short page may have
                            // turned it off.
                            refreshLayout.setCanLoadMore(true);
                            selectedMap.clear();
                            overList.clear();
                            allSelected = false;
                            // Keeps the select-all control and the bottom counter in step with the
                            // now empty selectedMap.
                            setIsSelectedAll(allSelected);
                            setBottomSelectedCount(selectedMap.size());
                            loadOverList();

                            // Tells RxBus subscribers that the BILL_OVER entry has changed.
                            RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.BILL_OVER));
                        }
                    }
                }));
    }

    @Override
    public void onTextChange(String text) {
        // Reacts only when the box is cleared while a keyword search is active. Typing itself
        // starts no request; searches run on the keyboard search action.
        if("".equals(text) && !"".equals(keyword)){
            refreshLayout.setCanLoadMore(true);
            keyword = text;
            pageIndex = 1;
            overList.clear();
            loadOverList();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false lets the editor go on with its default handling of the action.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            refreshLayout.setCanLoadMore(true);
            keyword = searchEdit.getText().toString();
            pageIndex = 1;
            overList.clear();
            loadOverList();
        }
        return false;
    }

    class OverItemListener implements BillOverAdapter.OnBillOverActionListener{
        @Override
        public void onSelect(int index) {
            toggleSelect(index);
        }

        @Override
        public void onExpand(int index) {
            // index is the row's position in overList; only the expanded flag changes.
            BillOverBean bean = overList.get(index);
            bean.setExpend(!bean.isExpend());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Toggles one row and keeps selectedMap in step with the row. "Select all" turns on only when
     * every row in overList that is not over is selected.
     */
    private void toggleSelect(int index){
        BillOverBean bean = overList.get(index);
        boolean allSelectable = true;
        if(bean.isSelect()){
            selectedMap.remove(bean.getId());
            // Deselecting any row first turns select-all off.
            if(allSelected){
                allSelected = !allSelected;
                setIsSelectedAll(allSelected);
            }
        }else {
            selectedMap.put(bean.getId(), "");
        }
        bean.setSelect(!bean.isSelect());
        setBottomSelectedCount(selectedMap.size());
        adapter.notifyDataSetChanged();
        // Rescans the list: select-all ends up true only if no row that is not yet over remains
        // unselected. A list whose rows are all over, or an empty list, also yields true.
        for (BillOverBean item : overList) {
            if (!item.isOver() && !item.isSelect()) {
                allSelectable = false;
                break;
            }
        }
        allSelected = allSelectable;
        setIsSelectedAll(allSelected);
    }

    @Override
    protected void selectAll(boolean selected) {
        // Rebuilds selectedMap from the loaded rows only, so ids selected on lists that are no
        // longer loaded are dropped. Rows already over keep their flag and are not added to the
        // map.
        allSelected = selected;
        selectedMap.clear();
        for(int i = 0, total = overList.size(); i <total; i++){
            if(!overList.get(i).isOver()) {
                overList.get(i).setSelect(selected);
                if(selected){
                    selectedMap.put(overList.get(i).getId(), "");
                }
            }
        }
        setBottomSelectedCount(selectedMap.size());
        adapter.notifyDataSetChanged();
    }

    class OverRefreshListener implements BaseRefreshListener{
        @Override
        public void refresh() {
            // The pull header is closed immediately, before the request finishes.
            refreshLayout.finishRefresh();
            refreshLayout.setCanLoadMore(true);
            pageIndex = 1;
            overList.clear();
            loadOverList();
        }

        @Override
        public void loadMore() {
            // pageIndex is raised before loading; onFailed and onError lower it again.
            refreshLayout.finishLoadMore();
            pageIndex++;
            loadOverList();
        }
    }
}
