/*
 * Binds a recent conversation from the chat SDK to a swipeable home row. bind fills the texts from
 * the contact, then sets one delete action and routes its swipe callback to the presenter found
 * through getNodeItem. A tap goes to openSession. loadAvatar and openSession are the two hooks a
 * subclass replaces for group conversations. super.bind must run first, because it closes the
 * swipe and clears the old actions of a recycled row.
 */
package com.sylarel.enplus.ui.main.holder.home.contact;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.sweep.SwipeActionCallback;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.chat.im.cache.NimUserCache;
import com.sylarel.enplus.ui.chat.ui.activity.P2PChatActivity;
import com.sylarel.enplus.ui.chat.ui.bean.ContactAvatarBean;
import com.sylarel.enplus.ui.common.customview.avatar.BindingUtil;
import com.sylarel.enplus.ui.common.customview.avatar.CompositionAvatarView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.ComEditAction;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.holder.home.base.HomeItemHolder;
import com.sylarel.enplus.ui.main.home.RecentContactList;

/**
 * A one-to-one conversation of the recent-contacts widget: avatar, name, last message, time and
 * unread count. A tap opens the chat; a left swipe deletes the conversation.
 */
public class RecentContactHolder extends HomeItemHolder {

    protected CompositionAvatarView avatarView;
    protected TextView nicknameTv;
    protected TextView messageTv;
    protected TextView unreadTv;
    protected TextView dateTimeTv;

    public RecentContactHolder(View itemView) {
        super(itemView);
        avatarView = findView(R.id.img_head);
        nicknameTv = findView(R.id.tv_nickname);
        messageTv = findView(R.id.tv_message);
        unreadTv = findView(R.id.unread_number_tip);
        dateTimeTv = findView(R.id.tv_date_time);
    }

    @Override
    public void bind(HomeNodeBean node, int position) {
        super.bind(node, position);
        final RecentContact contact = castTo(node.getData());
        // When the data is not a RecentContact, the row keeps only the swipe reset done by
        // super.bind.
        if (contact == null) {
            return;
        }
        // The presenter may be null; the swipe callback checks it only when an action fires.
        final RecentContactList presenter = getNodeItem(node);

        loadAvatar(contact);
        // The shown name comes from the user cache by contact id and session type, not from the
        // contact itself.
        nicknameTv.setText(NimUserCache.getInstance().getDisplayName(contact.getContactId(), contact.getSessionType()));
        messageTv.setText(contact.getContent());
        int unread = contact.getUnreadCount();
        unreadTv.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // The text is set even when the badge is hidden; counts above 99 read "99+", so 150 shows
        // "99+" and 7 shows "7".
        unreadTv.setText(unread > 99 ? "99+" : String.valueOf(unread));
        long time = contact.getTime();
        // A time of zero or less gives an empty string, so no date is formatted from it; otherwise
        // the minute-precision string is cut to "HH:mm" for today and "MM-dd" for other days.
        String dateTime = time > 0 ? DateUtils.formatMillis(time, DateUtils.PATTERN_MINUTE) : "";
        dateTimeTv.setText(DateUtils.isToday(dateTime) ? DateUtils.convertFormat(dateTime, "HH:mm")
                : DateUtils.convertFormat(dateTime, "MM-dd"));

        ComEditAction deleteAction = new ComEditAction();
        deleteAction.setAction(10001);
        // This replaces the empty action list left by super.bind, so each bind ends with exactly
        // this one action.
        setRightActions(deleteAction);
        // The callback is replaced on each bind and captures this bind's contact and presenter, so
        // a recycled row reports the conversation it now shows.
        swipeLayout.setCallback(new SwipeActionCallback<SlideAction>() {
            @Override
            public void accept(SlideAction action) {
                if (presenter != null) {
                    presenter.onSlideAction(action, contact);
                }
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSession(contact);
            }
        });
    }

    protected void loadAvatar(RecentContact contact) {
        UserInfo info = UserSession.getUserInfoProvider().getUserInfo(contact.getContactId());
        // The default person icon is used when there is no user info, or when it has neither
        // avatar nor name; a name alone is enough for the composed avatar.
        if (info != null && (!TextUtils.isEmpty(info.getAvatar()) || !TextUtils.isEmpty(info.getName()))) {
            BindingUtil.asyncLoadDrawable(avatarView, new ContactAvatarBean(info.getAvatar(), info.getName()));
        } else {
            BindingUtil.asyncLoadDrawable(avatarView, new int[]{R.mipmap.a00_03_ger});
        }
    }

    protected void openSession(RecentContact contact) {
        // Only one-to-one sessions open a chat here; other session types ignore the tap.
        if (contact.getSessionType() == SessionTypeEnum.P2P) {
            P2PChatActivity.start(getContext(), contact.getContactId());
        }
    }
}
