/*
 * Downloads a URL into a ".tmp" file beside the target name and resumes from that file's current
 * length with an HTTP Range request. Once the byte count equals the length reported by a separate
 * first request, it renames the file to its final name. Progress goes from the worker thread to a
 * static Handler, which calls the listener and sends change and finish broadcasts through the
 * helper's context. pause sets a volatile flag that the copy loop checks after each chunk, and
 * resume clears it and starts the worker. Nothing is downloaded until resume is first called.
 * After certain network exceptions the worker registers NetChangeReceiver, which calls resume when
 * a Wi‑Fi connection appears.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;

public class DownloadHelper {

	private DownloadBean	bean;

	/**
	 * Volatile so the worker sees pause() without locking; the loop reads it once per chunk, so a
	 * pause takes effect only after the current buffer is written.
	 */
	private volatile boolean	paused;
	/**
	 * When true, the worker returns before any I/O and NetChangeReceiver does not resume this
	 * helper.
	 */
	boolean					disabled;

	/**
	 * Registered only after one of the listed network exceptions; it unregisters itself when Wi‑Fi
	 * is reported.
	 */
	protected BroadcastReceiver	networkReceiver	= new NetChangeReceiver(this);
	Context						context;
	private ProgressListener	listener;

	private Thread				downloadThread	= new Thread() {

													public void run() {
														RandomAccessFile output = null;
														HttpClient client = null;
														HttpClient client1 = null;
														InputStream input = null;
														try {
															if (disabled)
																return;
															String urlStr = bean.url;
															File saveFile = new File(bean.saveDir + "/"
																	+ bean.fileName);
															File tempFile = new File(bean.saveDir + "/"
																	+ bean.fileName + ".tmp");
															if (!tempFile.getParentFile().exists())
																tempFile.getParentFile().mkdirs();
															if (!tempFile.exists())
																tempFile.createNewFile();
															// Bytes already kept in the temp file; this is the
															// start offset of the Range request.
															long _currentSize = tempFile.length();
															client = new DefaultHttpClient();
															client1 = new DefaultHttpClient();
															HttpGet request = new HttpGet(urlStr);

															// Total size comes from a separate full GET on its
															// own client, so it is known before the ranged
															// request and can be compared against the existing
															// files.
															long maxSize = client1.execute(
																	new HttpGet(urlStr)).getEntity()
																	.getContentLength();
															// A final file of exactly that size means nothing is
															// left to fetch, e.g. a 5000-byte file and length
															// 5000 posts (5000, 5000), which the handler treats
															// as finished.
															if (maxSize != 0
																	&& saveFile.exists()
																	&& saveFile.length() == maxSize) {
																postProgress(maxSize, maxSize);
																return;
															}
															// The temp file is complete but was never renamed,
															// so only the rename is done, and progress is
															// reported only if the rename succeeds.
															if (maxSize != 0 && maxSize == _currentSize) {
																if (tempFile.renameTo(saveFile)) {
																	postProgress(_currentSize, maxSize);
																}
																return;
															}
															/*
															 * get inputStream
															 */
															Header header = new BasicHeader("Range",
																	"bytes=" + _currentSize + "-"
																			+ maxSize);
															// E.g. a 1200-byte temp file and a total of 5000
															// send "bytes=1200-5000".
															request.addHeader(header);
															HttpResponse response = client
																	.execute(request);
															// A full body (200) replaces the temp file; only a
															// partial body (206) is appended.
															int status = response.getStatusLine()
																	.getStatusCode();
															if (status == 200) {
																_currentSize = 0;
															} else if (status != 206) {
																throw new IOException("unexpected status "
																		+ status);
															}
															input = response.getEntity()
																	.getContent();
															if (input == null) {
																throw new RuntimeException(
																		"stream is null");
															}
															/*
															 * write data to disk
															 */
															int length = 0;
															byte[] buffer = new byte[2048];
															long _currentSize2 = 0;
															output = new RandomAccessFile(tempFile,
																	"rw");
															// Writes continue after the bytes kept for resuming
															// rather than overwriting them.
															output.setLength(_currentSize);
															output.seek(_currentSize);
															// Throttles progress to every second chunk, at most
															// about 4096 bytes apart with the 2048-byte buffer.
															// Posts that would equal the total are skipped
															// because the check after the loop sends that one.
															int count = 0;
															while ((length = input.read(buffer)) > 0) {
																count++;
																output.write(buffer, 0, length);
																_currentSize2 += length;
																if (count >= 2
																		&& _currentSize2
																				+ _currentSize != maxSize) {
																	count = 0;
																	long current = _currentSize2
																			+ _currentSize;
																	postProgress(current, maxSize);
																}
																// Breaking leaves the written bytes in the temp
																// file, so the next resume requests only the
																// remainder.
																if (paused) {
																	break;
																}
															}
															// Only an exact size match completes the download; a
															// pause or a short stream leaves the .tmp file in
															// place for resuming.
															if (_currentSize2 + _currentSize == maxSize) {
																postProgress(_currentSize2
																		+ _currentSize, maxSize);
																if (tempFile.renameTo(saveFile))
																	tempFile.delete();
															}
															input.close();

														} catch (Exception e) {
															// The status IOException and the null-stream
															// RuntimeException are only printed; only the listed
															// network exception types arm the connectivity
															// receiver.
															e.printStackTrace();
															if (e instanceof UnknownHostException
																	|| e instanceof ConnectException
																	|| e instanceof HttpException
																	|| e instanceof SocketException
																	|| e instanceof ConnectTimeoutException) {
																// network failure: resume once connectivity changes
																context.registerReceiver(
																		networkReceiver,
																		new IntentFilter(
																				"android.net.conn.CONNECTIVITY_CHANGE"));
															}
														} finally {
															// Runs on the early returns too, closing the file
															// and stream and shutting down both clients'
															// connection managers.
															if (output != null)
																try {
																	output.close();
																} catch (IOException e) {
																	e.printStackTrace();
																}
															if (input != null)
																try {
																	input.close();
																} catch (IOException e) {
																	e.printStackTrace();
																}
															if (client != null)
																client.getConnectionManager().shutdown();
															if (client1 != null)
																client1.getConnectionManager().shutdown();
														}
													}

													// Packs both sizes into the message Bundle and
													// passes this helper as msg.obj, so the shared
													// static handler knows which helper to report to.
													private void postProgress(long current,
															long maxSize) {
														Message msg = progressHandler
																.obtainMessage(0, DownloadHelper.this);
														Bundle bundle = msg.getData();
														bundle.putLong(KEY_CURRENT, current);
														bundle.putLong(KEY_MAX_SIZE, maxSize);
														msg.sendToTarget();
													}
												};
	/**
	 * Keeps the first thread as a Runnable, because a Thread cannot be started twice; resume wraps
	 * it in a fresh Thread after termination.
	 */
	private final Runnable		downloadTask	= downloadThread;
	public static final String KEY_MAX_SIZE = "maxSize";
	public static final String KEY_CURRENT = "current";
	public final static String ACTION_DOWNLOAD_FINISH = "luki.broadcast.downloadfile.helper.finish";
	public final static String ACTION_DOWNLOAD_CHANGE = "luki.broadcast.downloadfile.helper.change";
	/**
	 * Shared by every helper; it finds the helper from msg.obj and runs on the looper of the
	 * thread that initialised the class.
	 */
	private static Handler progressHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			DownloadHelper helper = (DownloadHelper) msg.obj;
			long current = msg.getData().getLong(KEY_CURRENT);
			long maxSize = msg.getData().getLong(KEY_MAX_SIZE);
			if (helper.listener != null) {
				helper.listener.onProgress(current, maxSize);
				// The finish broadcast depends on a listener being set, while the change broadcast
				// below is sent for every message.
				if (current == maxSize) {
					Intent intent1 = new Intent();
					intent1.setAction(ACTION_DOWNLOAD_FINISH);
					helper.context.sendBroadcast(intent1);
				}
			}
			Intent intent = new Intent();
			intent.setAction(ACTION_DOWNLOAD_CHANGE);
			intent.putExtra(KEY_CURRENT, current);
			intent.putExtra(KEY_MAX_SIZE, maxSize);
			helper.context.sendBroadcast(intent);
		}

	};

	public DownloadHelper(Context context, DownloadBean downloadBean) {
		this.context = context;
		bean = downloadBean;
		// Fails fast with IllegalArgumentException, so every constructed helper has a non-empty
		// url, saveDir and fileName.
		validateBean();
	}

	private void validateBean() {
		if (bean == null || !bean.isValid())
			throw new IllegalArgumentException(
					"DownloadHelper.downloadBean or it's field can't be null");
	}

	public static class DownloadBean {
		// base info
		public String	url;
		public String	saveDir;
		public String	fileName;

		/**
		 * Each of the three fields must be non-null and non-empty.
		 */
		boolean isValid() {
			return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(saveDir)
					&& !TextUtils.isEmpty(fileName);
		}
	}

	public interface ProgressListener {

		void onProgress(long currentSize, long maxSize);

	}

	public synchronized void pause() {
		paused = true;
	}

	public synchronized void resume() {
		paused = false;
		// If the worker is still alive, only the flag is cleared and the running loop continues. A
		// NEW thread is started directly, and a TERMINATED one is replaced first.
		if (!downloadThread.isAlive()) {
			if (downloadThread.getState() == Thread.State.TERMINATED)
				downloadThread = new Thread(downloadTask);
			// The flag is cleared before start so the new loop does not break on its first chunk.
			downloadThread.start();
		}
	}

	public void setProgressListener(ProgressListener listener) {
		this.listener = listener;
	}

}
