package com.sylarel.enplus.ui.company_circle.listener;

import com.sylarel.enplus.ui.company_circle.theme_holder.ThemeContentViewHolder;

/**
 * What a post row of the moments feed asks of its screen.
 */
public interface ThemeCallback {

    /** Opens the posts of one user: the author's id, name and avatar. */
    void onSubmit(String userId, String userName, String userLogo);

    /** Likes ("000") or unlikes ("001") the holder's post. */
    void onItemReply(ThemeContentViewHolder holder, String isLike);

    /** Starts a comment on the holder's post. */
    void onItemClick(ThemeContentViewHolder holder);

    /** Starts a reply to the comment at the position. */
    void onItemAction(ThemeContentViewHolder holder, int itemPosition);

    /** Asks to delete the user's own comment at the position. */
    void onItemStatusChanged(ThemeContentViewHolder holder, int itemPosition);

    /** Opens the post's menu; withReceipts offers its receipts as well. */
    void onSelectionChanged(int selectedPosition, boolean withReceipts);
}
