/*
 * Handle for settling a JavaScript dialog by calling either confirm or cancel.
 */
package com.tencent.smtt.export.external.web;

public interface JsResult {

	void confirm();
	void cancel();
}
