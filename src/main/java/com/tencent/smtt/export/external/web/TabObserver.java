/*
 * Observer told when a HistoryItem tab is appended, inserted at an index, or removed.
 */
package com.tencent.smtt.export.external.web;

public interface TabObserver {

	void onTabAdded(HistoryItem tab);

	void onTabInserted(HistoryItem tab, int index);

	void onTabRemoved(HistoryItem tab);
}
