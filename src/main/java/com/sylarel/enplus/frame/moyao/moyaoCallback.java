/*
 * Callback that receives a success flag and a text result in one call.
 */
package com.sylarel.enplus.frame.moyao;

public interface moyaoCallback {
    void invoke(Boolean success, String content);
}
