package com.netease.nimlib.sdk.friend.model;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for the NetEase IM SDK's FriendChangedNotify: friends added, updated or deleted. */
public class FriendChangedNotify {
    private final List<Friend> addedOrUpdatedFriends;
    private final List<String> deletedFriends;

    public FriendChangedNotify(List<Friend> addedOrUpdatedFriends, List<String> deletedFriends) {
        this.addedOrUpdatedFriends = addedOrUpdatedFriends == null ? new ArrayList<Friend>() : addedOrUpdatedFriends;
        this.deletedFriends = deletedFriends == null ? new ArrayList<String>() : deletedFriends;
    }

    public List<Friend> getAddedOrUpdatedFriends() {
        return addedOrUpdatedFriends;
    }

    public List<String> getDeletedFriends() {
        return deletedFriends;
    }
}
