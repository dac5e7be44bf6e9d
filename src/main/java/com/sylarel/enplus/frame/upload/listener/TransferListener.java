package com.sylarel.enplus.frame.upload.listener;

/**
 * Description : 文件上传结果回调（FileUploader.upload），在上传线程中回调
 */
public interface TransferListener {

    /**
     * 上传成功
     *
     * @param path 本地文件地址
     * @param code 服务器返回的文件编码
     */
    void onSuccess(String path, String code);

    /**
     * 上传失败
     *
     * @param path 本地文件地址
     */
    void onError(String path);
}
