/*
 * Declares the Retrofit endpoints for the bill approval workflow. These cover loading bill
 * templates, types and field data sources, saving or adding bill data, and acting on a process:
 * agree, reject, sign, propose, take back, stop and notify. The same interface also covers payee
 * and merchant lookups, budget amounts, cascade lists and the chat session tied to a bill. Each
 * method describes one POST request relative to a base URL set wherever the interface is built.
 * Each returns an RxJava Observable of a BaseData wrapper, and the interface itself holds no
 * state.
 */
package com.sylarel.enplus.api;

import com.sylarel.enplus.ui.bill.bean.ApplyDsBean;
import com.sylarel.enplus.ui.bill.bean.AssociatedDsBean;
import com.sylarel.enplus.ui.bill.bean.BillData;
import com.sylarel.enplus.ui.bill.bean.BillProcessBean;
import com.sylarel.enplus.ui.bill.bean.BillSelectPersonBean;
import com.sylarel.enplus.ui.bill.bean.BillTypeBean;
import com.sylarel.enplus.ui.bill.bean.CommonDsBean;
import com.sylarel.enplus.ui.bill.bean.DestributeData;
import com.sylarel.enplus.ui.bill.bean.OverListBean;
import com.sylarel.enplus.ui.bill.bean.PayeeBean;
import com.sylarel.enplus.ui.bill.bean.PayeeItemBean;
import com.sylarel.enplus.ui.bill.bean.PayeeOtherBean;
import com.sylarel.enplus.ui.bill.bean.RejectNoteBean;
import com.sylarel.enplus.ui.chat.ui.bean.ChatSettingBean;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BaseMapData;
import com.sylarel.enplus.ui.common.bean.PersonBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

public interface BillApi {

    /**
     * 支付：查询历史记录及银行支付信息
     */
    @POST("queryHistoryRecordAndBankPayment.app")
    Observable<BaseData<List<PayeeItemBean>>> getPayeeHistory();

    /**
     * 审单：获取单据类型列表
     * @param billId -- 单据id
     * @return
     */
    @POST("getBillTypeList.app")
    Observable<BaseData<List<BillTypeBean>>> getBillTypes(@Query("billId") String billId);

    /**
     * 审单：关联申请
     * @param formId -- 是 -- 模板id
     * @param fieldNameVariable -- 是 -- 该字段对应的变量
     * @return
     */
    @POST("queryBillRelationApplayInfo.app")
    Observable<BaseData<ApplyDsBean>> getApplyDsData(@Query("formId") String formId, @Query("fieldNameVariable") String fieldNameVariable);

    /**
     * 审单：重新提议
     * @param choose -- pId
     * @param id -- userList
     * @return
     */
    @FormUrlEncoded
    @POST("flProposeAgain.app")
    Observable<BaseData<Map<String,Object>>> proposeAgain(
            @Query("pId")String choose,
            @Field(value = "userList",encoded = true)String id,
            @Field(value = "notice",encoded = true)String notice
            );

    /**
     * 审单：批量同意
     */
    @FormUrlEncoded
    @POST("batchApplyAgree.app")
    Observable<BaseData<Map<String,Object>>> batchApproveAgree(
            @Field(value = "data",encoded = true)String data,
            @Query("slideFlag") String slideFlag,
            @Query("btnName") String btnName,
            @Query("isAll")String isAll
    );

    /**
     * 审单：查询人员树结构数据
     * @param id -- 层级数据父id
     * @param type -- 类型
     * @param name -- 人员/部门名称
     * @param ids - 人员ID集合
     * @param mainId - 单据id
     * @return
     */
    @POST("singleTree.app")
    Observable<BaseData<List<PersonBean>>> getEndorsers(@Query("id") String id,@Query("type") String type,@Query("name") String name,@Query("userIds") String ids,@Query("mainId") String mainId);

    /**
     * 审单：获取单据模板
     */
    @POST("getBillTemp.app")
    Observable<BaseData<BillData>> getBillTemplate(@Query("formId") String formId,
                                                   @Query("attRecordId") String attRecordId,
                                                   @Query("mainId") String mainId,
                                                   @Query("pId") String pId,
                                                   @Query("tripId") String tripId,
                                                   @Query("applyId") String applyId);
    /**
     * 审单：查询关联表单列表
     * @param id -- searchFlag
     * @param search -- 搜索关键字
     * @param page -- 页
     * @param size -- 分页条数
     * @param relationId -- 指定数据量 -1全部数据  1单条关联数据  0多条数据
     * @param objId -- 模板id
     * @param type -- 业务类型
     *
     */
    @POST("modelRelateionFormList.app")
    Observable<BaseData<AssociatedDsBean>> getAssociatedData(@Query("searchFlag") String id, @Query("searchText") String search, @Query("pageNo") String page, @Query("pageSize") String size,
                                                             @Query("relationRange") String relationId,@Query("formId") String objId,@Query("businessType") String type);

