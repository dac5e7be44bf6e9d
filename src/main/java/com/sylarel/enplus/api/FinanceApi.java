package com.sylarel.enplus.api;

import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.finance.bean.AccountBean;
import com.sylarel.enplus.ui.finance.bean.AccountIntervalBean;
import com.sylarel.enplus.ui.finance.bean.AccountStatementBean;
import com.sylarel.enplus.ui.finance.bean.BalanceResultBean;
import com.sylarel.enplus.ui.finance.bean.DetailAccountBean;
import com.sylarel.enplus.ui.finance.bean.GeneralLedgerBean;
import com.sylarel.enplus.ui.finance.bean.MulticolumnBean;
import com.sylarel.enplus.ui.finance.bean.RequestVoucherBean;
import com.sylarel.enplus.ui.finance.bean.TemplateBean;
import com.sylarel.enplus.ui.finance.bean.VoucherBean;
import com.sylarel.enplus.ui.finance.bean.VoucherInfoBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 描          述： 财务相关接口
 */
public interface FinanceApi {
    /**
     * 凭证保存添加常用科目
     */
    @POST("bdAcSaveAccHabit.app")
    Observable<BaseData<String>> saveAccountHabit(@Query("accountId") String accountId, @Query("accountingEntity") String entityId);

    /**
     * 获取账簿末级科目
     */
    @POST("bdAcQueryAllSubject.app")
    Observable<BaseData<List<Map<String, Object>>>> getAllSubjects(@Query("accountId") String accountId,
                                                                   @Query("yearNum") String year,
                                                                   @Query("subjectCategory") String category,
                                                                   @Query("assitId") String assitId,
                                                                   @Query("name") String name);


    /**
     * 科目余额表
     *
     * @param year 会计区间年份
     * @param time 上升区间
     * @param unit 实体单位id
     */
    @FormUrlEncoded
    @POST("vcQueryAbBalance.app")
    Observable<BaseData<BalanceResultBean>> getBalance(@Query("accountId") String accountId,
                                                       @Query("accountingEntity") String unit,
                                                       @Query("status") String status,
                                                       @Field(value = "accountingPeriod", encoded = true) String time,
                                                       @Query("subjectCategory") String category,
                                                       @Query("isYear") String year,
                                                       @Query("isAcc") String isAcc);

    /**
     * 辅助核算科目余额表
     *
     * @param timeBegin 上升区间
     * @param unit      实体单位id
     */
    @FormUrlEncoded
    @POST("vcQueryAbAssitAcc.app")
    Observable<BaseData<BalanceResultBean>> getAssistAccountBalance(@Query("accountId") String accountId,
                                                                    @Query("accountingEntity") String unit,
                                                                    @Query("status") String status,
                                                                    @Field(value = "accountingPeriod", encoded = true) String timeBegin,
                                                                    @Query("assitAccId") String assistId,
                                                                    @Query("dataId") String dataId,
                                                                    @Query("subjectCode") String subjectCode);

    /**
     * 获取账簿账号列表
     */
    @POST("bdAcQueryAccList.app")
    Observable<BaseData<List<AccountBean>>> getAccountList();

    /**
     * 账簿没有子节点的科目
     */
    @POST("bdAcQuerySubjectNoPrarent.app")
    Observable<BaseData<List<Map<String, Object>>>> getLeafSubjects(@Query("accountId") String accountId, @Query("yearNum") String year);

    /**
     * 查询会计区间列表
     */
    @POST("bdAcQueryAccTime.app")
    Observable<BaseData<List<AccountIntervalBean>>> getAccountIntervals(@Query("accountId") String accountId, @Query("hasChildren") String year);

    /**
     * 查询会计区间列表（bdAcQueryAccTimes）
     */
    @POST("bdAcQueryAccTimes.app")
    Observable<BaseData<List<AccountIntervalBean>>> getAccountTimes(@Query("accountId") String accountId, @Query("hasChildren") String hasChildren);

    /**
     * 科目总账
     *
     * @param year 根据会计区间年份查
     * @param unit 实体单位
     */
    @POST("vcQueryAbTotal.app")
    Observable<BaseData<GeneralLedgerBean>> getGeneralLedger(@Query("accountId") String accountId, @Query("accountingEntity") String unit,
                                                             @Query("status") String status, @Query("subjectCode") String subjectCode,
                                                             @Query("yearNum") String year);

