/*
 * Chat-panel action that lets the user pick up to nine pictures in an in-app picker and sends each
 * one as an image message. onClick opens SelectImageActivity in multi-select mode with getCode()
 * as request code. onActivityResult forwards only RESULT_OK results, rejects a null Intent with a
 * toast, and then reads the "data" path list to send one message per existing file.
 */
package com.sylarel.enplus.ui.chat.ui.pub.action;

import android.app.Activity;
import android.content.Intent;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.SelectImageActivity;
import com.sylarel.enplus.ui.company_circle.bean.ThemeFileBean;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片选择
 */
public class ImageAction extends BaseAction {

    public static final String MIME_JPEG = "image/jpeg";
    /**
     * Passed to the picker as its preselected entries; nothing in this class adds to it.
     */
    private List<ThemeFileBean> mThemeFileBeen = new LinkedList<>();

    public ImageAction() {
        super(R.drawable.a07_lt_xiangc, "相册");
    }

    @Override
    @SingleClick
    public void onClick() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SelectImageActivity.class);
        intent.putExtra("type", SelectImageActivity.SelectMode.MULTI);
        intent.putExtra("selectData", (Serializable) mThemeFileBeen);
        intent.putExtra("max", 9);
        getActivity().startActivityForResult(intent, getCode());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            onPickImageActivityResult(data);
        }
    }

    private void onPickImageActivityResult(Intent data) {
        if (data == null) {
            ToastUtils.show("获取图片出错");
            return;
        }
        sendImageAfterSelfImagePicker(data);
    }

    private void sendImageAfterSelfImagePicker(Intent data) {
        ArrayList<String> selectedImages = data.getStringArrayListExtra("data");

        // Each path is handled on its own, so a missing file shows a toast but the remaining
        // pictures are still sent.
        for (String path : selectedImages) {
            File file = new File(path);
            if (file.exists()) {
                onPicked(file);
            } else {
                ToastUtils.show("获取图片出错");
            }
        }
    }

    public void onPicked(File file) {
        // Unlike the camera action, the display name passed here is the file's full path.
        sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getPath()));
    }

}
