/*
 * Opens a local document path in a Tencent TBS TbsReaderView that fills the root layout, and
 * titles the screen with the file's name without its extension. The path arrives as the
 * "extra_data" string extra set by start(). onCreate derives the display name, initView builds the
 * reader and opens the file, and onDestroy stops the reader.
 */
package com.sylarel.enplus.ui.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.chat.ui.tools.FileUtil;
import com.tencent.smtt.sdk.TbsReaderView;

public class FileWebActivity extends BaseActivity implements TbsReaderView.ReaderCallback {

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    private String filePath;
    private String displayName;
    private TbsReaderView readerView;

    /**
     * The url argument is passed on unchanged and later handed to the reader as "filePath".
     */
    public static void start(Context context, String url) {
        Intent starter = new Intent(context, FileWebActivity.class);
        starter.putExtra("extra_data", url);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The path and display name are set before super.onCreate and the layout, so they are
        // ready for the title in initView.
        filePath = getIntent().getStringExtra("extra_data");
        if (!StrUtils.isEmpty(filePath)) {
            displayName = getDisplayName(filePath);
        }
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_file_web);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle(StrUtils.isEmpty(displayName) ? "文档详情" : displayName);

        readerView = new TbsReaderView(this, this);
        rlRoot.addView(readerView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        openFile();
    }

    private void openFile() {
        if(!StrUtils.isEmpty(filePath)) {

            Bundle bundle = new Bundle();
            bundle.putString("filePath", filePath);
            bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
            // preOpen is given only the file extension; on false the file is not opened and a
            // failure toast is shown instead. The bundle also names external storage as the
            // reader's temp directory.
            boolean result = readerView.preOpen(FileUtil.getExtensionName(filePath), false);

            if (result) {
                readerView.openFile(bundle);
            }else {
                ToastUtils.showToast("文件打开失败!");
            }
        }
    }

    /**
     * Strips the directory and the extension; an empty result falls back to the current time in
     * milliseconds, so the returned name is never blank.
     */
    private String getDisplayName(String filePath) {
        String fileNameNoExt = FileUtil.getFileNameNoEx(FileUtil.getFileNameFromPath(filePath));
        if (TextUtils.isEmpty(fileNameNoExt)) {
            fileNameNoExt = String.valueOf(System.currentTimeMillis());
        }
        return fileNameNoExt;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // readerView is null when initView never ran, hence the check.
        if (readerView != null) {
            readerView.onStop();
        }
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o2) {

    }
}