    /**
     * 科目明细账
     *
     * @param periodBegin 期间开始
     * @param unit        实体单位
     */
    @POST("vcQueryAbDetail.app")
    Observable<BaseData<DetailAccountBean>> getDetailAccount(@Query("accountId") String accountId, @Query("accountingEntity") String unit, @Query("status") String status,
                                                             @Query("accountingPeriod") String periodBegin, @Query("subjectCode") String subjectCode,
                                                             @Query("assitAccId") String assistId);

    /**
     * 辅助核算科目明细账
     *
     * @param periodBegin 期间开始
     * @param unit        实体单位
     */
    @POST("vcQueryAbAssitAccDetail.app")
    Observable<BaseData<DetailAccountBean>> getAssistAccountDetail(@Query("accountId") String accountId, @Query("accountingEntity") String unit, @Query("status") String status,
                                                                   @Query("accountingPeriod") String periodBegin, @Query("subjectCode") String subjectCode,
                                                                   @Query("dataId") String datId, @Query("assitAccId") String assistId);


    /**
     * 账簿科目辅助核算树
     */
    @POST("bdAcQuerySubjectAllAssit.app")
    Observable<BaseData<List<Map<String, Object>>>> getSubjectAssistList(@Query("accountId") String accountId, @Query("yearNum") String year);

    /**
     * 多栏账
     */
    @POST("vcQueryAbAccToo.app")
    Observable<BaseData<MulticolumnBean>> getMulticolumnLedger(@Query("accountId") String accountId, @Query("accountingEntity") String unit, @Query("status") String status,
                                                               @Query("accountingPeriod") String timeBegin, @Query("assitAccId") String assistId, @Query("tooType") String type,
                                                               @Query("subjectCode") String subjectCode);

    /**
     * 自定义模板
     */
    @POST("queryFiTemplateClassify.app")
    Observable<BaseData<List<AccountStatementBean>>> getStatementTemplates(@Query("accountId") String accountId, @Query("accountingEntity") String unit);

    /**
     * 凭证查询条件
     */
    @POST("vcQueryAbCondition.app")
    Observable<BaseData<Map<String, Object>>> getVoucherCondition(
            @Query("accountId") String accountId,
            @Query("accountingPeriod") String accountingPeriod,
            @Query("yearNum") String yearNum,
            @Query("assitAccId") String assitAccId,
            @Query("subjectCode") String subjectCode,
            @Query("dataId") String dataId,
            @Query("infField") String infField);

    /**
     * 获取专用模板列表
     */
    @POST("queryCommClassifyTemplate.app")
    Observable<BaseData<List<TemplateBean>>> getTemplates(@Query("type") String type);

    /**
     * 根据会计区间查出对应的凭证
     */
    @FormUrlEncoded
    @POST("vcQueryVoucherListByBusi.app")
    Observable<BaseData<RequestVoucherBean>> queryVouchers(
            @Field(value = "conditions", encoded = true) String conditions,
            @Field(value = "sortFields", encoded = true) String sortFields,
            @Query("accountId") String accountId,
            @Query("accountingEntity") String entityId,
            @Field(value = "accountingPeriod", encoded = true) String timeRange,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize,
            @Query("itemFlag") String itemFlag,
            @Query("queryType") String listId);

    /**
     * 根据凭证id查询凭证的基本信息
     */
    @POST("vcQueryVoucherDetail.app")
    Observable<BaseData<VoucherInfoBean>> getVoucherDetail(@Query("voucherId") String voucherId);

    /**
     * 根据业务id查询关联凭证信息及账簿信息
     */
    @POST("vcQueryVoucherListByBusinessKey.app")
    Observable<BaseData<BasePage<List<VoucherBean>>>> getVouchersByBusinessKey(@Query("businessKey") String businessKey, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 账簿与核算主体是否匹配（选择账簿或核算主体后校验），返回提示信息，为空时匹配
     */
    @POST("bdAcQueryAccountEntity.app")
    Observable<BaseData<String>> queryAccountEntity(@Query("accountId") String accountId, @Query("accountingEntity") String accountingEntity);
}
