/*
 * Shows a list of AttachmentInfo items in a RecyclerView, lets rows be dragged or swiped away, and
 * downloads and opens a file when its state icon is tapped. Each row is bound through
 * AttachmentViewHolder, which hands the row's widgets to the AttachmentInfo so later download
 * callbacks can reach them. A download runs through FileDownloader with a ProgressCallback for
 * progress and an okhttp Callback for the result. The result callback posts state changes and
 * activity launches to the adapter's handler. The attachment list is shared with the caller and
 * changed in place by add, move and dismiss.
 */
package com.sylarel.enplus.ui.common.attachment;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.transfer.listener.download.DownloadProgressListener;
import com.sylarel.enplus.frame.transfer.FileDownloader;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.ui.common.activity.FileWebActivity;
import com.sylarel.enplus.ui.common.attachment.AttachmentInfo.DownloadState;
import com.sylarel.enplus.ui.common.helper.FileTypeChecker;
import com.sylarel.enplus.ui.common.recyclerview.ItemTouchAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @see AttachmentInfo 
 */
public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentViewHolder> implements ItemTouchAdapter {

    private boolean showHint;   //是否展示提示性内容，如上传
    private boolean showDownloadState;  //展示下载状态
    /**
     * Held by reference, not copied, so the caller's list sees every addition, swap and removal;
     * null is allowed and counts as empty.
     */
    private List<AttachmentInfo> attachments;
    private OnItemDeleteListener deleteListener;
    private OnItemClickListener clickListener;

    private Context context;
    private LayoutInflater inflater;

    /**
     * Built on the thread that creates the adapter, so posting to it moves the okhttp result
     * handling back onto that thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * The list may be null; addAttachment creates one on first use.
     */
    public AttachmentAdapter(Context context, List<AttachmentInfo> attachments) {
        this.context = context;
        this.attachments = attachments;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference; the caller must notify the adapter before the RecyclerView shows
     * the new list.
     */
    public void setAttachments(List<AttachmentInfo> attachments) {
        this.attachments = attachments;
    }

    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_attachment, parent, false);
        AttachmentViewHolder holder = new AttachmentViewHolder(view);
        return holder;
    }

    /**
     * A full refresh is used because the former last row must rebind to show its bottom divider
     * again.
     */
    public void addAttachment(AttachmentInfo attachmentInfo) {
        if (attachments == null) {
            attachments = new ArrayList<>();
        }
        attachments.add(attachmentInfo);
        notifyDataSetChanged();
    }

    /**
     * 设置展示设置
     * @param showHint  提醒，如上传
     * @param showDownloadState 下载状态
     */
    public void setDisplayFlags(boolean showHint, boolean showDownloadState) {
        // Takes effect at the next bind; nothing is redrawn here.
        this.showHint = showHint;
        this.showDownloadState = showDownloadState;
    }

    @Override
    public void onBindViewHolder(final AttachmentViewHolder holder, final int position) {
        // Only the final row gets isLastItem true, which hides its bottom divider.
        final AttachmentInfo attachment = attachments.get(position);
        holder.bind(attachment, position == getItemCount() - 1);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The holder's current adapter position is reported, so moves and removals
                    // without a full rebind are reflected.
                    int currentPosition = holder.getAdapterPosition();
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        clickListener.onItemClick(currentPosition);
                    }
                }
            }
        });

        // Unlike the row click, this handler uses the item captured at bind time rather than a
        // live position.
        holder.stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A DOWNLOADING item matches neither branch, so taps during a download are
                // ignored. A completed file opens in-app when FileTypeChecker supports its path,
                // otherwise in an external app.
                if (attachment.getState() == DownloadState.COMPLETE) {  //已经下载，点击打开
                    if (FileTypeChecker.getInstance().isSupportedFile(attachment.getFilePath())) {
                        FileWebActivity.start(context, attachment.getFilePath());
                    } else {
                        FileOpenUtils.openWithExternalApp(context, attachment.getFilePath());
                    }
                } else if (attachment.getState() == DownloadState.NOT_STARTED) {    //未下载，点击开始下载
                    // The state changes before the request starts, so a second quick tap already
                    // falls into neither branch.
                    attachment.setState(DownloadState.DOWNLOADING);
                    startDownload(attachment);
                }
            }
        });

        //显示提醒
        if (showHint && attachment != null) {
            // getCode turns null into an empty string, so a missing code also shows the upload
            // hint; with showHint off the hint's visibility is left as the row had it.
            String code = attachment.getCode();
            if (TextUtils.isEmpty(code)) {
                holder.uploadView.setVisibility(View.VISIBLE);
            } else {
                holder.uploadView.setVisibility(View.GONE);
            }
        }

        //显示下载状态
        if (showDownloadState) {
            // This checks the file on disk, not the stored state, so it overrides the icon and
            // name color bind chose: an existing file looks downloaded even when the state is
            // NOT_STARTED.
            holder.stateView.setVisibility(View.VISIBLE);
            if (FileUtils.fileExists(attachment.getFilePath())) {    //文件已存在，已下载
                holder.stateView.setImageResource(R.mipmap.a00_04_xyd);
                holder.nameView.setTextColor(ResourceUtils.getColor(context, R.color.Z16));
            } else {    //文件不存在，未下载
                holder.stateView.setImageResource(R.mipmap.a03_xiaz);
                holder.nameView.setTextColor(ResourceUtils.getColor(context, R.color.Z11));
            }
        } else {
            holder.stateView.setVisibility(View.GONE);  //隐藏
        }
    }

    @Override
    public int getItemCount() {
        if (attachments == null) {
            return 0;
        }
        return attachments.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // A position at or past the end leaves the list and the view untouched.
        if (fromPosition >= attachments.size()) {
            return;
        }
        if (toPosition >= attachments.size()) {
            return;
        }
        Collections.swap(attachments, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        // The item is removed before the listener runs, so the listener sees the shortened list
        // and gets the index the item had.
        attachments.remove(position);
        notifyItemRemoved(position);

        if (deleteListener != null) {
            deleteListener.onItemDelete(position);
        }

        notifyDataSetChanged();  //避免最后一项的底部分割线重新显示出来
    }

    /**
     * Failure, or an error while saving the body, puts the state back to NOT_STARTED so another
     * tap retries. Success marks it COMPLETE and opens the file the same way as tapping a
     * completed item.
     */
    private void startDownload(final AttachmentInfo attachment) {
        FileDownloader.download(attachment.getUrl(), attachment.getFilePath(), new ProgressCallback(attachment), new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        attachment.setState(DownloadState.NOT_STARTED);
                    }
                });
                LogUtils.log("下载失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtils.log("下载成功");
                try {
                    // Writes the body to the local path; the exception is rethrown after the reset
                    // is posted, so okhttp still sees the failure.
                    FileDownloader.saveResponse(response, attachment.getFilePath());
                } catch (IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            attachment.setState(DownloadState.NOT_STARTED);
                        }
                    });
                    throw e;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        attachment.setState(DownloadState.COMPLETE);
                        if (FileTypeChecker.getInstance().isSupportedFile(attachment.getFilePath())) {
                            FileWebActivity.start(context, attachment.getFilePath());
                        } else {
                            FileOpenUtils.openWithExternalApp(context, attachment.getFilePath());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onItemClear(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public int getDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return 100;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnItemDeleteListener {
        public void onItemDelete(int position);
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    /**
     * 下载进度回调
     */
    class ProgressCallback extends DownloadProgressListener {

        /**
         * One instance serves one attachment for the whole download and reaches the screen only
         * through the widgets that attachment holds now, which are null while no row shows it.
         */
        private AttachmentInfo attachment;

        public ProgressCallback(AttachmentInfo attachment) {
            this.attachment = attachment;
        }

        @Override
        public void onProgress(long current, long total, boolean done) {
            // Progress bar is null until the item has been bound once; an unknown (-1) or empty
            // total gives no percentage.
            if (attachment.getProgressBar() == null || total <= 0) {
                return;
            }
            // Multiplying before dividing keeps precision, e.g. 512 of 2048 bytes gives 25.
            int progress = (int) (current * 100 / total);
            attachment.getProgressBar().setProgress(progress);
        }

        @Override
        public void onStart(long current, long total, boolean done) {
            super.onStart(current, total, done);
            // The state is set even with no row bound, so a later bind shows the downloaded-style
            // image for this in-progress item.
            attachment.setState(DownloadState.DOWNLOADING);
            if (attachment.getProgressBar() == null) {
                return;
            }
            attachment.getProgressBar().setVisibility(View.VISIBLE);
        }

        @Override
        public void onFinish(long current, long total, boolean done) {
            super.onFinish(current, total, done);
            // The icon view stored on the attachment is the row's state image, so this switches it
            // to the same image and color onBindViewHolder uses for a file already on disk.
            if (attachment.getIconView() != null) {
                attachment.getIconView().setImageResource(R.mipmap.a00_04_xyd);
            }
            if (attachment.getNameView() != null) {
                attachment.getNameView().setTextColor(ResourceUtils.getColor(context, R.color.Z16));
            }
            if (attachment.getProgressBar() == null) {
                return;
            }
            attachment.getProgressBar().setVisibility(View.GONE);
        }
    }
}
