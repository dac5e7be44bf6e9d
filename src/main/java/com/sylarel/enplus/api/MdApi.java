/*
 * Declares the Retrofit endpoints for model, template, flow-approval, sign-in, resource and board
 * data, all sent as POST requests to relative paths that Retrofit resolves against its configured
 * base URL. Retrofit builds the implementation at runtime, and each method returns an RxJava 1
 * Observable, so no request is sent until a caller subscribes. Every result except the batch
 * delete comes wrapped in a BaseData envelope. @Query values go into the URL and @Field values
 * into a form body, and a null value for either is left out of the request. Fields marked encoded
 * = true are sent exactly as given, so callers must URL-encode them first. Several paths are
 * declared more than once with different parameter sets or result types, and each declaration is a
 * separate method.
 */
package com.sylarel.enplus.api;

import com.sylarel.enplus.ui.bill.bean.BillProcessBean;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BaseMapData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.bean.CommBasePage;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.company_circle.bean.LikeListBean;
import com.sylarel.enplus.ui.magic_key.bean.ApplyGroupBean;
import com.sylarel.enplus.ui.main.bean.MainServiceRspData;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.model.bean.AttendanceCalculateBean;
import com.sylarel.enplus.ui.model.bean.BModelBean;
import com.sylarel.enplus.ui.model.bean.CollectQuoteBean;
import com.sylarel.enplus.ui.model.bean.CollectTemplateBean;
import com.sylarel.enplus.ui.model.bean.CollectionBean;
import com.sylarel.enplus.ui.model.bean.CommentInfo;
import com.sylarel.enplus.ui.model.bean.ExternalInterfaceBean;
import com.sylarel.enplus.ui.model.bean.GlobalVariableBean;
import com.sylarel.enplus.ui.model.bean.ModelBean;
import com.sylarel.enplus.ui.model.bean.ModelBoardBean;
import com.sylarel.enplus.ui.model.bean.ModelClassifyBean;
import com.sylarel.enplus.ui.model.bean.ModelDsBean;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelLogFlowBean;
import com.sylarel.enplus.ui.model.bean.ModelLogRelevanceBean;
import com.sylarel.enplus.ui.model.bean.ModelPayeeBean;
import com.sylarel.enplus.ui.model.bean.ModelResourceBean;
import com.sylarel.enplus.ui.model.bean.ModelSearchConditionBean;
import com.sylarel.enplus.ui.model.bean.ModelSignInPersonBean;
import com.sylarel.enplus.ui.model.bean.ModelSignInRecord;
import com.sylarel.enplus.ui.model.bean.NoticeSubmitBean;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.bean.ObjectHeaderBean;
import com.sylarel.enplus.ui.model.bean.OperaResultBean;
import com.sylarel.enplus.ui.model.bean.PageModelObjectCommonBean;
import com.sylarel.enplus.ui.model.bean.PicListBean;
import com.sylarel.enplus.ui.model.bean.RequestPersonBean;
import com.sylarel.enplus.ui.model.bean.SharePremissionBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 模型中心相关接口
 */
public interface MdApi {

    /**
     * 查询上传文件接口参数
     */
    @POST("queryUpladUrlParam.app")
    Observable<BaseData<Map<String, Object>>> getUploadUrlParam();


    /**
     * 查询我的橱柜列表
     */
    @POST("myCupboardListManage.app")
    Observable<BaseData<BasePage<List<ModelDsBean>>>> listMyCupboard(@Query(value = "pageNo") int pageNo, @Query(value = "pageSize") int pageSize);

    /**
     * 查询我的业务列表
     */
    @POST("queryMyMdBusinessList.app")
    Observable<BaseData<MainServiceRspData>> listMyBusiness(@Query(value = "pageNo") int pageNo, @Query(value = "pageSize") int pageSize, @Query(value = "searchFlag") String searchFlag, @Query(value = "searchText") String searchText);

    /**
     * 用户查询模板分类(加列表)
     */
    @POST("mdUserQueryTemplateClassify.app")
    Observable<BaseData<List<ModelClassifyBean>>> listTemplateClassify(@Query(value = "withTemplate") String withTemplate);

    /**
     *采集模板数据列表
     */
    @POST("mdQueryCollectTemplateList.app")
    Observable<BaseData<BasePage<List<CollectionBean>>>> listCollectTemplates(@Query(value = "templateId") String templateId, @Query(value = "pageNo") int pageNo, @Query(value = "pageSize") int pageSize);

    /**
     * 删除对应模板对象
     */
    @POST(value = "mdDeleteObject.app")
    Observable<BaseData<OperaResultBean>> deleteObject(@Query(value = "templateId") String templateId, @Query(value = "ids") String ids);

    /**
     * 查询指定模板的显示列表
     */
    @POST(value = "mdListCol.app")
    Observable<BaseData<ObjectHeaderBean>> listColumns(@Query(value = "templateId") String templateId, @Query(value = "tabId") String tabId, @Query(value = "screen") String screen);

    /**
     * 删除采集模板
     */
    @POST(value = "mdBatchDelCollectTemplate.app")
    Observable<BaseData<BaseMapData>> deleteCollectTemplate(@Query(value = "id") String id);

    /**
     * 查询采集引用模板
     */
    @POST(value = "mdQueryCollectTemplateInfo.app")
    Observable<BaseData<CollectQuoteBean>> getCollectQuoteInfo(@Query(value = "templateId") String templateId, @Query(value = "id") String id, @Query(value = "vesion") String vesion);

    /**
     * 采集查询模板条件
     */
    @POST(value = "mdQueryCondition.app")
    Observable<BaseData<List<ModelSearchConditionBean>>> queryConditions(@Query(value = "id") String id, @Query(value = "refType") String refType);

    /**************************************常用模板数据相关**********************************************************************************/
    /**
     * 查询采集模板详情 mdQueryCollectTemplateInfo
     */
    @POST(value = "mdQueryCollectTemplateInfo.app")
    Observable<BaseData<CollectTemplateBean>> getCollectTemplateInfo(@Query(value = "templateId") String templateId, @Query(value = "id") String id,
                                                                     @Query(value = "vesion") String vesion, @Query(value = "isEdit") int isEdit);


    /**
     * 保存用户搜索模板条件
     */
    @FormUrlEncoded
    @POST(value = "mdSaveUserSearchParams.app")
    Observable<BaseData> saveUserSearchParams(@Query(value = "templateId") String templateId, @Query(value = "tabId") String tabId, @Query(value = "isDefault") String isDefault,
                                              @Field(value = "searchParams", encoded = true) String searchParams);


    /**
     * 新增编辑的保存接口
     */
    @FormUrlEncoded
    @POST(value = "bdAddOrUpdateData.app")
    Observable<BaseData<Map<String, Object>>> addOrUpdateBaseData(@Query(value = "id") String id, @Query(value = "objectTypeId") String objectTypeId,
                                                                  @Field(value = "notice", encoded = true) String notice,
                                                                  @Field(value = "mdData", encoded = true) String mdData,
                                                                  @Field(value = "mdEditField", encoded = true) String mdEditField);

    /**
     * 流程撤回接口
     */
    @FormUrlEncoded
    @POST(value = "mdTakeBack.app")
    Observable<BaseData<Map<String, Object>>> takeBack(@Query(value = "id") String id,
                                                       @Query(value = "pId") String pId,
                                                       @Query(value = "templateId") String templateId,
                                                       @Query(value = "version") String version,
                                                       @Field(value = "mdEditField", encoded = true) String mdEditField,
                                                       @Field(value = "mdData", encoded = true) String mdData);

    /**
     * 流程签批接口
     */
    @FormUrlEncoded
    @POST(value = "mdSign.app")
    Observable<BaseData<Map<String, Object>>> sign(@Query(value = "id") String id,
                                                   @Query(value = "pId") String pId,
                                                   @Field(value = "signs", encoded = true) String signs,
                                                   @Field(value = "approvalComment") String approvalComment,
                                                   @Query(value = "templateId") String templateId,
                                                   @Query(value = "version") String version,
                                                   @Field(value = "mdEditField", encoded = true) String mdEditField,
                                                   @Field(value = "mdData", encoded = true) String mdData);

