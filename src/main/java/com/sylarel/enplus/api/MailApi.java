package com.sylarel.enplus.api;

import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.mailbox.bean.MailAccountApiBean;
import com.sylarel.enplus.ui.mailbox.bean.MailBoxDetailBean;
import com.sylarel.enplus.ui.mailbox.bean.MailListApiBean;
import com.sylarel.enplus.ui.mailbox.bean.MailRelevanceApiBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Declares the mailbox endpoints. Parameters in the c_2 annotation carry a second attribute b =
 * true on list and sort fields. Methods using c_2 also carry the e annotation, and the other
 * parameters use t. Keep that pairing when adding a c_2 parameter to a method.
 */
public interface MailApi {


    /*********************邮箱主页*********************/
    /**
     * 获取邮箱账号列表
     * @return
     */
    @POST("getMailAccount.app")
    Observable<BaseData<List<MailAccountApiBean>>> listMailAccounts();

    /**
     * 获取联系人分类
     * @param userId
     * @return
     */
    @POST("getContactClassifies.app")
    Observable<BaseData<List<Map<String,Object>>>> listContactClassifies(@Query("userId") String userId);

    /**
     * 获取指定分类下的联系人
     * @param id
     * @param pageNo
     * @param pageSize
     * @return
     */
    @POST("getContactList.app")
    Observable<BaseData<BasePage<List<Map<String,Object>>>>> listContacts(@Query("id") String id, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 更新邮件已读状态
     * @param ids
     * @param readFlag
     * @return
     */
    @POST("updateMailInfo.app")
    Observable<BaseData<Map<String,Object>>> setMailReadState(@Query("ids") String ids, @Query("readFlag") String readFlag);

    /**
     * Paging comes last here, after the userId and the searchValue keyword.
     */
    @POST("searchContact.app")
    Observable<BaseData<BasePage<List<Map<String,Object>>>>> searchContacts(@Query("userId") String userId, @Query("searchValue") String searchValue, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * The last argument is named id but goes out under the key "btnKey". Callers pass the button
     * key there, after recordId and templateId.
     */
    @POST("mdGenerateMailInfo.app")
    Observable<BaseData<Map<String,Object>>> generateMailInfo(@Query("recordId") String recordId, @Query("templateId") String templateId, @Query("btnKey") String id);

    /**
     * Only sortField uses c_2 with b = true, and it sits between folderType and the paging ints.
     * The nine positional arguments include six adjacent Strings before it, so their order must
     * match the declaration exactly.
     */
    @FormUrlEncoded
    @POST("queryMailList.app")
    Observable<BaseData<BasePage<List<MailListApiBean>>>> queryMailList(@Query("mailAccount") String mailAccount, @Query("type") String type, @Query("statuses") String statuses, @Query("readFlag") String readFlag, @Query("approveStatus") String approveStatus, @Query("folderType") String folderType, @Field(value = "sortField", encoded = true) String sortField, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /*********************邮箱主页*********************/

    /**
     * 邮件发送，转发。。。。
     *   0发送1编辑2草稿3预览4查看5回复6转发7重新编辑8重发9定时发送10仅编辑11批量发送12获取默认内容13查看草稿14.发送邮件给指定人
     * @param operateType 0发送 1编辑 2草稿 3预览 4查看 5回复 6转发 7重新编辑 8重发 9定时发送 10仅编辑 11批量发送 12获取默认内容 13查看草稿
     * @param id
     * @param mailAccountId
     * @param mailAccount
     * @param title
     * @param content
     * @param urgentFlag
     * @param singleFlag
     * @param receiptFlag
     * @param mdDataId
     * @param receiverList
     * @param ccList
     * @param attachList
     * @return
     */
    @FormUrlEncoded
    @POST("sendMail.app")
    Observable<BaseData<Map<String,Object>>> sendMail(@Query("operateType") String operateType,
                                                      @Query("id") String id,
                                                      @Query("mailAccountId") String mailAccountId,
                                                      @Query("mailAccount") String mailAccount,
                                                      @Query("title") String title,
                                                      @Field("content") String content,
                                                      @Query("urgentFlag") String urgentFlag,
                                                      @Query("singleFlag") String singleFlag,
                                                      @Query("receiptFlag") String receiptFlag,
                                                      @Query("mdDataId") String mdDataId,
                                                      @Field(value = "receiverList", encoded = true) String receiverList,
                                                      @Field(value = "ccList", encoded = true) String ccList,
                                                      @Field(value = "attachList", encoded = true) String attachList,
                                                      @Query("relatedType") String relatedType,
                                                      @Query("relatedMailId") String relatedMailId);

    /**
     * The id argument goes through c_2 with b = true rather than t. inAll is sent as a boolean,
     * which is the only boolean parameter in this interface.
     */
    @FormUrlEncoded
    @POST("searchCompanyContact.app")
    Observable<BaseData<BasePage<List<Map<String,Object>>>>> searchCompanyContacts(@Query("userId") String userId,
                                                                           @Field(value = "id", encoded = true) String id,
                                                                           @Query("inAll") boolean inAll,
                                                                           @Query("pageNo") int pageNo,
                                                                           @Query("pageSize") int pageSize);


    /**
     * 获取邮箱账号列表
     * @return
     */
    @POST("getMailAccount.app")
    Observable<BaseData<List<Map<String,Object>>>> getSenderList();

    /**
     * 智能提示邮箱地址
     * @param keywords
     * @return
     */
    @POST("searchMailAddress.app")
    Observable<BaseData<List<Map<String,Object>>>> getMailAccounts(@Query("keywords") String keywords);

    /**
     * 相关邮件关联列表
     * @param id 邮箱id
     * @return
     */
    @POST("getMdRefMailList.app")
    Observable<BaseData<BasePage<List<MailRelevanceApiBean>>>> listRelatedMails(@Query("id") String id, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);


    /**
     * 删除邮件
     * @param ids
     * @param deleteType -1彻底删除 0删除至网络检查箱
     * @return
     */
    @POST("deleteMailInfo.app")
    Observable<BaseData<Map<String, Object>>> deleteMail(@Query("ids") String ids, @Query("deleteType") String deleteType);


    /**
     * 邮件回执请求
     * @param id
     * @param always
     * @param sendFlag
     * @return
     */
    @POST("receiptMail.app")
    Observable<BaseData<List<Map<String, Object>>>> updateReceiptFlag(@Query("id") String id, @Query("always") String always, @Query("sendFlag") String sendFlag);

    /**
     * 判断邮箱容量接口
     * @return
     */
    @POST("judgeMailboxVolume.app")
    Observable<BaseData<Map<String, Object>>> checkMailboxVolume();

    /**
     * 邮件模板按钮校验
     * @param recordId
     * @return
     */
    @POST("checkGenerateMailCustomBtnValid.app")
    Observable<BaseData<Map<String, Object>>> checkGenerateMailBtnValid(@Query("recordId") String recordId);

    /**
     * 查询邮件详情
     * @param id
     * @param businessKey
     * @return
     */
    @POST("queryMailDetail.app")
    Observable<BaseData<MailBoxDetailBean>> getMailDetail(@Query("id") String id, @Query("businessKey") String businessKey);


    /**
     * The password argument is sent under the key "mailPassword" together with the full account
     * address. The same id identifies which account is updated.
     */
    @FormUrlEncoded
    @POST("updateMailAccountByGeneral.app")
    Observable<BaseData<Map<String, Object>>> checkMailAccount(@Query("id") String id,
                                                                @Query("mailFullAccount") String mailFullAccount,
                                                                @Field("mailPassword") String password);
    /**
     * Takes no parameters and returns the button list as untyped maps.
     */
    @POST("queryMailBtn.app")
    Observable<BaseData<List<Map<String, Object>>>> listMailButtons();

    /**
     * Counts are returned as a map keyed by group for the given mailAccount. Values come back as
     * Object, so callers must cast them.
     */
    @POST("countMailGroup.app")
    Observable<BaseData<Map<String, Object>>> getMailCount(@Query("mailAccount") String mailAccount);

    /**
     * getDisable is a String, not a boolean, so the caller supplies its literal text. The caller
     * must also supply the objectDataType as a String.
     */
    @POST("queryObjectTreeExtAccess.app")
    Observable<BaseData<List<Map<String, Object>>>> listObjectTreeAccess(@Query("objectDataType") String objectDataType,
                                                                         @Query("getDisable") String getDisable);

    /**
     * 收取邮件
     * @return
     */
    @POST("receiveMail.app")
    Observable<BaseData<List<Map<String,Object>>>> receiveMails(@Query("mailAccount") String mailAccount);

    /**
     * 批量执行邮件按钮
     * @param id
     * @param mailIds
     * @return
     */
    @POST("executeMailBtn.app")
    Observable<BaseData<Map<String, Object>>> executeMailButton(@Query("id") String id, @Query("mailIds") String mailIds);

    /**
     * 个人签名列表
     * @param userId
     * @return
     */
    @POST("queryMailSignList.app")
    Observable<BaseData<List<Map<String, Object>>>> getMailTemplates(@Query("userId") String userId);

    /**
     * 移动邮件
     * @param ids
     * @param folderType
     * @return
     */
    @POST("moveMail.app")
    Observable<BaseData<Map<String, Object>>> moveToInbox(@Query("ids") String ids, @Query("folderType") String folderType);

    /**
     * 获取用户配置
     * @param type
     * @param configKey
     * @return
     */
    @POST("queryUserConfigMultiple.app")
    Observable<BaseData<Map<String, Object>>> getUserConfig(@Query("type") String type,
                                                             @Query("configKey") String configKey);

    /**
     * 获取邮箱账号列表(账户管理用)：the same list as listMailAccounts.
     */
    @POST("getMailAccount.app")
    Observable<BaseData<List<MailAccountApiBean>>> getMailAccounts();

    /**
     * 查询邮件详情, read as a plain map (only success and message are used).
     */
    @POST("queryMailDetail.app")
    Observable<BaseData<Map<String, Object>>> getMailDetail(@Query("id") String id);

    /**
     * 获取编辑内容(回复、转发、重新编辑的默认内容): sendMail.app with only the operate type, the mail
     * id and the sender account; nothing is sent.
     */
    @POST("sendMail.app")
    Observable<BaseData<Map<String, Object>>> getMailEditInfo(@Query("id") String id,
                                                              @Query("operateType") String operateType,
                                                              @Query("mailAccount") String mailAccount);

    /**
     * The mail list of queryMailList, read by the detail screen (to page on) and the lists of one
     * kind. Same nine arguments in the same order.
     */
    @FormUrlEncoded
    @POST("queryMailList.app")
    Observable<BaseData<BasePage<List<MailListApiBean>>>> getMailList(@Query("mailAccount") String mailAccount, @Query("type") String type, @Query("statuses") String statuses, @Query("readFlag") String readFlag, @Query("approveStatus") String approveStatus, @Query("folderType") String folderType, @Field(value = "sortField", encoded = true) String sortField, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 单据关联的邮件列表 (all of them, paged): the same list as listRelatedMails.
     */
    @POST("getMdRefMailList.app")
    Observable<BaseData<BasePage<List<MailRelevanceApiBean>>>> getRelevanceMails(@Query("id") String id, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 邮件审批模板列表: before a mail is sent, an entry of type "2" names the approval template
     * the mail goes through.
     */
    @POST("queryMailApproveTemplate.app")
    Observable<BaseData<List<Map<String, Object>>>> getMailApprovalList();

    /**
     * 判断邮箱容量(写邮件前)：the same call as checkMailboxVolume.
     */
    @POST("judgeMailboxVolume.app")
    Observable<BaseData<Map<String, Object>>> getMailCapacity();

    /**
     * 设置邮件状态
     * @param ids 邮件id, 逗号分隔
     * @param type 1 标记(星标) 2 删除
     */
    @POST("updateMailStatus.app")
    Observable<BaseData<Map<String, Object>>> updateMailStatus(@Query("ids") String ids, @Query("type") String type);

    /**
     * 邮件关联应用: links the mail to a record of the chosen template. When the template needs a
     * new record first, the answer carries errorMappingId and templateId.
     */
    @POST("createMailMapping.app")
    Observable<BaseData<Map<String, Object>>> createMailMapping(@Query("businessId") String businessId, @Query("mailId") String mailId);
}
