package com.sylarel.enplus.frame.transfer.listener.download;

import com.sylarel.enplus.frame.transfer.listener.ProgressListener;

/**
 * Description : 文件下载进度监听（FileDownloader.download）
 */
public abstract class DownloadProgressListener extends ProgressListener {
}
