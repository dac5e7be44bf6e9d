/*
 * Shows the user's tasks as a home-screen card. refreshData sends two independent requests, a
 * board-permission check and the first page of tasks. Each response or error adds one to
 * loadCount, and only when both have arrived does refreshEmptyState choose between the list and
 * the empty layout and hide loading. The permission result sets hasBoard, which controls whether
 * new tasks can be started from the right icon or the empty layout and whether the empty prompt is
 * shown. Slide actions mark a task complete or not complete through the sync service and then
 * reload the list. A title click opens either a model screen or the task list, depending on the
 * menu's settings.
 */
package com.sylarel.enplus.ui.main.customview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.chat.ui.pub.ChatKey;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BaseMapData;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.SelfHeightListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.holder.TaskItemHolder;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.activity.ModelBoardActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelJumpCallBackBean;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.tools.ModelPageJumpJudgmentUtils;
import com.sylarel.enplus.ui.task.activity.TaskListActivity;
import com.sylarel.enplus.ui.task.bean.MyTaskData;
import com.sylarel.enplus.ui.task.bean.TaskBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 首页——我的任务 view
 */
public class MainMyTaskView extends BaseMainView implements SweepMoveDelegate {

    private static final String TAG = "MainMyTaskView";

    private SelfHeightListView listView;
    private BaseSweepAdapter adapter;

    private ImageView rightIcon;
    private LinearLayout noDataLayout;
    private ImageView noDataIcon;
    private TextView noDataText;

    private List<TaskBean> tasks;

    /**
     * Set true only when the permission request succeeds with "0". Read by startNewTask and
     * showEmptyText.
     */
    private boolean hasBoard = false;//是否有任务看板

    /**
     * Reset to zero in refreshData. Each request adds one whether it succeeds or fails, and
     * refreshEmptyState waits until the count reaches REQUEST_COUNT.
     */
    private int loadCount = 0;//两个请求到返回数据就+1
    private static final int REQUEST_COUNT = 2;//请求数

    public MainMyTaskView(BaseActivity activity, MainMenuDataBean data) {
        super(activity, HomeMenuType.MY_TASK, data);
        setContentRid(R.layout.view_main_list);
    }

