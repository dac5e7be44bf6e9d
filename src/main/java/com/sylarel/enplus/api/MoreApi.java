package com.sylarel.enplus.api;

import com.sylarel.enplus.ui.bill.bean.CommonDsBean;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.bean.TripDialogBean;
import com.sylarel.enplus.ui.main.bean.NoticeData;
import com.sylarel.enplus.ui.main.bean.PreferencesBean;
import com.sylarel.enplus.ui.main.bean.UpdateBean;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.model.bean.AddressCityBean;
import com.sylarel.enplus.ui.model.bean.PageModelObjectCommonBean;
import com.sylarel.enplus.ui.more.bean.AddAuthorizeLoginBean;
import com.sylarel.enplus.ui.more.bean.AuthorizeLoginLogBean;
import com.sylarel.enplus.ui.more.bean.BranchBankBean;
import com.sylarel.enplus.ui.more.bean.LoginAuthorizeBean;
import com.sylarel.enplus.ui.more.bean.RemindData;
import com.sylarel.enplus.ui.more.bean.SelectBankBean;
import com.sylarel.enplus.ui.more.bean.SelectCityBean;
import com.sylarel.enplus.ui.more.bean.SwitchAccountBean;
import com.sylarel.enplus.ui.more.bean.SwitchTenantBean;
import com.sylarel.enplus.ui.other.tianyancha.bean.CompanyTotalBean;
import com.sylarel.enplus.ui.other.tianyancha.bean.TycDataBean;
import com.sylarel.enplus.ui.other.tianyancha.bean.TycIECreditData;
import com.sylarel.enplus.ui.other.tianyancha.bean.TycSearchCompanyRsp;
import com.sylarel.enplus.ui.other.tianyancha.bean.TycStructureData;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 更多
 */
public interface MoreApi {

    //修改银行账户归属地
    @POST("updateBankAccount.app")
    Observable<BaseData> updateBankCard(@Query("id") String id, @Query("bankAccountNo") String bankAccountNo, @Query("bankName") String bankName, @Query("bankAddr") String bankAddr, @Query("sts") String sts);

    //查询行程提醒
    @POST("queryRemindConfigList.app")
    Observable<BaseData<RemindData>> getRemindList();

    //添加提醒
    @Headers("Content-Type: application/json")
    @POST("addRemindConfig.app")
    Observable<BaseData> addRemindConfig(@Query("id") String id, @Query("taskType") int taskType, @Query("reimbursementType") int reimbursementType,
                                         @Query("travelType") String travelType, @Query("businessType") int businessType, @Query("remindTime") int remindTime,
                                         @Query("mon") int mon, @Query("tue") int tue, @Query("wed") int wed, @Query("thu") int thu, @Query("fri") int fri,
                                         @Query("sat") int sat, @Query("sun") int sun, @Query("remindUnit") String remindUnit);

    //加载银行类型列表
    @POST("queryBankTypeList.app")
    Observable<BaseData<List<SelectBankBean>>> getBanks();

    //个人-获取租户列表
    @POST("querySchemeUserList.app")
    Observable<BaseData<BasePage<List<SwitchAccountBean>>>> getSwitchAccountList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    //加载城市类型
    @POST("queryEnCityType.app")
    Observable<BaseData<List<AddressCityBean>>> queryAddress(@Query("modifyTime") String modifyTime);

    //加载通知列表
    @POST("queryNoticeList.app")
    Observable<BaseData<NoticeData>> loadNotices(@Query("modifyTime") String modifyTime, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("readFlag") String readFlag, @Query("searchFlag") String searchFlag, @Query("searchText") String searchText);

    //加载开户银行列表
    @POST("queryBankInfoList.app")
    Observable<BaseData<List<BranchBankBean>>> getBranchBanks(@Query("bankTypeCode") String bankTypeCode, @Query("cityCode") String cityCode);

    //查询授权登录日志
    @FormUrlEncoded
    @POST("syQueryAuthLog.app")
    Observable<BaseData<BasePage<List<AuthorizeLoginLogBean>>>> getAuthorizeLoginLogs(@Query("pageNo") String pageNo, @Query("pageSize") String pageSize, @Field("authPassword") String authWord);

