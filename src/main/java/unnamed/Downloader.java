/*
 * Downloads one URL into savePath/fileName on a background thread, resuming from a ".tmp" file and
 * posting progress to a shared Handler. The constructor validates the DownloadTask and starts the
 * thread immediately. The thread first reads the content length with a plain GET. If the final
 * file or the temp file already has that length, it skips the transfer. Otherwise it requests the
 * remaining byte range, appends it to the temp file, and renames the file when the transfer is
 * complete. Each progress Message carries the Downloader and two longs; the handler calls the
 * listener and broadcasts a finish action once current equals the total.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.ProxySelector;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.message.BasicHeader;

public class Downloader {
    /**
     * Volatile because stop() writes it on the caller's thread while the download loop reads it on
     * its own thread.
     */
    private volatile boolean stopRequested;
    private boolean cancelled;
    private DownloadTask downloadBean;
    private DownloadListener progressListener;
    private Context context;
    public static final String KEY_MAX_SIZE = "maxSize";
    public static final String KEY_CURRENT = "current";

    /**
     * A Downloader runs its transfer at most once, because Thread.start throws
     * IllegalThreadStateException on a thread that has finished.
     */
    private Thread downloadThread = new Thread() {

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            String path = downloadBean.url;
            RandomAccessFile raf = null;
            InputStream is = null;
            DefaultHttpClient httpClient = new DefaultHttpClient();
            try {
                File file = new File(downloadBean.savePath + "/" + downloadBean.fileName);
                File tempFile = new File(downloadBean.savePath + "/" + downloadBean.fileName + ".tmp");
                // The parent directory and an empty temp file are created first so that the temp
                // file's length can serve as the resume offset, which is 0 on a first run.
                if (!tempFile.getParentFile().exists()) {
                    tempFile.getParentFile().mkdirs();
                }
                if (!tempFile.exists()) {
                    tempFile.createNewFile();
                }
                long DataRead = tempFile.length();

                DefaultHttpClient httpClient2 = new DefaultHttpClient();
                // the system's proxy, which the platform's client took by itself
                httpClient.setRoutePlanner(new ProxySelectorRoutePlanner(httpClient.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
                httpClient2.setRoutePlanner(new ProxySelectorRoutePlanner(httpClient2.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
                HttpGet get = new HttpGet(path);
                HttpGet get2 = new HttpGet(path);
                // This separate GET only reads Content-Length, and its client is shut down without
                // the body being consumed.
                HttpResponse response = httpClient2.execute(get2);
                long temp = response.getEntity().getContentLength();
                httpClient2.getConnectionManager().shutdown();
                final long DataCount = temp;
                // When the length is known (nonzero) there are two early exits. If the final file
                // already has that size, a full report is sent. If the temp file is complete, it
                // is renamed and reported. For example, DataCount 5000 and DataRead 5000 rename
                // the file and report (5000, 5000).
                if (DataCount != 0 && file.exists() && file.length() == DataCount) {
                    reportProgress(DataCount, DataCount);
                    return;
                } else if (DataCount != 0 && DataCount == DataRead) {
                    if(tempFile.renameTo(file)) {
                        reportProgress(DataRead, DataCount);
                    }
                    return;
                }
                // Requests only the rest of the file. For example, DataRead 1200 and DataCount
                // 5000 give the header "bytes=1200-5000".
                get.addHeader(new BasicHeader("Range", "bytes=" + DataRead + "-" + DataCount));
                HttpResponse rangeResponse = httpClient.execute(get);
                // A 206 keeps DataRead as the write offset. Any status other than 200 or 206 jumps
                // to the catch block below, and the temp file is left untouched.
                int status = rangeResponse.getStatusLine().getStatusCode();
                if (status == 200) {
                    // The server ignored the range and sends the whole resource.
                    DataRead = 0;
                } else if (status != 206) {
                    throw new IOException("unexpected status " + status);
                }
                is = rangeResponse.getEntity().getContent();
                if (is == null) {
                    throw new RuntimeException("stream is null");
                }
                // setLength truncates the temp file to DataRead (to 0 after a 200) and seek moves
                // the write position there, so the body always continues exactly at the offset.
                raf = new RandomAccessFile(tempFile, "rw");
                raf.setLength(DataRead);
                raf.seek(DataRead);
                byte[] buffer = new byte[2 * 1024];
                int len = 0;
                long total = 0;
                int turn = 0;
                // The loop ends when read returns -1 at the end of the stream, or a count of 0.
                while ((len = is.read(buffer)) > 0) {
                    turn++;
                    raf.write(buffer, 0, len);
                    total += len;
                    // Reports progress on every second buffer, about 4 KB, and skips the final
                    // amount because the completion report after the loop covers it. For example,
                    // four full reads give total 8192 and send two reports.
                    if (turn >= 2 && total + DataRead != DataCount) {
                        turn = 0;
                        reportProgress(total + DataRead, DataCount);
                    }
                    // Checked after each buffer is written, so a stop keeps every byte read so far
                    // in the temp file for a later Downloader to resume from.
                    if (stopRequested) {
                        break;
                    }
                }
                // Only a complete transfer is reported as finished and renamed. A stopped or short
                // transfer leaves the ".tmp" file in place.
                if (total + DataRead == DataCount) {
                    reportProgress(total + DataRead, DataCount);
                    if(tempFile.renameTo(file)) {
                        tempFile.delete();
                    }
                }
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (is != null)
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                httpClient.getConnectionManager().shutdown();
                if (raf != null)
                    try {
                        raf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }

        private void reportProgress(long current, long total) {
            // The message's obj is this Downloader, so the static handler can find the listener
            // and context of the right instance.
            Message msg = progressHandler.obtainMessage(0, Downloader.this);
            Bundle data = msg.getData();
            data.putLong(KEY_CURRENT, current);
            data.putLong(KEY_MAX_SIZE, total);
            msg.sendToTarget();
        }

    };

    /**
     * Static, so one Handler serves every Downloader. It runs on the looper of the thread that
     * initialised the class.
     */
    private static Handler progressHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Downloader helper = (Downloader) msg.obj;
            long current = msg.getData().getLong(KEY_CURRENT);
            long maxSize = msg.getData().getLong(KEY_MAX_SIZE);
            // Without a listener, nothing is delivered and no broadcast is sent.
            if (helper.progressListener != null) {
                helper.progressListener.onProgress(current, maxSize);
                // Any report with current equal to maxSize counts as completion, including the
                // early-exit paths, and it broadcasts the finish action through the stored
                // context.
                if (current == maxSize) {
                    Intent intent = new Intent();
                    intent.setAction("luki.broadcast.downloadfile.helper.finish");
                    helper.context.sendBroadcast(intent);
                }
            }
        }

    };

    /**
     * Construction begins the download at once, through checkBean.
     */
    public Downloader(Context context, DownloadTask bean) {
        this.context = context;
        this.downloadBean = bean;
        checkBean();
    }

    /**
     * Throws IllegalArgumentException for a null task or for an empty url, savePath or fileName,
     * before any thread starts.
     */
    private void checkBean() {
        if (downloadBean == null || !downloadBean.isValid()) {
            throw new IllegalArgumentException(
                    "DownloadHelper.downloadBean or it's field can't be null");
        }
        if (!cancelled) {
            start();
        }
    }

    public synchronized void stop() {
        stopRequested = true;
    }

    public synchronized void start() {
        stopRequested = false;
        // Starts the thread only when it is not running. While it runs, this call only clears a
        // stop the loop has not yet seen.
        if (!downloadThread.isAlive()) {
            downloadThread.start();
        }
    }

    public void setProgressListener(DownloadListener listener) {
        this.progressListener = listener;
    }

    /**
     * 使用静态对象标注一项下载任务
     */
    public static class DownloadTask {
        public String url;
        public String savePath;
        public String fileName;

        /**
         * All three fields must be non-empty for the task to pass checkBean.
         */
        boolean isValid() {
            return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(savePath)
                    && !TextUtils.isEmpty(fileName);
        }

    }

    public interface DownloadListener {
        /**
         * 回调下载进度
         * 
         * @param current 当前进度
         * @param maxSize 最大值
         */
        void onProgress(long current, long maxSize);
    }
}
