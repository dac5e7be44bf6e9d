/*
 * Shows a flat, paged list of tasks in a ListView whose rows can be swiped. BaseSweepAdapter
 * builds its rows through an inner delegate that reads the fragment's shared dataList. The
 * fragment also acts as the move delegate and the position listener, so taps open task details,
 * while status changes and swipe actions mark tasks complete or incomplete through the base class.
 * loadData requests pages of 10 tasks, and reloadData clears the list and starts again from page
 * 1.
 */
package com.sylarel.enplus.ui.task.fragment;

import android.view.View;
import android.widget.ListView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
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
import com.sylarel.enplus.ui.task.activity.TaskSearchListActivity;
import com.sylarel.enplus.ui.task.bean.TaskBean;
import com.sylarel.enplus.ui.task.group.TaskListViewHolder;
import com.sylarel.enplus.ui.task.swipe.PositionListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.util.List;

public class TaskListFragment extends BaseTaskFragment<TaskBean> implements DataErrorView.OnDataRetryListener , SweepMoveDelegate , PositionListener {

    @Override
    public boolean canTryCapture() {
        return true;
    }

    /**
     * Feeds BaseSweepAdapter straight from dataList: one view type, TaskListViewHolder at every
     * position, and a count of 0 when dataList is null.
     */
    class TaskListSweepDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return TaskListViewHolder.class;
        }

        @Override
        public int getDataCount() {
            return dataList == null ? 0 : dataList.size();
        }

            @Override
            public void refreshView(int position, SweepViewHolder viewHolder) {
                // The last argument is true only for the final row; for example, with 5 tasks only
                // position 4 gets true.
                viewHolder.refreshView(dataList.get(position), TaskListFragment.this, position == dataList.size() - 1);
            }

            @Override
            public int getViewTypeCount() {
                return 1;
            }
        }

        private ListView listView;

        private BaseSweepAdapter adapter;

        private View rootView;

        @Override
        protected void setupViews() {
            rootView = inflater.inflate(R.layout.fragment_task_list, null);
            refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.task_list_refresh_layout);

            listView = (ListView) rootView.findViewById(R.id.task_list_fragment_slideLv);

            dataErrorView = (DataErrorView) rootView.findViewById(R.id.data_error_layout);
            dataErrorView.setDataRetryListener(this);

            // The adapter is given the dataList field itself, so clearing or filling that list
            // shows up after notifyDataSetChanged in onDataShown.
            adapter = new BaseSweepAdapter<TaskBean>(getActivity(), dataList, new TaskListSweepDelegate());
            adapter.setSweepMoveDelegate(this);
            listView.setAdapter(adapter);

            searchRootLayout.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View view) {
                    goActivity(TaskSearchListActivity.class);
                }
            });

            // filterType is set to "1" here and nothing in this class changes it.
            filterType = "1";
        }

        @Override
        protected void initContentView() {
            super.initContentView();
            contentLayout.addView(rootView);
        }

        @Override
        protected void loadData() {
            loadDialog.show();
            // Page number and page size go as ints, with the size fixed at 10; the last argument
            // is passed as null.
            ApiManager.getSyncService().getTaskList(
                    pageNo,
                    10,
                    buildFilterParams(),
                    null
            ).compose(new BaseDataTransformer<BasePage<List<TaskBean>>>())
                    .subscribe(getSubscriber(new ApiCallback<BasePage<List<TaskBean>>>() {
                        @Override
                        public void onSuccess(BasePage<List<TaskBean>> page) {
                            handlePage(page);
                        }

                        @Override
                        public void onFailed(int i, String s) {
                            // The failure code goes to the retry warning and the list is hidden
                            // until onClickRetry reloads.
                            dataErrorView.setRetryWarn(i);
                            refreshLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(int i, Throwable throwable) {
                            dataErrorView.setRetryWarn(i);
                            refreshLayout.setVisibility(View.GONE);
                        }
                    }, 2));
        }

        @Override
        protected void onDataShown() {
            adapter.notifyDataSetChanged();
        }


    /**
     * A non-null page hides the error view and passes its records to onDataLoaded. A null page
     * shows retry warning 1006 and hides the list.
     */
    private void handlePage(BasePage<List<TaskBean>> page) {
        if (page != null) {
            dataErrorView.hide();
            refreshLayout.setVisibility(View.VISIBLE);
            onDataLoaded(page.getRecords());
        }else {
            dataErrorView.setRetryWarn(1006);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Resets to page 1 and empties dataList before loading, so the adapter's rows start over;
     * retry uses this too.
     */
    @Override
        public void reloadData() {
            pageNo = 1;
            if(dataList != null) {
                dataList.clear();
            }
            loadData();
        }


    /**
     * Toggles completion of the task at that position: finished tasks are marked incomplete,
     * others complete.
     */
    @Override
    public void onPositionChanged(int position) {
        final TaskBean taskBean = dataList.get(position);
        if (taskBean.isFinish()) {
            markIncomplete(taskBean);
        } else {
            markComplete(taskBean);
        }
    }

    @Override
    public void onItemLong(int position) { //暂时长列表没有使用

    }

    /**
     * Opens the detail screen for the tapped task, keyed by its id.
     */
    @Override
    public void onItemClick(int position) {
        TaskBean taskBean = dataList.get(position);
        ModelActIntent intent = new ModelActIntent.Builder()
                .setDataId(taskBean.getId())
                .setModelType(ModelType.DETAIL)
                .build();

        BusinessModelActivity.start(getActivity(), intent);
    }

        @Override
        public void operationAction(SlideAction action, int position) {
            final TaskBean taskBean = dataList.get(position);
            // Action 10001 marks the task complete and 10002 marks it incomplete; other action
            // codes do nothing.
            switch (action.getAction()) {
                case 10001:
                    markComplete(taskBean);
                    break;
                case 10002:
                    markIncomplete(taskBean);
                    break;

            }
        }

        @Override
        public void onClickRetry() {
            reloadData();
        }

}