    @Override
    void initViews() {
        listView = contentView.findViewById(R.id.main_view_slideLv);
        rightIcon = contentView.findViewById(R.id.main_view_right_iv);
        noDataLayout = contentView.findViewById(R.id.main_view_nodata);
        noDataIcon = contentView.findViewById(R.id.main_no_data_icon);
        noDataText = contentView.findViewById(R.id.main_no_data_text);

        tasks = new ArrayList<>();
        // The adapter and handleData share this list instance, so clearing and refilling it is
        // what the adapter displays.
        adapter = new BaseSweepAdapter<>(activity, tasks, new TaskAdapterDelegate());
        adapter.setSweepMoveDelegate(this);
        listView.setAdapter(adapter);

        // The empty layout is clickable even without permission, but startNewTask then returns
        // without doing anything.
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startNewTask();
            }
        });
    }

    /**
     * 建立新任务
     */
    private void startNewTask() {
        // Without board permission no creation screen opens from either the right icon or the
        // empty layout.
        if(!hasBoard){
            return;
        }
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put(ChatKey.TASK_SESSION_SOURCE,"1");
        paramsMap.put("type","3");
        // The template id is the same one checked in loadBoardFlag, so the new task uses the
        // template whose permission set hasBoard.
        ModelActIntent intent = new ModelActIntent.Builder()
                .setTemplateId("180824142656336515")
                .setParams(paramsMap)//新建传参
                .setModelType(ModelType.NEW)
                .build();
        BusinessModelActivity.start(activity, intent);
    }

    /**
     * 获取数组
     * @param list
     * @return
     */
    private String[] getNames(List<Map<String,String>> list){
        // Every entry's "name" is passed through StrUtils.valueOf; a null list throws before
        // the loop.
        String[] nameArr = new String[list.size()];
        for(int i = 0 ; i <list.size() ; i++){
            nameArr[i] = StrUtils.valueOf(list.get(i).get("name"));
        }
        return nameArr;
    }

    @Override
    void refreshData() {
        // Clears the count before both requests. Otherwise a count left at two or more from the
        // last refresh would let the first reply set the empty state before the other request had
        // finished.
        loadCount = 0;
        showLoading();
        loadBoardFlag();
        loadTaskList();
    }

    private void loadTaskList() {
        // The adapter shows at most three rows of whatever this page returns.
        ApiManager.getUserService().loadMyTasks(1, 10)
                .compose(new BaseDataTransformer<MyTaskData>()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                // Only the callback is hidden here. The loading view is hidden by
                // refreshEmptyState once both requests are counted.
                if (callback != null) {
                    callback.onHide();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onHide();
                }
                // A failed task request still counts, so the permission reply can complete the
                // pair and the loading view does not stay up.
                loadCount++;
                refreshEmptyState();
            }

            @Override
            public void onNext(Object o) {
                handleData((BaseData<MyTaskData>) o);
            }

            public void handleData(BaseData<MyTaskData> data) {
                loadCount++;
                // A failed response keeps the old rows, and the empty check below then looks at
                // those rows.
                if(data.isSuccess()){
                    List<TaskBean> list = data.getRspData().getRecords();
                    if (list != null){
                        tasks.clear();//下拉加载从新设置
                        tasks.addAll(list);
                        listView.notifyDataSetChanged();
                    }
                }
                refreshEmptyState();
            }
        });
    }

    private void loadBoardFlag() {
        //先加载board数据，判断无数据时的按钮是否显示
        ApiManager
                .getReportService()
                .getSearchPowerInfo("180824142656336515")
                .compose(new BaseDataTransformer<String>())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleData((BaseData<String>) o);
                    }

                    public void handleData(BaseData<String> dataBean) {
                        loadCount++;
                        // Any result other than a successful "0", including the error path below,
                        // leaves hasBoard false.
                        if(dataBean.isSuccess() && "0".equals(dataBean.getRspData())){
                            hasBoard = true;
                            rightIcon.setVisibility(View.VISIBLE);
                            rightIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startNewTask();
                                }
                            });
                        }else{
                            hasBoard = false;
                        }
                        refreshEmptyState();
                    }

                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        loadCount++;
                        hasBoard = false;
                        refreshEmptyState();
                    }
                });
    }

    private void refreshEmptyState() {
        // If the permission reply arrives first, the count is 1 and nothing changes. The task
        // reply then raises it to 2 and this branch runs. Reloads from completeTask push the count
        // past 2, so each later task reply is handled at once.
        if(loadCount >= REQUEST_COUNT){
            if(tasks == null || tasks.size() <= 0){
                showEmptyText();
            }else{
                // With rows present, the card is tagged as having data and the empty layout is
                // hidden.
                setDataTag(true);
                noDataLayout.setVisibility(View.GONE);
            }
            hideLoading();
        }
    }

    private void showEmptyText() {
        // With permission, the empty layout shows a text prompt without its icon and the card
        // stays tagged as having data. Without permission, the card is tagged as having no data.
        if(hasBoard){//如果有board的权限那么就要显示---没有权限那么就要隐藏
            noDataIcon.setVisibility(View.GONE);//替换无消息图片--直接隐藏
            noDataText.setText("当前无数据，请点击添加");
            noDataLayout.setVisibility(View.VISIBLE);
            setDataTag(true);
        }else{
            setDataTag(false);
        }
    }

    @Override
    void onTitleClick() {
        // The model screen is used only when the menu has reference data whose "hasBoard" value is
        // "0". It is called with classify type "4" for task menus and "2" otherwise. Every other
        // case opens TaskListActivity.
        if(menuData.isHasRefData()){//配置了数据范围时按模板判断跳转
            String id   =   menuData.getRefDataValue("id");
            String name =   menuData.getRefDataValue("name");
            String shuju=   menuData.getRefDataValue("hasBoard");
            if("0".equals(shuju)){
                if(menuData.isTaskMenu()){//任務
                    jumpToModel(activity,id,"4",name,menuData.isBasicDataType());
                }else{
                    jumpToModel(activity,id,"2",name,menuData.isBasicDataType());
                }
                return;
            }
        }
        TaskListActivity.start(activity,false);
    }

    public static void jumpToModel(final Context context, final String modelId, final String classifyType, final String modelName, boolean basicDataFlag){
        // jumpToDataList is true only for classify type "1". Calls from onTitleClick pass "4" or
        // "2", so for them it is false.
        final boolean jumpToDataList = "1".equals(classifyType);
        ModelPageJumpJudgmentUtils mjudge = new ModelPageJumpJudgmentUtils(context);
        mjudge.process(modelId,jumpToDataList);

        mjudge.setListener(new ModelPageJumpJudgmentUtils.IListener() {
            @Override
            public void callback(ModelJumpCallBackBean callBackBean) {
                // The helper's reply picks the screen. "jump_board" opens the board with the same
                // name, id and classify type, and any other reply opens the task list.
                if("jump_board".equals(callBackBean.getMenuJumpTo())){
                    ModelBoardActivity.start(context,modelName,modelId,classifyType);
                }else{//默认跳转到列表模块
                    TaskListActivity.start(context,false);
                }
            }
        });

    }

    @Override
    public void onItemClick(int position) {
        // The detail screen is opened with only the data id and DETAIL mode, without a template
        // id.
        TaskBean bean = tasks.get(position);
        ModelActIntent intent = new ModelActIntent.Builder()
                .setDataId(bean.getId())
                .setModelType(ModelType.DETAIL)
                .build();
        BusinessModelActivity.start(activity, intent);
    }

    /**
     * 是否接收关键字edit
     * @param id
     * @return
     */
    @Override
    protected boolean acceptKeyword(String id) {
        if(tasks == null || tasks.size() <= 0 || id == null){//没有数据就不接收关键字edit
            return false;
        }
        for(TaskBean bean : tasks){
            if(id.contains(bean.getId())){
                return  true;
            }
        }
        return  false;
    }

    @Override
    public boolean canTryCapture() {
        return true;
    }

    @Override
    public void onItemLong(int position) {

    }

    class TaskAdapterDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return TaskItemHolder.class;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getDataCount() {
            if (tasks == null) {
                return 0;
            }
            return tasks.size() > 3?3:tasks.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder holder) {
            if (tasks != null) {
                // Each holder gets its position and the displayed row count, which is at most
                // three, along with the task.
                holder.refreshView(tasks.get(position), position, getDataCount());
            }
        }
    }

    @Override
    public void operationAction(SlideAction action, int position) {
        TaskBean bean = tasks.get(position);
        // Action 10001 marks the task complete, 10002 marks it not complete, and any other action
        // code is ignored.
        switch (action.getAction()){
            case 10001:
                completeTask(bean);
                break;
            case 10002:
                uncompleteTask(bean);
                break;
        }
    }

    /**
     * 标记为完成
     * @param bean
     */
    public void completeTask(TaskBean bean) {
        // The load dialog stays up until onError or onCompleted dismisses it.
        activity.getLoadDialog().show();
        ApiManager
                .getSyncService()
                .editTaskInfo(bean.getId(),bean.getTemplateId(),buildCompleteParams(true))
                .compose(new BaseDataTransformer<BaseMapData>()).subscribe(new Subscriber() {
                    @Override
                    public void onError(Throwable e) {
                        activity.getLoadDialog().dismiss();
                    }

                    @Override
                    public void onCompleted() {
                        activity.getLoadDialog().dismiss();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleData((BaseData<BaseMapData>) o);
                    }

                    public void handleData(BaseData<BaseMapData> dataBean){
                        // The server-supplied hint dialog appears in addition to the toast, which
                        // shows only when the change succeeded.
                        if(dataBean.isBtnHint()){//统一返回数据提示框
                            showHint(dataBean.getRspMsg());
                        }
                        if(dataBean.isSuccess()){
                            activity.showToast("已标记为完成");
                        }
                        // The list reloads whether or not the change succeeded. Because loadCount
                        // is not reset here, this single reply re-evaluates the empty state.
                        loadTaskList();//刷新数据
                    }
                });
    }
    /**
     * 标记为未完成
     * @param bean
     */
    public void uncompleteTask(TaskBean bean) {
        activity.getLoadDialog().show();
        ApiManager
                .getSyncService()
                .editTaskInfo(bean.getId(),bean.getTemplateId(),buildCompleteParams(false))
                .compose(new BaseDataTransformer<BaseMapData>()).subscribe(new Subscriber() {
            @Override
            public void onError(Throwable e) {
                activity.getLoadDialog().dismiss();
            }

            @Override
            public void onCompleted() {
                activity.getLoadDialog().dismiss();
            }

            @Override
            public void onNext(Object o) {
                handleData((BaseData<BaseMapData>) o);
            }

            public void handleData(BaseData<BaseMapData> dataBean){
                if(dataBean.isBtnHint()){//统一返回数据提示框
                    showHint(dataBean.getRspMsg());
                }
                if(dataBean.isSuccess()){
                    activity.showToast("已标记为未完成");
                }
                loadTaskList();//刷新数据
            }
        });
    }

    /**
     * 构建参数
     * @param isComplete
     * @return
     */
    private String buildCompleteParams(boolean isComplete){
        Map<String ,Object> params = new HashMap<>();
        // Completing sends 0 and reverting sends 1. For example, completeTask sends
        // {"completeFlag":0}.
        params.put("completeFlag",isComplete?0:1);
        return  JsonUtils.mapToJson(params);
    }

    private void showHint(String msg) {
        // The dialog is shown first and then filled in. The message is set as HTML, tapping
        // outside closes it, and it has no operation buttons.
        BaseCommonDialog commonDialog = new BaseCommonDialog(getContext());
        commonDialog.show();
        commonDialog.canceledOnTouchOutside(true); //点击屏幕是否能取消
        commonDialog.setHtmlText(msg);
        commonDialog.showTitle("提示");
        commonDialog.hideOperaBtn();
    }
}
