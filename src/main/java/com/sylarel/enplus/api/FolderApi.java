package com.sylarel.enplus.api;

import okhttp3.ResponseBody;

import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.more.bean.MyFolderItemBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 描          述： 我的文件接口
 */
public interface FolderApi {
    /**
     * 上传文件记录数据批量保存
     */
    @FormUrlEncoded
    @POST("fiBatchSaveUploadRecords.app")
    Observable<BaseData<String>> saveUploadRecords(@Field("fileList") String fileList, @Query("folderId") String folderId);

    /**
     * 日志记录
     */
    @POST("saveFileLog.app")
    Observable<BaseData<Map<String, Object>>> saveFileLog(@Query("content") String content, @Query("typeName") String type, @Query("fileType") String fileType);

    /**
     * 查询文件树
     * sourceType  DOCUMENT LOCAL
     **/
    @POST("myfolderQueryFileTree.app")
    Observable<BaseData<List<Map<String, Object>>>> queryFileTree(@Query("id") String id, @Query("name") String name, @Query("sourceType") String sourceType, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 修改 文件夹，移动文件夹
     **/
    @POST("myfolderUpdateFolder.app")
    Observable<BaseData<Map<String, Object>>> updateFolder(@Query("operateType") String operateType, @Query("id") String id, @Query("parentId") String parentId, @Query("name") String name);

    /**
     * 批量删除文件
     * ids
     */
    @POST("fiDeleteFileRecord.app")
    Observable<BaseData<String>> deleteFileRecords(@Query("ids") String ids);
    /**
     * 重命名文件
     * id
     */
    @POST("fiUpdateFileRecord.app")
    Observable<BaseData<String>> renameFileRecord(@Query("id") String id, @Query("fileName") String name);


    /**
     * 新建文件夹
     **/
    @POST("myfolderAddFolder.app")
    Observable<BaseData<Map<String, Object>>> addFolder(@Query("parentId") String parentId, @Query("name") String name);


    /**
     * 批量删除文件夹
     * fileList
     **/
    @FormUrlEncoded
    @POST("myfolderDeleteFile.app")
    Observable<BaseData<Map<String, Object>>> deleteFiles(@Field("fileList") String fileList);


    /**
     * 批量移动文件夹
     * fileList
     **/

    @FormUrlEncoded
    @POST("myFolderMoveFile.app")
    Observable<BaseData<Map<String, Object>>> moveFiles(@Field("fileList") String fileList, @Query("id") String id);

    /**
     * 模糊搜索 查询
     */
    @POST("fiQueryMyFolderFiles.app")
    Observable<BaseData<BasePage<List<MyFolderItemBean>>>> searchFolderFiles(@Query("searchText") String searchText, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 检查是否已达到文件上传上限
     */
    @POST("fiCheckMyStorage.app")
    Observable<BaseData<Map<String, String>>> checkStorage(@Query("attachmentSize") String attachmentSize);



    /**
     *文件下载
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);

    //记录制度附件的下载
    @POST("downloadRules.app")
    Observable<BaseData<Map<String,Object>>> downloadRules(@Query("name") String name, @Query("operation") String operation, @Query("type") String type);

    /**
     * Office preview server addresses (oosUrl, wopiUrl), read before an attachment of a mail
     * being written is opened: the same call as MdApi.getOfficeUrls.
     */
    @POST("queryOfficeServerUrl.app")
    Observable<BaseData<Map<String, Object>>> getOfficeConfig();
}
