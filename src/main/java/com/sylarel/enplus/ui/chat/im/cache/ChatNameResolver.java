package com.sylarel.enplus.ui.chat.im.cache;

import android.text.TextUtils;

import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.common.helper.ResultCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Teams and team members kept in memory, and the names shown for them: a team's name, and a
 * member's name inside a team (team nickname, else user name). Listeners hear of team and member
 * changes while anyone listens.
 */
public class ChatNameResolver {

    /**
     * Told of teams that changed or were removed.
     */
    public interface TeamCacheListener {
        void onUpdateTeams(List<Team> teams);

        void onRemoveTeam(Team team);
    }

    /**
     * Told of team members that changed or were removed.
     */
    public interface TeamMemberCacheListener {
        void onUpdateTeamMembers(List<TeamMember> members);

        void onRemoveTeamMember(TeamMember member);
    }

    private final Map<String, Team> teams = new ConcurrentHashMap<>();
    /** team id -> account -> member */
    private final Map<String, Map<String, TeamMember>> members = new ConcurrentHashMap<>();
    private final List<TeamCacheListener> teamListeners = new CopyOnWriteArrayList<>();
    private final List<TeamMemberCacheListener> memberListeners = new CopyOnWriteArrayList<>();

    private static class Holder {
        static final ChatNameResolver INSTANCE = new ChatNameResolver();
    }

    public static ChatNameResolver getInstance() {
        return Holder.INSTANCE;
    }

    private ChatNameResolver() {
    }

    private final Observer<List<Team>> teamUpdateObserver = new Observer<List<Team>>() {
        @Override
        public void onEvent(List<Team> updated) {
            if (updated == null) {
                return;
            }
            for (Team t : updated) {
                teams.put(t.getId(), t);
            }
            for (TeamCacheListener l : teamListeners) {
                l.onUpdateTeams(updated);
            }
        }
    };

    private final Observer<Team> teamRemoveObserver = new Observer<Team>() {
        @Override
        public void onEvent(Team team) {
            if (team == null) {
                return;
            }
            teams.put(team.getId(), team);
            for (TeamCacheListener l : teamListeners) {
                l.onRemoveTeam(team);
            }
        }
    };

    private final Observer<List<TeamMember>> memberUpdateObserver = new Observer<List<TeamMember>>() {
        @Override
        public void onEvent(List<TeamMember> updated) {
            if (updated == null) {
                return;
            }
            for (TeamMember m : updated) {
                membersOf(m.getTid()).put(m.getAccount(), m);
            }
            for (TeamMemberCacheListener l : memberListeners) {
                l.onUpdateTeamMembers(updated);
            }
        }
    };

    private final Observer<List<TeamMember>> memberRemoveObserver = new Observer<List<TeamMember>>() {
        @Override
        public void onEvent(List<TeamMember> removed) {
            if (removed == null) {
                return;
            }
            for (TeamMember m : removed) {
                membersOf(m.getTid()).remove(m.getAccount());
                for (TeamMemberCacheListener l : memberListeners) {
                    l.onRemoveTeamMember(m);
                }
            }
        }
    };

