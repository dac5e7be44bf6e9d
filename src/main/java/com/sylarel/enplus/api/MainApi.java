package com.sylarel.enplus.api;

import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BaseMapData;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.main.bean.BillData;
import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainTripBean;
import com.sylarel.enplus.ui.main.bean.MenuBean;
import com.sylarel.enplus.ui.main.bean.ModelViewJumpConfig;
import com.sylarel.enplus.ui.main.bean.NoticeBean;
import com.sylarel.enplus.ui.main.bean.NoticeData;
import com.sylarel.enplus.ui.main.bean.OrderData;
import com.sylarel.enplus.ui.main.bean.TaskData;
import com.sylarel.enplus.ui.main.bean.UserConfigBean;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.model.bean.FlBtnNameBean;
import com.sylarel.enplus.ui.model.bean.ResourceBean;
import com.sylarel.enplus.ui.task.bean.MyTaskData;
import com.sylarel.enplus.ui.trip.route.bean.AirplaneRouteBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 首页
 */
public interface MainApi {

    //登录
    @FormUrlEncoded
    @POST("loginAction.app")
    Call<BaseData<UserInfo>> login(@Field("password") String password,@Query("isAut") String isAut,@Query("mobileSeriNo") String mobilSeriNo);

    //加载菜单列表
    @POST("getMenu.app")
    Observable<BaseData<List<MenuBean>>> loadMenus();

    //加载代办列表
    @GET("mdMyTaskList.app")
    Observable<BaseData<MyTaskData>> loadMyTasks(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    //获取单据列表
    @POST("queryMyBillList.app")
    Observable<BaseData<BillData>> loadMyBills(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                               @Query("searchFlag") String searchFlag, @Query("searchText") String searchText);

    //加载任务列表
    @POST("queryTaskList.app")
    Observable<BaseData<TaskData>> loadTasks(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,@Query("status") String status,@Query("searchFlag") String searchFlag,
                                             @Query("searchText") String searchText, @Query("sortField") String sortField, @Query("filterIds") String filterIds );

    //保存菜单顺序
    @FormUrlEncoded
    @POST("saveAppMenuSortData.app")
    Observable<BaseData> saveMenuSort(@Field(value = "sortList", encoded = true) String sortCode);

    //加载通知列表
    @POST("queryNoticeList.app")
    Observable<BaseData<NoticeData>> loadNotices(@Query("modifyTime") String modifyTime, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("readFlag") String readFlag, @Query("searchFlag") String searchFlag, @Query("searchText") String searchText);

    //阅读/批量阅读
    @POST("readNotice.app")
    Observable<BaseData<Map<String, Object>>> markNoticeRead(@Query("ids") String ids, @Query("isBatch") int isBatch, @Query("isAll") String isAll);

    //通过账号和密码登录
    @FormUrlEncoded
    @POST("loginAction.app")
    Observable<BaseData<UserInfo>> loginByAccount(@Query("account") String account, @Field("password") String password);

    //忘记密码
    @FormUrlEncoded
    @POST("forgetPassword.app")
    Observable<BaseData<BaseMapData>> resetPassword(@Query("mobileNo") String mobileNo, @Field("repsw") String repsw, @Query("validateCode") String validateCode, @Query("sendMsgMobileNo") String sendMsgMobileNo);

    //登录并绑定手机
    @FormUrlEncoded
    @POST("loginAction.app")
    Observable<BaseData<UserInfo>> login(@Query("account") String account, @Field(value = "password", encoded = true) String password, @Query("oldUserId") String oldUserId, @Query("mobileNo") String mobileNo, @Query("mobileSeriNo") String mobileSeriNo);

    //查询数据映射
    @POST("queryDataMapping.app")
    Observable<BaseData<Map<String,Object>>> queryDataMapping(@Query("operateId") String operateId, @Query("srcDataId") String srcDataId, @Query("srcTemplateId") String srcTempleteId,
                                                              @Query("destTemplateId") String destTempateId, @Query("destType") String destType, @Query("srcType") String srcType);
    //人员、部门树
    @FormUrlEncoded
    @POST("bdQueryPersonDeptTree.app")
    Observable<BaseData<List<PersonBean>>> getOrgPersons(@Query("id") String id, @Query("name") String name, @Query("pageNo") String pageNo, @Query("pageSize") String pageSize, @Query("ids") String ids, @Field(value = "assistSelect", encoded = true) String assistSelect, @Query("allFields") String allFields,@Query("getDisable") String getDisable);

    //加载一级菜单
    @POST("getMenu.app")
    Observable<BaseData<List<MainMenuClassifyBean>>> getMainMenuClassify();

    //订单列表
    @POST("queryMyOrderList.app")
    Observable<BaseData<OrderData>> getOrderList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("searchFlag") String searchFlag, @Query("searchText") String searchText);

