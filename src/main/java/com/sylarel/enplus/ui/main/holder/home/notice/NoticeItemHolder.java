/*
 * Binds a notice bean to a swipeable home row and hands swipes and taps to the notices presenter
 * found through getNodeItem. bind fills the icon, texts, unread dot and date, then calls bindState
 * for the receipt label. It then builds the swipe actions from the read state. bindState and
 * openNotice are the hooks subclasses replace; the receipt subclass changes only bindState.
 */
package com.sylarel.enplus.ui.main.holder.home.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.sweep.SwipeActionCallback;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.NoticesAction;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.bean.NoticeBean;
import com.sylarel.enplus.ui.main.holder.home.base.HomeItemHolder;
import com.sylarel.enplus.ui.main.home.NoticeListPresenter;
import com.sylarel.enplus.ui.more.tools.NoticeRouter;

/**
 * A notice of the notices widget: icon, title, message, time, receipt state and unread dot. A tap
 * opens what the notice is about (or its dialog when it carries another button) and marks it read;
 * a left swipe offers mark-read (10002, while unread) and remind-later (10004).
 */
public class NoticeItemHolder extends HomeItemHolder {

    protected ImageView avatarView;
    protected TextView titleView;
    protected TextView contentView;
    protected TextView dateView;
    protected TextView stateView;
    protected ImageView unreadDot;

    public NoticeItemHolder(View itemView) {
        super(itemView);
        avatarView = findView(R.id.avatar_iv);
        titleView = findView(R.id.title_tv);
        contentView = findView(R.id.content_tv);
        dateView = findView(R.id.date_tv);
        stateView = findView(R.id.state_tv);
        unreadDot = findView(R.id.unread_dot);
    }

    @Override
    public void bind(HomeNodeBean node, int position) {
        super.bind(node, position);
        final NoticeBean bean = castTo(node.getData());
        if (bean == null) {
            return;
        }
        // The presenter may be null; the swipe callback and openNotice both check it before use.
        final NoticeListPresenter presenter = getNodeItem(node);

        // Notices of type "032" get a letter avatar from the image and title in their business
        // data; all others use the fixed icon from getTypeImage, set as the view background.
        if ("032".equals(bean.getType())) {
            ImageLoader.loadLetterAvatar(getContext(), bean.getBusinessDataValue("image"),
                    bean.getBusinessDataValue("title"), avatarView);
        } else {
            avatarView.setBackgroundResource(bean.getTypeImage());
        }
        titleView.setText(bean.getName());
        contentView.setText(bean.getMessage());
        unreadDot.setVisibility(bean.isUnreadStatus() ? View.VISIBLE : View.GONE);
        bindState(bean);
        // The create time uses the same three-level format as the mail rows: time of day, month
        // and day, or full date.
        String createTime = bean.getCreateTime();
        if (DateUtils.isToday(createTime)) {
            dateView.setText(DateUtils.convertFormat(createTime, "HH:mm"));
        } else if (DateUtils.isThisYear(createTime)) {
            dateView.setText(DateUtils.convertFormat(createTime, "MM-dd"));
        } else {
            dateView.setText(DateUtils.convertFormat(createTime, "yyyy-MM-dd"));
        }

        // Unread notices offer both actions, and read ones only the remind action; the list is
        // rebuilt on every bind because super.bind cleared it.
        if (bean.isUnreadStatus()) {
            NoticesAction readAction = new NoticesAction();
            readAction.setAction(NoticesAction.READED);
            NoticesAction remindAction = new NoticesAction();
            remindAction.setAction(NoticesAction.WAIT_REMAID);
            setRightActions(readAction, remindAction);
        } else {
            NoticesAction remindAction = new NoticesAction();
            remindAction.setAction(NoticesAction.WAIT_REMAID);
            setRightActions(remindAction);
        }
        // The callback is replaced on each bind and captures this bean, so a recycled row acts on
        // the notice it now shows.
        swipeLayout.setCallback(new SwipeActionCallback<SlideAction>() {
            @Override
            public void accept(SlideAction action) {
                if (presenter != null) {
                    presenter.onSlideAction(action, bean);
                }
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotice(bean, presenter);
            }
        });
    }

    protected void bindState(NoticeBean bean) {
        // The label shows only when the receipt flag is "1"; otherwise the view is hidden, so a
        // recycled row does not keep the previous notice's label.
        if ("1".equals(bean.getReceipt())) {
            stateView.setText(bean.getReceiptName());
            stateView.setVisibility(View.VISIBLE);
        } else {
            stateView.setVisibility(View.GONE);
        }
    }

    protected void openNotice(NoticeBean bean, NoticeListPresenter presenter) {
        BaseActivity activity = ActivityStack.getInstance().getTopActivity();
        // A notice with another button shows its dialog. Otherwise the top activity is given the
        // notice's tenant id before the notice is dispatched.
        if (bean.isHasOtherBtn()) {
            NoticeRouter.showNoticeDialog(activity, bean);
        } else {
            activity.setNextTenantId(bean.getTenantId());
            NoticeRouter.dispatchNotice(activity, bean, false);
        }
        // Marking read comes after the open, and only for an unread notice with a presenter.
        if (bean.isUnreadStatus() && presenter != null) {
            presenter.markRead(bean);
        }
    }
}
