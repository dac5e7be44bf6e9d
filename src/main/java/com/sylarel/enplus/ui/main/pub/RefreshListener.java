/*
 * Single callback asking the implementer to refresh its content.
 */
package com.sylarel.enplus.ui.main.pub;

public interface RefreshListener {
    void onRefresh();
}