    //删除自定义排序
    @FormUrlEncoded
    @POST("deleteAppCustomMenuSort.app")
    Observable<BaseData> deleteCustomMenuSort(@Field(value = "id", encoded = true) String id);

    //发送验证码
    @POST("sendCode.app")
    Observable<BaseData<String>> sendVerifyCode(@Query("mobileNo") String mobileNo, @Query("num") String num);

    //删除通知
    @POST("deleteNotice.app")
    Observable<BaseData> deleteNotice(@Query("id") String id, @Query("isAll") String isAll, @Query("readFlag") String readFlag);

    //人员、部门树
    @POST("queryDeptAppTree.app")
    Observable<BaseData<List<PersonBean>>> loadDeptTree(@Query("id") String id, @Query("type") String type, @Query("name") String name, @Query("userIds") String userIds);

    //上传图片
    @POST("uploadPic.app")
    Observable<BaseData> uploadPicture(@Query("url") String url, @Query("name") String name, @Query("suffix") String suffix, @Query("fileSize") String fileSize, @Query("fileType") String fileType);

    //获取菜单分类
    @POST("getMenu.app")
    Observable<BaseData<List<MainMenuClassifyBean>>> loadMenuClassifications();

    //设置菜单排序
    @FormUrlEncoded
    @POST("setMenu.app")
    Observable<BaseData> saveMenu(@Field(value = "menuList", encoded = true) String menus);

    //验证验证码
    @POST("checkCode.app")
    Observable<BaseData<String>> checkVerifyCode(@Query("validateCode") String validateCode, @Query("mobileNo") String mobileNo);

    //保存常用数据
    @FormUrlEncoded
    @POST("saveCommonData.app")
    Observable<BaseData<Object>> saveCommonData(@Query("type") String type, @Query("sortId") String username, @Field(value = "dataList", encoded = true) String names);


    //忘记密码-换绑手机号
    @POST("forgetMobile.app")
    Observable<BaseData<Map<String, Object>>> changeAccount(@Query("newMobileNo") String newMobileNo, @Query("oldMobileNo") String oldMobileNo, @Query("userName") String userName, @Query("validateCode") String validateCode);


    //人员、部门树
    @POST("queryDeptUserTree.app")
    Observable<BaseData<List<PersonBean>>> loadDeptUserTree(@Query("id") String id, @Query("type") String type, @Query("name") String name, @Query("ids") String ids, @Query("userIds") String userIds);

    //获取行程列表
    @POST("queryAppIndexTripplan.app")
    Observable<BaseData<MainTripBean>> loadTripPlanIndex();

    //标记已读
    @POST("convertToBeRead.app")
    Observable<BaseData> markAsRead(@Query("id") String id);

    //修改密码
    @FormUrlEncoded
    @POST("editPassword.app")
    Observable<BaseData<String>> updatePassword(@Field("oldPwd") String oldPwd, @Field("newPwd") String newPwd);

    //查询资源申请信息
    @POST("mdQueryResourceApply.app")
    Observable<BaseData<List<ResourceBean>>> loadResourceApply(@Query("templateId") String templateId, @Query("pageNo") String pageNo, @Query("pageSize") String pageSize);

    //获取签核人员接口
    @FormUrlEncoded
    @POST("querySignPersonnelRange.app")
    Observable<BaseData<List<PersonBean>>> getSignPersons(@Query("btnNameId") String btnNameId, @Field("signObject") String signObject, @Query("name") String name, @Query("pId") String pId);

    //添加消息通知
    @FormUrlEncoded
    @POST("imAddMsgNotice.app")
    Observable<BaseData> addImMessageNotice(@Query("type") String type, @Query("id") String id, @Query("lateTime") String lateTime,
                                            @Query("sendTime") String sendTime, @Field(value = "businessData", encoded = true) String codes);

    //保存用户配置项——设置加载应用
    @POST("saveUserConfigLoadApp.app")
    Observable<BaseData<String>> saveLoadAppConfig(@Query("schemeId") String schemeId);

    //  自定义排序
    @FormUrlEncoded
    @POST("saveAppCustomMenuSort.app")
    Observable<BaseData> saveCustomMenuSort(@Field(value = "id", encoded = true) String id, @Field(value = "name", encoded = true) String name);

    //查看消息通知
    @POST("queryMessageNotice.app")
    Observable<BaseData<NoticeBean>> loadMessageNotice(@Query("id") String id);


    //获取所有人员
    @POST("imQueryPersonTree.app")
    Observable<BaseData<List<PersonBean>>> getContactPersons(@Query("id") String id, @Query("name") String name);

    // 网址详情
    @GET
    Observable<BaseData<Map<String, String>>> fetchUrl(@Url String url);

