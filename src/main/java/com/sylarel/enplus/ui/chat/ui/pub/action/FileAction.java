/*
 * File chat action built with no icon and an empty label; onClick delegates to chooseFile, and
 * onActivityResult takes no action.
 */
package com.sylarel.enplus.ui.chat.ui.pub.action;

import android.content.Intent;

/**
 * 文件
 */
public class FileAction extends BaseAction {

    public FileAction() {
        super(0, "");
    }

    @Override
    public void onClick() {
        chooseFile();
    }

    private void chooseFile() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
