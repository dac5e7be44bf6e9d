/*
 * Serializable container for a theme's social data: a like flag, reply and like counts, the list
 * of likers and the list of reply messages. It has only plain accessors with no defaults, so the
 * lists may be null and the counts start at 0. The counts are stored separately and are not
 * computed from the list sizes.
 */
package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.ui.company_circle.bean.LikeListBean;

import java.io.Serializable;
import java.util.List;

public class CommentInfo implements Serializable{
    private String isUserLike;
    private int themeReplyCount;
    private int userLikeCount;
    private List<LikeListBean> likeList;
    private List<CommentsMsg> themeReplyList;

    public String getIsUserLike() {
        return isUserLike;
    }

    public void setIsUserLike(String isUserLike) {
        this.isUserLike = isUserLike;
    }

    public int getThemeReplyCount() {
        return themeReplyCount;
    }

    public void setThemeReplyCount(int themeReplyCount) {
        this.themeReplyCount = themeReplyCount;
    }

    public int getUserLikeCount() {
        return userLikeCount;
    }

    public void setUserLikeCount(int userLikeCount) {
        this.userLikeCount = userLikeCount;
    }

    public List<LikeListBean> getLikeList() {
        return likeList;
    }

    public void setLikeList(List<LikeListBean> likeList) {
        this.likeList = likeList;
    }

    public List<CommentsMsg> getThemeReplyList() {
        return themeReplyList;
    }

    public void setThemeReplyList(List<CommentsMsg> themeReplyList) {
        this.themeReplyList = themeReplyList;
    }
}