    /**
     * 审单：同意
     * mainId -- 是 --  单据id
     * formId -- 单据模板ID
     * pId -- 是 --  processInstanceId
     * approvalComment = 审批意见
     * attachment = 附件
     * isAttachment = 是否有附件
     * appData = 审批单据数据
     */
    @FormUrlEncoded
    @POST("agree.app")
    Observable<BaseData<Map<String,Object>>> approveBill(
            @Query("mainId") String id,
            @Query("formId") String biliNum,
            @Query("pId") String processInstanceId,
            @Field("approvalComment")String comment,
            @Field(value = "attachment", encoded = true) String annex,
            @Query("isAttachment")String ids,
            @Field(value = "appData",encoded = true)String appData,
            @Query("slideFlag") String slideFlag,
            @Query("btnName") String btnName
    );

    /**
     * 审单：拒绝
     * 基本同上
     * customNodeId -- 自定义节点id
     * customUserId -- 自定义人员id
     */
    @FormUrlEncoded
    @POST("reject.app")
    Observable<BaseData<Map<String,Object>>> rejectBill(
            @Query("mainId") String id,
            @Query("formId") String biliNum,
            @Query("pId") String processInstanceId,
            @Field("approvalComment")String comment,
            @Field(value = "attachment",encoded = true) String annex,
            @Query("isAttachment")String ids,
            @Query("customNodeId")String customNodeId,
            @Query("customUserId")String customUserId,
            @Field(value = "appData",encoded = true)String appData,
            @Query("slideFlag") String slideFlag,
            @Query("btnName") String btnName
    );

    /**
     *  审单：单签
     *  signs - 签章数据
     *  data - 节点指定人员
     *  mainId - 单据id
     *  nodeId - 节点id
     *  taskId - 任务id
     *  approvalComment - 审批意见
     *  processDefinitionId - 流程定义ID
     *  createId - 用户ID
     *  executionId -  流程执行ID
     *  taskName - 任务名称
     *  pId - processInstanceId
     *  customList -- 自定义意见和相关人员内容
     */
    @FormUrlEncoded
    @POST("single.app")
    Observable<BaseData<Map<String,Object>>> submitSingleSign(
            @Field(value = "signs",encoded = true) String signStr,
            @Field(value = "data",encoded = true) String nodeInfo,
            @Query("mainId") String id,
            @Query("nodeId") String nodeId,
            @Query("taskId") String taskId,
            @Field("approvalComment")String comment,
            @Query("processDefinitionId")String processId,
            @Query("createId")String createId,
            @Query("executionId")String executionId,
            @Query("taskName")String taskName,
            @Query("pId") String processInstanceId,
            @Field(value = "customList",encoded = true) String customList
    );

    /**
     * 审单：同意
     * pcData --节点指定人员数据
     */
    @FormUrlEncoded
    @POST("agree.app")
    Observable<BaseData<Map<String,Object>>> approveBillFull(
            @Query("mainId") String id,
            @Query("formId") String biliNum,
            @Query("pId") String processInstanceId,
            @Field("approvalComment")String comment,
            @Field(value = "attachment",encoded = true) String annex,
            @Query("isAttachment")String ids,
            @Field(value = "appData",encoded = true)String appData,
            @Field(value = "data",encoded = true)String nodeId,
            @Field(value = "pcData",encoded = true)String pcData,
            @Field(value = "edit",encoded = true)String edit,
            @Field(value = "add1",encoded = true)String add1,
            @Field(value = "add2",encoded = true)String add2,
            @Field(value = "del",encoded = true)String del,
            @Field(value = "customList",encoded = true)String customList,
            @Field(value = "notice",encoded = true)String notice
    );

