package com.sylarel.enplus.ui.chat.ui.bean;

import java.io.Serializable;

/**
 * A further department of a user: how the user belongs to it ("001" seconded, else a second post),
 * the department, the post and the leader.
 */
public class UserInfoDepartmentBean implements Serializable {

    private String reTypeId;
    private String deptText;
    private String postText;
    private String leaderText;

    public String getReTypeId() {
        return reTypeId;
    }

    public void setReTypeId(String reTypeId) {
        this.reTypeId = reTypeId;
    }

    public String getDeptText() {
        return deptText;
    }

    public void setDeptText(String deptText) {
        this.deptText = deptText;
    }

    public String getPostText() {
        return postText;
    }

    public void setPostText(String postText) {
        this.postText = postText;
    }

    public String getLeaderText() {
        return leaderText;
    }

    public void setLeaderText(String leaderText) {
        this.leaderText = leaderText;
    }
}
