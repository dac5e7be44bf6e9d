package com.sylarel.enplus.api;

import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BaseMapData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.invoice.bean.HeInvoiceBean;
import com.sylarel.enplus.ui.invoice.bean.InvoiceBean;
import com.sylarel.enplus.ui.invoice.bean.InvoiceCheckResultBean;
import com.sylarel.enplus.ui.invoice.bean.InvoiceClassifyBean;
import com.sylarel.enplus.ui.invoice.bean.InvoicePermiss;
import com.sylarel.enplus.ui.invoice.bean.InvoicePower;
import com.sylarel.enplus.ui.invoice.bean.InvoiceRelationBean;
import com.sylarel.enplus.ui.invoice.bean.OcrInvoiceBean;
import com.sylarel.enplus.ui.invoice.bean.TaxBean;
import com.sylarel.enplus.ui.invoice.bean.UserByUserName;
import com.sylarel.enplus.ui.invoice.bean.VatInvoiceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 发票及OCR识别接口
 */
public interface InvoiceApi {

    /**
     * OCR识别单生成和文本识别
     * @param imageInfoList 图片base64加密数组
     */
    @FormUrlEncoded
    @POST("bdOcrSubmitImageData.app")
    Observable<BaseData<String>> submitOcrImageData(@Field(value = "isCcInt", encoded = true) String isCC,
                                                    @Field(value = "interfaceType", encoded = true) String type,
                                                    @Field(value = "queryNo", encoded = true) String queryNo,
                                                    @Field(value = "imageInfoList", encoded = true) String imageInfoList);

    /**
     * 获取采集申请权限
     */
    @POST("queryAppDataCollectionConfig.app")
    Observable<BaseData<InvoicePermiss>> getInvoicePermission();

    /**
     * 查询用户发票权限
     */
    @POST("icCheckHasPower.app")
    Observable<BaseData<InvoicePower>> getInvoicePower();

    /**
     * 根据子类获取字段
     */
    @POST("mdQueryTemplateAreaField.app")
    Observable<BaseData<List<InvoiceClassifyBean>>> getInvoiceClassifyList(@Query("templateId") String templateId,
                                                                          @Query("field") String field,
                                                                          @Query("area") String area,
                                                                          @Query("isTree") String isTree);

    /**
     * 获取所有发票关系类型
     */
    @POST("icQueryRelations.app")
    Observable<BaseData<List<InvoiceRelationBean>>> getInvoiceRelations();

    /**
     * 获取查询单批次列表信息
     */
    @POST("queryBdOcrBatchList.app")
    Observable<BaseData<BasePage<ArrayList<OcrInvoiceBean>>>> getOcrInvoices(@Query("queryNo") String queryNo,
                                                                              @Query("pageNo") String pageNo,
                                                                              @Query("pageSize") String pageSize);

    /**
     * 获取查询单批次列表信息
     * @param imageId 进度Id
     */
    @POST("queryBdOcrBatchList.app")
    Observable<BaseData<BasePage<ArrayList<OcrInvoiceBean>>>> getOcrBatchByImage(@Query("queryNo") String queryNo,
                                                                              @Query("imageId") String imageId);

    /**
     * 根据模糊查询获取查询单批次列表信息
     */
    @POST("queryBdOcrBatchList.app")
    Observable<BaseData<ArrayList<OcrInvoiceBean>>> searchOcrBatches(@Query("queryNo") String queryNo,
                                                                     @Query("searchText") String searchText);

    /**
     * OCR识别单删除
     * @param ids 识别单id
     */
    @POST("deleteBdOcr.app")
    Observable<BaseData<String>> deleteOcrInvoices(@Query("ids") String ids, @Query("templateId") String flag);

    /**
     * 根据发票id获取关系详细数据
     */
    @POST("icQueryRelationList.app")
    Observable<BaseData<List<InvoiceRelationBean>>> getInvoiceRelationList(@Query("ids") String ids);

    /**
     * 查询用户的发票关联
     */
    @POST("mdSearchInvoiceRelationInfo.app")
    Observable<BaseData<Map<String, Object>>> getReimburseData(@Query("id") String relationId);

    /**
     * 获取发票详情
     */
    @POST("icQueryInvoice.app")
    Observable<BaseData<InvoiceBean>> getInvoice(@Query("id") String invoiceId);

    /**
     * 获取发票列表
     */
    @POST("icQueryInvoiceList.app")
    Observable<BaseData<BasePage<List<InvoiceBean>>>> getInvoiceList(@Query("pageNo") String pageNo,
                                                                     @Query("pageSize") String pageSize,
                                                                     @Query("searchText") String searchText);

    /**
     * 删除发票
     */
    @POST("icDeleteInvoice.app")
    Observable<BaseData> deleteInvoice(@Query("id") String invoiceId);

    /**
     * 删除发票
     */
    @POST("icDeleteInvoice.app")
    Observable<BaseData<BaseMapData>> deleteInvoices(@Query("ids") String invoiceId);

    /**
     * 保存发票
     */
    @FormUrlEncoded
    @POST("icSaveInvoice.app")
    Observable<BaseData<ArrayList<Map<String, Object>>>> saveInvoices(@Query("flag") String isCommit,
                                                                      @Field(value = "datas", encoded = true) String data);

    /**
     * 获取发票字段校验结果
     */
    @POST("icCheckInvoice.app")
    Observable<BaseData<List<InvoiceCheckResultBean>>> checkInvoices(@Query("ids") String ids);

    /**
     * 计算税额
     */
    @FormUrlEncoded
    @POST("icTaxAmount.app")
    Observable<BaseData<TaxBean>> calculateTax(@Field("data") String data);

    /**
     * 验证发票是否重复
     */
    @POST("icCheckInvoiceResult.app")
    Observable<BaseData<List<InvoiceCheckResultBean>>> getInvoiceCheckResult(@Query("id") String invoiceId);

    /**
     * 校验用户是否能创建发票
     */
    @POST("icCheckHasPower.app")
    Observable<BaseData<String>> checkInvoicePower();

    /**
     * 获取发票科目id
     */
    @POST("icQuerySubjectTypeId.app")
    Observable<BaseData<Map<String, Object>>> getSubjectTypeId();

    /**
     * 识别增值税发票
     */
    @FormUrlEncoded
    @POST("bdOcrGetInvoiceInfo.app")
    Observable<BaseData<VatInvoiceBean>> getVatInvoiceInfo(@Field("image") String imageInfo);

    /**
     * 获取负责人信息
     */
    @POST("queryBaseUserByUserName.app")
    Observable<BaseData<UserByUserName>> getUserByUserName(@Query("userName") String userName);

    /**
     * OCR识别
     */
    @FormUrlEncoded
    @POST("bdOcr.app")
    Observable<BaseData<List<Map<String,Object>>>> recognizeBusinessData(@Field("businessData") String businessData,
                                                                         @Field("interfaceId") String interfaceId);

    /**
     * 文本识别
     */
    @FormUrlEncoded
    @POST("bdOcrTextRecognitionInfo.app")
    Observable<BaseData<ArrayList<HeInvoiceBean>>> recognizeText(@Field(value = "image", encoded = true) String imageInfo,
                                                                 @Field(value = "interfaceType", encoded = true) String type);

    /**
     * 图片识别：url -- 图片地址，code -- 图片分类业务标识
     */
    @POST("bdOcrRecognize.app")
    Observable<BaseData<List<Map<String,Object>>>> recognize(@Query("url") String url, @Query("code") String code);
}
