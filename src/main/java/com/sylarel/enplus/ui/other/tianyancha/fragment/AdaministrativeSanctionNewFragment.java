/*
 * Shows a paged, read-only list of record rows requested by name only and appends each fetched
 * page to dataList. When a row is tapped, its map is wrapped in a MapTransBean and opened in
 * TycAdministrativeSanctionDetailActivity. initView must run before initData, because it creates
 * dataList, the adapter and the load-more listener that the callbacks and paging path use. A
 * successful page of 20 or more items enables load-more, which advances pageNum and requests
 * again; a failed request shows a retry warning with the failure code. The host must be a
 * TycAdministrativeSanctionActivity, because the tab check and the count update cast getActivity()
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
import com.sylarel.enplus.ui.other.tianyancha.activity.TycAdministrativeSanctionDetailActivity;
import com.sylarel.enplus.ui.other.tianyancha.bean.MapTransBean;
import com.sylarel.enplus.ui.other.tianyancha.bean.TycDataBean;
import com.sylarel.enplus.ui.other.tianyancha.holder.AdministrativeSanctionViewHolder;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdaministrativeSanctionNewFragment extends BaseFragment implements SweepMoveDelegate {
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
     * Only reloadData sets this to "0", and only for the one request it starts.
     */
    private String loadState = "1"; //加载状态 0 刷新 1 加载更多，默认为1，刷新时0
    private Unbinder unbinder;
    private String extraName;

    /**
     * Only the name is stored, under "extra_name", and initView reads it back with the same key.
     */
    public static AdaministrativeSanctionNewFragment newInstance(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_name", name);

        AdaministrativeSanctionNewFragment fragment = new AdaministrativeSanctionNewFragment();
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
        // Binding runs on every call, and only the most recent Unbinder is kept.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            extraName = bundle.getString("extra_name");
        }

        // dataList must exist before the adapter is built, because SweepListDelegate reads this
        // field for the count and the rows.
        dataList = new ArrayList<>( );
        // Pull-to-refresh stays off; load-more starts off and only a successful page in onSuccess
        // turns it on.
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
     * 重新加载指定tab页
     */
    public void reloadData() {
        // initData passes loadState to getTycData immediately, so resetting it to "1" afterwards
        // affects only later load-more requests.
        loadState = "0";
        // Old rows are cleared and the list redrawn before page 1 is fetched again, so the new
        // results don't follow stale rows.
        dataList.clear();
        adapter.notifyDataSetChanged();
        pageNum = 1;
        initData();
        loadState = "1";
    }

    @Override
    public void initData() {
        super.initData();
        if (isSecondTab()) {
            getBaseActivity().getLoadDialog().showDialog(LoadingTip.LOAD.getMessage());
        }

        // The request takes the current loadState and buildParams() output at call time; the
        // callbacks run later.
        ApiManager.getFormService().getTycData("399",loadState,buildParams())
                .compose(new BaseDataTransformer<TycDataBean>())
                .subscribe(getSubscriber(new ApiCallback<TycDataBean>() {

                    @Override
                    public void onSuccess(TycDataBean data) {
                        // Dismissed on every outcome, whether or not isSecondTab() showed the
                        // dialog.
                        getBaseActivity().getLoadDialog().dismiss();

                        dataErrorView.hide();
                        // A null body, or a page that leaves the list empty, falls through to
                        // retry warning 1006. Example: a first page with item size 20 keeps
                        // load-more on and returns; item size 13 turns it off; a first page of 0
                        // items ends at the warning.
                        if(data!=null){
                            // The count is taken after this page is added, so the activity gets
                            // the size of all rows loaded so far.
                            dataList.addAll(data.getTycResult().getItems());
                            updateActivityCount();
                            adapter.notifyDataSetChanged();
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
                        // The retry view shows the failure code here, not the fixed 1006 used for
                        // an empty result.
                        dataErrorView.setRetryWarn(code);
                        getBaseActivity().getLoadDialog().dismiss();
                        // Undoes loadMore's increment: a failed page 3 leaves pageNum at 2, so the
                        // next loadMore asks for 3 again, and page 1 never drops below 1.
                        if (pageNum > 1) pageNum--;
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        dataErrorView.setRetryWarn(code);
                        getBaseActivity().getLoadDialog().dismiss();
                        // Same rollback as onFailed, keeping paging aligned after an exception.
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

    /**
     * 更新界面记录数量
     */
    private void updateActivityCount() {
        // Nothing is reported while the list is empty, so an empty or failed load leaves the
        // activity's previous count unchanged.
        if (dataList != null && dataList.size() != 0) {
            int count = dataList.size();
            ((TycAdministrativeSanctionActivity)getActivity()).updateSecondTabCount(count);
        }
    }

    /**
     * 是否为当前选中的tab
     */
    private boolean isSecondTab() {
        TycAdministrativeSanctionActivity activity = (TycAdministrativeSanctionActivity)getActivity();
        // Tab 1 belongs to this fragment, and the loading dialog appears only while that tab is
        // selected.
        return activity.getCurrentTab() == 1;
    }


    @Override
    public void onItemClick(int position) {
        // The whole row map goes to the detail screen inside a MapTransBean rather than a single
        // field such as a URL.
        MapTransBean mapBean = new MapTransBean();
        mapBean.setMap(dataList.get(position));

        TycAdministrativeSanctionDetailActivity.start(getBaseActivity(),mapBean,0);
    }

    @Override
    public void onItemLong(int position) {

    }

    /**
     * Serializes name and pageNum to JSON; no id is sent. On the third page, for example, the map
     * holds pageNum 3.
     */
    private String buildParams(){
        Map<String,Object> params = new HashMap<>();
        params.put("name",extraName);
        params.put("pageNum",pageNum);

        return JsonUtils.toJson(params);
    }

    /**
     * Only load-more acts; refresh is empty, which matches setCanRefresh(false) in initView.
     */
    class LoadMoreListener implements BaseRefreshListener{
        @Override
        public void refresh() {
        }

        @Override
        public void loadMore() {
            // pageNum is raised before initData so buildParams sends the next page; a failure
            // lowers it again.
            pageNum ++;
            initData();
        }
    }


    /**
     * Feeds the adapter one row type backed by AdministrativeSanctionViewHolder and reads rows
     * directly from dataList.
     */
    class SweepListDelegate implements SweepAdapterDelegate{

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return AdministrativeSanctionViewHolder.class;
        }

        @Override
        public int getDataCount() {
            // Reports 0 while dataList is still null.
            return dataList == null ?0 : dataList.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder viewHolder) {
            if(dataList != null){
                viewHolder.refreshView(dataList .get(position));
            }
        }

        @Override
        public int getViewTypeCount() {
            // One view type, matching the single holder class returned for every position.
            return 1;
        }
    }
}
