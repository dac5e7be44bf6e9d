/*
 * WebIoException subclass that adds nothing beyond passing on the message and cause.
 */
package com.tencent.smtt.export.external.web;

public abstract class WebFetchException extends WebIoException{
	
	protected WebFetchException(String s,Throwable throwable) {
		super(s, throwable);
	}

}
