package com.sylarel.enplus.api;

import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.mailbox.bean.MailAccountApiBean;
import com.sylarel.enplus.ui.mailbox.bean.MailBoxDetailBean;
import com.sylarel.enplus.ui.mailbox.bean.MailListApiBean;
import com.sylarel.enplus.ui.mailbox.bean.MailRelevanceApiBean;

import java.util.List;
import java.util.Map;

import d.c.c_2;
import d.c.e;
import d.c.o;
import d.c.t;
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
    @o(a = "getMailAccount.app")
    Observable<BaseData<List<MailAccountApiBean>>> listMailAccounts();

    /**
     * 获取联系人分类
     * @param userId
     * @return
     */
    @o(a = "getContactClassifies.app")
    Observable<BaseData<List<Map<String,Object>>>> listContactClassifies(@t(a = "userId") String userId);

    /**
     * 获取指定分类下的联系人
     * @param id
     * @param pageNo
     * @param pageSize
     * @return
     */
    @o(a = "getContactList.app")
    Observable<BaseData<BasePage<List<Map<String,Object>>>>> listContacts(@t(a = "id") String id, @t(a = "pageNo") int pageNo, @t(a = "pageSize") int pageSize);

    /**
     * 更新邮件已读状态
     * @param ids
     * @param readFlag
     * @return
     */
    @o(a = "updateMailInfo.app")
    Observable<BaseData<Map<String,Object>>> updateMailReadFlag(@t(a = "ids") String ids, @t(a = "readFlag") String readFlag);

    /**
     * Paging comes last here, after the userId and the searchValue keyword.
     */
    @o(a = "searchContact.app")
    Observable<BaseData<BasePage<List<Map<String,Object>>>>> searchContacts(@t(a = "userId") String userId, @t(a = "searchValue") String searchValue, @t(a = "pageNo") int pageNo, @t(a = "pageSize") int pageSize);

    /**
     * The last argument is named id but goes out under the key "btnKey". Callers pass the button
     * key there, after recordId and templateId.
     */
    @o(a = "mdGenerateMailInfo.app")
    Observable<BaseData<Map<String,Object>>> generateMailInfo(@t(a = "recordId") String recordId, @t(a = "templateId") String templateId, @t(a = "btnKey") String id);

    /**
     * Only sortField uses c_2 with b = true, and it sits between folderType and the paging ints.
     * The nine positional arguments include six adjacent Strings before it, so their order must
     * match the declaration exactly.
     */
    @e
    @o(a = "queryMailList.app")
    Observable<BaseData<BasePage<List<MailListApiBean>>>> queryMailList(@t(a = "mailAccount") String mailAccount, @t(a = "type") String type, @t(a = "statuses") String statuses, @t(a = "readFlag") String readFlag, @t(a = "approveStatus") String approveStatus, @t(a = "folderType") String folderType, @c_2(a = "sortField",b = true) String sortField, @t(a = "pageNo") int pageNo, @t(a = "pageSize") int pageSize);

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
    @e
    @o(a = "sendMail.app")
    Observable<BaseData<Map<String,Object>>> sendMail(@t(a = "operateType") String operateType,
                                                      @t(a = "id") String id,
                                                      @t(a = "mailAccountId") String mailAccountId,
                                                      @t(a = "mailAccount") String mailAccount,
                                                      @t(a = "title") String title,
                                                      @c_2(a = "content") String content,
                                                      @t(a = "urgentFlag") String urgentFlag,
                                                      @t(a = "singleFlag") String singleFlag,
                                                      @t(a = "receiptFlag") String receiptFlag,
                                                      @t(a = "mdDataId") String mdDataId,
                                                      @c_2(a = "receiverList",b = true) String receiverList,
                                                      @c_2(a = "ccList",b = true) String ccList,
                                                      @c_2(a = "attachList",b = true) String attachList,
                                                      @t(a = "relatedType") String relatedType,
                                                      @t(a = "relatedMailId") String relatedMailId);

    /**
     * The id argument goes through c_2 with b = true rather than t. inAll is sent as a boolean,
     * which is the only boolean parameter in this interface.
     */
    @e
    @o(a = "searchCompanyContact.app")
    Observable<BaseData<BasePage<List<Map<String,Object>>>>> searchCompanyContacts(@t(a = "userId") String userId,
                                                                           @c_2(a = "id", b = true) String id,
                                                                           @t(a = "inAll") boolean inAll,
                                                                           @t(a = "pageNo") int pageNo,
                                                                           @t(a = "pageSize") int pageSize);


    /**
     * 获取邮箱账号列表
     * @return
     */
    @o(a = "getMailAccount.app")
    Observable<BaseData<List<Map<String,Object>>>> listMailAccountMaps();

    /**
     * 智能提示邮箱地址
     * @param keywords
     * @return
     */
    @o(a = "searchMailAddress.app")
    Observable<BaseData<List<Map<String,Object>>>> searchMailAddresses(@t(a = "keywords") String keywords);

    /**
     * 相关邮件关联列表
     * @param id 邮箱id
     * @return
     */
    @o(a = "getMdRefMailList.app")
    Observable<BaseData<BasePage<List<MailRelevanceApiBean>>>> listRelatedMails(@t(a = "id") String id, @t(a = "pageNo") int pageNo, @t(a = "pageSize") int pageSize);


    /**
     * 删除邮件
     * @param ids
     * @param deleteType -1彻底删除 0删除至网络检查箱
     * @return
     */
    @o(a = "deleteMailInfo.app")
    Observable<BaseData<Map<String, Object>>> deleteMails(@t(a = "ids") String ids, @t(a = "deleteType") String deleteType);


    /**
     * 邮件回执请求
     * @param id
     * @param always
     * @param sendFlag
     * @return
     */
    @o(a = "receiptMail.app")
    Observable<BaseData<List<Map<String, Object>>>> sendReceipt(@t(a = "id") String id, @t(a = "always") String always, @t(a = "sendFlag") String sendFlag);

    /**
     * 判断邮箱容量接口
     * @return
     */
    @o(a = "judgeMailboxVolume.app")
    Observable<BaseData<Map<String, Object>>> checkMailboxVolume();

    /**
     * 邮件模板按钮校验
     * @param recordId
     * @return
     */
    @o(a = "checkGenerateMailCustomBtnValid.app")
    Observable<BaseData<Map<String, Object>>> checkGenerateMailBtnValid(@t(a = "recordId") String recordId);

    /**
     * 查询邮件详情
     * @param id
     * @param businessKey
     * @return
     */
    @o(a = "queryMailDetail.app")
    Observable<BaseData<MailBoxDetailBean>> getMailDetail(@t(a = "id") String id, @t(a = "businessKey") String businessKey);


    /**
     * The password argument is sent under the key "mailPassword" together with the full account
     * address. The same id identifies which account is updated.
     */
    @o(a = "updateMailAccountByGeneral.app")
    Observable<BaseData<Map<String, Object>>> updateMailAccount(@t(a = "id") String id,
                                                                @t(a = "mailFullAccount") String mailFullAccount,
                                                                @t(a = "mailPassword") String password);
    /**
     * Takes no parameters and returns the button list as untyped maps.
     */
    @o(a = "queryMailBtn.app")
    Observable<BaseData<List<Map<String, Object>>>> listMailButtons();

    /**
     * Counts are returned as a map keyed by group for the given mailAccount. Values come back as
     * Object, so callers must cast them.
     */
    @o(a = "countMailGroup.app")
    Observable<BaseData<Map<String, Object>>> countMailGroups(@t(a = "mailAccount") String mailAccount);

    /**
     * getDisable is a String, not a boolean, so the caller supplies its literal text. The caller
     * must also supply the objectDataType as a String.
     */
    @o(a = "queryObjectTreeExtAccess.app")
    Observable<BaseData<List<Map<String, Object>>>> listObjectTreeAccess(@t(a = "objectDataType") String objectDataType,
                                                                         @t(a = "getDisable") String getDisable);

    /**
     * 收取邮件
     * @return
     */
    @o(a = "receiveMail.app")
    Observable<BaseData<List<Map<String,Object>>>> receiveMails(@t(a = "mailAccount") String mailAccount);

    /**
     * 批量执行邮件按钮
     * @param id
     * @param mailIds
     * @return
     */
    @o(a = "executeMailBtn.app")
    Observable<BaseData<Map<String, Object>>> executeMailButton(@t(a = "id") String id, @t(a = "mailIds") String mailIds);

    /**
     * 个人签名列表
     * @param userId
     * @return
     */
    @o(a = "queryMailSignList.app")
    Observable<BaseData<List<Map<String, Object>>>> listMailSignatures(@t(a = "userId") String userId);

    /**
     * 移动邮件
     * @param ids
     * @param folderType
     * @return
     */
    @o(a = "moveMail.app")
    Observable<BaseData<Map<String, Object>>> moveMails(@t(a = "ids") String ids, @t(a = "folderType") String folderType);

    /**
     * 获取用户配置
     * @param type
     * @param configKey
     * @return
     */
    @o(a = "queryUserConfigMultiple.app")
    Observable<BaseData<Map<String, Object>>> getUserConfigs(@t(a = "type") String type,
                                                             @t(a = "configKey") String configKey);

}
