/*
 * Converts a list of loosely typed maps into TaskBean objects inside the constructor, so getTasks
 * has the finished list right after construction. Each map's fields are read by fixed keys and
 * converted to strings, the version becomes an int, and the people entries are taken only when
 * they are List values. When a group key is given, the list under that key becomes the task's
 * group list of id and name pairs. A zero or positive maxCount caps how many maps are read.
 */
package com.sylarel.enplus.ui.task.group;

import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.task.bean.GroupInfo;
import com.sylarel.enplus.ui.task.bean.TaskBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TaskListBuilder {
    private List<TaskBean> taskList;
    private List<GroupInfo> groupList;
    private List<Map<String,Object>> dataMaps;
    private String groupKey;
    /**
     * A negative value means no cap; the two-argument constructor passes -1.
     */
    private int maxCount = -1;

    public TaskListBuilder(List<Map<String, Object>> maps, String groupKey, int maxCount) {
        this.dataMaps = maps;
        this.groupKey = groupKey;
        this.maxCount = maxCount;
        // Created before fillTasks, so a null map list still yields an empty, non-null task list.
        taskList = new ArrayList<>();

        fillTasks();
    }

    public TaskListBuilder(List<Map<String, Object>> maps, String groupKey) {
        this(maps, groupKey, -1);
    }

    private void fillTasks(){
        if(dataMaps == null){
            return;
        }

        for (int i = 0; i < dataMaps.size(); i++) {
            // With maxCount 2 and five maps, indexes 0 and 1 are read and the loop stops at 2; a
            // maxCount of 0 yields an empty list.
            if(maxCount >=0 && i >= maxCount) break;

            Map<String,Object> originMap = dataMaps.get(i);
            // A bean is created even for a null map, so that entry becomes a blank TaskBean and
            // each read index still gives exactly one task.
            TaskBean taskBean = new TaskBean();
            if (originMap != null) {
                taskBean.setId(StrUtils.toStr(originMap.get("id")));
                taskBean.setName(StrUtils.toStr(originMap.get("name")));
                taskBean.setDesctription(StrUtils.toStr(originMap.get("desctription")));
                taskBean.setCompleteFlag(StrUtils.toStr(originMap.get("completeFlag")));
                taskBean.setTemplateId(StrUtils.toStr(originMap.get("templateId")));
                taskBean.setVersion(NumberUtils.parseInt("" + originMap.get("version")));
                taskBean.setEndTime(StrUtils.toStr(originMap.get("endTime")));
                taskBean.setModifyTime(StrUtils.toStr(originMap.get("modifyTime")));
                taskBean.setCreateTime(StrUtils.toStr(originMap.get("createTime")));
                taskBean.setStartTime(StrUtils.toStr(originMap.get("startTime")));
                Object objectCreateId = originMap.get("createId");
                // instanceof is false for null, so a missing or non-list value leaves the bean's
                // field untouched.
                if (objectCreateId instanceof List) {
                    List<Map<String, String>> createId = (List<Map<String, String>>) objectCreateId;
                    taskBean.setCreateId(createId);
                }
                Object objectPrincipal = originMap.get("principal");
                if (objectPrincipal instanceof List) {
                    List<Map<String, String>> principal = (List<Map<String, String>>) objectPrincipal;
                    taskBean.setPrincipal(principal);
                }
                Object objectCc = originMap.get("cc");
                if (objectCc instanceof List) {
                    List<Map<String, String>> cc = (List<Map<String, String>>) objectCc;
                    taskBean.setCc(cc);
                }
                taskBean.setProgress_progressStatus(StrUtils.toStr(originMap.get("progress_progressStatus")));
                taskBean.setProgress_operationTime(StrUtils.toStr(originMap.get("progress_operationTime")));


                // A fresh list is made for each task, and the field is reassigned every time, so
                // after the loop it refers to the last non-null map's group list.
                groupList = new ArrayList<>();
                if(groupKey != null){
                    List<Map> groupOriginList = (List<Map>)originMap.get(groupKey);
                    // A null groupKey, or a missing or empty group entry, gives the task an empty
                    // group list rather than null.
                    if (groupOriginList != null && groupOriginList.size() > 0) {
                        for (Map originalMap : groupOriginList) {
                            GroupInfo groupInfo = new GroupInfo();
                            // Only the id and name entries of each group map are copied.
                            groupInfo.setId((String) originalMap.get("id"));
                            groupInfo.setName((String) originalMap.get("name"));
                            groupList.add(groupInfo);
                        }
                    }
                }

                taskBean.setGroupList(groupList);
            }

            taskList.add(taskBean);
        }
    }

    public List<TaskBean> getTasks(){
        // Returns the internal list itself, so changes made by the caller show up in later
        // getTasks calls.
        return taskList;
    }
}
