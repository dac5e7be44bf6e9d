package com.sylarel.enplus.ui.chat.im.cache;

/**
 * Names of team members, as the recent contact list asks for them (kept by ChatNameResolver).
 */
public class TeamMemberCache {

    private static class Holder {
        static final TeamMemberCache INSTANCE = new TeamMemberCache();
    }

    public static TeamMemberCache getInstance() {
        return Holder.INSTANCE;
    }

    private TeamMemberCache() {
    }

    public String getTeamMemberDisplayName(String tid, String account) {
        return ChatNameResolver.getInstance().getTeamMemberDisplayName(tid, account);
    }
}
