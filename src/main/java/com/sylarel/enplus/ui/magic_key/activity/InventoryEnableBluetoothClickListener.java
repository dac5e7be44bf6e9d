/*
 * Click handler for the "Bluetooth is off" dialog. A click asks the system to enable Bluetooth,
 * then dismisses the dialog so the system prompt is not stacked under it.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.ui.common.customview.ComAlertDialog;

class InventoryEnableBluetoothClickListener implements View.OnClickListener {
    final MagickeyInventoryListActivity activity;
    final ComAlertDialog dialog;

    InventoryEnableBluetoothClickListener(MagickeyInventoryListActivity activity, ComAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Request code 100 is matched in MagickeyInventoryListActivity.onActivityResult, which
        // starts a device scan only when the result is RESULT_OK.
        activity.startActivityForResult(intent, 100);
        dialog.dismiss();
    }
}
