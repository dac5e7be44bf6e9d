/* Stand-in for the NRTC SDK's report callback (not served): told whether a reported record was stored. */
package com.netease.nrtc.utility.store;

public interface ReportCallback {
    void onReported(String bizName, boolean success);
}
