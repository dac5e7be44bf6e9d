/*
 * Fills the rows of a list of found history messages. Each row shows the sender's display name for
 * that chat, the message time, the text with emoji turned into faces by MoonUtil, and the sender's
 * avatar. The avatar falls back to a letter avatar of the name. Row views are reused through a
 * Holder kept in each view's tag.
 */
package com.sylarel.enplus.ui.chat.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.chat.im.cache.ChatNameResolver;
import com.sylarel.enplus.ui.chat.ui.bean.EnMessage;
import com.sylarel.enplus.ui.chat.ui.pub.emoji.MoonUtil;
import com.sylarel.enplus.ui.chat.ui.tools.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

/**
 * Found messages of a history search: who sent it, when, and the text.
 */
public class HistorySearchAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference, not copied; a null list gives zero rows.
     */
    private final List<EnMessage> items;

    public HistorySearchAdapter(Context context, List<EnMessage> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public EnMessage getItem(int position) {
        // No bounds check; positions come from the list view, within getCount.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated and its four views looked up once; a recycled row gets its Holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history_search, parent, false);
            holder = new Holder();
            holder.headIv = convertView.findViewById(R.id.history_search_head_iv);
            holder.nameTv = convertView.findViewById(R.id.history_search_name_tv);
            holder.timeTv = convertView.findViewById(R.id.history_search_time_tv);
            holder.contentTv = convertView.findViewById(R.id.history_search_content_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        EnMessage message = getItem(position);
        // The name depends on both the session and the sender account, and it also feeds the
        // letter avatar below.
        String name = ChatNameResolver.getInstance().getDisplayName(message.getSessionId(), message.getFrom());
        holder.nameTv.setText(name);
        holder.timeTv.setText(TimeUtil.getTimeShowString(message.getTimeForLong(), false));
        MoonUtil.identifyFaceExpression(context, holder.contentTv, message.getContent(), 0);
        // Sender info is asked of the SDK's user service on each bind. With no info or an empty
        // avatar, avatar stays null and only the name is passed to the loader.
        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(message.getFrom());
        String avatar = user == null || user.getAvatar() == null || user.getAvatar().isEmpty() ? null
                : UserSession.getUserInfoOrDefault().getAttachmentImgUrl() + user.getAvatar();
        ImageLoader.loadLetterAvatar(context, avatar, name, holder.headIv);
        return convertView;
    }

    /**
     * Caches a row's four child views so binding skips findViewById.
     */
    private static class Holder {
        ImageView headIv;
        TextView nameTv;
        TextView timeTv;
        TextView contentTv;
    }
}
