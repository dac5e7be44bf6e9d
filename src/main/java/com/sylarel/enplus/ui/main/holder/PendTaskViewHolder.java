/*
 * Renders one pending-approval task row with a selection mark, avatar, foldable message, delegate
 * badge, relative date, time left to approve and swipe buttons. refreshView takes the TaskBean as
 * args[0] and a Boolean selection-mode flag as args[1], and keeps the bean in task so the two
 * action helpers can look up its buttons. The fold state lives in expanded: the FoldTextView
 * callback sets it and forwards both positions to the IntPairListener from setCallback.
 * refreshView resets that state whenever a different bean is bound.
 */
package com.sylarel.enplus.ui.main.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.FoldTextView;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.bean.MainOperaProcessAction;
import com.sylarel.enplus.ui.main.bean.TaskBean;
import com.sylarel.enplus.ui.main.pub.IntPairListener;

/**
 * 待我审批列表项
 */
public class PendTaskViewHolder extends SweepViewHolder {

    private ImageView selectView;
    private ImageView avatarView;
    private TextView titleView;
    private FoldTextView contentView;
    private ImageView delegateView;
    private TextView dateView;
    /** 未读状态 */
    private ImageView unreadDot;
    /** 剩余审批时间 */
    private TextView approvalTimeView;

    /**
     * The last bound bean. It is compared by reference to tell a rebind of the same task from a
     * new one, and the action helpers read its buttons.
     */
    private TaskBean task;
    /** 折叠状态的回调 */
    protected IntPairListener callback;
    private boolean expanded;

    @Override
    protected int getResId() {
        return R.layout.item_main_bill_pend;
    }

    @Override
    protected void inflateView() {
        selectView = view.findViewById(R.id.select_iv);
        avatarView = view.findViewById(R.id.avatar_iv);
        titleView = view.findViewById(R.id.title_tv);
        contentView = view.findViewById(R.id.content_tv);
        dateView = view.findViewById(R.id.date_tv);
        delegateView = view.findViewById(R.id.delegate_iv);
        unreadDot = view.findViewById(R.id.unread_dot);
        approvalTimeView = view.findViewById(R.id.approval_time_tv);

        contentView.setIsProcessTouch();
        contentView.setOpenAndCloseCallback(new FoldTextView.OpenAndCloseCallback() {
            @Override
            public void onOpenAndClose(int position, boolean isExpand) {
                // The expanded state is held by this holder and reapplied in refreshView; it is
                // reset when the row is bound to another task.
                expanded = isExpand;
                if (callback != null) {
                    // Passes the position reported by the text view first, then this holder's own
                    // position field.
                    callback.onChange(position, PendTaskViewHolder.this.position);
                }
            }
        });
    }

