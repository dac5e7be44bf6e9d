/*
 * Abstract base for one row of the recent-conversations list, built on a swipeable holder and the
 * NIM instant-messaging SDK. inflateView finds the row's views. refreshView takes a RecentContact
 * and sets, in this order, the background, avatar, unread badge, nickname, message text, send
 * status, time and mute icon, then rebuilds the swipe actions. Subclasses supply getMessageText.
 * The fold state of the message text survives refreshes through expanded, and fold changes are
 * reported through the IntPairListener given to setCallback.
 */
package com.sylarel.enplus.ui.main.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.chat.im.cache.ChatNameResolver;
import com.sylarel.enplus.ui.chat.im.cache.NimUserCache;
import com.sylarel.enplus.ui.chat.ui.bean.ContactAvatarBean;
import com.sylarel.enplus.ui.chat.ui.bean.ContactAvatarHiddenBean;
import com.sylarel.enplus.ui.chat.ui.pub.emoji.MoonUtil;
import com.sylarel.enplus.ui.chat.ui.tools.ScreenUtil;
import com.sylarel.enplus.ui.chat.ui.tools.TimeUtil;
import com.sylarel.enplus.ui.common.customview.FoldTextView;
import com.sylarel.enplus.ui.common.customview.avatar.BindingUtil;
import com.sylarel.enplus.ui.common.customview.avatar.CompositionAvatarView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.ComEditAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.adapter.RecentContactAdapter;
import com.sylarel.enplus.ui.main.pub.IntPairListener;
import com.sylarel.enplus.ui.main.pub.RecentContactListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

/**
 * 最近联系人列表项基类
 */

public abstract class RecentContactViewHolder extends SweepViewHolder {
    protected FrameLayout portraitPanel;
    protected CompositionAvatarView avatarView;
    protected TextView nicknameTv;
    protected FoldTextView messageTv;
    protected TextView unreadTv;
    protected ImageView dontDisturbIv;
    protected ImageView msgStatusIv;
    protected View newMessageIndicator;
    /**
     * The contact last passed to refreshView. It is null until the first refresh, and rebind and
     * every update helper read it.
     */
    protected RecentContact recentContact;
    protected TextView dateTimeTv;

    public RecentContactAdapter getListAdapter() {
        // The inherited adapter is cast here, so an adapter of any other type throws
        // ClassCastException.
        return (RecentContactAdapter) super.adapter;
    }

    /**
     * Whether the message text is unfolded. The fold callback sets it, and the next refresh
     * applies it so a redraw keeps the text's state.
     */
    private boolean expanded;

    protected IntPairListener callback;

