/*
 * Click handler for the enable-Bluetooth dialog: it launches the system request to turn Bluetooth
 * on from the given activity with request code 100, then dismisses the dialog it belongs to.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.ui.common.customview.ComAlertDialog;

class EnableBluetoothClickListener implements View.OnClickListener {

    final BluetoothActivity activity;
    final ComAlertDialog dialog;

    EnableBluetoothClickListener(BluetoothActivity activity, ComAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(intent, 100);
        dialog.dismiss();
    }
}