    /**
     * 新增编辑的提交接口
     */
    @FormUrlEncoded
    @POST(value = "mdSubmitData.app")
    Observable<BaseData<NoticeSubmitBean>> submitData(@Field(value = "saveType") String saveType,
                                                      @Field(value = "templateId") String templateId,
                                                      @Field(value = "relationSessionId") String relationSessionId,
                                                      @Field(value = "version") String version,
                                                      @Field(value = "customList", encoded = true) String customList,
                                                      @Field(value = "notice", encoded = true) String notice,
                                                      @Field(value = "mdData", encoded = true) String mdData,
                                                      @Field(value = "dataMap", encoded = true) String dataMap,
                                                      @Query(value = "isNotify") String isNotify);

    /**
     * 根据基础数据查询树
     */
    @FormUrlEncoded
    @POST(value = "bdQueryObjectTree.app")
    Observable<BaseData<List<Map<String, Object>>>> queryObjectTree(@Query(value = "id") String id, @Query(value = "name") String name, @Query(value = "objectTypeId") String objectTypeId, @Query(value = "objType") String objType, @Query(value = "pageNo") String pageNo, @Query(value = "pageSize") String pageSize, @Query(value = "ids") String ids, @Query(value = "deptType") String deptType, @Field(value = "assistSelect", encoded = true) String assistSelect, @Query(value = "allFields") String allFields);


    /**
     * 点击含有操作项的提交调用mdSubmitData
     */
    @FormUrlEncoded
    @POST(value = "mdSubmitData.app")
    Observable<BaseData<Map<String, Object>>> submitDataWithRange(@Field(value = "saveType") String saveType,
                                                                  @Field(value = "templateId") String templateId,
                                                                  @Field(value = "relationSessionId") String relationSessionId,
                                                                  @Field(value = "version") String version,
                                                                  @Field(value = "customList", encoded = true) String customList,
                                                                  @Field(value = "notice", encoded = true) String notice,
                                                                  @Field(value = "mdData", encoded = true) String mdData,
                                                                  @Field(value = "dataMap", encoded = true) String dataMap,
                                                                  @Query(value = "checkRelationAddRange") String checkRelationAddRange,
                                                                  @Field(value = "relationAddDataRanges", encoded = true) String relationAddDataRanges,
                                                                  @Query(value = "inputHints") String inputHints);


    /**
     * 查询列表数据
     */
    @FormUrlEncoded
    @POST(value = "mdQueryListData.app")
    Observable<BaseData<BasePage<List<Map<String, Object>>>>> queryListData(@Query(value = "templateId") String templateId,
                                                                            @Query(value = "tabId") String tabId,
                                                                            @Query(value = "pageNo") String pageNo,
                                                                            @Query(value = "pageSize") String pageSize,
                                                                            @Field(value = "appFilterFields", encoded = true) String appFilterFields,
                                                                            @Field(value = "filterFields", encoded = true) String filterFields,
                                                                            @Query(value = "relationRange") String relationRange,
                                                                            @Query(value = "screen") String screen,
                                                                            @Query(value = "ids") String ids,
                                                                            @Field(value = "dataFiltration", encoded = true) String dataFiltration,
                                                                            @Field(value = "userShowFields", encoded = true) String userShowFields,
                                                                            @Field(value = "commParams", encoded = true) String commParams);


    /**
     * 邮件中弹出提交接口
     */
    @FormUrlEncoded
    @POST(value = "mdSubmitData.app")
    Observable<BaseData<Map<String, Object>>> submitDataWithMail(@Field(value = "id") String id,
                                                                 @Field(value = "saveType") String saveType,
                                                                 @Field(value = "templateId") String templateId,
                                                                 @Field(value = "relationSessionId") String relationSessionId,
                                                                 @Field(value = "version") String version,
                                                                 @Field(value = "customList", encoded = true) String customList,
                                                                 @Field(value = "notice", encoded = true) String notice,
                                                                 @Field(value = "mdData", encoded = true) String mdData,
                                                                 @Field(value = "dataMap", encoded = true) String dataMap,
                                                                 @Field(value = "mdEditField", encoded = true) String mdEditField,
                                                                 @Field(value = "selectionFields", encoded = true) String selectionFields,
                                                                 @Query(value = "mailId") String mailId,
                                                                 @Query(value = "mailBtnId") String mailBtnId);


    /**
     * 查询二销数据列表
     */
    @FormUrlEncoded
    @POST(value = "mdQuerySubDataList.app")
    Observable<BaseData<CommBasePage<List<Map<String, Object>>>>> querySubDataList(@Query(value = "ids") String ids,
                                                                                   @Query(value = "assignFlag") String assignFlag,
                                                                                   @Query(value = "area") String area,
                                                                                   @Query(value = "field") String field,
                                                                                   @Query(value = "parentField") String parentField,
                                                                                   @Query(value = "parentIds") String parentIds,
                                                                                   @Query(value = "controlField") String controlField,
                                                                                   @Query(value = "controlTempId") String controlTempId,
                                                                                   @Query(value = "controlVersion") String controlVersion,
                                                                                   @Field(value = "appFilterFields", encoded = true) String appFilterFields,
                                                                                   @Field(value = "filterFields", encoded = true) String filterFields,
                                                                                   @Field(value = "commonSet", encoded = true) String commonSet,
                                                                                   @Query(value = "pageNo") String pageNo,
                                                                                   @Query(value = "pageSize") String pageSize);

    /**
     * 查询二销数据列表(不带ids)
     */
    @FormUrlEncoded
    @POST(value = "mdQuerySubDataList.app")
    Observable<BaseData<CommBasePage<List<Map<String, Object>>>>> querySubDataListByArea(@Query(value = "area") String area,
                                                                                         @Query(value = "field") String field,
                                                                                         @Query(value = "parentField") String parentField,
                                                                                         @Query(value = "parentIds") String parentIds,
                                                                                         @Query(value = "controlField") String controlField,
                                                                                         @Query(value = "controlTempId") String controlTempId,
                                                                                         @Query(value = "controlVersion") String controlVersion,
                                                                                         @Field(value = "appFilterFields", encoded = true) String appFilterFields,
                                                                                         @Field(value = "filterFields", encoded = true) String filterFields,
                                                                                         @Field(value = "commonSet", encoded = true) String commonSet,
                                                                                         @Query(value = "pageNo") String pageNo,
                                                                                         @Query(value = "pageSize") String pageSize);

    /**
     * 发票自动识别接口
     */
    @POST(value = "mdInvoiceAutoResolve.app")
    Observable<BaseData<OperaResultBean>> autoResolveInvoice(@Query(value = "id") String id);


    /**
     * 收藏分享数据接口
     */
    @POST(value = "mdDataShare.app")
    Observable<BaseData<OperaResultBean>> shareData(@Query(value = "ids") String ids, @Query(value = "toShareUser") String toShareUser);

    /**
     * 查询标签(对象,文档)
     */
    @POST(value = "mdQueryLable.app")
    Observable<BaseData<List<Map<String, String>>>> queryLabels(@Query(value = "templateId") String templateId, @Query(value = "field") String field, @Query(value = "uuid") String uuid);

    /**
     * 保存标签(对象,文档)
     */
    @FormUrlEncoded
    @POST(value = "mdSaveLable.app")
    Observable<BaseData<String>> saveLabel(@Query(value = "templateId") String templateId, @Query(value = "field") String field, @Query(value = "uuid") String uuid, @Query(value = "areaObjTypeId") String areaObjTypeId, @Query(value = "areaObjType") String areaObjType, @Query(value = "type") String type, @Field(value = "data", encoded = true) String data);

    /**
     * 查询列表数据
     */
    @POST(value = "mdQueryListData.app")
    Observable<BaseData<PageModelObjectCommonBean>> queryListDataPaged(@Query(value = "templateId") String templateId, @Query(value = "pageNo") String pageNo, @Query(value = "pageSize") String pageSize, @Query(value = "relationRange") String relationRange);

    /**
     * 切换账号
     */
    @POST(value = "mdSwitchAccount.app")
    Observable<BaseData<UserInfo>> switchAccount(@Query(value = "templateId") String templateId, @Query(value = "dataId") String dataId, @Query(value = "field") String field);

    /**
     * 自定义按钮切换账号
     */
    @POST(value = "mdCustomBtnSwitchAccount.app")
    Observable<BaseData<UserInfo>> switchAccountByButton(@Query(value = "templateId") String templateId, @Query(value = "dataId") String dataId, @Query(value = "btnKey") String btnKey);

