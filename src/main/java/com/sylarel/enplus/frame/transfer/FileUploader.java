/*
 * Sends files as multipart POST requests through one lazily created OkHttpClient and reports
 * results through OkHttp callbacks. Three request builders feed the upload overloads. Two send a
 * storage_file part to the session's upload URL, with or without a progress wrapper; the third
 * sends an imgFile form to a URL taken from a parameter map. The TransferListener overload is
 * built on the progress upload and turns the JSON reply into a file code or an error. The response
 * readers return null for an unsuccessful reply, and cancelCallsFor cancels queued and running
 * calls whose tag matches.
 */
package com.sylarel.enplus.frame.transfer;

import android.util.Log;

import com.google.gson.Gson;
import com.sylarel.enplus.frame.transfer.listener.ProgressListener;
import com.sylarel.enplus.frame.upload.listener.TransferListener;
import com.sylarel.enplus.pub.session.UserSession;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Description : 文件上传器
 */
public class FileUploader {

    private static OkHttpClient client;

    /**
     * 单例获取客户端
     */
    public static synchronized OkHttpClient getClient() {
        // Synchronized lazy creation. This client is separate from FileDownloader's and is the one
        // cancelCallsFor reads.
        if (client == null) {
            client = HttpClientFactory.createClient();
        }
        return client;
    }

    /**
     * 上传地址
     */
    private static String getUploadUrl() {
        // Read again each time a request is built, so a change in the session's user info applies
        // to the next upload.
        return UserSession.getUserInfoOrDefault().getAttachmentUploadUrl();
    }

    /**
     * 根据文件名获取mimetype
     *
     * @param name 文件名
     */
    private static String getMimeType(String name) {
        String type = URLConnection.getFileNameMap().getContentTypeFor(name);
        // The JDK file name map guesses the type from the extension; unknown extensions fall back
        // to application/octet-stream.
        return type == null ? "application/octet-stream" : type;
    }

    /**
     * 上传文件
     *
     * @param fileName 文件地址
     * @param callback 请求结果回调
     */
    public static void upload(String fileName, ProgressListener listener, Callback callback) {
        // This request carries no tag, so cancelCallsFor with the upload URL does not cancel it.
        FileUploader.getClient()
                .newCall(buildFileRequest(fileName, listener))
                .enqueue(callback);
    }

    /**
     * 上传文件到服务器的存储盘
     *
     * @param fileName 文件地址
     * @param callback 请求结果回调
     */
    public static void upload(String fileName, Callback callback) {
        // Tagged with the upload URL, so cancelCallsFor with that URL cancels this call along with
        // every other storage upload to the same URL.
        FileUploader.getClient()
                .newCall(buildStorageRequest(fileName))
                .enqueue(callback);
    }

    /**
     * 根据参数上传文件
     *
     * @param params 参数
     * @param callback 请求结果回调
     */
    public static void upload(Map<String, String> params, ProgressListener listener, Callback callback) {
        // params must hold "url", used as both target and tag, and "fileUrl", the local file path.
        FileUploader.getClient()
                .newCall(buildParamsRequest(params, listener))
                .enqueue(callback);
    }

    /**
     * 上传文件，结果解析为文件编码后回调
     *
     * @param fileName 文件地址
     * @param listener 上传进度回调
     * @param transferListener 上传结果回调：成功时给出服务器返回的文件编码（code 为 "0" 时成功）
     */
    public static void upload(final String fileName, ProgressListener listener, final TransferListener transferListener) {
        upload(fileName, listener, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                transferListener.onError(fileName);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // getResponseString yields null for an unsuccessful reply. Gson returns null for
                // null input, so the listener then gets onError.
                String content = getResponseString(response);
                response.close();
                Map<?, ?> result = null;
                try {
                    // Malformed or non-object JSON throws and leaves result null, which also ends
                    // in onError.
                    result = new Gson().fromJson(content, Map.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Object code = result == null ? null : result.get("code");
                // Gson reads JSON numbers into a Map as Double, so "code":0 becomes 0.0 and
                // String.valueOf gives "0.0". The Number check covers that case, while the string
                // "0" passes the first check.
                boolean codeOk = "0".equals(String.valueOf(code))
                        || (code instanceof Number && ((Number) code).doubleValue() == 0);
                if (result != null && codeOk && result.get("fileCode") != null) {
                    // fileCode goes through String.valueOf, so a numeric code 12 arrives as
                    // "12.0"; a string arrives unchanged.
                    transferListener.onSuccess(fileName, String.valueOf(result.get("fileCode")));
                } else {
                    transferListener.onError(fileName);
                }
            }
        });
    }

