/*
 * Abstract pairing of an integer error code with a description.
 */
package com.tencent.smtt.export.external.web;

public abstract class ErrorInfo {
	public abstract int getErrorCode();
	public abstract CharSequence getDescription();
}
