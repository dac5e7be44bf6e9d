/*
 * Maps each relation type to the string code the mobile client sends.
 */
package com.sylarel.enplus.ui.model.pub;

public enum ModelRelevanceType {

    BASEDATA("2"),  //基础数据,移动端传2
    BILL("1"),   //单据,移动端传1
    MODEL("4"),   //模型,移动端传4
    MANAGEOBJECT("3"),   //管理对象,移动端传3 -待定
    CLOCKING_IN("5"),   //考勤机,移动端传5   -待定
    MANAGEMODEL("7");   //管理模型,移动端传7  -待定

    private String code;

    ModelRelevanceType(String code) { this.code = code; }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Scans the constants in order and returns the first with an equal code, so "4" gives MODEL.
     * An unknown code gives null, and a null code throws NullPointerException.
     */
    public static ModelRelevanceType TypeOfcode(String code) {
        ModelRelevanceType[] types = values();
        for (ModelRelevanceType relevanceType : types) {
            if (code.equals(relevanceType.getCode())) {
                return relevanceType;
            }
        }
        return null;
    }



}