    //确认预定机票-获取订座单
    @POST("queryConfirmBookingPlaneNoticeInfo.app")
    Observable<BaseData<AirplaneRouteBean>> loadBookingPlaneNotice(@Query("id") String id, @Query("messageId") String messageId);

    //查询用户配置项
    @POST("queryUserConfig.app")
    Observable<BaseData<UserConfigBean>> loadUserConfig(@Query("configKey") String configKey);

    //确认订票接口
    @POST("confirmBookingPlane.app")
    Observable<BaseData<Map<String, String>>> confirmBookingPlane(@Query("id") String id, @Query("standardMemo") String standardMemo);

    //获取模板页面跳转按钮配置
    @POST("queryMdViewConfig.app")
    Observable<BaseData<ModelViewJumpConfig>> loadViewConfig(@Query("templateId") String templateId);

    //保存扫码信息
    @POST("saveLoginQrCode.app")
    Observable<BaseData<Map<String, String>>> saveLoginQrCode(@Query("uuId") String uuId, @Query("type") String type);

    //保存加载应用配置
    @POST("saveUserConfigLoadApp.app")
    Observable<BaseData<String>> saveLoadAppValue(@Query("loadApp") String loadApp, @Query("value") String value);

    //单据回执批量操作
    @POST("receiptOperate.app")
    Observable<BaseData<Map<String, String>>> operateReceipt(@Query("id") String id, @Query("isBatch") String isBatch);

    //获取按钮的名称
    @POST("flBtnName.app")
    Observable<BaseData<FlBtnNameBean>> getButtonInfo(@Query("pId") String pId, @Query("btnId") String btnId);

    //保存用户配置项
    @POST("saveUserConfig.app")
    Observable<BaseData<Object>> saveUserConfig(@Query("configKey") String configKey, @Query("configValue") String configValue);

    //确认通知（回执）
    @POST("confirmNotice.app")
    Observable<BaseData<String>> confirmNotice(@Query("id") String id);

    //确认通知，isBatch "1" 为批量
    @POST("confirmNotice.app")
    Observable<BaseData<String>> confirmNotice(@Query("id") String id, @Query("isBatch") String isBatch, @Query("remark") String remark);

    //忽略通知
    @POST("ignoreNotice.app")
    Observable<BaseData<String>> ignoreNotice(@Query("id") String id, @Query("status") String status, @Query("remark") String remark);

    //撤回通知
    @POST("recallNotice.app")
    Observable<BaseData<String>> recallNotice(@Query("id") String id);

    //通知加入业务：按通知生成业务数据
    @POST("noticeAddData.app")
    Observable<BaseData<Map<String, Object>>> addData(@Query("operateId") String operateId, @Query("linkId") String linkId, @Query("taskId") String taskId,
                                                      @Query("templateId") String templateId, @Query("refId") String refId, @Query("noticeId") String noticeId);

    //保存自定义菜单分类
    @FormUrlEncoded
    @POST("saveAppCustomMenu.app")
    Observable<BaseData<String>> saveCustomMenu(@Field(value = "menuList", encoded = true) String menuList);

    //删除一条通知
    @POST("deleteNotice.app")
    Observable<BaseData<String>> deleteNotice(@Query("id") String id);

    //查询新手引导的查看记录
    @POST("queryGuideInfo.app")
    Observable<BaseData<String>> queryGuideInfo(@Query("appSessionId") String token, @Query("type") String type);

    /**
     * 聊天消息提醒：在提醒时间或通知时间提醒自己这条消息
     * type -- 业务类型，"2"为聊天消息
     * businessId -- 消息id
     * extra -- 消息摘要（标题、内容、会话）JSON
     */
    @POST("addMessageRemind.app")
    Observable<BaseData<String>> sendRemind(@Query("type") String type, @Query("businessId") String businessId,
                                            @Query("remindTime") String remindTime, @Query("noticeTime") String noticeTime,
                                            @Query("extra") String extra);

    /**
     * 授权登录：以授权人的身份登录（被授权人使用授权密码）
     */
    @FormUrlEncoded
    @POST("loginAction.app")
    Observable<BaseData<UserInfo>> authorizeLogin(@Query("account") String account, @Field(value = "password", encoded = true) String authPassword, @Query("oldUserId") String oldUserId, @Query("mobileNo") String mobileNo, @Query("mobileSeriNo") String mobileSeriNo);

    /**
     * 保存用户头像
     *
     * @param fileCode 上传后的文件编码
     * @param type     000 头像
     */
    @POST("saveUserLogo.app")
    Observable<BaseData<String>> saveUserLogo(@Query("fileCode") String fileCode, @Query("fileName") String fileName, @Query("fileType") String fileType, @Query("fileSize") String fileSize, @Query("type") String type);
}
