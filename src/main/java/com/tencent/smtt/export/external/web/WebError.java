/*
 * WebIoException subclass that adds an integer error code and keeps the message and cause.
 */
package com.tencent.smtt.export.external.web;

public abstract class WebError extends WebIoException{

	public abstract int getErrorCode();
	protected WebError(String s, Throwable throwable) {
		super(s, throwable);
	}
}
