/*
 * Chat-panel action that takes a photo with the system camera and sends it as an image message.
 * onClick checks camera permission, builds a unique cache path, stores it in mPath and launches
 * the capture intent with getCode() as request code. onActivityResult then reads the photo back
 * from that same mPath, so the field must keep its value between the two calls. Only a RESULT_OK
 * result leads to sending, and a missing file shows a toast instead.
 */
package com.sylarel.enplus.ui.chat.ui.pub.action;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.pub.permission.util.PermissionChecker;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.File;

/**
 * 打开相机
 */
public class CameraAction extends BaseAction {

    public static final String JPG = ".jpg";
    /**
     * Path of the pending capture; it is written in onClick and read after the result, and each
     * click overwrites it.
     */
    private String mPath = "";

    public CameraAction() {
        super(R.drawable.a07_lt_zhaox, "照相");
    }

    @Override
    @SingleClick
    public void onClick() {
        if (!PermissionChecker.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
            // After asking for the permission the click ends here, so the user has to tap again
            // once it is granted.
            PermissionChecker.requestPermission(getActivity());
            return;
        } else {
            boolean sendThumbnail = getContainer().sessionType == SessionTypeEnum.P2P || getContainer().sessionType == SessionTypeEnum.Team;
        }

        // The millisecond timestamp gives each capture its own file name, e.g. im_<millis>.jpg in
        // the cache directory.
        mPath = FileUtils.getCachePath() + "im_"
                + System.currentTimeMillis() + ".jpg";

        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full-size photo to mPath, which is why the
        // result Intent's data is never read.
        i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mPath)));
        getActivity().startActivityForResult(i, getCode());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            sendImageAfterPreviewPhotoActivityResult();
        }
    }

    private void sendImageAfterPreviewPhotoActivityResult() {
        File file = new File(mPath);
        if (file.exists()) {
            onPicked(file);
        } else {
            ToastUtils.show("获取图片出错");
        }
    }

    /**
     * Sends the file to the current session's account and type, with the file name as the image's
     * display name.
     */
    protected void onPicked(File file) {
        sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName()));
    }
}
