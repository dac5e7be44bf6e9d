/*
 * Renders the flattened task tree as a single RecyclerView list holding three kinds of rows: group
 * titles, swipeable tasks and an add-group entry. getItemViewType picks the kind from each item's
 * class. onCreateViewHolder builds the matching holder and hands it the shared
 * TaskOperationListener. bindItem then casts the item at that position to the bean type the holder
 * expects. The item list is whatever TaskTreeData.getItems returns when the adapter is built.
 */
package com.sylarel.enplus.ui.task.tree;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.sweep.SwipeActionView;
import com.sylarel.enplus.ui.common.recyclerview.adapter.BaseListAdapter;
import com.sylarel.enplus.ui.task.group.AddGroupHolder;
import com.sylarel.enplus.ui.task.group.TaskGroupItemHolder;
import com.sylarel.enplus.ui.task.group.TaskItemHolder;
import com.sylarel.enplus.ui.task.bean.TaskAddBean;
import com.sylarel.enplus.ui.task.bean.TaskBean;
import com.sylarel.enplus.ui.task.bean.TaskGroupBean;
import com.sylarel.enplus.ui.task.swipe.TaskOperationListener;

public class TaskGroupAdapter extends BaseListAdapter<Object> {

    private int extraPadding;
    /**
     * Each holder receives this value when it is created, so it has to be set before the first
     * holders are made; holders created earlier keep the old value.
     */
    TaskOperationListener listener;

    public TaskGroupAdapter(Context context, TaskTreeData data) {
        super(context, data.getItems());
    }

    @Override
    public void bindItem(Object item, RecyclerView.ViewHolder holder, int position) {
        // The holder type and the item class agree because both come from getItemViewType, which
        // is what makes the casts below hold; the item is read again from items by position
        // instead of being taken from the item argument.
        if(holder instanceof TaskGroupItemHolder) {
            ((TaskGroupItemHolder) holder).bindItem((TaskGroupBean) items.get(position), position);
        } else if(holder instanceof TaskItemHolder) {
            ((TaskItemHolder) holder).bindItem((TaskBean) items.get(position), position);
        } else if(holder instanceof AddGroupHolder) {
            ((AddGroupHolder) holder).bindItem((TaskAddBean) items.get(position), position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, @TaskItemType int viewType) {
        // viewType values come from TaskItemType; any value other than group title or task,
        // including TYPE_ADD_GROUP, gets an add-group holder.
        if(viewType == TaskItemType.TYPE_GROUP_TITLE) {
            TaskGroupItemHolder holder = new TaskGroupItemHolder(parent, R.layout.item_task_group_title);
            holder.setListener(listener);
            return holder;
        } else if(viewType == TaskItemType.TYPE_TASK) {
            // Task rows have their content wrapped by a SwipeActionView; the holder is built on
            // the wrapper view and also keeps the SwipeActionView itself.
            SwipeActionView actionView = createItemView(parent, R.layout.item_task_group_item);
            TaskItemHolder holder = new TaskItemHolder(actionView.getWrapper());
            holder.setListener(listener);
            holder.setSwipeView(actionView);
            return holder;
        } else {
            AddGroupHolder holder = new AddGroupHolder(parent, R.layout.item_task_add_group);
            holder.setListener(listener);
            return holder;
        }
    }

    @Override
    @TaskItemType public int getItemViewType(int position) {
        Object item = items.get(position);
        // Order matters here: TaskGroupBean and TaskBean are checked first, and anything else,
        // such as the TaskAddBean that TaskTreeData appends, falls through to TYPE_ADD_GROUP.
        return item instanceof TaskGroupBean ? TaskItemType.TYPE_GROUP_TITLE
                : item instanceof TaskBean ? TaskItemType.TYPE_TASK
                : TaskItemType.TYPE_ADD_GROUP;
    }

    private SwipeActionView createItemView(ViewGroup parent, @LayoutRes int layout) {
        // Inflates with attachToRoot false so the RecyclerView stays in charge of adding the view,
        // while the parent still supplies layout params.
        View contentView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        SwipeActionView actionView = new SwipeActionView();
        actionView.bindView(contentView);
        return actionView;
    }

    public void setListener(TaskOperationListener listener) {
        this.listener = listener;
    }
}
