/*
 * Declares the Retrofit endpoints behind the task screens. They cover paged task lists, a calendar
 * with per-date counts, task groups and their rows, and user-defined groups that can be added,
 * renamed, sorted, moved between and deleted, plus edits to a single task. Ids, names and paging
 * mostly travel as query parameters, while filter conditions and edit payloads travel as
 * pre-encoded form fields. Several paths are reached by more than one method with identical
 * signatures, above all TASK_INFO_EDIT, so the server sees the same request whichever one a screen
 * calls.
 */
package com.sylarel.enplus.api;

import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BaseMapData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.task.bean.CalendarDotBean;
import com.sylarel.enplus.ui.task.bean.TaskBean;
import com.sylarel.enplus.ui.task.bean.TaskGroupBean;
import com.sylarel.enplus.ui.task.bean.TaskSelectViewBean;

import java.util.List;
import java.util.Map;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getTaskList and getTaskGroupList are each overloaded onto different paths, so the argument types
 * decide the endpoint. getTaskList with two ints posts to GET_MY_TASKS, while its six-String form
 * posts to GET_TASK_GROUP_DATA. getTaskGroupList with five Strings posts to
 * GET_TASK_GROUP_COLUMNS, while its two-String form posts to ALL_TASK_GROUP.
 */
public interface TaskApi {

    /**
     * Used by getTaskList(int, int, String, String) and the identical getTaskPage. Their paging
     * values are ints that Retrofit writes as decimal text, so pageNo 1 and pageSize 20 become
     * pageNo=1&pageSize=20, whereas the group calls take paging as Strings.
     */
    String GET_MY_TASKS = "mdMyTaskList.app";
    String GET_TASK_CALENDAR = "mdTaskCalendarList.app";                 //  需要 筛选字段(filterFields)
    /**
     * Read only by queryDots, which returns a plain list of CalendarDotBean rather than a paged
     * set.
     */
    String CALENDAR_DOT_COUNT = "mdTaskCalendarCount.app";     // 日历每个日期的计划任务数量
    String ADD_CUSTOM_GROUP = "mdAddCustomGroup.app";
    /**
     * Six methods post here with the same three parameters: editTaskInfo, updateTask,
     * updateTaskComplete, saveTaskGroup, updateTaskFlag and changeTaskStatus. editInfo carries the
     * change, for example {"completeFlag":1}. Retrofit passes it through without escaping, so any
     * & or = inside it would split the form body unless the caller encodes it first.
     */
    String TASK_INFO_EDIT = "mdTaskInfoEdit.app";               // 任务信息编辑
    /**
     * Read by the paged getTaskGroupList; its Java parameter groupId is sent under the key
     * groupField.
     */
    String GET_TASK_GROUP_COLUMNS = "mdTaskGroupColList.app";            // 需要 条件字段(conditionFields)
    /**
     * Read by the six-String getTaskList, whose Java names and wire keys differ: groupId is sent
     * as groupField, and filedName is sent as groupId. A call getTaskList(a, b, c, ...) therefore
     * puts b in groupField and c in groupId.
     */
    String GET_TASK_GROUP_DATA = "mdTaskGroupDataList.app";                                         // 需要 条件字段(conditionFields)
    String TASK_SEARCH_FIELD_LIST = "mdSearchFieldList.app";    // 搜索字段列表
    /**
     * deleteTaskGroup sends only the group id in the query string and returns the reply as
     * BaseMapData.
     */
    String DELETE_CUSTOM_GROUP = "mdDeleteCustomGroup.app";        // 删除自定义组
    /**
     * getTaskGroupList(groupType, groupField) sends groupType and groupField like the paged column call, but it takes no
     * page or size and returns a plain list.
     */
    String ALL_TASK_GROUP = "mdTaskGroupListAll.app";

    /**
     * renameTaskGroup sends id, name and viewType as plain query values, which Retrofit escapes
     * itself.
     */
    String CUSTOM_GROUP_EDIT = "mdEditCustomGroup.app";            // 自定义组编辑
    /**
     * getTemplateTypes takes no parameters and decodes each type as a String-to-String map.
     */
    String TASK_TEMPLATE_TYPES = "queryTemplateType.app";
    /**
     * moveTaskGroup sends the item id as a query parameter and the source and destination
     * group ids as pre-encoded form fields.
     */
    String MOVE_CUSTOM_GROUP_DATA = "mdMoveCustomGroupData.app";

    String CUSTOM_TEMPLATE_LIST = "mdTaskTemplateList.app";      // 自定义组模板列表

