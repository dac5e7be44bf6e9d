/*
 * Callback told when a team member is added to the Ait contacts data.
 */
package com.sylarel.enplus.ui.chat.ui.listener;

import com.netease.nimlib.sdk.team.model.TeamMember;

public interface AitContactsDataChangeListener {
    public void onAitTeamMemberAdded(TeamMember member);

}