    @Override
    public void refreshView(Object... args) {
        // A missing or null first argument returns early, leaving the row as it was.
        if (args == null || args.length <= 0 || args[0] == null){
            return;
        }

        // The comparison is by reference. Refreshing with the same object keeps the fold state,
        // while any other object, even an equal copy, starts folded.
        if (args[0] != task) {
            expanded = false;
        }
        task = (TaskBean) args[0];

        // The selection drawable is updated even while the selector is hidden, so it is already
        // correct when selection mode turns on.
        selectView.setImageResource(task.isSelected() ? R.mipmap.a00_04_duox2 : R.drawable.shape_round_hollow);

        if (task.isUnread()) {
            unreadDot.setVisibility(View.VISIBLE);
        } else {
            unreadDot.setVisibility(View.GONE);
        }

        // Callers pass at least two arguments, because args[1] is read unconditionally. If it is
        // not a Boolean, the selector visibility stays as it was and isSelectable stays false.
        boolean isSelectable = false;
        if (args[1] instanceof Boolean) {
            isSelectable = (boolean) args[1];
            selectView.setVisibility(isSelectable ? View.VISIBLE : View.GONE);
        }

        // 清除滑动事件
        sweepView.clearAction();
        if (UserSession.getUserInfo().isOpenSlideBtn()) {
            // Swipe buttons are offered only outside selection mode and when the task carries
            // buttons. The first helper adds at most one action, from approve or submit; the
            // second adds at most one, from reject, rebut or end.
            if (task.isHasBtn() && !isSelectable) {
                addRightActions(OperaProcessBtn.APPROVE, OperaProcessBtn.SUBMIT);
                addLeftActions(OperaProcessBtn.REJECT, OperaProcessBtn.REBUT, OperaProcessBtn.END);
            }
        }

        ImageLoader.loadLetterAvatar(avatarView.getContext(), task.getUserLogo(), task.getCreateName(), avatarView);
        titleView.setText(task.getCreateName());
        // The remembered fold state is applied before the text is set, so a recycled row opens
        // expanded only if this same task was expanded.
        contentView.setDefaultSuffix(expanded);
        contentView.setOriginalText(task.getMessage());

        String modifyTime = task.getModifyTime();
        if (task.isPendTask()) {
            delegateView.setVisibility(View.VISIBLE);
        } else {
            delegateView.setVisibility(View.GONE);
        }
        if (DateUtils.isToday(modifyTime)) {
            dateView.setText(DateUtils.formatDate(modifyTime, "HH:mm"));
        } else if (DateUtils.isThisYear(modifyTime)) {
            dateView.setText(DateUtils.formatDate(modifyTime, "MM-dd"));
        } else {
            dateView.setText(DateUtils.formatDate(modifyTime, "yyyy-MM-dd"));
        }

        // 审批限时
        if(!StrUtils.isEmpty(task.getApprovalLimitTime())){
            approvalTimeView.setVisibility(View.VISIBLE);
            // 当前时间是否未超过审批限时
            int currTimeJetTimeOut = DateUtils.compareTime(DateUtils.formatDate(task.getApprovalLimitTime(),"yyyy-MM-dd HH:mm"),DateUtils.getCurrentTime("yyyy-MM-dd HH:mm"));
            if(currTimeJetTimeOut >= 0){
                // 未超时
                String approvalLimitTime = DateUtils.getRemainingTime(DateUtils.formatDate(task.getApprovalLimitTime(),"yyyy-MM-dd HH:mm"),DateUtils.getCurrentTime("yyyy-MM-dd HH:mm"));
                // This return ends the refresh early; the view is hidden so no icon, color
                // or text from the last bound item is shown.
                if(TextUtils.isEmpty(approvalLimitTime)){
                    approvalTimeView.setVisibility(View.GONE);
                    return;
                }
                approvalTimeView.setCompoundDrawables(ResourceUtils.getDrawable(getContext(), R.mipmap.a08_02_shijz),null,null,null);
                approvalTimeView.setTextColor(ResourceUtils.getColor(getContext(), R.color.Z6));
                approvalTimeView.setText(approvalLimitTime);
            }else{
                // 已超时
                approvalTimeView.setCompoundDrawables(ResourceUtils.getDrawable(getContext(), R.mipmap.a08_02_shijh),null,null,null);
                approvalTimeView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C17));
                approvalTimeView.setText("已超时");
            }
        }else{
            approvalTimeView.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the given buttons in order, adds the first one the task has under its own button name,
     * then stops. Approve is skipped when the task also has DESTRIBUTE or DESTRONITETO. For
     * example, a task with approve and DESTRIBUTE but no submit gets no action from this call.
     */
    private void addRightActions(OperaProcessBtn... operaProcessBtns) {
        OperaBtnBean btnBean;
        for (OperaProcessBtn btn : operaProcessBtns) {
            btnBean = task.getBtnByKey(btn.getKey());
            if (btnBean != null) {
                // 存在 DESTRIBUTE 或 DESTRONITETO 按钮时跳过同意按钮
                if (btn == OperaProcessBtn.APPROVE
                        && (task.isHasBtnByKey(OperaProcessBtn.DESTRIBUTE.getKey())
                        || task.isHasBtnByKey(OperaProcessBtn.DESTRONITETO.getKey()))) {
                    continue;
                }

                sweepView.addLeftActionOnly(
                        new MainOperaProcessAction(
                                btn, btnBean.getBtnName()));
                break;
            }
        }
    }

    /**
     * Uses the same first-match rule without the approve exception: reject is preferred over
     * rebut, and rebut over end.
     */
    private void addLeftActions(OperaProcessBtn... operaProcessBtns) {
        OperaBtnBean btnBean;
        for (OperaProcessBtn btn : operaProcessBtns) {
            btnBean = task.getBtnByKey(btn.getKey());
            if (btnBean != null) {
                sweepView.addRightActionOnly(
                        new MainOperaProcessAction(
                                btn, btnBean.getBtnName()));
                break;
            }
        }
    }

    /**
     * The listener is read at each fold toggle, so setting it after binding still applies to the
     * next toggle.
     */
    public void setCallback(IntPairListener callback) {
        this.callback = callback;
    }
}
