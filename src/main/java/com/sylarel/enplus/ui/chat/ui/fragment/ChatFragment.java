/*
 * Builds a ChatContainer from the arguments in initView and attaches a MessageListPanel and an
 * InputPanel to it, acting itself as the InputProxy both call back into. Sent messages go out
 * through ImManager's NIM service and are added to the list at once. Received messages arrive
 * through observerCallback, and local tips through an RxBus LocalMessageEvent subscription
 * filtered to this session. onResume and onPause set and clear the chatting account, onDestroy
 * stops the receive observer and the subscription, and activity results go to InputPanel for its
 * actions.
 */
package com.sylarel.enplus.ui.chat.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.LocalMessageEvent;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.chat.im.ImManager;
import com.sylarel.enplus.ui.chat.im.core.constant.ChatObserverEvent;
import com.sylarel.enplus.ui.chat.im.core.listener.ImEventListener;
import com.sylarel.enplus.ui.chat.ui.customview.InputPanel;
import com.sylarel.enplus.ui.chat.ui.customview.MessageListPanel;
import com.sylarel.enplus.ui.chat.ui.listener.InputProxy;
import com.sylarel.enplus.ui.chat.ui.listener.MessageFirstLoadListener;
import com.sylarel.enplus.ui.chat.ui.pub.ChatContainer;
import com.sylarel.enplus.ui.chat.ui.pub.ChatKey;
import com.sylarel.enplus.ui.chat.ui.pub.action.AVChatAction;
import com.sylarel.enplus.ui.chat.ui.pub.action.ApproveAction;
import com.sylarel.enplus.ui.chat.ui.pub.action.BaseAction;
import com.sylarel.enplus.ui.chat.ui.pub.action.CameraAction;
import com.sylarel.enplus.ui.chat.ui.pub.action.ImageAction;
import com.sylarel.enplus.ui.chat.ui.pub.action.LocationAction;
import com.sylarel.enplus.ui.chat.ui.pub.action.TaskAction;
import com.sylarel.enplus.ui.chat.ui.pub.action.TeamAVChatAction;
import com.sylarel.enplus.ui.chat.ui.pub.session.SessionHelper;
import com.sylarel.enplus.ui.chat.ui.tools.MessageTools;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The body of a chat screen: the message list and the input bar. It sends what is typed or picked,
 * shows messages that come in for its session, and marks the session as the one on screen while
 * it is shown. Arguments: "extra_account" (the other account or the team id), "extra_type" (the
 * SessionTypeEnum) and, optionally, "extra_anchor" (a message to open at).
 */
public class ChatFragment extends BaseFragment implements InputProxy, MessageFirstLoadListener, ImEventListener {

