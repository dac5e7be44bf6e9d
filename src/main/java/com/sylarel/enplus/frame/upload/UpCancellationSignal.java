package com.sylarel.enplus.frame.upload;

/**
 * Description : 上传取消信号，返回 true 时停止上传
 */
public interface UpCancellationSignal {

    boolean isCancelled();
}
