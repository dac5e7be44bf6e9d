package com.tencent.smtt.export.external.web;

import java.io.InputStream;
import java.util.Map;

/**
 * Encapsulates a resource response.
 */
public class WebResourceResponse {

	/**
	 * Every field stays null, or 0 for statusCode, until it is set. Nothing here checks values or
	 * fills in defaults.
	 */
	private String mimeType;
	private String encoding;
	private int statusCode;
	private String reasonPhrase;
	private Map<String, String> responseHeaders;
	private InputStream data;

	/**
	 * Leaves every field unset, so callers fill it in through the setters.
	 */
	public WebResourceResponse() {
	}

	/**
	 * Constructs a resource response with the given MIME type, encoding, and
	 * input stream.
	 *
	 * @param mimeType the resource response's MIME type, for example text/html
	 * @param encoding the resource response's encoding
	 * @param data     the input stream that provides the resource response's data
	 */
	public WebResourceResponse(String mimeType, String encoding, InputStream data) {
		this.mimeType = mimeType;
		this.encoding = encoding;
		setData(data);
	}

	/**
	 * Constructs a resource response with the given MIME type, encoding,
	 * status code, reason phrase, response headers, and input stream.
	 *
	 * @param mimeType         The resource response's MIME type, for example text/html
	 * @param encoding         The resource response's encoding
	 * @param statusCode       The resource response's status code
	 * @param reasonPhrase     The phrase describing the status code, for example "OK"
	 * @param responseHeaders  The resource response's headers represented as a mapping of header
	 *                         name -> header value
	 * @param data             The input stream that provides the resource response's data
	 */
	public WebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase,
	                           Map<String, String> responseHeaders, InputStream data) {
		// Delegates first so mime type, encoding and data are set before status and headers. The
		// three-argument constructor alone leaves statusCode 0 and reasonPhrase null.
		this(mimeType, encoding, data);
		setStatusCodeAndReasonPhrase(statusCode, reasonPhrase);
		setResponseHeaders(responseHeaders);
	}

	/**
	 * Sets the resource response's MIME type, for example text/html
	 *
	 * @param mimeType The resource response's MIME type
	 */
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	/**
	 * Gets the resource response's MIME type.
	 *
	 * @return The resource response's MIME type
	 */
	public String getMimeType() {
		return mimeType;
	}

	/**
	 * Sets the resource response's encoding
	 *
	 * @param encoding The resource response's encoding
	 */
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	/**
	 * Gets the resource response's encoding.
	 *
	 * @return The resource response's encoding
	 */
	public String getEncoding() {
		return encoding;
	}

	/**
	 * Sets the resource response's status code and reason phrase.
	 *
	 * @param statusCode   The resource response's status code
	 * @param reasonPhrase The resource response's reason phrase
	 */
	public void setStatusCodeAndReasonPhrase(int statusCode, String reasonPhrase) {
		// Code and phrase are always set together. There is no range check, so any int is kept as
		// given.
		this.statusCode = statusCode;
		this.reasonPhrase = reasonPhrase;
	}

	/**
	 * @return The resource response's status code
	 */
	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * @return The resource response's reason phrase
	 */
	public String getReasonPhrase() {
		return reasonPhrase;
	}

	/**
	 * Sets the headers for the resource response.
	 *
	 * @param responseHeaders The headers for the resource response
	 */
	public void setResponseHeaders(Map<String, String> responseHeaders) {
		// Stores the caller's map itself, not a copy. Later changes to that map show through
		// getResponseHeaders.
		this.responseHeaders = responseHeaders;
	}

	/**
	 * @return The headers for the resource response.
	 */
	public Map<String, String> getResponseHeaders() {
		return responseHeaders;
	}

	/**
	 * Sets the input stream that provides the resource response's data.
	 *
	 * @param data the input stream that provides the resource response's data
	 */
	public void setData(InputStream data) {
		// Keeps the stream as given. This class neither reads from it nor closes it.
		this.data = data;
	}

	/**
	 * @return The input stream that provides the resource response's data
	 */
	public InputStream getData() {
		return data;
	}
}
