/*
 * Records one operation on a good: operator, good, resource, door, bill, get and return times, an
 * operation type code, content, creation and modification times, and two lists of
 * MagicVideoLogBean. Several views derive from modifyTime: getMonth parses it into a 1-based month
 * and caches that in month, which getShowMonth reads back, and getTime reformats it as MM-dd
 * HH:mm. getOpTypeName maps type codes to labels, and the two empty checks test the video lists.
 * getShowMonth therefore depends on call order and reflects only the last getMonth or setMonth.
 */
package com.sylarel.enplus.ui.magic_key.bean;

import android.text.TextUtils;

import com.sylarel.enplus.tools.DateUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyOpLogBean implements Serializable {

    private String id;
    private String tenantId;
    private String operatorId;
    private String operatorName;
    private String goodsId;
    private String goodsName;
    private String resourceId;
    private String resourceName;
    private String doorName;
    private String goodsBillId;
    private String getTime;
    private String returnTime;
    private String myId;
    private String opType;
    private String content;
    private String createTime;

    /**
     * -1 marks a month not yet computed; values from getMonth run 1 to 12.
     */
    private int month = -1;
    private String modifyTime;
    private List<MagicVideoLogBean> normalVideoList;
    private List<MagicVideoLogBean> yuyanVideoList;

    /**
     * Recomputes on every call rather than returning the cache: modifyTime is parsed by
     * DateUtils.parseDate into a Calendar in the default time zone, whose 0-based MONTH is shifted
     * by one, so a March time gives 2 + 1 = 3, and the result is stored in month as a side effect.
     */
    public int getMonth () {
        Date mDate = DateUtils.parseDate(modifyTime);
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(mDate);
        month = mCalendar.get(Calendar.MONTH) + 1;
        return month;
    }

    /**
     * The cached month, already 1-based: it is -1 until getMonth or setMonth runs, and 3 after
     * getMonth returned 3.
     */
    public int getShowMonth(){
        return month;
    }

    /**
     * Overwrites the cache that getShowMonth reads; a later getMonth call replaces it again.
     */
    public void setMonth (int month) {
        this.month = month;
    }

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }
    public boolean isVideoEmpty () {
        // True only when both lists are null or empty; a single video in either list makes it
        // false.
        if ( (normalVideoList == null || normalVideoList.isEmpty()) &&
                (yuyanVideoList == null || yuyanVideoList.isEmpty()) ) {
            return true;
        }
        return false;
    }

    public boolean isYuyanVideoEmpty () {
        // Looks at yuyanVideoList alone, ignoring normalVideoList.
        if ((yuyanVideoList == null || yuyanVideoList.isEmpty()) ) {
            return true;
        }
        return false;
    }


    public String getResourceName() {
        if (resourceName == null) {
            return "";
        }
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceId() {
        if (resourceId == null) {
            return "";
        }
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getGoodsBillId() {
        if (goodsBillId == null) {
            return "";
        }
        return goodsBillId;
    }

    public void setGoodsBillId(String goodsBillId) {
        this.goodsBillId = goodsBillId;
    }

    /**
     * Reads the field getTime; the method getTime further down returns a different value, derived
     * from modifyTime.
     */
    public String getGetTime() {
        if (getTime == null) {
            return "";
        }
        return getTime;
    }

    public void setGetTime(String getTime) {
        this.getTime = getTime;
    }

    public String getReturnTime() {
        if (returnTime == null) {
            return "";
        }
        return returnTime;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    /**
     * Unlike getGoodsName and the resource, bill and time getters, the id, tenant, operator, goods
     * id and myId getters return null when unset.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        if (goodsName == null) {
            return "";
        }
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getMyId() {
        return myId;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }

    public String getOpTypeName() {
        // Codes "1", "2" and "3" map to 取 (take), 还 (return) and 异常 (abnormal); any other code,
        // null included, is returned unchanged, so "5" shows as "5".
        if ("1".equals(opType)) {
            return "取";
        }
        if ("2".equals(opType)) {
            return "还";
        }
        if ("3".equals(opType)) {
            return "异常";
        }
        return opType;
    }

    public String getOpType() {
        return opType;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getTime() {
        // Null or empty modifyTime gives ""; otherwise DateUtils.convertFormat rewrites it in the
        // MM-dd HH:mm pattern. This is not the getter for the getTime field.
        if (TextUtils.isEmpty(modifyTime)) {
            return "";
        }
        return DateUtils.convertFormat(modifyTime, "MM-dd HH:mm");
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public List<MagicVideoLogBean> getNormalVideoList() {
        return normalVideoList;
    }

    public void setNormalVideoList(List<MagicVideoLogBean> normalVideoList) {
        this.normalVideoList = normalVideoList;
    }

    public List<MagicVideoLogBean> getYuyanVideoList() {
        return yuyanVideoList;
    }

    public void setYuyanVideoList(List<MagicVideoLogBean> yuyanVideoList) {
        this.yuyanVideoList = yuyanVideoList;
    }


}
