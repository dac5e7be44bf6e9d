/*
 * Binds one chat message row: inflateView looks up the shared row widgets in nim_message_item and
 * inflates the subclass content layout into the content container. refreshView then stores the
 * EnMessage and runs a fixed series of setters for the avatar, name, time, send status, listeners,
 * bubble placement, read receipt and selection box, and calls the subclass bindContentView last.
 * Subclasses supply the content layout and its binding, and may override the hooks for click, long
 * click, bubble backgrounds, avatar display and centred layout. Row-level actions are passed to
 * the adapter's event listener when one is set. inflateView must run before refreshView, because
 * every setter uses the widgets it stores.
 */
package com.sylarel.enplus.ui.chat.ui.holder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.download.ObserverRegistry;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.AvatarGenerator;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.chat.im.cache.ChatNameResolver;
import com.sylarel.enplus.ui.chat.ui.activity.ChatUserInfoActivity;
import com.sylarel.enplus.ui.chat.ui.adapter.MessageAdapter;
import com.sylarel.enplus.ui.chat.ui.bean.EnMessage;
import com.sylarel.enplus.ui.chat.ui.pub.EUserInfoProvider;
import com.sylarel.enplus.ui.chat.ui.tools.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * 消息项的MsgViewHolderBase基类，实现了包括头像、发送状态等通用的UI元素，
 * 子类只需要实现内容区域体、背景的创建和事件响应处理
 */
public abstract class MsgViewHolderBase extends ImViewHolder {

    protected ProgressBar progressBar;
    protected TextView nameTextView;
    protected TextView timeTextView;
    /**
     * setReadReceipt hides this view on every refresh, so nothing here is ever visible.
     */
    protected TextView readReceiptTextView;  // 界面上暂无显示

    // 头像（默认显示）
    private ImageView avatarLeft;
    private ImageView avatarRight;

    // 内容容器
    protected FrameLayout contentContainer;
    private View fragmentContainer;

    /**
     * The message currently bound to this row; it is replaced on each refreshView and stays null
     * until the first one, which refreshCurrentItem checks.
     */
    protected EnMessage message;

    /**
     * A new listener is built on every refresh and set on the content container; the field is
     * protected, so subclasses can reach it.
     */
    protected View.OnLongClickListener longClickListener;

    // 消息重发
    protected View alertButton;

    protected LinearLayout nameContainer;
    public ImageView nameIconView;

    protected RelativeLayout rlSelect;
    protected ImageView ivSelect;
    private static final String TAG = "MsgViewHolderBase";

    @Override
    protected final MessageAdapter getAdapter() {
        // The cast assumes the holder was created by a MessageAdapter; any other adapter type
        // throws ClassCastException here.
        return (MessageAdapter) adapter;
    }

    /**
     * 文件类型消息，自动下载
     */
    protected void downloadAttachment() {
        // Only file and picture messages download. Messages that carry an SDK IMMessage go through
        // the NIM MsgService, and the rest go to ObserverRegistry with the pull URL, the thumbnail
        // path and the message id.
        if (message.isFileType() || message.isPictureType()) {
            if(message.isHasIMMessage()){
                IMMessage msg = message.getImMessage();
                NIMClient.getService(MsgService.class).downloadAttachment(msg, true);
            }else {
                ObserverRegistry.getInstance().download(message.getPullFileUrl(), message.getThumbPathStr(), message.getMsgid());
            }
        }
    }

    /**
     * The cast means the view's layout params must be FrameLayout.LayoutParams; gravity is changed
     * in place without calling setLayoutParams.
     */
    protected final void setGravity(View view, int gravity) {
        ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity = gravity;
    }

    /**
     * Gives every passed view the same width and height, which may be pixel sizes or the
     * MATCH_PARENT/WRAP_CONTENT constants; passing no views does nothing.
     */
    protected void setLayoutParams(int width, int height, View... views) {
        for (View v : views) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = width;
            params.height = height;
            v.setLayoutParams(params);
        }
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
     * the result is assigned, not here.
     */
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    protected boolean isReceivedMessage() {
        return message.isReceivedMessage();
    }

    /**
     * 内容区域点击事件响应处理。
     */
    protected void onItemClick() {

    }

    /**
     * 内容区域长按事件响应处理。
     *
     * @return 是否处理
     */
    protected boolean onItemLongClick() {
        // If an override returns true, the long-click listener returns false without forwarding to
        // the adapter's event listener.
        return false;
    }

    /**
     * 消息气泡背景
     */
    protected int leftBackground() {
        return R.drawable.a07_lt_ltcdf;
    }

    protected int rightBackground() {
        return R.drawable.a07_lt_ltczij;
    }


    /**
     * 内容区域View
     */
    protected abstract int getContentResId();

    /**
     * Called from inflateView right after the getContentResId layout has been inflated into
     * contentContainer, so subclass lookups can find its views.
     */
    protected abstract void inflateContentView();