    /**
     * 顶部自定义按钮接口
     */
    @FormUrlEncoded
    @POST(value = "mdTopBtn.app")
    Observable<BaseData<OperaResultBean>> runTopButton(@Query(value = "templateId") String templateId, @Query(value = "btnKey") String btnKey, @Query(value = "ids") String ids, @Query(value = "reqType") String reqType, @Field(value = "paramList", encoded = true) String paramList);
    /**
     * 模态页查询下拉数据接口
     */
    @FormUrlEncoded
    @POST(value = "bdQuerySubPageMode.app")
    Observable<BaseData<BasePage<List<Map<String, Object>>>>> querySubPageMode(@Query(value = "id") String id,
                                                                               @Query(value = "objectTypeId") String objectTypeId,
                                                                               @Query(value = "field") String field,
                                                                               @Query(value = "pageNo") String pageNo,
                                                                               @Query(value = "pageSize") String pageSize,
                                                                               @Field(value = "appFilterFields", encoded = true) String appFilterFields);

    /**
     * 关联模板数据接口
     */
    @FormUrlEncoded
    @POST(value = "mdQueryNewRelationDataList.app")
    Observable<BaseData<CommBasePage<List<Map<String, Object>>>>> queryNewRelationData(@Field(value = "commParams", encoded = true) String commParams, @Query(value = "onlyFilterById") String onlyFilterById, @Query(value = "ids") String ids, @Query(value = "screen") String screen, @Query(value = "relationType") String relationType, @Query(value = "controlType") String controlType, @Query(value = "templateId") String templateId);

    /**
     * 关联模板数据接口(带过滤条件及分页)
     */
    @FormUrlEncoded
    @POST(value = "mdQueryNewRelationDataList.app")
    Observable<BaseData<CommBasePage<List<Map<String, Object>>>>> queryNewRelationDataWithScreen(@Field(value = "appFilterFields", encoded = true) String appFilterFields,
                                                                                                  @Field(value = "filterFields", encoded = true) String filterFields,
                                                                                                  @Field(value = "commParams", encoded = true) String commParams,
                                                                                                  @Query(value = "onlyFilterById") String onlyFilterById,
                                                                                                  @Query(value = "ids") String ids,
                                                                                                  @Query(value = "screen") String screen,
                                                                                                  @Query(value = "relationType") String relationType,
                                                                                                  @Query(value = "controlType") String controlType,
                                                                                                  @Query(value = "templateId") String templateId,
                                                                                                  @Query(value = "pageNo") String pageNo,
                                                                                                  @Query(value = "pageSize") String pageSize);

    /**
     * 编辑获取对象详细数据接口
     */
    @FormUrlEncoded
    @POST(value = "mdEditDataInfo.app")
    Observable<BaseData<Map<String, Object>>> getEditDataInfo(@Query(value = "id") String id,
                                                              @Query(value = "templateId") String templateId,
                                                              @Field(value = "mdEditField", encoded = true) String mdEditField,
                                                              @Query(value = "version") String version,
                                                              @Field(value = "customList", encoded = true) String customList,
                                                              @Field(value = "notice", encoded = true) String notice,
                                                              @Field(value = "mdData", encoded = true) String mdData,
                                                              @Field(value = "selectionFields", encoded = true) String selectionFields,
                                                              @Field(value = "dataMap", encoded = true) String dataMap);

    /**
     * 不同意试试接口
     */
    @FormUrlEncoded
    @POST(value = "mdDisagree.app")
    Observable<BaseData<Map<String, Object>>> disagree(
            @Query(value = "id") String id,
            @Query(value = "pId") String pId,
            @Field(value = "customList", encoded = true) String customList,
            @Field(value = "notice", encoded = true) String notice,
            @Query(value = "approvalComment") String approvalComment,
            @Query(value = "templateId") String templateId,
            @Query(value = "version") String version,
            @Field(value = "mdEditField", encoded = true) String mdEditField,
            @Field(value = "mdData", encoded = true) String mdData,
            @Query(value = "btnName") String btnName);

    /**
     * 根据手机号校验租户信息
     */
    @POST(value = "checkTenantInfoSingleByParams.app")
    Observable<BaseData<Map<String, String>>> checkTenantInfo(@Query(value = "mobileNo") String mobileNo,
                                                              @Query(value = "id") String id);

    /**
     * 查询全局变量列表
     */
    @POST(value = "queryRbacGloableVariableList.app")
    Observable<BaseData<List<GlobalVariableBean>>> getGlobalVariableList(@Query(value = "type") String type,
                                                                        @Query(value = "isUser") String isUser);


    /**
     * 获取新建预览 生成编码并回填数据接口
     */
    @POST(value = "generateNumber.app")
    Observable<BaseData<Map<String, Object>>> generateNumber(@Query(value = "formType") String formType,
                                                             @Query(value = "refId") String refId,
                                                             @Query(value = "fields") String fields);

    /**
     * 获取控件标准值
     */
    @POST(value = "queryControlStandardValue.app")
    Observable<BaseData<Map<String, String>>> queryControlStandardValue(@Query(value = "mainId") String mainId,
                                                                        @Query(value = "detailId") String detailId,
                                                                        @Query(value = "subId") String subId,
                                                                        @Query(value = "field") String field);


    /**
     * 同意接口
     */
    @FormUrlEncoded
    @POST(value = "mdAgree.app")
    Observable<BaseData<Map<String, Object>>> agree(@Query(value = "id") String id,
                                                    @Query(value = "pId") String pId,
                                                    @Field(value = "customList", encoded = true) String customList,
                                                    @Field(value = "notice", encoded = true) String notice,
                                                    @Field(value = "approvalComment") String approvalComment,
                                                    @Query(value = "templateId") String templateId,
                                                    @Query(value = "version") String version,
                                                    @Field(value = "mdEditField", encoded = true) String mdEditField,
                                                    @Field(value = "mdData", encoded = true) String mdData,
                                                    @Query(value = "slideFlag") String slideFlag,
                                                    @Query(value = "btnName") String btnName);

    /**
     * 获取调用指定人列表
     */
    @POST(value = "mdQueryUserInfoByIds.app")
    Observable<BaseData<RequestPersonBean>> queryUserInfo(@Query(value = "id") String id);

    /**
     * 流程提交接口
     */
    @FormUrlEncoded
    @POST(value = "mdCustom.app")
    Observable<BaseData<Map<String, Object>>> customApproval(@Query(value = "id") String id,
                                                             @Query(value = "pId") String pId,
                                                             @Field(value = "customList", encoded = true) String customList,
                                                             @Field(value = "notice", encoded = true) String notice,
                                                             @Query(value = "approvalComment") String approvalComment,
                                                             @Query(value = "templateId") String templateId,
                                                             @Query(value = "version") String version,
                                                             @Field(value = "mdEditField", encoded = true) String mdEditField,
                                                             @Field(value = "mdData", encoded = true) String mdData,
                                                             @Query(value = "slideFlag") String slideFlag,
                                                             @Query(value = "btnName") String btnName,
                                                             @Query(value = "btnKey") String btnKey);

    /**
     * 查询日志列表
     */
    @FormUrlEncoded
    @POST(value = "mdLogList.app")
    Observable<BaseData<BasePage<List<ModelLogFlowBean>>>> queryLogList(@Query(value = "pageNo") String pageNo,
                                                                        @Query(value = "pageSize") String pageSize,
                                                                        @Field(value = "filterFields") String filterFields,
                                                                        @Query(value = "id") String id,
                                                                        @Query(value = "templateId") String templateId);

    /**
     * 查询子页面外层部分列数据
     */
    @POST(value = "mdQuerySubDataColList.app")
    Observable<BaseData<ObjectHeaderBean>> querySubDataColumns(@Query(value = "templateId") String templateId,
                                                               @Query(value = "area") String area,
                                                               @Query(value = "field") String field,
                                                               @Query(value = "parentField") String parentField,
                                                               @Query(value = "controlField") String controlField,
                                                               @Query(value = "controlTempId") String controlTempId,
                                                               @Query(value = "controlVersion") String controlVersion);

