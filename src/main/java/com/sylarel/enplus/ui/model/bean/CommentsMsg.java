/*
 * Holds one comment or reply in a thread, plus UI-only fields (item type, parent position, reply
 * total, first-reply flag) used for list display. A message is a top-level comment when parentId
 * is empty or "0"; a reply points at its comment through parentId. compareTo orders a mixed list
 * into groups keyed by the comment's id, with each comment first and its replies after it by
 * creation time. getUrl resolves relative attachment paths against the session user's attachment
 * base URL.
 */
package com.sylarel.enplus.ui.model.bean;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.theme.bean.QueryTabs;

import java.io.Serializable;
import java.util.List;

public class CommentsMsg implements Serializable , Comparable<CommentsMsg> {

    private String mdThemeId;
    private String tenantId;
    private String id;
    private String parentId;
    private String toNotice;
    private String toNoticeName;
    private String author;
    private String authorName;
    private String type;
    private String createTime;
    private String url;
    private String isDelete;
    private ContentBean content;

    // ui相关的临时数据
    private int itemType;
    private int parentPosition;
    private int replyTotal;
    private boolean isFirstReply;


    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public String getCreateTime() {
        if(createTime!=null){
            return createTime;
        } else {
            return "";
        }
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        // TextUtils.isEmpty treats null and "" alike, and both give "".
        if(!TextUtils.isEmpty(id)) {
            return id;
        } else {
            return "";
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        // A missing parent id reads as "0", the same marker isCommentData uses for top-level
        // comments.
        if(!TextUtils.isEmpty(parentId)) {
            return parentId;
        } else {
            return "0";
        }
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getMdThemeId() {
        return mdThemeId;
    }

    public void setMdThemeId(String mdThemeId) {
        this.mdThemeId = mdThemeId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getToNotice() {
        return toNotice;
    }

    public void setToNotice(String toNotice) {
        this.toNotice = toNotice;
    }

    public String getToNoticeName() {
        return toNoticeName;
    }

    public void setToNoticeName(String toNoticeName) {
        this.toNoticeName = toNoticeName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        // An empty url yields "" with no prefix added.
        if(TextUtils.isEmpty(url)){
            return "";
        }
        // Local paths under external storage and anything starting with "http" are returned
        // unchanged. Anything else, such as "a/b.jpg", becomes the user's attachment base URL
        // followed by "a/b.jpg".
        if(!url.startsWith(Environment.getExternalStorageDirectory()+"")&&!url.startsWith("http")){
            return UserSession.getUserInfo().getAttachmentImgUrl()+url;
        }else {
            return url;
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getReplyTotal() {
        return replyTotal;
    }

    public void setReplyTotal(int replyTotal) {
        this.replyTotal = replyTotal;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public boolean isFirstReply() {
        return isFirstReply;
    }

    public void setFirstReply(boolean firstReply) {
        isFirstReply = firstReply;
    }

    public boolean isCommentData(){
        // Reads the raw field, so null, "" and "0" all mark a top-level comment.
        return TextUtils.isEmpty(parentId)||"0".equals(parentId);
    }

    @Override
    public int compareTo(@NonNull CommentsMsg o) {
        String ownKey;
        String otherKey;

        // Two top-level comments are ordered by the text of their id.
        if(isCommentData()&&o.isCommentData()){
            ownKey = getId();
            otherKey = o.getId();
        } else if(isCommentData()){
            // A reply to this comment sorts after it; for example, comment id "5" against a reply
            // whose parent is "5" returns -1.
            if(getId().equals(o.getParentId())){
                return -1;
            }else {
                // Otherwise the reply is placed by its parent's id, which puts it in its own
                // comment's group.
                ownKey = getId();
                otherKey = o.getParentId();
            }
        }else if(o.isCommentData()){
            // Mirror case: this reply belongs to comment o, so it sorts after o.
            if(getParentId().equals(o.getId())){
                return 1;
            }else {
                ownKey = getParentId();
                otherKey = o.getId();
            }
        }else {
            if(getParentId().equals(o.getParentId())){
                // Sibling replies are ordered by the createTime text, which is chronological only
                // if the time strings use a fixed, sortable format.
                ownKey = getCreateTime();
                otherKey = o.getCreateTime();
            }else {
                // Replies under different comments are ordered by their parents' ids.
                ownKey = getParentId();
                otherKey = o.getParentId();
            }
        }
        // Plain String.compareTo, so ids compare as text: "10" sorts before "9".
        return ownKey.compareTo(otherKey);
    }

    /**
     * Message body: a QueryTabs reply and a list of OneContentBean parts. It is Serializable so it
     * serializes along with the message that holds it.
     */
    public static class ContentBean implements Serializable {
            private QueryTabs reply;
            private List<OneContentBean> oneContent;

        public QueryTabs getReply() {
            return reply;
        }

        public void setReply(QueryTabs reply) {
            this.reply = reply;
        }

        public List<OneContentBean> getOneContent() {
            return oneContent;
        }

        public void setOneContent(List<OneContentBean> oneContent) {
            this.oneContent = oneContent;
        }
    }
}
