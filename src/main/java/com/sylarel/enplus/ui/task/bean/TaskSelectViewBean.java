/*
 * Plain holder for one selectable view option: an id, field, name, field type, relation settings
 * and area settings, all returned exactly as set. The only logic is isDataRelation, which tests
 * the field type.
 */
package com.sylarel.enplus.ui.task.bean;

/**
 * 选项视图
 */
public class TaskSelectViewBean {

    private String id;
    private String field;
    private String name;
    private String fieldType;
    /**
     * Primitive, so it reads 0 until set, unlike the String fields, which read null.
     */
    private int relationType;
    private String relationData;
    private String relationDataType;
    private String relationRange;
    private String areaObjTypeId;
    private String areaObjType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public String getRelationData() {
        return relationData;
    }

    public void setRelationData(String relationData) {
        this.relationData = relationData;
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

    public String getAreaObjTypeId() {
        return areaObjTypeId;
    }

    public void setAreaObjTypeId(String areaObjTypeId) {
        this.areaObjTypeId = areaObjTypeId;
    }

    public String getAreaObjType() {
        return areaObjType;
    }

    public void setAreaObjType(String areaObjType) {
        this.areaObjType = areaObjType;
    }

    /**
     * True only when fieldType equals the string "6". A null fieldType gives false rather than
     * throwing, because the literal is the receiver of equals.
     */
    public boolean isDataRelation() {
        return "6".equals(fieldType);
    }
}