    /**
     * 查询单选范围过滤列表
     */
    @FormUrlEncoded
    @POST(value = "bdQuerySingleRangeFiterList.app")
    Observable<BaseData<List<Map<String, Object>>>> querySingleRangeFilterList(@Query(value = "templateId") String templateId,
                                                                               @Query(value = "templateType") String templateType,
                                                                               @Query(value = "field") String field,
                                                                               @Query(value = "name") String name,
                                                                               @Field(value = "commonSet", encoded = true) String commonSet,
                                                                               @Query(value = "version") String version,
                                                                               @Query(value = "pageNo") String pageNo,
                                                                               @Query(value = "pageSize") String pageSize,
                                                                               @Field(value = "assistSelect", encoded = true) String assistSelect,
                                                                               @Query(value = "allFields") String allFields,
                                                                               @Query(value = "id") String id);
    /**
     * 查询单个对象详情
     */
    @POST(value = "mdSearchDataInfo.app")
    Observable<BaseData<ModelBean>> searchDataInfo(@Query(value = "templateId") String templateId,
                                                   @Query(value = "id") String id,
                                                   @Query(value = "tripId") String tripId,
                                                   @Query(value = "tripType") String tripType,
                                                   @Query(value = "invoiceIds") String invoiceIds,
                                                   @Query(value = "copyId") String copyId,
                                                   @Query(value = "relationId") String relationId,
                                                   @Query(value = "mailId") String mailId,
                                                   @Query(value = "mailBtnId") String mailBtnId,
                                                   @Query(value = "isChargeAgainst") String isChargeAgainst,
                                                   @Query(value = "version") String version);


    /**
     * 查询基础详情
     */
    @POST(value = "mdSearchBdDataInfo.app")
    Observable<BaseData<BModelBean>> searchBaseDataInfo(@Query(value = "templateId") String templateId,
                                                        @Query(value = "id") String id,
                                                        @Query(value = "copyId") String copyId,
                                                        @Query(value = "mailId") String mailId,
                                                        @Query(value = "mailBtnId") String mailBtnId);
    /**
     * 查询对象模板带查询权限的对象详情
     */
    @POST(value = "mdSearchObjDataInfo.app")
    Observable<BaseData<ModelBean>> searchObjectDataInfo(@Query(value = "templateId") String templateId,
                                                         @Query(value = "id") String id,
                                                         @Query(value = "mailId") String mailId,
                                                         @Query(value = "mailBtnId") String mailBtnId);


    /**
     * 查询权限接口
     */
    @POST(value = "mdSearchPowerInfo.app")
    Observable<BaseData<String>> getSearchPowerInfo(@Query(value = "templateId") String templateId);

    /**
     * 增加补充审批
     */
    @FormUrlEncoded
    @POST(value = "flAddSuppleApproval.app")
    Observable<BaseData<List<Map<String, Object>>>> addSupplementApproval(@Query(value = "pId") String pId,
                                                                   @Query(value = "owner") String owner,
                                                                   @Query(value = "nodeId") String nodeId,
                                                                   @Query(value = "businessKey") String businessKey,
                                                                   @Query(value = "processInstanceId") String processInstanceId,
                                                                   @Field(value = "approvalComment", encoded = true) String approvalComment);

    /**
     * 保存采集模板
     */
    @FormUrlEncoded
    @POST(value = "mdSaveCollectTemplateInfo.app")
    Observable<BaseData<BaseMapData>> saveCollectTemplate(@Query(value = "templateId") String templateId,
                                                          @Query(value = "name") String name,
                                                          @Field(value = "collectField", encoded = true) String collectField,
                                                          @Query(value = "vesion") String vesion);

    /**
     * 保存更新采集模板
     */
    @FormUrlEncoded
    @POST(value = "mdSaveOrUpdateCollectTemplateInfo.app")
    Observable<BaseData<BaseMapData>> saveOrUpdateCollectTemplate(@Query(value = "templateId") String templateId
            , @Query(value = "id") String id
            , @Query(value = "name") String name
            , @Query(value = "collectColor") String collectColor
            , @Field(value = "collectData", encoded = true) String collectData
            , @Field(value = "collectCondition", encoded = true) String collectCondition
            , @Query(value = "vesion") String vesion
    );

    /**
     * 提议接口
     */
    @FormUrlEncoded
    @POST(value = "mdPropose.app")
    Observable<BaseData<Map<String, Object>>> propose(@Query(value = "id") String id,
                                                      @Query(value = "pId") String pId,
                                                      @Field(value = "userList", encoded = true) String userList,
                                                      @Field(value = "approvalComment") String approvalComment,
                                                      @Query(value = "templateId") String templateId,
                                                      @Query(value = "version") String version,
                                                      @Field(value = "mdEditField", encoded = true) String mdEditField,
                                                      @Field(value = "mdData", encoded = true) String mdData,
                                                      @Field(value = "notice", encoded = true) String notice);

    /**
     * 评论,点赞列表数据
     */
    @POST(value = "commentList.app")
    Observable<BaseData<CommentInfo>> getCommentList(@Query(value = "mdId") String mdId,
                                                     @Query(value = "templateId") String templateId);

    /**
     * 回复评论
     */
    @FormUrlEncoded
    @POST(value = "replyMd.app")
    Observable<BaseData<String>> replyToMd(@Query(value = "mdId") String mdId,
                                           @Query(value = "templateId") String templateId,
                                           @Field(value = "content", encoded = true) String content,
                                           @Query(value = "type") String type,
                                           @Query(value = "author") String author,
                                           @Query(value = "parentId") String parentId);

    /**
     * 点赞接口
     */
    @POST(value = "mdLikeTheme.app")
    Observable<BaseData<LikeListBean>> likeTheme(@Query(value = "mdId") String mdId,
                                                 @Query(value = "templateId") String templateId,
                                                 @Query(value = "type") String type);

    /**
     * 点赞操作
     */
    @POST(value = "mdLikeTheme.app")
    Observable<BaseData<OperaResultBean>> likeThemeOperation(@Query(value = "mdId") String mdId,
                                                             @Query(value = "templateId") String templateId,
                                                             @Query(value = "type") String type);

    /**
     * 校验候补编辑任务
     */
    @POST(value = "mdEditObjectCheck.app")
    Observable<BaseData<BaseMapData>> checkEditObject(@Query(value = "templateId") String templateId,
                                                      @Query(value = "ids") String ids);

    /******************************************查询常用模板选中当前数据详情信息********************************************************************/

    /**
     * 查询采集明细数据
     */
    @POST(value = "mdQueryCollectDetail.app")
    Observable<BaseData<List<Map<String, Object>>>> getCollectDetail(@Query(value = "templateId") String templateId,
                                                                     @Query(value = "field") String field,
                                                                     @Query(value = "id") String id);


    /**
     * 根据基础数据查询树层级级联接口
     *
     * @param id           基础数据详情id
     * @param name         用于搜索基础数据名称
     * @param objectTypeId 基础数据分类id，查询某分类下所有数据
     * @param objType      基础数据类型
     * @param pageNo       开始页
     * @param pageSize     每页显示条数
     * @param ids          多选编辑情况下回显（现有编辑不会用到）
     * @param deptType     是否根据部门数据权限过滤
     * @return
     */
    @FormUrlEncoded
    @POST(value = "bdQueryObjectTree.app")
    Observable<BaseData<List<ModelDsBean>>> queryObjectTreeWithDisable(@Query(value = "id") String id,
                                                                       @Query(value = "name") String name,
                                                                       @Query(value = "objectTypeId") String objectTypeId,
                                                                       @Query(value = "objType") String objType,
                                                                       @Query(value = "pageNo") String pageNo,
                                                                       @Query(value = "pageSize") String pageSize,
                                                                       @Query(value = "ids") String ids,
                                                                       @Query(value = "deptType") String deptType,
                                                                       @Field(value = "assistSelect", encoded = true) String assistSelect,
                                                                       @Query(value = "allFields") String allFields,
                                                                       @Query(value = "getDisable") String getDisable);


    /**
     * 关联模板数据接口
     */
    @FormUrlEncoded
    @POST(value = "mdQueryNewRelationDataList.app")
    Observable<BaseData<CommBasePage<List<Map<String, Object>>>>> queryNewRelationDataByMain(@Field(value = "appFilterFields", encoded = true) String appFilterFields,
                                                                                              @Field(value = "filterFields", encoded = true) String filterFields,
                                                                                              @Field(value = "commParams", encoded = true) String commParams,
                                                                                              @Field(value = "ids") String ids,
                                                                                              @Field(value = "relationType") String relationType,
                                                                                              @Field(value = "controlType") String controlType,
                                                                                              @Field(value = "templateId") String templateId,
                                                                                              @Field(value = "mainId") String mainId,
                                                                                              @Field(value = "detailId") String detailId,
                                                                                              @Field(value = "subId") String subId,
                                                                                              @Field(value = "pageNo") String pageNo,
                                                                                              @Field(value = "pageSize") String pageSize
    );


