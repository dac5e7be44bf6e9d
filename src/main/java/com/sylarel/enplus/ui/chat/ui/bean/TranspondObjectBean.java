/*
 * Describes a forwarding target, a one-to-one or group session with its id, name and avatar, and
 * carries it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must move the fields in the same order, and CREATOR is what the platform calls to rebuild the
 * object on the receiving side.
 */
package com.sylarel.enplus.ui.chat.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class TranspondObjectBean implements Parcelable {
    /**
     * 类型，区分是群组还是单聊
     */
    private SessionTypeEnum sessionTypeEnum;
    /**
     * 账号id
     */
    private String id;
    /**
     * 名字
     */
    private String receiveName;

    /**
     * 头像
     */
    private String receiveHead;
    public TranspondObjectBean() {
    }

    public SessionTypeEnum getSessionTypeEnum() {
        return sessionTypeEnum;
    }

    public void setSessionTypeEnum(SessionTypeEnum sessionTypeEnum) {
        this.sessionTypeEnum = sessionTypeEnum;
    }

    public String getReceiveHead() {
        return receiveHead;
    }

    public void setReceiveHead(String receiveHead) {
        this.receiveHead = receiveHead;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The enum travels as its ordinal, with -1 standing for null. The reader indexes
        // SessionTypeEnum.values() with it, so both sides need the same enum declaration order.
        dest.writeInt(this.sessionTypeEnum == null ? -1 : this.sessionTypeEnum.ordinal());
        // Strings follow as head, name, id, and the Parcel constructor reads them back in that
        // order; changing one order without the other swaps fields silently.
        dest.writeString(this.receiveHead);
        dest.writeString(this.receiveName);
        dest.writeString(this.id);
    }

    protected TranspondObjectBean(Parcel in) {
        int tmpSessionTypeEnum = in.readInt();
        // -1 restores null; any other value picks the enum constant at that ordinal.
        this.sessionTypeEnum = tmpSessionTypeEnum == -1 ? null : SessionTypeEnum.values()[tmpSessionTypeEnum];
        this.receiveHead = in.readString();
        this.receiveName = in.readString();
        this.id = in.readString();
    }

    public static final Parcelable.Creator<TranspondObjectBean> CREATOR = new Parcelable.Creator<TranspondObjectBean>() {
        @Override
        public TranspondObjectBean createFromParcel(Parcel source) {
            return new TranspondObjectBean(source);
        }

        @Override
        public TranspondObjectBean[] newArray(int size) {
            return new TranspondObjectBean[size];
        }
    };
}
