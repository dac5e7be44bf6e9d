/*
 * One node of a basic-data tree, with its id, name and code, holding child nodes of the same type
 * to any depth.
 */
package com.sylarel.enplus.ui.report_form.been;

import java.io.Serializable;
import java.util.List;

/**
 * A node of a basic-data tree (queryObjectTreeExtAccess) and its children.
 */
public class ObjectTreeBean implements Serializable {
    private String id;
    private String name;
    private String code;
    /**
     * Children of this node, possibly null; each child may carry its own nodes.
     */
    private List<ObjectTreeBean> nodes;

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

    public List<ObjectTreeBean> getNodes() {
        return nodes;
    }

    public void setNodes(List<ObjectTreeBean> nodes) {
        this.nodes = nodes;
    }
}
