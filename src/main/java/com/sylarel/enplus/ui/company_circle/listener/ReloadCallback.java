package com.sylarel.enplus.ui.company_circle.listener;

/**
 * Asks for the next page when a list is scrolled to its end.
 */
public interface ReloadCallback {

    void onReload();
}
