/*
 * Read-only view of one request: URL, main-frame, gesture and redirect flags, method and headers.
 */
package com.tencent.smtt.export.external.web;

import android.net.Uri;

import java.util.Map;

public  interface WebResourceRequest {

	Uri getUrl();

	boolean isForMainFrame();

	boolean hasGesture();

	boolean isRedirect();

	String getMethod();

	Map<String, String> getRequestHeaders();

}
