/*
 * Holds a template class, its own enabled flag and its list of templates. isEnable checks only the
 * class's flag. filterData trims null and disabled templates out of the held list itself, so
 * afterwards getItemBeanList yields only enabled templates until setItemBeanList replaces the
 * list.
 */
package com.sylarel.enplus.ui.finance.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 往来对账：一个自定义模板分类及其下的模板
 */
public class AccountStatementBean implements Serializable {
    private String id;
    private String name;
    private String enableFlag;      // 000: 启用
    private List<AccountStatementItemBean> itemBeanList;

    /**
     * True only for the exact string "000"; a null or any other flag counts as disabled.
     */
    public boolean isEnable() {
        return "000".equals(enableFlag);
    }

    /**
     * Drops the disabled templates of this class, in place.
     */
    public void filterData() {
        // A null list is left null here; getItemBeanList creates the empty one when it is first
        // read.
        if (itemBeanList == null) {
            return;
        }
        // Removing through the iterator avoids the ConcurrentModificationException that
        // list.remove inside a for-each loop would throw.
        Iterator<AccountStatementItemBean> iterator = itemBeanList.iterator();
        while (iterator.hasNext()) {
            AccountStatementItemBean item = iterator.next();
            if (item == null || !item.isEnable()) {
                iterator.remove();
            }
        }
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

    public String getEnableFlag() {
        return enableFlag;
    }

    public void setEnableFlag(String enableFlag) {
        this.enableFlag = enableFlag;
    }

    /**
     * Never null: an empty list when the class holds no template.
     */
    public List<AccountStatementItemBean> getItemBeanList() {
        // The new empty list is stored, so anything added to the returned list stays in this bean.
        if (itemBeanList == null) {
            itemBeanList = new ArrayList<>();
        }
        return itemBeanList;
    }

    public void setItemBeanList(List<AccountStatementItemBean> itemBeanList) {
        this.itemBeanList = itemBeanList;
    }
}
