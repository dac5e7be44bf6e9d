/*
 * Holds a chosen applicant's user, post, rank and department data and turns it into the id/name
 * list shape used for request form submission. getDefaultDept picks one department map from
 * userDepatement, and both the department and company submit methods read that same map, so they
 * always describe the same entry. Rank submit data comes from the rank getters, which fall back to
 * empty strings.
 */
package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.tools.StrUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//申请单人员选择的model
public class RequestPersonBean {
    private String userId;
    private String name;
    private String postId;
    private String postName;
    private String rank;
    private String rankName;
  // "userDepatement":[{"id":"005","defaultDept":"","name":"总经办","isDept":"true","orgId":"A21000","orgName":"人力-考勤考核1"}],
   private List<Map<String,String>> userDepatement;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getRank() {
        if(rank == null){
            return "";
        }
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRankName() {
        if(rankName == null){
            return  "";
        }
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public List<Map<String, String>> getUserDepatement() {
        return userDepatement;
    }

    public void setUserDepatement(List<Map<String, String>> userDepatement) {
        this.userDepatement = userDepatement;
    }

    /**
     * Picks the first entry whose defaultDept value is "000" and otherwise falls back to the first
     * entry, so a list with defaultDept values "" and "000" yields the second map. Returns null
     * only when the list is null or empty.
     */
    public Map<String,String> getDefaultDept(){
        Map<String,String> dept = null;
        if(userDepatement != null && userDepatement.size() > 0){
            for(Map<String,String> perDept: userDepatement){
                String deptId = StrUtils.nullToEmpty(perDept.get("defaultDept"));
                if("000".equals(deptId)){
                    dept = perDept;
                    break;
                }
            }
            if(dept == null){
               dept = userDepatement.get(0);
            }
        }
        return dept;
    }

    //获取职级提交内容
    public List<Map<String,Object>> getRankSubmitData(){
        // Always returns a one-element list, even when rank and rankName are unset; both values
        // are then empty strings.
        List<Map<String,Object>> listData = new ArrayList<>();
        Map<String,Object> itemMap = new HashMap<>();
        itemMap.put("id",getRank());
        itemMap.put("name",getRankName());
        listData.add(itemMap);
        return listData;
    }

    //获取部门提交内容
    public List<Map<String,Object>> getDeptSubmitData(){
        List<Map<String,Object>> listData = new ArrayList<>();
        Map<String,String> defaultDept = getDefaultDept();
        // An absent or empty default department yields an empty list rather than an entry with
        // blank values.
        if(defaultDept != null && !defaultDept.isEmpty()){
            Map<String,Object> itemMap = new HashMap<>();
            itemMap.put("id", StrUtils.nullToEmpty(defaultDept.get("id")));
            itemMap.put("name",StrUtils.nullToEmpty(defaultDept.get("name")));
            listData.add(itemMap);
        }
        return listData;
    }

    //获取公司提交内容
    public List<Map<String,Object>> getOrgSubmitData(){
        List<Map<String,Object>> listData = new ArrayList<>();
        Map<String,String> defaultDept = getDefaultDept();
        if(defaultDept != null && !defaultDept.isEmpty()){
            Map<String,Object> itemMap = new HashMap<>();
            // Company id and name come from the orgId and orgName keys of the same default
            // department entry used for the department submit data.
            itemMap.put("id", StrUtils.nullToEmpty(defaultDept.get("orgId")));
            itemMap.put("name",StrUtils.nullToEmpty(defaultDept.get("orgName")));
            listData.add(itemMap);
        }
        return listData;
    }



}
