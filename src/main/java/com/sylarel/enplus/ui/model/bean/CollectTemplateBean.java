/*
 * Plain serializable holder: each getter returns the stored reference and each setter replaces it,
 * with no copying, checks or defaults, so an unset member reads as null.
 */
package com.sylarel.enplus.ui.model.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A saved collection (a named set of field values to fill a record from): its colour, the fields and their values.
 */
public class CollectTemplateBean implements Serializable {

    private String id;
    private String name;
    private String collectColor;
    /**
     * Kept by reference, so later edits to this list show through the bean.
     */
    private List<CollectDataBean> collectCondition;
    /**
     * Values are typed Object, so a reader must cast them; Map.get gives null both for a missing
     * key and for a stored null.
     */
    private Map<String, Object> collectData;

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

    public String getCollectColor() {
        return collectColor;
    }

    public void setCollectColor(String collectColor) {
        this.collectColor = collectColor;
    }

    public List<CollectDataBean> getCollectCondition() {
        return collectCondition;
    }

    public void setCollectCondition(List<CollectDataBean> collectCondition) {
        this.collectCondition = collectCondition;
    }

    public Map<String, Object> getCollectData() {
        return collectData;
    }

    public void setCollectData(Map<String, Object> collectData) {
        this.collectData = collectData;
    }
}
