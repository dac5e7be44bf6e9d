/*
 * Fills a contact row for a team with a composite avatar and the team name followed by its member
 * count. getResId supplies the row layout, inflateView looks up its two views, and refreshView
 * fills them. The avatar list is read from the team's server extension JSON, which is either a
 * bare array of avatar beans or an object holding the list. When the field is empty or yields no
 * avatars, the default group icon is loaded instead.
 */
package com.sylarel.enplus.ui.main.holder;

import android.text.TextUtils;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.chat.ui.bean.ContactAvatarBean;
import com.sylarel.enplus.ui.chat.ui.bean.ContactAvatarHiddenBean;
import com.sylarel.enplus.ui.common.customview.avatar.BindingUtil;
import com.sylarel.enplus.ui.common.customview.avatar.CompositionAvatarView;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

public class TeamItemHolder extends SweepViewHolder {
    private final static String TAG = "c";

    private CompositionAvatarView avatarView;
    private TextView nameView;

    @Override
    protected int getResId() {
        return R.layout.item_exist_contact;
    }

    @Override
    protected void inflateView() {
        avatarView = view.findViewById(R.id.img_head);
        nameView = view.findViewById(R.id.tv_nickname);
    }

    @Override
    public void refreshView(Object... args) {
        if (args != null && args.length > 0) {
            // The first argument must be a Team; with no arguments, or a null team, the row is
            // left unchanged.
            Team team = (Team) args[0];
            if (team != null) {
                String extServer = team.getExtServer();
                if (!TextUtils.isEmpty(extServer)) {
                    List<ContactAvatarBean> avatarBeans = new ArrayList<>();
                    // 扩展字段为数组时直接是头像列表，否则是包含头像列表的对象
                    if (extServer.startsWith("[")) {
                        // An array is parsed straight into the avatar bean list.
                        avatarBeans = new Gson().fromJson(extServer, new TypeToken<List<ContactAvatarBean>>() {
                        }.getType());
                    } else {
                        ContactAvatarHiddenBean avatarHiddenBean = new Gson().fromJson(extServer, new TypeToken<ContactAvatarHiddenBean>() {
                        }.getType());
                        if (avatarHiddenBean != null) {
                            // This may yield null, which the check below treats like an empty
                            // list.
                            avatarBeans = avatarHiddenBean.getGroupImageList();
                        }
                    }
                    // Only a non-empty list is passed on to build the composite avatar.
                    if (avatarBeans != null && !avatarBeans.isEmpty()) {
                        BindingUtil.asyncLoadDrawable(avatarView, avatarBeans);
                    } else {
                        BindingUtil.asyncLoadDrawable(avatarView, R.mipmap.a00_03_qunz);
                    }
                } else {
                    BindingUtil.asyncLoadDrawable(avatarView, R.mipmap.a00_03_qunz);
                }
                // For example, a team named "Sales" with 5 members shows "Sales(5)".
                nameView.setText(team.getName() + "(" + team.getMemberCount() + ")");
            }
        }
    }
}
