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

import d.c.c_2;
import d.c.e;
import d.c.o;
import d.c.t;
import d.c.u;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface ReportApi {

    //查询报表分类
    @o(a = "queryReportClassify.app")
    Observable<BaseData<List<ReportTypeBean>>> queryReportClassify(@t(a = "enableFlag") String enableFlag);

    //查询单据对应的表单ID
    @o(a = "queryFormList.app")
    Observable<BaseData<List<Map<String, String>>>> queryFormList();

    //查询报表对应的分组字段
    @o(a = "queryReportTotalConfig.app")
    Observable<BaseData<ReportGroupFieldBean>> queryReportTotalConfig(@t(a = "templateId") String id, @t(a = "type") String type);


    //查询预算预警配置
    @o(a = "queryReportBudgetConfig.app")
    Observable<BaseData<ReportConfigBean>> queryReportBudgetConfig(@t(a = "templateId") String id);


    //查询用户行为配置
    @o(a = "queryUserBehavior.app")
    Observable<BaseData<QueryUserBehaviorBean>> queryUserBehavior(@t(a = "templateId") String id);


    //查询报表汇总分组字段
    @o(a = "queryReportTotalAppGroupField.app")
    Observable<BaseData<ReportGroupFieldBean>> queryReportTotalAppGroupField(@t(a = "templateId") String id);

    //查询报表权限配置
    @o(a = "queryReportConfig.app")
    Observable<BaseData<ReportConfigBean>> queryReportConfig(@t(a = "templateId") String id);

    //查询表单字段
    @o(a = "queryFormField.app")
    Observable<BaseData<List<Map<String, String>>>> queryFormField(@t(a = "formId") String id, @t(a = "reportType") String reportType,@t(a = "area") String area);

    //查询单据明细
    @e
    @o(a = "queryBillDetail.app")
    Observable<BaseData<DetailReportBean>> queryBillDetail(@t(a = "formId") String formId,
                                                           @c_2(a = "conditions", b = true) String conditions,
                                                           @t(a = "pageNo") String pageNo,
                                                           @t(a = "pageSize") String pageSize);

    //查询明细报表结果
    @e
    @o(a = "queryDetailReportResult.app")
    Observable<BaseData<DetailReportBean>> queryDetailReportResult(@t(a = "templateId") String templateId,
                                                                   @c_2(a = "conditions", b = true) String conditions,
                                                                   @c_2(a = "refConditions", b = true) String refConditions,
                                                                   @t(a = "pageNo") String pageNo,
                                                                   @t(a = "pageSize") String pageSize);

    //计划配置依赖查询
    @o(a = "queryPlanCondition.app")
    Observable<BaseData<List<Map<String, String>>>> queryPlanCondition(@t(a = "id") String id);

    //查询预算执行进度报表due ref
    @o(a = "queryDetailReportBudgetResult.app")
    Observable<BaseData<DetailReportBean>> queryDetailReportBudgetResult(@t(a = "templateId") String templateId, @t(a = "sd") String sd, @t(a = "ed") String ed, @t(a = "field") String field, @t(a = "main") String main, @t(a = "nodeId") String nodeId, @t(a = "type") String type, @u Map<String, String> refIds, @t(a = "pageNo") String pageNo, @t(a = "pageSize") String pageSize);

    //查询预算执行进度报表
    @o(a = "queryBudgetExecuteReport.app")
    Observable<BaseData<List<BudgetReportBean>>> queryBudgetExecuteReport(@t(a = "sd") String sd, @t(a = "ed") String ed, @t(a = "field") String field, @t(a = "main") String main, @t(a = "nodeId") String nodeId, @u Map<String, String> refIds);

    //查询单据列表的表单和周期
    @o(a = "queryBudgetReportPlan.app")
    Observable<BaseData<List<Map<String, String>>>> queryBudgetReportPlan();

    /**
     * This takes only templateId and conditions, and does no paging. The whole FinanceTableBean
     * comes back in one reply.
     */
    @e
    @o(a = "queryFinanceReportData.app")
    Observable<BaseData<FinanceTableBean>> queryFinanceReportData(@t(a = "templateId") String templateId, @c_2(a = "conditions", b = true) String conditions);

    /**
     * This takes the same templateId, dataType, sourceId and conditions as
     * queryReportTotalDataPage, which also pages and adds reportType. That makes the two a pair:
     * the total list, then its paged rows.
     */
    @e
    @o(a = "queryReportTotalList.app")
    Observable<BaseData<ReportConfigBean>> queryReportTotalList(@t(a = "templateId") String templateId,
                                                                @t(a = "dataType") String dataType,
                                                                @t(a = "sourceId") String sourceId,
                                                                @c_2(a = "conditions", b = true) String conditions
    );


    //queryReportTotal
    @e
    @o(a = "queryReportTotal.app")
    Observable<BaseData<TotalBean>> queryReportTotal(@t(a = "templateId") String templateId,
                                                     @c_2(a = "conditions", b = true) String conditions,
                                                     @t(a = "groupField") String groupField,
                                                     @t(a = "isTop") String isTop,
                                                     @c_2(a = "sortConfig", b = true) String sortConfig,
                                                     @t(a = "topNum") String topNum,
                                                     @t(a = "picId") String picId,
                                                     @t(a = "type") String type
    );


    //queryReportTotalDetail
    @e
    @o(a = "queryReportTotalDetail.app")
    Observable<BaseData<TotalDetailBean>> queryReportTotalDetail(@t(a = "templateId") String templateId,
                                                                 @c_2(a = "conditions", b = true) String conditions,
                                                                 @t(a = "groupField") String groupField,
                                                                 @t(a = "isTop") String isTop,
                                                                 @c_2(a = "sortConfig", b = true) String sortConfig,
                                                                 @t(a = "topNum") String topNum,
                                                                 @t(a = "pageNo") String pageNo,
                                                                 @t(a = "pageSize") String pageSize);


    /**
     * The argument order differs from the path's own pairs. Here pageNo and pageSize come before
     * reportType and sourceId, so positional callers must follow this exact order.
     */
    @e
    @o(a = "queryReportTotalDataPage.app")
    Observable<BaseData<DetailReportBean>> queryReportTotalDataPage(@t(a = "templateId") String templateId,
                                                                    @t(a = "dataType") String dataType,
                                                                    @c_2(a = "conditions", b = true) String conditions,
                                                                    @t(a = "pageNo") String pageNo,
                                                                    @t(a = "pageSize") String pageSize,
                                                                    @t(a = "reportType") String reportType,
                                                                    @t(a = "sourceId") String sourceId
    );


    //    当前预算金额报表组合表单
    @o(a = "queryBillReportMainId.app")
    Observable<BaseData<Map<String, Object>>> queryBillReportMainId(@t(a = "startDate") String startDate, @t(a = "endDate") String endDate, @t(a = "billStatus") String billStatus, @t(a = "formIds") String formIds);

    //    流程可以导页数据
    @o(a = "queryFlowBillDetail.app")
    Observable<BaseData<FixChuanTouRecodeBean>> queryFlowBillDetail(@t(a = "formId") String formId, @t(a = "billStatus") String billStatus, @t(a = "startDate") String startDate, @t(a = "endDate") String endDate, @t(a = "pageNo") String pageNo, @t(a = "pageSize") String pageSize);

    //    合同可以导页数据
    @o(a = "queryContractBillDetail.app")
    Observable<BaseData<FixChuanTouRecodeBean>> queryContractBillDetail(@t(a = "formId") String formId, @t(a = "billStatus") String billStatus, @t(a = "startDate") String startDate, @t(a = "endDate") String endDate, @t(a = "pageNo") String pageNo, @t(a = "pageSize") String pageSize);

    //   查询流程分析报表
    @o(a = "queryFlowReport.app")
    Observable<BaseData<List<Map<String, Object>>>> queryFlowReport(@t(a = "startDate") String startDate, @t(a = "endDate") String endDate, @t(a = "formIds") String formIds);


    //  查询合同汇总分析报表
    @o(a = "queryContractReport.app")
    Observable<BaseData<List<Map<String, Object>>>> queryContractReport(@t(a = "startDate") String startDate, @t(a = "endDate") String endDate);

    //查询平台表单
    @o(a = "queryMdFormList.app")
    Observable<BaseData<List<CommonDsBean>>> queryMdFormList();



    //查询考勤部门风格
    @o(a = "queryReportAttDept.app")
    Observable<BaseData<List<AttendanceDeptBean>>> queryReportAttDept(@t(a = "day") String day, @t(a = "deptId") String deptId, @t(a = "refDeptId") String refDeptId, @t(a = "isNodes") String isNodes, @t(a = "accessId") String accessId, @t(a = "countType") String countType);


    //查询考勤日期风格
    @o(a = "queryReportAttDay.app")
    Observable<BaseData<List<AttendanceDateBean>>> queryReportAttDay(@t(a = "day") String day, @t(a = "deptId") String deptId, @t(a = "refDeptId") String refDeptId, @t(a = "isNodes") String isNodes, @t(a = "accessId") String accessId, @t(a = "countType") String countType);


    //    查询人员考勤汇总报表
    @o(a = "queryAttPersonTotal.app")
    Observable<BaseData<List<Map<String, Object>>>> queryAttPersonTotal(@t(a = "day") String day, @t(a = "deptId") String deptId, @t(a = "accessId") String accessId);


    //    查询人员月报数据（以及明细）的所有的属性显示
    @o(a = "queryAttPersonDetailTitle.app")
    Observable<BaseData<QueryAttPersonDetailTitleBean>> queryAttPersonDetailTitle();

    //    查询人员月报数据明细
    @o(a = "queryAttPersonDetail.app")
    Observable<BaseData<DetailReportBean>> queryAttPersonDetail(@t(a = "day") String day, @t(a = "deptId") String deptId, @t(a = "pageNo") String pageNo, @t(a = "pageSize") String pageSize, @t(a = "accessId") String accessId, @t(a = "countType") String countType);

    //    查询考勤的列表详情
    @o(a = "queryAttDetailPageModel.app")
    Observable<BaseData<AttDetailBean>> queryAttDetailPageModel(@t(a = "day") String day, @t(a = "status") String status, @t(a = "userId") String userId, @t(a = "deptId") String deptId, @t(a = "businessType") String businessType, @t(a = "vacType") String vacType, @t(a = "filterFields", b = true) String filterFields, @t(a = "pageNo") String pageNo, @t(a = "pageSize") String pageSize, @t(a = "deptIds") String deptIds);


    /********************************制造项目****************************************/
    //查询自定义报表是否有无配置
    @e
    @o(a = "queryCustomReportData.app")
    Observable<BaseData<CustomTableBean>> queryCustomReportData(@t(a = "templateId") String id, @t(a = "isPreview")String isPreview,
                                                                @c_2(a = "conditions", b = true) String conditions,
                                                                @t(a = "pageNo") int pageNo, @t(a = "pageSize") int pageSize);

//    查询自定义报表数据
    @e
    @o(a = "queryCustomReportDataNew.app")
    Observable<BaseData<NewCustomBean>> queryCustomReportDataNew(@t(a = "templateId") String id, @c_2(a = "conditions", b = true) String conditions);

//    查询自定义报表条件
    @e
    @o(a = "queryCustomReportConditions.app")
    Observable<BaseData<List<ReportFilterItemBean>>> queryCustomReportConditions(@t(a = "templateId")String id,@t(a = "sourceId")String sourceId,
                                                                @t(a = "controlId")String controlId,
                                                                @c_2(a = "conditions",b = true)String conditions,
                                                                @c_2(a = "dataValue",b = true)String dataValue);

//    查询自定义报表传头数据
    @o(a = "queryModelTemplateDetailCol.app")
    Observable<BaseData<List<CustomChuanTouHeadBean>>> queryModelTemplateDetailCol(@t(a = "templateId")String id,
                                                                                   @t(a = "field")String field,
                                                                                   @t(a = "version")String version,
                                                                                   @t(a = "dataRelationType")String dataRelationType);

//    自定义报表的表明明细数据
    @o(a = "queryModelTemplateDetail.app")
    Observable<BaseData<DetailReportBean>> queryModelTemplateDetail(@t(a = "mainId")String id,@t(a = "field")String field,@t(a = "pageNo")String pageNo,@t(a = "pageSize")String pageSize);


//    自定义报表的传头叉叉数据
    @o(a = "queryModelTemplateRelationDetail.app")
    Observable<BaseData<BillDetailReportBean>> queryModelTemplateRelationDetail(@t(a = "id")String id,
                                                                                @t(a = "field")String field,
                                                                                @t(a = "dataRelationType")String dataRelationType
    );

//    传头数据传头的传头
    @o(a = "queryMdTemplateRelationCol.app")
    Observable<BaseData<List<CustomChuanTouHeadBean>>> queryMdTemplateRelationCol(@t(a = "templateId")String templateId,
                                                                                  @t(a = "id")String id,
                                                                                  @t(a = "field")String field,
                                                                                  @t(a = "version")String version);

//    自定义报表查询传头叉叉
    @o(a = "mdQueryRelationData.app")
    Observable<BaseData<DetailReportBean>> mdQueryRelationData(@t(a = "templateId")String templateId,
                                                               @t(a = "field")String field,
                                                               @t(a = "id")String id,
                                                               @t(a = "pageNo")String pageNo,
                                                               @t(a = "pageSize")String pageSize);

//    叉叉动态查询
    @o(a = "mdSearchFieldDataInfoList.app")
    Observable<BaseData<DetailReportBean>> mdSearchFieldDataInfoList(@t(a = "templateId")String templateId,
                                                                     @t(a = "field")String field,
                                                                     @t(a = "id")String id,
                                                                     @t(a = "pageNo")String pageNo,
                                                                     @t(a = "pageSize")String pageSize);

    //              模块类型的传头都是控件maindata传头
    @o(a = "queryControlDetailCol.app")
    Observable<BaseData<List<CustomChuanTouHeadBean>>> queryControlDetailCol(@t(a = "id") String id, @t(a = "type") String type);

//    基础数据查询
    @o(a = "queryObjectTreeExtAccess.app")
    Observable<BaseData<List<ObjectTreeBean>>> queryObjectTreeAccess(@t(a = "objectTypeId")String id,@t(a = "refId")String refId,@t(a = "objectDataType")String objectDataType);

//    基础数据查询
    @o(a = "queryObjectTreeExtAccess.app")
    Observable<BaseData<List<CommonDsBean>>> queryObjectTreeExtAccess(@t(a = "objectTypeId")String id, @t(a = "ids")String idss, @t(a = "refId")String refId, @t(a = "objectDataType")String objectDataType, @t(a = "deptType")String deptType,@t(a = "getDisable")String getDisable);

//    基础数据查询
    @o(a = "queryDeptTreeAll.app")
    Observable<BaseData<List<CommonDsBean>>> queryDeptTreeAll(@t(a = "accessId")String id);

//    查询部门人员树
    @o(a = "queryDeptUserTree.app")
    Observable<BaseData<List<PersonBean>>> queryDeptUserTree(@t(a = "id")String id, @t(a = "ids")String ids, @t(a = "refId")String refId, @t(a = "objectDataType")String objectDataType, @t(a = "name")String name, @t(a = "getDisable")String getDisable);

//    查询有权限的部门人员树
    @o(a = "queryDeptUserTreeAccess.app")
    Observable<BaseData<List<UserTreeBean>>> queryDeptUserTreeAccess(@t(a = "id")String id, @t(a = "refId")String refId, @t(a = "objectDataType")String objectDataType);

//基础数据明细
    @e
    @o(a = "queryControlDetail.app")
    Observable<BaseData<DetailReportBean>> queryControlDetail(@t(a = "id") String id,@c_2(a = "conditions", b = true) String conditions,
                                                              @t(a = "type") String type,@t(a = "pageNo") String pageNo,
                                                              @t(a = "pageSize") String pageSize);


    //基础数据的传头
    @o(a = "queryBasicDataSubDetailCol.app")
    Observable<BaseData<List<CustomChuanTouHeadBean>>> queryBasicDataSubDetailCol(@t(a = "objectId")String id,@t(a = "attrbuteId")String attrbuteId);

    //基础数据的传头的 传头
    @o(a = "queryBasicDataSubDetail.app")
    Observable<BaseData<BillDetailReportBean>> queryBasicDataSubDetail(@t(a = "objectId")String id,
                                                                       @t(a = "attrbuteId")String attrbuteId,
                                                                       @t(a = "objectTypeId")String objectTypeId,
                                                                       @t(a = "pageNo")String pageNo,
                                                                       @t(a = "pageSize")String pageSize);

    //传头查询下拉选择项
    @o(a = "mdQueryLable.app")
    Observable<BaseData<List<Map<String, String>>>> mdQueryLable(@t(a = "templateId") String id, @t(a = "field") String field, @t(a = "uuid") String uuid, @t(a = "ids") String ids);


}