    @Override
    public BaseAdapter getAdapter() {
        return getListAdapter();
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    public void setListAdapter(RecentContactAdapter recentContactAdapter) {
        adapter=recentContactAdapter;
    }

    @Override
    public void setPosition(int position) {
        super.setPosition(position);
        this.position = position;
    }

    @Override
    protected void inflateView() {

        portraitPanel = (FrameLayout) view.findViewById(R.id.portrait_panel);
        avatarView = (CompositionAvatarView) view.findViewById(R.id.img_head);
        nicknameTv = (TextView) view.findViewById(R.id.tv_nickname);
        messageTv = (FoldTextView) view.findViewById(R.id.tv_message);
        unreadTv = (TextView) view.findViewById(R.id.unread_number_tip);
        newMessageIndicator = view.findViewById(R.id.new_message_indicator);
        dateTimeTv = (TextView) view.findViewById(R.id.tv_date_time);
        dontDisturbIv = (ImageView) view.findViewById(R.id.dont_disturb);
        msgStatusIv = (ImageView) view.findViewById(R.id.img_msg_status);

        // On fold or unfold the new state is remembered, and the listener gets the text view's own
        // position first and this row's position second.
        messageTv.setIsProcessTouch();
        messageTv.setOpenAndCloseCallback(new FoldTextView.OpenAndCloseCallback() {
            @Override
            public void onOpenAndClose(int position, boolean isOpen) {
                expanded = isOpen;
                if (callback != null) {
                    callback.onChange(position, RecentContactViewHolder.this.position);
                }
            }
        });
    }

    @Override
    public void refreshView(Object... values) {
        // Null or empty arguments return before anything is touched, and values[0] must be a
        // RecentContact or the cast throws.
        if (values == null || values.length <= 0) {
            return;
        }
        recentContact = (RecentContact) values[0];

        applyBackground();
        loadAvatar();
        updateUnreadBadge();
        setNickname(NimUserCache.getInstance().getDisplayName(recentContact.getContactId(), recentContact.getSessionType()));
        updateStatusAndTime();
        // Actions are cleared first so a reused row does not collect another delete action on each
        // refresh. Action code 10001 is added only when the user setting enables slide buttons.
        sweepView.clearAction();
        // 开启滑动按钮时添加右侧操作
        if(UserSession.getUserInfoOrDefault().isOpenSlideBtn()){
            ComEditAction delAction = new ComEditAction();
            delAction.setAction(10001);
            sweepView.addRightAction(delAction);
        }
    }

    public void rebind() {
        // Redraws the row from the stored contact, and does nothing before the first refresh.
        if (recentContact != null) {
            refreshView(recentContact);
        }
    }

    /**
     * **************************** 覆写 ***********************************
     */

    @Override
    public void onImmutable() {
    }

    @Override
    public void reclaim() {
    }

    @Override
    protected int getResId() {
        return R.layout.item_recent_contact;
    }


    private static final String TAG = "a";

    /**
     * 设置列表项背景
     */
    private void applyBackground() {
        int bgId;
        bgId = R.color.white;
        view.setBackgroundResource(bgId);

    }
    /**
     * Only P2P and Team sessions set an avatar here. For other session types, or for a team the
     * resolver does not return, the view is not changed.
     */
    protected void loadAvatar() {
        // 设置头像
        if (recentContact.getSessionType() == SessionTypeEnum.P2P) {
            loadUserAvatar(avatarView,recentContact.getContactId());
        }else if (recentContact.getSessionType() == SessionTypeEnum.Team) {
            Team team = ChatNameResolver.getInstance().getTeamById(recentContact.getContactId());
            if(team != null){
                String avatars = team.getExtServer();
                if(!TextUtils.isEmpty(avatars)){
                    List<ContactAvatarBean> images = null;
                    // The team's extension field holds either a JSON array of avatar entries or an
                    // object whose group image list is used. Gson errors on malformed JSON are not
                    // caught here.
                    if(avatars.startsWith("[")){
                        images = new Gson().fromJson(avatars,new TypeToken<List<ContactAvatarBean>>(){}.getType());

                    }else{
                        ContactAvatarHiddenBean teamAvatar = new Gson().fromJson(avatars,new TypeToken<ContactAvatarHiddenBean>(){}.getType());
                        images = teamAvatar.getGroupImageList();
                    }
                    // An empty or missing image list falls back to the default group icon, as does
                    // an empty extension field.
                    if(images != null && !images.isEmpty()){
                        BindingUtil.asyncLoadDrawable(avatarView,images);
                    }else{
                        BindingUtil.asyncLoadDrawable(avatarView,new int[]{R.mipmap.a00_03_qunz});
                    }
                }else{
                    BindingUtil.asyncLoadDrawable(avatarView,new int[]{R.mipmap.a00_03_qunz});
                }
            }
        }
    }

    private void loadUserAvatar(CompositionAvatarView target,String contactId){
        UserInfo info = UserSession.getUserInfoProvider().getUserInfo(contactId);
        // && binds tighter than ||, so the test needs info present plus either a non-empty avatar
        // whose full URL (attachment base plus avatar) is valid, or a non-empty name. For example,
        // no avatar with a name set still builds a ContactAvatarBean, while null info uses the
        // default person icon.
        boolean bPic = info != null && (!TextUtils.isEmpty(info.getAvatar()) && StrUtils.isValidUrl(UserSession.getUserInfoOrDefault().getAttachmentImgUrl() + info.getAvatar())
                || !TextUtils.isEmpty(info.getName()));

        if(bPic){
            ContactAvatarBean avatarBean = new ContactAvatarBean(info.getAvatar(),info.getName());
            BindingUtil.asyncLoadDrawable(target,avatarBean);
        }else{
            BindingUtil.asyncLoadDrawable(target,new int[]{R.mipmap.a00_03_ger});
        }
    }

    private void updateUnreadBadge() {
        int unreadNum = recentContact.getUnreadCount();
        // 设置未读消息
        unreadTv.setVisibility(unreadNum > 0 ? View.VISIBLE : View.GONE);
        // The count text is set even when a zero count hides the badge.
        unreadTv.setText(formatUnreadCount(unreadNum));
    }

    /**
     * The fold suffix is set from the remembered expanded state before MoonUtil renders the
     * subclass's message text, with emoji, into the fold view. Only failed and sending messages
     * show a status icon; every other status hides it.
     */
    private void updateStatusAndTime() {
        // 显示消息内容、发送状态等
        messageTv.setDefaultSuffix(expanded);
        MoonUtil.identifyFaceExpression(context,messageTv,getMessageText(),0, 0.45f);

        switch (recentContact.getMsgStatus()) {
            case fail:
                msgStatusIv.setImageResource(R.mipmap.nim_icon_failed);
                msgStatusIv.setVisibility(View.VISIBLE);
                break;
            case sending:
                msgStatusIv.setImageResource(R.mipmap.nim_recent_contact_ic_sending);
                msgStatusIv.setVisibility(View.VISIBLE);
                break;
            default:
                msgStatusIv.setVisibility(View.GONE);
                break;
        }
        dateTimeTv.setText(TimeUtil.getTimeShowString(recentContact.getTime(), false));

        // 设置免打扰
        boolean isDisturb = false;
        // A P2P contact counts as muted when the friend service says its messages need no
        // notification, and a Team counts as muted when the cached team's notify type is Mute. A
        // missing team or any other session type counts as not muted.
        if (recentContact.getSessionType() == SessionTypeEnum.P2P) {
            isDisturb = !NIMClient.getService(FriendService.class).isNeedMessageNotify(recentContact.getContactId());
        } else if (recentContact.getSessionType() == SessionTypeEnum.Team) {
            Team team = ChatNameResolver.getInstance().getTeamById(recentContact.getContactId());
            isDisturb = team != null && team.getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute;
        }

        if (isDisturb) {
            dontDisturbIv.setVisibility(View.VISIBLE);
        } else {
            dontDisturbIv.setVisibility(View.GONE);
        }
    }



    /**
     * The nickname's width is capped at screen width minus 120dp. For example, a 1080 px screen
     * with dip2px(120) = 360 gives 720 px, and a non-positive result leaves the max width as it
     * was.
     */
    protected void setNickname(String nick) {
        // 标题
        int maxToastLen = ScreenUtil.screenWidth - ScreenUtil.dip2px(120);
        if (maxToastLen > 0) {
            nicknameTv.setMaxWidth(maxToastLen);
        }

        nicknameTv.setText(nick);
    }

    protected String formatUnreadCount(int unreadCount) {
        // Caps the badge text at 99, so 5 gives "5" and 150 gives "99".
        return String.valueOf(Math.min(unreadCount, 99));
    }

    protected RecentContactListener getCallback() {
        // Returns null instead of throwing when the adapter is not a RecentContactAdapter, and
        // logs the cast message.
        try {
            return getListAdapter().getListener();
        } catch (ClassCastException e) {
            LogUtils.print(TAG,"getCallback: " +e.getMessage());
            return null;
        }
    }

    protected boolean isEditMode() {
        return (((RecentContactAdapter)adapter).isScrolling());
    }


    /**
     * 获取消息显示的文本内容
     *
     * @return 消息内容
     */
    protected abstract String getMessageText();

    /**
     * Listener for fold changes in the message text. When it is null, fold changes are only
     * remembered locally.
     */
    public void setCallback(IntPairListener callback) {
        this.callback = callback;
    }
}
