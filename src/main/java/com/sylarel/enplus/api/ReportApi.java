/*
 * Retrofit declarations for the report screens: report types and configs, bill, detail, budget,
 * finance, total, flow, contract and attendance reports, custom reports and basic-data trees. Each
 * is a POST whose BaseData-wrapped reply arrives through an RxJava 1 Observable when it is
 * subscribed. Every conditions string, and sortConfig, goes in the form body with encoded set,
 * while most other values go in the query string. Some paths are declared more than once:
 * queryObjectTreeExtAccess.app by two methods with different parameters and reply types, and
 * queryAttDetailPageModel.app by three methods with the same parameter list.
 */
package com.sylarel.enplus.api;

import com.sylarel.enplus.ui.bill.bean.CommonDsBean;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.finance.bean.FinanceTableBean;
import com.sylarel.enplus.ui.report_form.been.AttDetailBean;
import com.sylarel.enplus.ui.report_form.been.AttendanceDateBean;
import com.sylarel.enplus.ui.report_form.been.AttendanceDeptBean;
import com.sylarel.enplus.ui.report_form.been.BillDetailReportBean;
import com.sylarel.enplus.ui.report_form.been.BudgetReportBean;
import com.sylarel.enplus.ui.report_form.been.CustomChuanTouHeadBean;
import com.sylarel.enplus.ui.report_form.been.CustomTableBean;
import com.sylarel.enplus.ui.report_form.been.DetailReportBean;
import com.sylarel.enplus.ui.report_form.been.FixChuanTouRecodeBean;
import com.sylarel.enplus.ui.report_form.been.NewCustomBean;
import com.sylarel.enplus.ui.report_form.been.ObjectTreeBean;
import com.sylarel.enplus.ui.report_form.been.QueryAttPersonDetailTitleBean;
import com.sylarel.enplus.ui.report_form.been.QueryUserBehaviorBean;
import com.sylarel.enplus.ui.report_form.been.ReportConfigBean;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;
import com.sylarel.enplus.ui.report_form.been.ReportGroupFieldBean;
import com.sylarel.enplus.ui.report_form.been.ReportTypeBean;
import com.sylarel.enplus.ui.report_form.been.TotalBean;
import com.sylarel.enplus.ui.report_form.been.TotalDetailBean;
import com.sylarel.enplus.ui.report_form.been.UserTreeBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Most methods pass paging as String, so a null pageNo or pageSize is dropped from the URL;
 * queryCustomReportData takes int paging, which is always sent. The refIds maps in the two budget
 * queries expand into one query parameter per entry, and Retrofit refuses a null map, key or value
 * there. filterFields in the attendance detail methods is the only encoded value sent in the URL,
 * so it must already be URL-encoded.
 */
public interface ReportApi {

    //查询报表分类
    @POST("queryReportClassify.app")
    Observable<BaseData<List<ReportTypeBean>>> queryReportClassify(@Query("enableFlag") String enableFlag);

    //查询单据对应的表单ID
    @POST("queryFormList.app")
    Observable<BaseData<List<Map<String, String>>>> queryFormList();

    //查询报表对应的分组字段
    @POST("queryReportTotalConfig.app")
    Observable<BaseData<ReportGroupFieldBean>> queryReportTotalConfig(@Query("templateId") String id, @Query("type") String type);


    //查询预算预警配置
    @POST("queryReportBudgetConfig.app")
    Observable<BaseData<ReportConfigBean>> queryReportBudgetConfig(@Query("templateId") String id);


    //查询用户行为配置
    @POST("queryUserBehavior.app")
    Observable<BaseData<QueryUserBehaviorBean>> queryUserBehavior(@Query("templateId") String id);


    //查询报表汇总分组字段
    @POST("queryReportTotalAppGroupField.app")
    Observable<BaseData<ReportGroupFieldBean>> queryReportTotalAppGroupField(@Query("templateId") String id);

    //查询报表权限配置
    @POST("queryReportConfig.app")
    Observable<BaseData<ReportConfigBean>> queryReportConfig(@Query("templateId") String id);

