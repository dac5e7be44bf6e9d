package com.sylarel.enplus.ui.other.tianyancha.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A company's ownership structure: the control path (controller, its share, the company) and
 * the tree of shareholders below the company.
 */
public class PartnerRsp {

    private List<PathBean> path;
    private ChildrenBean structure;

    public List<PathBean> getPath() {
        return path;
    }

    public void setPath(List<PathBean> path) {
        this.path = path;
    }

    /** The company as the root node; never null. */
    public ChildrenBean getStructure() {
        if (structure == null) {
            structure = new ChildrenBean();
        }
        if (structure.getChildren() == null) {
            structure.setChildren(new ArrayList<ChildrenBean>());
        }
        return structure;
    }

    public void setStructure(ChildrenBean structure) {
        this.structure = structure;
    }

    /** One step of the control path. */
    public static class PathBean {
        private String type;
        private String value;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
