package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.List;

/*
 * Stand-in for the NetEase IM SDK's FriendService: the IM friend list and black list. The app takes
 * its contacts from the company server, so these lists stay as this device's stand-in holds them.
 */
public interface FriendService {
    List<Friend> getFriends();

    List<String> getFriendAccounts();

    List<String> getBlackList();

    boolean isInBlackList(String account);

    boolean isNeedMessageNotify(String account);
}