    //加载回执列表
    @POST("queryReceiptList.app")
    Observable<BaseData<NoticeData>> loadReceipts(@Query("businessKey") String businessKey, @Query("receipt") String receipt, @Query("searchText") String searchText, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    //按照账套id和用户id，加载用户信息
    @POST("switchUserInfoByAccAndTenantId.app")
    Observable<BaseData<UserInfo>> switchTenant(@Query("id") String id, @Query("nowTenantId") String tenantId, @Query("type") String type, @Query("mobileSeriNo") String mobileSeriNo);

    //添加授权登录
    @POST("syAddAuth.app")
    Observable<BaseData<AddAuthorizeLoginBean>> addAuth(@Query("authObj") String authObj, @Query("authUser") String authUser, @Query("authUserName") String authUserName, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("authRange") String authRange);

    //添加银行账号
    @POST("addBankAccount.app")
    Observable<BaseData<Map<String, String>>> addBankCard(@Query("accountName") String accountName, @Query("bankAccountNo") String bankAccountNo, @Query("bankName") String bankName, @Query("bankCode") String bankCode, @Query("bankAddr") String bankAddr, @Query("isCard") String isCard, @Query("isDefault") String isDefault, @Query("sts") String sts);

    //加载银行开户的城市列表
    @POST("queryBankCityList.app")
    Observable<BaseData<List<SelectCityBean>>> getCityList();

    //个人-修改用户信息
    @POST("updateUser.app")
    Observable<BaseData> updateUserInfo(@Query(value = "data", encoded = true) String data);

    //开关提醒
    @POST("enableRemindConfig.app")
    Observable<BaseData> updateRemindState(@Query("id") String id, @Query("enable") String enable);

    //查询天眼查数据
    @FormUrlEncoded
    @POST("queryTYC.app")
    Observable<BaseData<TycDataBean>> getTycData(@Query("tycType") String tycType, @Query("aginSel") String aginSel, @Field(value = "reqTycData", encoded = true) String requestCode);

    //委托设置列表
    @FormUrlEncoded
    @POST("wfProxyRecordList.app")
    Observable<BaseData<PageModelObjectCommonBean>> loadWfProxyRecords(@Field(value = "conditions", encoded = true) String conditions, @Field(value = "sortField", encoded = true) String sort, @Field(value = "filterFields", encoded = true) String filterFields, @Query("pageNo") String pageNo, @Query("pageSize") String pageSize);

    //新增或更新委托设置
    @FormUrlEncoded
    @POST("addOrUpdateWfProxy.app")
    Observable<BaseData<String>> saveAuthorization(@Query("businessType") String businessType, @Query("formId") String formId, @Query("startDate") String startDate, @Query("endDate") String endDate, @Query("id") String id, @Field(value = "wfProxyDetailList", encoded = true) String businessIds);

    // 获取账套列表
    @POST("queryUserTenantAndDeptInfo.app")
    Observable<BaseData<List<SwitchTenantBean>>> loadTenantDepts();

    // 切换账套
    @POST("switchAgency.app")
    Observable<BaseData<UserInfo>> switchOrg(@Query("deptId") String deptId);

    //短信提醒配置
    @POST("saveSmsSet.app")
    Observable<BaseData<Map<String, String>>> updateSmsSwitch(@Query("smsSet") String smsSet, @Query("ifNotifyModel") String ifNotifyModel);

    //查询天眼查数据
    @FormUrlEncoded
    @POST("queryTYC.app")
    Observable<BaseData<TycStructureData>> queryTycStructure(@Query("tycType") String tycType, @Query("aginSel") String aginSel, @Field(value = "reqTycData", encoded = true) String requestCode);

    //查询天眼查数据
    @FormUrlEncoded
    @POST("queryTYC.app")
    Observable<BaseData<CompanyTotalBean>> queryTycCompanyTotal(@Query("tycType") String tycType, @Query("aginSel") String aginSel, @Query("interfaceId") String interfaceId, @Field(value = "businessData", encoded = true) String requestEmptyData, @Field(value = "reqTycData", encoded = true) String requestCode);

    //按照账套id加载用户信息
    @POST("getUserInfoByAccAndTenantId.app")
    Observable<BaseData<UserInfo>> loadUserInfo(@Query("id") String id);

    //查询我的授权
    @POST("syQueryMyAuth.app")
    Observable<BaseData<BasePage<List<LoginAuthorizeBean>>>> getLoginAuthorizeList(@Query("pageNo") String pageNo, @Query("pageSize") String pageSize);

    //查询天眼查数据
    @FormUrlEncoded
    @POST("queryTYC.app")
    Observable<BaseData<TycIECreditData>> queryTycIECredit(@Query("tycType") String tycType, @Query("aginSel") String aginSel, @Field(value = "reqTycData", encoded = true) String requestCode);

    //短信提醒配置
    @POST("querySmsSet.app")
    Observable<BaseData<Map<String, String>>> loadSmsSettings();

    //租户-切换部门
    @POST("switchDept.app")
    Observable<BaseData<UserInfo>> switchDepartment(@Query("deptId") String deptId);

    //查询授权给我的
    @POST("syQueryAuthMe.app")
    Observable<BaseData<BasePage<List<LoginAuthorizeBean>>>> getAuthorizeToMeList(@Query("pageNo") String pageNo, @Query("pageSize") String pageSize);

    //查询天眼查数据
    @FormUrlEncoded
    @POST("queryTYC.app")
    Observable<BaseData<TycSearchCompanyRsp>> getTycInfo(@Query("tycType") String tycType, @Query("aginSel") String aginSel, @Field(value = "reqTycData", encoded = true) String requestCode);

    //查询委托开关
    @POST("queryWfProxySwitch.app")
    Observable<BaseData<Map<String, String>>> loadWfProxySwitch();

    //保存常用设置
    @POST("savePreferences.app")
    Observable<BaseData<PreferencesBean>> savePreferences(@Query(value = "data", encoded = true) String data);

    //禁用委托设置/启用委托设置接口
    @POST("enableWfProxyRecord.app")
    Observable<BaseData<String>> enableWfProxyRecord(@Query("id") String id, @Query("enable") String enable);

    //查询app版本
    @POST("queryAppVersion.app")
    Observable<BaseData<UpdateBean>> loadAppVersion();

    //删除行程提醒
    @POST("deleteRemindConfig.app")
    Observable<BaseData> deleteRemindConfig(@Query("id") String id);

    //根据单据分类和业务类型查询单据相关业务类型数据源
    @POST("queryCommClassifyTemplate.app")
    Observable<BaseData<List<CommonDsBean>>> getContentOptions(@Query("type") String type, @Query("busType") String busType);

    //查询行程类型
    @POST("queryTripplanType.app")
    Observable<BaseData<List<TripDialogBean>>> loadTripPlanTypes();

    //查询系统公告详情
    @POST("querySysNoticeInfoApp.app")
    Observable<BaseData<Map<String, String>>> loadSysNotice(@Query("id") String id);

    //保存用户配置项
    @POST("saveUserConfig.app")
    Observable<BaseData> saveUserConfig(@Query("configKey") String configKey, @Query("configValue") String configValue);

    //停止授权登录
    @POST("syStopAuthPassword.app")
    Observable<BaseData> deleteLoginAuthorize(@Query("id") String id);

    //删除委托设置接口
    @POST("deleteWfProxyRecord.app")
    Observable<BaseData<String>> deleteWfProxyRecord(@Query("id") String id);

    //保存委托开关
    @POST("setWfProxySwitch.app")
    Observable<BaseData<String>> setWfProxySwitch(@Query("wfProxySwitch") String wfProxySwitch);

    //查询当前登录账户信息
    @POST("getUserInfo.app")
    Observable<BaseData<UserInfo>> loadCurrentUserInfo(@Query("loginFlag") String loginFlag);

    //查询常用设置
    @POST("queryPreferences.app")
    Observable<BaseData<Map<String, String>>> getPreferenceSetting();

    //授权登录：添加授权（我的授权页面）
    @POST("syAddAuth.app")
    Observable<BaseData<AddAuthorizeLoginBean>> addAuthorizeLogin(@Query("authObj") String authObj, @Query("authUser") String authUser, @Query("authUserName") String authUserName, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("authRange") String authRange);

    //可切换的公司（租户）及其部门（个人信息页面）
    @POST("queryUserTenantAndDeptInfo.app")
    Observable<BaseData<List<SwitchTenantBean>>> getSwitchTenants();

    //天眼查：企业概况（企业信息页面）
    @FormUrlEncoded
    @POST("queryTYC.app")
    Observable<BaseData<CompanyTotalBean>> getTianyanchaData(@Query("tycType") String tycType, @Query("aginSel") String aginSel, @Query("interfaceId") String interfaceId, @Field(value = "businessData", encoded = true) String requestEmptyData, @Field(value = "reqTycData", encoded = true) String requestCode);
}
