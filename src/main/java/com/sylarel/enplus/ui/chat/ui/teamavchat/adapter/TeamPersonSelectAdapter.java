/*
 * Binds each team member in the caller's list to a row showing the avatar, name, post and a check
 * icon. The check icon follows the member's isSelected flag. A tap reports the row's position to
 * the listener set through setOnItemClickListener, and rows of members already in the call are
 * disabled.
 */
package com.sylarel.enplus.ui.chat.ui.teamavchat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.chat.ui.bean.TeamMemberBean;

import java.util.List;

/**
 * Members of a team to pick for a call: avatar, name, post, and a check mark. Members already in
 * the call stay picked.
 */
public class TeamPersonSelectAdapter extends RecyclerView.Adapter<TeamPersonSelectAdapter.Holder> {

    /**
     * Told the position of the member tapped.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

    private final Context context;
    /**
     * The caller's list itself, not a copy, so any change to it must be followed by a notify call
     * on this adapter before the RecyclerView shows it.
     */
    private final List<TeamMemberBean> members;
    private OnItemClickListener listener;

    public TeamPersonSelectAdapter(Context context, List<TeamMemberBean> members) {
        this.context = context;
        this.members = members;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_team_person_select, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        TeamMemberBean member = members.get(position);
        // Relative avatar paths are prefixed with the session's attachment image base URL; a
        // member with a null or empty path is given a null URL, and the name is passed along with
        // it.
        String url = member.getUrl() == null || member.getUrl().isEmpty() ? null
                : UserSession.getUserInfoOrDefault().getAttachmentImgUrl() + member.getUrl();
        ImageLoader.loadLetterAvatar(context, url, member.getUserName(), holder.headIv);
        holder.nameTv.setText(member.getUserName());
        holder.postTv.setText(member.getPostName() == null ? "" : member.getPostName());
        // The check icon is picked only from isSelected, so toggling the flag and rebinding the
        // row is enough to update it.
        holder.checkIv.setImageResource(member.isSelected ? R.mipmap.a00_04_duox2 : R.mipmap.a00_04_duox1);
        // A disabled view does not perform clicks from touches, so members already in the call
        // cannot be tapped.
        holder.itemView.setEnabled(!member.isInChatRomm());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The holder's current adapter position is read at tap time rather than the
                    // bound position, because the holder may have been rebound or moved since this
                    // bind.
                    listener.onClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return members == null ? 0 : members.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView checkIv;
        final ImageView headIv;
        final TextView nameTv;
        final TextView postTv;

        Holder(View itemView) {
            super(itemView);
            checkIv = itemView.findViewById(R.id.team_person_check_iv);
            headIv = itemView.findViewById(R.id.team_person_head_iv);
            nameTv = itemView.findViewById(R.id.team_person_name_tv);
            postTv = itemView.findViewById(R.id.team_person_post_tv);
        }
    }
}
