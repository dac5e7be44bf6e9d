/*
 * Callback for tab selection and page changes, each reported by position.
 */
package com.sylarel.enplus.ui.theme.callback;

/**
 * 选项卡监听
 */

public interface ThemeTabListener {

    void onTabSelected(int position);

    void onPageChanged(int position);
}
