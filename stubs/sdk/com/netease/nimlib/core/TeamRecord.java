package com.netease.nimlib.core;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/* Part of the NetEase IM stand-in: a team as the stand-in keeps it, with all its members. */
class TeamRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    String id;
    String name;
    String icon;
    TeamTypeEnum type = TeamTypeEnum.Advanced;
    String announcement;
    String introduce;
    String creator;
    long createTime;
    String extension;
    String extServer;
    final Map<String, TeamMemberImpl> members = new LinkedHashMap<>();
    /** Accounts that left or were removed: they are not taken in again by using the team. */
    final Set<String> left = new HashSet<>();
    /** When each of them left: what came before stays in their history. */
    final Map<String, Long> leftAt = new HashMap<>();
    final Map<String, TeamMessageNotifyTypeEnum> notifyTypes = new HashMap<>();
}
