package com.sylarel.enplus.ui.model.customview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Map;

/**
 * Shows the values a look-up returned for a field (such as the standard that applies to it), one
 * "name：value" line each, with a button to close.
 */
public class ResultDialog {

    private final Activity activity;
    private final Map<String, String> result;

    public ResultDialog(Activity activity, Map<String, String> result) {
        this.activity = activity;
        this.result = result;
    }

    public void show() {
        StringBuilder message = new StringBuilder();
        if (result != null) {
            for (Map.Entry<String, String> entry : result.entrySet()) {
                if (message.length() > 0) {
                    message.append("\n");
                }
                message.append(entry.getKey()).append("：").append(entry.getValue() == null ? "" : entry.getValue());
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle("查询结果")
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
