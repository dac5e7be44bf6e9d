/*
 * Lists mail attachments in a RecyclerView and handles downloading and opening them. Each bound
 * row gets three handlers. A tap goes to an outside ItemClickListener, or without one opens a
 * finished file or starts a download that has not begun. A long press can reveal a delete button,
 * which reports the holder's current position to the ItemRemoveListener. Downloads run through
 * FileDownloader with a DownloadCallback that updates the attachment's own progress views, and
 * final states are set on the UI thread through uiHandler.
 */
package com.sylarel.enplus.ui.mailbox.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.transfer.FileDownloader;
import com.sylarel.enplus.frame.transfer.listener.download.DownloadProgressListener;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.ui.common.activity.FileWebActivity;
import com.sylarel.enplus.ui.common.attachment.AttachmentInfo;
import com.sylarel.enplus.ui.common.helper.FileTypeChecker;
import com.sylarel.enplus.ui.common.recyclerview.ItemTouchAdapter;
import com.sylarel.enplus.ui.mailbox.holder.MailAttachmentHolder;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MailAttachmentAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {

	private Context context;
	private List<AttachmentInfo> items;
	private ItemRemoveListener removeListener;
	private ItemClickListener clickListener;
	/**
	 * Handler() binds to the looper of the thread that builds the adapter; network callbacks post
	 * state changes through it so they run on that thread.
	 */
	private Handler uiHandler = new Handler();
	/**
	 * Fixed at construction; when false, a long press neither shows the delete button nor consumes
	 * the event.
	 */
	private boolean longPressEnabled;
	private LayoutInflater inflater;
	/**
	 * When true, bindItem hides each row's upload marker once the attachment has a code and shows
	 * it otherwise; when false, the marker is left as it is.
	 */
	private boolean showHint;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((MailAttachmentHolder) holder, position);
	}

	/**
	 * Keeps the given list by reference, so addItem, drag swaps and dismissals also change the
	 * caller's list.
	 */
	public MailAttachmentAdapter(Context context, List<AttachmentInfo> items, boolean longPressEnabled) {
		this.context = context;
		this.items = items;
		this.longPressEnabled = longPressEnabled;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list without notifying, so the RecyclerView shows the new items only after the
	 * caller triggers a refresh.
	 */
	public void setItems(List<AttachmentInfo> items) {
		this.items = items;
	}

	public MailAttachmentHolder createItemHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_mail_attachment, parent, false);
		MailAttachmentHolder holder = new MailAttachmentHolder(view);
		return holder;
	}

	/**
	 * Creates the list on the first add when none was given, then refreshes every row.
	 */
	public void addItem(AttachmentInfo item) {
		if (items == null) {
			items = new ArrayList<>();
		}
		items.add(item);
		notifyDataSetChanged();
	}

	public void setShowHint(boolean showHint) {
		this.showHint = showHint;
	}

	public void bindItem(final MailAttachmentHolder holder, final int position) {
		final AttachmentInfo attachment = items.get(position);
		// The flag is true only for the last row; with three items, only position 2 passes true.
		holder.bindAttachment(attachment, position == getItemCount() - 1);

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					// This handler keeps the position captured at bind time, whereas the delete
					// button reads getAdapterPosition when it is tapped.
					clickListener.onItemClick(position);
				} else {
					// A tap during DOWNLOADING does nothing. The state is set to DOWNLOADING
					// before the request starts, so a second tap cannot start a second download.
					if (attachment.getState() == AttachmentInfo.DownloadState.COMPLETE) {
						// file load complete, open it
						if (FileTypeChecker.getInstance().isSupportedFile(attachment.getFilePath())) {
							FileWebActivity.start(context, attachment.getFilePath());
						} else {
							FileOpenUtils.openFile(context, attachment.getFilePath());
						}
					} else if (attachment.getState() == AttachmentInfo.DownloadState.NOT_STARTED) {
						// file not downloaded, download it
						attachment.setState(AttachmentInfo.DownloadState.DOWNLOADING);
						downloadFile(attachment);
					}
				}
			}
		});

		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (longPressEnabled) {
					holder.setClearVisible(true);
				}
				// The long press is consumed only when it reveals the delete button.
				return longPressEnabled;
			}
		});

		holder.clearView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reading the position at tap time keeps it correct after moves or removals;
				// NO_POSITION means the holder no longer shows an item, and the tap is ignored.
				int currentPosition = holder.getAdapterPosition();
				if (removeListener != null && currentPosition != RecyclerView.NO_POSITION) {
					removeListener.onItemRemoved(currentPosition);
				}
			}
		});
		if (showHint && attachment != null) {
			if (!TextUtils.isEmpty(attachment.getCode())) {
				holder.uploadView.setVisibility(View.GONE);
			} else {
				holder.uploadView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public int getItemCount() {
		if (items == null) {
			return 0;
		} else {
			return items.size();
		}
	}

	@Override
	public void onItemMove(int fromPosition, int toPosition) {
		// A move is ignored if either position is not below the list size; otherwise the two items
		// swap and the move is animated.
		if (fromPosition < items.size() && toPosition < items.size()) {
			Collections.swap(items, fromPosition, toPosition);
			notifyItemMoved(fromPosition, toPosition);
		}
	}

	@Override
	public void onItemDismiss(int position) {
		// Removes the item from the backing list, animates the removal and reports the removed
		// index. It then rebinds every row, because the click handlers captured their positions at
		// bind time and would otherwise point to the wrong items.
		items.remove(position);
		notifyItemRemoved(position);
		if (removeListener != null) {
			removeListener.onItemRemoved(position);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		return 100;
	}

	@Override
	public void onItemClear(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

	}

	/**
	 * A failure resets the state to NOT_STARTED so a later tap retries. Success saves the body to
	 * the attachment's path and marks it COMPLETE on the UI thread. It opens the file in
	 * FileWebActivity only when FileTypeChecker supports the type; other types wait for a tap.
	 */
	private void downloadFile(final AttachmentInfo attachment) {
		FileDownloader.download(attachment.getUrl(), attachment.getFilePath(),
				new DownloadCallback(attachment), new Callback() {
					@Override
					public void onFailure(Call call, IOException exception) {
						uiHandler.post(new Runnable() {
							@Override
							public void run() {
								attachment.setState(AttachmentInfo.DownloadState.NOT_STARTED);
							}
						});
						LogUtils.log("下载失败");
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						LogUtils.log("下载成功");
						try {
							FileDownloader.saveFile(response, attachment.getFilePath());
						} catch (IOException e) {
							// A failed save goes through the same path as a network failure, so
							// the state is reset and the success steps are skipped.
							onFailure(call, e);
							return;
						}
						uiHandler.post(new Runnable() {
							@Override
							public void run() {
								attachment.setState(AttachmentInfo.DownloadState.COMPLETE);
								if (FileTypeChecker.getInstance().isSupportedFile(attachment.getFilePath())) {
									FileWebActivity.start(context, attachment.getFilePath());
								}
							}
						});
					}
				});
	}

	/**
	 * 文件下载回调
	 */
	class DownloadCallback extends DownloadProgressListener {

		/**
		 * The attachment whose progress bar and icon views this listener updates; the attachment
		 * holds those views, and each may be null.
		 */
		private AttachmentInfo attachment;

		public DownloadCallback(AttachmentInfo attachment) {
			this.attachment = attachment;
		}

		@Override
		public void onProgress(long bytesRead, long contentLength, boolean done) {
			if (attachment.getProgressBar() != null && contentLength > 0) {
				// Example: 512 of 2048 bytes gives 512*100/2048 = 25. The multiplication happens
				// in long before the division, so the value is not truncated to 0. A contentLength
				// of zero or less skips the update.
				int progress = (int) ((bytesRead * 100) / contentLength);
				attachment.getProgressBar().setProgress(progress);
			}
		}

		@Override
		public void onStart(long bytesRead, long contentLength, boolean done) {
			super.onStart(bytesRead, contentLength, done);
			attachment.setState(AttachmentInfo.DownloadState.DOWNLOADING);
			if (attachment.getProgressBar() != null) {
				attachment.getProgressBar().setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onFinish(long bytesRead, long contentLength, boolean done) {
			super.onFinish(bytesRead, contentLength, done);
			// When the transfer finishes, the icon switches to the downloaded image and the
			// progress bar is hidden.
			if (attachment.getIconView() != null) {
				attachment.getIconView().setImageResource(R.mipmap.a00_04_xyd);
			}
			if (attachment.getProgressBar() != null) {
				attachment.getProgressBar().setVisibility(View.GONE);
			}
		}
	}

	public void setRemoveListener(ItemRemoveListener removeListener) {
		this.removeListener = removeListener;
	}

	public void setClickListener(ItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public interface ItemRemoveListener {
		void onItemRemoved(int position);
	}

	public interface ItemClickListener {
		void onItemClick(int position);
	}
}
