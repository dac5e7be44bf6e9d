/*
 * Callbacks for running a search with given text, or clearing it.
 */
package com.sylarel.enplus.ui.common.customview.pullrefresh;

public interface ISearchListener {
    void search(String searchInfo);
    void searchClear();
}
