/*
 * Shows a paged, read-only list of record rows for one entity, appends each fetched page to
 * dataList, and opens a row's "url" in a web page when the row is tapped. initView must run before
 * initData, because it creates dataList, the adapter and the load-more listener that the request
 * callbacks and paging path use. Each request sends pageNum and loadState, together with the id
 * and name read from the arguments. A successful page of 20 or more items turns on load-more,
 * whose listener advances pageNum and requests again. The host must be a
 * TycAdministrativeSanctionActivity, since the tab check and the count update cast getActivity()
 * to it.
 */
package com.sylarel.enplus.ui.other.tianyancha.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.WebActivity;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshFoot;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshHeader;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.other.tianyancha.activity.TycAdministrativeSanctionActivity;
import com.sylarel.enplus.ui.other.tianyancha.bean.TycDataBean;
import com.sylarel.enplus.ui.other.tianyancha.holder.AdministrativeSanctionHolder;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdaministrativeSanctionFragment extends BaseFragment implements SweepMoveDelegate {
    @BindView(R.id.refresh_layout)
    PullToRefreshLayout refreshLayout;
    @BindView(R.id.content_lv)
    ListView contentLv;

    private List<Map<String,Object>> dataList;
    private BaseSweepAdapter adapter;
    private View rootView;

    /**
     * Page to request next: it starts at 1, loadMore raises it, and a failed request lowers it
     * again.
     */
    private int pageNum = 1;
    /**
     * Only reloadData sets this to "0", and only for the single request it starts.
     */
    private String loadState = "1"; //加载状态 0 刷新 1 加载更多，默认为1，刷新时0
    private Unbinder unbinder;
    private String extraId;
    private String extraName;

    /**
     * Stores id and name under "extra_id" and "extra_name"; initView reads them back with the same
     * keys, so both places must change together.
     */
    public static AdaministrativeSanctionFragment newInstance(String id, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", id);
        bundle.putString("extra_name", name);

        AdaministrativeSanctionFragment fragment = new AdaministrativeSanctionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only on the first call, and later calls return the same cached
        // view hierarchy.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_tyc_list, container, false);
            ButterKnife.bind(this,rootView);
        }
        // Binding runs on every call, and only the most recent Unbinder is kept in unbinder.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            extraId = bundle.getString("extra_id");
            extraName = bundle.getString("extra_name");
        }

        // dataList must exist before the adapter is built, because SweepListDelegate reads this
        // field for the row count and for each row.
        dataList = new ArrayList<>( );
        // Pull-to-refresh stays off; load-more starts off and is turned on only by a successful
        // page in onSuccess.
        refreshLayout.setCanRefresh(false);
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setHeaderView(new PullRefreshHeader(getActivity()));
        refreshLayout.setFooterView(new PullRefreshFoot(getActivity()));
        refreshLayout.setRefreshListener(new LoadMoreListener());

        adapter = new BaseSweepAdapter<>(getActivity(), dataList, new SweepListDelegate());
        adapter.setSweepMoveDelegate(this);
        contentLv.setAdapter(adapter);
    }

    /**
     * 更新界面记录数量
     */
    private void updateActivityCount() {
        // Nothing is reported while the list is empty, so an empty or failed load leaves the
        // activity's previous count unchanged.
        if (dataList != null && dataList.size() != 0) {
            int count = dataList.size();
            ((TycAdministrativeSanctionActivity)getActivity()).updateFirstTabCount(count);
        }
    }

    /**
     * 是否为当前选中的tab
     */
    private boolean isFirstTab() {
        // Casting throws ClassCastException if any other activity hosts this fragment.
        TycAdministrativeSanctionActivity activity = (TycAdministrativeSanctionActivity)getActivity();
        // Tab 0 belongs to this fragment, and initData shows the loading dialog only while that
        // tab is selected.
        return activity.getCurrentTab() == 0;
    }

    /**
     * 重新加载指定tab页
     */
    public void reloadData() {
        // initData passes loadState to getTycData at once when it builds the request, so restoring
        // "1" right after affects only later load-more requests.
        loadState = "0";
        // Old rows are cleared and the list is redrawn before page 1 is fetched again, so the new
        // results are not appended after stale ones.
        dataList.clear();
        adapter.notifyDataSetChanged();
        pageNum = 1;
        initData();
        loadState = "1";
    }

    @Override
    public void initData() {
        super.initData();
        if (isFirstTab()) {
            getBaseActivity().getLoadDialog().showDialog(LoadingTip.LOAD.getMessage());
        }

        // The request takes the current loadState and the buildParams() output at call time; the
        // callbacks run later and touch only dataList, the dialog, the error view and the
        // load-more switch.
        ApiManager.getFormService().getTycData("401",loadState,buildParams())
                .compose(new BaseDataTransformer<TycDataBean>())
                .subscribe(getSubscriber(new ApiCallback<TycDataBean>() {

                    @Override
                    public void onSuccess(TycDataBean data) {
                        // Dismissed on every outcome, whether or not isFirstTab() showed the
                        // dialog.
                        getBaseActivity().getLoadDialog().dismiss();

                        dataErrorView.hide();
                        // A null body, or a page that leaves the list empty, falls through to
                        // retry warning 1006. Example: a first page with item size 20 keeps
                        // load-more on and returns; item size 13 turns load-more off; a first page
                        // of 0 items ends at the warning.
                        if(data!=null){
                            dataList.addAll(data.getTycResult().getItems());
                            adapter.notifyDataSetChanged();
                            // The count is read after the new items are added, so it includes
                            // every row loaded so far.
                            updateActivityCount();
                            // 不足一页(20条)时不再加载更多
                            refreshLayout.setCanLoadMore(data.getTycResult().getItemSize() < 20 ? false : true);
                            if(dataList.size() != 0){
                                return;
                            }
                        }
                        dataErrorView.setRetryWarn(1006);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        getBaseActivity().getLoadDialog().dismiss();
                        // Undoes loadMore's increment so the same page is asked for on the next
                        // load-more: a failed page 3 leaves pageNum at 2, and the next loadMore
                        // requests 3 again, while page 1 never drops below 1.
                        if (pageNum > 1) pageNum--;
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        getBaseActivity().getLoadDialog().dismiss();
                        // Same rollback as onFailed, so paging stays aligned after an exception.
                        if (pageNum > 1) pageNum--;
                    }
                },2));
    }

    @Override
    public boolean canTryCapture() {
        return true;
    }

    /**
     * Slide actions do nothing in this list.
     */
    @Override
    public void operationAction(SlideAction action, int position) {

    }

    @Override
    public void onItemClick(int position) {
        // Rows are the maps from the response items; StrUtils.asString turns the "url" value into
        // a string before the web page opens with a fixed title.
        String url = StrUtils.asString(dataList.get(position).get("url"));

        WebActivity.startWithTitle(getActivity(),url,"行政处罚详情");
    }

    @Override
    public void onItemLong(int position) {

    }

    /**
     * Serializes id, name and pageNum to JSON. The id is the value ValueFormatter.parseLong gives
     * for extraId rather than the raw argument string, and on the second page the map holds
     * pageNum 2.
     */
    private String buildParams(){
        Map<String,Object> params = new HashMap<>();
        params.put("id", ValueFormatter.parseLong(extraId));
        params.put("name",extraName);
        params.put("pageNum",pageNum);

        return JsonUtils.toJson(params);
    }

    /**
     * Only load-more does anything here; refresh is empty, which matches setCanRefresh(false) in
     * initView.
     */
    class LoadMoreListener implements BaseRefreshListener{
        @Override
        public void refresh() {
        }

        @Override
        public void loadMore() {
            // pageNum is raised before initData so buildParams sends the next page number; a
            // failed request lowers it again.
            pageNum ++;
            initData();
        }
    }


    /**
     * Feeds the adapter one row type backed by AdministrativeSanctionHolder and reads rows
     * directly from the fragment's dataList.
     */
    class SweepListDelegate implements SweepAdapterDelegate{

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return AdministrativeSanctionHolder.class;
        }

        @Override
        public int getDataCount() {
            // Reports 0 while dataList is still null.
            return dataList == null ?0 : dataList.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder viewHolder) {
            if(dataList != null){
                viewHolder.refreshView(dataList.get(position));
            }
        }

        @Override
        public int getViewTypeCount() {
            // One view type, matching the single holder class that viewHolderAtPosition returns
            // for every position.
            return 1;
        }
    }
}