    /**
     * Stays null if "extra_account" is missing; the session checks below then reject every
     * message.
     */
    private String sessionId;
    private SessionTypeEnum sessionType;
    private IMMessage anchor;
    private ChatContainer container;
    private ImManager imManager;
    private Team team;
    private Subscription localMessageSubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_message, parent, false);
    }

    @Override
    public void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            sessionId = arguments.getString("extra_account");
            sessionType = (SessionTypeEnum) arguments.getSerializable("extra_type");
            anchor = (IMMessage) arguments.getSerializable("extra_anchor");
        }
        if (sessionType == null) {
            // With no type given, the chat is treated as one-to-one.
            sessionType = SessionTypeEnum.P2P;
        }
        container = new ChatContainer(getBaseActivity(), sessionId, getView(), sessionType, this);
        messageListPanel = new MessageListPanel(container, anchor, false, false, this);
        inputPanel = new InputPanel(container, getView(), getActionList());
        if (sessionType == SessionTypeEnum.P2P) {
            // Only one-to-one chats get a customization, so team chats have no sticker tab.
            inputPanel.setCustomization(SessionHelper.init().getP2pCustomization());
        }

        // Passing this makes the fragment the ImEventListener that receives observerCallback.
        imManager = new ImManager(null, this);
        // Paired with observeReceiveMessage2(false) in onDestroy.
        imManager.getUiNotifier().observeReceiveMessage2(true);
        localMessageSubscription = RxBus.getInstance().toObservable(LocalMessageEvent.class)
                .subscribe(new Action1<LocalMessageEvent>() {
                    @Override
                    public void call(LocalMessageEvent event) {
                        onLocalMessage(event.getMessage());
                    }
                });
    }

    /**
     * The "+" panel: pictures, camera, location, calls, tasks and apps.
     */
    protected List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new ImageAction());
        actions.add(new CameraAction());
        actions.add(new LocationAction());
        // Team chats get team call actions; others get one-to-one call actions. Either way there
        // are 7 actions, which fill two rows of 4 and 3.
        if (sessionType == SessionTypeEnum.Team) {
            actions.add(new TeamAVChatAction(AVChatType.AUDIO));
            actions.add(new TeamAVChatAction(AVChatType.VIDEO));
        } else {
            actions.add(new AVChatAction(AVChatType.AUDIO));
            actions.add(new AVChatAction(AVChatType.VIDEO));
        }
        actions.add(new TaskAction());
        actions.add(new ApproveAction(sessionType));
        return actions;
    }

    /**
     * A message made on this device but not sent through the input (a local tip): kept in the
     * session's history and shown.
     */
    private void onLocalMessage(IMMessage message) {
        // Ignores tips for other sessions or types, and every tip when sessionId is null.
        if (message == null || message.getSessionType() != sessionType || sessionId == null
                || !sessionId.equals(message.getSessionId())) {
            return;
        }
        // Saves the tip into local history under the tip's own time before it is shown.
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, false, message.getTime());
        messageListPanel.onMsgSend(MessageTools.convertIMMessageToEnMessage(message));
    }

    @Override
    public void observerCallback(ChatObserverEvent event, Object result) {
        if (event == ChatObserverEvent.RECEIVE_MESSAGE && result != null && messageListPanel != null) {
            // For RECEIVE_MESSAGE the result is expected to be a List of IMMessage.
            List<IMMessage> messages = (List<IMMessage>) result;
            messageListPanel.onIncomingMessage(MessageTools.convertIMMessageToEnMessageList(messages));
            // Sends the receipt after the new messages are in the list.
            messageListPanel.sendReceipt();
        }
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public void setTeamMemberCount(int count) {
        if (container != null) {
            // Only takes effect after initView has made the container; an earlier count is
            // dropped.
            container.putParamValue(ChatKey.TEAM_MEMBER_COUNT, count);
        }
    }

    public void refreshMessageList() {
        if (messageListPanel != null) {
            messageListPanel.refreshMessageList();
        }
    }

    // ---------------------------------------------------------------- InputProxy

    @Override
    public boolean sendMessage(IMMessage message) {
        // Blocks only when the team is known and the user has left it; with no team set, sending
        // goes ahead.
        if (sessionType == SessionTypeEnum.Team && team != null && !team.isMyTeam()) {
            ToastUtils.show("您已不在该群，不能发送消息");
            // Returning false makes InputPanel keep the typed text.
            return false;
        }
        imManager.getNimService().sendMessage2(message, false);
        // The message joins the list as soon as it is handed to the service, not when delivery
        // completes.
        messageListPanel.onMsgSend(MessageTools.convertIMMessageToEnMessage(message));
        return true;
    }

    @Override
    public boolean transpondSendMessage(IMMessage message) {
        imManager.getNimService().sendMessage2(message, false);
        // A message forwarded to another session is sent but not shown in this list.
        if (message.getSessionType() == sessionType && sessionId != null && sessionId.equals(message.getSessionId())) {
            messageListPanel.onMsgSend(MessageTools.convertIMMessageToEnMessage(message));
        }
        return true;
    }

    @Override
    public void onInputPanelExpand() {
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        // Passing false hides the panels but leaves the keyboard as it is.
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        return true;
    }

    // ---------------------------------------------------------------- MessageFirstLoadListener

    @Override
    public void loadComplete() {
    }

    @Override
    public void deleteOrGotoTask() {
    }

    @Override
    public void onMutiTaskSelected(boolean enable) {
    }

    // ---------------------------------------------------------------- life cycle

    @Override
    public void onResume() {
        super.onResume();
        if (imManager != null) {
            // Marks this session as the one on screen while the fragment is resumed; onPause
            // clears it.
            imManager.getNimService().setChattingAccount2(sessionId, sessionType);
        }
        if (messageListPanel != null) {
            messageListPanel.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (imManager != null) {
            imManager.getNimService().resetChattingAccount();
        }
        if (inputPanel != null) {
            // Hides the soft keyboard when the screen goes to the background.
            inputPanel.onPause();
        }
        if (messageListPanel != null) {
            messageListPanel.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }
        if (inputPanel != null) {
            inputPanel.onDestroy();
        }
        if (imManager != null) {
            imManager.getUiNotifier().observeReceiveMessage2(false);
        }
        if (localMessageSubscription != null && !localMessageSubscription.isUnsubscribed()) {
            localMessageSubscription.unsubscribe();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (inputPanel != null) {
            // InputPanel routes the result to the action whose request code matches.
            inputPanel.onActivityResult(requestCode, resultCode, data);
        }
    }
}