    /**
     * 构建请求实体
     * @param params    请求参数  其中key url 代表请求连接
     * @param listener  上传进度回调
     */
    private static Request buildParamsRequest(Map<String, String> params, ProgressListener listener) {
        Request.Builder builder = new Request.Builder();
        // The URL from params is both the target and the tag, so cancelCallsFor with that URL
        // cancels this call.
        builder.url(params.get("url"))
                .post(com.sylarel.enplus.frame.transfer.progress.ProgressHelper.withUploadProgress(buildFormBody(params), listener))
                .tag(params.get("url"));
        return builder.build();
    }

    /**
     * 通过参数构建上传 form 格式的请求体
     * @param params 参数
     */
    private static RequestBody buildFormBody(Map<String, String> params) {
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        //设置表单类型
        multipartBodyBuilder.setType(MultipartBody.FORM);
        // A missing "fileUrl" key makes new File throw before any request is built.
        File file = new File(params.get("fileUrl"));
        // localUrl carries only the file name, not the path; the file's content goes in the
        // imgFile part.
        multipartBodyBuilder.addFormDataPart("localUrl", file.getName());
        String type = getMimeType(file.getName());
        multipartBodyBuilder.addFormDataPart("imgFile", file.getName(), RequestBody.create(MediaType.parse(type), file));
        return multipartBodyBuilder.build();
    }

    /**
     * 构建请求实体
     * @param fileName  文件路径
     */
    private static Request buildStorageRequest(String fileName) {
        Request.Builder builder = new Request.Builder();
        builder.url(getUploadUrl())
                .post(buildStorageBody(fileName))
                .tag(getUploadUrl());
        return builder.build();
    }

    /**
     *  构建请求实体
     * @param fileName 文件路径
     */
    private static Request buildFileRequest(String fileName, ProgressListener listener) {
        Request.Builder builder = new Request.Builder();
        builder.url(getUploadUrl())
                .post(com.sylarel.enplus.frame.transfer.progress.ProgressHelper.withUploadProgress(buildStorageBody(fileName), listener));
        return builder.build();
    }

    /**
     *  构建上传服务器的 multipart 请求体
     * @param fileName   文件位置
     */
    private static RequestBody buildStorageBody(String fileName) {
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        //设置表单类型
        multipartBodyBuilder.setType(MultipartBody.FORM);
        File file = new File(fileName);
        // Logs the file size at info level; a missing file reports a length of 0.
        Log.i("jdoe",String.valueOf(file.length()));
        String type = getMimeType(file.getName());
        // The file's bytes are read when the call writes the body, not here.
        multipartBodyBuilder.addFormDataPart("storage_file", file.getName(), RequestBody.create(MediaType.parse(type), file));
        return multipartBodyBuilder.build();
    }

    /**
     * 读取返回结果字符串
     *
     * @param response 请求结果
     * @return 内容字符串
     * @throws IOException
     */
    public static String getResponseString(Response response) throws IOException {
        // Null for a null response or when it is not successful. Unlike getResponseBytes, the body
        // is not checked for null here.
        return response != null && response.isSuccessful() ? response.body().string() : null;
    }

    /**
     * 读取返回结果字节 byte[]
     *
     * @param response 请求结果
     * @throws IOException
     */
    public static byte[] getResponseBytes(Response response) throws IOException {
        byte[] bytes = null;
        if (response != null && response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                // bytes() loads the whole body into memory.
                bytes = body.bytes();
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
    public static InputStream getResponseStream(Response response) throws IOException {
        InputStream inputStream = null;
        if (response != null && response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                inputStream = body.byteStream();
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
        if (tag == null) {
            return;
        }
        synchronized (client.dispatcher().getClass()) {
            // Both the queued and the running calls are scanned. Every call whose request tag
            // equals tag is cancelled.
            for (Call call : client.dispatcher().queuedCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
            for (Call call : client.dispatcher().runningCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }
}
