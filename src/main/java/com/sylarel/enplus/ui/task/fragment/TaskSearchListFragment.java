/*
 * Shows task search results as a paged list of swipeable rows inside the search-bar layout that
 * BaseTaskFragment provides. setupViews inflates the list and installs a BaseSweepAdapter backed
 * by the shared dataList. loadData then queries the sync service with the current keyword and
 * page, and the callback either hands the records to onDataLoaded or switches to the retry view.
 * Retry and reload both reset to page 1 before loading again. Row clicks open a detail screen, and
 * swipe actions mark a task complete or incomplete.
 */
package com.sylarel.enplus.ui.task.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.chat.ui.tools.ScreenUtil;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.task.group.TaskListViewHolder;
import com.sylarel.enplus.ui.task.bean.TaskBean;
import com.sylarel.enplus.ui.task.swipe.PositionListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.util.List;

public class TaskSearchListFragment extends BaseTaskFragment<TaskBean> implements DataErrorView.OnDataRetryListener, SweepMoveDelegate, PositionListener {

    private ListView listView;
    private BaseSweepAdapter sweepAdapter;

    @Override
    protected void setupViews() {
        View view = inflater.inflate(R.layout.fragment_task_list, null);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.task_list_refresh_layout);
        listView = (ListView) view.findViewById(R.id.task_list_fragment_slideLv);
        dataErrorView = (DataErrorView) view.findViewById(R.id.data_error_layout);
        contentLayout.addView(view);
        dataErrorView.setDataRetryListener(this);

        // The adapter reads dataList through TaskSweepDelegate instead of keeping its own list, so
        // each change to dataList needs a notifyDataSetChanged; this fragment receives swipe and
        // click callbacks as the move delegate.
        sweepAdapter = new BaseSweepAdapter(getActivity(), dataList, new TaskSweepDelegate());
        sweepAdapter.setSweepMoveDelegate(this);
        listView.setAdapter(sweepAdapter);
        
        // Adjusts the inherited title bar for a search screen: the back button is shown, the add
        // icon is hidden and the search area gets the skin title-bar colour.
        backButton.setVisibility(View.VISIBLE);
        plusIv.setVisibility(View.GONE);
        searchRootLayout.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.skin_titlebar_color));
        // Edits the existing layout params in place, giving the search box 8dp on the left, top
        // and bottom and 30dp on the right.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) searchTopLayout.getLayoutParams();
        int margin = ScreenUtil.dip2px(8);
        lp.setMargins(margin, margin, ScreenUtil.dip2px(30), margin);
    }

    @Override
    protected void loadData() {
        // With no keyword there is nothing to search, so the list is emptied and hidden and no
        // request is sent.
        if(TextUtils.isEmpty(keyword)) {
            dataList.clear();
            refreshLayout.setVisibility(View.GONE);
            return;
        }

        refreshLayout.setVisibility(View.VISIBLE);
        loadDialog.show();

        // Requests page pageNo with 10 records per page, using the filters from buildSearchParams;
        // the transformer unwraps the response before the callbacks run.
        ApiManager.getSyncService()
                .getTaskPage(pageNo, 10, null, buildSearchParams())
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<TaskBean>>>() {

                    @Override
                    public void onSuccess(BasePage<List<TaskBean>> page) {
                        // A null page is not treated as an empty result: it goes to the retry view
                        // with code 1006 and the list is hidden.
                        if(page != null) {
                            dataErrorView.hide();
                            refreshLayout.setVisibility(View.VISIBLE);
                            onDataLoaded(page.getRecords());
                        } else {
                            dataErrorView.setRetryWarn(1006);
                            refreshLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String error) {
                        // Both failure paths show the retry view for the given code and hide the
                        // list, so tapping retry leads to onClickRetry.
                        dataErrorView.setRetryWarn(errorCode);
                        refreshLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                        dataErrorView.setRetryWarn(errorCode);
                        refreshLayout.setVisibility(View.GONE);
                    }
                }, 2));
    }

    @Override
    protected void onDataShown() {
        sweepAdapter.notifyDataSetChanged();
    }

    @Override
    public void reloadData() {
        // Restarting at page 1 and clearing the list before loading keeps records from an earlier
        // keyword or page out of the new results.
        pageNo = 1;
        if(dataList != null) {
            dataList.clear();
            sweepAdapter.notifyDataSetChanged();
        }
        loadData();
    }

    @Override
    public void onPositionChanged(int position) {
        // Called with a row's position when its swipe completes and marks that row's task
        // complete, so position must be a valid index into dataList.
        markComplete(dataList.get(position));
    }

    @Override
    public void onItemClick(int position) {
        TaskBean task = dataList.get(position);
        // Opens the detail screen of the tapped task by passing its id with ModelType.DETAIL.
        ModelActIntent intent = new ModelActIntent.Builder()
                .setDataId(task.getId())
                .setModelType(ModelType.DETAIL)
               .build();
        BusinessModelActivity.start(getActivity(), intent);
    }

    @Override
    public void onItemLong(int position) {
    }

    @Override
    public void operationAction(SlideAction action, int position) {
        TaskBean task = dataList.get(position);
        // Maps slide action codes to task updates: 10001 marks the task complete, 10002 marks it
        // incomplete, and any other code is ignored.
        switch (action.getAction()) {
            case 10001:
                markComplete(task);
                break;
            case 10002:
                markIncomplete(task);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickRetry() {
        // Retry goes through reloadData, so it also restarts at page 1 with an empty list.
        reloadData();
    }

    @Override
    public boolean canTryCapture() {
        return true;
    }

    @Override
    protected boolean hasSearchBar() {
        return true;
    }

    /**
     * Feeds the adapter straight from the fragment's dataList, using one view type and
     * TaskListViewHolder for every position.
     */
    class TaskSweepDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return TaskListViewHolder.class;
        }

        @Override
        public int getDataCount() {
            // Reports 0 while dataList is null, so the adapter can be queried before any data
            // exists.
            return dataList ==  null? 0 : dataList.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder viewHolder) {
            // The last argument is true only for the final row; with 3 tasks, position 2 gets true
            // and positions 0 and 1 get false.
            viewHolder.refreshView(dataList.get(position), TaskSearchListFragment.this, position == dataList.size() - 1);
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }
}
