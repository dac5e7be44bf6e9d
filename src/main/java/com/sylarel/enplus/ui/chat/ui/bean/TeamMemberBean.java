package com.sylarel.enplus.ui.chat.ui.bean;

import java.io.Serializable;

/**
 * A member of a group chat as the company server lists it (getGroupUserList.app).
 */
public class TeamMemberBean implements Serializable {

    private String id;
    private String userName;
    private String url;
    private String postName;
    private String deptName;
    private String imUserId;
    /** "000": may be removed by the owner; "001": may not (e.g. a party to the form). */
    private String isDelete;
    /** "1": may not leave the group. */
    private String isExit;

    /** Picked in a member selection; read directly by the selection screens. */
    public boolean isSelected;
    private boolean inChatRomm;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getIsExit() {
        return isExit;
    }

    public void setIsExit(String isExit) {
        this.isExit = isExit;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /** Already in the call room (cannot be unpicked when inviting more people). */
    public boolean isInChatRomm() {
        return inChatRomm;
    }

    public void setInChatRomm(boolean inChatRomm) {
        this.inChatRomm = inChatRomm;
    }
}
