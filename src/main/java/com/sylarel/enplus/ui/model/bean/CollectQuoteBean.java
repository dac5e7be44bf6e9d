/*
 * Serializable holder for a quote's id and name, an error flag, and a map of linked field values.
 * isHasField and isError give null-safe tests over that map and flag.
 */
package com.sylarel.enplus.ui.model.bean;

import java.io.Serializable;
import java.util.Map;

/**
 *
 * 采集字段关联的模型字段
 */

public class CollectQuoteBean implements Serializable{

    private String id;
    private String name;
    private String isQuoteFlag; //     1报错
    private Map<String,Object> collectField;

    public boolean isHasField(){
        // A null map and an empty map both mean there are no linked fields.
        return collectField!=null && !collectField.isEmpty();
    }

    public boolean isError(){
        // Only exactly "1" counts as an error; a null flag reads as "" and so as no error.
        return "1".equals(getIsQuoteFlag());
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

    public String getIsQuoteFlag() {
        if(isQuoteFlag == null){
            return "";
        } else {
            return isQuoteFlag;
        }
    }

    public void setIsQuoteFlag(String isQuoteFlag) {
        this.isQuoteFlag = isQuoteFlag;
    }

    public Map<String, Object> getCollectField() {
        return collectField;
    }

    public void setCollectField(Map<String, Object> collectField) {
        this.collectField = collectField;
    }
}
