/*
 * Download progress listener whose onProgress ignores every update, whatever the byte counts or
 * done flag.
 */
package com.sylarel.enplus.ui.rules.myfolder;

import com.sylarel.enplus.frame.transfer.listener.download.DownloadProgressListener;

public class MenuEventAdapter extends DownloadProgressListener {

    @Override
    public void onProgress(long bytesRead, long contentLength, boolean done) {

    }
}
