/*
 * Shows task groups in a RecyclerView with one title row per group. Every row uses the same
 * layout, so onCreateViewHolder and onBindViewHolder only hand off to the public create and bind
 * methods. Those methods give each group bean to a GroupTitleHolder to fill in.
 */
package com.sylarel.enplus.ui.task.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.task.bean.TaskGroupBean;
import com.sylarel.enplus.ui.task.group.GroupTitleHolder;

import java.util.ArrayList;

/**
 * 任务分组适配器
 */
public class TaskGroupAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference as passed in; a null list is allowed and yields zero rows through
     * getItemCount.
     */
    private ArrayList<TaskGroupBean> groups;
    private LayoutInflater inflater;

    public TaskGroupAdapter(Context context, ArrayList<TaskGroupBean> groups) {
        this.context = context;
        this.groups = groups;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGroupViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createGroupViewHolder is the only factory here and returns a
        // GroupTitleHolder for every view type.
        bindGroupViewHolder((GroupTitleHolder)holder, position);
    }


    public GroupTitleHolder createGroupViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_group_sort, parent, false);
        return new GroupTitleHolder(view);
    }

    public void bindGroupViewHolder(GroupTitleHolder holder, int position) {
        holder.bind(groups.get(position));
    }

    @Override
    public int getItemCount() {
        if(groups == null){
            return 0;
        }
        return groups.size();
    }
}
