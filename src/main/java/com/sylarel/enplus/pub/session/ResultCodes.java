/*
 * Exposes two int constants through an interface; its fields are implicitly public static final.
 */
package com.sylarel.enplus.pub.session;

/**
 * 跳转页面携带参数时的返回识别code
 */

public interface ResultCodes {
    int code100001 = 100001;
    int code100002 = 100002;

}
