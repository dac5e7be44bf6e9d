/*
 * One input-limit condition: an and/or code, destination area, field, name and uuid, a source
 * field and its type, an operator code, a value and a select type. Most getters turn null into "",
 * but getAndOr defaults to "1". getFieldType and getSelectType rewrite the stored text through
 * NumberUtils.parseInt. peratorName and getRuleTxt build a readable rule from the operator code
 * plus either the destination name or the value.
 */
package com.sylarel.enplus.ui.model.bean;

import android.text.TextUtils;

import com.sylarel.enplus.tools.NumberUtils;

import java.io.Serializable;

//选择限制项
public class InputLimitRuleBean implements Serializable {

    private String andOr;//0否 1是
    private String destArea;//对应区域
    private String destField;//对应字段
    private String destName;//对应字段名称
    private String destUuid;
    private String field;//对应区域字段
    private String fieldType;//字段类型
    private String perator;//字段逻辑表达符号

    private String value;              /// 目标字段值
    private String selectType;//1输入框 2选择器

    public String getAndOr() {
        // Unlike the other getters, null reads as "1" instead of "".
        return andOr!=null?andOr:"1";
    }

    public void setAndOr(String andOr) {
        this.andOr = andOr;
    }

    public String getDestArea() {
        return destArea!=null?destArea:"";
    }

    public void setDestArea(String destArea) {
        this.destArea = destArea;
    }

    public String getDestField() {
        return destField!=null?destField:"";
    }

    public void setDestField(String destField) {
        this.destField = destField;
    }

    public String getDestName() {
        return destName!=null?destName:"";
    }

    public void setDestName(String destName) {
        this.destName = destName;
    }

    public String getDestUuid() {
        return destUuid!=null?destUuid:"";
    }

    public void setDestUuid(String destUuid) {
        this.destUuid = destUuid;
    }

    public String getField() {
        return field!=null?field:"";
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getFieldType() {
        // Null or empty gives "". Otherwise it returns the result of NumberUtils.parseInt turned
        // back into a string, so it may differ from the stored text.
        return !TextUtils.isEmpty(fieldType)?(""+ NumberUtils.parseInt(fieldType)):"";
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getPerator() {
        return perator!=null?perator:"";
    }

    public void setPerator(String perator) {
        this.perator = perator;
    }

    public String getValue() {
        return value!=null?value:"";
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSelectType() {
        return !TextUtils.isEmpty(selectType)?(""+NumberUtils.parseInt(selectType)):"";
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }



    /**
     * Unknown codes and a null operator give "". Codes "2", "9" and "10" all give the same label.
     */
    public String peratorName(){
        String his = "";
        if(perator!=null){
            switch (perator){
                case "1":
                    his = "等于";
                    break;
                case "2":
                    his = "不等于";
                    break;
                case "3":
                    his = "包含";
                    break;
                case "4":
                    his = "不包含";
                    break;
                case "5":
                    his = "大于";
                    break;
                case "6":
                    his = "大于等于";
                    break;
                case "7":
                    his = "小于等于";
                    break;
                case "8":
                    his = "小于";
                    break;
                case "9":
                    his = "不等于";
                    break;
                case "10":
                    his = "不等于";
                    break;
                case "11":
                    his = "区间";
                    break;
            }
        }

        return his;
    }


    public String getRuleTxt(){
        // Checks the raw selectType, not the getSelectType output. For "2" it joins the operator
        // label to destName; for anything else, including null, it joins it to value. For example,
        // perator "1" with value "5" gives 等于5, and selectType "2" with perator "3" and destName A
        // gives 包含A.
        return "2".equals(selectType)?(peratorName()+getDestName()):(peratorName()+getValue());
    }



}
