/*
 * Turns a team notification message into one line led by the name of the member who caused it. The
 * name is looked up through ChatNameResolver from the session id and the sender account. A null
 * message or an unlisted notification type gives a generic notice. A message whose attachment is
 * not a NotificationAttachment shows its own content, or the generic notice when that content is
 * null.
 */
package com.sylarel.enplus.ui.chat.ui.pub;

import com.sylarel.enplus.ui.chat.im.cache.ChatNameResolver;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;

import java.util.Map;

/**
 * The line shown for a team notification message (a member joined or left, the team was renamed,
 * ...), in the words of the member who caused it.
 */
public class TeamNotificationHelper {

    private TeamNotificationHelper() {
    }

    public static String getTeamNotificationText(IMMessage message) {
        if (message == null) {
            return "[通知提醒]";
        }
        String who = ChatNameResolver.getInstance().getTeamMemberDisplayName(message.getSessionId(), message.getFromAccount());
        if (!(message.getAttachment() instanceof NotificationAttachment)) {
            return message.getContent() == null ? "[通知提醒]" : message.getContent();
        }
        NotificationAttachment attachment = (NotificationAttachment) message.getAttachment();
        // Several types share one line: inviting a member, passing an application and accepting an
        // invite all read as new members invited, and adding or removing a manager both read as
        // managers changed.
        switch (attachment.getType()) {
            case InviteMember:
            case PassTeamApply:
            case AcceptInvite:
                return who + "邀请了新成员加入群聊";
            case KickMember:
                return who + "将成员移出了群聊";
            case LeaveTeam:
                return who + "退出了群聊";
            case DismissTeam:
                return who + "解散了群聊";
            case TransferOwner:
                return who + "转让了群主";
            case AddTeamManager:
            case RemoveTeamManager:
                return who + "更改了群管理员";
            case MuteTeamMember:
                return who + "更改了成员的禁言状态";
            // The updated fields are scanned in map order, and the first Name or Announcement
            // entry picks the line. A rename to X gives the name, the rename wording and X. With
            // neither field present, the general update line is used.
            case UpdateTeam:
                if (attachment instanceof UpdateTeamAttachment) {
                    for (Map.Entry<TeamFieldEnum, Object> field : ((UpdateTeamAttachment) attachment).getUpdatedFields().entrySet()) {
                        if (field.getKey() == TeamFieldEnum.Name) {
                            return who + "将群名称改为" + field.getValue();
                        }
                        if (field.getKey() == TeamFieldEnum.Announcement) {
                            return who + "修改了群公告";
                        }
                    }
                }
                return who + "更新了群信息";
            default:
                return "[通知提醒]";
        }
    }
}
