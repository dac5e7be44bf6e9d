/*
 * Holds one attachment row's widgets and fills them from an AttachmentInfo. bind sets the type
 * icon, name and download look, then moves the row's widgets from the previously bound item to the
 * new one. As a result only the item on screen holds them. It also hides the bottom divider on the
 * last row.
 */
package com.sylarel.enplus.ui.common.attachment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ResourceUtils;

public class AttachmentViewHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;  //根据不同的文件类型丰富
    public ImageView stateView;
    public TextView nameView;
    public TextView uploadView;
    ProgressBar progressBar;
    View bottomLine;
    /**
     * The item this row showed last, kept so its widget references can be cleared when the row is
     * reused for another item.
     */
    private AttachmentInfo boundAttachment;

    public AttachmentViewHolder(View itemView) {
        super(itemView);
        iconView = (ImageView) itemView.findViewById(R.id.item_attachment_file_type_iv);
        stateView = (ImageView) itemView.findViewById(R.id.item_attachment_download_state_iv);
        nameView = (TextView) itemView.findViewById(R.id.item_attachment_file_name_tv);
        progressBar = (ProgressBar) itemView.findViewById(R.id.item_attachment_download_progress_pb);
        uploadView = (TextView) itemView.findViewById(R.id.item_upload_tv);
        bottomLine = itemView.findViewById(R.id.item_attachment_bottom_line);
    }

    /**
     * 填充item内容
     *
     * @param attachment 附件
     * @param isLastItem 是否最后一项
     */
    public void bind(AttachmentInfo attachment, boolean isLastItem) {
        iconView.setImageResource(ResourceUtils.getIconRes(attachment.getExtension()));
        nameView.setText(attachment.getName());
        // Any state other than NOT_STARTED, DOWNLOADING included, gets the downloaded-style image
        // and color. The color comes from the top activity in ActivityStack.
        if (attachment.getState() == AttachmentInfo.DownloadState.NOT_STARTED) {
            stateView.setImageResource(R.mipmap.a03_xiaz);
            nameView.setTextColor(ResourceUtils.getColor(ActivityStack.getInstance().getTopActivity(), R.color.Z11));
        } else {
            stateView.setImageResource(R.mipmap.a00_04_xyd);
            nameView.setTextColor(ResourceUtils.getColor(ActivityStack.getInstance().getTopActivity(), R.color.Z16));
        }

        // The row's views are stored on the data object so download callbacks can update them;
        // the item previously bound to this row loses them when the row is recycled.
        if (boundAttachment != null && boundAttachment != attachment) {
            boundAttachment.setIconView(null);
            boundAttachment.setNameView(null);
            boundAttachment.setProgressBar(null);
        }
        boundAttachment = attachment;
        // stateView, not iconView, is stored as the attachment's icon view, so the download's
        // finish step changes the state image.
        attachment.setIconView(stateView);
        attachment.setNameView(nameView);
        attachment.setProgressBar(progressBar);

        // The adapter computes isLastItem at bind time, so the divider changes only when rows are
        // rebound.
        if (isLastItem) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }
    }
}
