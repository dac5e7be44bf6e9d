/*
 * A tree node whose type string sets its role. isClassifyTemplate and isBusinessModel compare type
 * against the two constants, so a node whose type is null or anything else is neither. Child nodes
 * sit in nodes. The expand and select flags are view state kept on the node itself and start as
 * false.
 */
package com.sylarel.enplus.ui.finance.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A node of the special-template tree (queryCommClassifyTemplate): a classification, whose nodes
 * are its children, or a business-model template that can be selected.
 */
public class TemplateBean implements Serializable {
    public static final String TYPE_CLASSIFY = "001";       // 分类
    public static final String TYPE_BUSINESS_MODEL = "002"; // 业务模型模板

    private String id;
    private String text;
    private String type;
    private List<TemplateBean> nodes;
    private boolean expand;     // 分类是否展开
    private boolean select;     // 模板是否选中

    /**
     * Putting the constant first in equals means a null type returns false instead of throwing.
     */
    public boolean isClassifyTemplate() {
        return TYPE_CLASSIFY.equals(type);
    }

    public boolean isBusinessModel() {
        return TYPE_BUSINESS_MODEL.equals(type);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Gives an empty string for a missing text, so callers can show or compare it without a null
     * check.
     */
    public String getText() {
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returned as stored and possibly null; unlike getText, no empty default is substituted.
     */
    public List<TemplateBean> getNodes() {
        return nodes;
    }

    public void setNodes(List<TemplateBean> nodes) {
        this.nodes = nodes;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