    /**
     * 列表关联数据
     * @param relationField
     * @param dataType
     * @param refType
     * @param handleType
     * @param templateId
     * @param mainId
     * @param detailId
     * @param subId
     * @param relationType
     * @param refTemplateId
     * @param refMainId
     * @param refDetailId
     * @param refSubId
     * @return
     */
    @POST(value = "mdAddRelation.app")
    Observable<BaseData<Object>> addRelation(@Query(value = "relationField") String relationField,
                                             @Query(value = "dataType") String dataType,
                                             @Query(value = "refType") String refType,
                                             @Query(value = "handleType") String handleType,
                                             @Query(value = "templateId") String templateId,
                                             @Query(value = "mainId") String mainId,
                                             @Query(value = "detailId") String detailId,
                                             @Query(value = "subId") String subId,
                                             @Query(value = "relationType") String relationType,
                                             @Query(value = "refTemplateId") String refTemplateId,
                                             @Query(value = "refMainId") String refMainId,
                                             @Query(value = "refDetailId") String refDetailId,
                                             @Query(value = "refSubId") String refSubId
    );


    /**
     * 根据基础数据查询组织架构及基础数据树接口
     */
    @POST(value = "queryObjectTreeExt.app")
    Observable<BaseData<List<ModelDsBean>>> queryObjectTreeExt(@Query(value = "objectType") String objectType);



    /**
     * 我的商品树二级结构
     * @param id
     * @param name
     * @param pageNo
     * @param pageSize
     * @param ids
     * @return
     */
    @POST(value = "bdQueryMyGoodsTree.app")
    Observable<BaseData<List<ModelDsBean>>> queryMyGoodsTree(@Query(value = "id") String id,
                                                             @Query(value = "name") String name,
                                                             @Query(value = "pageNo") String pageNo,
                                                             @Query(value = "pageSize") String pageSize,
                                                             @Query(value = "ids") String ids);



    /**
     * 查询基础详情
     */
    @POST(value = "bdQueryBaseDataInfo.app")
    Observable<BaseData<BModelBean>> queryBaseDataInfo(@Query(value = "id") String id,
                                                        @Query(value = "objectTypeId") String objectTypeId,
                                                        @Query(value = "objectType") String objectType);

    /**
     * 查询基础数据对象全部信息
     * @param objectId
     * @param objTypeId
     * @return
     */
    @POST(value = "bdQueryObjectALLInfo.app")
    Observable<BaseData<Map<String, Object>>> queryObjectAllInfo(@Query(value = "objectId") String objectId,
                                                                        @Query(value = "objTypeId") String objTypeId);

    /**
     * 映射赋值
     * @param ids
     * @param ruleId
     * @param field
     * @param parentField
     * @return
     */
    @POST(value = "mdMapingRuleValuation.app")
    Observable<BaseData<Map<String, Object>>> valuateMappingRule(@Query(value = "ids") String ids,
                                                                 @Query(value = "ruleId") String ruleId,
                                                                 @Query(value = "field") String field,
                                                                 @Query(value = "parentField") String parentField);

    /**
     * 查询关联数据
     */
    @POST(value = "mdQueryRelationData.app")
    Observable<BaseData<PageModelObjectCommonBean>> queryRelationData(@Query(value = "templateId") String templateId, @Query(value = "field") String field, @Query(value = "id") String id,
                                                                     @Query(value = "pageNo") String pageNo, @Query(value = "pageSize") String pageSize);

    /*
     * queryRelationDataPage
    */
    @POST(value = "mdQueryRelationData.app")
    Observable<BaseData<CommBasePage<List<Map<String, Object>>>>> queryRelationDataPage(@Query(value = "templateId") String templateId, @Query(value = "field") String field, @Query(value = "id") String id,
                                                                                        @Query(value = "pageNo") String pageNo, @Query(value = "pageSize") String pageSize);
    /*
     * saveShareExpTime
    */
    @FormUrlEncoded
    @POST(value = "saveMdShareExpTime.app")
    Observable<BaseData<String>> saveShareExpTime(@Query(value = "templateId") String templateId,
                                                  @Query(value = "userId") String userId,
                                                  @Query(value = "dataId") String dataId,
                                                  @Field(value = "queryPowerExpTime", encoded = true) String queryPowerExpTime,
                                                  @Field(value = "editPowerExpTime", encoded = true) String editPowerExpTime);
    /*
      * 获取考勤详情数据
     */
    @FormUrlEncoded
    @POST(value = "mdSingInList.app")
    Observable<BaseData<BasePage<List<ModelSignInRecord>>>> querySignInList(
            @Query(value = "templateId") String templateId,
            @Query(value = "mainId") String mainId,
            @Field(value = "conditionFields") String conditionFields,
            @Field(value = "filterFields") String filterFields,
            @Query(value = "pageNo") String pageNo,
            @Query(value = "pageSize") String pageSize
    );

    /**
     * 签到接口
     */
    @FormUrlEncoded
    @POST(value = "mdSingIn.app")
    Observable<BaseData<Map<String, Object>>> signIn(@Query(value = "id") String id,
                                                     @Query(value = "templateId") String templateId,
                                                     @Query(value = "mainId") String mainId,
                                                     @Field(value = "address") String address,
                                                     @Field(value = "lon") String lon,
                                                     @Field(value = "lat") String lat,
                                                     @Field(value = "remark") String remark,
                                                     @Query(value = "singInTime") String singInTime,
                                                     @Field(value = "attachment", encoded = true) String attachment,
                                                     @Field(value = "shouldSignInList", encoded = true) String shouldSignInList);

    /*
     * queryShareExpTime
    */
    @POST(value = "queryMdShareExpTime.app")
    Observable<BaseData<Map<String, Object>>> queryShareExpTime(@Query(value = "templateId") String templateId,
                                                                @Query(value = "userId") String userId,
                                                                @Query(value = "dataId") String dataId
    );

    /**
     * 流程中保存对象模板数据
     */
    @FormUrlEncoded
    @POST(value = "mdSaveDataInFlow.app")
    Observable<BaseData<Map<String, Object>>> saveDataInFlow(@Query(value = "pId") String pId,
                                                             @Query(value = "templateId") String templateId,
                                                             @Query(value = "businessKey") String businessKey,
                                                             @Field(value = "mdData") String mdData,
                                                             @Field(value = "approvalComment") String approvalComment);

    /**
     * 根据人员查询考勤信息----详情右上角按钮
     */
    @FormUrlEncoded
    @POST(value = "mdSingInPersonList.app")
    Observable<BaseData<ModelSignInPersonBean>> querySignInPersonList(@Query(value = "templateId") String templateId,
                                                                      @Query(value = "mainId") String mainId,
                                                                      @Field(value = "conditionFields") String conditionFields,
                                                                      @Field(value = "filterFields") String filterFields,
                                                                      @Query(value = "pageNo") String pageNo,
                                                                      @Query(value = "pageSize") String pageSize
    );


    /**
     * 查询签到字段属性
     */
    @POST(value = "mdQuerySingInFieldAttr.app")
    Observable<BaseData<ModelFieldBean>> querySignInFieldAttr(@Query(value = "templateId") String templateId,
                                                              @Query(value = "mainId") String mainId,
                                                              @Query(value = "field") String field,
                                                              @Query(value = "version") String version
    );

    /**
     * 查询签到字段属性(不带mainId)
     */
    @POST(value = "mdQuerySingInFieldAttr.app")
    Observable<BaseData<Map<String, Object>>> querySignInFieldInfo(@Query(value = "templateId") String templateId,
                                                                   @Query(value = "field") String field,
                                                                   @Query(value = "version") String version
    );

    /*
    * queryUserFieldPower
    */
    @POST(value = "mdQueryUserFieldPower.app")
    Observable<BaseData<SharePremissionBean>> queryUserFieldPower(@Query(value = "templateId") String templateId, @Query(value = "dataId") String dataId,
                                                                  @Query(value = "type") String type
    );
    /**
     * 用户保存权限设置
     */
    @FormUrlEncoded
    @POST(value = "mdSaveUserFieldPower.app")
    Observable<BaseData> saveUserFieldPower(@Query(value = "templateId") String templateId, @Query(value = "dataId") String dataId,
                                  @Field(value = "sharePower") String sharePower);

