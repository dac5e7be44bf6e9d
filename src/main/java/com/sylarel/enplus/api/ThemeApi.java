package com.sylarel.enplus.api;

import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.company_circle.bean.NoReadBean;
import com.sylarel.enplus.ui.company_circle.bean.NoReadCountBean;
import com.sylarel.enplus.ui.company_circle.bean.ReceiptBean;
import com.sylarel.enplus.ui.company_circle.bean.ThemeData;
import com.sylarel.enplus.ui.main.bean.MainNoReadBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 描          述： 企业圈工作主题接口
 */
public interface ThemeApi {


//***************************************     工作主题模块     ***************************************
    /**
     * 获取工作主题列表
     */
    @POST("themeList.app")
    Observable<BaseData<ThemeData>> getThemeList(@Query("pageNo") int pageNo,
                                                 @Query("pageSize") int pageSize,
                                                 @Query("type") String type,
                                                 @Query("userId") String name,
                                                 @Query("ids") String ids);


    /**
     * 发送主题
     */
    @POST("sendTheme.app")
    Observable<BaseData> sendTheme(@Query("content") String content,
                                                     @Query(value = "toNotices", encoded = true) String toNotices,
                                                     @Query("isReceipt") String isReceipt,
                                                     @Query(value = "toReceipt", encoded = true) String toReceipt,
                                                     @Query(value = "files", encoded = true) String files);

    /**
     * 主题回复数据
     */
    @FormUrlEncoded
    @POST("replyTheme.app")
    Observable<BaseData<Map<String,String>>> replyTheme(@Query("themeId") String themeId,
                                                        @Field(value = "content",encoded = true) String content,
                                                        @Query("type") String type,
                                                        @Query("author") String author);

    /**
     * 删除工作主题
     */
    @POST("deleteTheme.app")
    Observable<BaseData> deleteTheme(@Query("themeId") String themeId);

    /**
     * 删除主题回复
     */
    @POST("deleteThemeReply.app")
    Observable<BaseData> deleteThemeReply(@Query("replyId") String replyId);

    /**
     * 主题点赞
     *
     * @param themeId 被点赞记录Id
     * @param type    主题/回复区别
     */
    @POST("likeTheme.app")
    Observable<BaseData> likeTheme(@Query("themeId") String themeId, @Query("type") String type);

    /**
     * 我的/转发给我的未读数量统计
     */
    @POST("getThemeNotInfo.app")
    Observable<BaseData<MainNoReadBean>> getThemeNotInfo();


    /**
     * 回执详情列表
     */
    @POST("themeReceiptList.app")
    Observable<BaseData<List<ReceiptBean>>> getThemeReceiptList(@Query("themeId") String themeId);


    /**
     * 修改回执状态为已读
     *
     * @param themeId 主题Id
     */
    @POST("receiptToRead.app")
    Observable<BaseData> receiptTheme(@Query("themeId") String themeId);





//***************************************   企业微信兼容    *********************************************

    /**
     * 获取企业微信未读回执列表
     */
    @POST("notReadInfo.app")
    Observable<BaseData<List<NoReadBean>>> getNotReadInfo();

    /**
     * 返回未读数量值
     */
    @POST("readReceipt.app")
    Observable<BaseData<NoReadCountBean>> getNoReadCount();

    /**
     * 评论或回复主题 (the feed's own name for replyTheme)
     *
     * @param type   000 评论主题; 001 回复评论
     * @param author 被回复人(回复评论时)
     */
    @FormUrlEncoded
    @POST("replyTheme.app")
    Observable<BaseData<Map<String, String>>> addThemeReply(@Query("themeId") String themeId,
                                                            @Field(value = "content", encoded = true) String content,
                                                            @Query("type") String type,
                                                            @Query("author") String author);
}