    /**
     * sortTaskGroup takes ids as a comma-joined string, for example "1,2,3", and direction as
     * the text "1" or "0".
     */
    String SORT_CUSTOM_GROUP = "mdCustomGroupSort.app";            // 自定义组排序

    /**
     * 获取我的任务
     */
    @POST(GET_MY_TASKS)
    @FormUrlEncoded
    Observable<BaseData<BasePage<List<TaskBean>>>> getTaskList(
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize,
            @Field(value = "conditionFields", encoded = true) String conditionFields,
            @Field(value = "appFilterFields", encoded = true) String appFilterFields
    );


    /**
     * searchType is an int that picks day or month lookup, and searchValue must be written at that
     * same granularity. filterFields is the only form field and is sent unescaped.
     */
    @POST(GET_TASK_CALENDAR)
    @FormUrlEncoded
    Observable<BaseData<List<TaskBean>>> queryTasks(
            @Query("searchType") int searchType,           // searchType: 2-月份查询，默认1-日期查询
            @Query("searchValue") String searchValue,      // 日期查询 yyyyMmdd, 月份查询 yyyyMm
            @Field(value = "filterFields", encoded = true) String filterFields
    );

    @POST(CALENDAR_DOT_COUNT)
    @FormUrlEncoded
    Observable<BaseData<List<CalendarDotBean>>> queryDots(
            @Query("curMonth") String curMonth,   // 当前月yyyyMM
            @Field(value = "filterFields", encoded = true) String filterFields
    );

    /**
     * The group name is a query value with encoded left false, so Retrofit escapes it, and a raw
     * name with spaces or non-ASCII characters can be passed as is.
     */
    @POST(ADD_CUSTOM_GROUP)
    Observable<BaseData<BaseMapData>> addTaskGroup(
            @Query("name") String name
    );

    /**
     * taskId is sent under the key id and fields under editInfo, the same mapping the five other
     * TASK_INFO_EDIT methods use.
     */
    @POST(TASK_INFO_EDIT)
    @FormUrlEncoded
    Observable<BaseData<BaseMapData>> editTaskInfo(
            @Query("id") String taskId,
            @Query("templateId") String templateId,
            @Field(value = "editInfo", encoded = true) String fields
    );

    /**
     * 获取任务组的列
     * groupType  根据什么字段分组
     * groupId    这个分组里的什么Id
     * conditionFields conditions里面的东西，如果没有则不传
     */
    @POST(GET_TASK_GROUP_COLUMNS)
    @FormUrlEncoded
    Observable<BaseData<BasePage<List<TaskGroupBean>>>> getTaskGroupList(
            @Query("groupType") String groupType,
            @Query("groupField") String groupId,
            @Query("pageNo") String pageNo,
            @Query("pageSize") String pageSize,
            @Field(value = "conditionFields", encoded = true) String conditionFields
    );

    /**
     * 获取任务组的数据
     * groupType  根据什么字段分组
     * groupId    这个分组里的什么Id
     * conditionFields conditions里面的东西，如果没有则不传
     */
    @POST(GET_TASK_GROUP_DATA)
    @FormUrlEncoded
    Observable<BaseData<BasePage<List<Map<String, Object>>>>> getTaskList(
            @Query("groupType") String groupType,
            @Query("groupField") String groupId,
            @Query("groupId") String filedName,
            @Query("pageNo") String pageNo,
            @Query("pageSize") String pageSize,
            @Field(value = "conditionFields", encoded = true) String conditionFields
    );

    /**
     * 获取搜索字段列表
     */
    @POST(TASK_SEARCH_FIELD_LIST)
    Observable<BaseData<List<TaskSelectViewBean>>> getTaskSelectViews();

    /**
     * 删除自定义组
     */
    @POST(DELETE_CUSTOM_GROUP)
    Observable<BaseData<BaseMapData>> deleteTaskGroup(
            @Query("id") String id
    );

    /**
     * 根据分组类型获取所有任务
     * groupType  根据什么字段分组
     * groupId    这个分组里的什么Id
     */

    @POST(ALL_TASK_GROUP)
    Observable<BaseData<List<TaskGroupBean>>> getTaskGroupList(
            @Query("groupType") String groupType,
            @Query("groupField") String groupId);

    /**
     * 修改自定义组
     * id  自定义组id
     * name   组名 （自定义组名）
     * viewType 类型 模块｜项目｜账簿
     */
    @POST(CUSTOM_GROUP_EDIT)
    Observable<BaseData<BaseMapData>> renameTaskGroup(
            @Query("id") String id,
            @Query("name") String name,
            @Query("viewType") String viewType
    );

