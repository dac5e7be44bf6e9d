/*
 * Holds a session name and ID. Both getters return an empty string in place of null, so callers
 * need no null checks, while the setters store whatever they are given, null included.
 */
package com.sylarel.enplus.ui.common.bug.bean;

public class SessionDataInfo {
    private String sessionName;
    private String sessionID;


    public String getSessionName() {
        if (sessionName==null){
            return "";
        }else {
            return sessionName;
        }
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionID() {
        if (sessionID==null){
            return "";
        }else {
            return sessionID;
        }
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }
}
