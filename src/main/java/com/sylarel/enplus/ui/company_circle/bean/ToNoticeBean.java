package com.sylarel.enplus.ui.company_circle.bean;

/**
 * Who may see a new post: a user ("001") or a department ("002") by id; userType "003" makes
 * the post public.
 */
public class ToNoticeBean {

    private String type;
    private String userType;
    private String objectId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
