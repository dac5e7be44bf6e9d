/*
 * Keeps listeners per event-type string and calls each listener registered for a type, in
 * registration order, when data is posted under it.
 */
package com.sylarel.enplus.ui.model.pub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *      模块页面EventBus 控制器
 */
public class ModelBus {

    /** key: 事件类型 */
    private Map<String,List<EventListener>> mapBus = new HashMap<>();

    //注册监听器
    public void register(@ModelEventType String eventType,EventListener listener){
        List<EventListener> lisList;
        if( mapBus.containsKey(eventType) ){
            lisList = mapBus.get(eventType);
        }else{
            lisList = new ArrayList<>();
            mapBus.put(eventType,lisList);
        }

        // A listener already registered for the type is not added again.
        if( lisList != null && !lisList.contains(listener) ){
            lisList.add(listener);
        }
    }

    //发送数据
    public void post(@ModelEventType String eventType,Object data){
        // Posting a type with no listeners does nothing; listeners run synchronously on the
        // posting thread.
        if( mapBus.containsKey(eventType)){
            List<EventListener> lisList = mapBus.get(eventType);
            if( lisList != null && lisList.size() > 0 ){
                for( EventListener listener : lisList ){
                    listener.call(data);
                }
            }
        }
    }

    /**
     * Removes every listener for all event types.
     */
    public void clean(){
        mapBus.clear();
    }

    public interface EventListener<T>{
        void call(T object);
    }
}
