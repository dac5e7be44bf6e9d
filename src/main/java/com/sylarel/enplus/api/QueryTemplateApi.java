/*
 * Declares the Retrofit HTTP endpoints the app uses for query templates. They load a template's
 * definition, views, tabs and column headers, and fetch its list, grouped, calendar and compare
 * data. They also join, finish, hide or delete records, and manage who a template is shared with.
 * Each path is resolved against the Retrofit base URL, and each method returns an RxJava 1
 * Observable wrapping a BaseData envelope. Many paths are reached by several methods with the same
 * or overlapping parameters, so list, group and calendar screens make the same server call under
 * different names. Filter and payload strings go in form bodies marked encoded, while most ids and
 * paging values go in the query string.
 */
package com.sylarel.enplus.api;

import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.bean.ObjectHeaderBean;
import com.sylarel.enplus.ui.theme.bean.GroupingItemBean;
import com.sylarel.enplus.ui.theme.bean.QueryShareType;
import com.sylarel.enplus.ui.theme.bean.QuerySource;
import com.sylarel.enplus.ui.theme.bean.QueryTabs;
import com.sylarel.enplus.ui.theme.bean.QueryTemplateDefinitionBean;
import com.sylarel.enplus.ui.theme.bean.QueryViewFields;
import com.sylarel.enplus.ui.theme.bean.UserSharePower;