    //查询表单字段
    @POST("queryFormField.app")
    Observable<BaseData<List<Map<String, String>>>> queryFormField(@Query("formId") String id, @Query("reportType") String reportType,@Query("area") String area);

    //查询单据明细
    @FormUrlEncoded
    @POST("queryBillDetail.app")
    Observable<BaseData<DetailReportBean>> queryBillDetail(@Query("formId") String formId,
                                                           @Field(value = "conditions", encoded = true) String conditions,
                                                           @Query("pageNo") String pageNo,
                                                           @Query("pageSize") String pageSize);

    //查询明细报表结果
    @FormUrlEncoded
    @POST("queryDetailReportResult.app")
    Observable<BaseData<DetailReportBean>> queryDetailReportResult(@Query("templateId") String templateId,
                                                                   @Field(value = "conditions", encoded = true) String conditions,
                                                                   @Field(value = "refConditions", encoded = true) String refConditions,
                                                                   @Query("pageNo") String pageNo,
                                                                   @Query("pageSize") String pageSize);

    //计划配置依赖查询
    @POST("queryPlanCondition.app")
    Observable<BaseData<List<Map<String, String>>>> queryPlanCondition(@Query("id") String id);

    //查询预算执行进度报表due ref
    @POST("queryDetailReportBudgetResult.app")
    Observable<BaseData<DetailReportBean>> queryDetailReportBudgetResult(@Query("templateId") String templateId, @Query("sd") String sd, @Query("ed") String ed, @Query("field") String field, @Query("main") String main, @Query("nodeId") String nodeId, @Query("type") String type, @QueryMap Map<String, String> refIds, @Query("pageNo") String pageNo, @Query("pageSize") String pageSize);

    //查询预算执行进度报表
    @POST("queryBudgetExecuteReport.app")
    Observable<BaseData<List<BudgetReportBean>>> queryBudgetExecuteReport(@Query("sd") String sd, @Query("ed") String ed, @Query("field") String field, @Query("main") String main, @Query("nodeId") String nodeId, @QueryMap Map<String, String> refIds);

    //查询单据列表的表单和周期
    @POST("queryBudgetReportPlan.app")
    Observable<BaseData<List<Map<String, String>>>> queryBudgetReportPlan();

    /**
     * Sends only the template id and the conditions string, which goes into the form body as given
     * because encoded is true. Characters such as & or = in it must be form-encoded beforehand, or
     * they split the body into extra fields. The reply is parsed into FinanceTableBean, not into
     * the DetailReportBean page shape that most other detail queries use.
     */
    @FormUrlEncoded
    @POST("queryFinanceReportData.app")
    Observable<BaseData<FinanceTableBean>> queryFinanceReportData(@Query("templateId") String templateId, @Field(value = "conditions", encoded = true) String conditions);

    /**
     * Returns ReportConfigBean, the same reply type as queryReportConfig and
     * queryReportBudgetConfig, here narrowed by dataType, sourceId and the conditions body.
     * queryReportTotalDataPage takes the same templateId, dataType, sourceId and conditions, adds
     * paging and reportType, and returns rows instead.
     */
    @FormUrlEncoded
    @POST("queryReportTotalList.app")
    Observable<BaseData<ReportConfigBean>> queryReportTotalList(@Query("templateId") String templateId,
                                                                @Query("dataType") String dataType,
                                                                @Query("sourceId") String sourceId,
                                                                @Field(value = "conditions", encoded = true) String conditions
    );


    //queryReportTotal
    @FormUrlEncoded
    @POST("queryReportTotal.app")
    Observable<BaseData<TotalBean>> queryReportTotal(@Query("templateId") String templateId,
                                                     @Field(value = "conditions", encoded = true) String conditions,
                                                     @Query("groupField") String groupField,
                                                     @Query("isTop") String isTop,
                                                     @Field(value = "sortConfig", encoded = true) String sortConfig,
                                                     @Query("topNum") String topNum,
                                                     @Query("picId") String picId,
                                                     @Query("type") String type
    );


