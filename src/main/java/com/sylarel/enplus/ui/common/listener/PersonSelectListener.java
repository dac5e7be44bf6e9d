/*
 * Receives the PersonBean that was selected.
 */
package com.sylarel.enplus.ui.common.listener;

import com.sylarel.enplus.ui.common.bean.PersonBean;

public interface PersonSelectListener {
    void onPersonSelected(PersonBean person);
}
