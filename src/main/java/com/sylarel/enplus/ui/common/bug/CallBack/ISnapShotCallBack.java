/*
 * Callback interface that receives a screenshot's file path and the Activity it belongs to.
 */
package com.sylarel.enplus.ui.common.bug.CallBack;

import android.app.Activity;

public interface ISnapShotCallBack {
    void snapShotTaken(String filePath, Activity currentActivity);
}
