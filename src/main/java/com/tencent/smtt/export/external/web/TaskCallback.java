/*
 * Callback receiving name-value results and a completion signal, and answering whether it is
 * cancelled.
 */
package com.tencent.smtt.export.external.web;

public interface TaskCallback {

    abstract void onResult(String name, String value);

    abstract void onComplete();

    abstract boolean isCancelled();

}
