/*
 * Models one node of a trip timeline: a NodeType, a date string and a map of the node's raw string
 * attributes. Most lookups go through getValue, which falls back to an empty string, but the
 * status and flag checks read the map directly and so need it to be set. getNodeDetailMap turns
 * the type into tripNodeType and supplyType codes in a fresh map. Parceling writes the type's
 * ordinal, the date, then the map size followed by key/value pairs, and the Parcel constructor
 * rebuilds them in that order.
 */
package com.sylarel.enplus.ui.trip.route.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylarel.enplus.tools.StrUtils;

import java.util.HashMap;
import java.util.Map;

public class RouteLocalBean implements Parcelable {
    private NodeType type;
    private String date;
    private Map<String,String> nodeMap;

    public boolean isUnSubmitStatus(){
        // Only status "000" counts. nodeMap must be non-null, or this call throws.
        return "000".equals(nodeMap.get("status"));
    }

    public NodeType getType() {
        return type;
    }

    public void setType(NodeType type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Map<String, String> getNodeMap() {
        return nodeMap;
    }

    public void setNodeMap(Map<String, String> nodeMap) {
        this.nodeMap = nodeMap;
    }

    public String getValue(String key){
        // Returns "" for a null or empty map or a missing key; a key that is present with a null
        // value still returns null.
        if(nodeMap != null && nodeMap.isEmpty() == false && nodeMap.containsKey(key)){
            return nodeMap.get(key);
        }
        return "";
    }

    public Map<String,String> getNodeDetailMap(){
        // The local map shadows the field, so the result is always a new map and the node's own
        // attributes are left unchanged.
        Map<String, String> nodeMap = new HashMap<>();
        nodeMap.put("id", getValue("id"));
        nodeMap.put("tripId", getValue("tripId"));
        String tripNodeType = "";
        // Air, hotel and car map to 000, 001 and 003. Every SUPPLE_ type shares 002 and is told
        // apart by supplyType; for example, SUPPLE_TRAIN gives tripNodeType "002" with supplyType
        // "002". A null type throws here, because switching on a null enum fails.
        switch (type){
            case AIR:
                //机票
                tripNodeType = "000";
                break;
            case HOTEL:
                //酒店
                tripNodeType = "001";
                break;
            case CAR:
                //用车
                tripNodeType = "003";
                break;
            case SUPPLE_AIR:
                //机票
                nodeMap.put("supplyType","000");
                tripNodeType = "002";
                break;
            case SUPPLE_TRAIN:
                //火车
                nodeMap.put("supplyType","002");
                tripNodeType = "002";
                break;
            case SUPPLE_HOTEL:
                //酒店
                nodeMap.put("supplyType","001");
                tripNodeType = "002";
                break;
            case SUPPLE_CAR:
                //用车
                nodeMap.put("supplyType","003");
                tripNodeType = "002";
                break;
            case SUPPLE_OTHER:
                //其他
                nodeMap.put("supplyType","004");
                tripNodeType = "002";
                break;
            // Any other type gets only id and tripId, with no tripNodeType key.
            default:
                //其余类型不带节点类型
                return nodeMap;
        }
        nodeMap.put("tripNodeType",tripNodeType);
        return nodeMap;
    }

    public RouteLocalBean() { }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 stands for a null type. The reader indexes NodeType.values() with the ordinal, so the
        // enum order must be the same on both sides. nodeMap.size() requires the map to be set.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.date);
        dest.writeInt(this.nodeMap.size());
        for (Map.Entry<String, String> entry : this.nodeMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    protected RouteLocalBean(Parcel in) {
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : NodeType.values()[tmpType];
        this.date = in.readString();
        int nodeMapSize = in.readInt();
        // The map is sized from the count written earlier, and each pair is read key first,
        // matching the writer.
        this.nodeMap = new HashMap<String, String>(nodeMapSize);
        for (int i = 0; i < nodeMapSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.nodeMap.put(key, value);
        }
    }

    public static final Parcelable.Creator<RouteLocalBean> CREATOR = new Parcelable.Creator<RouteLocalBean>() {
        @Override
        public RouteLocalBean createFromParcel(Parcel source) {
            return new RouteLocalBean(source);
        }

        @Override
        public RouteLocalBean[] newArray(int size) {
            return new RouteLocalBean[size];
        }
    };


    /**
     * 机票：   是否弃用（isDisabled = "000"）
     */
    public boolean isShowDrayView( ) {
        if ("000".equals(StrUtils.toStr((Object) nodeMap.get("isDisabled")))) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * 机票：   是否改签（001 改签）
     */
    public boolean isRebuy ( ){
        if ("001".equals(StrUtils.toStr((Object) nodeMap.get("endorseFlag")))) {
            return true;
        }else {
            return false;
        }
    }
}
