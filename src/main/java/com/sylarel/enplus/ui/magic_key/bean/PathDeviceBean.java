/*
 * Holds a list of attachment records and a map from a time string to a "lat,lng" string, and turns
 * them into lists for display. getMyDeviceTrackList expands the map into one map per point with
 * "time", "lat" and "lng". getConbinDeviceDataList drops points within 10 seconds of an earlier
 * point and sorts the rest by time. getConbinDataList then adds to each point the URLs of
 * attachments within 10 seconds of it. getAttachList works only on attachments: it sorts them
 * newest first and merges neighbours that isWithInDot counts as the same spot.
 */
package com.sylarel.enplus.ui.magic_key.bean;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.attendance.sign.AttendanceRuleUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Setters store the given list and map as they are, so getAttachList sorts the caller's
 * attachmentList in place and changes the urls of its beans.
 */
public class PathDeviceBean {
    //附件轨迹列表
    private List<PathAttachmentBean> attachmentList;
    //设备轨迹Map
    private Map<String,Object> myDeviceTrack;

    /**
     * @Title: 附件过滤
     * @Description: 遍历附件列表，目前不做任何处理
     */
    public void attachmentFilter(){
        if (attachmentList == null){
            return;
        }
        if (attachmentList.isEmpty()){
            return;
        }
        for (PathAttachmentBean attr : attachmentList) {
        }
    }




    /**
     * @Title: 附件列表去重
     * @Description: 按时间降序排列后，将同一点的附件url合并
     */
    public List<PathAttachmentBean> getAttachList(){
        // The result is null, not an empty list, when there are no attachments. Otherwise only the
        // last bean of each run of same-spot neighbours is added, and it carries the merged urls
        // of the whole run.
        List<PathAttachmentBean> list = new ArrayList<>();

        attachmentFilter();

        //1. 先降序排列
        if (attachmentList != null && !attachmentList.isEmpty()){
            // Compares the createTime strings, larger first, so newest first holds only as far as
            // the strings sort by time; a null createTime throws NullPointerException.
            Collections.sort(attachmentList, new Comparator<PathAttachmentBean>(){
                @Override
                public int compare(PathAttachmentBean m1, PathAttachmentBean m2) {
                    return m2.getCreateTime().compareTo(m1.getCreateTime());
                }
            });
            //2. 分类相同点和不同点
            PathAttachmentBean beanLast = null;
            // Example: sorted [A, B, C], with B at the same spot as A and C apart. At index 0
            // beanLast is A. At index 1 B gets urls [B, A]. At index 2 B is added because C
            // differs, and C is added as the last item, giving [B, C].
            for (int i = 0; i < attachmentList.size(); i++) {
                if (beanLast == null){
                    beanLast = attachmentList.get(i);
                    if (i == attachmentList.size()-1){
                        list.add(beanLast);//添加最后一个附件
                    }
                }else {
                    PathAttachmentBean bean = attachmentList.get(i);
                    // Each bean is compared with the one just before it, not with the first of its
                    // run, so a chain of small steps can merge into one long run.
                    if (isWithInDot(beanLast,bean)){//同一点
                        // The first merge in a run creates the list; later merges append to that
                        // same list object and hand it on to the newer bean.
                        if (beanLast.getUrls() == null){
                            List<String> urls = new ArrayList<>();
                            urls.add(bean.getUrl());
                            urls.add(beanLast.getUrl());
                            bean.setUrls(urls);
                        }else {
                            List<String> urls = beanLast.getUrls();
                            urls.add(bean.getUrl());
                            bean.setUrls(urls);
                        }
                        if (i == attachmentList.size()-1){
                            list.add(bean);//添加最后一个附件
                        }
                    }else {//不同点,包括i为1的时候
                        // A break at index 1 adds item 0 here, which is beanLast at that point, so
                        // it is added only once.
                        if (i == 1){
                            list.add(attachmentList.get(0));
                        }else {
                            list.add(beanLast);
                        }
                        if (i == attachmentList.size()-1){
                            list.add(bean);//添加最后一个附件
                        }
                    }
                    beanLast = bean;
                }
            }
        }else {
            list = null;
        }

        return list;
    }
    /**
     * @Title: 判断是否同一个点
     * @Description: 时间相差小于10秒或经纬度在500范围内视为同一点
     */
    private boolean isWithInDot(PathAttachmentBean bean1, PathAttachmentBean bean2) {
        // The range check runs only when the time check fails, because of the short-circuit in
        // boo2; either test passing makes the two beans the same spot.
        boolean boo = false;
        //以时间来判断
        long secondsBetweenStrings = DateUtils.secondsBetweenStrings(bean2.getCreateTime(), bean1.getCreateTime());
        if (secondsBetweenStrings < 10){
            boo = true;
        }
        //以经纬度范围判断
        boolean boo2 = boo || AttendanceRuleUtils.isWithinRange(bean1.getLon(), bean1.getLat(),
                bean2.getLon(), bean2.getLat(), 500);

        if (boo || boo2){
            boo = true;
        }
        return boo;
    }

