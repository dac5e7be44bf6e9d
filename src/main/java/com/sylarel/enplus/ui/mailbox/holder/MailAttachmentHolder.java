/*
 * Fills the views for one attachment row: an icon chosen by file extension, the name, the
 * formatted size, and a bottom spacer hidden on the last row. It also lends its ProgressBar to the
 * bound AttachmentInfo so progress can be drawn into the row. It remembers that info so the bar
 * can be taken back when the holder is rebound.
 */
package com.sylarel.enplus.ui.mailbox.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.common.attachment.AttachmentInfo;

public class MailAttachmentHolder extends RecyclerView.ViewHolder {
    ImageView fileTypeView;
    /**
     * clearView and uploadView are public, unlike the other views, so code outside the holder can
     * reach them directly.
     */
    public ImageView clearView;
    TextView fileNameView;
    TextView fileSizeView;
    ProgressBar progressBar;
    public TextView uploadView;
    View bottomSpaceView;
    private AttachmentInfo boundInfo;

    public MailAttachmentHolder(View itemView) {
        super(itemView);

        fileTypeView = (ImageView) itemView.findViewById(R.id.item_attachment_file_type_iv);
        clearView = (ImageView) itemView.findViewById(R.id.item_attachment_clear_iv);
        fileNameView = (TextView) itemView.findViewById(R.id.item_attachment_file_name_tv);
        fileSizeView = (TextView) itemView.findViewById(R.id.file_size_tv);
        progressBar = (ProgressBar) itemView.findViewById(R.id.item_attachment_download_progress_pb);
        uploadView = (TextView) itemView.findViewById(R.id.item_upload_tv);
        bottomSpaceView = itemView.findViewById(R.id.item_mail_bottom_space_block);
    }

    public void setClearVisible(boolean visible) {
        clearView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * info is used without a null check, so it must be non-null.
     */
    public void bindAttachment(AttachmentInfo info, boolean lastItem) {
        fileTypeView.setImageResource(ResourceUtils.getFileIconRes(info.getExtension()));
        fileNameView.setText(info.getName());
        fileSizeView.setText(FileUtils.getFormattedFileSize(info.getSize()));

        // On rebinding to a different info, the old info is detached from this bar, but only if it
        // still points at it. Without this, two infos would drive one row's bar.
        if (boundInfo != null && boundInfo != info && boundInfo.getProgressBar() == progressBar) {
            boundInfo.setProgressBar(null);
        }
        // Rebinding the same info skips the detach above and simply re-attaches the bar.
        boundInfo = info;
        info.setProgressBar(progressBar);

        bottomSpaceView.setVisibility(lastItem ? View.GONE : View.VISIBLE);
    }

}
