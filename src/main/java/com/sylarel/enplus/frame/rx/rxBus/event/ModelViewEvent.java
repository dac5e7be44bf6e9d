/*
 * Carries a list of strings given at construction plus one Object payload. addObject appends more
 * strings, and contain checks membership, matching null to null and other entries by equals.
 */
package com.sylarel.enplus.frame.rx.rxBus.event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ModelViewEvent {

    private List<String> objects;
    private Object data;

    public ModelViewEvent(String...objects) {
        // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList that
        // addObject can grow.
        this.objects = new ArrayList<>(Arrays.asList(objects));
    }

    public List<String> getObjects() {
        return objects;
    }

    public Object getData() {
        return data;
    }
    public void setData(Object data) {
        this.data = data;
    }

    public void addObject(String... objects) {
        if (null == this.objects) {
            this.objects = new ArrayList<>(Arrays.asList(objects));
        } else {
            for (String object : objects) {
                this.objects.add(object);
            }
        }
    }


    public boolean contain(String model){
        if( null != objects){
            for(String object: objects ){
                // Example: with entries ["a", null], contain(null) returns true at the second
                // entry, and contain("b") returns false.
                if( object == null && model == null){
                    return true;
                }
                if( null != object && object.equals(model) ){
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public String toString() {
        return "";
    }
}
