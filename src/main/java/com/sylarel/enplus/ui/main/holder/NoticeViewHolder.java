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
import com.sylarel.enplus.ui.main.pub.IntPairListener;

/**
 * 消息列表项（消息中心和首页消息）：头像、标题、可折叠的内容、时间、回执状态和未读点。
 * 左滑：未读的可标为已读（10002），可删除（10003），需要提醒的可稍后提醒（10004）。
 */
public class NoticeViewHolder extends SweepViewHolder {

    private ImageView avatarView;
    private TextView titleView;
    private FoldTextView contentView;
    private TextView dateView;
    private TextView stateView;
    private ImageView rebookIcon;
    private ImageView unreadDot;

    /** 折叠内容展开或收起时通知的视图 */
    private IntPairListener mainView;

    public void setMainView(IntPairListener mainView) {
        this.mainView = mainView;
    }

    @Override
    protected void inflateView() {
        avatarView = view.findViewById(R.id.avatar_iv);
        titleView = view.findViewById(R.id.title_tv);
        contentView = view.findViewById(R.id.content_tv);
        dateView = view.findViewById(R.id.date_tv);
        stateView = view.findViewById(R.id.state_tv);
        rebookIcon = view.findViewById(R.id.rebook_icon);
        unreadDot = view.findViewById(R.id.unread_dot);

        contentView.setMaxLines(2);
        contentView.setIsProcessTouch();
        contentView.setOpenAndCloseCallback(new FoldTextView.OpenAndCloseCallback() {
            @Override
            public void onOpenAndClose(int fixedHeight, boolean toOpen) {
                if (mainView != null) {
                    mainView.onChange(position, toOpen ? 1 : 0);
                }
            }
        });
    }

    /**
     * params: the notice, then (from the home view) its position and the number of rows shown.
     */
    @Override
    public void refreshView(Object... params) {
        if (params == null || params.length <= 0 || !(params[0] instanceof NoticeBean)) {
            return;
        }
        NoticeBean bean = (NoticeBean) params[0];

        if ("032".equals(bean.getType())) {
            ImageLoader.loadLetterAvatar(context, bean.getBusinessDataValue("image"),
                    bean.getBusinessDataValue("title"), avatarView);
        } else {
            avatarView.setBackgroundResource(bean.getTypeImage());
        }
        titleView.setText(bean.getName());
        contentView.setOriginalText(bean.getMessage());

        if ("1".equals(bean.getReceipt())) {
            stateView.setText(bean.getReceiptName());
            stateView.setVisibility(View.VISIBLE);
        } else {
            stateView.setVisibility(View.GONE);
        }
        unreadDot.setVisibility(bean.isUnreadStatus() ? View.VISIBLE : View.GONE);
        rebookIcon.setVisibility("017".equals(bean.getType()) ? View.VISIBLE : View.GONE);

        String createTime = bean.getCreateTime();
        if (DateUtils.isToday(createTime)) {
            dateView.setText(DateUtils.formatDate(createTime, "HH:mm"));
        } else if (DateUtils.isThisYear(createTime)) {
            dateView.setText(DateUtils.formatDate(createTime, "MM-dd"));
        } else {
            dateView.setText(DateUtils.formatDate(createTime, "yyyy-MM-dd"));
        }

        if (params.length > 2 && params[1] instanceof Integer && params[2] instanceof Integer) {
            view.setTag(R.id.rv_decoration, (Integer) params[1] < (Integer) params[2] - 1 ? "rv_decoration" : "");
        }

        sweepView.clearAction();
        if (UserSession.getUserInfoOrDefault().isOpenSlideBtn()) {
            if (bean.isUnreadStatus()) {
                NoticesAction readAction = new NoticesAction();
                readAction.setAction(NoticesAction.READED);
                sweepView.addRightAction(readAction);
            }
            NoticesAction deleteAction = new NoticesAction();
            deleteAction.setAction(NoticesAction.DELETE);
            sweepView.addRightAction(deleteAction);
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_main_notices;
    }
}
