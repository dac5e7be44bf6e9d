/*
 * Holds what a sub-set selection brings back: the name and uuid of the linked detail field and a
 * list of summary maps. Both string getters return an empty string instead of null. isHasCollect
 * reports whether the summary list is non-null and non-empty.
 */
package com.sylarel.enplus.ui.model.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 子集选择后携带回来的自定义汇总数据和明细主控字段数据
 */
public class SubsetUpCollectBean implements Serializable{

    private String detailField;             //关联字段名称
    private String detailFieldUuid;         //关联字段uuid
    /**
     * Each map stands for one summary sub-field, with string keys and string values.
     */
    private List<Map<String,String>> collect; //汇总子字段集合

    public String getDetailField() {
        return detailField == null ? "" : detailField;
    }

    public void setDetailField(String detailField) {
        this.detailField = detailField;
    }

    public String getDetailFieldUuid() {
        return detailFieldUuid == null ? "" : detailFieldUuid;
    }

    public void setDetailFieldUuid(String detailFieldUuid) {
        this.detailFieldUuid = detailFieldUuid;
    }

    public List<Map<String, String>> getCollect() {
        return collect;
    }

    public void setCollect(List<Map<String, String>> collect) {
        this.collect = collect;
    }

    public boolean isHasCollect() {
        if(collect != null && collect.size() >0) {
            return true;
        }
        return false;
    }
}
