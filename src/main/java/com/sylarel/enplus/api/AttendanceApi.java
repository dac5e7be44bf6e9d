package com.sylarel.enplus.api;

import com.sylarel.enplus.ui.attendance.bean.SignConfigBean;
import com.sylarel.enplus.ui.attendance.bean.SignDetailBean;
import com.sylarel.enplus.ui.attendance.bean.SignInfoRecordBean;
import com.sylarel.enplus.ui.attendance.bean.SignPersonBean;
import com.sylarel.enplus.ui.attendance.bean.SignRecordBean;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.report_form.been.DetailReportBean;
import com.sylarel.enplus.ui.rules.bean.RulesBean;
import com.sylarel.enplus.ui.rules.bean.RulesClassifyBean;
import com.sylarel.enplus.ui.vacation.bean.OverTimeBean;
import com.sylarel.enplus.ui.vacation.bean.VacationRecondBean;
import com.sylarel.enplus.ui.vacation.bean.VacationSetBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 考勤、制度及假期接口
 */
public interface AttendanceApi {
    /**
     * 查询用户考勤配置
     */
    @POST("queryUserAttConfig.app")
    Observable<BaseData<SignConfigBean>> getSignConfig();

    /**
     * 获取分类
     *
     * @param parentId 父类型id
     */
    @POST("queryRulesClassify.app")
    Observable<BaseData<List<RulesClassifyBean>>> getClassifyList(@Query("id") String parentId);

    /**
     * 验证签到信息
     */
    @POST("attCheckStatus.app")
    Observable<BaseData<Map<String, String>>> checkSignStatus(@Query("mac") String mac, @Query("lon") double lon, @Query("lat") double lat);

    /**
     * 制度查询
     */
    @POST("queryRules.app")
    Observable<BaseData<List<RulesBean>>> getRules(@Query("classifyId") String typeId, @Query("pageNo") int page, @Query("pageSize") int size, @Query("searchText") String search);

    /**
     * 获取用户考勤记录
     */
    @POST("attQueryUserRecords.app")
    Observable<BaseData<SignRecordBean>> getSignRecords(@Query("startDate") String start, @Query("endDate") String end);

    /**
     * 获取用户考勤详情
     */
    @POST("queryAttDetails.app")
    Observable<BaseData<List<SignDetailBean>>> getSignDetails(@Query("day") String day, @Query("status") String status, @Query("isLegWork") String isOutWork);

    /**
     *  签到
     * @param isConfirm 是否已经告知异常
     * @param wifiName WiFi名称
     * @param mac WiFi mac
     * @param addrName 地址名字
     * @param address 地址
     * @param lon 经度
     * @param lat 纬度
     * @param message 异常信息
     * @param isPhoto 是否需要拍照，0-否，1-是
     * @param isAbnormal 是否签到异常，0-否，1-是
     * @param isExtraSign 是否补签，0-否，1-是
     * @param files 签到照片组
     */
    @FormUrlEncoded
    @POST("attSignIn.app")
    Observable<BaseData<Map<String, String>>> signIn(@Query("confirmFlag") String isConfirm,
                                                     @Query("wifiName") String wifiName,
                                                     @Query("mac") String mac,
                                                     @Query("addrName") String addrName,
                                                     @Query("address") String address,
                                                     @Query("lon") String lon,
                                                     @Query("lat") String lat,
                                                     @Query("remark") String message,
                                                     @Query("isPicture") String isPhoto,
                                                     @Query("isRemark") String isAbnormal,
                                                     @Query("isModify") String isExtraSign,
                                                     @Field(value = "attachment", encoded = true) String files,
                                                     @Field(value = "relations", encoded = true) String teams);

    /**
     *  异常情况补签(签到更新)
     * @param attendId 签到id
     * @param message 异常信息
     * @param files 签到照片组
     */
    @FormUrlEncoded
    @POST("updateSignIn.app")
    Observable<BaseData<Object>> modifySignRecord(@Query("id") String attendId,
                                              @Query("remark") String message,
                                              @Field(value = "attachment", encoded = true) String files,
                                              @Field(value = "relations", encoded = true) String teams);

    /**
     * 查询假期设置
     */
    @POST("queryTenantHolidaySet.app")
    Observable<BaseData<ArrayList<VacationSetBean>>> getVacationSetList();

    /**
     * 查询用户考勤状态
     *
     * @param date 日期
     */
    @POST("queryUserAtt.app")
    Observable<BaseData<SignPersonBean>> getPersonAttendanceTotal(@Query("day") String date);

    /**
     * 查询考勤信息
     */
    @POST("attQueryInfoRecords.app")
    Observable<BaseData<List<SignInfoRecordBean>>> getSignInfoRecords(@Query("startDate") String startDate, @Query("endDate") String endDate);

    /**
     * 考勤报表
     */
    @FormUrlEncoded
    @POST("attQueryRecordList.app")
    Observable<BaseData<DetailReportBean>> getSignRecordList(@Query("pageNo") String pageNo, @Query("pageSize") String pageSize, @Field(value = "filterFields", encoded = true) String filterFields);

    /**
     * 查询假期余额
     */
    @POST("queryMyHolidayBalance.app")
    Observable<BaseData<ArrayList<Map<String, String>>>> getVacationRecordList();

    /**
     * 获取用户当天签到详情
     */
    @POST("queryUserAttDetail.app")
    Observable<BaseData<List<Map<String, String>>>> getPersonAttendanceDetail(@Query("day") String day);


    /**
     * 查询个人假期记录
     */
    @POST("queryMyHolidayRecords.app")
    Observable<BaseData<VacationRecondBean>> getHolidayRecords(@Query("pageNo") String page, @Query("pageSize") String size);


    /**
     * 查询加班信息
     */
    @POST("queryMdMyWorkOverTimeInfo.app")
    Observable<BaseData<OverTimeBean>> getOverTimeRecordList();

    /**
     * 查询假期详情
     * @param refId 假期台账id
     */
    @POST("queryMyHolidayDetail.app")
    Observable<BaseData<List<Map<String, String>>>> getHolidayDetails(@Query("vacationRefId") String refId);

    /**
     * 获取个人签到记录详情
     */
    @POST("attQueryRecordDetail.app")
    Observable<BaseData<Map<String, Object>>> getSignRecordDetail(@Query("id") String recordId);

    /**
     * 制度列表(按分类, 分页, 可搜索)
     */
    @POST("queryRules.app")
    Observable<BaseData<List<RulesBean>>> getRulesList(@Query("classifyId") String classifyId, @Query("pageNo") int page, @Query("pageSize") int size, @Query("searchText") String search);

    /**
     * 签到并补充备注、照片和关联数据
     * @param isConfirm 是否已经告知异常
     * @param remark 备注
     * @param files 签到照片组
     * @param relations 关联数据
     */
    @FormUrlEncoded
    @POST("attSignIn.app")
    Observable<BaseData<Map<String, String>>> addSignRecord(@Query("confirmFlag") String isConfirm,
                                                            @Query("wifiName") String wifiName,
                                                            @Query("mac") String mac,
                                                            @Query("addrName") String addrName,
                                                            @Query("address") String address,
                                                            @Query("lon") String lon,
                                                            @Query("lat") String lat,
                                                            @Query("isPicture") String isPhoto,
                                                            @Query("isRemark") String isRemark,
                                                            @Query("isModify") String isModify,
                                                            @Query("remark") String remark,
                                                            @Field(value = "attachment", encoded = true) String files,
                                                            @Field(value = "relations", encoded = true) String relations);
}
