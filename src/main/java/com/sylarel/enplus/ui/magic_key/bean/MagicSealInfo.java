/*
 * Holds one seal record as plain strings: where it was sealed, by whom and when. getSealUser and
 * getSealTime turn null into "", while getSealLocationName returns null when unset, so only that
 * value needs a null check.
 */
package com.sylarel.enplus.ui.magic_key.bean;

public class MagicSealInfo {

    private String sealLocationName;
    private String sealUser;
    private String sealTime;

    public String getSealLocationName() {
        return sealLocationName;
    }

    public void setSealLocationName(String sealLocationName) {
        this.sealLocationName = sealLocationName;
    }

    public String getSealUser() {
        if (sealUser != null) {
            return sealUser;
        }
        return "";
    }

    public void setSealUser(String sealUser) {
        this.sealUser = sealUser;
    }

    public String getSealTime() {
        if (sealTime != null) {
            return sealTime;
        }
        return "";
    }

    public void setSealTime(String sealTime) {
        this.sealTime = sealTime;
    }
}
