/*
 * Lets the user reorder task groups by dragging rows and reports each drop to the server. initData
 * loads the groups for the view field from the intent into groupList, the same list the adapter
 * shows, and GroupDragCallback reorders that list live while a row is dragged. When the drag ends,
 * clearView pairs the dropped group's id with a neighbour's id and sends them with a direction
 * code through saveGroupOrder. Once a direction has been set, onStop posts a TaskRefreshEvent so
 * task lists reload.
 */
package com.sylarel.enplus.ui.task.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.TaskRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseMapData;
import com.sylarel.enplus.ui.task.adapter.TaskGroupAdapter;
import com.sylarel.enplus.ui.task.bean.TaskGroupBean;
import com.sylarel.enplus.ui.task.swipe.SwipeLongPressHook;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupSortActivity extends BaseActivity {

    @BindView(R.id.group_sort_rv)
    RecyclerView groupSortRv;
    private ItemTouchHelper itemTouchHelper;
    final private String moveUpCode = "000";
    final private String moveDownCode = "001";
    /**
     * Target index of the latest onMove call; clearView reads it after the row is dropped, so only
     * the final position of a drag is sent.
     */
    private int lastMovedPosition;
    private TaskGroupAdapter groupAdapter;

    /**
     * Shared with the adapter by reference, so reordering or refilling it and then calling a
     * notify method updates the list on screen.
     */
    private ArrayList<TaskGroupBean> groupList = new ArrayList<>();
    private String viewField;
    /**
     * Stays empty until clearView builds an order request; onStop uses that to decide whether to
     * post the refresh event.
     */
    private String sortDirection = "";

    public static void start(Context context, String viewType) {
        Intent starter = new Intent(context, GroupSortActivity.class);
        starter.putExtra("task_view_field", viewType);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // viewField is read before super.onCreate so it is already set for any setup the base
        // class runs during that call.
        readIntent();
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_task_group_sort);
    }

    private void readIntent() {
        Intent intent = getIntent();
        if(intent != null) {
            viewField = intent.getStringExtra("task_view_field");
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Cleared first so a repeated load replaces the groups rather than appending to them.
        groupList.clear();
        loadDialog.show();
        ApiManager.getMainService().getTaskGroupList("5", viewField)
                .compose(new BaseDataTransformer<List<TaskGroupBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<TaskGroupBean>>() {
                    @Override
                    public void onSuccess(List<TaskGroupBean> data) {
                        addGroups(data);
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {
                    }

                    public void addGroups(List<TaskGroupBean> data) {
                        if(data != null) {
                            for(TaskGroupBean bean : data) {
                                // Groups without a usable id are dropped, since clearView sends
                                // ids to the server; e.g. of groups A (id 7), null and B (empty
                                // id), only A is kept.
                                if(bean == null || bean.getId() == null || bean.getId().isEmpty()) {
                                    continue;
                                } else {
                                    groupList.add(bean);
                                }
                            }
                            groupAdapter.notifyDataSetChanged();
                        }
                    }
                }, 2));
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("分组排序");
        groupSortRv.setLayoutManager(new LinearLayoutManager(this));
        groupAdapter = new TaskGroupAdapter(this, groupList);
        groupSortRv.setAdapter(groupAdapter);
        // The callback changes groupList directly, so the adapter created just above must already
        // hold that list.
        itemTouchHelper = new ItemTouchHelper(new GroupDragCallback());
        itemTouchHelper.attachToRecyclerView(groupSortRv);
        new SwipeLongPressHook(itemTouchHelper);
    }

    private void saveGroupOrder(String id, String direction) {
        ApiManager.getMainService().sortTaskGroup(id, direction)
                .compose(new BaseDataTransformer<BaseMapData>())
                .subscribe(getSubscriber(new ApiCallback<BaseMapData>() {
                    @Override
                    public void onSuccess(BaseMapData data) {
                        onOrderSaved(data);
                    }

                    void onOrderSaved(BaseMapData data) {
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {
                    }
                }));
    }

    class GroupDragCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            //只允许向上拖动，不允许侧滑
            return makeMovementFlags(ItemTouchHelper.UP, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            //获取移动前后的起始位置
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            //数据源的交换
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(groupList, i, i + 1);
                }
            } else {
                // Moving up bubbles the row one step at a time, so each row in between shifts down
                // by one: from 3 to 1 swaps (3,2) then (2,1), leaving the old rows 1 and 2 at 2
                // and 3.
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(groupList, i, i - 1);
                }
            }
            lastMovedPosition = toPosition;
            //Adapter刷新
            groupAdapter.notifyItemMoved(fromPosition, toPosition);
            // Returning true tells ItemTouchHelper the move was applied, so it keeps dispatching
            // further moves during the same drag.
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {//如果选中状态不是静止
                //改变拖动条目的颜色
                viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        /**
         * Runs when a drag ends; besides restoring the background, it is the only place the new
         * order is sent to the server.
         */
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            //恢复Item背景颜色
            viewHolder.itemView.setBackgroundColor(0);
            // The size check guarantees that the neighbour read below exists: index 1 when the row
            // landed first, otherwise the index just before it.
            if(lastMovedPosition < groupList.size() && groupList.size() > 1) {
                //向服务器传入参数并更改位置：移到首位时与后一项组合，否则与前一项组合
                StringBuffer sb = new StringBuffer();
                // Example: dropping at index 2 sends the ids at 2 and 1, comma-joined, with
                // moveDownCode; dropping at index 0 sends the ids at 0 and 1 with moveUpCode.
                if(lastMovedPosition == 0) {
                    // A null entry on either side ends the method without a request and leaves
                    // sortDirection as it was.
                    if(groupList.get(lastMovedPosition) == null) {//空指针
                        return ;
                    }
                    if(groupList.get(lastMovedPosition + 1) == null) {
                        return ;
                    }
                    sortDirection = moveUpCode;
                    sb.append(groupList.get(lastMovedPosition).getId()).append(",")
                            .append(groupList.get(lastMovedPosition + 1).getId());
                } else {
                    if(groupList.get(lastMovedPosition) == null) {
                        return ;
                    }
                    if(groupList.get(lastMovedPosition - 1) == null) {
                        return ;
                    }
                    sortDirection = moveDownCode;
                    sb.append(groupList.get(lastMovedPosition).getId()).append(",")
                            .append(groupList.get(lastMovedPosition - 1).getId());
                }
                // The request goes out once per completed drag, after the local list has already
                // been reordered.
                saveGroupOrder(sb.toString(), sortDirection);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // sortDirection is set before the request is sent, so the event is posted whenever a drop
        // produced a request, whatever the server replied.
        if(!sortDirection.isEmpty()) {
            //发送刷新任务列表Rx事件
            RxBus.getInstance().post(new TaskRefreshEvent());
        }
    }
}
