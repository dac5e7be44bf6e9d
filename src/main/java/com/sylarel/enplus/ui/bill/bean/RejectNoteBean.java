package com.sylarel.enplus.ui.bill.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A flow node a record can be rejected to (queryFlowNodeInfo): the node and the user who handled
 * it there.
 */
public class RejectNoteBean implements Serializable {

    /** 节点id **/
    private String nodeId;
    /** 节点名称 **/
    private String nodeName;
    /** 节点处理人id **/
    private String userId;
    /** 节点处理人名称 **/
    private String userName;

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /** The node name, followed by its user in brackets when there is one. */
    public String getDisplayName() {
        String name = nodeName == null ? "" : nodeName;
        if (!TextUtils.isEmpty(userName)) {
            return name + "(" + userName + ")";
        }
        return name;
    }
}
