/*
 * Holds a relation setting: the conditions linking records, the mapping rules for carried-over
 * data, the data filters and several descriptive strings. Most values are stored and returned as
 * given. getTargetList and getDataFiltrationStr derive theirs from the condition list and the
 * filter list.
 */
package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.model.tools.RelevanceViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * description RelationSetBean
 * <p>
 * 关联设置
 */
public class RelationSetBean {

    //关联条件显示
    private List<Map<String,Object>> relationCondition;

    //映射数据
    private List<Map<String,Object>> mappingRule;

    private String relationType;

    private String relationData;

    private String relationDataName;

    private String relationDataType;

    private String relationRange;

    /**
     * Filter entries are kept as raw maps, and getDataFiltrationStr serializes them as they are.
     */
    private List<Map<String,Object>> dataFiltration;

    public List<Map<String, Object>> getRelationCondition() {
        return relationCondition;
    }

    public void setRelationCondition(List<Map<String, Object>> relationCondition) {
        this.relationCondition = relationCondition;
    }

    public List<Map<String, Object>> getMappingRule() {
        return mappingRule;
    }

    public void setMappingRule(List<Map<String, Object>> mappingRule) {
        this.mappingRule = mappingRule;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getRelationData() {
        return relationData;
    }

    public void setRelationData(String relationData) {
        this.relationData = relationData;
    }

    public String getRelationDataName() {
        return relationDataName;
    }

    public void setRelationDataName(String relationDataName) {
        this.relationDataName = relationDataName;
    }

    public String getRelationDataType() {
        return relationDataType;
    }

    public void setRelationDataType(String relationDataType) {
        this.relationDataType = relationDataType;
    }

    public String getRelationRange() {
        return relationRange;
    }

    public void setRelationRange(String relationRange) {
        this.relationRange = relationRange;
    }

    public List<Map<String, Object>> getDataFiltration() {
        return dataFiltration;
    }

    public void setDataFiltration(List<Map<String, Object>> dataFiltration) {
        this.dataFiltration = dataFiltration;
    }

    public boolean isHasRelationList(){
        // Null and empty condition lists are treated alike.
        return relationCondition != null && relationCondition.size() >0;
    }

    public List<String> getTargetList(){
        // RelevanceViewUtils is asked for targets only when there is at least one condition.
        // Otherwise the caller gets a new empty list rather than null.
        if(isHasRelationList()){
            return RelevanceViewUtils.getTargetList(relationCondition);
        }
        return new ArrayList<>();
    }

    public String getDataFiltrationStr() {
        // A null filter list gives "" instead of JSON, while an empty list still goes through
        // JsonUtils.toJson.
        return getDataFiltration() != null ? JsonUtils.toJson(getDataFiltration()) :"";
    }


}
