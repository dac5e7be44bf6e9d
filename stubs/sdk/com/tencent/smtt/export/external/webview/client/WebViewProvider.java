/*
 * Stand-in for the X5 core's web-view provider type (not in the served tbssdk jar): what the first
 * commit's web.WebView copy hands out from getWebViewProvider(). No member of it is called.
 */
package com.tencent.smtt.export.external.webview.client;

public interface WebViewProvider {
}
