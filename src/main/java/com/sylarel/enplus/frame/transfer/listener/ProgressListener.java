package com.sylarel.enplus.frame.transfer.listener;

/**
 * Description : 上传/下载进度监听。
 * onStart is called once before the first bytes, onProgress on each chunk and onFinish once when
 * the whole body has passed; all three are called on the main thread (see ProgressHelper).
 */
public abstract class ProgressListener {

    /**
     * 进度回调
     *
     * @param bytesRead     已传输的字节数
     * @param contentLength 总字节数（未知时为-1）
     * @param done          是否传输完成
     */
    public abstract void onProgress(long bytesRead, long contentLength, boolean done);

    /**
     * 开始传输
     */
    public void onStart(long bytesRead, long contentLength, boolean done) {
    }

    /**
     * 传输完成
     */
    public void onFinish(long bytesRead, long contentLength, boolean done) {
    }
}
