/*
 * Declares the Retrofit endpoints for the tax screens. They fetch the main tax list, its
 * certification and declaration sources and their details, report tables and control tables for a
 * scheme classification, scheme check results and a user configuration lookup. Most calls pass ids
 * such as taxId, picId and taxSchemeId as query parameters. Only the two report-table calls are
 * form-encoded, sending their filter map as a pre-encoded conditions field.
 */
package com.sylarel.enplus.api;

import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.tax.bean.MedicalResultsBean;
import com.sylarel.enplus.ui.tax.bean.TaxMainList;
import com.sylarel.enplus.ui.tax.bean.TaxNoticeType;
import com.sylarel.enplus.ui.tax.bean.TaxPicDetaiBean;
import com.sylarel.enplus.ui.tax.bean.TaxSchemeClassifyBean;
import com.sylarel.enplus.ui.tax.bean.TaxStatementBean;
import com.sylarel.enplus.ui.tax.bean.TaxTableControlListBean;
import com.sylarel.enplus.ui.tax.bean.TaxTableListBean;

import java.util.List;
import java.util.Map;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths written as literals in the annotations, such as checkScheme.app, are resolved against the
 * base URL in the same way as the named constants.
 */
public interface TaxApi {

    /**
     * getTaxMainList posts with no parameters and decodes a list of TaxMainList.
     */
    String TAX_MAIN_LIST = "queryTaxMainList.app";               //查询已有税务
    /**
     * getTaxStatements takes only taxId and decodes a list of TaxStatementBean.
     */
    String GET_TAX_PICTURE = "queryTaxPic.app";                 //查询税务认证、申报表源
    /**
     * getTaxPicDetail needs both taxId and picId and decodes a list of TaxPicDetaiBean.
     */
    String GET_TAX_PICTURE_DETAILS = "queryTaxPicDetail.app"; //查看税务认证、申报表源详细

    /**
     * Retrofit omits whichever of classifyRefId and taxClassifyRefId is passed as null, so a
     * caller at either level sends just the one it has. The conditions field is sent unescaped.
     */
    String TAX_STATEMENT_LIST = "queryTaxReportList.app";       //税务认证、申报表列表
    /**
     * The control-list call takes the same keys as TAX_STATEMENT_LIST plus areaId between taxId
     * and taxSchemeId. Because all five are Strings, their positional order must be kept exactly.
     */
    String TAX_STATEMENT_CONTROL_LIST = "queryTaxReportControlList.app";       //税务认证、申报表列表控制列表

    /**
     * 查询已有税务
     */
    @POST(TAX_MAIN_LIST)
    Observable<BaseData<List<TaxMainList>>> getTaxMainList();

    /**
     * 查询税务认证、申报表源
     */
    @POST(GET_TAX_PICTURE)
    Observable<BaseData<List<TaxStatementBean>>> getTaxStatements(
            @Query("taxId")String taxId
    );

    /**
     * 查询税务认证、申报表源详情
     */
    @POST(GET_TAX_PICTURE_DETAILS)
    Observable<BaseData<List<TaxPicDetaiBean>>> getTaxPicDetail(
            @Query("taxId")String taxId,
            @Query("picId")String picId
    );




    /**
     * 当前节点数据
     */
    @POST(TAX_STATEMENT_LIST)
    @FormUrlEncoded
    Observable<BaseData<TaxTableListBean>> getTaxTableList(
            @Query("classifyRefId") String classifyRefId,           //  str_id   taxSchemeClassify.app 接口返回 该字段  （一级节点时传）
            @Query("taxClassifyRefId") String taxClassifyRefId,     //    一级目录列表 当前页面 str_parentid    taxSchemeClassify.app 接口返回  </br>
                                                                    //    +  该字段（从一级列表点击任何列表进入时传</br>
            @Query("taxId") String taxId,                           //  mainTaxId 主税务id. mainTax.app 接口返回 （传）
            @Query("taxSchemeId") String taxSchemeId,               //  当前方案id  taxScheme.app 接口返回 （传）
            @Field(value = "conditions", encoded = true) String filterFields // 外层查询Map字段条件的JSONString of map<String,Object>，key:字段名，value:对象数组或者字符串（逗号拼接）
    );

    /**
     * 税务认证、申报表控制列表
     */
    @POST(TAX_STATEMENT_CONTROL_LIST)
    @FormUrlEncoded
    Observable<BaseData<TaxTableControlListBean>> getTaxTableControlList(
            @Query("classifyRefId") String classifyRefId,           //  str_id   taxSchemeClassify.app 接口返回 该字段  （一级节点时传）
            @Query("taxClassifyRefId") String taxClassifyRefId,     //    一级目录列表 当前页面 str_parentid    taxSchemeClassify.app 接口返回  </br>
                                                                    //    +  该字段（从一级列表点击任何列表进入时传</br>
            @Query("taxId") String taxId,                           // 	查询主税务信息 mainTax.app 	返回id 	当前主税务id
            @Query("areaId") String areaId,                         //            查询主税务方案 taxScheme.app 	返回areaId 	主税务关联地区Id
            @Query("taxSchemeId") String taxSchemeId,               //  	当前方案id 	查询主税务方案 taxScheme.app 	返回id 	当前税务方案id
            @Field(value = "conditions", encoded = true) String filterFields // 外层查询Map字段条件的JSONString of map<String,Object>，key:字段名，value:对象数组或者字符串（逗号拼接）
    );


    /**
     * 判断主税务是否有 税务认证、申报表源
     */
    @POST("queryMainTaxHasPic.app")
    Observable<BaseData<Map<String,String>>> checkHasTaxBoard();

    /**
     * 获取体检结果
     */
    @POST("getTaxCheckResultDetail.app")
    Observable<BaseData<MedicalResultsBean>> getSchemeCheckResult(@Query("checkSchemeResultId") String id);

    /**
     * 开始体检
     */
    @POST("checkScheme.app")
    Observable<BaseData<MedicalResultsBean>> getTemplateCheckResult(@Query("templateId")String templateId,
                                                         @Query("schemeId")String schemeId);

    /**
     * Fetches the scheme classification list for one taxId through a bodiless POST, decoding a
     * list of TaxSchemeClassifyBean.
     */
    @POST("queryMainTaxSchemeClassify.app")
    Observable<BaseData<List<TaxSchemeClassifyBean>>> getTaxClassifyList(@Query("taxId")String taxId);



    /**
     * 查询用户配置信息
     */
    @POST("queryUserConfig.app")
    Observable<BaseData<TaxNoticeType>> getNoticeType(@Query("configKey")String key,
                                                         @Query("configValue")String value);



}
