/*
 * Per-upload settings, fixed at construction and read by UploadManager within the package.
 * progressHandler and cancellationSignal may be null, and each is checked before use. A null
 * params argument becomes an empty map.
 */
package com.sylarel.enplus.frame.upload;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 上传选项
 */
public class UploadOptions {

    /**
     * Package-private and final, so they can only be set through the constructor and read only by
     * classes in this package.
     */
    final Map<String, String> params;
    final String mimeType;
    final boolean checkCrc;
    final UpProgressHandler progressHandler;
    final UpCancellationSignal cancellationSignal;

    /**
     * @param params             自定义参数（可为null）
     * @param mimeType           文件类型（可为null）
     * @param checkCrc           是否校验内容
     * @param progressHandler    进度回调（可为null）
     * @param cancellationSignal 取消信号（可为null）
     */
    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        // Replacing null with an empty HashMap spares readers a null check; a given map is kept by
        // reference and not copied.
        this.params = params != null ? params : new HashMap<String, String>();
        this.mimeType = mimeType;
        this.checkCrc = checkCrc;
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }
}