    /**
     * 审单：拒绝
     * 基本同上
     */
    @FormUrlEncoded
    @POST("reject.app")
    Observable<BaseData<Map<String,Object>>> rejectBillFull(
            @Query("mainId") String id,
            @Query("formId") String biliNum,
            @Query("pId") String processInstanceId,
            @Field("approvalComment")String comment,
            @Field(value = "attachment",encoded = true) String annex,
            @Query("isAttachment")String ids,
            @Query("customNodeId")String customNodeId,
            @Field(value = "customList",encoded = true)String customList,
            @Query("customUserId")String customUserId,
            @Field(value = "appData",encoded = true)String appData,
            @Field(value = "data",encoded = true)String nodeId,
            @Field(value = "pcData",encoded = true)String pcData,
            @Field(value = "edit",encoded = true)String edit,
            @Field(value = "add1",encoded = true)String add1,
            @Field(value = "add2",encoded = true)String add2,
            @Field(value = "del",encoded = true)String del
    );

    /**
     * 审单：保存单据数据
     * formId -- 模板id
     * mainId -- 单据id
     * tripId -- 行程id
     * appData --审批单据数据
     * pcData --节点指定人员数据
     * wfModel -- 单据类型
     * notice -- 抄送给
     */
    @FormUrlEncoded
    @POST("saveBillBusinessData.app")
    Observable<BaseData<Map<String,Object>>> saveBillData(
            @Query("formId") String formId,
            @Query("mainId") String mainId,
            @Query("tripId") String tripId,
            @Field(value = "attachment",encoded = true) String annex,
            @Query("isAttachment") String attSize,
            @Query("billStatus")String billStatus,
            @Field(value = "appData",encoded = true)String appData,
            @Field(value = "pcData",encoded = true)String pcData,
            @Field(value = "edit",encoded = true)String edit,
            @Field(value = "add1",encoded = true)String add1,
            @Field(value = "add2",encoded = true)String add2,
            @Field(value = "del",encoded = true)String del,
            @Field(value = "customList",encoded = true)String custom,
            @Field(value = "data",encoded = true)String data,
            @Query("wfModel")String billType,
            @Field(value = "notice",encoded = true)String notice,
            @Query("relationSessionId")String relationSessionId,
            @Query("attRecordId")String attRecordId
    );

    /**
     *  单据添加提交
     *  formId -- 模板id
     *  mainId -- 单据id
     *  tripId -- 行程id
     *  appData --审批单据数据
     *  pcData --节点指定人员数据
     *  wfModel -- 单据类型
     *  notice -- 抄送给
     */
    @FormUrlEncoded
    @POST("addBillData.app")
    Observable<BaseData<Map<String,Object>>> addBillData(
            @Query("formId") String formId,
            @Query("mainId") String mainId,
            @Query("tripId") String tripId,
            @Field(value = "attachment",encoded = true) String attRecordId,
            @Query("isAttachment")String attSize,
            @Field(value = "customList",encoded = true)String custom,
            @Query("wfModel")String billType,
            @Query("billStatus")String billStatus,
            @Field(value = "appData",encoded = true)String appData,
            @Field(value = "pcData",encoded = true)String pcData,
            @Field(value = "edit",encoded = true)String edit,
            @Field(value = "add1",encoded = true)String add1,
            @Field(value = "add2",encoded = true)String add2,
            @Field(value = "del",encoded = true)String del,
            @Field(value = "data",encoded = true)String data,
            @QueryMap Map<String,String> others,
            @Field(value = "notice",encoded = true)String notice,
            @Query("slideFlag") String slideFlag,
            @Query("btnName") String btnName,
            @Query("relationSessionId")String sessionId,
            @Query("attRecordId") String attRecordId1
    );

    /**
     * 获取请假类型
     */
    @POST("queryVacationTypeDataApp.app")
    Observable<BaseData<List<CommonDsBean>>> queryVacationTypes();

    /**
     * 单据列表：删除单据
     * id -- 单据id
     */
    @POST("deleteBill.app")
    Observable<BaseData<Map<String,Object>>> deleteBill(@Query("id") String id);

    /**
     * 关联借款申请
     * formId -- 模板id
     * fieldNameVariable -- 该字段对应的变量
     * @return
     */
    @POST("queryBillRelationLoanInfo.app")
    Observable<BaseData<ApplyDsBean>> getApplyDs(@Query("formId") String formId, @Query("fieldNameVariable") String fieldNameVariable);

    /**
     *  流程节点信息
     *  @param key -- businessKey
     *  @param id -- 节点id
     *  @param uid -- pId
     */
    @POST("queryFlowNodeInfo.app")
    Observable<BaseData<List<RejectNoteBean>>> getFlowNodeInfo(@Query("businessKey")String key, @Query("nodeId")String id, @Query("pId")String uid);

