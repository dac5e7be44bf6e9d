/*
 * Builds a plain white dialog in code: a title row over a ListView whose labels are filled by
 * addBleDevices. devices and labels grow together, so a list position indexes both. A tap hands
 * the device at that position, with the stored connect listener, to the BluetoothHelper singleton
 * and then dismisses the dialog. Devices may be added before the dialog is created; the adapter is
 * told of changes only once it exists.
 */
package com.sylarel.enplus.ui.common.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarel.enplus.frame.fastble.data.BleDevice;
import com.sylarel.enplus.ui.magic_key.customview.BluetoothConnectListener;
import com.sylarel.enplus.ui.magic_key.customview.BluetoothHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the Bluetooth devices found by a scan (added one by one as they are found); tapping one
 * connects to it through {@link BluetoothHelper}, reporting to the connect listener, and closes
 * the dialog.
 */
public class ListSelectDialog extends Dialog {

    /**
     * Parallel to labels: entry i of each describes the same device.
     */
    private final List<BleDevice> devices = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private BluetoothConnectListener connectListener;

    public ListSelectDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        title.setText("选择蓝牙设备");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                context.getResources().getDisplayMetrics()));
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        ListView listView = new ListView(context);
        // The adapter is built on labels itself, so entries added before onCreate appear, and
        // later ones need only notifyDataSetChanged.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // connectListener is read at tap time and passed as it stands, null if it was
                // never set.
                BluetoothHelper.getInstance().connectBleDevice(devices.get(position), connectListener);
                dismiss();
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        if (getWindow() != null) {
            // Four fifths of the screen width; the height fits the content.
            getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Adds a found device; a device already listed (same address) is not added again. */
    public void addBleDevices(BleDevice device) {
        if (device == null) {
            return;
        }
        for (BleDevice listed : devices) {
            // TextUtils.equals treats two null addresses as equal, so only the first device
            // without an address is kept.
            if (TextUtils.equals(listed.getMac(), device.getMac())) {
                return;
            }
        }
        devices.add(device);
        // A device without a name shows a fixed placeholder; the address goes on a second line.
        String name = TextUtils.isEmpty(device.getName()) ? "未知设备" : device.getName();
        labels.add(name + "\n" + device.getMac());
        // Null until onCreate; the new label waits in labels until then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Sets who hears how the connection to the chosen device goes. */
    public void setOnSuccessConnecteListener(BluetoothConnectListener listener) {
        this.connectListener = listener;
    }
}
