/*
 * Binds the row that starts creating a task group: tapping its layout opens
 * TaskGroupModifyNameActivity for the current tab type, read from the listener given through
 * setListener. The listener is read when the row is tapped, so it must be set before then.
 */
package com.sylarel.enplus.ui.task.group;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.recyclerview.adapter.BaseViewHolder;
import com.sylarel.enplus.ui.task.activity.TaskGroupModifyNameActivity;
import com.sylarel.enplus.ui.task.bean.TaskAddBean;
import com.sylarel.enplus.ui.task.swipe.TaskOperationListener;

public class AddGroupHolder extends BaseViewHolder<TaskAddBean> {

    TaskOperationListener listener;
    private LinearLayout addGroupLl;

    public AddGroupHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        addGroupLl = (LinearLayout) findView(R.id.add_group_ll);
    }
    @Override
    public void onBind(TaskAddBean taskBean, int position) {

        addGroupLl.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The int tab type is turned into its decimal text by concatenating it with an
                // empty string.
                TaskGroupModifyNameActivity.startForType(getInstance(), listener.getTabType() +"");
            }
        });
    }

    public void setListener(TaskOperationListener listener) {
        this.listener = listener;
    }
}
