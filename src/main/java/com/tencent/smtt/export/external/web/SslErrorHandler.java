/*
 * Handle for settling an SSL error by calling either proceed or cancel.
 */
package com.tencent.smtt.export.external.web;

public interface SslErrorHandler {

    public abstract void proceed();

    public abstract void cancel();
}