    /**
     * @Title: 获取合并后的数据
     * @Description: 以设备轨迹为主，与轨迹点时间相差10秒内的附件url加入该轨迹点的url数组
     */
    public List<Map<String, Object>> getConbinDataList() {
        // A new point list is built on each call, so URLs added here do not pile up over repeated
        // calls. A null point list is returned as null, and with no attachments the points are
        // returned without any "url" key.
        List<Map<String, Object>> compareList = getConbinDeviceDataList();
        if (compareList == null || compareList.isEmpty()){
            return compareList;
        }
        if (attachmentList == null || attachmentList.isEmpty()){
            return compareList;
        }
        for (Map<String, Object> map : compareList) {
            for (PathAttachmentBean attr : attachmentList) {
                String attTimezz = attr.getCreateTime();//附件时间
                String timezz = StrUtils.asString(map.get("time"));//轨迹时间
                long seconds = DateUtils.secondsBetweenStrings(attTimezz, timezz);
                //这里是处理轨迹与附件的信息关系
                if (seconds < 10){ //10秒钟内
                    List<String> urls;
                    // The first match creates the "url" list; later matches append to it.
                    if (map.containsKey("url")){
                        urls = (List<String>) map.get("url");
                        urls.add(attr.getUrl());
                    }else {
                        urls = new ArrayList<>();
                        urls.add(attr.getUrl());
                    }
                    map.put("url",urls);
                }
            }
        }

        return compareList;
    }

    /**
     * @Title: 合并避免重复设备轨迹点
     * @Description: 移除10秒内重复的轨迹点，并按时间升序排列
     */
    public List<Map<String, Object>> getConbinDeviceDataList() {
        // The list is built fresh from myDeviceTrack, so the removals below leave the source map
        // unchanged.
        List<Map<String, Object>> compareList = getMyDeviceTrackList();
        if (compareList == null || compareList.isEmpty()){
            return null;
        }
        //以时间来判断，10秒内的是重复的时间点
        for (int i = 0; i < compareList.size()-1; i++) {
            String timezz = StrUtils.asString(compareList.get(i).get("time"));
            for (int j = compareList.size()-1; j > i; j--) {//防止增删List的时候索引被篡改，所以降序删除
                String timez = StrUtils.asString(compareList.get(j).get("time"));
                long seconds = DateUtils.secondsBetweenStrings(timezz, timez);
                //相同的10秒内移除
                if (seconds < 10){
                    compareList.remove(j);
                }
            }
        }
        //按时间升序排列
        Collections.sort(compareList, new Comparator<Map<String, Object>>(){
            @Override
            public int compare(Map<String, Object> m1, Map<String, Object> m2) {
                return StrUtils.asString(m1.get("time")).compareTo(StrUtils.asString(m2.get("time")));
            }
        });

        return compareList;
    }


    /**
     * @Title: 设备轨迹列表
     * @Description: 将设备数据转为List
     */
    public List<Map<String, Object>> getMyDeviceTrackList(){
        List<Map<String, Object>> list = null;
        // The result is null when the map is null or empty.
        if (myDeviceTrack != null && !myDeviceTrack.isEmpty()){
            list = new ArrayList<Map<String, Object>>();
            for (Map.Entry<String,Object> entry : myDeviceTrack.entrySet()) {
                Map<String, Object> map = new HashMap<>();
                //key为时间，value为逗号拼接的坐标
                map.put("time",entry.getKey());
                String latLng = StrUtils.asString(entry.getValue());
                // Entries whose value has no comma are dropped. The first part becomes "lat", the
                // second becomes "lng", and any further parts are ignored.
                if (latLng.contains(",")) {
                    String[] split = latLng.split(",");
                    map.put("lat",split[0]);
                    map.put("lng",split[1]);
                    list.add(map);
                }
            }
        }
        return list;
    }

    public List<PathAttachmentBean> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<PathAttachmentBean> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public Map<String, Object> getMyDeviceTrack() {
        return myDeviceTrack;
    }

    public void setMyDeviceTrack(Map<String, Object> myDeviceTrack) {
        this.myDeviceTrack = myDeviceTrack;
    }
}
