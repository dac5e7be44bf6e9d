package com.sylarel.enplus.frame.net;

/**
 * The same callback as ApiCallback under the name some screens use, so it can be handed to
 * getSubscriber like any ApiCallback.
 */
public interface SimpleCallback<T> extends ApiCallback<T> {
}
