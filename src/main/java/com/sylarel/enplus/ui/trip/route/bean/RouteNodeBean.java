/*
 * Groups one day's trip nodes, each a map of string attributes, and answers whole-day questions by
 * scanning every node's tripNodeType and status codes. Each boolean check returns false at the
 * first node that fails and true otherwise, so a null or empty list makes every check true.
 * getCalculateTimeNodes filters the same list instead, dropping nodes whose status is 001, 006,
 * 008 or 017.
 */
package com.sylarel.enplus.ui.trip.route.bean;

import com.sylarel.enplus.tools.StrUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类描述：关联节点
 */

public class RouteNodeBean {
    private String tripDate;

    //[{标题},{标题}]
    private List<Map<String,String>> tripList;

    public String getTripDate() {
        return tripDate==null?"":tripDate;
    }

    public void setTripDate(String tripDate) {
        this.tripDate = tripDate;
    }

    public List<Map<String, String>> getTripList() {
        // A null list yields a new empty list on each call, so adding to the returned list stores
        // nothing until setTripList is used.
        return tripList==null?new ArrayList<Map<String, String>>():tripList;
    }

    public void setTripList(List<Map<String, String>> tripList) {
        this.tripList = tripList;
    }

    /**
     * 用于机票，酒店，用车的判断
     *
     * @param status
     * @return
     */
    public boolean isInvalidAllNode(String status) {
        // The parameter is compared with each node's id, not its status: the node with that id is
        // skipped, and a null argument skips every node, so the result is true. Types 000, 001 and
        // 003 pass with status 001 or 006, type 002 passes only with 006, and other types are
        // ignored; for example, a type 001 node in status 004 returns false.
        if (this.tripList != null && this.tripList.size() > 0) {
                for (Map<String,String> nodeItem : tripList) {
                    String nodeType = StrUtils.toStr((Object) nodeItem.get("tripNodeType"));
                    String nodeStatus = StrUtils.toStr((Object) nodeItem.get("status"));
                    String nodeId = StrUtils.toStr((Object) nodeItem.get("id"));
                    if (status !=null && !status.equals(nodeId)){ //起飞签到的节点过滤掉
                        if ("000".equals(nodeType) || "001".equals(nodeType) || "003".equals(nodeType)){
                            //机票，酒店，用车(001 已执行，006 已报销)
                            if(!"001".equals(nodeStatus) && !"006".equals(nodeStatus)){
                                return false;
                            }
                        }else if("002".equals(nodeType)){
                            //其他
                            if(!"006".equals(nodeStatus)){
                                return false;
                            }
                        }
                    }
                }
            }
        return true;
    }

    /**
     * 获取可以计算时间的节点
     * @return
     */
    public List<Map<String,String>> getCalculateTimeNodes(){
        // Returns null, not an empty list, when tripList is null or empty, but returns an empty
        // list when every node is filtered out; callers need to handle both cases.
        List<Map<String,String>> calNodes = null;
        if(tripList !=null && tripList.size() >0){
            calNodes = new ArrayList<>();
            for(Map<String,String> node:tripList){
                String nodeStatus = StrUtils.toStr((Object) node.get("status"));
                //001 已执行，006 已报销，008 待报销，017 待关联
                if("001".equals(nodeStatus) || "006".equals(nodeStatus) || "008".equals(nodeStatus) || "017".equals(nodeStatus)){
                    continue;
                }else{
                    calNodes.add(node);
                }
            }
        }
        return calNodes;
    }

    /**
     * 该天所有节点为 000：未提交
     * @return
     */
    public boolean isUnSubmitAllNode(){
        // True when every status is "000", and also for a null or empty list.
        if(tripList !=null && tripList.size() >0){
            for(Map<String,String> node:tripList){
                String nodeStatus = StrUtils.toStr((Object) node.get("status"));
                if(!"000".equals(nodeStatus)){
                    return false;
                }
            }
        }
        return true;
    }

    //导航界面显示删除行程
    public boolean isDisplayDelectNode() {
        // Checks status only, not type: every node must be 001 or 006.
        if(tripList !=null && tripList.size() >0){
            for(Map<String,String> node:tripList) {
                String nodeStatus = StrUtils.toStr((Object) node.get("status"));
                if("001".equals(nodeStatus) || "006".equals(nodeStatus)){
                    continue;
                }else {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * 获取该天所有节点的末端节点
     * @return
     *     tripNodeType	VARCHAR(64)	行程事由节点类型（机票:000;酒店:001:火车:002;用车:003）status	VARCHAR(64)	行程事由节点状态（000:未提交;001:已执行;002:已保存待提交;003:待执行;004:审批中;005:审批驳回;006:已报销;007:审批通过;）
     */
    public boolean isFinalVlaueAllNode() {
        // Allowed statuses differ by type: 000 accepts 001, 006, 004, 017 or 010; 001 accepts 001,
        // 006, 004 or 008; 002 accepts only 006; 003 accepts 001, 006 or 004. Nodes of any other
        // type never cause false.
        if(tripList !=null && tripList.size() >0){
            for(Map<String,String> nodeInfo:tripList){
                String nodeType = StrUtils.toStr((Object) nodeInfo.get("tripNodeType"));
                String nodeStatus = StrUtils.toStr((Object) nodeInfo.get("status"));
                if ("000".equals(nodeType)) {
                    //机票:000
                    if (!"001".equals(nodeStatus) && !"006".equals(nodeStatus) && !"004".equals(nodeStatus) && !"017".equals(nodeStatus) && !"010".equals(nodeStatus)) {
                        return false;
                    }

                } else if ("001".equals(nodeType)) {
                    //酒店:001
                    if (!"001".equals(nodeStatus) && !"006".equals(nodeStatus) && !"004".equals(nodeStatus) && !"008".equals(nodeStatus)) {
                        return false;
                    }

                } else if ("002".equals(nodeType)) {
                    //火车:002
                    if (!"006".equals(nodeStatus)) {
                        return false;
                    }

                } else if ("003".equals(nodeType)) {
                    //用车:003
                    if (!"001".equals(nodeStatus) && !"006".equals(nodeStatus)&& !"004".equals(nodeStatus)) {
                        return false;
                    }

                }
            }

        }
        return true;
    }


    /**
     * 用于机票，酒店，用车，其他的判断
     * @return
     */
    public boolean isInvalidAllNode() {
        // Applies the same type and status rules as the overload that takes an id, but skips no
        // node.
        if(tripList !=null && tripList.size() >0){
            for(Map<String,String> nodeInfo:tripList){
                String nodeType = StrUtils.toStr((Object) nodeInfo.get("tripNodeType"));
                String nodeStatus = StrUtils.toStr((Object) nodeInfo.get("status"));
                if("000".equals(nodeType) || "001".equals(nodeType) || "003".equals(nodeType)){
                    //机票，酒店，用车(001 已执行，006 已报销)
                    if(!"001".equals(nodeStatus) && !"006".equals(nodeStatus)){
                        return false;
                    }
                }else if("002".equals(nodeType)){
                    //其他
                    if(!"006".equals(nodeStatus)){
                        return false;
                    }
                }
            }
        }
        return true;
    }

}
