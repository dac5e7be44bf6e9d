/*
 * Renders one notice row in a swipeable list. getResId names the layout, inflateView looks up the
 * child views and sets up the foldable message, and refreshView fills them from the NoticeBean in
 * args[0]. Each refresh picks an avatar by notice type, shows the receipt state, unread dot, a
 * date relative to today and a rebook badge. It then rebuilds the swipe actions from the receipt
 * flag, but only when the user's session has slide buttons enabled.
 */
package com.sylarel.enplus.ui.main.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.common.customview.FoldTextView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.NoticesAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.bean.NoticeBean;

/**
 * 消息列表项
 */
public class NoticeReadViewHolder extends SweepViewHolder {

    private ImageView avatarView;
    private TextView titleView;
    private FoldTextView contentView;
    private TextView dateView;
    /** 回执状态 */
    private TextView stateView;
    /** 待重新预定角标 */
    private ImageView rebookIcon;
    /** 未读状态 */
    private ImageView unreadDot;

    @Override
    protected void inflateView() {
        avatarView = view.findViewById(R.id.avatar_iv);
        titleView = view.findViewById(R.id.title_tv);
        contentView = view.findViewById(R.id.content_tv);
        dateView = view.findViewById(R.id.date_tv);
        rebookIcon = view.findViewById(R.id.rebook_icon);
        stateView = view.findViewById(R.id.state_tv);
        unreadDot = view.findViewById(R.id.unread_dot);

        // The folded message shows at most two lines.
        contentView.setMaxLines(2);
        contentView.setIsProcessTouch();
    }

    @Override
    public void refreshView(Object... args) {
        // An empty or null argument array returns before any view is touched, so the row keeps its
        // previous content.
        if(args == null || args.length <= 0){
            return;
        }

        NoticeBean bean = (NoticeBean) args[0];

        // Type "032" notices draw a letter avatar from the business data image and title; every
        // other type uses a local resource from getTypeImage.
        if ("032".equals(bean.getType())) {
            String logo = bean.getBusinessDataValue("image");
            String title = bean.getBusinessDataValue("title");
            ImageLoader.loadLetterAvatar(context, logo, title, avatarView);
        } else {
            // 其他类型使用本地图标
            int avatarResId = bean.getTypeImage();
            // Clearing the drawable matters for recycled rows: a letter avatar loaded for a "032"
            // notice would otherwise be drawn over the background resource.
            avatarView.setImageDrawable(null);
            avatarView.setBackgroundResource(avatarResId);
        }
        titleView.setText(bean.getName());
        contentView.setOriginalText(bean.getMessage());

        String createTime = bean.getCreateTime();
        // Only receipt "1" shows the receipt name; any other value, including null, hides the
        // state text.
        if ("1".equals(bean.getReceipt())) {
            stateView.setText(bean.getReceiptName());
            stateView.setVisibility(View.VISIBLE);
        } else {
            stateView.setVisibility(View.GONE);
        }

        if (bean.isUnreadStatus()) {
            unreadDot.setVisibility(View.VISIBLE);
        } else {
            unreadDot.setVisibility(View.GONE);
        }

        // Today's times show as hour and minute, earlier times this year as month and day, and
        // older ones with the full year.
        if (DateUtils.isToday(createTime)) {
            dateView.setText(DateUtils.formatDate(createTime, "HH:mm"));
        } else if (DateUtils.isThisYear(createTime)) {
            dateView.setText(DateUtils.formatDate(createTime, "MM-dd"));
        } else {
            dateView.setText(DateUtils.formatDate(createTime, "yyyy-MM-dd"));
        }

        // 待重新预定角标
        if ("017".equals(bean.getType())) {
            rebookIcon.setVisibility(View.VISIBLE);
        } else {
            rebookIcon.setVisibility(View.GONE);
        }

        // 清除滑动事件
        sweepView.clearAction();
        if (UserSession.getUserInfo().isOpenSlideBtn()) {
            new NoticesAction().setAction(10002);
            NoticesAction receiveAction = new NoticesAction();
            receiveAction.setAction(10003);
            NoticesAction deleteAction = new NoticesAction();
            deleteAction.setAction(10004);
            new NoticesAction().setAction(10001);
            NoticesAction answerAction = new NoticesAction();
            answerAction.setAction(10008);
            // Receipt "0" pairs the delete action with the 10008 action, receipt "1" pairs it with
            // the 10003 action, and any other receipt value leaves the row without swipe actions.
            if ("0".equals(bean.getReceipt())) {
                sweepView.addOperaAction(deleteAction, null, answerAction, null);
            } else if ("1".equals(bean.getReceipt())) {
                sweepView.addOperaAction(deleteAction, null, receiveAction, null);
            }

        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_main_notices_read;
    }
}