    //queryReportTotalDetail
    @FormUrlEncoded
    @POST("queryReportTotalDetail.app")
    Observable<BaseData<TotalDetailBean>> queryReportTotalDetail(@Query("templateId") String templateId,
                                                                 @Field(value = "conditions", encoded = true) String conditions,
                                                                 @Query("groupField") String groupField,
                                                                 @Query("isTop") String isTop,
                                                                 @Field(value = "sortConfig", encoded = true) String sortConfig,
                                                                 @Query("topNum") String topNum,
                                                                 @Query("pageNo") String pageNo,
                                                                 @Query("pageSize") String pageSize);


    /**
     * Paged variant over the same filters as queryReportTotalList, returning DetailReportBean like
     * queryBillDetail and queryAttPersonDetail. The Java order differs from queryReportTotalList:
     * conditions comes after dataType, and sourceId comes last, after pageNo, pageSize and
     * reportType. Paging is passed as Strings, so with pageNo "2" and pageSize "20" both are
     * appended to the URL exactly as written.
     */
    @FormUrlEncoded
    @POST("queryReportTotalDataPage.app")
    Observable<BaseData<DetailReportBean>> queryReportTotalDataPage(@Query("templateId") String templateId,
                                                                    @Query("dataType") String dataType,
                                                                    @Field(value = "conditions", encoded = true) String conditions,
                                                                    @Query("pageNo") String pageNo,
                                                                    @Query("pageSize") String pageSize,
                                                                    @Query("reportType") String reportType,
                                                                    @Query("sourceId") String sourceId
    );


    //    当前预算金额报表组合表单
    @POST("queryBillReportMainId.app")
    Observable<BaseData<Map<String, Object>>> queryBillReportMainId(@Query("startDate") String startDate, @Query("endDate") String endDate, @Query("billStatus") String billStatus, @Query("formIds") String formIds);

    //    流程可以导页数据
    @POST("queryFlowBillDetail.app")
    Observable<BaseData<FixChuanTouRecodeBean>> queryFlowBillDetail(@Query("formId") String formId, @Query("billStatus") String billStatus, @Query("startDate") String startDate, @Query("endDate") String endDate, @Query("pageNo") String pageNo, @Query("pageSize") String pageSize);

    //    合同可以导页数据
    @POST("queryContractBillDetail.app")
    Observable<BaseData<FixChuanTouRecodeBean>> queryContractBillDetail(@Query("formId") String formId, @Query("billStatus") String billStatus, @Query("startDate") String startDate, @Query("endDate") String endDate, @Query("pageNo") String pageNo, @Query("pageSize") String pageSize);

    //   查询流程分析报表
    @POST("queryFlowReport.app")
    Observable<BaseData<List<Map<String, Object>>>> queryFlowReport(@Query("startDate") String startDate, @Query("endDate") String endDate, @Query("formIds") String formIds);


    //  查询合同汇总分析报表
    @POST("queryContractReport.app")
    Observable<BaseData<List<Map<String, Object>>>> queryContractReport(@Query("startDate") String startDate, @Query("endDate") String endDate);

    //查询平台表单
    @POST("queryMdFormList.app")
    Observable<BaseData<List<CommonDsBean>>> queryMdFormList();



    //查询考勤部门风格
    @POST("queryReportAttDept.app")
    Observable<BaseData<List<AttendanceDeptBean>>> queryReportAttDept(@Query("day") String day, @Query("deptId") String deptId, @Query("refDeptId") String refDeptId, @Query("isNodes") String isNodes, @Query("accessId") String accessId, @Query("countType") String countType);


    //查询考勤日期风格
    @POST("queryReportAttDay.app")
    Observable<BaseData<List<AttendanceDateBean>>> queryReportAttDay(@Query("day") String day, @Query("deptId") String deptId, @Query("refDeptId") String refDeptId, @Query("isNodes") String isNodes, @Query("accessId") String accessId, @Query("countType") String countType);


    //    查询人员考勤汇总报表
    @POST("queryAttPersonTotal.app")
    Observable<BaseData<List<Map<String, Object>>>> queryAttPersonTotal(@Query("day") String day, @Query("deptId") String deptId, @Query("accessId") String accessId);


    //    查询人员月报数据（以及明细）的所有的属性显示
    @POST("queryAttPersonDetailTitle.app")
    Observable<BaseData<QueryAttPersonDetailTitleBean>> queryAttPersonDetailTitle();

