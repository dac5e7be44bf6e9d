package com.sylarel.enplus.frame.net2.listener.download;

import com.sylarel.enplus.frame.net2.listener.ProgressListener;

/**
 * Description : 文件下载进度监听（FileDownloader.download）
 */
public abstract class DownloadProgressListener extends ProgressListener {
}
