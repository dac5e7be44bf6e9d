/*
 * Supplies friends' user info, the friend count and a display name for an account.
 */
package com.sylarel.enplus.ui.chat.ui.pub;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

public interface ContactProvider {

    List<UserInfo> getUserInfoOfMyFriends();

    int getMyFriendsCount();

    String getUserDisplayName(String account);

}
