package com.sylarel.enplus.ui.company_circle.bean;

import java.io.Serializable;

/**
 * A like on a post or record. Two likes are the same when they are by the same user, so a
 * like built locally removes the server's one from a list.
 */
public class LikeListBean implements Serializable {

    private String id;
    /** The user id of who liked. */
    private String author;
    private String displayName;
    /** The avatar of who liked. */
    private String url;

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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LikeListBean)) {
            return false;
        }
        String other = ((LikeListBean) o).author;
        return author == null ? other == null : author.equals(other);
    }

    @Override
    public int hashCode() {
        return author == null ? 0 : author.hashCode();
    }
}
