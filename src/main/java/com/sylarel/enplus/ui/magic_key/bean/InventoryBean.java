/*
 * Holds one inventory resource, either a cabinet slot or a seal, as string fields plus two local
 * flags, and can be passed between Android components as a Parcelable. Most string getters turn
 * null into "", but several return the raw field, so their callers can see null. The boolean
 * helpers compare with the constant first, so a null field gives false. The seal-count helpers
 * convert sealTotal and sealNum with NumberUtils.toInt. writeToParcel and the Parcel constructor
 * must keep the same field order, and resourceClass is flattened to its id string on the way
 * through.
 */
package com.sylarel.enplus.ui.magic_key.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;

import java.util.List;
import java.util.Map;

/**
 * description 物资管理下载数据
 */
public class InventoryBean implements Parcelable {

    /**
     * name : 0001
     * location : 1
     * resourceName : 0001
     * goodsStatus : 3
     * status : 0
     * useLimit : 0
     * startTime : 2019-12-11T23:59:59.000+0000
     * endTime : 2019-12-18T23:59:59.000+0000
     * "getTime" : "2019-12-19T09:57:39.000+0000",//获取时间
     * "returnTime" : "2019-12-23T09:57:45.000+0000",//归还时间
     * goodsBillId : 0000001-100001
     * sealTotal : 3
     * sealNum : 1
     * holderName : 系统管理员
     * isBlueToothConnect : 是否通过蓝牙获取，本地添加的状态
     * isSelected : 是否选中，本地添加的状态
     * resourceClass 分组类型
     * resourceType 区分格口和印章， 格口0，印章1
     * ztStatus 格口，印章是否被使用 ，2，自由  3，占用
     * requestUser 申请人的id
     * requestUserName 申请人的名称
     */

    private String id;
    private String name;    //资源标识
    private String location;    //格口位置
    private String goodsStatus; //格口归属，在线和离线，印章没有此字段
    private String startTime;    //开始时间
    private String endTime;    //截至时间
    private String getTime;    //获取时间
    private String returnTime;    //返回时间
    private String resourceName;    //资源名称
    private String holder;      // 持有人
    private String holderName;  // 持有人的名称
    /**
     * Read raw by getStatus, so it may be null. isError compares it with "2".
     */
    private String status;      // 物资状态如故障 0=正常，1=不工作，2=故障
    private String isOutSectionpail;    //是否移出控制
    private String resourceType;    //区分印章和格口
    /**
     * Holds a String, a List whose first element is a Map, or a Map. setResourceClass stores only
     * Strings, and getResourceClass reduces each of these shapes to one id string.
     */
    private Object resourceClass;   //分组类型
    private String ztStatus;    //占用状态
    private String requestUser;  // 申请人 userId
    private String requestUserName; // 申请人名称
    private String opStatus;    //审批状态


    private String useLimit;    //使用权限，0为公共资源，可使用。1为开通申请可用。2为除分管领导以外，不能订。3为全不可用
    private String dataId;      // 数据id
    private String goodsBillId; // 格口编码，等同于格口标识
    /**
     * Both counts are kept as strings, and canSealCount, isMaxNum and setSurplusNum convert them
     * with NumberUtils.toInt on every call.
     */
    private String sealTotal;   // 最大可用次数
    private String sealNum;     // 未归还次数

    /**
     * These two are local flags rather than resource data, and each travels through the parcel as
     * one byte.
     */
    private boolean isSelected;  // 是否选中
    private boolean isBlueToothConnect; // 是否通过蓝牙获取

    /**
     * Sets isSelected to false explicitly, which is also the field default, so a new bean starts
     * unselected and not marked as bluetooth-sourced.
     */
    public InventoryBean() {
        isSelected = false;
    }

