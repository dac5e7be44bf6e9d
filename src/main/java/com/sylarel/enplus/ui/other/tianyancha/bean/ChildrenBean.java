/*
 * Holds one node of an ownership tree: its id, name, type, share and amount as strings, plus a
 * list of child nodes of the same type. Java serialization of a node also writes its child list,
 * so a whole subtree travels with its root.
 */
package com.sylarel.enplus.ui.other.tianyancha.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A node of a company's ownership structure: a shareholder or an invested company, its share
 * ("percent") and amount, and the nodes below it.
 */
public class ChildrenBean implements Serializable {

    private String id;
    private String name;
    private String type;
    private String percent;
    private String amount;
    private List<ChildrenBean> children;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    /**
     * Returns true only for a non-null, non-empty list. A null list and an empty list both mark a
     * leaf, so callers need not tell them apart.
     */
    public boolean hasChildren() {
        return children != null && !children.isEmpty();
    }
}
