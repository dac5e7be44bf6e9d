/*
 * Callback pair marking when a step starts and when it finishes.
 */
package com.sylarel.enplus.ui.common.helper;

public interface StepCallback {

    void onStart();

    void onFinish();
}
