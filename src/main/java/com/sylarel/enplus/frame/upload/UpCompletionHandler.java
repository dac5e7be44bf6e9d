package com.sylarel.enplus.frame.upload;

import org.json.JSONObject;

/**
 * Description : 上传完成回调
 */
public interface UpCompletionHandler {

    /**
     * @param key      保存的文件名
     * @param info     上传结果
     * @param response 存储返回的内容（失败时为null）
     */
    void complete(String key, ResponseInfo info, JSONObject response);
}
