package com.sylarel.enplus.ui.chat.im.cache;

import android.text.TextUtils;

import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.chat.ui.pub.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * IM user profiles (name, avatar) kept in memory; a miss is fetched from the IM service's user
 * service and the observers are told when it arrives.
 */
public class NimUserCache {

    private final Map<String, NimUserInfo> users = new ConcurrentHashMap<>();
    private final UserInfoObservable observable = new UserInfoObservable();

    private static class Holder {
        static final NimUserCache INSTANCE = new NimUserCache();
    }

    public static NimUserCache getInstance() {
        return Holder.INSTANCE;
    }

    private NimUserCache() {
    }

    /**
     * The cached profile, else the one the IM service holds locally; null when neither knows the
     * account.
     */
    public NimUserInfo getUserInfo(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        NimUserInfo user = users.get(account);
        if (user == null) {
            user = NIMClient.getService(UserService.class).getUserInfo(account);
            if (user != null) {
                users.put(account, user);
            }
        }
        return user;
    }

    /**
     * Fetches the profile from the IM service, caches it, tells the observers and then the
     * callback (which may be null).
     */
    public void fetchUserInfo(final String account, final RequestCallback<NimUserInfo> callback) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account))
                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> result) {
                        NimUserInfo user = result == null || result.isEmpty() ? null : result.get(0);
                        if (user != null) {
                            users.put(account, user);
                            observable.notifyUserInfoChanged(Collections.singletonList(account));
                        }
                        if (callback != null) {
                            callback.onSuccess(user);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (callback != null) {
                            callback.onFailed(code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (callback != null) {
                            callback.onException(exception);
                        }
                    }
                });
    }

    /**
     * Profiles of the IM friends (FriendRepository) that are known.
     */
    public List<NimUserInfo> getAllFriendUserInfos() {
        List<NimUserInfo> result = new ArrayList<>();
        for (String account : FriendRepository.getInstance().getMyFriendAccounts()) {
            NimUserInfo user = getUserInfo(account);
            if (user != null) {
                result.add(user);
            }
        }
        return result;
    }

    /**
     * The user's name; the account itself when the name is not known (a fetch is then started).
     */
    public String getUserName(String account) {
        NimUserInfo user = getUserInfo(account);
        if (user != null && !TextUtils.isEmpty(user.getName())) {
            return user.getName();
        }
        if (user == null) {
            fetchUserInfo(account, null);
        }
        return account;
    }

    /**
     * The name shown for a user: "我" for the account logged in, else its name.
     */
    public String getUserDisplayName(String account) {
        if (account != null && account.equals(UserSession.getUserInfoOrDefault().getUserId())) {
            return "我";
        }
        return getUserName(account);
    }

    /**
     * The title of a conversation: the other user's name, or the team's name.
     */
    public String getDisplayName(String contactId, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.Team) {
            Team team = ChatNameResolver.getInstance().getTeamById(contactId);
            return team == null || TextUtils.isEmpty(team.getName()) ? contactId : team.getName();
        }
        return getUserName(contactId);
    }

    public void registerObserver(UserInfoObservable.UserInfoObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterObserver(UserInfoObservable.UserInfoObserver observer) {
        observable.unregisterObserver(observer);
    }
}
