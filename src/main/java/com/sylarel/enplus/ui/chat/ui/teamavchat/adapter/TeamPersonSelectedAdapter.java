/*
 * Shows only the avatars of the members in the caller's list, and reports a tapped avatar's
 * position to the listener. Members already in the call are filtered out at tap time, so they
 * never reach the listener. The list is shared with the caller, not copied, so changes to it need
 * a notify call on this adapter.
 */
package com.sylarel.enplus.ui.chat.ui.teamavchat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.chat.ui.bean.TeamMemberBean;

import java.util.List;

/**
 * The strip of avatars of the members picked for a call; a tap takes one out.
 */
public class TeamPersonSelectedAdapter extends RecyclerView.Adapter<TeamPersonSelectedAdapter.Holder> {

    /**
     * Told the position of the avatar tapped.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

    private final Context context;
    private final List<TeamMemberBean> members;
    private OnItemClickListener listener;

    public TeamPersonSelectedAdapter(Context context, List<TeamMemberBean> members) {
        this.context = context;
        this.members = members;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_team_person_selected, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        TeamMemberBean member = members.get(position);
        // The URL is built as in the pick list: the attachment base URL plus the member's path, or
        // null when the path is null or empty.
        String url = member.getUrl() == null || member.getUrl().isEmpty() ? null
                : UserSession.getUserInfoOrDefault().getAttachmentImgUrl() + member.getUrl();
        ImageLoader.loadLetterAvatar(context, url, member.getUserName(), holder.headIv);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time; it is -1 (no position) while a removed item's
                // layout is still pending.
                int p = holder.getAdapterPosition();
                // Skipping -1 avoids a bad index into members, and skipping members already in the
                // call keeps them from being taken out of the selection.
                if (listener != null && p >= 0 && !members.get(p).isInChatRomm()) {
                    listener.onClick(p);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list means no avatars.
        return members == null ? 0 : members.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView headIv;

        Holder(View itemView) {
            super(itemView);
            headIv = itemView.findViewById(R.id.team_person_selected_head_iv);
        }
    }
}
