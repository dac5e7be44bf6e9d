/*
 * Orders attendance sign detail records so the newest date comes first, and marks the first record
 * of each date so a list can show each day's date once. flattenByDate sorts the stored details
 * list in place by recordDate ascending and asks groupByDate to split it into one list per
 * distinct date. It then appends those groups from last to first. groupByDate relies on that sort
 * to skip runs of equal dates and builds each group with filterByDate, a full scan of details;
 * containsDate keeps a date from being grouped twice.
 */
package com.sylarel.enplus.ui.attendance.sign;

import com.sylarel.enplus.ui.attendance.bean.SignDetailBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 文件描述：考勤明细排序器（主要对签到明细进行按日期降序）
 */
public class SignDetailSorter {

    /**
     * The same list object the constructor received; flattenByDate reorders it in place, so the
     * caller's list is reordered too.
     */
    private List<SignDetailBean> details;
    public static String currentDate;

    public SignDetailSorter(List<SignDetailBean> details) {
        super();
        this.details = details;
    }

    /**
     * 对明细结果进行按日期降序排序
     */
    public List<SignDetailBean> flattenByDate(){
        // Ascending by recordDate with String.compareTo, so the order is by text, and date strings
        // must sort by text in time order. Example: records dated "b","a","b" become a,b,b.
        Collections.sort(details, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByRecordDate((SignDetailBean)o1,(SignDetailBean)o2);
            }

            public int compareByRecordDate(SignDetailBean signDetailBean, SignDetailBean signDetailBean1) {
                return signDetailBean.getRecordDate().compareTo(signDetailBean1.getRecordDate());
            }
        });
        List<SignDetailBean> results = new ArrayList<>();
        List<List<SignDetailBean>> lists = groupByDate();
        if(lists != null){
            // Walking the ascending groups backwards gives descending dates. With groups [a] and
            // [b,b], the output is b,b,a, and setShowDate(true) is set on the first b and on a.
            for(int x = lists.size() - 1;x >= 0;x--){
                List<SignDetailBean> detailGroup = lists.get(x);
                detailGroup.get(0).setShowDate(true);
                results.addAll(detailGroup);
            }
        }
        return results;
    }

    /**
     * 对明细结果进行按日期分类
     */
    public List<List<SignDetailBean>> groupByDate(){
        String date = null;
        List<SignDetailBean> detailGroup;
        List<List<SignDetailBean>> detailGroups = new ArrayList<>();
        // An empty details list gives an empty result. When flattenByDate calls this after
        // sorting, equal dates sit next to each other, so only the first record of each run starts
        // a group.
        for(int i = 0;i < details.size();i++){
            SignDetailBean detail = details.get(i);
            if(i == 0){
                date = detail.getRecordDate();
                detailGroup = filterByDate(date);   //按日期过滤所有数据（找出符合所给日期的所有数据）
                detailGroups.add(detailGroup);
            }else{
                if(date.equals(detail.getRecordDate())){   //不需要对日期相同的元素进行操作
                    continue;
                }else{
                    date = detail.getRecordDate();
                    if(!containsDate(date,detailGroups)){
                        //检查结果集中是否包含了当前日期的分类，如果不包含，那么就去过滤符合此日期格式的所有数据
                        detailGroup = filterByDate(date);   //按日期过滤所有数据（找出符合所给日期的所有数据）
                        detailGroups.add(detailGroup);
                    }
                }
            }
        }
        return detailGroups;
    }

    /**
     * 按照指定日期找出所有符合条件的数据
     */
    public List<SignDetailBean> filterByDate(String date){
        List<SignDetailBean> detailGroup = new ArrayList<>();
        if(date == null){
            return detailGroup;
        }
        for(SignDetailBean detail : details){
            if(date.equals(detail.getRecordDate())){
                detailGroup.add(detail);
            }
        }
        return detailGroup;
    }

    /**
     * 检查当前所给的日期date，是否在 results 结果集中被分类了
     * @param date  所需检查的日期
     * @param results   当前结果集
     */
    private boolean containsDate(String date,List<List<SignDetailBean>> results){
        if(date != null && results.size() > 0){
            for(List<SignDetailBean> detailGroup : results){
                if(date.equals(detailGroup.get(0).getRecordDate())){
                    return true;
                }
            }
        }
        return false;
    }
}
