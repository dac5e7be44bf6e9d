package com.netease.nimlib.core;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

/* Part of the NetEase IM stand-in: one account's membership of a team. */
public class TeamMemberImpl implements TeamMember {
    private static final long serialVersionUID = 1L;

    private final String tid;
    private final String account;
    private TeamMemberType type;
    private String teamNick;
    private boolean inTeam = true;
    private final long joinTime;

    public TeamMemberImpl(String tid, String account, TeamMemberType type, long joinTime) {
        this.tid = tid;
        this.account = account;
        this.type = type;
        this.joinTime = joinTime;
    }

    @Override
    public String getTid() {
        return tid;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public TeamMemberType getType() {
        return type;
    }

    @Override
    public String getTeamNick() {
        return teamNick;
    }

    public void setTeamNick(String teamNick) {
        this.teamNick = teamNick;
    }

    @Override
    public boolean isInTeam() {
        return inTeam;
    }

    void setInTeam(boolean inTeam) {
        this.inTeam = inTeam;
    }

    @Override
    public long getJoinTime() {
        return joinTime;
    }
}
