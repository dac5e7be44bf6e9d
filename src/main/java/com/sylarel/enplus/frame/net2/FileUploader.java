package com.sylarel.enplus.frame.net2;

import android.util.Log;

import c.ac;
import c.ad;
import c.ae;
import c.af;
import c.e;
import c.f;
import c.x;
import c.y;
import c.z;

import com.sylarel.enplus.frame.net2.listener.ProgressListener;
import com.sylarel.enplus.pub.session.UserSession;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Map;

/**
 * Description : 文件上传器
 */
public class FileUploader {

    /**
     * Separate from FileDownloader's client; cancelCallsFor only looks at calls made on this one.
     */
    private static z client;

    /**
     * 单例获取客户端
     */
    public static synchronized z getClient() {
        if (client == null) {
            client = HttpClientFactory.createClient();
        }
        return client;
    }

    /**
     * 上传地址
     */
    private static String getUploadUrl() {
        // Read from the current session each time a request is built, so a session change applies
        // to the next upload.
        return UserSession.getUserInfoOrDefault().getAttachmentUploadUrl();
    }

    /**
     * 根据文件名获取mimetype
     *
     * @param name 文件名
     */
    private static String getMimeType(String name) {
        // The type comes from the file name's extension only; the file content is never read.
        // Unknown extensions get the generic binary type.
        String type = URLConnection.getFileNameMap().getContentTypeFor(name);
        return type == null ? "application/octet-stream" : type;
    }

    /**
     * 上传文件
     *
     * @param fileName 文件地址
     * @param callback 请求结果回调
     */
    public static void uploadFile(String fileName, ProgressListener listener, f callback) {
        FileUploader.getClient()
                .a(buildFileRequest(fileName, listener))
                .a(callback);
    }

    /**
     * 上传文件到服务器的存储盘
     *
     * @param fileName 文件地址
     * @param callback 请求结果回调
     */
    public static void uploadStorageFile(String fileName, f callback) {
        FileUploader.getClient()
                .a(buildStorageRequest(fileName))
                .a(callback);
    }

    /**
     * 根据参数上传文件
     *
     * @param params 参数
     * @param callback 请求结果回调
     */
    public static void uploadWithParams(Map<String, String> params, ProgressListener listener, f callback) {
        FileUploader.getClient()
                .a(buildParamsRequest(params, listener))
                .a(callback);
    }

    /**
     * 构建请求实体
     * @param params    请求参数  其中key url 代表请求连接
     * @param listener  上传进度回调
     */
    private static ac buildParamsRequest(Map<String, String> params, ProgressListener listener) {
        // params must hold "url" and "fileUrl". A missing "url" passes null to the builder. "url"
        // is given twice, the second time as an Object.
        ac.a_2 builder = new ac.a_2();
        builder.a(params.get("url"))
                .a(com.sylarel.enplus.frame.net2.progress.ProgressHelper.withUploadProgress(buildFormBody(params), listener))
                .a((Object) params.get("url"));
        return builder.d();
    }

    /**
     * 通过参数构建上传 form 格式的请求体
     * @param params 参数
     */
    private static ad buildFormBody(Map<String, String> params) {
        y.a_2 multipartBodyBuilder = new y.a_2();
        //设置表单类型
        multipartBodyBuilder.a(y.e_3);
        // Apart from "url", only "fileUrl" is read from params; every other entry is ignored.
        File file = new File(params.get("fileUrl"));
        // "localUrl" carries only the bare file name, not the full path.
        multipartBodyBuilder.a("localUrl", file.getName());
        String type = getMimeType(file.getName());
        multipartBodyBuilder.a("imgFile", file.getName(), ad.a(x.b(type), file));
        return multipartBodyBuilder.a();
    }

    /**
     * 构建请求实体
     * @param fileName  文件路径
     */
    private static ac buildStorageRequest(String fileName) {
        ac.a_2 builder = new ac.a_2();
        // getUploadUrl reads the session on each call, and it is called twice while building this
        // one request.
        builder.a(getUploadUrl())
                .a(buildStorageBody(fileName))
                .a((Object) getUploadUrl());
        return builder.d();
    }

    /**
     *  构建请求实体
     * @param fileName 文件路径
     */
    private static ac buildFileRequest(String fileName, ProgressListener listener) {
        ac.a_2 builder = new ac.a_2();
        // Unlike buildStorageRequest, the url is not passed a second time as an Object.
        builder.a(getUploadUrl())
                .a(com.sylarel.enplus.frame.net2.progress.ProgressHelper.withUploadProgress(buildStorageBody(fileName), listener));
        return builder.d();
    }

    /**
     *  构建上传服务器的 multipart 请求体
     * @param fileName   文件位置
     */
    private static ad buildStorageBody(String fileName) {
        y.a_2 multipartBodyBuilder = new y.a_2();
        File file = new File(fileName);
        // File.length() returns 0 for a path that does not exist, so a logged 0 can mean a missing
        // file.
        Log.i("jdoe",String.valueOf(file.length()));
        String type = getMimeType(file.getName());
        // uploadFile and uploadStorageFile both send the file under the part name "storage_file".
        multipartBodyBuilder.a("storage_file", file.getName(), ad.a(x.b(type), file));
        return multipartBodyBuilder.a();
    }

    /**
     * 读取返回结果字符串
     *
     * @param response 请求结果
     * @return 内容字符串
     * @throws IOException
     */
    public static String getResponseString(ae response) throws IOException {
        // Null for a null response or when d() is false. Unlike getResponseBytes, h() is not
        // checked for null here.
        return response != null && response.d() ? response.h().g() : null;
    }

    /**
     * 读取返回结果字节 byte[]
     *
     * @param response 请求结果
     * @throws IOException
     */
    public static byte[] getResponseBytes(ae response) throws IOException {
        byte[] bytes = null;
        if (response != null && response.d()) {
            af body = response.h();
            if (body != null) {
                bytes = body.e();
            }
        }
        return bytes;
    }

    /**
     * 读取返回结果流
     *
     * @param response 请求结果
     * @return 输入流
     * @throws IOException
     */
    public static InputStream getResponseStream(ae response) throws IOException {
        InputStream inputStream = null;
        if (response != null && response.d()) {
            af body = response.h();
            if (body != null) {
                inputStream = body.d();
            }
        }
        return inputStream;
    }

    /**
     * 根据 tag 取消请求
     *
     * @param tag 标识
     */
    public static void cancelCallsFor(Object tag) {
        // A null tag matches nothing, so return early instead of calling equals on null.
        if (tag == null) {
            return;
        }
        // Reads the static client field directly. getClient must have run at least once, since
        // this method does not create the client.
        synchronized (client.u().getClass()) {
            // Both collections, from e() and from f(), are scanned. Every call whose a().e()
            // equals tag gets c().
            for (e call : client.u().e()) {
                if (tag.equals(call.a().e())) {
                    call.c();
                }
            }
            for (e call : client.u().f()) {
                if (tag.equals(call.a().e())) {
                    call.c();
                }
            }
        }
    }
}
