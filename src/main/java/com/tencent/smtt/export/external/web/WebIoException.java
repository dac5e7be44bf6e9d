/*
 * Abstract IOException base for the web errors here; its only constructor takes a message and a
 * cause.
 */
package com.tencent.smtt.export.external.web;

import java.io.IOException;

public abstract class WebIoException extends IOException {

	protected WebIoException(String s, Throwable throwable) {
		super(s, throwable);
	}
}