    /**
     * 查询单据字段基础数据
     * formId -- 模板id
     * fieldNameVariable -- 该字段对应的变量
     * controlData -- 除了该字段外的其他字段数据
     * choiceRule -- 选择规则
     * @return
     */
    @FormUrlEncoded
    @POST("queryBillFieldBaseData.app")
    Observable<BaseData<List<CommonDsBean>>> getCommonDataSource(@Query("formId") String formId, @Query("fieldNameVariable") String fieldNameVariable,@Field(value = "controlData", encoded = true)String otherData, @Query("choiceRule") String choiceRule);

    /**
     * 返回人员
     * formId -- 模板id
     * fieldNameVariable -- 该字段对应的变量
     * controlData -- 除了该字段外的其他字段数据
     * choiceRule -- 选择规则
     * @return
     */
    @FormUrlEncoded
    @POST("queryBillPersonnel.app")
    Observable<BaseData<List<BillSelectPersonBean>>> getSelectPersonList(@Query("formId") String formId,
                                                                        @Query("fieldNameVariable") String fieldNameVariable,
                                                                        @Query("id") String id,
                                                                        @Field(value = "controlData", encoded = true)String otherData,
                                                                        @Query("choiceRule") String choiceRule);
    /**
     * 撤回
     * processDefinitionId -- 流程定义ID
     * taskId -- 任务ID
     * mainId -- 单据id
     * createId -- 提议人id
     * pId -- processInstanceId
     * customList -- 选中的自定义意见和相关人员内容
     */
    @FormUrlEncoded
    @POST("tackBack.app")
    Observable<BaseData<Map<String,Object>>> tackBackBill(
            @Query("processDefinitionId") String definitionId,
            @Query("taskId") String taskId,
            @Query("mainId") String billId,
            @Query("createId") String proposerId,
            @Query("pId") String processInstanceId,
            @Field(value = "customList",encoded = true)String customList
    );

    /**
     * 终止审批
     * processDefinitionId --流程定义ID
     * customList -- 选中的自定义意见和相关人员内容
     */
    @FormUrlEncoded
    @POST("stop.app")
    Observable<BaseData<Map<String,Object>>> stopProcess(
            @Query("processDefinitionId") String definitionId,
            @Query("mainId") String billId,
            @Query("nodeId") String nodeId,
            @Query("processInstanceId") String instanceId,
            @Query("pId") String participantId,
            @Query("assignee") String flowId,
            @Query("slideFlag") String slideFlag,
            @Query("btnName") String btnName,
            @Field(value = "customList",encoded = true)String customList
    );
    /**
     * 审单：提议提交
     * mainId -- 单据id
     * approvalComment -- 意见
     * attachment -- 附件
     * isAttachment -- 是否有附件
     * appData --审批单据数据
     * pcData -- 节点指定人员数据
     */
    @FormUrlEncoded
    @POST("proposeSubmit.app")
    Observable<BaseData<Map<String,Object>>> submitPropose(
            @Query("mainId") String id,
            @Query("formId") String billType,
            @Query("pId") String taskId,
            @Field(value = "userList",encoded = true)String userInfo,
            @Field("approvalComment")String comment,
            @Field(value = "attachment",encoded = true) String annex,
            @Query("isAttachment")String ids,
            @Field(value = "appData",encoded = true)String appData,
            @Field(value = "data",encoded = true)String data,
            @Field(value = "pcData",encoded = true)String pcData,
            @Field(value = "edit",encoded = true)String edit,
            @Field(value = "add1",encoded = true)String add1,
            @Field(value = "add2",encoded = true)String add2,
            @Field(value = "del",encoded = true)String del,
            @Field(value = "notice",encoded = true)String notice
    );

