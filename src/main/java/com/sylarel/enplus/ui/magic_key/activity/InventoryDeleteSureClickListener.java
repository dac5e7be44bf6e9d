/*
 * Click handler installed as the sure listener of the delete-confirmation dialog in
 * MagickeyInventoryListActivity. A click only dismisses that dialog. The deletion itself runs from
 * that dialog's cancel listener.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.ui.common.customview.ComAlertDialog;

class InventoryDeleteSureClickListener implements View.OnClickListener {
    final MagickeyInventoryListActivity activity;
    final ComAlertDialog dialog;

    InventoryDeleteSureClickListener(MagickeyInventoryListActivity activity, ComAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        dialog.dismiss();
    }
}
