/*
 * Single-method callback that receives a view to reclaim.
 */
package com.sylarel.enplus.ui.chat.ui.listener;

import android.view.View;

public interface IViewReclaimer {
    void reclaimView(View v);
}