    public String getRequestUser() {return requestUser == null ? "" :requestUser;}
    public void setRequestUser(String requestUser) {this.requestUser = requestUser;}
    public String getRequestUserName() {return requestUserName == null ? "" :requestUserName;}
    public void setRequestUserName(String requestUserName) {this.requestUserName = requestUserName;}
    public String getResourceType() {return resourceType == null ? "" :resourceType;}
    public void setResourceType(String resourceType) { this.resourceType = resourceType; }
    public String getZtStatus() {return ztStatus == null ? "" :ztStatus;}
    public void setZtStatus(String ztStatus) {this.ztStatus = ztStatus;}
    public String getId() {
        return id == null ? "" : id;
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
    public String getLocation() {
        return location == null ? "" : location;
    }
    public void setLocation(String location) {
        this.location = location;
    }
    public String getResourceName() {
        return resourceName == null ? "" : resourceName;
    }
    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }
    public String getGoodsStatus() {
        return goodsStatus == null ? "" : goodsStatus;
    }
    public void setGoodsStatus(String goodsStatus) {
        this.goodsStatus = goodsStatus;
    }
    public String getUseLimit() {
        return useLimit == null ? "" : useLimit;
    }
    public void setUseLimit(String useLimit) {
        this.useLimit = useLimit;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getStartTime() {
        return startTime == null ? "" : startTime;
    }
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    public String getEndTime() {
        return endTime == null ? "" : endTime;
    }
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    public String getGetTime() {
        return getTime == null ? "" : getTime;
    }
    public void setGetTime(String getTime) {
        this.getTime = getTime;
    }
    public String getReturnTime() {
        return returnTime == null ? "" : returnTime;
    }
    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }
    /**
     * Returns the raw field, unlike most getters here, so it can be null. The same holds for
     * goodsBillId, sealTotal, sealNum, holder and isOutSectionpail.
     */
    public String getDataId() {
        return dataId ;
    }
    public void setDataId(String dataId) {
        this.dataId= dataId;
    }

    public String getGoodsBillId() {
        return goodsBillId ;
    }
    public void setGoodsBillId(String goodsBillId) {
        this.goodsBillId = goodsBillId;
    }
    public String getSealTotal() {
        return sealTotal ;
    }
    public void setSealTotal(String sealTotal) {
        this.sealTotal = sealTotal;
    }

    public String getSealNum() {
        return sealNum ;
    }
    public void setSealNum(String sealNum) {
        this.sealNum = sealNum;
    }
    public String getHolder() {
        return holder ;
    }
    public void setHolder(String holder) {
        this.holder = holder;
    }


    public String getHolderName() {
        return holderName == null ? "" : holderName;
    }
    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public String getIsOutSectionpail() {
        return isOutSectionpail ;
    }

    public void setIsOutSectionpail(String isOutSectionpail) {
        this.isOutSectionpail = isOutSectionpail;
    }

    public boolean isBlueToothConnect() {
        return isBlueToothConnect;
    }

