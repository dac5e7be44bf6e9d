/*
 * Shows tasks gathered into groups in a RecyclerView, loading one page of groups at a time from
 * the sync service for the current tab type, sort key and filter. updateFilter stores the tab,
 * search and sort keys, derives filterType and listType, toggles the add-group button and reloads
 * only while the fragment is resumed. Row events arrive through the TaskOperationListener
 * callbacks: status toggles mark tasks complete or incomplete, a task move loads candidate groups
 * into a selection dialog, and the group menu opens rename or delete. The TaskTreeData object is
 * shared with the adapter, and curGroupId must be set in onTaskMove before the move dialog and its
 * requests read it. Each successful move, regroup or delete calls reloadData, which starts again
 * from page 1.
 */
package com.sylarel.enplus.ui.task.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.bean.BaseMapData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.TaskAction;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectBean;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectWithTitleDialog;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.task.activity.GroupSortActivity;
import com.sylarel.enplus.ui.task.activity.TaskGroupModifyNameActivity;
import com.sylarel.enplus.ui.task.activity.TaskItemListActivity;
import com.sylarel.enplus.ui.task.activity.TaskSearchListActivity;
import com.sylarel.enplus.ui.task.bean.GroupInfo;
import com.sylarel.enplus.ui.task.bean.TaskBean;
import com.sylarel.enplus.ui.task.bean.TaskGroupBean;
import com.sylarel.enplus.ui.task.swipe.TaskOperationListener;
import com.sylarel.enplus.ui.task.tree.DividerGroupItemDecoration;
import com.sylarel.enplus.ui.task.tree.TaskGroupAdapter;
import com.sylarel.enplus.ui.task.tree.TaskTreeData;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务分组界面
 */
public class TaskGroupFragment extends BaseTaskFragment<TaskGroupBean> implements DataErrorView.OnDataRetryListener, TaskOperationListener {

    View rootView;
    private RecyclerView groupListView;
    private TaskGroupAdapter groupAdapter;
    /**
     * Created lazily by getTreeData, so setupViews and initFoldMode can use it before any data
     * arrives; the adapter holds this same instance, so setGroups changes what it shows once
     * notified.
     */
    private TaskTreeData treeDataManager;
    private SelectWithTitleDialog selectDialog;

    /**
     * Set only in updateListType: 1002 for tab type 5, 1001 for every other tab. Before
     * updateFilter first runs it is 0, which onTaskMove does not block.
     */
    private int listType;
    private int tabType;
    private String searchKey;
    private String sortKey;
    /**
     * True between onResume and onPause, or as set through setResumed. While false, updateFilter
     * stores the new keys but sends no request.
     */
    private boolean resumed;
    /**
     * The group the task being moved is in, copied in onTaskMove. It is read when preselecting
     * groups, when ignoring a pick of that same group, and when deciding whether to send
     * completeFlag.
     */
    private String curGroupId;