    /**
     * 查询明细汇总
     */
    @POST(value = "queryMdDetailView.app")
    Observable<BaseData<BasePage<List<Map<String, Object>>>>> queryDetailView(@Query(value = "templateId") String templateId,
                                                                              @Query(value = "pageNo") String pageNo,
                                                                              @Query(value = "pageSize") String pageSize
    );

    /**
     * 查询日志列表接口
     */
    @FormUrlEncoded
    @POST(value = "queryBaseOpLogList.app")
    Observable<BaseData<BasePage<List<ModelLogFlowBean>>>> queryBaseOpLogList(@Query(value = "pageNo") String pageNo,
                                                                              @Query(value = "pageSize") String pageSize,
                                                                              @Field(value = "filterFields") String filterFields,
                                                                              @Query(value = "id") String id,
                                                                              @Query(value = "templateId") String templateId);


    /**
     * 模态页资源申请cell数据
     */
    @POST(value = "mdQueryResourceGroup.app")
    Observable<BaseData<List<ApplyGroupBean>>> getApplyGroups(@Query(value = "templateId") String templateId,
                                                                  @Query(value = "applyType") String applyType,
                                                                  @Query(value = "nameVariable") String nameVariable,
                                                                  @Query(value = "fieldType") String fieldType,
                                                                  @Query(value = "queryDate") String queryDate,
                                                                  @Query(value = "pageNo") String pageNo,
                                                                  @Query(value = "pageSize") String pageSize);


    /**
     * 删除回复
     */
    @POST(value = "deleteMdThemeReply.app")
    Observable<BaseData<String>> deleteReply(@Query(value = "replyId") String replyId);


    /**
     * 查询子页面外层二销列数据
     */
    @POST(value = "bdQuerySubColInfo.app")
    Observable<BaseData<List<ObjectFieldBean>>> querySubColumnInfo(@Query(value = "objectTypeId") String objectTypeId,
                                                               @Query(value = "field") String field);

    /**
     * 根据查询条件计算周次日期
     */
    @POST(value = "mdCalcWeekDayDataByCondition.app")
    Observable<BaseData<String>> calcWeekDayData(@Query(value = "startTime") String startTime,
                                                 @Query(value = "endTime") String endTime,
                                                 @Query(value = "dateType") String dateType);

    /**
     * 获取文件模板
     */
    @FormUrlEncoded
    @POST(value = "mdGetFileModel.app")
    Observable<BaseData<List<Map<String, String>>>> getFileModel(@Query(value = "templateId") String templateId,
                                                 @Query(value = "field") String field,
                                                 @Field(value = "mdDataStr", encoded = true) String mdDataStr,
                                                 @Query(value = "version") String version);

    /**
     * Posts the template, apply type, date range, base-data id and resource type as five URL query
     * parameters, with no form body. The result is read as a list of ModelResourceBean. The
     * declaration further down for the calendar-with-data days uses the same path and the same
     * five parameters, so changing the request shape here means changing it there as well.
     */
    @POST("mdQueryResourceCalendarSize.app")
    Observable<BaseData<List<ModelResourceBean>>> queryResourceCalendarSize(@Query(value = "templateId") String templateId, @Query(value = "applyType") String applyType, @Query(value = "queryDateRange") String queryDateRange, @Query(value = "baseDataId") String baseDataId, @Query(value = "resourceType") String resourceType);

    /**
     * 查询资源日历
     */
    @POST("mdQueryResourceCalendar.app")
    Observable<BaseData<List<ModelResourceBean>>> queryResourceCalendar(@Query(value = "templateId") String templateId, @Query(value = "applyType") String applyType, @Query(value = "queryDateRange") String queryDateRange, @Query(value = "baseDataId") String baseDataId, @Query(value = "resourceType") String resourceType);

    /**
     * 资源报表
     * @param templateId
     * @param applyType
     * @param queryDate
     * @return
     */
    @POST(value = "mdQueryResourceReport.app")
    Observable<BaseData<List<ModelResourceBean>>> queryResourceReport(@Query(value = "templateId") String templateId,
                                                                      @Query(value = "applyType") String applyType,
                                                                      @Query(value = "queryDate") String queryDate,
                                                                      @Query(value = "pageNo") String pageNo,
                                                                      @Query(value = "pageSize") String pageSize
    );

    /**
     * 定制资源报表
     */
    @POST(value = "mdQueryZtResourceReport.app")
    Observable<BaseData<List<ModelResourceBean>>> queryChartNextPage(@Query(value = "templateId") String templateId,
                                                                            @Query(value = "applyType") String applyType,
                                                                            @Query(value = "queryDate") String queryDate,
                                                                            @Query(value = "pageNo") String pageNo,
                                                                            @Query(value = "pageSize") String pageSize
    );

    /**
     * 定制资源申请CELL
     * @param templateId
     * @param applyType
     * @param nameVariable
     * @param fieldType
     * @param queryDate
     * @return
     */
    @POST(value = "mdQueryZtResourceGroup.app")
    Observable<BaseData<List<ApplyGroupBean>>> getStatusApplyGroups(@Query(value = "templateId") String templateId,
                                                                  @Query(value = "applyType") String applyType,
                                                                  @Query(value = "nameVariable") String nameVariable,
                                                                  @Query(value = "fieldType") String fieldType,
                                                                  @Query(value = "queryDate") String queryDate
    );

    /**
     * 计算考勤时长
     */
    @POST("attCalculateTime.app")
    Observable<BaseData<AttendanceCalculateBean>> calculateAttendanceTime(@Query(value = "startTime") String startTime
                                                                        ,  @Query(value = "endTime") String endTime
                                                                        ,  @Query(value = "type") String type
                                                                        ,  @Query(value = "overtimeType") String overtimeType
                                                                        ,  @Query(value = "leaveType") String leaveType
                                                                        ,  @Query(value = "version") String version
                                                                        ,  @Query(value = "templateId") String templateId);



    @POST("queryMdTemplateTabSetList.app")
    Observable<BaseData<List<Map<String, Object>>>> queryTemplateTabSets(@Query("templateId") String templateId);


    /**
     * 对象模板保存按钮 预览还款计划
     * @param templateId
     * @return
     */
    @FormUrlEncoded
    @POST(value = "mdPreviewRepayPlan.app")
    Observable<BaseData<List<Map<String, Object>>>> previewRepayPlan(@Query(value = "templateId") String templateId,
                                                                     @Field(value = "mdData", encoded = true) String mdData,
                                                                     @Query(value = "version") String version);

    /**
     * templateId and id travel in the URL, and the rule expression and the record data go in the
     * form body. Both body fields are marked encoded, so Retrofit sends them unchanged and the
     * caller must encode them first. The declaration that follows posts to the same path but sends
     * a dataId and a dataType and reads the data as a list. The declared return type decides how
     * the converter parses the response, so this method expects the data part to be a single map.
     */
    @FormUrlEncoded
    @POST(value = "mdCheckRuleSearchDataRange.app")
    Observable<BaseData<Map<String, Object>>> checkRuleSearchDataRange(@Query(value = "templateId") String templateId,
                                                                       @Query(value = "id") String id,
                                                                       @Field(value = "expressRule", encoded = true) String expressRule,
                                                                       @Field(value = "mdData", encoded = true) String mdData);

    @FormUrlEncoded
    @POST(value = "mdCheckRuleSearchDataRange.app")
    Observable<BaseData<List<Map<String, Object>>>> checkRuleSearchDataRangeByDataId(@Field(value = "dataId") String dataId,
                                                                                     @Query(value = "dataType") String dataType);
    /**
     * 资源管理基础数据
     * @param id
     * @param templateId
     * @param pageNo
     * @param pageSize
     * @return
     */
    @POST(value = "mdQueryResourceBaseData.app")
    Observable<BaseData<List<ModelDsBean>>> queryResourceBaseData(@Query(value = "id") String id,
                                                           @Query(value = "name") String name,
                                                           @Query(value = "templateId") String templateId,
                                                           @Query(value = "pageNo") String pageNo,
                                                           @Query(value = "pageSize") String pageSize);

    /**
     * 重试查询
     * @param id
     * @return
     */
    @POST(value = "mdHandleBtnRuleException.app")
    Observable<BaseData<String>> handleBtnRuleException(@Query(value = "id") String id);

