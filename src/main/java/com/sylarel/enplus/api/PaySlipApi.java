/*
 * Retrofit endpoint declarations for pay slips. Each method is a POST whose BaseData-wrapped reply
 * arrives through an RxJava 1 Observable, and the request runs only when that Observable is
 * subscribed. List rows, details and totals come back as untyped maps. Four methods share
 * updatePaySlip.app and differ only in which query parameters and form fields they send.
 */
package com.sylarel.enplus.api;

import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BaseMapData;
import com.sylarel.enplus.ui.salary.bean.SalaryDetailHeader;
import com.sylarel.enplus.ui.salary.bean.SalaryYearMonthResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface PaySlipApi {

    @POST("queryPaySlipsYearList.app")
    Observable<BaseData<SalaryYearMonthResp>> getSalaryYearMonth(@Query("type") String type);

    /**
     * The Java names condition, sort and filter are sent as conditionFields, sortField and
     * filterFields. type is an int here, but a String in getSalaryYearMonth.
     */
    @POST("queryPaySlipList.app")
    @FormUrlEncoded
    Observable<BaseData<List<Map<String,Object>>>> getSalaryList(@Field(value = "conditionFields", encoded = true)String condition,@Field(value = "sortField", encoded = true)String sort, @Field(value = "filterFields", encoded = true)String filter, @Query("templateId")String templateId, @Query("pageNo")int pageNo, @Query("pageSize")int pageSize, @Query("type")int type);

    @POST("queryPaySlipsColList.app")
    Observable<BaseData<SalaryDetailHeader>> getSalaryHeader(@Query("templateId")String templateId);

    @POST("queryPaySlipsDetail.app")
    Observable<BaseData<Map<String,Object>>> getSalaryDetail(@Query("id")String id);

    @POST("queryPaySlipTotal.app")
    Observable<BaseData<Map<String,List<Map<String,Object>>>>> queryPaySlipTotal(@Query("payType")String payType,@Query("payYear")String payYear);


    @POST("paySlipBtn.app")
    Observable<BaseData<String>> operateSalary(@Query("id")String id, @Query("type")int type);

    /**
     * Query parameters carry the id, status, template and notice flag, and the int notice is
     * always sent. updateData goes into the form body verbatim because encoded is true, so the
     * caller must form-encode it first.
     */
    @POST("updatePaySlip.app")
    @FormUrlEncoded
    Observable<BaseData<String>> updateSalary(@Query("id")String id,@Query("status")String status,@Query("templateId")String paySlipTemplateId,@Query("isSendNotice")int notice,@Field(value = "updateData", encoded = true)String saveData);

    @POST("updatePaySlip.app")
    Observable<BaseData<String>> approveSalary(@Query("id")String id,@Query("status")String status,@Query("templateId")String paySlipTemplateId);

    /**
     * Uses the same endpoint again but sends no status or notice flag, only the id, the template
     * and the updateData body.
     */
    @POST("updatePaySlip.app")
    @FormUrlEncoded
    Observable<BaseData<String>> signSalary(@Query("id")String id,@Query("templateId")String paySlipTemplateId, @Field(value = "updateData", encoded = true)String saveData);

    /**
     * checkSalaryPassword and setSalaryPassword both send only checkValue, but they read the reply
     * differently. checkSalaryPassword reads Integer values, while setSalaryPassword reads Objects.
     */
    @POST("checkPaySlip.app")
    Observable<BaseData<Map<String,Integer>>> checkSalaryPassword(@Query("checkValue")String checkValue);

    @POST("paySlipsPassword.app")
    Observable<BaseData<Map<String,Object>>> setSalaryPassword(@Query("checkValue")String checkValue);

    /**
     * This is the fourth use of updatePaySlip.app: only the id goes in the URL and updateData in
     * the body, with no status or template.
     */
    @POST("updatePaySlip.app")
    @FormUrlEncoded
    Observable<BaseData<String>> updateSalaryLockStatus(@Query("id") String id,@Field(value = "updateData", encoded = true)String updateData);


    /**
     * The Java parameter proId is sent under the query key ids.
     */
    @POST("dedlockSalary.app")
    Observable<BaseData<BaseMapData>> dedlockSalary(@Query("ids") String proId);
}
