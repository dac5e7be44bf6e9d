/*
 * Single-method listener told of a history update with one string and two flags.
 */
package com.tencent.smtt.export.external.web;

public interface HistoryListener {

	void onHistoryUpdated(String view, boolean reLoad, boolean isjava);
}
