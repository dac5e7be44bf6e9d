/*
 * Holds a bill form's field templates for a main area, two detail areas and two match areas, plus
 * region settings for some of them. getOneTemplate, getSecodeTemplate and isHasSecondTemplate
 * choose between the detail and match lists by BillAreaType. The getters for main, matchOne,
 * detail and firstDetailRegion replace null with an empty object, but the second-area getters can
 * return null, so callers should check isHasSecondTemplate first. controlMap is built only by
 * initData from controlStr; until then the relevance checks return false.
 */
package com.sylarel.enplus.ui.bill.bean;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.pub.BillAreaType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillTemplateData {

    private List<BillFieldData> main;
    private List<BillFieldData> matchOne;
    private List<BillFieldData> matchSecond;
    private List<BillFieldData> detail;         //详情的模板
    private List<BillFieldData> seconddetail;   //第二个详情的模板
    private BillAreaRight firstDetailRegion;    //详情的区域信息
    private BillAreaRight secondDetailRegion;   //第二个详情的区域信息
    private BillAreaRight matchOneRegion;
    private BillAreaRight matchSecondRegion;

    /**
     * Each map is read by initData through its "value" and "id" keys; other keys are ignored.
     */
    private List<Map<String,String>> controlStr;
    /**
     * Has no setter and stays null until initData runs.
     */
    private Map<String,String> controlMap;

    /**
     * True only when matchOne has at least one field; getMatchOne already turns null into an empty
     * list.
     */
    public boolean isUseMatch(){
        return getMatchOne() != null && getMatchOne().size() > 0;
    }

    /**
     * 由controlStr生成value到id的映射
     */
    public void initData(){
        // A new map is made on every call, so calling again after setControlStr rebuilds it and
        // drops old entries. After this the map is non-null even when controlStr is null or empty.
        controlMap = new HashMap<>();
        if(controlStr != null && controlStr.size() > 0){
            for(Map<String,String> map : controlStr){
                // For example, {"value":"A","id":"7"} adds "A" -> "7"; if two entries share a
                // value, the later id overwrites the earlier one.
                controlMap.put(StrUtils.toStr((Object) map.get("value")),StrUtils.toStr((Object) map.get("id")));
            }
        }
    }

    public List<BillFieldData> getMatchOne() {
        return matchOne == null ? new ArrayList<>() : matchOne;
    }

    public void setMatchOne(List<BillFieldData> matchOne) {
        this.matchOne = matchOne;
    }

    public List<BillFieldData> getMatchSecond() {
        return matchSecond;
    }

    public void setMatchSecond(List<BillFieldData> matchSecond) {
        this.matchSecond = matchSecond;
    }

    public BillAreaRight getMatchOneRegion() {
        return matchOneRegion;
    }

    public void setMatchOneRegion(BillAreaRight matchOneRegion) {
        this.matchOneRegion = matchOneRegion;
    }

    public BillAreaRight getMatchSecondRegion() {
        return matchSecondRegion;
    }

    public void setMatchSecondRegion(BillAreaRight matchSecondRegion) {
        this.matchSecondRegion = matchSecondRegion;
    }

    public List<BillFieldData> getMain() {
        return main == null ? new ArrayList<>() : main;
    }

    public void setMain(List<BillFieldData> main) {
        this.main = main;
    }

    /**
     * DETAIL gives the detail list and any other type, null included, gives matchOne; the result
     * is never null.
     */
    public List<BillFieldData> getOneTemplate(BillAreaType type){
        return type == BillAreaType.DETAIL ? getDetail() : getMatchOne();
    }

    public List<BillFieldData> getDetail() {
        return detail == null ? new ArrayList<>() : detail;
    }

    public void setDetail(List<BillFieldData> detail) {
        this.detail = detail;
    }

    /**
     * Same split as getOneTemplate for the second area, but with no null guard, so the result can
     * be null.
     */
    public List<BillFieldData> getSecodeTemplate(BillAreaType type){
        return type == BillAreaType.DETAIL ? seconddetail : matchSecond;
    }

    public List<BillFieldData> getSeconddetail() {
        return seconddetail;
    }

    public void setSeconddetail(List<BillFieldData> seconddetail) {
        this.seconddetail = seconddetail;
    }

    /**
     * Pairs with getSecodeTemplate: DETAIL checks seconddetail and every other type checks
     * matchSecond.
     */
    public boolean isHasSecondTemplate(BillAreaType type){
        return type == BillAreaType.DETAIL ? isHasSecondArea() : isHasMatchSecondArea();
    }

    public boolean isHasSecondArea(){
        return seconddetail != null && seconddetail.size() > 0;
    }

    public boolean isHasMatchSecondArea(){
        return matchSecond != null && matchSecond.size() > 0;
    }

    /**
     * A null region gives a fresh BillAreaRight on each call, so changes to that object are not
     * kept.
     */
    public BillAreaRight getFirstDetailRegion() {
        return firstDetailRegion == null ? new BillAreaRight() : firstDetailRegion;
    }

    public void setFirstDetailRegion(BillAreaRight firstDetailRegion) {
        this.firstDetailRegion = firstDetailRegion;
    }

    /**
     * Unlike getFirstDetailRegion, this can return null.
     */
    public BillAreaRight getSecondDetailRegion() {
        return secondDetailRegion;
    }

    public void setSecondDetailRegion(BillAreaRight secondDetailRegion) {
        this.secondDetailRegion = secondDetailRegion;
    }

    public List<Map<String, String>> getControlStr() {
        return controlStr;
    }

    public void setControlStr(List<Map<String, String>> controlStr) {
        this.controlStr = controlStr;
    }

    public Map<String, String> getControlMap() {
        return controlMap;
    }

    /**
     * False before initData has run, and also when controlStr was empty.
     */
    public boolean isHasRelevance(){
        return controlMap != null && !controlMap.isEmpty();
    }

    /**
     * The key is matched against the value strings from controlStr, not the ids.
     */
    public boolean isHasRelevanceByKey(String key){
        return controlMap != null && (!controlMap.isEmpty()) && controlMap.containsKey(key);
    }

    /**
     * 返回详情区域中开启了创建规则的字段，以逗号分隔
     * */
    public String getDetailOpenRuleField(){
        // Only fields that both open a create rule and have a rule configured count. For example,
        // detail fields a (both), b (open only) and c (both) give "a,c"; with no match, or an
        // empty detail list, the result is "".
        StringBuffer buffer = new StringBuffer();
        List<BillFieldData> mainList = getDetail();
        if(mainList != null && mainList.size() > 0){
            for (BillFieldData data : mainList){
                if(data.isOpenCreateRule() && data.isConfigRule()){//表示这个字段开启了帐目生成规则
                    if(!"".equals(buffer.toString())){
                        buffer.append(",");
                    }
                    buffer.append(data.getFieldNameVariable());
                }
            }
        }
        return buffer.toString();
    }

    /**
     * 返回详情二区域中开启了创建规则的字段，以逗号分隔
     * */
    public String getSecondDetailOpenRuleField(){
        // Same joining over the second detail list; the null check is needed because
        // getSeconddetail can return null.
        StringBuffer buffer = new StringBuffer();
        List<BillFieldData> mainList = getSeconddetail();
        if(mainList != null && mainList.size() > 0){
            for (BillFieldData data : mainList){
                if(data.isOpenCreateRule() && data.isConfigRule()){//表示这个字段开启了帐目生成规则
                    if(!"".equals(buffer.toString())){
                        buffer.append(",");
                    }
                    buffer.append(data.getFieldNameVariable());
                }
            }
        }
        return buffer.toString();
    }
}
