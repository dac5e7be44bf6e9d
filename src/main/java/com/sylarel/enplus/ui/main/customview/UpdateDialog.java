/*
 * Shows an app update prompt that outside touches and the back key cannot close. It offers three
 * choices: cancel, download in the app, or open a download web page. The constructor fixes a local
 * APK path from the creation time. Confirm opens that file if it already exists; otherwise it
 * downloads the file with FileDownloader, replacing the button row with a progress area until the
 * download completes or fails. Cancel records the prompt date, sets the tenant switching flag,
 * notifies the optional listener and dismisses; it is hidden for forced updates.
 */
package com.sylarel.enplus.ui.main.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.AppConfig;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.FileCodeUtils;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.ui.main.bean.UpdateBean;
import com.sylarel.enplus.ui.main.pub.AppUpdateManager;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * 升级提示和处理框
 * 
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private UpdateBean updateBean;
	
	private LinearLayout cancelLayout;// 取消
	private LinearLayout sureLayout;// 确定
	private LinearLayout progressLayout;// 进度条
	private LinearLayout operaLayout;
	private TextView titleTv;
	private TextView descTv;// 升级描述
	private TextView percentTv;// 已下载百分比
	private TextView rateTv;// 已下载字节和总字节
	private ProgressBar progressBar;// 进度条
	private View middleLine;// 中间线
	private TextView webDownTv;// 网页下载

	/**
	 * Stays empty when the dialog is built without an updateBean.
	 */
	private String apkPath = "";// apk文件保存在本地的路径

	private Handler handler = new Handler();
	
	/**
	 * Optional. When it is null, cancel still saves the date and dismisses.
	 */
	private UpdateDialogCancelListener cancelListener;

	
	/**
	 * Called on cancel, after the update date is saved and before the dialog is dismissed.
	 */
	public interface UpdateDialogCancelListener {
		public void onCancel();
	}
	
	public UpdateDialog(Context context, UpdateBean updateBean) {
		super(context, R.style.BaseDialog);
		this.context = context;
		this.updateBean = updateBean;
		this.setCanceledOnTouchOutside(false); // 点击外部dialog不消失
		this.setOnKeyListener(keyListener); // 禁用返回键
		if (updateBean != null) {
			// The name is built from the creation time, so the existing-file check in onClick
			// looks only under this instance's own path.
			apkPath = FileUtils.getApkDir() + "apk_" + FileCodeUtils.encode(System.currentTimeMillis() + "") + ".apk";
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_version_update, null);
		setContentView(view);
		cancelLayout = (LinearLayout) view.findViewById(R.id.version_update_cancel_layout);
		sureLayout = (LinearLayout) view.findViewById(R.id.version_update_sure_layout);
		progressLayout = (LinearLayout) view.findViewById(R.id.version_update_probar_layout);
		operaLayout = (LinearLayout) view.findViewById(R.id.version_update_opera_layout);
		titleTv = (TextView) view.findViewById(R.id.version_update_title_tv);
		descTv = (TextView) view.findViewById(R.id.version_update_desc_tv);
		percentTv = (TextView) view.findViewById(R.id.version_update_percent_tv);
		rateTv = (TextView) view.findViewById(R.id.version_update_rate_tv);
		progressBar = (ProgressBar) view.findViewById(R.id.version_update_probar);
		middleLine = view.findViewById(R.id.version_update_middle_line);
		webDownTv = (TextView) view.findViewById(R.id.web_down_tv);

		// Lets a long update description scroll inside its TextView.
		descTv.setMovementMethod(ScrollingMovementMethod.getInstance());
		cancelLayout.setOnClickListener(this);
		sureLayout.setOnClickListener(this);
		webDownTv.setOnClickListener(this);
		// The web download link is shown every time the views are built, forced update or not.
		webDownTv.setVisibility(View.VISIBLE);


		// 强制升级要求立刻更新
		if (updateBean.isForceUpdate()) {
			cancelLayout.setVisibility(View.GONE); // 强制升级、取消按钮隐藏
			middleLine.setVisibility(View.GONE); // 强制升级、中间分割下划线隐藏
		}
		
		titleTv.setText(updateBean.getTitle()); // 升级标题
		descTv.setText(updateBean.getUpDesc()); // 升级描述信息

	}

	@SingleClick(except = {2131301452, 2131301444})
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.version_update_cancel_layout: // 取消下载升级包(忽略升级)
			// When updateBean is null, tapping cancel does nothing and the dialog stays open.
			if (updateBean != null) {
				AppUpdateManager.getInstance().saveUpdateDate(this.context); // 保存升级提示日期
				// Set before the listener runs, so the listener already sees the flag.
				UserSession.setTenantSwitching(true);
				if (this.cancelListener != null) {
					this.cancelListener.onCancel();
				}
				this.dismiss();
			}
			break;
		
		case R.id.version_update_sure_layout:
			// A tap after a completed download reopens the saved file instead of downloading
			// again.
			if (FileUtils.fileExists(this.apkPath)) {
				// 升级包已下载完毕
				FileOpenUtils.openFile(this.context, this.apkPath);
			} else {
				// 显示进度条
				operaLayout.setVisibility(View.GONE);
				// The completed and error callbacks switch these two areas back.
				progressLayout.setVisibility(View.VISIBLE);
				startDownload();
			}
			break;
		case R.id.web_down_tv://网页下载
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			String downUrl;
			// The pre-release environment opens a separate page. Any other environment opens a
			// page keyed by AppConfig.appId.
			if (AppConfig.environment == "A_PRE") {
				downUrl = "https://www.appvendor.example/grayscale-app.do";
			} else {
				downUrl = "http://app.appvendor.example/?id=" + AppConfig.appId;
			}
			Uri content_url = Uri.parse(downUrl);
			intent.setData(content_url);
			// Opens the page from the dialog's context and leaves the dialog showing.
			this.getContext().startActivity(intent);
			break;
		default:
			break;
		}
	}

	

	/**
	 * Initializes FileDownloader and then starts the download to apkPath. Callbacks are limited to
	 * 100 progress updates, and the listener below drives all view changes.
	 */
	private void startDownload() {

		/* 初始化 */
		FileDownloader.setup(context);

		/* 开始下载apk */
		FileDownloader.getImpl().create(updateBean.getPackageUrl())
				.setPath(apkPath)
				.addHeader("Connection", "close")
				.setCallbackProgressTimes(100)
				.setListener(new FileDownloadListener() {

					/* 完成时回调 */
					@Override
					protected void completed(BaseDownloadTask task) {
						// Brings the buttons back, so a later confirm tap finds the file and opens
						// it directly.
						operaLayout.setVisibility(View.VISIBLE);
						progressLayout.setVisibility(View.GONE);
						FileOpenUtils.openFile(context, apkPath);
					}

					/* 下载过程 */
					@Override
					protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
						long soFar = (long) soFarBytes;
						long total = (long) totalBytes;
						// Computed in long because soFar * 100 would overflow an int above about
						// 21 MB. For example, 5,000,000 of 20,000,000 bytes gives 25. A total of
						// zero or less shows 0.
						long percent = total > 0 ? soFar * 100 / total : 0;
						percentTv.setText(percent + "%");
						progressBar.setProgress((int) percent);
						rateTv.setText(FileUtils.formatByteSize(soFar) + "/" + FileUtils.formatByteSize(total));
					}

					// This and the other empty callbacks are required overrides that take no
					// action.
					@Override
					protected void blockComplete(BaseDownloadTask task) {
					}

					@Override
					protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
					}

					@Override
					protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
					}

					@Override
					protected void error(BaseDownloadTask task, Throwable e) {
						// Restores the buttons so the user can tap confirm again. No error message
						// is shown here.
						operaLayout.setVisibility(View.VISIBLE);
						progressLayout.setVisibility(View.GONE);
					}

					@Override
					protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
					}

					@Override
					protected void warn(BaseDownloadTask task) {
					}

					@Override
					protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
					}

				}).start();

	}
	

	/** 弹窗不消失,点击返回键不做动作 */
	DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Consumes back key events with a repeat count of zero, so back does not close the
			// dialog. Other keys are left to default handling.
			return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
		}
	};
	
	/**
	 * A later call replaces the earlier listener.
	 */
	public void setCancelListener (UpdateDialogCancelListener listener) {
		this.cancelListener = listener;
	}

}
