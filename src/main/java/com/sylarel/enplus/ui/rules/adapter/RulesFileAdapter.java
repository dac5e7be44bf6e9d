/*
 * Shows attachment rows in a RecyclerView and turns a tap into a callback, an open of a finished
 * file, or a download. Binding hands each AttachmentInfo to an AttachmentViewHolder and installs a
 * click handler. A tap on a NOT_STARTED item starts FileDownloader: its progress listener marks
 * the item DOWNLOADING and drives its progress bar, and its callback saves the file, posts
 * COMPLETE through the handler and opens it. The item's state is what connects taps to downloads,
 * which is why taps during DOWNLOADING do nothing. Drag moves swap entries of the same list the
 * adapter reads.
 */
package com.sylarel.enplus.ui.rules.adapter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.transfer.FileDownloader;
import com.sylarel.enplus.frame.transfer.listener.ProgressListener;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.FileWebActivity;
import com.sylarel.enplus.ui.common.attachment.AttachmentAdapter;
import com.sylarel.enplus.ui.common.attachment.AttachmentInfo;
import com.sylarel.enplus.ui.common.attachment.AttachmentViewHolder;
import com.sylarel.enplus.ui.common.helper.FileTypeChecker;
import com.sylarel.enplus.ui.common.recyclerview.ItemTouchAdapter;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 规章制度附件adapters
 */
public class RulesFileAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {
    private LayoutInflater inflater;
    private List<AttachmentInfo> files;
    private BaseActivity activity;
    private AttachmentAdapter.OnItemClickListener itemClickListener;
    /**
     * Bound to the looper of the thread that constructs the adapter. The download callbacks post
     * every state change and file open through it instead of running them where the callback
     * fires.
     */
    private Handler handler = new Handler();

    public RulesFileAdapter(BaseActivity activity, List<AttachmentInfo> files) {
        this.activity = activity;
        this.files = files;
        inflater = LayoutInflater.from(this.activity);
    }

    /**
     * Only replaces the reference and notifies nothing, so the caller must trigger a refresh
     * before rows change.
     */
    public void setFiles(List<AttachmentInfo> files){
        this.files = files;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAttachmentHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AttachmentViewHolder)holder,position);
    }

    public AttachmentViewHolder createAttachmentHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_rules_file, parent, false);
        return new AttachmentViewHolder(view);
    }

    public void bindViewHolder(final AttachmentViewHolder holder, final int position) {
        final AttachmentInfo item = files.get(position);
        // Computed at bind time and handed to bind with the item; for example, with three files
        // only position 2 gets true.
        boolean isLastOne = position == getItemCount() - 1;
        holder.bind(item, isLastOne);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null != itemClickListener){
                    // The live adapter position is read at click time instead of the bound
                    // position, since drag moves can relocate a row without rebinding it.
                    // NO_POSITION means the holder no longer maps to an item, and the tap is
                    // dropped.
                    int currentPosition = holder.getAdapterPosition();
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(currentPosition);
                    }
                    return;
                }
                // A finished file is opened without touching the network, using the same dispatch
                // that runs after a download completes.
                if (item.getState() == AttachmentInfo.DownloadState.COMPLETE) {
                    if (FileTypeChecker.getInstance().isSupportedFile(item.getFilePath())) {
                        FileWebActivity.start(activity, item.getFilePath());
                    } else {
                        FileOpenUtils.openFile(activity, item.getFilePath());
                    }
                    return;
                }
                // Only NOT_STARTED starts a download. An item in DOWNLOADING falls through, so
                // repeated taps cannot start a second transfer.
                if (item.getState() == AttachmentInfo.DownloadState.NOT_STARTED) {
                    startDownload(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (files == null) {
            return 0;
        }
        return files.size();
    }

    @Override
    public int getDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return 100;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Positions past the end are ignored so the swap cannot throw for them.
        if (fromPosition >= files.size()) {
            return;
        }

        if (toPosition >= files.size()) {
            return;
        }
        // Swapping and then notifying keeps the list and the display in step; moving 1 to 2 in [a,
        // b, c] gives [a, c, b].
        Collections.swap(files, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public void onItemClear(RecyclerView view, RecyclerView.ViewHolder holder) {

    }

    /**
     * Both the progress listener and the callback capture the item, so every state change lands on
     * the same AttachmentInfo the row was bound to.
     */
    private void startDownload(AttachmentInfo item) {
        FileDownloader.download(item.getUrl(), item.getFilePath(), new DownloadProgressListener(item), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败,恢复为未下载状态
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to NOT_STARTED lets the next tap retry the download.
                        item.setState(AttachmentInfo.DownloadState.NOT_STARTED);

                    }
                });
                LogUtils.log("下载失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 请求返回,下载完成
                LogUtils.log("下载成功");
                // The file is written before COMPLETE is posted, so the opener never sees a
                // partial file; an IOException here resets the item to NOT_STARTED so it can be retried.
                try {
                    FileDownloader.saveFile(response, item.getFilePath());
                } catch (IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            item.setState(AttachmentInfo.DownloadState.NOT_STARTED);
                        }
                    });
                    // Rethrown after the reset is scheduled, so the failure still reaches the
                    // caller of onResponse and COMPLETE is never posted.
                    throw e;
                }
                // 更新状态
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // COMPLETE is set before the open so a later tap on the same item opens
                        // the saved file instead of downloading again.
                        item.setState(AttachmentInfo.DownloadState.COMPLETE);
                        if (FileTypeChecker.getInstance().isSupportedFile(item.getFilePath())) {
                            FileWebActivity.start(activity, item.getFilePath());
                        } else {
                            FileOpenUtils.openFile(activity, item.getFilePath());
                        }
                    }
                });
            }
        });
    }

    /**
     * Translates byte counts from the transfer into updates on the views referenced by the item,
     * skipping any view the item does not hold.
     */
    class DownloadProgressListener extends ProgressListener {

        private AttachmentInfo item;

        public DownloadProgressListener(AttachmentInfo item) {
            this.item = item;
        }

        @Override
        public void onProgress(long currentBytes, long totalBytes, boolean done) {
            if (item.getProgressBar() != null && totalBytes > 0) {
                // Multiplied before dividing to keep integer precision, e.g. 512 of 2048 bytes
                // gives 51200 / 2048 = 25; an unknown (-1) or empty length gives no percentage.
                int progress = (int)((currentBytes * 100) / totalBytes);
                item.getProgressBar().setProgress(progress);
            }
        }

        @Override
        public void onStart(long totalBytes, long currentBytes, boolean done) {
            super.onStart(totalBytes, currentBytes, done);
            // Marking the item DOWNLOADING here makes the click handler ignore further taps until
            // the download resolves.
            item.setState(AttachmentInfo.DownloadState.DOWNLOADING);
            if (item.getProgressBar() != null) {
                item.getProgressBar().setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFinish(long totalBytes, long currentBytes, boolean done) {
            super.onFinish(totalBytes, currentBytes, done);
            if (item.getIconView() != null) {
                item.getIconView().setImageResource(R.mipmap.a00_04_xyd);
            }
            if (item.getProgressBar() != null) {
                item.getProgressBar().setVisibility(View.GONE);
            }
        }
    }



    /**
     * Once a listener is installed, the click handler reports the position and returns, so the
     * download and open branches no longer run.
     */
    public void setOnItemClickListener(AttachmentAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemSelected(int position);
    }


}
