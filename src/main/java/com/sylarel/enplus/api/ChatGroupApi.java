package com.sylarel.enplus.api;

import com.sylarel.enplus.ui.chat.ui.bean.CheckChatRoomResult;
import com.sylarel.enplus.ui.chat.ui.bean.EnMessage;
import com.sylarel.enplus.ui.chat.ui.bean.TeamMemberBean;
import com.sylarel.enplus.ui.chat.ui.bean.UserDetailBean;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BasePage;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Retrofit endpoint set for group and single chat sessions, chat history and video meetings.
 * Methods without FormUrlEncoded send everything as URL query parameters, including JSON lists
 * such as userList. Where userList is marked encoded = true, it is placed in the URL unchanged, so
 * the caller must percent-encode the JSON or its braces, quotes and commas can corrupt the query
 * string. Unlike the other methods, searchChatRecords uses GET, and its searchType argument is an
 * int that Retrofit turns into text. A primitive int cannot be null, so that parameter is always
 * sent. Every String argument that is null is left out of the request. Wire names differ from the
 * Java parameter names, for example tId carries the chat room id and accId carries the user id, so
 * check the annotation before changing a call.
 */
public interface ChatGroupApi {

    /**
     * 查询团队成员
     * @param sessionId
     * @return
     */
    @POST("getGroupUserList.app")
    Observable<BaseData<List<TeamMemberBean>>> getTeamMembers(@Query("sessionId") String sessionId);

    /**
     * 单聊/群聊设置保存
     * sessionId -- 聊天室ID
     * isSearchMsg -- 查询聊天记录、图片状态
     * @return
     */
    @POST("saveGroupSet.app")
    Observable<BaseData> saveGroupSetting(@Query("sessionId") String id,@Query("isSearchMsg") String state);

    /**
     * 群聊：退出群聊
     * @param chatId -- 聊天室ID
     * @param userId -- 退出者id
     * @param groupId -- 业务id
     * @return
     */
    @POST("leave.app")
    Observable<BaseData> exitTeam(@Query("tId") String chatId,@Query("accId") String userId,@Query("mainId") String groupId);

    /**
     * 群聊：踢出群聊
     * @param groupId -- 聊天室Id
     * @param masterId -- 拥有者id
     * @param memberId -- 成员id
     * @param reason -- 附加信息
     * @param businessId -- 业务id
     * @return
     */
    @POST("teamKick.app")
    Observable<BaseData> kickOutMember(@Query("tId")String groupId,@Query("owner") String masterId,@Query("member") String memberId,
                                        @Query("attach") String reason,@Query("mainId") String businessId);
    /**
     * 聊天记录接口(聊天记录列表)
     * @param sessionId -- 会话ID
     * @param type -- 会话类型
     * @param lastTime -- 时间戳
     * @param page -- 页码
     * @param size -- 每页记录数
     * @param more -- 类型
     * @return
     */
    @POST("chatRecordSearchByPage.app")
    Observable<BaseData<BasePage<List<EnMessage>>>> getHistoryMessageList(@Query("sessionId") String sessionId, @Query("sessionType") String type, @Query("timeStamp") String lastTime,
                                                                  @Query("pageNo") String page, @Query("pageSize") String size, @Query("type") String more);

    /**
     * 聊天记录接口(搜索)
     * @param sessionId -- 会话ID
     * @param type -- 会话类型
     * @param total -- 当前总数
     * @param lastTime -- 时间戳
     * @param page -- 页码
     * @param size -- 每页记录数
     * @param totalPageSize -- 总页数
     * @param keyWord -- 搜索关键字
     * @param t -- 搜索类型
     * @return
     */
    @GET("chatRecordSearch.app")
    Observable<BaseData<BasePage<List<EnMessage>>>> queryMessageHistory(@Query("sessionId") String sessionId, @Query("sessionType") String type, @Query("nowTotal") String total, @Query("timeStamp") String lastTime,
                                                                  @Query("pageNo") String page, @Query("pageSize") String size, @Query("totalPageSize") String totalPageSize,  @Query("searchText") String keyWord, @Query("searchType") int t);

    /**
     * 解散群聊
     * @param sessionId -- 聊天室Id
     * @return
     */
    @POST("dissolveGroup.app")
    Observable<BaseData> disbandTeam(@Query("sessionId") String sessionId);

    /**
     * 创建视频会议
     * @param id -- 视频id
     * @param groupId -- 会话id
     * @return
     */
    @POST("createVideo.app")
    Observable<BaseData<String>> createVideoMeeting(@Query("videoId")String id,@Query("sessionId")String groupId);

    /**
     * 群聊：添加群成员
     * @param sessionId 群聊id
     * @param owner 拥有者id
     * @param userList [{"username":"姓名"，"id":"userid"},{"username":"姓名"，"id":"userid"}]
     * @return
     */
    @POST("addGroupMember.app")
    Observable<BaseData> addTeamMembers(@Query("sessionId") String sessionId, @Query("owner") String owner, @Query(value = "userList",encoded = true) String userList);

    /**
     * 统计历史记录数，总条数(用作搜索)
     * sessionId -- 聊天室Id
     * sessionType -- 会话类型
     * pageSize -- 分页数量
     * nowTotal -- 当前总数
     * timeStamp -- 时间戳
     *
     * @return
     */
    @POST("seachHistoryRecordCountSize.app")
    Observable<BaseData<Map<String,String>>> queryMessageTotalPage(@Query("sessionId") String sessionId,
                                                                 @Query("sessionType") String type,
                                                                 @Query("pageSize") String size,
                                                                 @Query("nowTotal") String total,
                                                                 @Query("timeStamp") String lastTime);
    /**
     * 用户详情
     * @param id -- 用户id
     * @return
     */
    @POST("queryUserInfo.app")
    Observable<BaseData<UserDetailBean>> getUserDetail(@Query("id")String id);

    /**
     * 群聊：创建群聊
     * @param userList -- list[{"username":"姓名"，"id":"userid"},{"username":"姓名"，"id":"userid"}]
     * @param isApp -- isApproval
     * @param type -- 会话类型
     * @return
     */
    @POST("addGroupAndMember.app")
    Observable<BaseData<Map<String,String>>> createDiscussionGroup(@Query(value = "userList", encoded = true)String userList,
                                                                 @Query("isApproval") String isApp, @Query("sessionType") String type);

    /**
     * 判断当前聊天室是否开启音视频
     * @param id 聊天id
     */
    @POST("checkVideoMeeting.app")
    Observable<BaseData<CheckChatRoomResult>> checkVideoMeeting(@Query("sessionId") String id );

    /**
     * 群聊：修改群名称
     * @param businessId
     * @param owner 群主或管理员id
     * @param title 群名称
     * @return
     */
    @POST("editGroupName.app")
    Observable<BaseData> updateTeamName(@Query("sessionId") String businessId, @Query("owner") String owner, @Query("title") String title);
}