    /**
     * Called as the last step of refreshView, after all shared widgets have been set for the
     * current message.
     */
    protected abstract void bindContentView();

    protected boolean isShowHeadImage() {
        return true;
    }

    protected boolean isShowBubble() {
        return true;
    }

    /**
     * Returning true centres the body and skips the avatar, the team name and the bubble
     * background.
     */
    protected boolean isMiddleItem() {
        return false;
    }

    @Override
    protected final int getResourceId() {
        return R.layout.nim_message_item;
    }

    @Override
    protected final void inflateView() {

        timeTextView = findViewById(R.id.message_item_time);
        avatarLeft = findViewById(R.id.message_item_portrait_left);
        avatarRight = findViewById(R.id.message_item_portrait_right);
        alertButton = findViewById(R.id.message_item_alert);
        progressBar = findViewById(R.id.message_item_progress);
        nameTextView = findViewById(R.id.message_item_nickname);
        contentContainer = findViewById(R.id.message_item_content);
        fragmentContainer = findViewById(R.id.framelayout_content);
        nameIconView = findViewById(R.id.message_item_name_icon);
        nameContainer = findViewById(R.id.message_item_name_layout);
        // These lookups must come before refreshView, because its setters use these widgets
        // without null checks.
        readReceiptTextView = findView(R.id.textViewAlreadyRead);

        rlSelect = findView(R.id.rl_select);
        ivSelect = findView(R.id.iv_select);

        // Inflating into contentContainer attaches the content layout as its child; this must
        // happen before inflateContentView looks up its views.
        View.inflate(view.getContext(), getContentResId(), contentContainer);
        inflateContentView();
    }

    @Override
    public final void refreshView(Object data) {
        // The data must be an EnMessage, or the cast throws.
        this.message = (EnMessage) data;

        setHeadImageView();
        setNameTextView();
        setTimeTextView();
        setStatus();
        setOnClickListener();
        setLongClickListener();
        setContent();
        setReadReceipt();
        setSelectShow();
        // Subclass binding runs after the shared setup, so it can change any widget the common
        // setters have just set.
        bindContentView();
    }

    private void setSelectShow() {
        // The selection box appears only when UserSession.isOffline() is true, and its icon
        // follows message.isSelected().
        rlSelect.setVisibility(UserSession.isOffline() ? View.VISIBLE : View.GONE);
        ivSelect.setBackgroundResource(message.isSelected() ? R.mipmap.a00_04_duox2 : R.mipmap.a00_04_duox1);

    }

    public void refreshCurrentItem() {
        if (message != null) {
            refreshView(message);
        }
    }

    /**
     * Whether to show a time header is left to the adapter; when it is shown, the text comes from
     * the message time in milliseconds.
     */
    private void setTimeTextView() {
        if (getAdapter().needShowTime(message)) {
            timeTextView.setVisibility(View.VISIBLE);
            String time = TimeUtil.getTimeShowString(message.getTimeForLong(), false);
            timeTextView.setText(time);
        } else {
            timeTextView.setVisibility(View.GONE);
        }
    }

    private void setStatus() {
        // type starts at 1 and stays 1 if parsing throws NumberFormatException; that value then
        // goes to MsgStatusEnum.statusOfValue.
        int type = 1;
        try {
            type = NumberUtils.toInt(message.getStatus());
        } catch (NumberFormatException e) {
        }
        MsgStatusEnum status = MsgStatusEnum.statusOfValue(type);
        // fail shows the resend button, sending shows the spinner, and every other status hides
        // both.
        switch (status) {
            case fail:
                progressBar.setVisibility(View.GONE);
                alertButton.setVisibility(View.VISIBLE);
                break;
            case sending:
                progressBar.setVisibility(View.VISIBLE);
                alertButton.setVisibility(View.GONE);
                break;
            default:
                progressBar.setVisibility(View.GONE);
                alertButton.setVisibility(View.GONE);
                break;
        }
    }

    private void setHeadImageView() {
        // Received messages use the left avatar and sent ones the right, and the other side is
        // always hidden, even when the early returns below also hide the chosen one.
        ImageView headImageView = isReceivedMessage() ? avatarLeft : avatarRight;
        ImageView invisibleHeadImageView = isReceivedMessage() ? avatarRight : avatarLeft;
        invisibleHeadImageView.setVisibility(View.GONE);

        if (!isShowHeadImage()) {
            headImageView.setVisibility(View.GONE);
            return;
        } else if (isMiddleItem()) {
            headImageView.setVisibility(View.GONE);
            return;
        }

        headImageView.setVisibility(View.VISIBLE);
        loadBuddyAvatar(headImageView, message.getFrom());
    }