    public void setBlueToothConnect(boolean blueToothConnect) {
        isBlueToothConnect = blueToothConnect;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getOpStatus() {return opStatus == null ? "" : opStatus;}
    public void setOpStatus(String opStatus) {this.opStatus = opStatus;}

    /**
     * Reduces resourceClass to one id. A non-empty List uses the "id" value of its first element,
     * which must be a Map or the cast fails. A Map uses its own "id". Anything else, including an
     * empty List, is passed through whole. For example, a list holding one map with id 7 yields
     * StrUtils.valueOf(7).
     */
    public String getResourceClass() {
        Object id;
        if (resourceClass instanceof List) {
            List list = (List) resourceClass;
            if (list == null || list.isEmpty()) {
                id = resourceClass;
            } else {
                Map map = (Map) list.get(0);
                id = map.get("id");
            }
        } else if (resourceClass instanceof Map){
            Map map = (Map) resourceClass;
            id = map.get("id");
        } else {
            id = resourceClass;
        }
        return StrUtils.valueOf(id);
    }
    /**
     * Replaces any List or Map held before with the given String.
     */
    public void setResourceClass(String resourceClass) { this.resourceClass = resourceClass; }

    /**
     * Joins the start and end times with a comma, so "S" and "E" give "S,E". If either is empty by
     * StrUtils.isEmpty, the result is "" instead of a half-filled pair; a null field reaches that
     * check as "".
     */
    public String getUseDate() {
        if (StrUtils.isEmpty(getStartTime()) || StrUtils.isEmpty(getEndTime())) {
            return "";
        }
        return getStartTime() + "," + getEndTime();
    }

    /**
     * Follows the same rule for the get and return times, giving "G,R" or "".
     */
    public String getLogDate() {
        if (StrUtils.isEmpty(getGetTime()) || StrUtils.isEmpty(getReturnTime())) {
            return "";
        }
        return getGetTime() + "," + getReturnTime();
    }

    /**
     * ztStatus "3" counts as occupied and "2" as free. Any other value, null included, makes both
     * helpers false.
     */
    public boolean isOccupy() {
        return !TextUtils.isEmpty(ztStatus) && "3".equals(ztStatus);
    }

    public boolean isFree() {
        return !TextUtils.isEmpty(ztStatus) && "2".equals(ztStatus);
    }

    /**
     * Reads the raw field. "3" and "4" are the only values these two helpers recognise, so any
     * other status is neither online nor offline.
     */
    public boolean isOnline() {
        return "3".equals(goodsStatus);
    }

    public boolean isOffline() {
        return "4".equals(goodsStatus);
    }

    public boolean isError() {
        return "2".equals(status);
    }

    /**
     * True only when useLimit is exactly "0"; a null field gives false.
     */
    public boolean isUseLimit() {
        return "0".equals(useLimit);
    }

    /**
     * A negative total, as parsed by NumberUtils.toInt, makes showSealCount print "99+" whatever
     * sealNum says.
     */
    public boolean isMaxNum() {
        return NumberUtils.toInt(getSealTotal()) < 0;
    }

    /**
     * For example, a total of "5" and a sealNum of "2" give 3. The result goes negative when
     * sealNum exceeds the total.
     */
    public int canSealCount() {
        // 剩余可取次数
        return NumberUtils.toInt(getSealTotal()) - NumberUtils.toInt(getSealNum());
    }

    /**
     * Overwrites sealNum with the total minus num, so a total of "5" and a num of "2" store "3".
     */
    public void setSurplusNum(String num) {
        // num 已取次数
        // 剩余可取次数 = 最大次数 - 已取次数
        int surplusNum = NumberUtils.toInt(getSealTotal()) - NumberUtils.toInt(num);
        sealNum = "" + surplusNum;
    }
    /**
     * Picks the badge text. A negative total gives "99+". A positive remaining count below 100 is
     * shown as digits, so 10 minus 3 gives "7". A count of 100 or more, such as 200 minus 50,
     * gives "99+". A zero or negative remainder gives "". canSealCount is recomputed on each
     * check.
     */
    public String showSealCount(){
        if(isMaxNum()){
            return  "99+";
        }else if (canSealCount() > 0){
            if(canSealCount()<100){
                return canSealCount()+"";
            }else {
                return  "99+";
            }

        }else {
            return  "";
        }
    }

    /**
     * True when no holder is set or the holder equals the logged-in user's id from UserSession.
     * TextUtils.isEmpty runs first, so equals is never called on a null holder.
     */
    public boolean hasSelfHolderOrEmpty() {
        return TextUtils.isEmpty(getHolder()) || getHolder().equals(UserSession.getUserInfo().getUserId());
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added to one method
     * must go in the same place in the other, or every later read gets the wrong value.
     */
    protected InventoryBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        location = in.readString();
        resourceName = in.readString();
        goodsStatus = in.readString();
        status= in.readString();
        useLimit = in.readString();
        startTime= in.readString();
        endTime = in.readString();
        getTime = in.readString();
        returnTime = in.readString();
        dataId= in.readString();
        goodsBillId = in.readString();
        sealTotal = in.readString();
        sealNum = in.readString();
        isOutSectionpail = in.readString();
        holder = in.readString();
        holderName = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        isSelected = in.readByte() != 0;
        isBlueToothConnect = in.readByte() != 0;
        opStatus = in.readString();
        // written as a string by writeToParcel
        resourceClass = in.readString();
        resourceType = in.readString();
        ztStatus = in.readString();
        requestUser = in.readString();
        requestUserName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(location);
        dest.writeString(resourceName);
        dest.writeString(goodsStatus);
        dest.writeString(status);
        dest.writeString(useLimit);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(getTime);
        dest.writeString(returnTime);
        dest.writeString(dataId);
        dest.writeString(goodsBillId);

        dest.writeString(sealTotal);
        dest.writeString(sealNum);
        dest.writeString(isOutSectionpail);
        dest.writeString(holder);
        dest.writeString(holderName);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (isBlueToothConnect ? 1 : 0));
        dest.writeString(opStatus);
        // Writes the flattened id, so the rebuilt bean holds a plain String and its
        // getResourceClass takes the final else branch.
        dest.writeString(getResourceClass());
        dest.writeString(resourceType);
        dest.writeString(ztStatus);
        dest.writeString(requestUser);
        dest.writeString(requestUserName);
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this to rebuild beans, and createFromParcel hands the work to the Parcel
     * constructor.
     */
    public static final Creator<InventoryBean> CREATOR = new Creator<InventoryBean>() {
        @Override
        public InventoryBean createFromParcel(Parcel in) {
            return new InventoryBean(in);
        }

        @Override
        public InventoryBean[] newArray(int size) {
            return new InventoryBean[size];
        }
    };

}
