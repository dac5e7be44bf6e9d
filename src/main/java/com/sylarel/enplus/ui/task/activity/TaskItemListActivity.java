/*
 * Shows a paged list of tasks for one view, with a completion filter, a search entry, a detail
 * screen on tap, swipe or toggle actions that mark a task complete or incomplete, and a long press
 * that moves a task to other groups. Reads go from getData through loadTaskList, which sends a
 * JSON condition built from filterFlag and searchStr; TaskListBuilder turns the returned records
 * into TaskBean rows for processDataAndLayout. Each successful write sets dataChanged and reloads
 * from page one. onStop turns a pending dataChanged into a single TaskRefreshEvent, and the
 * activity itself listens for that event until onDestroy.
 */
package com.sylarel.enplus.ui.task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.TaskRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.bean.BaseMapData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectBean;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectWithTitleDialog;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.task.bean.GroupInfo;
import com.sylarel.enplus.ui.task.bean.TaskBean;
import com.sylarel.enplus.ui.task.bean.TaskGroupBean;
import com.sylarel.enplus.ui.task.group.TaskListBuilder;
import com.sylarel.enplus.ui.task.group.TaskListViewHolder;
import com.sylarel.enplus.ui.task.swipe.PositionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class TaskItemListActivity extends BaseListActivity<TaskBean> implements View.OnClickListener, PositionListener {

    /**
     * Rebuilt on every successful page load, so it only holds the rows of the latest response.
     */
    private TaskListBuilder taskAdapter;
    LinearLayout searchLayout;
    ClearableEditText searchEdit;

    String modifyId;
    int viewType;
    String viewField;
    /**
     * Chooses how a long press behaves: 1001 turns off group moving, 1002 and 1003 set different
     * dialog models, and 1003 also preselects every group the task already belongs to. It has the
     * same default as the intent extra.
     */
    private int groupType = 1001;
    /**
     * Stays null until the filter dialog is used; both null and "0" add no completion condition to
     * the request.
     */
    String filterFlag;

    /**
     * Set by every successful update and cleared in onStop, so any number of edits during one
     * visit leads to only one TaskRefreshEvent.
     */
    private boolean dataChanged;
    private SelectWithTitleDialog groupDialog;
    private Subscription refreshSubscription;

    /**
     * The extra keys here must match the ones readIntentExtras reads back, or the screen silently
     * falls back to its defaults (viewType 5, groupType 1001).
     */
    public static void start(Context context, String modifyId, int viewType, int groupType, String field) {
        Intent intent = new Intent(context, TaskItemListActivity.class);
        intent.putExtra("task_modify_id", modifyId);
        intent.putExtra("task_view_type", viewType);
        intent.putExtra("task_view_group_type", groupType);
        intent.putExtra("task_view_field", field);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so whatever the base class setup calls can
        // already use viewType, viewField and modifyId.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        registerRefreshEvent();
    }

    @Override
    public void initView() {
        super.initView();
        searchLayout = contentView.findViewById(R.id.base_list_search_layout);
        searchEdit = contentView.findViewById(R.id.common_search_edit);

        titlebar.setMainTitle("我的任务");
        titlebar.setAction1("a00_01_yc_shit", this);

        // The field is disabled and cannot take focus, and the layout blocks focus for its
        // children, so a tap reaches searchLayout's click listener and opens the search screen
        // instead of a keyboard.
        searchEdit.setEnabled(false);
        searchEdit.setFocusable(false);
        searchLayout.setFocusableInTouchMode(true);
        searchLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        searchLayout.setOnClickListener(this);
    }

    private void registerRefreshEvent() {
        // The subscription is released in onDestroy, so every TaskRefreshEvent posted while this
        // activity exists triggers a full reload from page one.
        refreshSubscription = RxBus.getInstance().toObservable(TaskRefreshEvent.class).subscribe(new Action1<TaskRefreshEvent>() {
            @Override
            public void call(TaskRefreshEvent taskRefreshEvent) {
                reloadData();
            }
        });
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            modifyId = intent.getStringExtra("task_modify_id");
            // If the extra is missing, viewType is 5; that value also makes a single group pick
            // call changeGroup rather than updateTask.
            viewType = intent.getIntExtra("task_view_type", 5);
            groupType = intent.getIntExtra("task_view_group_type", 1001);
            viewField = intent.getStringExtra("task_view_field");
        }
    }

    @Override
    protected void getData() {
        showLoadingDialog();
        loadTaskList();
    }

    public void reloadData() {
        // Clearing the rows and going back to page 1 makes the next response replace the list
        // instead of being appended as another page.
        if (mData != null) mData.clear();
        pageNo = 1;
        getData();
    }

    private void loadTaskList() {
        // The page size is fixed at "10" and the page number is sent as a string. The last
        // argument is null when no filter or search text applies.
        ApiManager.getSyncService().getTaskList(
                "" + viewType,
                viewField,
                modifyId,
                "" + pageNo,
                "10",
                buildSearchParams()
        ).compose(new BaseDataTransformer<BasePage<List<Map<String, Object>>>>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<Map<String, Object>>>>() {

                    @Override
                    public void onSuccess(BasePage<List<Map<String, Object>>> listBasePage) {
                        dataErrorView.hide();
                        // A null page still reaches TaskListBuilder, as null records, so
                        // processDataAndLayout always receives a result.
                        taskAdapter = new TaskListBuilder(listBasePage != null ? listBasePage.getRecords() : null, viewField);
                        processDataAndLayout(taskAdapter.getTasks());
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        processDataAndLayout(errorCode);
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                        processDataAndLayout(errorCode);
                    }
                }, 2));
    }

    /**
     * Returns a JSON array of condition objects, or null when there is nothing to filter. For
     * example, with filterFlag "1" and searchStr "abc" it holds two entries: completeFlag = "1"
     * with colType "8", and name = "abc" with colType "1".
     */
    protected String buildSearchParams() {
        List<Map<String, Object>> list = new ArrayList<>();
        if ("1".equals(filterFlag)) {
            Map<String, Object> cParams = new HashMap<>();
            cParams.put("nameVariable", "completeFlag");
            cParams.put("value", "1");
            cParams.put("colType", "8");
            list.add(cParams);
        }

        if (searchStr != null && !"".equals(searchStr)) {
            Map<String, Object> cParams = new HashMap<>();
            cParams.put("nameVariable", "name");
            cParams.put("value", searchStr);
            cParams.put("colType", "1");
            list.add(cParams);
        }
        String condition = null;
        if (list.size() > 0) {
            condition = JsonUtils.toJson(list);
        }
        return condition;
    }

    @Override
    protected void onListItemClick(int position, int listType) {
        // listType 1 reads from the main rows; any other value reads from the search result rows.
        TaskBean group = listType == 1 ? mData.get(position) : mSearchData.get(position);
        BusinessModelActivity.start(this,
                new ModelActIntent.Builder()
                        .setDataId(group.getId())
                        .setModelType(ModelType.DETAIL)
                        .build());
    }

    @Override
    protected void onListItemLongClick(int position, int listType) {
        super.onListItemLongClick(position, listType);
        // Under the default group type a long press does nothing beyond the base behaviour.
        if(groupType == 1001){
            return;
        }
        // The row always comes from mData, whatever listType the press arrived with.
        TaskBean bean = mData.get(position);
        if(bean != null){
            loadGroupsAndShowDialog(bean);
        }
    }

    @Override
    protected void onMoveAction(SlideAction action, int position, int type) {
        TaskBean bean = mData.get(position);
        if (bean != null) {
            switch (action.getAction()) {
                case 10001://标记完成
                    markComplete(bean);
                    break;
                case 10002://标记未完成
                    markIncomplete(bean);
                    break;
            }
        }
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int position, int type) {
        return TaskListViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int position, int type) {
        holder.refreshView(getItemData(position, type), this);
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_action_layout1://筛选条件
                showStatusFilterDialog();
                break;
            case R.id.base_list_search_layout://搜索
                goActivity(TaskSearchListActivity.class);
                break;
        }
    }

    /**
     * 显示筛选条件
     */
    private void showStatusFilterDialog() {
        SingleSelectDialog dialog = new SingleSelectDialog(this, "全部", "未完成");
        dialog.show();
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String item) {
                // Position 0 ("全部") maps to "0", which buildSearchParams ignores; any other
                // position maps to "1", which adds the completion condition. Either choice reloads
                // from page one.
                filterFlag = position == 0 ? "0" : "1";
                reloadData();
            }
        });
    }

    /**
     * 加载所有的分组信息
     */
    private void loadGroupsAndShowDialog(final TaskBean bean) {
        // Failures and errors are swallowed here, so when loading fails no dialog appears.
        loadDialog.show();
        ApiManager.getSyncService().getTaskGroups(
                ""+ viewType,
                viewField
        ).compose(new BaseDataTransformer<List<TaskGroupBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<TaskGroupBean>>() {
                    @Override
                    public void onSuccess(List<TaskGroupBean> taskGroupBeans) {
                        if(taskGroupBeans != null){
                            ArrayList<SelectBean> beans;
                            // With group type 1003, every group id of the task is marked as
                            // selected; otherwise only the group this list was opened for
                            // (modifyId) is marked.
                            if(groupType == 1003){
                                String[] temp = bean.getGroupIds();
                                beans = buildSelectBeans(taskGroupBeans, temp);
                            }else{
                                beans = buildSelectBeans(taskGroupBeans, modifyId);
                            }

                            // An empty list, for example when every group has an empty id, means
                            // no dialog is shown.
                            if(beans != null && beans.size() > 0){
                                showMoveGroupDialog(bean, beans);
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                    }
                }));
    }

    /**
     * 构建Dialog列表bean
     */
    private ArrayList<SelectBean> buildSelectBeans(List<TaskGroupBean> beans, String... selectedIds){
        ArrayList<SelectBean> selectBeans = new ArrayList<>();
        for (TaskGroupBean bean : beans) {
            if(bean != null && !bean.getId().isEmpty()){
                SelectBean selectBean = new SelectBean();
                selectBean.setSelected(false);
                if(selectedIds != null && selectedIds.length > 0){
                    for (String selectedId : selectedIds) {
                        if(selectedId.equals(bean.getId())){
                            selectBean.setSelected(true);
                            break;
                        }
                    }
                }
                selectBean.setId(bean.getId());
                selectBean.setItemName(bean.getName());
                selectBeans.add(selectBean);
            }
        }
        return selectBeans;
    }

    /**
     * 显示可移动的group
     */
    private void showMoveGroupDialog(final TaskBean bean, final ArrayList<SelectBean> beans){
        // A new dialog is created on every long press and replaces the one held in groupDialog.
        groupDialog = new SelectWithTitleDialog(this, "转移分组", beans);
        if (groupType == 1002) {
            groupDialog.setModel(0);
        }else if(groupType == 1003){
            groupDialog.setModel(2);
        }
        // The dialog can report a whole selection, which always goes through updateTask, or a
        // single tap, handled below.
        groupDialog.setMultipleItemListener(new SelectWithTitleDialog.SelectMultipleItemListener() {
            @Override
            public void onItemCollection(List<SelectBean> list) {
                submitGroupChange(bean, list);
            }
        });
        groupDialog.setOnSelectedClickListener(new SelectWithTitleDialog.SelectItemClickListener() {
            @Override
            public void onSelectItemClickListener(int position) {
                SelectBean selectBean = beans.get(position);
                // Tapping the group the list already shows does nothing, so no request is sent.
                if (modifyId.equals(selectBean.getId())) return;
                // In view type 5 a move goes through moveTaskGroup with the current and target
                // group ids. Other view types rewrite the task's group field through updateTask
                // with a one-item list.
                if (viewType == 5) {
                    changeGroup(bean.getId(), selectBean.getId());
                } else {
                    List<SelectBean> list = new ArrayList<>();
                    list.add(selectBean);
                    submitGroupChange(bean, list);
                }
            }
        });
        if(!groupDialog.isShowing()){
            groupDialog.show();
        }
    }

    private void changeGroup(String id, String groupId) {
        loadDialog.show();
        // The server gets the task id, the group it leaves (modifyId) and the group it joins.
        ApiManager.getSyncService().moveTaskGroup(
                id, modifyId, groupId)
                .compose(new BaseDataTransformer<BaseMapData>())
                .subscribe(getSubscriber(new ApiCallback<BaseMapData>() {

                    @Override
                    public void onSuccess(BaseMapData baseMapData) {
                        dataChanged = true;
                        reloadData();
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                    }
                }));
    }

    /**
     * 分组切换
     */
    private void submitGroupChange(final TaskBean bean, List<SelectBean> bTarget) {
        loadDialog.show();
        ApiManager.getSyncService().updateTask(
                bean.getId(),
                bean.getTemplateId(),
                buildGroupParams(bean, bTarget))
                .compose(new BaseDataTransformer<BaseMapData>())
                .subscribe(getSubscriber(new ApiCallback<BaseMapData>() {

                    @Override
                    public void onSuccess(BaseMapData baseMapData) {
                        dataChanged = true;
                        reloadData();
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        // Only error code 908 gets feedback, shown as the server message in a tip
                        // dialog; other failures stay silent.
                        if(errorCode == 908){
                            showTipDialog(message);
                        }
                    }
                }, 1, true, true));
    }

    /**
     * 构建分组切换参数
     */
    private String buildGroupParams(TaskBean bean, List<SelectBean> bTarget) {
        Map<String,Object> params = new HashMap<>();
        if(viewType != 2) {
            List<GroupInfo> groupInfos = new ArrayList<>();
            for (SelectBean item : bTarget) {
                GroupInfo groupInfo = new GroupInfo();
                groupInfo.setId(item.getId());
                groupInfo.setName(item.getItemName());
                groupInfos.add(groupInfo);
            }
            params.put(viewField, groupInfos);
        }else{
            if(!TextUtils.equals(modifyId, bTarget.get(0).getId())){
                // Here a finished task is sent as "1", while buildCompleteParams sends 0 for a
                // finished task.
                params.put("completeFlag", bean.isFinish() ? "1" : "0");
            }
        }
        return JsonUtils.toJson(params);
    }

    /**
     * 标记该任务为完成
     */
    public void markComplete(TaskBean group) {
        loadDialog.show();
        ApiManager.getSyncService().updateTask(
                group.getId(),
                group.getTemplateId(),
                buildCompleteParams(true))
                .compose(new BaseDataTransformer<BaseMapData>())
                .subscribe(getSubscriber(new ApiCallback<BaseMapData>() {

                    @Override
                    public void onSuccess(BaseMapData baseMapData) {
                        dataChanged = true;
                        showToast("已标记为完成");
                        // The posted MainRefreshEvent for the task menu lets other screens that
                        // listen refresh their task counts or lists in addition to this reload.
                        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.MY_TASK));
                        reloadData();
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        if(errorCode == 908){
                            showTipDialog(message);
                        }
                    }
                }, 1, false, true));
    }

    /**
     * 标记该任务为未完成
     */
    public void markIncomplete(TaskBean group) {
        loadDialog.show();
        ApiManager.getSyncService().updateTask(
                group.getId(),
                group.getTemplateId(),
                buildCompleteParams(false))
                .compose(new BaseDataTransformer<BaseMapData>())
                .subscribe(getSubscriber(new ApiCallback<BaseMapData>() {

                    @Override
                    public void onSuccess(BaseMapData baseMapData) {
                        dataChanged = true;
                        showToast("已标记为未完成");
                        // Same sequence as markComplete, only with the opposite flag and message.
                        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.MY_TASK));
                        reloadData();
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        if(errorCode == 908){
                            showTipDialog(message);
                        }
                    }
                }, 1, false, true));
    }

    /**
     * The message is set as HTML after show(), and the action buttons are hidden, so the user can
     * only close the dialog by touching outside it.
     */
    private void showTipDialog(String message){
        BaseCommonDialog dialog = new BaseCommonDialog(this);
        dialog.show();
        dialog.canceledOnTouchOutside(true);
        dialog.setHtmlText(message);
        dialog.showTitle("提示");
        dialog.hideOperaBtn();
    }

    private String buildCompleteParams(boolean complete) {
        Map<String, Object> params = new HashMap<>();
        // completeFlag: 0 表示完成, 1 表示未完成
        params.put("completeFlag", complete ? 0 : 1);
        return JsonUtils.toJson(params);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Posting on stop instead of after each edit sends one refresh for the whole visit. Since
        // the subscription lives until onDestroy, this activity also receives the event and
        // reloads.
        if(dataChanged){
            dataChanged = false;
            RxBus.getInstance().post(new TaskRefreshEvent());
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops later TaskRefreshEvents from calling
        // reloadData on a destroyed activity.
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onPositionChanged(int position) {
        // Acts as a toggle: a finished task is marked incomplete and an unfinished one complete,
        // and either way the list reloads from page one on success.
        TaskBean bean = mData.get(position);
        if(bean != null){
            if(bean.isFinish()){
                markIncomplete(bean);
            }else{
                markComplete(bean);
            }
        }
    }
}