    /**
     * 为帐号加载头像
     */
    private void loadBuddyAvatar(ImageView headImageView, String account) {
        // 获取对应名片信息
        EUserInfoProvider userInfoProvider = new EUserInfoProvider(BaseApplication.getContext());
        // A new provider is created on each call to look up the sender's card.
        UserInfo userInfo = userInfoProvider.getUserInfo(account);

        //判断头像是否存在
        boolean hasHeadImg = false;
        // The full avatar URL is the attachment base URL from the user session plus the avatar
        // path; it is loaded only if StrUtils accepts it as valid, with a00_03_ger as the
        // placeholder. Without a valid URL but with user info, a circle avatar is drawn from the
        // user's name, and without user info the default image is set.
        if(userInfo != null && !TextUtils.isEmpty(userInfo.getAvatar()) && StrUtils.isValidUrl(UserSession.getUserInfoOrDefault().getAttachmentImgUrl() + userInfo.getAvatar())){
            hasHeadImg = true;
        }

        //如果有图片
        if(hasHeadImg){
            String imgUrl = UserSession.getUserInfoOrDefault().getAttachmentImgUrl() + userInfo.getAvatar();
            ImageLoader.loadImageClearTag(BaseApplication.getContext(), imgUrl, R.mipmap.a00_03_ger,headImageView);
        }else if (userInfo != null) {
            //根据用户名生成头像
            headImageView.setImageBitmap(AvatarGenerator.getInstance().createCircleAvatar(userInfo.getName()));
        }else{
            headImageView.setImageResource(R.mipmap.a00_03_ger);
        }

    }

    private void setOnClickListener() {
        // The resend listener is set only when an event listener exists; otherwise
        // setOnClickListener is not called for this button.
        if (getAdapter().getEventListener() != null) {
            alertButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {  // 重发
                    getAdapter().getEventListener().onFailedBtnClick(message);
                }
            });
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  // 点击item
                // A tap on the whole row only acts in offline mode, where it is passed to the
                // event listener, presumably for selection.
                if (UserSession.isOffline() && getAdapter().getEventListener() != null) {
                    getAdapter().getEventListener().onItemClick(contentContainer, view, message);
                }
            }
        });

        contentContainer.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {  // 点击内容区域
                // A tap on the content area goes to the subclass hook, which does nothing by
                // default.
                onItemClick();
            }
        });

        // 点击头像查看用户信息
        View.OnClickListener avatarClickListener = new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // Either avatar opens the profile of the message sender, not of the side it sits
                // on.
                ChatUserInfoActivity.start(context, message.getFrom());
            }
        };
        avatarLeft.setOnClickListener(avatarClickListener);
        avatarRight.setOnClickListener(avatarClickListener);
    }

    private void setLongClickListener() {
        longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // For example, when the subclass hook returns true the listener returns false;
                // otherwise the adapter's listener gets the container, the row and the message,
                // and the event is consumed.
                if (onItemLongClick()) {
                    return false;
                }
                if (getAdapter().getEventListener() != null) {
                    getAdapter().getEventListener().onViewHolderLongClick(contentContainer, view, message);
                    return true;
                }
                return false;
            }
        };
        contentContainer.setOnLongClickListener(longClickListener);
    }

    public void setNameTextView() {
        // The sender's name appears only on received, non-centred team messages, resolved from the
        // session id and sender account.
        if (message.isTeamType() && isReceivedMessage() && !isMiddleItem()) {
            nameTextView.setVisibility(View.VISIBLE);
            String name = ChatNameResolver.getInstance().getTeamMemberDisplayName(message.getSessionId(), message.getFrom());
            nameTextView.setText(name);
        } else {
            nameTextView.setVisibility(View.GONE);
        }
    }

    private void setContent() {
        // When there is no bubble and the item is not centred, the method returns early, so the
        // container keeps the position and background it had from earlier bindings.
        if (!isShowBubble() && !isMiddleItem()) {
            return;
        }

        // 内容区域
        LinearLayout parent = view.findViewById(R.id.message_item_body);
        // The container goes in child slot 0 of message_item_body for received messages and slot 3
        // for sent ones. It is moved only when it is not already there, so that slot must exist
        // after the container is removed.
        int index = isReceivedMessage() ? 0 : 3;

        if (parent.getChildAt(index) != contentContainer) {
            parent.removeView(contentContainer);
            parent.addView(contentContainer, index);
        }

        // Centred items get no bubble background from here; received ones align left with
        // leftBackground(), sent ones align right with rightBackground().
        if (isMiddleItem()) {
            setGravity(parent, Gravity.CENTER);
        } else if (isReceivedMessage()) {
            setGravity(parent, Gravity.LEFT);
            contentContainer.setBackgroundResource(leftBackground());
        } else {
            setGravity(parent, Gravity.RIGHT);
            contentContainer.setBackgroundResource(rightBackground());

        }
    }

    private void setReadReceipt() {
        readReceiptTextView.setVisibility(View.GONE);
    }

}
