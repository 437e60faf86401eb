/*
 * Downloads a file with Downloader, shows its progress, and installs the result as an APK when a
 * finish broadcast arrives. create2 takes the file name from the URL, builds the download task for
 * the app's download directory and registers the dialog as progress listener. In forced mode it
 * also hides the buttons and blocks cancelling. show starts the download and registers the finish
 * receiver, and dismiss unregisters it, so every dismiss must follow a show. On the finish
 * broadcast an existing file is opened for install, the notification is cleared and the app exits.
 */
package unnamed;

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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;

public class DownloadDialog extends DialogUtils.ProgressDialog implements View.OnClickListener, Downloader.DownloadListener {

	private String downloadDir;
	private String fileName;
	private String title;
	private ProgressBar progressBar;
	private TextView progressText;
	private TextView maxText;
	private View buttonBar;
	private View divider;
	/**
	 * Static, so every instance calls the callback of the most recently created dialog.
	 */
	private static CancelCallback cancelCallback;


	private Downloader downloader;
	/**
	 * Set by the back button, which closes the dialog without stopping the downloader.
	 */
	private boolean userCancelled = false;
	/**
	 * Percent from the previous progress update. It starts at -1, so the first update of 0 already
	 * counts as an increase.
	 */
	private int lastPercent = -1;

	/**
	 * 安装的广播常量
	 */
	public static final String ACTION_FINISH = "luki.broadcast.downloadfile.helper.finish";
	public static final String ACTION_CHANGE = "luki.broadcast.downloadfile.helper.change";
	public static final String ACTION_PAUSE = "luki.broadcast.downloadfile.helper.puse";


	private DownloadDialog(Context context) {
		super(context, R.style.Dialog_Transparent);
		initViews();
	}

	public static DownloadDialog create2(Context context, boolean force, String src, String title, CancelCallback cancelCallback) {
		DownloadDialog dialog2 = new DownloadDialog(context);
		DownloadDialog.cancelCallback = cancelCallback;
		File dir = SdCardUtil.getDownloadDir(context);
		// Takes everything after the last slash, so a URL ending in /app.apk gives app.apk. A src
		// with no slash gives the whole string, because -1 + 1 = 0.
		dialog2.fileName = src.substring(src.lastIndexOf('/') + 1, src.length());
		dialog2.downloadDir = dir.getAbsolutePath();

	        Downloader.DownloadTask task = new  Downloader.DownloadTask();
	        task.url = src;
		task.fileName = dialog2.fileName;
		task.savePath = dialog2.downloadDir;
		dialog2.downloader = new Downloader(context, task);
		dialog2.title = title ;
		dialog2.downloader.setProgressListener(dialog2);
		// Forced mode hides the button bar and divider and stops back or outside taps from closing
		// the dialog.
		if(force){
			dialog2.buttonBar.setVisibility(View.GONE);
			dialog2.divider.setVisibility(View.GONE);
			dialog2.setCancelable(false);
			dialog2.setCanceledOnTouchOutside(false);
		}
		return dialog2;
	}

	private void initViews() {
		setContentView(R.layout.update_dialog);
		progressBar = (ProgressBar)findViewById(R.id.dialog_progress);
		progressText = (TextView)findViewById(R.id.dialog_progress_text);
		maxText = (TextView)findViewById(R.id.dialog_progress_max_text);
		divider = findViewById(R.id.dialog_divider);
		View okView = findViewById(R.id.dialog_back);
		View cancelView = findViewById(R.id.dialog_cancel);
		// The button bar is the cancel button's parent, so create2 can hide both buttons with one
		// call.
		buttonBar = (View)cancelView.getParent();

		okView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}


	@Override
	public void show() {
		super.show();

		//起始下载监听
		downloader.start();


		getContext().registerReceiver(finishReceiver,new  IntentFilter(ACTION_FINISH));
	}


	@Override
	public void dismiss() {
		super.dismiss();
		// Needs a prior show, since unregistering a receiver that was never registered throws.
		getContext().unregisterReceiver(finishReceiver);
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		switch(view.getId()) {
			// Back closes the dialog and resets the update flag but leaves the download running.
			case R.id.dialog_back:{
				dismiss();
				userCancelled = true;
				UserPrefs.setIsUpdate(0);
				break;
			}
			// Cancel stops the download and reports 1 to the static callback, which must be
			// non-null here.
			case R.id.dialog_cancel:{
				dismiss();
				downloader.stop();
				cancelCallback.onCancel2(1);
				UserPrefs.setIsUpdate(0);
				break;
			}
		}
	}


	/**
	 * 下载完成安装广播
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Any exception in this block is swallowed. If startActivity throws, dismiss and the
			// app exit are skipped.
			try{
			     if (action.equals(ACTION_FINISH)) {
				  File apk = new File(downloadDir, fileName);
				  if(apk.exists()) {
					Intent localIntent = new Intent(Intent.ACTION_VIEW);
					// A file URI with the package-archive MIME type hands the downloaded file to
					// the system installer.
					localIntent.setDataAndType( Uri.parse( "file://" + apk.toString()),"application/vnd.android.package-archive");
					context.startActivity(localIntent);
					dismiss();
					NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
					notificationManager.cancel(R.string.app_name);
					StoneApp.exitApp();
				  }
		
			     }

			}catch(Exception e){
			}
	
		}
	};



	/**
	 * 下载进度
	 */

	@Override
	public void onProgress(long progress, long max) {
		// Float ratio scaled to 100 and truncated. For example, 512 of 2048 bytes gives 0.25,
		// which becomes 25.
		float totalPers1  = progress*1.0f / (max*1.0f) ;
		int totalPers = (int) (totalPers1 *100);
		progressBar.setProgress(totalPers);
		progressText.setText(totalPers + "%");
		// Converts bytes to MiB with one decimal, so 5242880 of 10485760 bytes shows 5.0M / 10.0M.
		maxText.setText(String.format("%.1fM / %.1fM", (progress * 1.0f) / 1024 / 1024, (max * 1.0f) / 1024 / 1024));

		if(totalPers - lastPercent > 0 && userCancelled) {
		}
		lastPercent = totalPers;
		// A short toast appears when progress reaches max; installing waits for the finish
		// broadcast.
		if(progress == max) {
			Toast toast = Toast.makeText(getContext(), "下载完成", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast((Toast) toast);
			}
		}
	}

	/**
	 * Supplied to create2; onCancel2 receives 1 from the cancel button.
	 */
	public interface CancelCallback
	{
	     public void onCancel2(int type);
	}
}
