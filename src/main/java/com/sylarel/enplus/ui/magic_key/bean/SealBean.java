/*
 * Serializable data holder for one seal: its names, codes, holder, organisation, leader and
 * several status values. It also derives an online or offline text with its colour from
 * onlineFlag, and an int from the ztStatus string.
 */
package com.sylarel.enplus.ui.magic_key.bean;

import android.text.TextUtils;

import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.ui.common.media.StateColorMapper;

import java.io.Serializable;

/**
 * Serializable, so any field added must also be serializable; the current fields are all strings,
 * ints or a boolean.
 */
public class SealBean implements Serializable {

    private String id;
    private String name;//印章名称
    private String code;//印章代码
    private String ccidCode;//印章编号
    private String holder;//保管人
    private String leaderName;//上级领导人员名称

    private String supportNetworkMode;//支持的网络模式
    private String orgId;
    private String orgName;
    private String onlineFlag;
    private String ztStatus;
    private String enable;

    private int isManager;
    private int isLeader;
    private String leader;

    private int ztScope;

    /**
     * Plain flag with no logic in this class; set and read through setSelected and isSelected.
     */
    private boolean isSelected;



    /**印章状态*/
    public interface SealState {
        /**
         * These texts are returned by getOnlineFlagCN and passed to StateColorMapper.getStateColor
         * as its key, so changing them also changes the colour lookup.
         */
        String ZAIXIAN = "在线";//印章已连接
        String LIXIAN = "离线";//印章未连接
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    /**
     * Only "0" means online; any other value, including null, gives the offline text.
     */
    public String getOnlineFlagCN() {
        if ("0".equals(onlineFlag)) {
            return SealState.ZAIXIAN;
        }
        return SealState.LIXIAN;
    }
    /**
     * Colour is looked up from the display text, so it always matches what getOnlineFlagCN shows.
     */
    public int getOnlineFlagColor() {
        return StateColorMapper.getStateColor(getOnlineFlagCN());
    }

    /**
     * Returns "" instead of null so callers can compare the result without a null check.
     */
    public String getOnlineFlag() {
        if (onlineFlag == null) {
            return "";
        }
        return onlineFlag;
    }

    public void setOnlineFlag(String onlineFlag) {
        this.onlineFlag = onlineFlag;
    }

    public int getZtScope() {
        return ztScope;
    }

    public void setZtScope(int ztScope) {
        this.ztScope = ztScope;
    }

    public String getLeader() {
        return leader;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    public int getIsManager() {
        return isManager;
    }

    public void setIsManager(int isManager) {
        this.isManager = isManager;
    }

    public int getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(int isLeader) {
        this.isLeader = isLeader;
    }

    public String getHolder() {
        return holder;
    }

    public void setHolder(String holder) {
        this.holder = holder;
    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCcidCode() {
        return ccidCode;
    }

    public void setCcidCode(String ccidCode) {
        this.ccidCode = ccidCode;
    }

    public String getSupportNetworkMode() {
        return supportNetworkMode;
    }

    public void setSupportNetworkMode(String supportNetworkMode) {
        this.supportNetworkMode = supportNetworkMode;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * Null or empty ztStatus gives 0; anything else goes through NumberUtils.parseInt.
     */
    public int getZtStatusIntValue() {
        if (TextUtils.isEmpty(ztStatus)) {
            return 0;
        }
        return NumberUtils.parseInt(ztStatus);
    }

    public String getZtStatus() {
        return ztStatus;
    }

    public void setZtStatus(String ztStatus) {
        this.ztStatus = ztStatus;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }
}
