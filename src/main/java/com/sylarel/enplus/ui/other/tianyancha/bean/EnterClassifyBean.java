package com.sylarel.enplus.ui.other.tianyancha.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the company profile's entries (基本信息, 司法风险, ...) and the entries in it.
 */
public class EnterClassifyBean {

    private String name;
    private List<EnterItemBean> nodes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Never null. */
    public List<EnterItemBean> getNodes() {
        if (nodes == null) {
            nodes = new ArrayList<>();
        }
        return nodes;
    }

    public void setNodes(List<EnterItemBean> nodes) {
        this.nodes = nodes;
    }
}
