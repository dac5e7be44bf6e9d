/*
 * Receives download events for a URL: start with metadata and length, byte progress, and a full
 * request record.
 */
package com.tencent.smtt.export.external.web;

public interface DownloadListener {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);

    void onDownloadProgress(String url, long bytes, int progress);

    void onDownloadRecord(String url, String userAgent, byte[] postData, String contentDisposition, String mimetype, String referer, long contentLength, String originalUrl, String extra);
}
