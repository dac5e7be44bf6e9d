/*
 * Answers the IM SDK's user-info and notification queries from the local user cache. A lookup that
 * misses the cache starts a fetch with no callback and returns null for now. In team sessions,
 * notification names prefer the team member nickname and fall back to the user name. Avatars are
 * either generated from the name or loaded as a circle-cropped bitmap from the session's
 * attachment URL prefix plus the user's avatar path. The context given at construction is used for
 * resources and image loading.
 */
package com.sylarel.enplus.ui.chat.ui.pub;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.AvatarGenerator;
import com.sylarel.enplus.ui.chat.im.cache.ChatNameResolver;
import com.sylarel.enplus.ui.chat.im.cache.NimUserCache;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.concurrent.ExecutionException;

/**
 * Description:    获取 用户相关信息
 */
public class EUserInfoProvider implements UserInfoProvider {

    private Context mContext;

    public EUserInfoProvider(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public UserInfo getUserInfo(String account) {
        NimUserInfo user = NimUserCache.getInstance().getUserInfo(account);
        // The fetch has no callback and is not awaited, so this call still returns null.
        if (user == null) {
            // 本地没有时向服务端拉取
            NimUserCache.getInstance().fetchUserInfo(account, (RequestCallback) null);
        }

        return user;
    }

    public Bitmap getTeamIcon(String teamId) {
        // The same group icon resource is returned for every teamId, and null is returned if the
        // drawable is not a bitmap.
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.a00_03_qunz);
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        }
        return null;
    }


    public int getDefaultIconResId() {
        return R.mipmap.a00_03_ger;
    }

    public Bitmap getAvatarForMessageNotifier(String account) {
        UserInfo user = getUserInfo(account);
        if (user == null) {
            return null;
        }
        // Without an attachment URL prefix no avatar is produced at all, not even a generated one.
        String url = UserSession.getUserInfoOrDefault().getAttachmentImgUrl();
        if(!TextUtils.isEmpty(url)){
            if(TextUtils.isEmpty(user.getAvatar())){
                return   AvatarGenerator.getInstance().createCircleAvatar(user.getName());
            }else{
              url = url + user.getAvatar();
                try {
                    // This blocks the calling thread until a 180 by 180 circle-cropped bitmap
                    // loads; an interruption or a load failure is printed and falls through to
                    // return null.
                    return Glide.with(mContext).asBitmap().load(url).apply(new RequestOptions().circleCrop()).submit(180,180).get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
        String nick = null;
        // Sessions other than P2P and Team leave nick null.
        if (sessionType == SessionTypeEnum.P2P) {
            nick = NimUserCache.getInstance().getUserName(account);
        }else if(sessionType == SessionTypeEnum.Team){
            nick = ChatNameResolver.getInstance().getTeamMemberDisplayName(sessionId,account);
            if (TextUtils.isEmpty(nick)) {
                nick = NimUserCache.getInstance().getUserName(account);
            }
        }
        // 返回null，交给sdk处理
        if (TextUtils.isEmpty(nick)) {
            return null;
        }

        return nick;
    }

    @Override
    public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String account) {
        return getAvatarForMessageNotifier(account);
    }
}
