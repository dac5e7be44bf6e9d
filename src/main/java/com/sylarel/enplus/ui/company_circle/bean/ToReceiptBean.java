package com.sylarel.enplus.ui.company_circle.bean;

/**
 * Who is asked for a receipt of a new post: a user ("001") by id.
 */
public class ToReceiptBean {

    private String type;
    private String objectId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
