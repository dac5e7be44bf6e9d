/*
 * The result is fixed when the future is made, so abort only keeps the callback from running. With
 * the SDK, aborting a login or a transfer that is still in progress stops that work.
 */
package com.netease.nimlib.core;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;

/*
 * Part of the NetEase IM stand-in: the result of a call that the local service has already worked
 * out. Like the real SDK it reaches its callback later, on the main thread.
 */
public class LocalFuture<T> implements AbortableFuture<T> {
    private final T result;
    private final int code;
    private final Throwable exception;
    private volatile boolean aborted;

    private LocalFuture(T result, int code, Throwable exception) {
        this.result = result;
        this.code = code;
        this.exception = exception;
    }

    public static <T> LocalFuture<T> success(T result) {
        return new LocalFuture<>(result, ResponseCode.RES_SUCCESS, null);
    }

    public static <T> LocalFuture<T> failed(int code) {
        return new LocalFuture<>(null, code, null);
    }

    public static <T> LocalFuture<T> exception(Throwable exception) {
        return new LocalFuture<>(null, ResponseCode.RES_EXCEPTION, exception);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        NimCore.get().post(new Runnable() {
            @Override
            public void run() {
                if (aborted) {
                    return;
                }
                if (exception != null) {
                    callback.onException(exception);
                } else if (code == ResponseCode.RES_SUCCESS) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }

    @Override
    public boolean abort() {
        aborted = true;
        return true;
    }
}
