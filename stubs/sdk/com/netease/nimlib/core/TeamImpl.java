package com.netease.nimlib.core;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

/*
 * Part of the NetEase IM stand-in: a team as one account sees it (its membership and its own
 * notify setting), taken from the team the stand-in keeps (TeamRecord).
 */
public class TeamImpl implements Team {
    private static final long serialVersionUID = 1L;

    private final String id;
    private final String name;
    private final String icon;
    private final TeamTypeEnum type;
    private final String announcement;
    private final String introduce;
    private final String creator;
    private final int memberCount;
    private final long createTime;
    private final boolean myTeam;
    private final String extension;
    private final String extServer;
    private final TeamMessageNotifyTypeEnum notifyType;

    TeamImpl(TeamRecord record, String account) {
        this.id = record.id;
        this.name = record.name;
        this.icon = record.icon;
        this.type = record.type;
        this.announcement = record.announcement;
        this.introduce = record.introduce;
        this.creator = record.creator;
        this.memberCount = record.members.size();
        this.createTime = record.createTime;
        this.myTeam = account != null && record.members.containsKey(account);
        this.extension = record.extension;
        this.extServer = record.extServer;
        TeamMessageNotifyTypeEnum n = account == null ? null : record.notifyTypes.get(account);
        this.notifyType = n == null ? TeamMessageNotifyTypeEnum.All : n;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public TeamTypeEnum getType() {
        return type;
    }

    @Override
    public String getAnnouncement() {
        return announcement;
    }

    @Override
    public String getIntroduce() {
        return introduce;
    }

    @Override
    public String getCreator() {
        return creator;
    }

    @Override
    public int getMemberCount() {
        return memberCount;
    }

    /**
     * Always 200 in this stub, unlike the NetEase SDK, which reports each team's own member limit.
     */
    @Override
    public int getMemberLimit() {
        return 200;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public boolean isMyTeam() {
        return myTeam;
    }

    @Override
    public String getExtension() {
        return extension;
    }

    @Override
    public String getExtServer() {
        return extServer;
    }

    @Override
    public TeamMessageNotifyTypeEnum getMessageNotifyType() {
        return notifyType;
    }
}
