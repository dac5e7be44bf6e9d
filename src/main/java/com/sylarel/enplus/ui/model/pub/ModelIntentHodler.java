/*
 * Process-wide single holder that lets one screen pass submit data and a lazily created key/value
 * map to another. Both stay in the static instance until overwritten. putMap ignores a null key or
 * value, putAllMap creates the map even for a null argument, and getMapValue returns null when the
 * map or key is absent.
 */
package com.sylarel.enplus.ui.model.pub;

import java.util.HashMap;
import java.util.Map;

public class ModelIntentHodler {

    private Object submitData;
    private Map<String,Object> param;

    public Object getSubmitData() {
        return submitData;
    }

    public void setSubmitData(Object submitData) {
        this.submitData = submitData;
    }

    public void putMap(String key, Object value){
        if(key == null || value == null){
            return;
        }
        if(param == null){
            param = new HashMap<>();
        }
        param.put(key,value);
    }

    public void putAllMap(Map<String,Object> map){
        if(param == null){
            param = new HashMap<>();
        }
        if(map != null){
            param.putAll(map);
        }
    }

    public Object getMapValue(String key){
        if(key == null || param == null || !param.containsKey(key)){
            return null;
        }
        return param.get(key);
    }

    private static final ModelIntentHodler holder = new ModelIntentHodler();

    public static ModelIntentHodler getInstance(){
        return holder;
    }
}
