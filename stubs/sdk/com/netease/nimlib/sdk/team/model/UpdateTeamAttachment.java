/*
 * Typed UpdateTeam; the returned map is the live one and can still be changed.
 */
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;

import java.util.HashMap;
import java.util.Map;

/* Stand-in for the NetEase IM SDK's UpdateTeamAttachment: the notification that team fields changed. */
public class UpdateTeamAttachment extends NotificationAttachment {
    private final Map<TeamFieldEnum, Object> updatedFields = new HashMap<>();

    public UpdateTeamAttachment() {
        super(NotificationType.UpdateTeam);
    }

    public UpdateTeamAttachment(TeamFieldEnum field, Object value) {
        this();
        updatedFields.put(field, value);
    }

    public Map<TeamFieldEnum, Object> getUpdatedFields() {
        return updatedFields;
    }
}
