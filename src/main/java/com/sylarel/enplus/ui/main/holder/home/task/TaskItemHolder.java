/*
 * Binds a TaskBean to a swipeable home row with the sender's avatar and name, the message, a date
 * whose format depends on its age, an unread dot and an icon while isPendTask holds. When the task
 * has buttons, bind builds up to two swipe actions with addFirstAction. A chosen action goes to
 * the node's BillPendListPresenter.
 */
package com.sylarel.enplus.ui.main.holder.home.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.sweep.SwipeActionCallback;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.bean.MainOperaProcessAction;
import com.sylarel.enplus.ui.main.bean.TaskBean;
import com.sylarel.enplus.ui.main.holder.home.base.HomeItemHolder;
import com.sylarel.enplus.ui.main.home.BillPendListPresenter;
import com.sylarel.enplus.ui.main.holder.home.TaskHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A pending item of the home list: who sent it, its message and time, a dot while unread. A left
 * swipe offers approve (or submit) and reject (or send back, or end), handled by the presenter; a
 * tap opens the item.
 */
public class TaskItemHolder extends HomeItemHolder {

    private ImageView avatarView;
    private TextView titleView;
    private TextView contentView;
    private TextView dateView;
    private ImageView delegateView;
    private ImageView unreadDot;

    public TaskItemHolder(View itemView) {
        super(itemView);
        avatarView = findView(R.id.avatar_iv);
        titleView = findView(R.id.title_tv);
        contentView = findView(R.id.content_tv);
        dateView = findView(R.id.date_tv);
        delegateView = findView(R.id.delegate_iv);
        unreadDot = findView(R.id.unread_dot);
    }

    @Override
    public void bind(HomeNodeBean node, int position) {
        super.bind(node, position);
        // A null task returns before any view is touched, leaving the recycled row's content as it
        // was.
        final TaskBean task = castTo(node.getData());
        if (task == null) {
            return;
        }
        // May be null; the swipe callback checks it before forwarding.
        final BillPendListPresenter presenter = getNodeItem(node);

        ImageLoader.loadLetterAvatar(getContext(), task.getUserLogo(), task.getCreateName(), avatarView);
        titleView.setText(task.getCreateName());
        contentView.setText(task.getMessage());
        unreadDot.setVisibility(task.isUnread() ? View.VISIBLE : View.GONE);
        delegateView.setVisibility(task.isPendTask() ? View.VISIBLE : View.GONE);
        String modifyTime = task.getModifyTime();
        // Items from today show HH:mm, earlier ones this year show MM-dd, and older ones the full
        // yyyy-MM-dd.
        if (DateUtils.isToday(modifyTime)) {
            dateView.setText(DateUtils.formatDate(modifyTime, "HH:mm"));
        } else if (DateUtils.isThisYear(modifyTime)) {
            dateView.setText(DateUtils.formatDate(modifyTime, "MM-dd"));
        } else {
            dateView.setText(DateUtils.formatDate(modifyTime, "yyyy-MM-dd"));
        }

        if (task.isHasBtn()) {
            // Approve is tried before submit, then reject before rebut before end. A task offering
            // SUBMIT, REBUT and END therefore gets [SUBMIT, REBUT], and a group with none present
            // adds nothing.
            List<SlideAction> actions = new ArrayList<>();
            addFirstAction(actions, task, OperaProcessBtn.APPROVE, OperaProcessBtn.SUBMIT);
            addFirstAction(actions, task, OperaProcessBtn.REJECT, OperaProcessBtn.REBUT, OperaProcessBtn.END);
            setRightActions(actions.toArray(new SlideAction[0]));
            swipeLayout.setCallback(new SwipeActionCallback<SlideAction>() {
                @Override
                public void accept(SlideAction action) {
                    // Only MainOperaProcessAction instances, which addFirstAction creates, are
                    // passed on to the presenter.
                    if (presenter != null && action instanceof MainOperaProcessAction) {
                        presenter.onProcessAction((MainOperaProcessAction) action, task);
                    }
                }
            });
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskHolder.openTask(getContext(), task);
            }
        });
    }

    /**
     * Adds the first of the buttons the item offers.
     */
    private static void addFirstAction(List<SlideAction> actions, TaskBean task, OperaProcessBtn... buttons) {
        // Buttons are tried in argument order and the method returns at the first one the task
        // has, labelled with that button's own name; if none match, the list is unchanged.
        for (OperaProcessBtn btn : buttons) {
            OperaBtnBean btnBean = task.getBtnByKey(btn.getKey());
            if (btnBean != null) {
                actions.add(new MainOperaProcessAction(btn, btnBean.getBtnName()));
                return;
            }
        }
    }
}