    /**
     * 自定义组模板列表
     * templateId 模板id
     * name 模板名称
     * templateType 模块类型
     */
    @POST(CUSTOM_TEMPLATE_LIST)
    Observable<BaseData<List<Map<String, String>>>> getTaskTemplates();

    /**
     * 自定义组 自定义分组排序
     * ids = "1,2,3"
     * direction :1上移 0下移
     */
    @POST(SORT_CUSTOM_GROUP)
    Observable<BaseData<BaseMapData>> sortTaskGroup(
            @Query("ids") String ids,
            @Query("direction") String direction
    );

    /**
     * 移动自定义分组数据
     */
    @POST(MOVE_CUSTOM_GROUP_DATA)
    @FormUrlEncoded
    Observable<BaseData<BaseMapData>> moveTaskGroup(
            @Query("id") String id,
            @Field(value = "sourceGroupId", encoded = true) String sourceGroupId,
            @Field(value = "destGroupId", encoded = true) String destGroupId
    );

    /**
     * 获取所有的模板类型
     */
    @POST(TASK_TEMPLATE_TYPES)
    Observable<BaseData<List<Map<String, String>>>> getTemplateTypes();

    /**
     * 保存负责人
     */
    @FormUrlEncoded
    @POST("mdSavePrincipal.app")
    Observable<BaseData<BaseMapData>> savePrincipal(@Query("id") String id, @Query("templateId") String templateId, @Field(value = "principal", encoded = true) String principal);

    /**
     * 获取我的任务(分页)
     */
    @POST(GET_MY_TASKS)
    @FormUrlEncoded
    Observable<BaseData<BasePage<List<TaskBean>>>> getTaskPage(
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize,
            @Field(value = "conditionFields", encoded = true) String conditionFields,
            @Field(value = "appFilterFields", encoded = true) String appFilterFields
    );

    /**
     * 按分组类型获取全部任务组(分组切换时选择目标组)
     */
    @POST(ALL_TASK_GROUP)
    Observable<BaseData<List<TaskGroupBean>>> getTaskGroups(
            @Query("groupType") String groupType,
            @Query("groupField") String groupId);

    /**
     * 按分组类型获取可移入的任务组
     */
    @POST(ALL_TASK_GROUP)
    Observable<BaseData<List<TaskGroupBean>>> getMoveGroupList(
            @Query("groupType") String groupType,
            @Query("groupField") String groupId);

    /**
     * 关注任务移到另一个自定义组
     */
    @POST(MOVE_CUSTOM_GROUP_DATA)
    @FormUrlEncoded
    Observable<BaseData<BaseMapData>> changeFollowGroup(
            @Query("id") String id,
            @Field(value = "sourceGroupId", encoded = true) String sourceGroupId,
            @Field(value = "destGroupId", encoded = true) String destGroupId
    );

    /**
     * 修改任务字段(分组切换等)
     */
    @POST(TASK_INFO_EDIT)
    @FormUrlEncoded
    Observable<BaseData<BaseMapData>> updateTask(
            @Query("id") String taskId,
            @Query("templateId") String templateId,
            @Field(value = "editInfo", encoded = true) String fields
    );

    /**
     * 标记任务完成/未完成: editInfo {"completeFlag":0|1}
     */
    @POST(TASK_INFO_EDIT)
    @FormUrlEncoded
    Observable<BaseData<BaseMapData>> updateTaskComplete(
            @Query("id") String taskId,
            @Query("templateId") String templateId,
            @Field(value = "editInfo", encoded = true) String fields
    );

    /**
     * 保存任务所在的分组
     */
    @POST(TASK_INFO_EDIT)
    @FormUrlEncoded
    Observable<BaseData<BaseMapData>> saveTaskGroup(
            @Query("id") String taskId,
            @Query("templateId") String templateId,
            @Field(value = "editInfo", encoded = true) String fields
    );

    /**
     * 日历中标记任务完成/未完成: editInfo {"completeFlag":0|1}
     */
    @POST(TASK_INFO_EDIT)
    @FormUrlEncoded
    Observable<BaseData<BaseMapData>> updateTaskFlag(
            @Query("id") String taskId,
            @Query("templateId") String templateId,
            @Field(value = "editInfo", encoded = true) String fields
    );

    /**
     * 修改任务完成状态: editInfo {"completeFlag":0|1}
     */
    @POST(TASK_INFO_EDIT)
    @FormUrlEncoded
    Observable<BaseData<BaseMapData>> changeTaskStatus(
            @Query("id") String taskId,
            @Query("templateId") String templateId,
            @Field(value = "editInfo", encoded = true) String fields
    );
}