    /**
     *  单签（全）
     *  signs - 签章数据
     *  data - 节点指定人员
     *  mainId - 单据id
     *  nodeId - 节点id
     *  taskId - 任务id
     *  approvalComment - 审批意见
     *  processDefinitionId - 流程定义ID
     *  createId - 用户ID
     *  executionId -  流程执行ID
     *  taskName - 任务名称
     *  pId - processInstanceId
     */
    @FormUrlEncoded
    @POST("single.app")
    Observable<BaseData<Map<String,Object>>> submitSingleSignFull(
            @Field(value = "signs",encoded = true) String signStr,
            @Field(value = "data",encoded = true) String nodeInfo,
            @Query("mainId") String id,
            @Query("nodeId") String nodeId,
            @Query("taskId") String taskId,
            @Field("approvalComment")String comment,
            @Query("processDefinitionId")String processId,
            @Query("createId")String createId,
            @Query("executionId")String executionId,
            @Query("taskName")String taskName,
            @Query("pId") String processInstanceId,
            @Field(value = "customList",encoded = true) String customList,
            @Field(value = "edit",encoded = true) String editContent,
            @Field(value = "add1",encoded = true) String addZoom,
            @Field(value = "add2",encoded = true) String addOrder,
            @Field(value = "del",encoded = true) String delContent
    );
    /**
     * 查询当前提议已提议的人员
     * pId -- 提议节点ID
     */
    @POST("queryAlreadyProposeRange.app")
    Observable<BaseData<List<DestributeData>>> getProposeList(@Query("pId") String flowId);

    /**
     * 查询审批单据流程详情
     * businessKey -- 业务key
     * processInstanceId -- 流程实例ID
     */
    @POST("queryFlowDetail.app")
    Observable<BaseData<List<BillProcessBean>>> queryFlowDetail(@Query("businessKey") String bizKey, @Query("processInstanceId") String pId);

    /**
     * 获取sessionId
     * mainId -- 单据id
     * businessType -- 业务类型
     * templateId -- 模板id
     * userList -- 人员
     */
    @FormUrlEncoded
    @POST("getImSession.app")
    Observable<BaseData<Map<String,Object>>> getImSession(@Query("mainId") String mainId,
                                                           @Query("businessType") String businessType,
                                                           @Query("templateId") String templateId,
                                                           @Field(value = "userList",encoded = true)String userList
    );


    /**
     * 查询规则属性数据
     * @return
     */
    @POST("queryRuleAttrDataApp.app")
    Observable<BaseData<List<CommonDsBean>>> getOverTimeRules(@Query("formId") String formId,
                                                                     @Query("mainId") String mainId,
                                                                     @Query("fieldNameVariable") String fieldNameVariable,
                                                                     @Query("fieldkey") String fieldkey,
                                                                     @Query("busType") String busType);

    /**
     * 其他已批下拉列表
     * @param searchFlag -- 搜索标识
     * @param searchText -- 搜索关键字
     * @param pageNo -- 页码
     * @param pageSize -- 分页数量
     * @param objTypeId -- id
     * @param relationRange -- 指定数据量 -1全部数据  1单条关联数据  0多条数据
     * @return
     */
    @POST("modelRelateionBaseList.app")
    Observable<BaseData<AssociatedDsBean>> getAssociatedDs(@Query("searchFlag")String searchFlag,
                                                                 @Query("searchText")String searchText,
                                                                 @Query("pageNo")String pageNo,
                                                                 @Query("pageSize")String pageSize,
                                                                 @Query("objTypeId")String objTypeId,
                                                                 @Query("relationRange") String relitionRange);



    /**
     * 审单：提议提交
     */
    @FormUrlEncoded
    @POST("proposeSubmit.app")
    Observable<BaseData<Map<String, Object>>> submitApproval(
            @Query("mainId") String id,
            @Query("formId") String biliNum,
            @Query("pId") String processInstanceId,
            @Field(value = "userList", encoded = true) String userId,
            @Field("approvalComment") String comment,
            @Field(value = "attachment", encoded = true) String annex,
            @Query("isAttachment") String ids,
            @Field(value = "pcData", encoded = true) String pcData,
            @Field(value = "notice", encoded = true) String notice);
    /**
    * 根据sessionId获取单据信息
    * @param sissionId -- sessionId
    * @return
    */
    @POST("getBillInfo.app")
    Observable<BaseData<ChatSettingBean>> getBillInfo(@Query("sessionId")String sissionId);

    /**
     * 提议任务时，选择人员的范围
     * pId - 提议节点ID
     * delUserIds - 要去除的人员id
     * @return
     */
    @POST("queryProposeRange.app")
    Observable<BaseData<List<DestributeData>>> getDestributeData(@Query("pId")String pId,@Query("delUserIds") String delUserId);

    /**
     * 首笔详情--申请列表搜索
     * @param searchFlag -- 搜索标识
     * @param value -- 搜索关键字
     * @param page -- 页码
     * @param size -- 分页数量
     * @return
     */
    @POST("applyFirstDetailSearchApp.app")
    Observable<BaseData<OverListBean>> searchFirstDetailApply(@Query("searchFlag")String searchFlag,@Query("searchText") String value,@Query("pageNo") String page,@Query("pageSize") String size);

