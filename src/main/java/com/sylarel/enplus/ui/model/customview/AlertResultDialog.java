package com.sylarel.enplus.ui.model.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.sylarel.enplus.ui.model.bean.OperaResultBean;

/**
 * Shows the result of a batch operation (how many records succeeded, how many failed and why)
 * and tells the listener when the user confirms it.
 */
public class AlertResultDialog {

    /**
     * Called once the user has closed the result.
     */
    public interface AlertResultListener {
        void onAlertConfirm();
    }

    private final Context context;

    public AlertResultDialog(Context context) {
        this.context = context;
    }

    /**
     * @param title    the operation's name, shown as the title
     * @param result   the counts and failure reason the server returned
     * @param listener told when the user confirms; may be null
     */
    public void showResult(String title, OperaResultBean result, final AlertResultListener listener) {
        StringBuilder message = new StringBuilder();
        message.append("成功").append(result.getSuccessCount()).append("条，失败")
                .append(result.getFailCount()).append("条");
        if (!TextUtils.isEmpty(result.getFailReason())) {
            message.append("\n失败原因：").append(result.getFailReason());
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onAlertConfirm();
                        }
                    }
                })
                .show();
    }
}
