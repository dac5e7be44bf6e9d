/*
 * Binds file messages: the icon and name come from the attachment's display name. With a local
 * path set, only the size is shown; otherwise the label or the transfer progress bar follows the
 * attachment status. Tapping downloads the file while its status is default or failed, and
 * otherwise opens the local path in FileWebActivity when FileTypeChecker supports it, or through
 * FileOpenUtils.
 */
package com.sylarel.enplus.ui.chat.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.ui.common.activity.FileWebActivity;
import com.sylarel.enplus.ui.common.helper.FileTypeChecker;
import com.sylarel.enplus.ui.common.media.FileIconMapper;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;

/**
 * 聊天界面文件消息项
 */

public class MsgViewHolderFile extends MsgViewHolderBase {

    private ImageView fileIcon;
    private TextView fileNameLabel;
    private TextView fileStatusLabel;
    /**
     * This field hides the base-class progressBar of the same name, so in this class progressBar
     * means the file transfer bar, not the send spinner.
     */
    private ProgressBar progressBar;

    @Override
    protected int getContentResId() {
        return R.layout.item_chat_message_file;
    }

    @Override
    protected void inflateContentView() {
        fileIcon = (ImageView) view.findViewById(R.id.message_item_file_icon_image);
        fileNameLabel = (TextView) view.findViewById(R.id.message_item_file_name_label);
        fileStatusLabel = (TextView) view.findViewById(R.id.message_item_file_status_label);
        progressBar = (ProgressBar) view.findViewById(R.id.message_item_file_transfer_progress_bar);
    }

    @Override
    protected void bindContentView() {
        String path = message.getPath();

        // 初始化样式
        initDisplay();

        // A non-empty local path means the size-only label is shown and the status switch is
        // skipped.
        if (!TextUtils.isEmpty(path)) {
            loadImageView();
            return;
        }

        AttachStatusEnum status = message.getAttachStatusEnum();
        switch (status) {
            case def:
                updateFileStatusLabel();
                break;
            case transferring:
                fileStatusLabel.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // The adapter's progress is scaled by 100 and truncated; for example, 0.425
                // becomes 42.
                int progressNow = (int) (getAdapter().getProgress(message) * 100);
                progressBar.setProgress(progressNow);
                break;
            case transferred:
                updateFileStatusLabel();
                break;
            case fail:
                updateFileStatusLabel();
                break;
        }
    }

    /**
     * 显示文件大小
     */
    private void loadImageView() {
        fileStatusLabel.setVisibility(View.VISIBLE);
        // The size attachment value is parsed as a long byte count before formatting.
        String sizeString = FileUtils.formatFileSize(NumberUtils.toLong(message.getAttachValue("size")));
        fileStatusLabel.setText("" + sizeString);
        progressBar.setVisibility(View.GONE);
    }



    private void initDisplay() {
        int iconResId = FileIconMapper.getSessionIcon(message.getAttachValue("displayName"));
        fileIcon.setImageResource(iconResId);
        fileNameLabel.setText(message.getAttachValue("displayName"));
    }

    private void updateFileStatusLabel() {
        fileStatusLabel.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        String sizeString = FileUtils.formatFileSize(NumberUtils.toLong(message.getAttachValue("size")));
        // The label reads size, two spaces, then downloaded or not downloaded, depending on
        // whether a file exists at the message path.
        String statusForSuccessString = FileUtils.isFileExists(message.getPath()) ?
                context.getString(R.string.file_transfer_state_downloaded) : context.getString(R.string.file_transfer_state_undownload);
        fileStatusLabel.setText(sizeString + "  " + statusForSuccessString);
    }

    @Override
    protected void onItemClick() {

        // Any other status, including transferring, falls through to opening message.getPath().
        if (message.getAttachStatusEnum() == AttachStatusEnum.def
                || message.getAttachStatusEnum() == AttachStatusEnum.fail) {
            downloadAttachment();
            return;
        }

        if (FileTypeChecker.getInstance().isSupportedFile(message.getPath())) {
            FileWebActivity.start(context, message.getPath());
        }else{
            FileOpenUtils.openFile(context, message.getPath());
        }

    }

}
