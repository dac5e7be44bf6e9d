/*
 * Callback receiving each download's result flag and its server path.
 */
package com.sylarel.enplus.frame.download;

public interface ObserverCallback {
    void onDownloadFinish(String successFlag,String serverPath);
}
