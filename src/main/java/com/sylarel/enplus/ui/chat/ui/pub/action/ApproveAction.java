/*
 * Chat panel action that stores the current chat as the session context in UserSession, then opens
 * MenuActivity. Clicks reach onClickBody through SingleClickAspect and an ApproveClickClosure.
 * setSessionId must be called before a click, because onClickBody stores mSessionId and, for
 * one-to-one chats, builds the session name from it.
 */
package com.sylarel.enplus.ui.chat.ui.pub.action;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.chat.ui.activity.TeamChatActivity;
import com.sylarel.enplus.ui.chat.ui.pub.ChatKey;
import com.sylarel.enplus.ui.main.activity.menu.MenuActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ApproveAction extends BaseAction {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    SessionTypeEnum mSessionTypeEnum;
    String mSessionId;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("ApproveAction.java", ApproveAction.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.chat.ui.pub.action.ApproveAction", "", "", "", "void"), 38);
    }

    public ApproveAction(SessionTypeEnum mSessionTypeEnum) {
        super(R.drawable.a07_lt_appliance, "应用");
        this.mSessionTypeEnum = mSessionTypeEnum;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    static final void onClickBody(ApproveAction action, JoinPoint point) {
        // Inside a team chat the click stops with a toast unless the team is loaded and isMyTeam
        // is true. Other activities skip this check.
        if (action.getActivity() instanceof TeamChatActivity) {
            Team team = ((TeamChatActivity) action.getActivity()).getTeam();
            if (team == null || !team.isMyTeam()) {
                ToastUtils.show("无效群");
                return;
            }
        }
        Map<String, Object> sesssionExtras = new HashMap<>();
        sesssionExtras.put(ChatKey.TASK_SESSION_SOURCE, "2");
        sesssionExtras.put(ChatKey.TASK_SESSION_ID, action.container.account);
        // Stored as "1" for P2P and "2" for any other type. The member count is added only for
        // team chats.
        sesssionExtras.put(ChatKey.TASK_SESSION_TYPE, action.container.sessionType == SessionTypeEnum.P2P ? "1" : "2");
        if (action.container.sessionType == SessionTypeEnum.Team) {
            sesssionExtras.put(ChatKey.TEAM_MEMBER_COUNT, StrUtils.getString(action.container.getParamValue(ChatKey.TEAM_MEMBER_COUNT)));
        }
        UserSession.setSessionExtras(sesssionExtras);
        // The type here comes from the constructor, while the extras above use the container's
        // type. The name is the pair id for P2P and the session id otherwise.
        UserSession.setSessionName(action.mSessionTypeEnum == SessionTypeEnum.P2P ? action.getP2PRelationId() : action.mSessionId);
        UserSession.setSessionType(action.mSessionTypeEnum);
        UserSession.setSessionId(action.mSessionId);
        MenuActivity.start(action.getActivity());
    }

    @SingleClick
    @Override
    public void onClick() {
        try {
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, point};
            aspect.arountJoinPoint(new ApproveClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private String getP2PRelationId() {
        String sId = UserSession.getUserInfoOrDefault().getUserId();
        // Orders the two ids so both users get the same name. Session "b" with user "a" gives
        // "a_b", and session "a" with user "b" also gives "a_b".
        return mSessionId.compareTo(sId) > 0 ? sId + "_" + mSessionId : mSessionId + "_" + sId;
    }

    /**
     * Rethrows any Throwable unchanged, checked ones included, because the cast to T is erased.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