    /**
     * 查询关联信息录入和关联状态信息
     * @param id
     * @param taskId
     * @return
     */
    @POST(value = "queryInterfaceConfig.app")
    Observable<BaseData<ExternalInterfaceBean>> queryInterfaceConfig(@Query(value = "id") String id,
                                                                     @Query(value = "type") String taskId
    );

    /**
     * 查询收款信息
     */
    @FormUrlEncoded
    @POST(value = "commQueryPaymentByName.app")
    Observable<BaseData<List<ModelPayeeBean>>> queryCustomPayee(@Query(value = "name") String name,
                                                                  @Query(value = "userIds") String userIds,
                                                                  @Field(value = "cashObjInfo", encoded = true) String cashObjInfo

    );


    /**
     * 查找人员抽取日志
     *
     * @param batchNo 规则id
     * @return
     */
    @FormUrlEncoded
    @POST(value = "arRuleUserLog.app")
    Observable<BaseData<BasePage<List<ModelLogRelevanceBean>>>> queryRuleUserLog(@Query(value = "batchNo") String batchNo,
                                                                                 @Query(value = "pageNo") String pageNo,
                                                                                 @Query(value = "pageSize") String pageSize,
                                                                                 @Field(value = "filterFields") String filterFields

    );

    /**
     * 取消接口
     */
    @POST(value = "mdCancel.app")
    Observable<BaseData<OperaResultBean>> cancel(@Query(value = "id") String id);

    /**
     * 提交执行自定义按钮的规则
     */
    @POST(value = "doMdRuleByBtnKey.app")
    Observable<BaseData<Object>> runRuleByButton(@Query(value = "templateId") String templateId,
                                                                  @Query(value = "btnKey") String btnKey,
                                                                  @Query(value = "ids") String ids,
                                                                  @Query(value = "busType") String busType

    );

    /**
     * 流程中路由分支中自定义按钮接口
     */
    @FormUrlEncoded
    @POST(value ="mdCustomBtn.app")
    Observable<BaseData<OperaResultBean>> runCustomButton(@Query(value = "templateId") String templateId,
                                                          @Query(value = "btnKey") String btnKey,
                                                          @Query(value = "ids") String ids,
                                                          @Query(value = "reqType") String reqType,
                                                          @Query(value = "processId") String processId,
                                                          @Query(value = "ruleId") String ruleId,
                                                          @Field(value = "paramList", encoded = true) String paramList
    );

    /**
     * 根据按钮key查询按钮
     */
    @POST(value = "queryMdBtnByKey.app")
    Observable<BaseData<OperaBtnBean>> queryButtonByKey(@Query(value = "templateId") String templateId,
                                                        @Query(value = "btnKey") String btnKey);

    /**
     * 按钮范围校验
     */
    @POST(value = "mdBtnRangeCheck.app")
    Observable<BaseData<BaseMapData>> checkButtonRange(@Query(value = "templateId") String templateId,
                                                       @Query(value = "ids") String ids,
                                                       @Query(value = "btnKey") String btnKey);

    /**
     * 批量删除接口
     */
    @FormUrlEncoded
    @POST(value = "batchDeleteMyMdData.app")
    Observable<String> batchDeleteMyData(@Field(value ="ids", encoded = true) String ids
    );

    /**
     * 查询总图看板列表数据接口
     * @return
     */
    @POST(value = "mdQueryTotalPicList.app")
    Observable<BaseData<List<PicListBean>>> queryTotalPicList(@Query(value = "refId") String refId
                                                              , @Query(value = "refType") String refType);

    /**
     * 查询总图流程图分支详情
     */
    @POST(value ="wfQueryFlowBranchDetail.app")
    Observable<BaseData<List<List<BillProcessBean>>>> queryFlowBranchDetail(@Query(value = "businessKey") String businessKey,
                                                                            @Query(value = "nodeId") String nodeId,
                                                                            @Query(value = "pId") String pId);


    /**
     * 查询总图看板各个统计项数据接口
     */
    @FormUrlEncoded
    @POST(value = "mdQueryTotalPicData.app")
    Observable<BaseData<List<ModelBoardBean>>> queryTotalPicData(@Query(value = "dataType") String dataType,
                                                                 @Query(value = "id") String id,
                                                                 @Field(value = "conditions", encoded = true) String conditions,
                                                                 @Query(value = "picId") String picId,
                                                                 @Query(value = "isTop") String isTop,
                                                                 @Query(value = "topOption") String topOption,
                                                                 @Query(value = "topSort") String topSort);


    /**
     * 添加关联数据
     */
    @FormUrlEncoded
    @POST(value = "mdQueryNewRelationDataList.app")
    Observable<BaseData<CommBasePage<List<Map<String, Object>>>>> queryNewRelationDataSimple(@Field(value = "appFilterFields", encoded = true) String appFilterFields,
                                                                                             @Field(value = "filterFields", encoded = true) String filterFields,
                                                                                             @Field(value = "commParams", encoded = true) String commParams,
                                                                                             @Query(value = "ids") String ids,
                                                                                             @Query(value = "relationType") String relationType,
                                                                                             @Query(value = "controlType") String controlType,
                                                                                             @Query(value = "templateId") String templateId,
                                                                                             @Query(value = "pageNo") String pageNo,
                                                                                             @Query(value = "pageSize") String pageSize);

    /**
     * 关联模板数据分页列表
     */
    @FormUrlEncoded
    @POST(value = "mdQueryNewRelationDataList.app")
    Observable<BaseData<CommBasePage<List<Map<String, Object>>>>> queryNewRelationDataList(@Field(value = "appFilterFields", encoded = true) String appFilterFields,
                                                                                           @Field(value = "filterFields", encoded = true) String filterFields,
                                                                                           @Field(value = "commParams", encoded = true) String commParams,
                                                                                           @Query(value = "ids") String ids,
                                                                                           @Query(value = "relationType") String relationType,
                                                                                           @Query(value = "controlType") String controlType,
                                                                                           @Query(value = "templateId") String templateId,
                                                                                           @Query(value = "pageNo") String pageNo,
                                                                                           @Query(value = "pageSize") String pageSize);

    /**
     * The record id and template go in the URL, and the field being checked and its data go in the
     * form body. Neither body field is marked encoded, so Retrofit URL-encodes them, unlike the
     * mdData-style fields elsewhere that callers must encode first. The data part is read as a
     * list of maps, one per conflicting entry returned.
     */
    @FormUrlEncoded
    @POST(value = "mdCheckDateRangeConflict.app")
    Observable<BaseData<List<Map<String, Object>>>> checkDateRangeConflict(@Query(value = "id") String id,
                                                                           @Query(value = "templateId") String templateId,
                                                                           @Field(value = "checkField") String checkField,
                                                                           @Field(value = "checkData") String checkData

    );

    /**
     * 生成签到码
     * @param templateId
     * @param recId
     * @return
     */
    @POST("mdQuerySingInCode.app")
    Observable<BaseData<Map<String, Object>>> querySignInCode(@Query(value = "templateId") String templateId
                                                             ,@Query(value = "mainId") String recId);


    /**
     * 刷新签到码
     * @param templateId
     * @param id
     * @return
     */
    @POST("mdRefreshSingInCode.app")
    Observable<BaseData<Map<String, String>>> refreshSignInCode(@Query(value = "id") String id
                                                      ,@Query(value = "templateId") String templateId
                                                      ,@Query(value = "mainId") String mainId);


    /**
     * 校验签到码
     * @param templateId
     * @param mainId
     * @param code
     * @return
     */
    @Headers(value = "Content-Type:application/x-www-form-urlencoded;charset=utf-8")
    @FormUrlEncoded
    @POST("mdCheckSingInCode.app")
    Observable<BaseData<Object>> checkSignInCode(@Query(value = "templateId") String templateId
            ,@Query(value = "mainId") String mainId
            ,@Field(value = "signInCode") String code);

    /**
     *
     * @param templateId
     * @param dataId
     * @return
     */
    @POST("mdShareTempInfoByCondition.app")
    Observable<BaseData<Map<String, Object>>> queryShareTempInfo(@Query(value = "templateId") String templateId,
                                                                 @Query(value = "dataId") String dataId
    );

    /**
     * 启用/停用基础数据
     */
    @POST("mdEnableBaseData.app")
    Observable<BaseData<String>> enableBaseData(@Query(value = "id") String id,
                                                @Query(value = "templateId") String templateId,
                                                @Query(value = "enable") String enable);


