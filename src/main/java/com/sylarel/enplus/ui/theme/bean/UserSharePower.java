/*
 * Carries one share group of a theme app: its id, name, owning template id, enable flag, and two
 * lists, the members and the shared data ranges. Only the member list is created on demand, so
 * callers can add to getUserList() directly. getShareDataRanges() returns whatever was last set,
 * which may be null.
 */
package com.sylarel.enplus.ui.theme.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 模板共享权限(共享组): a named group of users of a theme app and the data ranges they share.
 * enableFlag "1" enabled, "0" stopped.
 */
public class UserSharePower implements Serializable {

    private String id;
    private String name;
    private String templateId;
    private String enableFlag;
    private List<GroupMemberData> userList;
    private List<ShareDataRanges> shareDataRanges;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getEnableFlag() {
        return enableFlag;
    }

    public void setEnableFlag(String enableFlag) {
        this.enableFlag = enableFlag;
    }

    /** Never null. */
    public List<GroupMemberData> getUserList() {
        // The first call on a null list stores a new empty ArrayList, so later calls and any
        // additions share that same list instance.
        if (userList == null) {
            userList = new ArrayList<>();
        }
        return userList;
    }

    public void setUserList(List<GroupMemberData> userList) {
        this.userList = userList;
    }

    public List<ShareDataRanges> getShareDataRanges() {
        return shareDataRanges;
    }

    public void setShareDataRanges(List<ShareDataRanges> shareDataRanges) {
        this.shareDataRanges = shareDataRanges;
    }
}
