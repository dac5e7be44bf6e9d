/*
 * Reports an outcome as a success flag plus data of type T.
 */
package com.sylarel.enplus.ui.common.helper;

public interface ResultCallback<T> {

    void onResult(boolean result, T data);
}
