package com.sylarel.enplus.ui.company_circle.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 公司圈动态(工作主题): one post of the moments feed, with its files, likes and replies.
 * Flags use the server's codes: "000" yes, "001" no.
 */
public class ThemeBean implements Serializable {

    private String id;
    /** The author's user id. */
    private String author;
    private String displayName;
    /** The author's avatar. */
    private String url;
    private String content;
    /** Time of posting, in milliseconds. */
    private long createTime;
    /** "000": the current user may delete the post. */
    private String isDelete;
    /** "000": the post asks for receipts and the current user may see them. */
    private String isReceiptList;
    /** "000": the current user likes the post. */
    private String isUserLike;
    private int receiptCount;
    private int receiptReadCount;
    private List<ThemeFileListBean> themeFileList;
    private List<LikeListBean> likeList;
    private List<ThemeReplyListBean> themeReplyList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getIsReceiptList() {
        return isReceiptList;
    }

    public void setIsReceiptList(String isReceiptList) {
        this.isReceiptList = isReceiptList;
    }

    public String getIsUserLike() {
        return isUserLike;
    }

    public void setIsUserLike(String isUserLike) {
        this.isUserLike = isUserLike;
    }

    public int getReceiptCount() {
        return receiptCount;
    }

    public void setReceiptCount(int receiptCount) {
        this.receiptCount = receiptCount;
    }

    public int getReceiptReadCount() {
        return receiptReadCount;
    }

    public void setReceiptReadCount(int receiptReadCount) {
        this.receiptReadCount = receiptReadCount;
    }

    /** Never null: a post the server sent without files has an empty list. */
    public List<ThemeFileListBean> getThemeFileList() {
        if (themeFileList == null) {
            themeFileList = new ArrayList<>();
        }
        return themeFileList;
    }

    public void setThemeFileList(List<ThemeFileListBean> themeFileList) {
        this.themeFileList = themeFileList;
    }

    /** Never null, so likes can be added to it locally. */
    public List<LikeListBean> getLikeList() {
        if (likeList == null) {
            likeList = new ArrayList<>();
        }
        return likeList;
    }

    public void setLikeList(List<LikeListBean> likeList) {
        this.likeList = likeList;
    }

    /** Never null, so replies can be added to it locally. */
    public List<ThemeReplyListBean> getThemeReplyList() {
        if (themeReplyList == null) {
            themeReplyList = new ArrayList<>();
        }
        return themeReplyList;
    }

    public void setThemeReplyList(List<ThemeReplyListBean> themeReplyList) {
        this.themeReplyList = themeReplyList;
    }

    /**
     * A file of a post. Type "000" is a picture, "001" an attachment; the path is the server's
     * download address (for an attachment "...&code&...&...").
     */
    public static class ThemeFileListBean implements Parcelable, Serializable {

        private String id;
        private String type;
        private String fileName;
        private String filePath;
        private String fileSize;

        public ThemeFileListBean() {
        }

        protected ThemeFileListBean(Parcel in) {
            id = in.readString();
            type = in.readString();
            fileName = in.readString();
            filePath = in.readString();
            fileSize = in.readString();
        }

        public static final Creator<ThemeFileListBean> CREATOR = new Creator<ThemeFileListBean>() {
            @Override
            public ThemeFileListBean createFromParcel(Parcel in) {
                return new ThemeFileListBean(in);
            }

            @Override
            public ThemeFileListBean[] newArray(int size) {
                return new ThemeFileListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(type);
            dest.writeString(fileName);
            dest.writeString(filePath);
            dest.writeString(fileSize);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }
    }

    /**
     * A comment on a post, or a reply to another comment (then toNotice/toNoticeName name the
     * author replied to).
     */
    public static class ThemeReplyListBean implements Serializable {

        private String id;
        private String themeId;
        private String author;
        private String authorName;
        private String content;
        private String toNotice;
        private String toNoticeName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getThemeId() {
            return themeId;
        }

        public void setThemeId(String themeId) {
            this.themeId = themeId;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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
    }
}
