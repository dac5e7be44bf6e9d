/*
 * Holds one selectable organization entry for list or tree screens: id, name, parent, tenant,
 * status codes and an avatar path, plus screen state (selection flag and position). Most string
 * getters turn null into an empty string, so callers can compare with equals without null checks.
 * parentId, occupyStatus and resourceClass are typed Object so each can hold a plain value, a map
 * or a list of maps, and their getters reduce every form to one id string through
 * StrUtils.objectToString. isShowChild and canSelect both build on hasChildren.
 */
package com.sylarel.enplus.ui.model.bean;

import android.text.TextUtils;

import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.StrUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 组织数据
 */

public class ModelDsBean implements Serializable {
    private String id;
    private String name;
    private String hasChildren;
    private String showChild;
    private Object parentId; //父id
    private Object occupyStatus;
    /**
     * Starts at 1 rather than Java's default 0, so an entry whose isDefault is never set still
     * reads 1.
     */
    private int isDefault = 1;
    private Object resourceClass;
    private String resourceType;

    private String tenantId;
    private String enable; //审批状态，003为审核通过
    private String billStatus; //单据状态
    private String type;
    private String userLogo; //头像
    private boolean handSelect;//是否可以手动选择
    public ModelDsBean() {
    }

    public String getTenantId() {
        return tenantId == null ? "" : tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public boolean isApproval(){
        // True when either code matches: enable "003" or bill status "002". A null enable simply
        // fails the first test.
        return "003".equals(getEnable()) || "002".equals(getBillStatus());
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserLogo() {
        // A non-empty path that does not start with "http" is treated as relative: the session's
        // attachment image base URL is prepended and the result is written back into the field.
        if (userLogo != null && !"".equals(userLogo) && !userLogo.startsWith("http")){
            userLogo = UserSession.getUserInfoOrDefault().getAttachmentImgUrl() + userLogo;
        }
        return userLogo == null ? "" : userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public boolean isHandSelect() {
        return handSelect;
    }

    public void setHandSelect(boolean handSelect) {
        this.handSelect = handSelect;
    }

    /**
     * Reduces occupyStatus to one id: the "id" of the first map in a non-empty list, a map's own
     * "id", or else the raw value. An empty list is passed to StrUtils.objectToString unchanged.
     * The setter stores only strings, so the list and map forms must arrive some other way.
     */
    public String getOccupyStatus() {
        Object object = null;
        if (occupyStatus instanceof List) {
            List<Map<String, String>> mapList = (List<Map<String, String>>) occupyStatus;
            if (mapList != null && !mapList.isEmpty()) {
                Map<String, String> map = ((List<Map<String, String>>) occupyStatus).get(0);
                object = map.get("id");
            } else {
                object = occupyStatus;
            }
        } else if (occupyStatus instanceof Map) {
            Map<String, String> map = (Map<String, String>) occupyStatus;
            object = map.get("id");
        } else {
            object = occupyStatus;
        }
        return StrUtils.objectToString(object);
    }

    public void setOccupyStatus(String occupyStatus) {
        this.occupyStatus = occupyStatus;
    }

    public String getBillStatus() {
        return billStatus == null ? "" : billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    /**
     * Only an ArrayList is unpacked here. Any other List, or a Map, goes to
     * StrUtils.objectToString as it stands. Example: [{id: "12"}] yields "12".
     */
    public String getParentId() {
        Object object = null;
        if (parentId instanceof ArrayList) {
            List<Map<String, Object>> mapList = (List<Map<String, Object>>) parentId;
            if (mapList != null && !mapList.isEmpty()) {
                object = mapList.get(0).get("id");
            } else {
                object = parentId;
            }
        } else
            object = parentId;

        return StrUtils.objectToString(object);
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    private int position; //所在位置
    private boolean select;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name == null || "".equals(name) ? "" : name;
    }

    /**
     * Children show only when showChild is not "1" and hasChildren holds. Example: showChild null
     * and hasChildren "000" gives true, but showChild "1" gives false.
     */
    public boolean isShowChild() {
        if (!"1".equals(getShowChild())) {
            return hasChildren();
        }
        return false;
    }

    //判断是否有子数据
    public boolean hasChildren() {
        // Only the exact code "000" counts; a null value reads as "" and gives false.
        return "000".equals(getHasChildren());
    }

    public String getHasChildren() {
        return hasChildren == null ? "" : hasChildren;
    }

    public void setHasChildren(String hasChildren) {
        this.hasChildren = hasChildren;
    }

    public String getShowChild() {
        return showChild == null ? "" : showChild;
    }

    public void setShowChild(String showChild) {
        this.showChild = showChild;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    //切换选择状态
    public void switchSelect() {
        select = !select;
    }

    /**
     * Case-sensitive substring match on the name. An empty text matches every entry, and a null
     * name is searched as "".
     */
    public boolean isHasSearch(String text) {
        return getName().contains(text);
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getResourceClass() {
        Map<String, String> map = null;
        Object object = null;
        if(resourceClass instanceof List){
            List<Map<String,String>> mapList = (List<Map<String,String>>)resourceClass;
            if (mapList != null && !mapList.isEmpty()){
                 map = (Map<String, String>) ((List)resourceClass).get(0);
                 object = map.get("id");
            }else
                object = resourceClass;
        }else if(resourceClass instanceof Map) {
            map = (Map<String, String>) resourceClass;
            object = map.get("id");
        }else
            object = resourceClass;
        return StrUtils.objectToString(object);
    }

    public void setResourceClass(String resourceClass) {
        this.resourceClass = resourceClass;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    //是否可以选择
    public boolean canSelect(String isDepartOrRole) {
        // A leaf is always selectable. A node with children is selectable only when isDepartOrRole
        // is non-empty and not "0". Example: with hasChildren "000", "1" gives true, and "0" or ""
        // gives false.
        if (hasChildren()) {
            if ("0".equals(isDepartOrRole)) {
                return false;
            } else if (TextUtils.isEmpty(isDepartOrRole)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the raw fields rather than the getters, so a list or map held in parentId or
        // occupyStatus appears whole.
        return "ModelDsBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", hasChildren='" + hasChildren + '\'' +
                ", parentId='" + parentId + '\'' +
                ", occupyStatus='" + occupyStatus + '\'' +
                ", idDefault='" + isDefault + '\'' +
                ", select=" + select +
                ", position=" + position +
                ", billStatus='" + billStatus + '\'' +
                '}';
    }
}
