/*
 * Click handler installed as the sure listener of the return-goods dialog in
 * MagickeyInventoryListActivity. A click only dismisses that dialog. The delayed list refresh is
 * attached to that dialog's cancel listener instead.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.ui.common.customview.ComAlertDialog;

class InventoryReturnSureClickListener implements View.OnClickListener {
    final MagickeyInventoryListActivity activity;
    final ComAlertDialog dialog;

    InventoryReturnSureClickListener(MagickeyInventoryListActivity activity, ComAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        dialog.dismiss();
    }
}
