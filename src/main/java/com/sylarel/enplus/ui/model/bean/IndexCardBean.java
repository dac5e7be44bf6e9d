/*
 * Plain serializable card data read by the chart and progress card adapters, which apply the rules
 * on its values; the bean itself stores and returns each member as given.
 */
package com.sylarel.enplus.ui.model.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One index card of a board: the board's name, the value with its name and type, an icon setting, a percentage for the progress bar and the conditions a tap passes on.
 */
public class IndexCardBean implements Serializable {

    private String id;
    private String boardName;
    private String valueName;
    private String value;
    /**
     * Both adapters show only the no-data label for "+10086", and for "4" format a non-empty value
     * that has no comma as an amount.
     */
    private String valueType;
    /**
     * A tap on the card body opens no group when this is "5" or "100".
     */
    private String controlType;
    /**
     * The progress adapter reads the "icon" key: below 21 it picks one drawable family, from 21
     * the other, so 25 gives suffix 5.
     */
    private Map<String, Object> iconSet;
    /**
     * Cast to int before the bar is set, so 99.9 shows as 99.
     */
    private double percentValue;
    private List<ModelSearchConditionBean> conditionDatas;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getValueName() {
        return valueName;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public String getControlType() {
        return controlType;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public Map<String, Object> getIconSet() {
        return iconSet;
    }

    public void setIconSet(Map<String, Object> iconSet) {
        this.iconSet = iconSet;
    }

    public double getPercentValue() {
        return percentValue;
    }

    public void setPercentValue(double percentValue) {
        this.percentValue = percentValue;
    }

    public List<ModelSearchConditionBean> getConditionDatas() {
        return conditionDatas;
    }

    public void setConditionDatas(List<ModelSearchConditionBean> conditionDatas) {
        this.conditionDatas = conditionDatas;
    }
}