import java.util.List;
import java.util.Map;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface QueryTemplateApi {
    /**
     * Read only by getFrequentItems, one of the few GET calls here, so refType, funcType and
     * uniqueId all appear in the URL; addFrequent and deleteFrequent send the same keys plus
     * refId.
     */
    String GET_FRESHENSE_INFO = "queryFrequent.app";
    /**
     * Read only by getViewTabs, a GET keyed by templateId alone; USER_QUERY_TABS serves a related
     * POST that also takes a viewId.
     */
    String CURRENT_USER_VIEW = "ptQueryUserViewList.app";
    /**
     * Reached by getUserQueryTabs and getListTabs, which have identical signatures, so both send
     * templateId and viewId in the query and decode a list of QueryTabs.
     */
    String USER_QUERY_TABS = "ptUserQueryTabs.app";
    /**
     * Reached by getListColumns and getListHeader with the same three query keys. shareUserId is
     * sent in the query here but as a form field on LIST_DATA, so a screen that passes it to both
     * calls must supply it in both places.
     */
    String LIST_CONFIG = "ptListCol.app";
    /**
     * Reached by getDetailResults and getListData. Page number and size are Strings in the query,
     * for example "1" and "20". filterFields and shareUserId ride in the form body with encoded
     * set, so Retrofit does not escape them and the caller must hand over text that is already
     * form-encoded. The rows come back as maps inside a BasePage.
     */
    String LIST_DATA = "ptQueryDetailResult.app";
    /**
     * Reached by getGroupingList and getThemeGroupList, which send the filter under the key
     * conditions, not under filterFields as LIST_DATA does.
     */
    String GROUPING_LIST = "ptGroupList.app";
    /**
     * Reached by the one-argument getThemeHeader and by getObjectHeader. The name getThemeHeader
     * is overloaded and Java picks by argument count, so getThemeHeader(id) goes here while
     * getThemeHeader(id, null, null) goes to GET_GROUP_CONFIG, even with the extra values null.
     */
    String CALENDAR_CONFIG = "ptCalendarConfig.app";
    /**
     * Reached by getCalendarList and getCalendarRecords. Paging sits in the query while the filter
     * is a form field, and the reply decodes as a map from a String key to a list of row maps.
     */
    String CALENDAR_LIST = "ptCalendarList.app";
    /**
     * Read by getUserSharePowers, which lists the share powers of one template;
     * GET_USER_SHARE_POWER fetches a single one by its own id.
     */
    String USER_SHARE_POWERS = "ptQueryUserSharePower.app";
    String DETAIL = "ptQueryTemplateDefinition.app";
    /**
     * Reached by getSharedTabs with only templateId and by getSharedUsers with shareType, status
     * and templateId; both decode the reply as a list of QueryTabs.
     */
    String SHARE_USER = "ptQueryShareUser.app";
    /**
     * joinTemplate and exitTemplate both take the record id first and templateId second.
     * joinTemplate decodes a map from the reply, while exitTemplate keeps the raw BaseData.
     */
    String JOIN = "ptJoin.app";
    String EXIT = "ptOut.app";
    /**
     * Four methods post here with the same four query keys: updateFinishStatus,
     * updateCompleteStatus, approveData and approveRecord, so given the same arguments they send
     * identical requests.
     */
    String FINISH_TEMPLATE = "ptFinish.app";
    /**
     * Read only by getShareDataSources, a GET keyed by templateId that decodes a list of
     * QuerySource.
     */
    String GET_SOURCE = "ptQuerySource.app";
    /**
     * Reached by the three-argument getThemeHeader and by getThemeGroupHeader, both sending
     * templateId, viewId and shareUserId in the query and decoding an ObjectHeaderBean.
     */
    String GET_GROUP_CONFIG = "ptGroupConfig.app";
    /**
     * Read only by getGroupingDataList. Besides the keys GROUPING_LIST takes, it also sends
     * groupFieldValue, and it decodes rows as plain maps that are not wrapped in a BasePage.
     */
    String GET_GROUPED_ITEM_LIST = "ptGroupDataList.app";
    /**
     * getTemplateFields decodes one ObjectFieldBean per entry from a bodiless POST keyed by
     * templateId.
     */
    String GET_FIELD_LIST = "ptFieldList.app";
    /**
     * getShareTypes decodes a list of QueryShareType for the given templateId.
     */
    String GET_SHARE_TYPE = "ptQueryShareType.app";
    /**
     * Three methods post here with the same keys: updateSecretStatus, rejectData and rejectRecord,
     * so identical arguments produce identical requests.
     */
    String SET_SECRET = "ptSecret.app";
    /**
     * Read by getDefaultFilters and getFilterFieldSettings. Both send funcType and uniqueId, the
     * same pair that the SAVE_DEFAULTS calls send, and decode a list of maps.
     */
    String GET_SAVED_ITEM = "queryDefaults.app";
    /**
     * Read only by updateFieldAppShow, which sends six String query values; appIsShow and
     * appIsMain are passed as text, not as booleans.
     */
    String UPDATE_FIELD_APP_SHOW = "ptUpdateFieldAppShow";
    /**
     * saveUserSharePower sends id, templateId and name in the query. The userList and
     * shareDataRanges JSON strings go as unescaped form fields.
     */
    String SAVE_USER_SHARE_POWER = "ptSaveUserSharePower.app";
    /**
     * getSharePowerDetail fetches one UserSharePower by the power's own id, with no templateId.
     */
    String GET_USER_SHARE_POWER = "ptGetUserSharePower.app";
    /**
     * updateShareEnableFlag sends the new enableFlag as a String alongside id and templateId, and
     * keeps the raw BaseData reply.
     */
    String UPDATE_USER_SHARE_POWER = "ptEnableUserSharePower.app";
    /**
     * deleteSharePower needs both the power id and its templateId, and decodes a String payload.
     */
    String DELETE_USER_SHARE_POWER = "ptDeleteUserSharePower.app";
    /**
     * Read only by getViewFields, a GET that sends templateId and viewId in the URL and decodes a
     * list of QueryViewFields.
     */
    String GET_VIEW_FIELDS = "ptQueryViewFields";

    /**
     * addFrequent and deleteFrequent share the same four query keys, refId, refType, funcType and
     * uniqueId, and differ only in path.
     */
    String ADD_FREQUENCE = "addFrequent.app";
    String DELETE_FREQUENCE = "deleteFrequent.app";

    /**
     * getCompareData splits its inputs: compareUserIds goes in the query, while conditions and
     * sortField go in the form body unescaped.
     */
    String GET_COMPARE_LIST = "ptCompareList.app";

    /**
     * updateTemplateAppShow sends appIsShow as a String for the whole template;
     * UPDATE_FIELD_APP_SHOW does the same for one field of a tab or view.
     */
    String UPDATE_TEMPLATE_APP_SHOW = "ptUpdateTemplateAppShow.app";

    /**
     * Reached by saveDefaultFilters and saveDefaultFields with the same keys. defaults is a JSON
     * array string like the one in the saveDefaultFilters Javadoc, and because it is sent
     * unescaped, any & or = inside a value must be encoded by the caller.
     */
    String SAVE_DEFAULTS = "saveDefaults.app";

    /**
     * 查询模板下共享人
     * templateId 	模板id
     */
    @POST(SHARE_USER)
    Observable<BaseData<List<QueryTabs>>> getSharedTabs(@Query("templateId") String id);

    /**
     * 列表配置接口
     * templateId 	模板id
     * tabId 	    自定义视图Id
     * shareUserId :传userId时有该字段	    可使用人或组Id
     */
    @POST(LIST_CONFIG)
    Observable<BaseData<ObjectHeaderBean>> getListColumns(
            @Query("templateId") String id,
            @Query("tabId") String tabId,
            @Query("shareUserId") String shareUserId
    );

    /* 完成模板接口
    * templateId 	模板Id
    * id 	当前单据数据Id
    * refType  	忽略
    * finishType 忽略 */
    @POST(FINISH_TEMPLATE)
    Observable<BaseData> updateFinishStatus(
            @Query("templateId") String templateId,
            @Query("id") String id,
            @Query("refType") String refType,
            @Query("finishType") String finishType
    );

    /**
     * 查询用户视图列表
     * templateId 	模板Id
     */
    @GET(CURRENT_USER_VIEW)
    Observable<BaseData<List<QueryTabs>>> getViewTabs(@Query("templateId") String tempId);

    /**
     * 查询模板下权限配置
     * templateId 	模板Id
     */
    @POST(USER_SHARE_POWERS)
    Observable<BaseData<List<UserSharePower>>> getUserSharePowers(@Query("templateId") String id);

    /**
     * Fetches a template's definition by templateId, with isFixed as a second String query value.
     * Both values travel in the URL, and Retrofit omits isFixed when it is null.
     */
    @POST(DETAIL)
    Observable<BaseData<QueryTemplateDefinitionBean>> getTemplateDefinition(@Query("templateId") String id, @Query("isFixed") String isFixed);

    /**
     * 获取用户查询视图（tab）
     */
    @POST(USER_QUERY_TABS)
    Observable<BaseData<List<QueryTabs>>> getUserQueryTabs(@Query("templateId") String tempId,
                                                           @Query("viewId") String viewId);
    /**
     * /ptQueryDetailResult.app   tabId
     */
    @FormUrlEncoded
    @POST(LIST_DATA)
    Observable<BaseData<BasePage<List<Map<String,Object>>>>> getDetailResults(
            @Query("templateId") String tempId,
            @Query("tabId") String tabId,
            @Query("pageNo") String page,
            @Query("pageSize") String pageSize,
            @Field(value = "filterFields", encoded = true) String filterFields,
            @Field(value = "shareUserId", encoded = true) String shareUserId
    );

    /**
     * 参与模板接口
     */
    @POST(JOIN)
    Observable<BaseData<Map<String, Object>>> joinTemplate(@Query("id") String id,
                                                           @Query("templateId") String tempId);

    /**
     * 取消参与模板接口
     */
    @POST(EXIT)
    Observable<BaseData> exitTemplate(@Query("id") String id,
                                      @Query("templateId") String tempId);

    /**
     * 分组配置接口
     * templateId 	模板Id
     * viewId 	    自定义视图Id
     * shareUserId  可使用人或组Id
     */
    @POST(GET_GROUP_CONFIG)
    Observable<BaseData<ObjectHeaderBean>> getThemeHeader(
            @Query("templateId") String templateId,
            @Query("viewId") String viewId,
            @Query("shareUserId") String shareUserId
    );

    /**
     * 获取分组列表数据
     * templateId 	模板Id
     * viewId 	    自定义视图Id
     * groupField   需要分组的字段
     * groupFieldValue  需要根据分组字段的值来作为筛选条件的值
     */
    @FormUrlEncoded
    @POST(GET_GROUPED_ITEM_LIST)
    Observable<BaseData<List<Map<String, Object>>>> getGroupingDataList(
            @Query("templateId") String templateId,
            @Query("viewId") String viewId,
            @Query("pageNo") String pageNo,
            @Query("pageSize") String pageSize,
            @Query("groupField") String groupField,
            @Query("groupFieldValue") String groupValue,
            @Field(value = "conditions", encoded = true) String filterFields,
            @Field(value = "shareUserId", encoded = true) String userId
    );

    /**
     * Pages through the groups of groupField, decoding GroupingItemBean entries rather than raw
     * row maps, and takes no groupFieldValue. getThemeGroupList posts the same parameters to the
     * same path.
     */
    @FormUrlEncoded
    @POST(GROUPING_LIST)
    Observable<BaseData<List<GroupingItemBean>>> getGroupingList(
            @Query("templateId") String templateId,
            @Query("viewId") String viewId,
            @Query("pageNo") String pageNo,
            @Query("pageSize") String pageSize,
            @Query("groupField") String groupField,
            @Field(value = "conditions", encoded = true) String filterFields,
            @Field(value = "shareUserId", encoded = true) String userId
    );

    /**
     * 保存默认筛选条件
     * funcType　固定值：　queryLoan
     * uniqueId　固定值：　1000000007
     * defaults [{“conditionField": "state, " conditionValue": "21", "conditionOperate": "=", "logicalOperate": "and"},
     * {"conditionField": "bizJobcode", conditionValue": "666", conditionOperate": "like", "logicalOperate": ""}]
     */
    @FormUrlEncoded
    @POST(SAVE_DEFAULTS)
    Observable<BaseData<String>> saveDefaultFilters(
            @Query("funcType") String funcType,
            @Query("uniqueId") String uniqueId,
            @Field(value = "defaults", encoded = true) String defaults
    );

    /**
     * 查询默认筛选条件接口
     * funcType　固定值：　queryLoan
     * uniqueId　固定值：　1000000007
     */
    @POST(GET_SAVED_ITEM)
    Observable<BaseData<List<Map<String, Object>>>> getDefaultFilters(
            @Query("funcType") String funcType,
            @Query("uniqueId") String uniqueId
    );

    /**
     * 片段接口
     */
    @GET(GET_FRESHENSE_INFO)
    Observable<BaseData<List<QueryTabs>>> getFrequentItems(
            @Query("refType") String refType,
            @Query("funcType") String funcType,
            @Query("uniqueId") String uniqueId
    );

    /**
     * 日历配置接口
     * templateId 	模板ID
     */
    @POST(CALENDAR_CONFIG)
    Observable<BaseData<ObjectHeaderBean>> getThemeHeader(@Query("templateId") String templateId);

    /**
     * 日历列表接口
     *  templateId 	模板ID
     *  startDate   当前月的开始日期
     *  endDate     当前月的结束日期
     */
    @FormUrlEncoded
    @POST(CALENDAR_LIST)
    Observable<BaseData<Map<String, List<Map<String,Object>>>>> getCalendarList(
            @Query("templateId") String templateId,
            @Query("startDate") String startDate,
            @Query("endDate") String endDate,
            @Field(value = "conditions", encoded = true) String filterFields,
            @Query("pageNo") String pageNo,
            @Query("pageSize") String pageSize
    );


     /**
     * 表单配置（数据项）接口
     */
    @POST(GET_FIELD_LIST)
    Observable<BaseData<List<ObjectFieldBean>>> getTemplateFields(@Query("templateId") String id);

    /**
     * 查询可使用类型配置
     * templateId 	模板Id
     */
    @POST(GET_SHARE_TYPE)
    Observable<BaseData<List<QueryShareType>>> getShareTypes(@Query("templateId") String id);

    /**
     * 保存可使用人或组接口
     * id 	查询分享权限Id
     * templateId 	模板Id
     * name  分享权限名称
     * userList Json格式
     * shareDataRanges  参与数据范围Json格式
     */
    @FormUrlEncoded
    @POST(SAVE_USER_SHARE_POWER)
    Observable<BaseData<String>> saveUserSharePower(
            @Query("id") String id,
            @Query("templateId") String tempId,
            @Query("name")String name,
            @Field(value = "userList", encoded = true) String userList,
            @Field(value = "shareDataRanges", encoded = true) String ranges
    );

    /**
     * 获取可使用人或组接口
     * id 	查询分享权限Id
     */
    @POST(GET_USER_SHARE_POWER)
    Observable<BaseData<UserSharePower>> getSharePowerDetail(@Query("id") String id);

    /**
     * 启用禁用模板共享权限接口
     * id 	查询分享权限Id
     * templateId 	模板Id
     * enableFlag 	成功:0 || 失败:1||在其他地方使用:2 || 停用：3
     */
    @POST(UPDATE_USER_SHARE_POWER)
    Observable<BaseData> updateShareEnableFlag(
            @Query("id") String id,
            @Query("templateId") String tempId,
            @Query("enableFlag") String falg
    );

    /**
     * 删除模板共享权限接口
     * id 	查询分享权限Id
     * templateId 	模板Id
     */
    @POST(DELETE_USER_SHARE_POWER)
    Observable<BaseData<String>> deleteSharePower(@Query("id") String id, @Query("templateId") String tempId);

    /**
     * 拓展条件字段接口
     */
    @GET(GET_SOURCE)
    Observable<BaseData<List<QuerySource>>> getShareDataSources(@Query("templateId")String templateId);

    /**
     * 获取用户查询视图视图字段信息（tab）
     */
    @GET(GET_VIEW_FIELDS)
    Observable<BaseData<List<QueryViewFields>>> getViewFields(@Query("templateId") String tempId,
                                                              @Query("viewId") String viewId);


    /**
     * 新增片段
     */
    @POST(ADD_FREQUENCE)
    Observable<BaseData> addFrequent(
            @Query("refId") String refId,
            @Query("refType") String refType,
            @Query("funcType") String funcType,
            @Query("uniqueId") String uniqueId);

    /**
     * 删除片段
     */
    @POST(DELETE_FREQUENCE)
    Observable<BaseData> deleteFrequent(
            @Query("refId") String refId,
            @Query("refType") String refType,
            @Query("funcType") String funcType,
            @Query("uniqueId") String uniqueId);

    /**
     * 保密设置
     */
    @POST(SET_SECRET)
    Observable<BaseData> updateSecretStatus(@Query("templateId") String templateId, @Query("id") String id, @Query("refType") String refType, @Query("secretType") String secretType);

    /**
     * 模板App是否显示接口
     */
    @POST(UPDATE_TEMPLATE_APP_SHOW)
    Observable<BaseData<String>> updateTemplateAppShow(
            @Query("templateId") String templateId,
            @Query("appIsShow") String appIsShow
    );

    /**
     * 修改字段是否显示接口
     */
    @POST(UPDATE_FIELD_APP_SHOW)
    Observable<BaseData<String>> updateFieldAppShow(
            @Query("templateId") String templateId,
            @Query("tabId") String tabId,
            @Query("viewId") String viewId,
            @Query("field") String field,
            @Query("appIsShow") String appIsShow,
            @Query("appIsMain") String appIsMain
    );


    /**
     * 比较视图接口
     */
    @FormUrlEncoded
    @POST(GET_COMPARE_LIST)
    Observable<BaseData<List<Map<String,Object>>>> getCompareData(@Query("templateId") String templateId,
                                                                  @Field(value = "conditions", encoded = true) String str,
                                                                  @Query("compareUserIds") String userIds,
                                                                  @Field(value = "sortField", encoded = true) String sortField);

    /**
     * 我的共享人列表（可查看其数据的人）
     * shareType 共享类型; status 状态; templateId 模板Id
     */
    @POST(SHARE_USER)
    Observable<BaseData<List<QueryTabs>>> getSharedUsers(@Query("shareType") String shareType,
                                                         @Query("status") String status,
                                                         @Query("templateId") String templateId);

    /**
     * 取消共享人
     * id 共享人Id
     */
    @POST("ptCancelSharedUser.app")
    Observable<BaseData> cancelSharedUser(@Query("id") String id,
                                          @Query("shareType") String shareType,
                                          @Query("status") String status,
                                          @Query("templateId") String templateId);

    /**
     * 添加共享人
     * userIds 逗号分隔的用户Id
     */
    @POST("ptAddSharedUser.app")
    Observable<BaseData> addSharedUsers(@Query("userIds") String userIds,
                                        @Query("templateId") String templateId);

    /**
     * 获取用户查询视图（tab），列表模式
     */
    @POST(USER_QUERY_TABS)
    Observable<BaseData<List<QueryTabs>>> getListTabs(@Query("templateId") String tempId,
                                                      @Query("viewId") String viewId);

    /**
     * 列表配置接口（列表模式）
     */
    @POST(LIST_CONFIG)
    Observable<BaseData<ObjectHeaderBean>> getListHeader(@Query("templateId") String id,
                                                         @Query("tabId") String tabId,
                                                         @Query("shareUserId") String shareUserId);

    /**
     * 列表数据（列表模式）
     */
    @FormUrlEncoded
    @POST(LIST_DATA)
    Observable<BaseData<BasePage<List<Map<String, Object>>>>> getListData(
            @Query("templateId") String tempId,
            @Query("tabId") String tabId,
            @Query("pageNo") String page,
            @Query("pageSize") String pageSize,
            @Field(value = "filterFields", encoded = true) String filterFields,
            @Field(value = "shareUserId", encoded = true) String shareUserId);

    /**
     * 分组配置接口（分组模式）
     */
    @POST(GET_GROUP_CONFIG)
    Observable<BaseData<ObjectHeaderBean>> getThemeGroupHeader(@Query("templateId") String templateId,
                                                               @Query("viewId") String viewId,
                                                               @Query("shareUserId") String shareUserId);

    /**
     * 分组列表（分组模式）
     */
    @FormUrlEncoded
    @POST(GROUPING_LIST)
    Observable<BaseData<List<GroupingItemBean>>> getThemeGroupList(
            @Query("templateId") String templateId,
            @Query("viewId") String viewId,
            @Query("pageNo") String pageNo,
            @Query("pageSize") String pageSize,
            @Query("groupField") String groupField,
            @Field(value = "conditions", encoded = true) String filterFields,
            @Field(value = "shareUserId", encoded = true) String userId);

    /**
     * 日历配置接口（日视图）
     */
    @POST(CALENDAR_CONFIG)
    Observable<BaseData<ObjectHeaderBean>> getObjectHeader(@Query("templateId") String templateId);

    /**
     * 日历列表接口（月视图）
     */
    @FormUrlEncoded
    @POST(CALENDAR_LIST)
    Observable<BaseData<Map<String, List<Map<String, Object>>>>> getCalendarRecords(
            @Query("templateId") String templateId,
            @Query("startDate") String startDate,
            @Query("endDate") String endDate,
            @Field(value = "conditions", encoded = true) String filterFields,
            @Query("pageNo") String pageNo,
            @Query("pageSize") String pageSize);

    /**
     * 完成/取消完成（分组模式）
     */
    @POST(FINISH_TEMPLATE)
    Observable<BaseData> updateCompleteStatus(@Query("templateId") String templateId,
                                              @Query("id") String id,
                                              @Query("refType") String refType,
                                              @Query("finishType") String finishType);

    /**
     * 完成/取消完成（分组视图）
     */
    @POST(FINISH_TEMPLATE)
    Observable<BaseData> approveData(@Query("templateId") String templateId,
                                     @Query("id") String id,
                                     @Query("refType") String refType,
                                     @Query("finishType") String finishType);

    /**
     * 完成/取消完成（日历视图）
     */
    @POST(FINISH_TEMPLATE)
    Observable<BaseData> approveRecord(@Query("templateId") String templateId,
                                       @Query("id") String id,
                                       @Query("refType") String refType,
                                       @Query("finishType") String finishType);

    /**
     * 保密/取消保密（分组视图）
     */
    @POST(SET_SECRET)
    Observable<BaseData> rejectData(@Query("templateId") String templateId, @Query("id") String id,
                                    @Query("refType") String refType, @Query("secretType") String secretType);

    /**
     * 保密/取消保密（日历视图）
     */
    @POST(SET_SECRET)
    Observable<BaseData> rejectRecord(@Query("templateId") String templateId, @Query("id") String id,
                                      @Query("refType") String refType, @Query("secretType") String secretType);

    /**
     * 删除模板数据（列表、日历视图）
     * id 数据Id; templateId 模板Id
     */
    @POST("ptDeleteData.app")
    Observable<BaseData> deleteRecord(@Query("id") String id, @Query("templateId") String templateId);

    /**
     * 删除模板数据（分组视图）
     */
    @POST("ptDeleteData.app")
    Observable<BaseData> deleteData(@Query("id") String id, @Query("templateId") String templateId);

    /**
     * 删除模板数据（分组模式）
     */
    @POST("ptDeleteData.app")
    Observable<BaseData> deleteGroupData(@Query("id") String id, @Query("templateId") String templateId);

    /**
     * 保存对比视图默认字段
     */
    @FormUrlEncoded
    @POST(SAVE_DEFAULTS)
    Observable<BaseData<String>> saveDefaultFields(@Query("funcType") String funcType,
                                                   @Query("uniqueId") String uniqueId,
                                                   @Field(value = "defaults", encoded = true) String defaults);

    /**
     * 查询对比视图筛选字段设置
     */
    @POST(GET_SAVED_ITEM)
    Observable<BaseData<List<Map<String, Object>>>> getFilterFieldSettings(@Query("funcType") String funcType,
                                                                           @Query("uniqueId") String uniqueId);
}
