/*
 * Single-method callback that delivers one result of type T.
 */
package com.sylarel.enplus.ui.common.listener;

public interface DataCallback<T> {
    public void onResult(T result);
}