    /**
     * 移动端第三方入口相应接口
     * @return
     */
    @FormUrlEncoded
    @POST("replaceFileCode.api")
    Observable<BaseData<Map<String, Object>>> replaceFileCode(@Query(value = "token") String token
            , @Query(value = "ts") String ts
            , @Query(value = "appKey") String appKey
            , @Field(value = "fileCodeList") String fileCodeList);



    /**
     * 流程选择指定下一级节点接口
     */
    @FormUrlEncoded
    @POST(value = "mdReject.app")
    Observable<BaseData<Map<String, Object>>> reject(@Query(value = "id") String id,
                                                     @Query(value = "pId") String pId,
                                                     @Field(value = "customList", encoded = true) String customList,
                                                     @Field(value = "notice", encoded = true) String notice,
                                                     @Field(value = "approvalComment") String approvalComment,
                                                     @Query(value = "customNodeId") String customNodeId,
                                                     @Query(value = "customUserId") String customUserId,
                                                     @Query(value = "templateId") String templateId,
                                                     @Field(value = "mdEditField", encoded = true) String mdEditField,
                                                     @Query(value = "version") String version,
                                                     @Field(value = "mdData", encoded = true) String mdData,
                                                     @Query(value = "slideFlag") String slideFlag,
                                                     @Query(value = "btnName") String btnName);

    /**
     * Office preview server addresses (oosUrl, wopiUrl) used to open attachments.
     */
    @POST("queryOfficeServerUrl.app")
    Observable<BaseData<Map<String, Object>>> getOfficeUrls();

    /**
     * Open-rule data of a template field; type "2" is a detail, "4" a sub-list.
     */
    @POST("mdQueryOpenRuleData.app")
    Observable<BaseData<Map<String, Object>>> getOpenRuleData(@Query(value = "type") String type, @Query(value = "templateId") String templateId, @Query(value = "field") String field);

    /**
     * Field mapping of a referenced record, filled into a detail area.
     */
    @POST("mdQueryFieldMapping.app")
    Observable<BaseData<Map<String, Object>>> getFieldMapping(@Query(value = "type") String type, @Query(value = "templateId") String templateId, @Query(value = "id") String id);

    /**
     * Records whose time range overlaps startDate..endDate on the checked field.
     */
    @POST("mdCheckTimeOverlap.app")
    Observable<BaseData<List<Map<String, Object>>>> checkTimeOverlap(@Query(value = "startDate") String startDate, @Query(value = "endDate") String endDate, @Query(value = "checkField") String checkField, @Query(value = "dataId") String dataId);

    /**
     * Evaluates a check rule's data range over a snapshot for the given time span.
     */
    @POST("mdCalCheckRuleSearchDataRange.app")
    Observable<BaseData<Map<String, Object>>> calCheckRuleSearchDataRange(@Query(value = "extSnapshotId") String extSnapshotId, @Query(value = "startTime") String startTime, @Query(value = "endTime") String endTime, @Query(value = "dataRange") String dataRange);

    /**
     * 切换租户
     */
    @FormUrlEncoded
    @POST(value = "mdSwitchTenant.app")
    Observable<BaseData<UserInfo>> switchTenant(@Query(value = "account") String account, @Field(value = "password") String password, @Query(value = "tenantId") String tenantId);

    /**
     * 自定义切换租户
     */
    @FormUrlEncoded
    @POST(value = "mdCustomSwitchTenant.app")
    Observable<BaseData<UserInfo>> customSwitchTenant(@Query(value = "account") String account, @Field(value = "password") String password, @Query(value = "tenantId") String tenantId);

    /**
     * 转交
     */
    @POST(value = "mdTransfer.app")
    Observable<BaseData<OperaResultBean>> transferModelData(@Query(value = "id") String id, @Query(value = "userIds") String userIds);

    /**
     * 资源时间轴：模板资源在时间段内的占用
     */
    @POST("mdQueryResourceTimeShaft.app")
    Observable<BaseData<List<ModelResourceBean>>> queryResources(@Query(value = "templateId") String templateId, @Query(value = "name") String name, @Query(value = "startTime") String startTime, @Query(value = "endTime") String endTime, @Query(value = "resourceType") String resourceType);

    /**
     * 辅助选择：按关键字查询基础数据树
     */
    @FormUrlEncoded
    @POST(value = "bdQueryObjectTree.app")
    Observable<BaseData<List<Map<String, Object>>>> getAssistSelectData(@Query(value = "name") String name, @Query(value = "id") String id, @Query(value = "objectTypeId") String objectTypeId, @Query(value = "objType") String objType, @Query(value = "pageNo") String pageNo, @Query(value = "pageSize") String pageSize, @Query(value = "sort") String sort, @Query(value = "deptType") String deptType, @Field(value = "assistSelect", encoded = true) String assistSelect, @Query(value = "allFields") String allFields);

    /**
     * 计算考勤时长(按钮)：calcType "2" 加班，"1" 请假/销假
     */
    @FormUrlEncoded
    @POST("attCalculateDuration.app")
    Observable<BaseData<AttendanceCalculateBean>> calculateAttendanceDuration(@Query(value = "templateId") String templateId, @Query(value = "btnId") String btnId, @Query(value = "calcType") String calcType, @Field(value = "mdData", encoded = true) String mdData, @Field(value = "slaveData", encoded = true) String slaveData, @Field(value = "resultData", encoded = true) String resultData, @Query(value = "slaveField") String slaveField);

    /**
     * 按基础资料类型查询数据源列表（如 020 核算主体）
     */
    @POST(value = "bdQueryObjectTree.app")
    Observable<BaseData<List<ModelDsBean>>> getDataSourceList(@Query(value = "objType") String objType);

    /**
     * 资源报表(申请页的图表视图)：the same report as queryResourceReport, read by the apply screen.
     */
    @POST(value = "mdQueryResourceReport.app")
    Observable<BaseData<List<ModelResourceBean>>> queryChartFirstPage(@Query(value = "templateId") String templateId,
                                                                      @Query(value = "applyType") String applyType,
                                                                      @Query(value = "queryDate") String queryDate,
                                                                      @Query(value = "pageNo") String pageNo,
                                                                      @Query(value = "pageSize") String pageSize);

    /**
     * 资源日历上有数据的日期(申请页的日历视图)：the same call as queryResourceCalendarSize.
     */
    @POST("mdQueryResourceCalendarSize.app")
    Observable<BaseData<List<ModelResourceBean>>> queryCalendarSchemes(@Query(value = "templateId") String templateId, @Query(value = "applyType") String applyType, @Query(value = "queryDateRange") String queryDateRange, @Query(value = "baseDataId") String baseDataId, @Query(value = "resourceType") String resourceType);

    /**
     * 资源日历某天的数据(申请页的日历视图)：the same call as queryResourceCalendar.
     */
    @POST("mdQueryResourceCalendar.app")
    Observable<BaseData<List<ModelResourceBean>>> queryResourceData(@Query(value = "templateId") String templateId, @Query(value = "applyType") String applyType, @Query(value = "queryDateRange") String queryDateRange, @Query(value = "baseDataId") String baseDataId, @Query(value = "resourceType") String resourceType);

    /**
     * 查询指定模板的显示列表(申请页的列表视图)：the same call as listColumns.
     */
    @POST(value = "mdListCol.app")
    Observable<BaseData<ObjectHeaderBean>> getObjectHeader(@Query(value = "templateId") String templateId, @Query(value = "tabId") String tabId, @Query(value = "screen") String screen);

    /**
     * 查询看板图表列表（主题看板）
     */
    @POST(value = "mdQueryTotalPicList.app")
    Observable<BaseData<List<PicListBean>>> getPicList(@Query(value = "refId") String refId,
                                                       @Query(value = "refType") String refType);

    /**
     * 查询模板筛选条件（主题看板）
     */
    @POST(value = "mdQueryCondition.app")
    Observable<BaseData<List<ModelSearchConditionBean>>> getSearchConditions(@Query(value = "id") String id,
                                                                           @Query(value = "refType") String refType);

    /**
     * 我的业务服务列表（分页、搜索）
     */
    @POST("queryMyMdBusinessList.app")
    Observable<BaseData<MainServiceRspData>> getMyServices(@Query(value = "pageNo") int pageNo, @Query(value = "pageSize") int pageSize, @Query(value = "searchFlag") String searchFlag, @Query(value = "searchText") String searchText);
}
