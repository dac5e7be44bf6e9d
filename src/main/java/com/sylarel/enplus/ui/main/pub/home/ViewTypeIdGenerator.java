/*
 * Builds view type ids from the type's digits followed by a counter starting at 10, and recognises
 * its own ids by those leading digits. For type 31 the ids run 3110, 3111, and a repeated ref id
 * gets its first id back.
 */
package com.sylarel.enplus.ui.main.pub.home;

import com.sylarel.enplus.tools.NumberUtils;

import java.util.HashMap;
import java.util.Map;

public class ViewTypeIdGenerator {
    private final int limit = 10;
    private int nextId = limit;
    private int type;
    private Map<String,Integer> idMap = new HashMap<>();

    public ViewTypeIdGenerator(int type){
        this.type = type;
    }

    public int idFor(String refId){
        if(idMap.containsKey(refId)){
            return idMap.get(refId);
        }else{
            int id = NumberUtils.toInt(""+type+nextId,type);
            idMap.put(refId,id);
            //每次请求加1
            ++nextId;
            return id;
        }
    }

    public boolean isOwnedId(int id){
        if(id >= NumberUtils.toInt(""+type+limit,type)){
            String str = ""+id;
            if(str.length()<2){
                return false;
            }else{
                // Compares only the first two digits, so only a two-digit type can match: 3112
                // gives "31".
                return NumberUtils.toInt(str.substring(0,2),0) == type;
            }
        }
        return false;
    }

    public int getType(){
        return type;
    }
}
