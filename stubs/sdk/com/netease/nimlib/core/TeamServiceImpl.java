package com.netease.nimlib.core;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.List;

/* Part of the NetEase IM stand-in: TeamService over the teams NimCore keeps. */
class TeamServiceImpl implements TeamService {
    private final NimCore core = NimCore.get();

    /**
     * Any false from NimCore is reported as 404 (RES_ENONEXIST); the SDK's own calls can also fail
     * with other codes, such as 408 on a timeout.
     */
    private static InvocationFuture<Void> result(boolean ok) {
        return ok ? LocalFuture.<Void>success(null) : LocalFuture.<Void>failed(ResponseCode.RES_ENONEXIST);
    }

    @Override
    public InvocationFuture<Team> queryTeam(String teamId) {
        Team t = core.team(teamId);
        return t != null ? LocalFuture.success(t) : LocalFuture.<Team>failed(ResponseCode.RES_ENONEXIST);
    }

    @Override
    public Team queryTeamBlock(String teamId) {
        return core.team(teamId);
    }

    @Override
    public List<Team> queryTeamListBlock() {
        return core.myTeams();
    }

    @Override
    public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        return LocalFuture.success(core.members(teamId));
    }

    @Override
    public TeamMember queryTeamMemberBlock(String teamId, String account) {
        return core.member(teamId, account);
    }

    @Override
    public InvocationFuture<Void> addMembers(String teamId, List<String> accounts) {
        return result(core.addMembers(teamId, accounts));
    }

    @Override
    public InvocationFuture<Void> removeMember(String teamId, String account) {
        return result(core.removeMember(teamId, account));
    }

    @Override
    public InvocationFuture<Void> quitTeam(String teamId) {
        return result(core.removeMember(teamId, core.getAccount()));
    }

    @Override
    public InvocationFuture<Void> dismissTeam(String teamId) {
        return result(core.dismissTeam(teamId));
    }

    @Override
    public InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
        return result(core.muteTeam(teamId, notifyType));
    }

    @Override
    public InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value) {
        return result(core.updateTeam(teamId, field, value));
    }
}
