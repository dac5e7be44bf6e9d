/*
 * Single callback that delivers a result as a plain Object, so receivers must cast it.
 */
package com.sylarel.enplus.ui.model.listener;

public interface ObjectCallback {
    void onResult(Object result);
}
