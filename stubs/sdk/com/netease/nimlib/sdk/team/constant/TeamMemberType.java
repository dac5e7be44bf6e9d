package com.netease.nimlib.sdk.team.constant;

/* Stand-in for the NetEase IM SDK's TeamMemberType: a member's role in a team. */
public enum TeamMemberType {
    Normal, Owner, Manager
}
