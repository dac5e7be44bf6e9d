/*
 * Shows one paged category of records for an entity, passed in by id and name, as a list with a
 * date line and a total in the title. Subclasses pick the category with setTabType before onCreate
 * and supply the row holder, the row binding and the JSON request body. initView wires the list,
 * the adapter and the pull-to-load footer. initData sends one request per page and appends the
 * returned rows to dataList, which the adapter reads directly. Load-more and the title's reload
 * action both go through initData, with pageNum, requestFlag and loadingMore steering each call.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshFoot;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshHeader;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.other.tianyancha.bean.TycDataBean;
import com.sylarel.enplus.ui.other.tianyancha.category.InfoCategory;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class TycBaseActivity extends BaseActivity implements SweepMoveDelegate {

    /**
     * Category set by subclasses through setTabType; initView and initData dereference it, so it
     * must be set before either runs.
     */
    private InfoCategory tabType;

    protected ListView listView;
    protected LinearLayout dateLayout;
    protected TextView dateText;

    protected BaseSweepAdapter adapter;
    /**
     * Owned by this activity but read live by the adapter through ItemAdapterDelegate, so it is
     * only changed in place and each change is followed by notifyDataSetChanged.
     */
    protected List<Map<String,Object>> dataList;

    /**
     * These defaults are replaced in initView by the intent extras, which are null when a caller
     * did not put them.
     */
    protected String extraId = "";
    protected String entityName = "";
    /**
     * Sent with every request; it is "1" except during the one call made by ReloadClickListener,
     * which sends "0".
     */
    protected String requestFlag = "1";
    /**
     * One-based page that buildRequestParams implementations put in the request body; loadMore
     * raises it and a failed load-more lowers it again.
     */
    protected int pageNum = 1;

    protected PullToRefreshLayout refreshLayout;
    /**
     * True only while a footer-triggered page load is in flight; it hides the load dialog and
     * makes finishLoading close the footer.
     */
    protected boolean loadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewId(getLayoutId());
    }

    @Override
    public void initView() {
        // The subclass can overwrite this fixed title, and a successful load later replaces it
        // again with the description plus the total.
        titlebar.setMainTitle(tabType.getDescription());
        extraId = getIntent().getStringExtra("extra_id");
        entityName = getIntent().getStringExtra("extra_name");
        listView = findViewById(R.id.content_lv);
        dateLayout = findViewById(R.id.date_layout);
        dateText = findViewById(R.id.date_tv);
        refreshLayout = findViewById(R.id.refresh_layout);

        // Pull-to-refresh stays off for good, and load-more stays off until a response shows a
        // full page.
        refreshLayout.setCanRefresh(false);
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setHeaderView(new PullRefreshHeader(this));
        refreshLayout.setFooterView(new PullRefreshFoot(this));
        refreshLayout.setRefreshListener(new PullRefreshListener());

        dataList = new ArrayList<>();
        adapter = new BaseSweepAdapter<>(this, dataList, new ItemAdapterDelegate());
        adapter.setSweepMoveDelegate(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        // A footer load already shows its own progress, so the dialog is shown only for first
        // loads and reloads.
        if(!loadingMore) showLoadDialog(LoadDialogType.LOAD);
        // All arguments, requestFlag included, are read at the moment of this call, which is why
        // ReloadClickListener can restore the flag straight after initData returns.
        ApiManager.getFormService().getTycData(tabType.getCode(), requestFlag, buildRequestParams())
                .compose(new BaseDataTransformer<>()).subscribe(getSubscriber(new ApiCallback<TycDataBean>() {
            @Override
            public void onSuccess(TycDataBean data) {
                showData(data);
            }

            void showData(TycDataBean bean){
                dataErrorView.hide();
                dateLayout.setVisibility(View.VISIBLE);
                // Runs before the null check so the footer is released even when the body is
                // empty.
                finishLoading();
                if(bean != null){
                    titlebar.setAction1("a00_01_yc_zccy",new ReloadClickListener());
                    titlebar.setMainTitle(tabType.getDescription()+bean.getDisplayTotalStr());
                    dateText.setText(bean.getEnCreateTime());
                    // Rows are appended, not replaced: page 2 adds to page 1's rows, so a fresh
                    // start must clear dataList first.
                    if(bean.getTycResult().getItemSize() > 0) dataList.addAll(bean.getTycResult().getItems());

                    adapter.notifyDataSetChanged();
                    // A full page hints at more: 10 or more items keep the footer on, while 7
                    // items turn it off so no empty page is requested.
                    refreshLayout.setCanLoadMore(bean.getTycResult().getItemSize() >= 10);
                    // Covers a non-null response with no rows on the first page, which still shows
                    // the retry warning.
                    if(dataList.size() == 0){
                        dataErrorView.setRetryWarn(1006);
                    }
                } else{
                    dataErrorView.setRetryWarn(1006);
                    dateLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(int errCode, String errmsg) {
                dataErrorView.setRetryWarn(errCode);
                dateLayout.setVisibility(View.GONE);
                // Undoes the increment from loadMore so the next pull asks for the same page
                // again: pageNum 2 fails, goes back to 1, the next pull makes it 2 again.
                if(loadingMore) pageNum--;
                finishLoading();
            }

            @Override
            public void onError(int format, Throwable e) {
                dataErrorView.setRetryWarn(format);
                dateLayout.setVisibility(View.GONE);
                if(loadingMore) pageNum--;
                finishLoading();
            }
        },2));
    }

    protected int getLayoutId(){
        return R.layout.activity_tyc_list;
    }

    protected void setTabType(InfoCategory type){
        tabType = type;
    }

    protected abstract String getSampleJson();

    @Override
    public boolean canTryCapture() {
        return true;
    }

    @Override
    public void onItemClick(int position) {
        onItemOpen(position);
    }

    @Override
    public void onItemLong(int position) {

    }

    @Override
    public void operationAction(SlideAction action, int deletePosition) {

    }

    /**
     * Only a load-more call needs the footer stopped; first loads and reloads leave the refresh
     * layout alone.
     */
    protected void finishLoading(){
        if(loadingMore){
            loadingMore = false;
            refreshLayout.finishLoadMore();
        }
    }

    protected abstract void onItemOpen(int position);
    protected abstract void bindItem(SweepViewHolder holder,int position);
    protected abstract Class<? extends SweepViewHolder> getItemHolderClass(int position);
    protected abstract String buildRequestParams();

    class ReloadClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // request with flag "0" from the first page, then restore the default flag
            requestFlag = "0";
            // Clears the rows before reloading, because showData appends and would otherwise
            // duplicate them.
            dataList.clear();
            adapter.notifyDataSetChanged();
            pageNum = 1;
            initData();
            // Restoring the flag here affects only later requests such as load-more, since the
            // reload request has already been built.
            requestFlag = "1";
        }
    }

    class PullRefreshListener implements com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener{
        @Override
        public void refresh() {

        }

        @Override
        public void loadMore() {
            // The flag and the new page are set before initData so the dialog is skipped and
            // buildRequestParams sees the next page.
            loadingMore = true;
            pageNum++;
            initData();
        }
    }

    class ItemAdapterDelegate implements SweepAdapterDelegate {
        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return getItemHolderClass(position);
        }

        @Override
        public int getViewTypeCount() {
            // Each row uses the one holder class from getItemHolderClass, so a single view type is
            // reported.
            return 1;
        }

        @Override
        public int getDataCount() {
            // The count is read from the shared list on each call, so the adapter follows whatever
            // has been appended.
            return dataList==null?0:dataList.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder holder) {
            bindItem(holder, position);
        }
    }
}
