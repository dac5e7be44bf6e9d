/*
 * Serializable record of one chosen share range: a referenced item (id, name, type) and the share
 * type it was chosen under. Its two name getters replace null with "".
 */
package com.sylarel.enplus.ui.theme.bean;

import java.io.Serializable;

/**
 * 选择共享范围对象
 */

public class ShareDataRanges implements Serializable{

    private String refName;
    private String shareTypeName;
    private String refId; //选择的id
    private String shareTypeId; //选择类型的id
    private String refType;

    /**
     * A null refName is returned as "", so list rows can show it directly.
     */
    public String getRefName() {
        if(refName == null){
            return "";
        }else{
            return refName;
        }
    }

    public void setRefName(String refName) {
        this.refName = refName;
    }

    public String getShareTypeName() {
        if(shareTypeName == null){
            return "";
        }else{
            return shareTypeName;
        }
    }

    public void setShareTypeName(String shareTypeName) {
        this.shareTypeName = shareTypeName;
    }

    /**
     * getName and setName are aliases for refName. Unlike getRefName, getName returns the raw
     * field, so it can return null where getRefName gives "".
     */
    public String getName() {
        return refName;
    }

    public void setName(String refName) {
        this.refName = refName;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getShareTypeId() {
        return shareTypeId;
    }

    public void setShareTypeId(String shareTypeId) {
        this.shareTypeId = shareTypeId;
    }

    public String getRefType() {
        return refType;
    }

    public void setRefType(String refType) {
        this.refType = refType;
    }
}
