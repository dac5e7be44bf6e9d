/* Stand-in for the NRTC SDK's engine interface (not served): only its version code is used. */
package com.netease.nrtc.engine.rawapi;

public interface IRtcEngine {

    /** Version code of this stand-in engine; config caches written by another version are refreshed. */
    int VERSION_CODE = 1;

    static int versionCode() {
        return VERSION_CODE;
    }
}
