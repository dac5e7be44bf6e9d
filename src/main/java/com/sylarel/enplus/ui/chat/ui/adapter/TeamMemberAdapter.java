/*
 * Feeds a RecyclerView of team member tiles and adds one extra "add" tile after the members unless
 * delete mode is on. The member list is held by reference and refilled in place by refreshView.
 * mShowDeleteFlag decides both the row count and which row is the add tile, so every change to it
 * is followed by notifyDataSetChanged. Each bound member row gets click and long-press listeners
 * that call back into the host's TeamMemberDelegate, or open the member's user info screen when no
 * delete icon is shown.
 */
package com.sylarel.enplus.ui.chat.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.chat.ui.activity.ChatUserInfoActivity;
import com.sylarel.enplus.ui.chat.ui.bean.TeamMemberBean;

import java.util.List;

public class TeamMemberAdapter extends RecyclerView.Adapter {

    Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<TeamMemberBean> mTeamMemberList;
    /**
     * Changed only through changeDeleteFlag; while true the add tile is dropped and eligible
     * members show a delete icon.
     */
    boolean mShowDeleteFlag = false;// 是否显示删除标记

    /**
     * May be null: every use checks it first, so without a delegate a member tap opens the user
     * info screen and the add tile does nothing.
     */
    TeamMemberDelegate mTeamMemberDelegate;// 成员点击监听器

    private final int VH_TYPE_TEAM_MEMBER = 0;
    private final int VH_TYPE_ADD = 1;

    public TeamMemberAdapter(Context context, List<TeamMemberBean> teamMemberList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mTeamMemberList = teamMemberList;
    }

    /**
     * Empties and refills the same list instance given to the constructor, so the caller's list
     * changes too, and then redraws every row.
     */
    public void refreshView(List<TeamMemberBean> teamMemberList) {
        mTeamMemberList.clear();
        mTeamMemberList.addAll(teamMemberList);
        notifyDataSetChanged();
    }

    public boolean isShowDeleteFlag() {
        return mShowDeleteFlag;
    }

    /**
     * Redraws all rows because the item count, the position of the add tile and every delete icon
     * depend on the flag.
     */
    public void changeDeleteFlag() {
        mShowDeleteFlag = !mShowDeleteFlag;
        notifyDataSetChanged();
    }

    public void setTeamMemberDelegate(TeamMemberDelegate teamMemberDelegate) {
        mTeamMemberDelegate = teamMemberDelegate;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 members in normal mode the count is 4 and position 3 is the add tile; in
        // delete mode the count is 3 and all rows are members.
        return (!mShowDeleteFlag && position == getItemCount() - 1) ? VH_TYPE_ADD : VH_TYPE_TEAM_MEMBER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same item layout and differ only in how their bindData fills
        // it.
        View view = mLayoutInflater.inflate(R.layout.item_team_member, null);
        return viewType == VH_TYPE_TEAM_MEMBER ? new TeamMemberVH(view) : new AddVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on holder class, so the add tile at position == list size never reads the
        // list.
        if (holder instanceof TeamMemberVH) {
            ((TeamMemberVH) holder).bindData(mTeamMemberList.get(position));
        } else {
            ((AddVH) holder).bindData();
        }
    }

    @Override
    public int getItemCount() {
        if (mShowDeleteFlag) {
            return mTeamMemberList == null ? 0 : mTeamMemberList.size();
        } else {
            return mTeamMemberList == null ? 1 : mTeamMemberList.size() + 1;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * View Holder
     */
    class TeamMemberVH extends RecyclerView.ViewHolder {
        ImageView headPortraitIv;
        ImageView deleteIv;
        TextView nameTv;

        public TeamMemberVH(View itemView) {
            super(itemView);
            headPortraitIv = (ImageView) itemView.findViewById(R.id.team_member_portrait_iv);
            deleteIv = (ImageView) itemView.findViewById(R.id.team_member_delete_iv);
            nameTv = (TextView) itemView.findViewById(R.id.team_member_name_tv);
        }

        private void bindData(final TeamMemberBean teamMemberBean) {
            ImageLoader.loadLetterAvatar(mContext, teamMemberBean.getUrl(), teamMemberBean.getUserName(), headPortraitIv);
            // Shown only in delete mode for members whose getIsDelete is "000"; INVISIBLE rather
            // than GONE keeps the tile layout the same size.
            deleteIv.setVisibility(mShowDeleteFlag && "000".equals(teamMemberBean.getIsDelete()) ? View.VISIBLE : View.INVISIBLE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SingleClick
                public void onClick(View view) {
                    // isShown reflects the visibility set during binding. getAdapterPosition is
                    // read at tap time, so the delegate gets the row's current position rather
                    // than the one it was bound at.
                    if (mTeamMemberDelegate != null && deleteIv.isShown()) {
                        if (mShowDeleteFlag) {
                            mTeamMemberDelegate.onDeleteTeamMember(getAdapterPosition());
                        } else {
                            mTeamMemberDelegate.onCheckMemberInfo(getAdapterPosition());
                        }
                    } else {

                        ChatUserInfoActivity.start(mContext, teamMemberBean.getId());
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Enters delete mode only when the delegate allows deleting and the adapter is
                    // not already in it; returning true consumes the press.
                    if (mTeamMemberDelegate != null && mTeamMemberDelegate.isDeleteMembers() && !mShowDeleteFlag) {
                        changeDeleteFlag();
                        return true;
                    }
                    // Otherwise returning false leaves the long press unconsumed.
                    return false;
                }
            });

            nameTv.setVisibility(View.VISIBLE);
            nameTv.setText(teamMemberBean.getUserName());
        }
    }

    class AddVH extends RecyclerView.ViewHolder {

        ImageView headPortraitIv;
        ImageView deleteIv;
        TextView nameTv;

        public AddVH(View itemView) {
            super(itemView);
            headPortraitIv = (ImageView) itemView.findViewById(R.id.team_member_portrait_iv);
            deleteIv = (ImageView) itemView.findViewById(R.id.team_member_delete_iv);
            nameTv = (TextView) itemView.findViewById(R.id.team_member_name_tv);
        }

        private void bindData() {
            // The add tile reuses the avatar view for a fixed image and hides the name with GONE
            // so it takes no space.
            headPortraitIv.setImageResource(R.mipmap.a07_lt_gd);
            deleteIv.setVisibility(View.INVISIBLE);
            nameTv.setVisibility(View.GONE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SingleClick
                public void onClick(View view) {
                    if (mTeamMemberDelegate != null) {
                        mTeamMemberDelegate.onAddTeamMembers();
                    }
                }
            });
        }
    }

    /**
     * Positions passed back are adapter positions; members occupy the first rows, so they match
     * indices into the member list.
     */
    public interface TeamMemberDelegate {
        boolean isDeleteMembers();
        void onCheckMemberInfo(int position);
        void onAddTeamMembers();
        void onDeleteTeamMember(int position);
    }
}
