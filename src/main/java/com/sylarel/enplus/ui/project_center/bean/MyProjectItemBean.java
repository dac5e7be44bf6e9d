/*
 * Holds one entry of the my-projects list as six text fields with plain getters and setters; it is
 * Serializable, so an instance can be put into an Intent as an extra.
 */
package com.sylarel.enplus.ui.project_center.bean;

import java.io.Serializable;

/**
 * 我的项目：项目（方案）列表中的一项
 */
public class MyProjectItemBean implements Serializable {
    /**
     * The scheme id, the same identifier that SellAndDriftDetailActivity receives as schemeId.
     */
    private String schemeId;    // 方案（项目）id
    private String name;        // 项目名称
    private String version;     // 版本
    private String status;      // 状态文字
    private String logoUrl;     // 项目图标
    /**
     * Stored as text exactly as received; it is never parsed into a date.
     */
    private String createTime;  // 创建时间

    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
