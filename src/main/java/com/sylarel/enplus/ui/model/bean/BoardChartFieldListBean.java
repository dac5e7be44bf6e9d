/*
 * Wraps a list of chart field rule maps and answers Y-axis formatting questions for a series
 * identified by nameVariable and a display name. A rule matches on nameVariable together with its
 * alias when one is set, or its "name" otherwise. Each formatting query falls back to a default
 * when no rule matches.
 */
package com.sylarel.enplus.ui.model.bean;

import android.text.TextUtils;

import com.sylarel.enplus.tools.StrUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class BoardChartFieldListBean implements Serializable{

    private List<Map<String,Object>> data;

    /**
     * 通过name获取到当前数据
     */
    public Map<String,Object> getFieldRuleMap(String name){
        if (data != null && !data.isEmpty()){
            for (Map<String,Object> item : data){
                if (name.equals(StrUtils.toStringSafe(item.get("nameVariable")))){
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Matches uuid against each rule's "value" entry. uuid must not be null.
     */
    public Map<String,Object> getFieldRuleMapByUUID(String uuid){
        if (data != null && !data.isEmpty()){
            for (Map<String,Object> item : data){
                if (uuid.equals(StrUtils.toStringSafe(item.get("value")))){
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * True unless a matching rule has showType "2".
     */
    public boolean isYNumber(String nameVariable,String name){
        if (data != null && !data.isEmpty()){
            for (Map<String,Object> item : data){
                if (isEquals(nameVariable,name,item)){
                    if ("2".equals(StrUtils.toStringSafe(item.get("showType")))){
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * A non-empty alias replaces "name" in the comparison, so a rule with alias "Sales" matches
     * the name "Sales" even when its own "name" differs.
     */
    private boolean isEquals(String nameVariable, String name, Map<String, Object> item) {
        String alias = StrUtils.toStringSafe(item.get("alias"));
        if (TextUtils.isEmpty(alias)){
            if (nameVariable.equals(StrUtils.toStringSafe(item.get("nameVariable")))
                    &&(name.equals(StrUtils.toStringSafe(item.get("name"))))){
                return true;
            }
        }else {
            // 带别名时，判断存在的名称和别名是否相同
            if (nameVariable.equals(StrUtils.toStringSafe(item.get("nameVariable")))
                    &&(name.equals(alias))){
                return true;
            }
        }
        return false;
    }

    /**
     * True only when a matching rule has thousandMark "0".
     */
    public boolean isYThousandMark(String nameVariable,String name){
        if (data != null && !data.isEmpty()){
            for (Map<String,Object> item : data){
                if (isEquals(nameVariable,name,item)){
                    if ("0".equals(StrUtils.toStringSafe(item.get("thousandMark")))){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Uses the first matching rule. An empty decimal, or no match at all, gives "2".
     */
    public String getYDecimal(String nameVariable,String name){
        if (data != null && !data.isEmpty()){
            for (Map<String,Object> item : data){
                if (isEquals(nameVariable,name,item)){
                    String decimal = StrUtils.toStringSafe(item.get("decimal"));
                    if (TextUtils.isEmpty(decimal)){
                        return "2";
                    }else {
                        return decimal;
                    }
                }
            }
        }
        return "2";
    }

    public List<Map<String, Object>> getData() {
        return data;
    }

    public void setData(List<Map<String, Object>> data) {
        this.data = data;
    }
}
