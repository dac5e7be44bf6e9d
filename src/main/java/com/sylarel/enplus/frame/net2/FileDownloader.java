package com.sylarel.enplus.frame.net2;

import c.ac;
import c.ae;
import c.af;
import c.f;
import c.z;

import com.sylarel.enplus.frame.net2.listener.download.DownloadProgressListener;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Description : 文件下载请求
 */
public class FileDownloader {

    /**
     * Shared by every download; created lazily in getClient under the class lock. It is separate
     * from FileUploader's client.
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
     * 文件下载
     *
     * @param url      请求连接
     * @param filePath 保存地址
     * @param listener 下载进度回调
     * @param callback 请求执行结果回调
     */
    public static void requestFile(String url, String filePath, DownloadProgressListener listener, f callback) {
        // Any exception while setting up the call is printed and swallowed, so this method never
        // throws to its caller.
        try {
            com.sylarel.enplus.frame.net2.progress.ProgressHelper.withDownloadProgress(getClient(), listener,filePath)
                    .a(buildRequest(url))
                    .a(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建请求
     * @param url 下载地址
     * @return 请求实体
     */
    private static ac buildRequest(String url) {
        ac.a_2 builder = new ac.a_2();
        try {
            // The same url string is passed twice; the second time it is cast to Object so the
            // Object overload is chosen.
            builder.a(url)
                    .a((Object) url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.d();
    }

    /**
     * Copies the response body to path in 10240-byte (1024 * 10) chunks. The output file is
     * created or truncated before the first read.
     */
    public static void saveToFile(ae response, String path) throws IOException {
        InputStream in = getResponseStream(response);
        BufferedInputStream input = new BufferedInputStream(in);
        FileOutputStream fos = new FileOutputStream(path);
        byte[] data = new byte[1024 * 10];
        while (true) {
            int readNum = input.read(data);
            // Only -1 ends the loop; a read of 0 bytes writes nothing and reads again.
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
     * 读取返回结果流
     *
     * @param response 请求结果
     * @return 输入流
     * @throws IOException
     */
    public static InputStream getResponseStream(ae response) throws IOException {
        InputStream inputStream = null;
        // Returns null when response is null, d() is false or h() is null; callers must check
        // before reading.
        if (response != null && response.d()) {
            af body = response.h();
            if (body != null) {
                inputStream = body.d();
            }
        }
        return inputStream;
    }
}
