/*
 * Reuses the whole one-to-one binding and changes only two things: where the avatar comes from and
 * which chat a tap opens. The avatar images are parsed from the server extension string of the
 * team found by the contact id.
 */
package com.sylarel.enplus.ui.main.holder.home.contact;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.chat.im.cache.ChatNameResolver;
import com.sylarel.enplus.ui.chat.ui.activity.TeamChatActivity;
import com.sylarel.enplus.ui.chat.ui.bean.ContactAvatarBean;
import com.sylarel.enplus.ui.chat.ui.bean.ContactAvatarHiddenBean;
import com.sylarel.enplus.ui.common.customview.avatar.BindingUtil;

import java.util.List;

/**
 * A group conversation of the recent-contacts widget: the group's composite avatar; a tap opens
 * the group chat.
 */
public class RecentContactListHolder extends RecentContactHolder {

    public RecentContactListHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void loadAvatar(RecentContact contact) {
        Team team = ChatNameResolver.getInstance().getTeamById(contact.getContactId());
        List<ContactAvatarBean> images = null;
        // A missing team or an empty extension leaves images null, which leads to the default
        // group icon.
        if (team != null && !TextUtils.isEmpty(team.getExtServer())) {
            String avatars = team.getExtServer();
            // The extension holds either a JSON array of avatar beans or an object whose group
            // image list carries them; a leading "[" picks the array form.
            if (avatars.startsWith("[")) {
                images = new Gson().fromJson(avatars, new TypeToken<List<ContactAvatarBean>>() {
                }.getType());
            } else {
                ContactAvatarHiddenBean hidden = new Gson().fromJson(avatars, ContactAvatarHiddenBean.class);
                images = hidden != null ? hidden.getGroupImageList() : null;
            }
        }
        // An empty parsed list is treated the same as no list.
        if (images != null && !images.isEmpty()) {
            BindingUtil.asyncLoadDrawable(avatarView, images);
        } else {
            BindingUtil.asyncLoadDrawable(avatarView, new int[]{R.mipmap.a00_03_qunz});
        }
    }

    @Override
    protected void openSession(RecentContact contact) {
        // Opens the team chat for any session type, unlike the parent, which opens only one-to-one
        // sessions.
        TeamChatActivity.start(getContext(), contact.getContactId(), null);
    }
}
