package com.sylarel.enplus.ui.bill.bean;

import java.io.Serializable;

/**
 * A person in the circulation (propose) list of a bill: who it is, and whether they take part as
 * the decision maker ("000") or as a participant ("001"). A person whose step is already approved
 * can no longer be removed or moved.
 */
public class DestributeData implements Serializable {

    public static final String TYPE_DECISION = "000";
    public static final String TYPE_PARTICIPANT = "001";

    private String id;
    private String name;
    /** 职级/岗位名称 **/
    private String rankName;
    private String userLogo;
    /** 000 决策  001 参与 **/
    private String proposeType;
    /** 当前环节未审批时可删除 **/
    private boolean canDelete = true;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRankName() {
        return rankName == null ? "" : rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    /** A person not yet given a type takes part as a participant. */
    public String getProposeType() {
        return proposeType == null ? TYPE_PARTICIPANT : proposeType;
    }

    public void setProposeType(String proposeType) {
        this.proposeType = proposeType;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    /** Turns a decision maker into a participant and the other way round. */
    public void switchType() {
        proposeType = TYPE_DECISION.equals(getProposeType()) ? TYPE_PARTICIPANT : TYPE_DECISION;
    }
}
