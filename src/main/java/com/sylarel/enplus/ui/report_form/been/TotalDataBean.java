/*
 * One data row of a summary result: a key and a list of id/value items. getItemValueById returns
 * the value of the first item with a matching id, and returns "" for a null id or when no item
 * matches.
 */
package com.sylarel.enplus.ui.report_form.been;

import java.util.List;

public class TotalDataBean {
    private String key;
    private List<TotalDataItemBean> values;

    public String getKey() {
        if(key == null){
            return "";
        }
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<TotalDataItemBean> getValues() {
        return values;
    }

    public void setValues(List<TotalDataItemBean> values) {
        this.values = values;
    }

    public boolean isHasValues(){
        return values != null && values.size() > 0;
    }

    public String getItemValueById(String id){
        if(id!=null){
            // Requires values to be non-null; the loop does not check it the way isHasValues does.
            for (TotalDataItemBean item : values){
                if(id.equals(item.getId())){
                    return item.getValue();
                }
            }
        }
        return "";
    }
}
