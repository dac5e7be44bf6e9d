/*
 * Describes one report template: its id, name, icon number and enabled flag.
 * AccountStatementBean.filterData keeps an item only while its isEnable returns true.
 */
package com.sylarel.enplus.ui.finance.bean;

import java.io.Serializable;

/**
 * 往来对账：自定义模板分类下的一个财务报表模板
 */
public class AccountStatementItemBean implements Serializable {
    private String id;          // 模板id
    private String name;        // 模板名称
    private String icon;        // 图标序号
    private String enableFlag;  // 000: 启用

    /**
     * Putting the constant first makes a null flag compare unequal rather than throw, so a
     * template with no flag is treated as disabled.
     */
    public boolean isEnable() {
        return "000".equals(enableFlag);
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getEnableFlag() {
        return enableFlag;
    }

    public void setEnableFlag(String enableFlag) {
        this.enableFlag = enableFlag;
    }
}
