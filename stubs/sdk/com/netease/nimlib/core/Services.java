package com.netease.nimlib.core;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.HashMap;
import java.util.Map;

/* Part of the NetEase IM stand-in: the service object NIMClient.getService hands out for each interface. */
public final class Services {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        ObserveImpl observe = new ObserveImpl();
        SERVICES.put(MsgService.class, new MsgServiceImpl());
        SERVICES.put(MsgServiceObserve.class, observe);
        SERVICES.put(AuthService.class, new AuthServiceImpl());
        SERVICES.put(AuthServiceObserver.class, observe);
        SERVICES.put(TeamService.class, new TeamServiceImpl());
        SERVICES.put(TeamServiceObserver.class, observe);
        SERVICES.put(FriendService.class, new FriendServiceImpl());
        SERVICES.put(FriendServiceObserve.class, observe);
        SERVICES.put(UserService.class, new UserServiceImpl());
    }

    private Services() {
    }

    public static <T> T get(Class<T> type) {
        Object service = SERVICES.get(type);
        if (service == null) {
            throw new IllegalArgumentException("no such IM service: " + type.getName());
        }
        return type.cast(service);
    }
}