    /**
     * 支付：获取用户及商户支付信息
     * @param id -- 用户id
     * @return
     */
    @POST("queryUserAndMerchantsPayment.app")
    Observable<BaseData<PayeeOtherBean>> queryUserPayment(@Query("id")String id);

    /**
     * 支付：根据名称查询支付信息
     * @param name -- 关键字
     * @param userIds -- 人员id
     */
    @POST("commQueryPaymentByName.app")
    Observable<BaseData<PayeeBean>> queryPayee(@Query("name")String name,@Query("userIds") String userIds);

    /**
     * 添加商户
     * @param keyWord -- 关键字
     */
    @POST("addMerchants.app")
    Observable<BaseData<BaseMapData>> addMerchants(@Query("keyword") String keyWord);

    /**
     * 预算查询：
     * @param date -- 时间
     * @param data -- controStr
     */
    @FormUrlEncoded
    @POST("queryBudgetAmountByControStr.app")
    Observable<BaseData<List<Map<String,String>>>> getAdjustBudgetAmounts(@Query("adjustBudgetDate")String date, @Field(value = "controStr",encoded = true)String data);

    /**
     * 首笔详情：批量结束
     * @param id
     */
    @POST("firstDetailBatchOver.app")
    Observable<BaseData<Map<String,Object>>> batchOverBill(@Query("firstDetailIds") String id);

    /**
     * 获取关联数据
     * @param schemeId
     * @param id
     * @return
     */
    @POST("queryRelationListByParams.app")
    Observable<BaseData<List<CommonDsBean>>> getCascadeDs(@Query("schemeId") String schemeId, @Query("id") String id);

    /**
     * 合并审批：分支内各节点的审批记录
     * businessKey -- 单据id
     * nodeId -- 合并节点id
     * id -- 合并节点记录id
     */
    @POST("queryMergeSignList.app")
    Observable<BaseData<List<BillProcessBean>>> queryMergeSignList(@Query("businessKey") String businessKey, @Query("nodeId") String nodeId, @Query("id") String id);

    /**
     * 收回（撤回已提交的审批）
     * processDefinitionId --流程定义ID
     * customList -- 选中的自定义意见和相关人员内容
     */
    @FormUrlEncoded
    @POST("tackBack.app")
    Observable<BaseData<Map<String,Object>>> withdraw(
            @Query("processDefinitionId") String definitionId,
            @Query("mainId") String billId,
            @Query("nodeId") String nodeId,
            @Query("processInstanceId") String instanceId,
            @Query("pId") String participantId,
            @Query("assignee") String flowId,
            @Query("slideFlag") String slideFlag,
            @Query("btnName") String btnName,
            @Field(value = "customList",encoded = true)String customList
    );

    //添加流程成员（拉入单据群聊）
    @POST("addFlowPersons.app")
    Observable<BaseData<Map<String,Object>>> addFlowPersons(@Query("mainId") String mainId, @Query("type") String type, @Query("templateId") String templateId, @Query("userIds") String userIds);

    /**
     * 分发通知
     * pId -- processInstanceId
     * data -- 审批数据
     * notice -- 通知人员
     */
    @FormUrlEncoded
    @POST("distributeNotice.app")
    Observable<BaseData<Map<String,Object>>> distributeNotice(@Query("pId") String pId,
                                                              @Field(value = "data",encoded = true) String data,
                                                              @Field(value = "notice",encoded = true) String notice);

    /**
     * 级联数据
     */
    @POST("queryCascadeData.app")
    Observable<BaseData<List<CommonDsBean>>> getCascadeDataList(@Query("cascadeGroupId") String cascadeGroupId, @Query("cascadeFieldId") String cascadeFieldId);

    /**
     * 级联子项
     */
    @POST("queryRelationListByParams.app")
    Observable<BaseData<List<CommonDsBean>>> getCascadeChildList(@Query("schemeId") String modelElementId, @Query("id") String parentId);

    /**
     * 预算查询：按调整日期查询明细的调整前预算金额
     * @param adjustBudgetDate -- 调整日期
     * @param data -- controStr 明细的预算控制数据
     */
    @FormUrlEncoded
    @POST("queryBudgetAmountByControStr.app")
    Observable<BaseData<List<Map<String,String>>>> queryBudget(@Query("adjustBudgetDate")String adjustBudgetDate, @Field(value = "controStr",encoded = true)String data);
}