    private Map<String, TeamMember> membersOf(String tid) {
        Map<String, TeamMember> map = members.get(tid);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            members.put(tid, map);
        }
        return map;
    }

    private void watch(boolean on) {
        TeamServiceObserver service = NIMClient.getService(TeamServiceObserver.class);
        service.observeTeamUpdate(teamUpdateObserver, on);
        service.observeTeamRemove(teamRemoveObserver, on);
        service.observeMemberUpdate(memberUpdateObserver, on);
        service.observeMemberRemove(memberRemoveObserver, on);
    }

    private void listenersChanged(boolean wasEmpty) {
        boolean empty = teamListeners.isEmpty() && memberListeners.isEmpty();
        if (wasEmpty != empty) {
            watch(!empty);
        }
    }

    public synchronized void registerTeamListener(TeamCacheListener listener) {
        boolean wasEmpty = teamListeners.isEmpty() && memberListeners.isEmpty();
        if (listener != null && !teamListeners.contains(listener)) {
            teamListeners.add(listener);
        }
        listenersChanged(wasEmpty);
    }

    public synchronized void unregisterTeamListener(TeamCacheListener listener) {
        boolean wasEmpty = teamListeners.isEmpty() && memberListeners.isEmpty();
        teamListeners.remove(listener);
        listenersChanged(wasEmpty);
    }

    public synchronized void registerMemberListener(TeamMemberCacheListener listener) {
        boolean wasEmpty = teamListeners.isEmpty() && memberListeners.isEmpty();
        if (listener != null && !memberListeners.contains(listener)) {
            memberListeners.add(listener);
        }
        listenersChanged(wasEmpty);
    }

    public synchronized void unregisterMemberListener(TeamMemberCacheListener listener) {
        boolean wasEmpty = teamListeners.isEmpty() && memberListeners.isEmpty();
        memberListeners.remove(listener);
        listenersChanged(wasEmpty);
    }

    /**
     * The team as last cached, or null.
     */
    public Team getCachedTeam(String tid) {
        return tid == null ? null : teams.get(tid);
    }

    /**
     * The cached team, else the one the IM service knows (which is then cached); null when none.
     */
    public Team getTeamById(String tid) {
        if (TextUtils.isEmpty(tid)) {
            return null;
        }
        Team team = teams.get(tid);
        if (team == null) {
            team = NIMClient.getService(TeamService.class).queryTeamBlock(tid);
            if (team != null) {
                teams.put(tid, team);
            }
        }
        return team;
    }

    /**
     * Asks the IM service for the team, caches it and hands it to the callback.
     */
    public void requestTeam(final String tid, final ResultCallback<Team> callback) {
        NIMClient.getService(TeamService.class).queryTeam(tid).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                if (team != null) {
                    teams.put(tid, team);
                }
                if (callback != null) {
                    callback.onResult(team != null, team);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onResult(false, null);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onResult(false, null);
                }
            }
        });
    }

    /**
     * The team's name, or its id when the team or its name is unknown.
     */
    public String resolveName(String tid) {
        Team team = getTeamById(tid);
        return team == null || TextUtils.isEmpty(team.getName()) ? tid : team.getName();
    }

    private TeamMember getTeamMember(String tid, String account) {
        if (tid == null || account == null) {
            return null;
        }
        TeamMember member = membersOf(tid).get(account);
        if (member == null) {
            member = NIMClient.getService(TeamService.class).queryTeamMemberBlock(tid, account);
            if (member != null) {
                membersOf(tid).put(account, member);
            }
        }
        return member;
    }

    /**
     * A member's name in a team: the team nickname, else the user's name.
     */
    public String getTeamMemberName(String tid, String account) {
        TeamMember member = getTeamMember(tid, account);
        if (member != null && !TextUtils.isEmpty(member.getTeamNick())) {
            return member.getTeamNick();
        }
        return NimUserCache.getInstance().getUserName(account);
    }

    /**
     * As getTeamMemberName, but "我" for the account logged in.
     */
    public String getTeamMemberDisplayName(String tid, String account) {
        if (account != null && account.equals(UserSession.getUserInfoOrDefault().getUserId())) {
            return "我";
        }
        return getTeamMemberName(tid, account);
    }

    /**
     * The sender's name as a conversation shows it: its name in the team when sessionId is a
     * known team, else its user name ("我" for the account logged in).
     */
    public String getDisplayName(String sessionId, String account) {
        if (sessionId != null && (teams.containsKey(sessionId) || getTeamMember(sessionId, account) != null)) {
            return getTeamMemberDisplayName(sessionId, account);
        }
        return NimUserCache.getInstance().getUserDisplayName(account);
    }

    /**
     * The sender's name put before a shared card's text.
     */
    public String getShareDisplayName(String sessionId, String account) {
        return getDisplayName(sessionId, account);
    }

    /**
     * The members of the team the cache holds.
     */
    public List<TeamMember> getTeamMemberList(String tid) {
        return new ArrayList<>(membersOf(tid).values());
    }
}
