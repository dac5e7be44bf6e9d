/*
 * Supplies a paged view with its page count, the BaseHolder class for each position, whether a
 * position is enabled and which position is shown first.
 */
package com.sylarel.enplus.ui.common.listener;

import com.sylarel.enplus.ui.common.selectperson.BaseHolder;

public interface PageProvider {

    int getCount();

    Class<? extends BaseHolder> getPageClass(int position);

    boolean isPageEnabled(int pos);

    int getDefaultPosition();
}
