/*
 * Plain mutable bean with five nullable fields whose types (String, Integer, Double, Object and a
 * list of string-keyed maps) match the types GsonFactory registers adapters for. Each getter and
 * setter reads or writes its field directly.
 */
package com.sylarel.enplus.frame.retrofit;

import java.util.List;
import java.util.Map;

public class SampleBean {
    private String name;
    private Integer count;
    private Double price;
    /**
     * Declared as Object, so Gson builds whatever map, list, number, string or boolean the JSON
     * value holds.
     */
    private Object extra;
    private List<Map<String,Object>> items;

    public List<Map<String, Object>> getItems() {
        return items;
    }

    public void setItems(List<Map<String, Object>> items) {
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }
}
