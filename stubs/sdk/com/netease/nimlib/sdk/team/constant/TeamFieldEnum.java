package com.netease.nimlib.sdk.team.constant;

/* Stand-in for the NetEase IM SDK's TeamFieldEnum: the team properties updateTeam can change. */
public enum TeamFieldEnum {
    Name, ICON, Introduce, Announcement, Extension, Ext_Server, VerifyType, MaxMemberCount
}
