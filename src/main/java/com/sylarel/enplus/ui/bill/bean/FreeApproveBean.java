/*
 * Holds one approver entry in a free-form approval list and passes it between Android components
 * through Parcelable. Entries either come with server values or are built locally from a
 * PersonBean by setData, which marks them as new, local, unapproved and deletable. No string
 * getter returns null: most fall back to an empty string and getType to "file", so isApproval and
 * isCanDelete can compare codes without null checks. writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package com.sylarel.enplus.ui.bill.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylarel.enplus.ui.common.bean.PersonBean;

/**
 * 自由审批人信息
 */

public class FreeApproveBean implements Parcelable {

    private String nodeId;                  //节点id
    private String userId;                  //员工id
    private String userName;                //员工姓名
    private String userLogo;                //员工头像
    /**
     * Only "001" makes isApproval() true; any other code, including null, counts as not approved.
     */
    private String isApproval;              //是否审批 "001" 为审批
    /**
     * Only "000" blocks deletion in isCanDelete(); null or any other code leaves the entry
     * deletable.
     */
    private String notAllowDelete;          //是否禁止删除 "000" 时不可删除
    private String opFlag;                  //操作类型
    private String type;                    //item类型，默认为 file
    /**
     * Stays 0 unless set, restored from a Parcel, or set to 1 by setData.
     */
    private int isLocalData;                //用于内部标记是否为本地新增数据 1 是 0 否 默认为 0

    public FreeApproveBean(String type) {
        this.type = type;
    }

    public String getNodeId() {
        if (nodeId == null) {
            return "";
        }
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getUserId() {
        if (userId == null) {
            return "";
        }
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        if (userName == null) {
            return "";
        }
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserLogo() {
        if (userLogo == null) {
            return "";
        }
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public String getNotAllowDelete() {
        if (notAllowDelete == null) {
            return "";
        }
        return notAllowDelete;
    }

    public void setNotAllowDelete(String notAllowDelete) {
        this.notAllowDelete = notAllowDelete;
    }

    public String getIsApproval() {
        if (isApproval == null) {
            return "";
        }
        return isApproval;
    }

    public void setIsApproval(String isApproval) {
        this.isApproval = isApproval;
    }

    public String getOpFlag() {
        if (opFlag == null) {
            return "";
        }
        return opFlag;
    }

    public void setOpFlag(String opFlag) {
        this.opFlag = opFlag;
    }

    /**
     * A null type reads as "file", the same value setData writes.
     */
    public String getType() {
        if (type == null) {
            return "file";
        }
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIsLocalData() {
        return isLocalData;
    }

    public void setIsLocalData(int isLocalData) {
        this.isLocalData = isLocalData;
    }

    public boolean isApproval() {
        return "001".equals(getIsApproval());
    }

    public boolean isCanDelete() {
        // A null flag reads as "" through the getter, so an entry with no flag is deletable.
        return !"000".equals(getNotAllowDelete());
    }

    /**
     * Fills the entry from a picked person as a new local row: isApproval "000" makes isApproval()
     * false and notAllowDelete "001" makes isCanDelete() true. nodeId is not touched, so on a
     * fresh bean it stays null and reads as "".
     */
    public void setData(PersonBean person) {
        this.userId = person.getId();
        this.userName = person.getName();
        this.userLogo = person.getUserLogo();
        this.isApproval = "000";
        this.notAllowDelete = "001";
        this.opFlag = "000";
        this.isLocalData = 1;
        this.type = "file";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nodeId);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userLogo);
        dest.writeString(this.isApproval);
        dest.writeString(this.notAllowDelete);
        dest.writeString(this.opFlag);
        dest.writeString(this.type);
        dest.writeInt(this.isLocalData);
    }

    /**
     * This constructor leaves type null, which getType reports as "file".
     */
    public FreeApproveBean() {
    }

    /**
     * Read order mirrors writeToParcel field for field.
     */
    protected FreeApproveBean(Parcel in) {
        this.nodeId = in.readString();
        this.userId = in.readString();
        this.userName = in.readString();
        this.userLogo = in.readString();
        this.isApproval = in.readString();
        this.notAllowDelete = in.readString();
        this.opFlag = in.readString();
        this.type = in.readString();
        this.isLocalData = in.readInt();
    }

    public static final Parcelable.Creator<FreeApproveBean> CREATOR = new Parcelable.Creator<FreeApproveBean>() {
        @Override
        public FreeApproveBean createFromParcel(Parcel source) {
            return new FreeApproveBean(source);
        }

        @Override
        public FreeApproveBean[] newArray(int size) {
            return new FreeApproveBean[size];
        }
    };
}
