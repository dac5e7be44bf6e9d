package com.netease.nimlib.core;

import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.ArrayList;
import java.util.List;

/*
 * Part of the NetEase IM stand-in: FriendService. The app keeps its contacts on the company server
 * and makes no IM friends, so the friend and black lists are empty.
 */
class FriendServiceImpl implements FriendService {

    @Override
    public List<Friend> getFriends() {
        return new ArrayList<>();
    }

    @Override
    public List<String> getFriendAccounts() {
        return new ArrayList<>();
    }

    @Override
    public List<String> getBlackList() {
        return new ArrayList<>();
    }

    @Override
    public boolean isInBlackList(String account) {
        return false;
    }

    @Override
    public boolean isNeedMessageNotify(String account) {
        return true;
    }
}
