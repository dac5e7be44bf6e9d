/* Stand-in for iFlytek MSC's InitListener (cloud speech is not available here). */
package com.iflytek.cloud;

/** Told when an engine has been set up; code 0 means success. */
public interface InitListener {
    void onInit(int code);
}
