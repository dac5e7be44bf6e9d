/*
 * Downloads a URL asynchronously through one lazily created OkHttpClient and hands the outcome to
 * the caller's Callback. The client is wrapped with ProgressHelper.withDownloadProgress, so the
 * listener and target path travel with the call. saveToFile copies a response body to a local
 * path; saveFile and saveResponse only delegate to it. getResponseStream returns the body stream
 * only for a successful response.
 */
package com.sylarel.enplus.frame.transfer;

import com.sylarel.enplus.frame.transfer.listener.ProgressListener;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Description : 文件下载请求
 */
public class FileDownloader {

    private static OkHttpClient client;

    /**
     * 单例获取客户端
     */
    public static synchronized OkHttpClient getClient() {
        // synchronized makes concurrent first calls create a single client; FileUploader keeps its
        // own separate client.
        if (client == null) {
            client = HttpClientFactory.createClient();
        }
        return client;
    }

    /**
     * 文件下载
     *
     * @param url      请求连接
     * @param filePath 保存地址
     * @param listener 下载进度回调（通常是 DownloadProgressListener）
     * @param callback 请求执行结果回调
     */
    public static void download(String url, String filePath, ProgressListener listener, Callback callback) {
        // An exception while building or enqueuing is printed and swallowed, and callback is then
        // never called.
        try {
            com.sylarel.enplus.frame.transfer.progress.ProgressHelper.withDownloadProgress(getClient(), listener,filePath)
                    .newCall(buildRequest(url))
                    .enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建请求
     * @param url 下载地址
     * @return 请求实体
     */
    private static Request buildRequest(String url) {
        Request.Builder builder = new Request.Builder();
        try {
            // The request is tagged with its URL. A malformed URL is caught here, but build() then
            // fails for lack of a URL, and that failure reaches download's catch.
            builder.url(url)
                    .tag(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.build();
    }

    public static void saveToFile(Response response, String path) throws IOException {
        InputStream in = getResponseStream(response);
        BufferedInputStream input = new BufferedInputStream(in);
        // The file at path is created or truncated before any byte is read. Data is then copied in
        // 10 KB chunks until read returns -1.
        FileOutputStream fos = new FileOutputStream(path);
        byte[] data = new byte[1024 * 10];
        while (true) {
            int readNum = input.read(data);
            if (readNum == -1) {
                break;
            }
            fos.write(data,0,readNum);
        }
        fos.flush();
        fos.close();
        input.close();
    }

    /**
     * 保存下载结果到文件，同 saveToFile
     */
    public static void saveFile(Response response, String path) throws IOException {
        saveToFile(response, path);
    }

    /**
     * 保存下载结果到文件，同 saveToFile
     */
    public static void saveResponse(Response response, String path) throws IOException {
        saveToFile(response, path);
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
        // Returns null when response is null, not successful or without a body; callers must
        // check before reading.
        if (response != null && response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                inputStream = body.byteStream();
            }
        }
        return inputStream;
    }
}