   @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
    }

    @Override
    protected void setupViews() {
        // Inflated without a parent because initContentView adds this view to contentLayout, which
        // needs rootView to be set here.
        rootView = inflater.inflate(R.layout.fragment_task_group, null);
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.task_list_refresh);
        groupListView = (RecyclerView) rootView.findViewById(R.id.rv_task_group);
        dataErrorView = (DataErrorView) rootView.findViewById(R.id.data_error_layout);
        dataErrorView.setDataRetryListener(this);

        // The adapter gets the shared tree data and this fragment as its listener, so row clicks
        // come back to the callbacks below.
        groupAdapter = new TaskGroupAdapter(getActivity(), getTreeData());
        groupAdapter.setListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        groupListView.setLayoutManager(layoutManager);
        groupListView.addItemDecoration(new DividerGroupItemDecoration(getContext()));
        groupListView.setAdapter(groupAdapter);
        // With no item animator, the full refreshes in onDataShown and the removals in
        // removeTaskItem apply without animation.
        groupListView.setItemAnimator(null);

        initFoldMode();   //初始化一些折叠方式
        // Starts with no rows, so the first page passed to onDataLoaded is not mixed with older
        // data.
        dataList.clear();

        searchRootLayout.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                goActivity(TaskSearchListActivity.class);
            }
        });
    }

    /**
     * Runs from setupViews and again on every filter change, so the add button follows the current
     * tab. When plusIv is null, the tree data keeps its current setting.
     */
    private void initFoldMode() {
        if (plusIv != null) {
            if (this.tabType == 5) {  //自定义分组可新建分组
                getTreeData().enableAddButton();
            } else {
                getTreeData().disableAddButton();   //其他分组方式不能新建分组
            }
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        contentLayout.addView(rootView);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void loadData() {
        // Skips a second show call when a request starts while the loading dialog is already up.
        if(!loadDialog.isShowing()){
            loadDialog.show();
        }
        // Tab type and page number go as strings and the page size is fixed at "10"; for example,
        // tab 5 on the first page sends "5", "1", "10" along with sortKey and the base-class
        // filter params.
        ApiManager.getSyncService().getTaskGroupList("" + tabType, sortKey, "" + pageNo, "10", buildFilterParams())
                .compose(new BaseDataTransformer<BasePage<List<TaskGroupBean>>>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<TaskGroupBean>>>() {
                    @Override
                    public void onSuccess(BasePage<List<TaskGroupBean>> page) {
                        handlePage(page);
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        // The error view takes the failure code for its retry warning and the list
                        // is hidden; onClickRetry then reloads from page 1.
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

    /**
     * A null page takes the same error path with code 1006. Otherwise the groups are filtered,
     * handed to the tree data, and then passed to onDataLoaded; onDataShown refreshes the adapter.
     */
    private void handlePage(BasePage<List<TaskGroupBean>> page) {
        if (page != null) {
            dataErrorView.hide();
            refreshLayout.setVisibility(View.VISIBLE);
            List<TaskGroupBean> groupBeanList = page.getRecords();
            // On tab type 5 groups with no tasks are kept; on other tabs they are dropped.
            if (this.tabType != 5) {  //过滤掉没有任务的分组
                groupBeanList = extractNames(groupBeanList);
            }
            // The tree data gets the same sort key that extractNames used to read each group's
            // task list.
            getTreeData().setGroups(groupBeanList, this.sortKey);
            onDataLoaded(groupBeanList);
        }else {
            dataErrorView.setRetryWarn(1006);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDataShown() {
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a new list, keeping only non-null groups whose task list for the current sortKey is
     * non-null and non-empty. For example, groups holding 3 tasks, 0 tasks and a null list yield
     * just the first one. The local dataList hides the field of the same name, so the field is not
     * touched here.
     */
    private List<TaskGroupBean> extractNames(List<TaskGroupBean> groupBeanList) {
        List<TaskGroupBean> dataList = new ArrayList<>();
        for (TaskGroupBean groupBean : groupBeanList) {
            if (groupBean != null && groupBean.getTaskList(this.sortKey) != null && groupBean.getTaskList(this.sortKey).size() > 0) {
                dataList.add(groupBean);
            }
        }
        return dataList;
    }

    /**
     * 改变数据过滤
     */
    public void updateFilter(int tabType, String searchKey, String sortKey) {
        // With the same tab, a null searchKey, or an equal searchKey and sortKey, ends the call
        // with no reload.
        if (this.tabType == tabType) {
            if (searchKey == null) return;
            if (TextUtils.equals(this.searchKey, searchKey) && TextUtils.equals(this.sortKey, sortKey)) return;
        }
        // A change of tab always gets past the guard above, even with a null searchKey. For
        // example, going from tab 3 to 5 always proceeds, while tab 3 to 3 with the same keys
        // returns early.
        this.tabType = tabType;
        this.searchKey = searchKey;
        this.sortKey = sortKey;
        // filterType is a base-class field: "0" for tab type 2 and "1" for all others.
        filterType = this.tabType == 2 ? "0" : "1";
        updateListType();
        initFoldMode();
        if(resumed) reloadData();
    }

    private void updateListType() {
        this.listType = this.tabType == 5 ? 1002 : 1001;
    }

    /**
     * Clears the rows and resets pageNo to 1 before loading, so a reload never appends to old
     * data. Retry and every successful move, regroup or delete end up here.
     */
    @Override
    public void reloadData() {
        if(dataList != null) {
            dataList.clear();
        }
        pageNo = 1;
        loadData();
    }


    /**
     * Fetches the groups a task can be moved to for the current tab and sort key. The dialog opens
     * only if at least one group survives buildSelectBeans. The failure callbacks here are empty.
     */
    private void loadMoveGroups(final TaskBean bean) {
        loadDialog.show();
        ApiManager.getSyncService().getMoveGroupList("" + tabType, sortKey)
                .compose(new BaseDataTransformer<List<TaskGroupBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<TaskGroupBean>>() {

                    @Override
                    public void onSuccess(List<TaskGroupBean> groupBeanList) {
                        handleGroups(groupBeanList);
                    }

                    private void handleGroups(List<TaskGroupBean> groupBeanList) {
                        if (groupBeanList != null) {
                            ArrayList<SelectBean> beanList;
                            // At listType 1003 every group the task already belongs to is
                            // preselected; otherwise only curGroupId is preselected, passed as a
                            // one-element varargs array.
                            if (listType == 1003) {
                                String[] ids =  bean.getGroupIds();
                                beanList = buildSelectBeans(groupBeanList, ids);
                            } else {
                                beanList = buildSelectBeans(groupBeanList, curGroupId);
                            }
                            if (beanList != null && beanList.size() > 0) {
                                showMoveDialog(bean, beanList);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int i, String s) {

                    }

                    @Override
                    public void onError(int i, Throwable throwable) {

                    }
                }));
    }

    /**
     * Skips null groups and groups with an empty id, and marks a bean selected when its id equals
     * any of assigneeIds; each id passed in must be non-null. For example, groups A, B and C with
     * ids {"B"} give three beans with only B selected.
     */
    private ArrayList<SelectBean> buildSelectBeans(List<TaskGroupBean> groupBeanList, String... assigneeIds) {
        ArrayList<SelectBean> beanList = new ArrayList<>();
        for (TaskGroupBean groupBean : groupBeanList) {
            if (groupBean == null || groupBean.getId().isEmpty()) {
                continue;
            }
            SelectBean bean = new SelectBean();
            bean.setSelected(false);
            if (assigneeIds != null && assigneeIds.length > 0) {
                for (String id : assigneeIds) {
                    if (id.equals(groupBean.getId())) {
                        bean.setSelected(true);   //默认选中已经关联的了
                        break;
                    }
                }
            }
            bean.setId(groupBean.getId());
            bean.setItemName(groupBean.getName());
            beanList.add(bean);
        }
        return beanList;
    }



    /**
     * A new dialog replaces selectDialog on each call. Model 0 is set for listType 1002 and model
     * 2 for 1003; otherwise the dialog keeps its own default.
     */
    private void showMoveDialog(final TaskBean bean, final ArrayList<SelectBean> groupBeans) {
        selectDialog = new SelectWithTitleDialog(getActivity(),"转移分组", groupBeans);

        if (listType == 1002) {
            selectDialog.setModel(0);
        } else if (listType == 1003){
            selectDialog.setModel(2);
        }

        // A multi-select confirmation submits the whole collected list through submitMove.
        selectDialog.setMultipleItemListener(new SelectWithTitleDialog.SelectMultipleItemListener() {
            @Override
            public void onItemCollection(List<SelectBean> selectedList) {
                submitMove(bean, selectedList);
            }
        });

        selectDialog.setOnSelectedClickListener(new SelectWithTitleDialog.SelectItemClickListener() {
            @Override
            public void onSelectItemClickListener(int position) {
                SelectBean selectBean = groupBeans.get(position);
                // Picking the group the task is already in does nothing.
                if (!curGroupId.equals(selectBean.getId())) {
                    // On tab type 5 a single pick moves the task between groups through
                    // changeFollowGroup; on other tabs the pick is sent to submitMove as a
                    // one-item list.
                    if (tabType == 5) {
                        updateTaskGroup(bean.getId(), selectBean.getId());
                    } else {
                        List<SelectBean> selectList = new ArrayList<>();
                        selectList.add(selectBean);
                        submitMove(bean, selectList);
                    }
                }
            }
        });
        if (!selectDialog.isShowing())
            selectDialog.show();
    }

    /**
     * Sends the task id, its current group (curGroupId) and the target group, then reloads on
     * success. Failures are ignored here.
     */
    private void updateTaskGroup(String taskId, String groupId) {
        loadDialog.show();
        ApiManager.getSyncService().changeFollowGroup(taskId, this.curGroupId, groupId)
                .compose(new BaseDataTransformer<BaseMapData>())
                .subscribe(getSubscriber(new ApiCallback<BaseMapData>() {
                    @Override
                    public void onSuccess(BaseMapData data) {
                        handleResult(data);
                    }

                    private void handleResult(BaseMapData data) {
                        reloadData();  //更新数据
                    }

                    @Override
                    public void onFailed(int i, String s) {

                    }

                    @Override
                    public void onError(int i, Throwable throwable) {

                    }
                }));
    }

    /**
     * The request body is the JSON from buildMoveParams. On success the list reloads. Failure code
     * 908 shows the server message in a dialog, and other failures are silent.
     */
    private void submitMove(TaskBean bean, List<SelectBean> beanList) {
        loadDialog.show();
        ApiManager.getSyncService().saveTaskGroup(bean.getId(), bean.getTemplateId(), buildMoveParams(bean, beanList))
                .compose(new BaseDataTransformer<BaseMapData>())
                .subscribe(getSubscriber(new ApiCallback<BaseMapData>() {
                    @Override
                    public void onSuccess(BaseMapData data) {
                        handleResult(data);
                    }

                    private void handleResult(BaseMapData data) {
                        reloadData();  //更新数据
                    }

                    @Override
                    public void onFailed(int code, String s) {
                        if (code == 908) {
                            showErrorDialog(s);
                        }
                    }

                    @Override
                    public void onError(int i, Throwable throwable) {

                    }
                }, 1, false, true));
    }


    /**
     * For tabs other than 2, the map has one entry keyed by sortKey, holding the id and name of
     * each selected bean only; unselected beans are left out. For tab 2, beanList must be
     * non-empty: completeFlag (1 for a finished task, 0 otherwise) is added only when the first
     * bean differs from curGroupId, otherwise the map stays empty.
     */
    private String buildMoveParams(TaskBean bean, List<SelectBean> beanList) {
        Map<String, Object> params = new HashMap<>();
        if (tabType != 2) {
            List<GroupInfo> groups = new ArrayList<>();
            for (SelectBean selectBean : beanList) {
                if (selectBean.isSelected()) {
                    GroupInfo info = new GroupInfo();
                    info.setId(selectBean.getId());
                    info.setName(selectBean.getItemName());
                    groups.add(info);
                }
            }
            params.put(this.sortKey, groups);
        } else if (!beanList.get(0).getId().equals(this.curGroupId)) {
            params.put("completeFlag", bean.isFinish() ? 1 : 0);
        }
        return JsonUtils.toJson(params);
    }


    /**
     * Confirmation dialog that an outside touch cannot dismiss. Only the CommonDialogListener
     * acts: confirm calls deleteGroup and cancel does nothing, since the separate cancel and sure
     * listeners are null.
     */
    private void confirmDeleteGroup(final TaskGroupBean groupBean) {
        final BaseCommonDialog dialog = new BaseCommonDialog(getActivity());
        dialog.show();
        dialog.canceledOnTouchOutside(false);

        String message = "确认删除“" + groupBean.getName() + "“吗？";
        String ok = activity.getResources().getString(R.string.ok);
        String cancel = activity.getResources().getString(R.string.cancel);
        dialog.setText(message, ok, cancel);

        dialog.setCancelListener(null, false);
        dialog.setSureListener(null, false);
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object obj) {
                deleteGroup(groupBean);
            }

            @Override
            public void cancelDialogAction(Object obj) {
            }
        });
    }

    /**
     * Deletes the group by id and reloads from page 1 on success. Failures are ignored here.
     */
    private void deleteGroup(TaskGroupBean groupBean) {
        loadDialog.show();
        ApiManager.getSyncService().deleteTaskGroup(groupBean.getId())
                .compose(new BaseDataTransformer<BaseMapData>())
                .subscribe(getSubscriber(new ApiCallback<BaseMapData>() {
                    @Override
                    public void onSuccess(BaseMapData data) {
                        handleResult(data);
                    }

                    private void handleResult(BaseMapData data) {
                        reloadData();  //更新数据
                    }

                    @Override
                    public void onFailed(int i, String s) {

                    }

                    @Override
                    public void onError(int i, Throwable throwable) {

                    }
                },1));
    }

    @Override
    public void onClickRetry() {
        reloadData();
    }

    /**
     * Toggles the task: a finished task is marked incomplete and any other is marked complete,
     * through the base-class helpers.
     */
    @Override
    public void onTaskStatusClick(TaskBean bean) {
        if (null != bean) {
            if (bean.isFinish()) {
                markIncomplete(bean);  //标为未办项
            } else {
                markComplete(bean);  //标为已办项
            }
        }
    }

    @Override
    public void onTaskAction(TaskAction action, TaskBean item) {
        // Swipe action 10001 marks the task complete and 10002 marks it incomplete; any other
        // action code and a null item are ignored.
        if (null != item) {
            switch (action.getAction()) {
                case 10001:
                    markComplete(item);
                    break;
                case 10002:
                    markIncomplete(item);
                    break;
            }
        }
    }

    @Override
    public void onGroupMoreClick(final TaskGroupBean groupBean) {
        if (null != groupBean) {
            SingleSelectDialog singleSelectDialog = new SingleSelectDialog(getActivity(),
                    "重命名", "删    除");
            singleSelectDialog.show();
            singleSelectDialog.setSelectListener(new SingleSelectListener() {
                @Override
                public void onDialogSelect(int pos, String name) {
                    // Position 0 opens the rename screen with the group's name, id and tab type as
                    // a string. Any other position asks for confirmation and then deletes.
                    if (pos == 0){   //重命名
                        TaskGroupModifyNameActivity.start(getActivity(), groupBean.getName(), groupBean.getId(), "" + tabType);
                    } else {  //删除
                        confirmDeleteGroup(groupBean); //删除分组
                    }
                }
            });
        }
    }

    @Override
    public void onGroupClick(TaskGroupBean groupBean) {
        if (null != groupBean) {
            // Opens the group's task list with the same tab type, list type and sort key this
            // fragment uses, so it queries the same way.
            TaskItemListActivity.start(getActivity(),groupBean.getId(), this.tabType, this.listType, this.sortKey);
        }
    }

    @Override
    public void onGroupSort(TaskGroupBean groupBean) {
        // Sorting is offered only on tab type 5 and only for a group whose id is non-empty; the id
        // must be non-null.
        if (groupBean != null && 5 == tabType && !groupBean.getId().isEmpty()) {
            GroupSortActivity.start(getActivity(), this.sortKey);
        }
    }

    @Override
    public void onTaskMove(TaskBean bean) {
        // Moving is blocked at listType 1001. curGroupId is set before loadMoveGroups because the
        // dialog and the move requests read it later.
        if (listType == 1001) return;
        if (null != bean) {
            curGroupId = bean.getCurGroupId();
            loadMoveGroups(bean);
        }
    }

    @Override
    public void onTaskClick(TaskBean bean) {
        if (null != bean) {
            ModelActIntent intent = new ModelActIntent.Builder()
                    .setDataId(bean.getId())
                    .setModelType(ModelType.DETAIL)
                    .build();

            BusinessModelActivity.start(getActivity(), intent);
        }
    }

    @Override
    public int getTabType() {
        return this.tabType;
    }

    /**
     * The same pos indexes the tree data and the adapter, so the removed row and the notified
     * position stay in step.
     */
    @Override
    public void removeTaskItem(int pos) {
        getTreeData().removeItem(pos);
        groupAdapter.notifyItemRemoved(pos);
    }

    /**
     * Shows the message as HTML under a title, with no buttons; a touch outside closes it.
     */
    private void showErrorDialog(String error) {
        BaseCommonDialog dialog = new BaseCommonDialog(getContext());
        dialog.show();
        dialog.canceledOnTouchOutside(true);
        dialog.setHtmlText(error);
        dialog.showTitle("提示");
        dialog.hideOperaBtn();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
    }

    /**
     * Lets the host mark the fragment active or inactive outside onResume and onPause, which
     * decides whether updateFilter reloads.
     */
    public void setResumed(boolean b) {
        this.resumed = b;
    }

    /**
     * Creates the shared tree data on first use, so every caller and the adapter see one instance.
     */
    public TaskTreeData getTreeData() {
        if (treeDataManager == null) {
            treeDataManager = new TaskTreeData();
        }
        return treeDataManager;
    }
}
