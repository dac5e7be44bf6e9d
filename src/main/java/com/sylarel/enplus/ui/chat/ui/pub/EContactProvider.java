/*
 * Implements contact lookups by delegating to the user cache for friends' info and display names,
 * and to the friend repository for the count.
 */
package com.sylarel.enplus.ui.chat.ui.pub;

import com.sylarel.enplus.ui.chat.im.cache.FriendRepository;
import com.sylarel.enplus.ui.chat.im.cache.NimUserCache;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class EContactProvider implements ContactProvider{


    @Override
    public List<UserInfo> getUserInfoOfMyFriends() {
        List<NimUserInfo> nimUserInfos = NimUserCache.getInstance().getAllFriendUserInfos();
        // The friends are copied into a new list typed as UserInfo and presized to the cache's
        // count, so an empty cache yields an empty, non-null list.
        List<UserInfo> userInfos = new ArrayList<UserInfo>(nimUserInfos.size());
        if (!nimUserInfos.isEmpty()) {
            userInfos.addAll(nimUserInfos);
        }
        return userInfos;

    }

    @Override
    public int getMyFriendsCount() {
        return FriendRepository.getInstance().getMyFriendsCount();
    }

    @Override
    public String getUserDisplayName(String account) {
        return NimUserCache.getInstance().getUserDisplayName(account);
    }
}
