/*
 * Shows a task group's name as a plain RecyclerView title row, adding the total in parentheses
 * unless the total is the string "0"; for example name Work with total 3 shows Work(3), and total
 * 0 shows Work.
 */
package com.sylarel.enplus.ui.task.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.task.bean.TaskGroupBean;

public class GroupTitleHolder extends RecyclerView.ViewHolder{

    private TextView titleTv;

    public GroupTitleHolder(View itemView) {
        super(itemView);

        titleTv = (TextView) itemView.findViewById(R.id.item_group_sort_title_tv);
    }

    public void bind(TaskGroupBean bean){
        titleTv.setText("0".equals(bean.getTotal()) ?
                bean.getName() : bean.getName() + "(" + bean.getTotal() + ")");
    }
}
