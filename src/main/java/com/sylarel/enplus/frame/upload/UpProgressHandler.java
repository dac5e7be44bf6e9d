package com.sylarel.enplus.frame.upload;

/**
 * Description : 上传进度回调
 */
public interface UpProgressHandler {

    /**
     * @param key     保存的文件名
     * @param percent 进度 0 - 1
     */
    void progress(String key, double percent);
}
