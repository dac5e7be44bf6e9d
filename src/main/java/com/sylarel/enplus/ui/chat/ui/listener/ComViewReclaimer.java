/*
 * Single-method callback that receives a view to take back.
 */
package com.sylarel.enplus.ui.chat.ui.listener;

import android.view.View;

public interface ComViewReclaimer {
    void reclaimView(View v);
}