    //    查询人员月报数据明细
    @POST("queryAttPersonDetail.app")
    Observable<BaseData<DetailReportBean>> queryAttPersonDetail(@Query("day") String day, @Query("deptId") String deptId, @Query("pageNo") String pageNo, @Query("pageSize") String pageSize, @Query("accessId") String accessId, @Query("countType") String countType);

    //    查询考勤的列表详情
    @POST("queryAttDetailPageModel.app")
    Observable<BaseData<AttDetailBean>> queryAttDetailPageModel(@Query("day") String day, @Query("status") String status, @Query("userId") String userId, @Query("deptId") String deptId, @Query("businessType") String businessType, @Query("vacType") String vacType, @Query(value = "filterFields", encoded = true) String filterFields, @Query("pageNo") String pageNo, @Query("pageSize") String pageSize, @Query("deptIds") String deptIds);


    /********************************制造项目****************************************/
    //查询自定义报表是否有无配置
    @FormUrlEncoded
    @POST("queryCustomReportData.app")
    Observable<BaseData<CustomTableBean>> queryCustomReportData(@Query("templateId") String id, @Query("isPreview")String isPreview,
                                                                @Field(value = "conditions", encoded = true) String conditions,
                                                                @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

//    查询自定义报表数据
    @FormUrlEncoded
    @POST("queryCustomReportDataNew.app")
    Observable<BaseData<NewCustomBean>> queryCustomReportDataNew(@Query("templateId") String id, @Field(value = "conditions", encoded = true) String conditions);

//    查询自定义报表条件
    @FormUrlEncoded
    @POST("queryCustomReportConditions.app")
    Observable<BaseData<List<ReportFilterItemBean>>> queryCustomReportConditions(@Query("templateId")String id,@Query("sourceId")String sourceId,
                                                                @Query("controlId")String controlId,
                                                                @Field(value = "conditions", encoded = true)String conditions,
                                                                @Field(value = "dataValue", encoded = true)String dataValue);

//    查询自定义报表传头数据
    @POST("queryModelTemplateDetailCol.app")
    Observable<BaseData<List<CustomChuanTouHeadBean>>> queryModelTemplateDetailCol(@Query("templateId")String id,
                                                                                   @Query("field")String field,
                                                                                   @Query("version")String version,
                                                                                   @Query("dataRelationType")String dataRelationType);

//    自定义报表的表明明细数据
    @POST("queryModelTemplateDetail.app")
    Observable<BaseData<DetailReportBean>> queryModelTemplateDetail(@Query("mainId")String id,@Query("field")String field,@Query("pageNo")String pageNo,@Query("pageSize")String pageSize);


//    自定义报表的传头叉叉数据
    @POST("queryModelTemplateRelationDetail.app")
    Observable<BaseData<BillDetailReportBean>> queryModelTemplateRelationDetail(@Query("id")String id,
                                                                                @Query("field")String field,
                                                                                @Query("dataRelationType")String dataRelationType
    );

//    传头数据传头的传头
    @POST("queryMdTemplateRelationCol.app")
    Observable<BaseData<List<CustomChuanTouHeadBean>>> queryMdTemplateRelationCol(@Query("templateId")String templateId,
                                                                                  @Query("id")String id,
                                                                                  @Query("field")String field,
                                                                                  @Query("version")String version);

//    自定义报表查询传头叉叉
    @POST("mdQueryRelationData.app")
    Observable<BaseData<DetailReportBean>> mdQueryRelationData(@Query("templateId")String templateId,
                                                               @Query("field")String field,
                                                               @Query("id")String id,
                                                               @Query("pageNo")String pageNo,
                                                               @Query("pageSize")String pageSize);

//    叉叉动态查询
    @POST("mdSearchFieldDataInfoList.app")
    Observable<BaseData<DetailReportBean>> mdSearchFieldDataInfoList(@Query("templateId")String templateId,
                                                                     @Query("field")String field,
                                                                     @Query("id")String id,
                                                                     @Query("pageNo")String pageNo,
                                                                     @Query("pageSize")String pageSize);

    //              模块类型的传头都是控件maindata传头
    @POST("queryControlDetailCol.app")
    Observable<BaseData<List<CustomChuanTouHeadBean>>> queryControlDetailCol(@Query("id") String id, @Query("type") String type);

//    基础数据查询
    @POST("queryObjectTreeExtAccess.app")
    Observable<BaseData<List<ObjectTreeBean>>> queryObjectTreeAccess(@Query("objectTypeId")String id,@Query("refId")String refId,@Query("objectDataType")String objectDataType);

//    基础数据查询
    @POST("queryObjectTreeExtAccess.app")
    Observable<BaseData<List<CommonDsBean>>> queryObjectTreeExtAccess(@Query("objectTypeId")String id, @Query("ids")String idss, @Query("refId")String refId, @Query("objectDataType")String objectDataType, @Query("deptType")String deptType,@Query("getDisable")String getDisable);

//    基础数据查询
    @POST("queryDeptTreeAll.app")
    Observable<BaseData<List<CommonDsBean>>> queryDeptTreeAll(@Query("accessId")String id);

//    查询部门人员树
    @POST("queryDeptUserTree.app")
    Observable<BaseData<List<PersonBean>>> queryDeptUserTree(@Query("id")String id, @Query("ids")String ids, @Query("refId")String refId, @Query("objectDataType")String objectDataType, @Query("name")String name, @Query("getDisable")String getDisable);

//    查询有权限的部门人员树
    @POST("queryDeptUserTreeAccess.app")
    Observable<BaseData<List<UserTreeBean>>> queryDeptUserTreeAccess(@Query("id")String id, @Query("refId")String refId, @Query("objectDataType")String objectDataType);

//基础数据明细
    @FormUrlEncoded
    @POST("queryControlDetail.app")
    Observable<BaseData<DetailReportBean>> queryControlDetail(@Query("id") String id,@Field(value = "conditions", encoded = true) String conditions,
                                                              @Query("type") String type,@Query("pageNo") String pageNo,
                                                              @Query("pageSize") String pageSize);


    //基础数据的传头
    @POST("queryBasicDataSubDetailCol.app")
    Observable<BaseData<List<CustomChuanTouHeadBean>>> queryBasicDataSubDetailCol(@Query("objectId")String id,@Query("attrbuteId")String attrbuteId);

    //基础数据的传头的 传头
    @POST("queryBasicDataSubDetail.app")
    Observable<BaseData<BillDetailReportBean>> queryBasicDataSubDetail(@Query("objectId")String id,
                                                                       @Query("attrbuteId")String attrbuteId,
                                                                       @Query("objectTypeId")String objectTypeId,
                                                                       @Query("pageNo")String pageNo,
                                                                       @Query("pageSize")String pageSize);

    //传头查询下拉选择项
    @POST("mdQueryLable.app")
    Observable<BaseData<List<Map<String, String>>>> mdQueryLable(@Query("templateId") String id, @Query("field") String field, @Query("uuid") String uuid, @Query("ids") String ids);

    //公司树
    @POST("queryCompanyTree.app")
    Observable<BaseData<List<CommonDsBean>>> getCompanyTree();

    /**
     * 个人考勤明细(按状态)
     */
    @POST("queryAttDetailPageModel.app")
    Observable<BaseData<AttDetailBean>> getAttendanceDetail(@Query("day") String day, @Query("status") String status, @Query("userId") String userId, @Query("deptId") String deptId, @Query("businessType") String businessType, @Query("vacType") String vacType, @Query(value = "filterFields", encoded = true) String filterFields, @Query("pageNo") String pageNo, @Query("pageSize") String pageSize, @Query("deptIds") String deptIds);

    /**
     * 个人考勤异常列表(按异常状态)
     */
    @POST("queryAttDetailPageModel.app")
    Observable<BaseData<AttDetailBean>> getAttendanceExceptions(@Query("day") String day, @Query("status") String status, @Query("userId") String userId, @Query("deptId") String deptId, @Query("businessType") String businessType, @Query("vacType") String vacType, @Query(value = "filterFields", encoded = true) String filterFields, @Query("pageNo") String pageNo, @Query("pageSize") String pageSize, @Query("deptIds") String deptIds);
}
