/*
 * Indexed view of HistoryItem entries, plus the current index and its item.
 */
package com.tencent.smtt.export.external.web;

public interface HistoryManager {
	
	int getSize();

	int getCurrentIndex();

	HistoryItem getItemAt(int index);

	HistoryItem getCurrentItem();

}
