/*
 * Describes where a field sits in a form: its top-level key, plus optionally the key and row index
 * of a containing detail table or of a containing subset area.
 */
package com.sylarel.enplus.ui.model.bean;

public class ModelTiledBean {

    // 第一层的字段key
    private String fieldKey;

    // 是否是明细表， 如果是则取detailFieldKey取得detailData中的数据bean
    private boolean isDetail;
    /**
     * Key and row index of the containing detail table. detailFieldKey alone decides
     * isDetailAreaField, independently of the isDetail flag.
     */
    private String detailFieldKey;
    private String detailIndex;

    // 是否是多行文本内的字段
    private boolean isSubSet;
    /**
     * The same pairing for a subset area, tested by isSubsetAreaField.
     */
    private String subsetFieldKey;
    private String subsetIndex;

    public String getFieldKey() {
        return fieldKey;
    }

    public void setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public String getDetailFieldKey() {
        return detailFieldKey;
    }

    public void setDetailFieldKey(String detailFieldKey) {
        this.detailFieldKey = detailFieldKey;
    }

    public String getDetailIndex() {
        return detailIndex;
    }

    public void setDetailIndex(String detailIndex) {
        this.detailIndex = detailIndex;
    }

    public String getSubsetFieldKey() {
        return subsetFieldKey;
    }

    public void setSubsetFieldKey(String subsetFieldKey) {
        this.subsetFieldKey = subsetFieldKey;
    }

    public String getSubsetIndex() {
        return subsetIndex;
    }

    public void setSubsetIndex(String subsetIndex) {
        this.subsetIndex = subsetIndex;
    }

    public boolean isDetail() {
        return isDetail;
    }

    public void setDetail(boolean detail) {
        isDetail = detail;
    }

    public boolean isSubSet() {
        return isSubSet;
    }

    public void setSubSet(boolean subSet) {
        isSubSet = subSet;
    }

    /**
     * 判断是否是明细的字段
     * @return
     */
    public boolean isDetailAreaField() {
        // Both null and an empty key count as not being in a detail area.
        return detailFieldKey != null && !"".equals(detailFieldKey);
    }

    /**
     * 判断是否是多行文本内的字段
     * @return
     */
    public boolean isSubsetAreaField() {
        return subsetFieldKey != null && !"".equals(subsetFieldKey);
    }
}
