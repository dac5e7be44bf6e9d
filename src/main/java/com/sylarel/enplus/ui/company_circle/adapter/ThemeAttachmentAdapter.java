/*
 * Lists a theme's attachments and downloads them on request. bindAttachment fills an
 * AttachmentHolder, hands the row's views to the AttachmentInfo and sets an
 * AttachmentClickListener, which calls downloadAttachment for a file not yet fetched. During the
 * download, an AttachmentDownloadListener updates the progress bar and row styling through the
 * views the attachment holds. Meanwhile the OkHttp callback saves the response and posts state
 * changes through a Handler, opening supported files in FileWebActivity once they are saved.
 */
package com.sylarel.enplus.ui.company_circle.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;


import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.transfer.FileDownloader;
import com.sylarel.enplus.frame.transfer.listener.download.DownloadProgressListener;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.common.activity.FileWebActivity;
import com.sylarel.enplus.ui.common.attachment.AttachmentInfo;
import com.sylarel.enplus.ui.common.helper.FileTypeChecker;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ThemeAttachmentAdapter extends RecyclerView.Adapter {

    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private List<AttachmentInfo> attachments;
    private LayoutInflater inflater;
    /**
     * Read by AttachmentClickListener to start viewers, and by the download callbacks.
     */
    Context context;

    /**
     * Bound to the Looper of the thread that builds the adapter, so the posted state changes run
     * there instead of on OkHttp's callback thread.
     */
    private Handler handler = new Handler();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row is an AttachmentHolder, since onCreateViewHolder ignores viewType.
        bindAttachment((AttachmentHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAttachmentHolder(parent,viewType);
    }

    public ThemeAttachmentAdapter(Context context, List<AttachmentInfo> attachments) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.attachments = attachments;
    }

    public AttachmentHolder createAttachmentHolder(ViewGroup parent, int viewType) {
        View attachmentView = inflater.inflate(R.layout.item_theme_attachment, parent, false);
        return new AttachmentHolder(attachmentView);
    }

    /**
     * The state keeps its value until the download listener's onStart sets DOWNLOADING. A network
     * failure resets it to NOT_STARTED, so the next tap retries.
     */
    final void downloadAttachment(final AttachmentInfo attachment) {
        FileDownloader.download(attachment.getUrl(), attachment.getFilePath(), new AttachmentDownloadListener(attachment), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        attachment.setState(AttachmentInfo.DownloadState.NOT_STARTED);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response is written to disk on the callback thread before anything is
                // posted. A failure here resets the state so a tap can retry, and skips the
                // COMPLETE update.
                try {
                    FileDownloader.saveResponse(response, attachment.getFilePath());
                } catch (IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            attachment.setState(AttachmentInfo.DownloadState.NOT_STARTED);
                        }
                    });
                    // Rethrowing passes the save error on to OkHttp after the reset has been
                    // scheduled.
                    throw e;
                }
                // After a successful save the state becomes COMPLETE. Only files FileTypeChecker
                // supports open at once; others wait for a tap that sends them to another app.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        attachment.setState(AttachmentInfo.DownloadState.COMPLETE);
                        if(FileTypeChecker.getInstance().isSupportedFile(attachment.getFilePath())){
                            FileWebActivity.start(context,attachment.getFilePath());
                        }
                    }
                });
            }
        });
    }

    /**
     * Each bind installs a new click listener for the attachment now at this position, replacing
     * the one left from the row's previous item.
     */
    public void bindAttachment(AttachmentHolder holder, int position) {
        final AttachmentInfo attachment = attachments.get(position);
        holder.bind(attachment);

        holder.itemView.setOnClickListener(new AttachmentClickListener(this, attachment));
    }

    @Override
    public int getItemCount() {
        if(attachments == null){
            return 0;
        }else {
            return attachments.size();
        }
    }

    /**
     * Row views for one attachment; the holder remembers the attachment last bound so that
     * recycling can detach that item's views.
     */
    class AttachmentHolder extends RecyclerView.ViewHolder {

        ImageView typeIcon;
        ImageView stateIcon;
        TextView nameText;

        ProgressBar progressBar;
        private AttachmentInfo boundAttachment;

        public AttachmentHolder(View itemView) {
            super(itemView);
            typeIcon = itemView.findViewById(R.id.item_theme_attachment_type_iv);
            stateIcon = itemView.findViewById(R.id.item_theme_attachment_download_state_iv);
            nameText = itemView.findViewById(R.id.item_theme_attachment_name_tv);
            progressBar = itemView.findViewById(R.id.item_theme_attachment_download_progress_pb);
        }

        public void bind(AttachmentInfo attachment) {
            typeIcon.setImageResource(ResourceUtils.getIconRes(attachment.getExtension()));
            nameText.setText(attachment.getName());
            // Only NOT_STARTED uses color_84 and a03_xiaz; every other state, DOWNLOADING
            // included, gets the same styling that onFinish applies.
            if(attachment.getState() == AttachmentInfo.DownloadState.NOT_STARTED){
                nameText.setTextColor(itemView.getContext().getResources().getColor(R.color.color_84));
                stateIcon.setImageResource(R.mipmap.a03_xiaz);
            }else{
                nameText.setTextColor(itemView.getContext().getResources().getColor(R.color.bottom_text_select_color));
                stateIcon.setImageResource(R.mipmap.a00_04_xyd);
            }
            // The attachment keeps its views so the download listener can update them; the item
            // previously bound to this row loses them when the row is recycled.
            if(boundAttachment != null && boundAttachment != attachment){
                boundAttachment.setNameView(null);
                boundAttachment.setIconView(null);
                boundAttachment.setProgressBar(null);
            }
            boundAttachment = attachment;
            attachment.setNameView(nameText);
            attachment.setIconView(stateIcon);
            attachment.setProgressBar(progressBar);
        }
    }

    /**
     * Reaches views only through the attachment, so a row recycled to another item stops receiving
     * updates, and null views are skipped.
     */
    class AttachmentDownloadListener extends DownloadProgressListener {

        private AttachmentInfo attachment;

        public AttachmentDownloadListener(AttachmentInfo attachment) {
            this.attachment = attachment;
        }

        @Override
        public void onProgress(long bytesRead, long contentLength, boolean done) {
            if (attachment.getProgressBar() != null && contentLength > 0) {
                // An unknown (-1) or empty length gives no percentage. Example: 512 of 2048
                // bytes gives 25.
                int progress = (int) (bytesRead * 100L / contentLength);
                attachment.getProgressBar().setProgress(progress);
            }
        }

        @Override
        public void onStart(long bytesRead, long contentLength, boolean done) {
            super.onStart(bytesRead, contentLength, done);
            // Marking DOWNLOADING makes handleClick ignore further taps on this attachment.
            attachment.setState(AttachmentInfo.DownloadState.DOWNLOADING);
            if (attachment.getProgressBar() != null) {
                attachment.getProgressBar().setVisibility(View.VISIBLE);
            }
        }

        /**
         * Restyles the row as downloaded but leaves the state alone; COMPLETE is set by the posted
         * onResponse runnable after the file is saved.
         */
        @Override
        public void onFinish(long bytesRead, long contentLength, boolean done) {
            super.onFinish(bytesRead, contentLength, done);
            if(attachment.getIconView() != null){
                attachment.getIconView().setImageResource(R.mipmap.a00_04_xyd);
            }
            if (attachment.getProgressBar() != null) {
                attachment.getProgressBar().setVisibility(View.GONE);
            }
            if (attachment.getNameView() != null) {
                attachment.getNameView().setTextColor(context.getResources().getColor(R.color.bottom_text_select_color));
            }
        }
    }
}
