package com.sylarel.enplus.frame.zxing.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.permission.util.PermissionChecker;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;

/**
 * The dialogs shown around a missing permission (camera, storage, location): the reason it is
 * needed with 确定 (ask again / open the settings, as the caller's listener does) and 取消, a short
 * tip, and the "camera could not be opened" notice. One helper keeps at most one dialog open.
 */
public class PermissionDialogHelper {

    private BaseCommonDialog dialog;

    /**
     * Shows the message with 确定 (the listener's sureDialogAction) and 取消 (cancelDialogAction).
     */
    public void showDialog(Activity activity, String message, BaseCommonDialog.CommonDialogListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new BaseCommonDialog(activity);
        dialog.show();
        dialog.canceledOnTouchOutside(false);
        dialog.showTitle(activity.getString(R.string.common_permission_title));
        dialog.setText(message, activity.getString(R.string.common_dialog_sure), activity.getString(R.string.common_dialog_cancel));
        dialog.setCommonDialogListener(listener);
    }

    /** Same as {@link #showDialog}. */
    public void show(Activity activity, String message, BaseCommonDialog.CommonDialogListener listener) {
        showDialog(activity, message, listener);
    }

    /** Same as {@link #showDialog}. */
    public void showPermissionDialog(Activity activity, String message, BaseCommonDialog.CommonDialogListener listener) {
        showDialog(activity, message, listener);
    }

    /** A short note that the camera permission is missing. */
    public void showPermissionTip(Context context) {
        if (context != null) {
            Toast.makeText(context, R.string.common_permission_camera_tip, Toast.LENGTH_SHORT).show();
        }
    }

    /** Tells that the camera could not be opened (taken by another app or not allowed). */
    public void showCameraErrorDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new BaseCommonDialog(activity);
        dialog.show();
        dialog.showTitle(activity.getString(R.string.common_permission_title));
        dialog.setText(activity.getString(R.string.common_camera_open_failed), activity.getString(R.string.common_dialog_sure));
        dialog.showOneBtn();
    }

    /**
     * Runs the callback when the camera permission is there; otherwise asks for it (the
     * activity's permission result then decides).
     */
    public void checkPermission(Activity activity, PermissionCallback callback) {
        if (PermissionChecker.hasCameraPermission(activity)) {
            if (callback != null) {
                callback.onGranted();
            }
        } else {
            PermissionChecker.requestCameraPermission(activity);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /** Told that the permission is there. */
    public interface PermissionCallback {
        void onGranted();
    }
}
