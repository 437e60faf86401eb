/*
 * Downloads an update package with DownloadHelper, shows its progress, and installs it once a
 * finish broadcast arrives and the file's MD5 matches. `getUpdateDialog` names the file after the
 * URL's last path segment, saves it under SdCardUtil's download dir, and registers the dialog as
 * the progress listener. `show` resumes the download and registers the receiver for ACTION_FINISH,
 * and `dismiss` unregisters it. After a match, the receiver opens the package installer, cancels
 * the notification keyed by `R.string.app_name` and exits the app.
 */
package cn.seldetix.app.widget;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.seldetix.app.R;
import cn.seldetix.app.StoneApp;
import unnamed.DialogUtils;
import unnamed.SdCardUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import unnamed.DownloadHelper;

public class UpdateDialog extends DialogUtils.ProgressDialog implements View.OnClickListener, DownloadHelper.ProgressListener {

	/**
	 * Of these actions, only ACTION_FINISH is registered for here.
	 */
	public final static String	ACTION_PUSE		= "luki.broadcast.downloadfile.helper.puse";
	public final static String	ACTION_FINISH	= "luki.broadcast.downloadfile.helper.finish";
	public final static String	ACTION_CHANGE	= "luki.broadcast.downloadfile.helper.change";

	public static interface pureListener {
		public void onPure(int code);
	}

	/**
	 * Static, so the last `getUpdateDialog` call sets it for all instances. It receives code 1
	 * when the user cancels.
	 */
	private static pureListener	listener;
	private DownloadHelper		helper;
	private ProgressBar		vProgressBar;
	private TextView		vProgressText;
	private TextView		vProgressMaxText;
	private View			vBtnParent;
	private View			vBtnDivider;
	private String			fileName, filePath;
	private String			md5Code;
	private boolean			isBack	= false;
	/**
	 * Last whole percent reported; -1 before any progress.
	 */
	private int				mCurrentPercent	= -1;

	private UpdateDialog(Context context) {
		super(context, R.style.Dialog_Transparent);
		init();
	}

	public static UpdateDialog getUpdateDialog(Context context, boolean isForce, String downloadUrl, String md5Code, pureListener listener) {
		UpdateDialog dialog = new UpdateDialog(context);
		UpdateDialog.listener = listener;
		File destination = SdCardUtil.getDownloadDir(context);

		// Example: "a/b/app.apk" gives "app.apk". A URL with no '/' gives index -1 + 1 = 0, so the
		// whole string is used.
		dialog.fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1, downloadUrl.length());
		dialog.filePath = destination.getAbsolutePath();
		DownloadHelper.DownloadBean downloadBean = new DownloadHelper.DownloadBean();
		downloadBean.url = downloadUrl;
		downloadBean.fileName = dialog.fileName;
		downloadBean.saveDir = dialog.filePath;
		dialog.helper = new DownloadHelper(context, downloadBean);
		dialog.md5Code = md5Code;
		dialog.helper.setProgressListener(dialog);
		// A forced update hides the buttons and blocks both back-key and outside-touch cancelling.
		if (isForce) {
			dialog.vBtnParent.setVisibility(View.GONE);
			dialog.vBtnDivider.setVisibility(View.GONE);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
		}
		return dialog;
	}

	private void init() {
		setContentView(R.layout.update_dialog);
		vProgressBar = (ProgressBar) findViewById(R.id.dialog_progress);
		vProgressText = (TextView) findViewById(R.id.dialog_progress_text);
		vProgressMaxText = (TextView) findViewById(R.id.dialog_progress_max_text);
		vBtnDivider = findViewById(R.id.dialog_divider);

		View vBtnBack = findViewById(R.id.dialog_back);
		View vBtnCancel = findViewById(R.id.dialog_cancel);
		// The cancel button's parent holds both buttons, so hiding it hides both.
		vBtnParent = (View) vBtnCancel.getParent();
		vBtnBack.setOnClickListener(this);
		vBtnCancel.setOnClickListener(this);
	}

	@Override
	public void show() {
		super.show();
		// Each `show` resumes the download. Every `show` must be paired with one `dismiss`,
		// because unregistering a receiver that is not registered throws IllegalArgumentException.
		helper.resume();
		getContext().registerReceiver(receiver, new IntentFilter(ACTION_FINISH));
	}

	@Override
	public void dismiss() {
		super.dismiss();
		getContext().unregisterReceiver(receiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_cancel:
			// Cancel pauses the download and reports 1. Back only dismisses and sets `isBack`, so
			// the download keeps running.
			dismiss();
			helper.pause();
			listener.onPure(1);
			break;
		case R.id.dialog_back:
			dismiss();
			isBack = true;
			break;
		}
	}

	private BroadcastReceiver	receiver	= new BroadcastReceiver() {
												@Override
												public void onReceive(Context context, Intent intent) {
													String action = intent.getAction();
													try {
														// Installs only when the file exists and its
														// checksum matches; otherwise the broadcast has no
														// effect. Any exception is swallowed.
														if (action.equals(ACTION_FINISH)) {
															File file = new File(filePath, fileName);

															if (file.exists() && matchesMd5(file)) {
																Intent intents = new Intent(Intent.ACTION_VIEW);
																Uri uri = Uri.parse("file://" + file.toString());
																intents.setDataAndType(uri, "application/vnd.android.package-archive");
																context.startActivity(intents);
																dismiss();
																NotificationManager mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
																mManager.cancel(R.string.app_name);
																StoneApp.exit();
															}
														}
													} catch (Exception e) {}
												}
											};

	private boolean matchesMd5(File file) {
		// A null expected checksum fails the match, so no install starts.
		if (md5Code == null) {
			return false;
		}
		InputStream in = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			// Hashes the file in 8 KB chunks. Each digest byte becomes two lowercase hex digits,
			// which are compared case-insensitively with the trimmed expected value.
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				digest.update(buffer, 0, read);
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : digest.digest()) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString().equalsIgnoreCase(md5Code.trim());
		} catch (Exception e) {
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {}
			}
		}
	}

	@Override
	public void onProgress(long current, long maxSize) {
		// Example: current 5,242,880 and maxSize 10,485,760 give 50 percent, shown as "50%" and
		// "5.0M / 10.0M".
		float percent = current * 1.0f / maxSize * 100.0f;
		float formatC = current * 1.0f / 1024.0f / 1024.0f;
		float formatM = maxSize * 1.0f / 1024.0f / 1024.0f;

		vProgressBar.setProgress((int) percent);
		vProgressText.setText((int) percent + "%");
		vProgressMaxText.setText(String.format("%.1fM / %.1fM", formatC, formatM));

		if ((int) percent - mCurrentPercent > 0 && isBack) {
		}
		mCurrentPercent = (int) percent;
		// The completion toast shows only when the reported current size equals the total.
		if (current == maxSize) {
			Toast.makeText(getContext(), "下载完成", 0).show();
		}
	}
}
