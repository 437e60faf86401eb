package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.widget.Toast;

import cn.seldetix.app.view.XImageView;

import com.growingio.android.sdk.agent.VdsAgent;

import java.io.File;
import java.util.ArrayList;

import luki.x.XConfig;

public class SdCardUtil {
    private static final long KILOBYTE = 1024;
    private static final long MEGABYTE = KILOBYTE * KILOBYTE;
    private static final long FIFTY_MEGABYTES = 50 * MEGABYTE;
    private static final long HUNDRED_MEGABYTES = 100 * MEGABYTE;
    private static final int DELAY_MS = 3 * 1000;
    public static final String APP_FOLDER = "seldetix";
    public static final String LOG_DIR = "log" + '/';
    public final static String TEMP_DIR = "temp" + '/';
    public static final String IMAGE_DIR = "image" + '/';
    public static final String DOWNLOADS_DIR = "downloads" + '/';

    private static final String[] SD_CARD_PATHS = new String[]{
            "/mnt/sdcard1", "/mnt/sdcard2", "/mnt/sdcard-ext", "/mnt/extSdCard",
    };

    private static SdCardUtil instance;
    private static Context appContext;
    private static Thread monitorThread;

    private static long internalSpace = 0L;
    private static long externalSpace = 0L;
    private static String internalPath = "";
    private static String externalPath = "";
    private static String sdCardPath = "";
    private static ArrayList<String> externalSdCards = new ArrayList<String>();
    private static long lastCheckTime = 0L;

    private SdCardUtil() {
        initPaths();
    }

    public static SdCardUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SdCardUtil();
        }

        if (appContext == null && context != null) {
            appContext = context;
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
            intentFilter.setPriority(1000);
            intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
            intentFilter.addAction(Intent.ACTION_MEDIA_SHARED);
            intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
            intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
            intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
            intentFilter.addDataScheme("file");
            appContext.registerReceiver(new MediaMountReceiver(appContext), intentFilter);
        }

        return instance;
    }

    private static void initPaths() {
        long timer = System.currentTimeMillis();

        internalPath = Environment.getExternalStorageDirectory().getPath();//默认状态为内存卡
        System.out.println("InternalSDCardPath=" + internalPath);
        for (String externalSdPath : SD_CARD_PATHS) {
            try {
                StatFs stat2 = createStatFs(externalSdPath);
                if (stat2 != null) {
                    externalSdCards.add(externalSdPath);
                    System.out.println("ExternalSDCardPath=" + externalSdPath);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        internalSpace = getInternalSpace();
        externalSpace = getExternalSpace();
        sdCardPath = internalSpace > 0L ? internalPath : (externalSpace > 0L ? externalPath : null);
        checkLowStorage();
        System.out.println("InternalSDCardSpace:" + internalPath + "(" + internalSpace + ")  ExternalSDCardSpace=" + externalPath + "(" + externalSpace + ") ");
        System.out.println("用时：" + (System.currentTimeMillis() - timer) / 1000 + "秒  SDCardPath=" + sdCardPath);
    }

    static class MediaMountReceiver extends BroadcastReceiver {
        private static Context context;

        public MediaMountReceiver(Context context2) {
            super();
            context = context2;
        }

        @Override
        public void onReceive(Context context2, Intent intent) {
            XImageView.onStorageChanged(context2);
            startMonitor();
        }
    }

    private static void checkLowStorage() {
        if (sdCardPath != null && appContext != null) {
            long availableBytes = sdCardPath.equals(internalPath) ? internalSpace : externalSpace;
            if (availableBytes < HUNDRED_MEGABYTES) {
                final String path = sdCardPath;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(appContext, path + "存储空间不足，请及时清理！", Toast.LENGTH_LONG);
                        if (toast instanceof Toast) {
                            VdsAgent.showToast(toast);
                        } else {
                            toast.show();
                        }
                    }
                });
            }
        }
    }

    static private Runnable monitorTask = new Runnable() {
        @Override
        public void run() {
            // wait until no media event has arrived for DELAY_MS before rescanning
            while (System.currentTimeMillis() - lastCheckTime < DELAY_MS) {
                try {
                    Thread.sleep(DELAY_MS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            initPaths();
        }
    };

    private static void startMonitor() {
        lastCheckTime = System.currentTimeMillis();
        if (monitorThread != null && !monitorThread.isAlive() && monitorThread.getState() == Thread.State.TERMINATED)
            monitorThread = null;
        if (monitorThread == null) {
            monitorThread = new Thread(monitorTask);
            monitorThread.start();
        }
    }

    public static boolean isSdCardAvailable(Context context) {
        if (instance == null) {
            if (context == null) {
                System.out.println("-------SDCardUtil未初始化-------");
            }
            SdCardUtil.getInstance(context);
        }
        return (isExternalMounted() || hasExternalSpace());
    }

    public static String getRootDir(Context context) {
        if (instance == null) {
            if (context == null) {
                System.out.println("-------SDCardUtil未初始化-------");
            }
            SdCardUtil.getInstance(XConfig.sContext);
        }
        return TextUtils.isEmpty(sdCardPath) ? XConfig.sContext.getFilesDir().toString() : sdCardPath;
    }

    public static File getAppDir(Context context) {
        File appDir = new File(getRootDir(context), APP_FOLDER);
        if (appDir.exists()) {
            return appDir;
        }

        if (appDir.mkdirs()) {
            return appDir;
        }

        return null;
    }

    public static File getTempDir(Context context) {
        File tempDir = new File(getAppDir(context), TEMP_DIR);
        if (tempDir.exists()) {
            return tempDir;
        }

        if (tempDir.mkdirs()) {
            return tempDir;
        }

        return null;
    }

    public static File getDownloadDir(Context context) {
        File downloadDir = new File(getAppDir(context), DOWNLOADS_DIR);
        if (downloadDir.exists()) {
            return downloadDir;
        }

        if (downloadDir.mkdirs()) {
            return downloadDir;
        }

        return null;
    }

    public static File getLogDir(Context context) {
        File logDir = new File(getAppDir(context), LOG_DIR);
        if (logDir.exists()) {
            return logDir;
        }

        if (logDir.mkdirs()) {
            return logDir;
        }
        return null;
    }

    public static File getImageDir(Context context) {
        File tempDir = new File(getTempDir(context), IMAGE_DIR);
        if (tempDir.exists()) {
            return tempDir;
        }

        if (tempDir.mkdirs()) {
            return tempDir;
        }

        return null;
    }

    private static boolean isExternalMounted() {
        boolean mounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (mounted) {
            long internalSpace2 = internalSpace > 0L ? internalSpace : getInternalSpace();// First time run
            mounted = internalSpace2 > 0;
        }
        return mounted;
    }

    private static long getInternalSpace() {
        StatFs statFs = createStatFs(internalPath);
        long availableBytes = getAvailableBytes(statFs);
        return availableBytes;
    }

    private static boolean hasExternalSpace() {
        boolean hasExternal = externalSdCards != null && externalSdCards.size() > 0;
        if (hasExternal) {
            long externalSpace2 = externalSpace > 0L ? externalSpace : getExternalSpace();// First time run
            hasExternal = externalSpace2 > 0;
        }
        return hasExternal;
    }

    private static long getExternalSpace() {
        long availableBytes = 0L;
        String maxSpacePath = externalPath;
        for (String externalSdPath : externalSdCards) {
            StatFs statFs2 = createStatFs(externalSdPath);
            long available = getAvailableBytes(statFs2);
            if (available > availableBytes) {
                maxSpacePath = externalSdPath;
                availableBytes = available;
            }
        }
        externalPath = maxSpacePath;
        return availableBytes;
    }

    private static StatFs createStatFs(String sdPath) {
        StatFs statFs = null;
        try {
            statFs = new StatFs(sdPath);
        } catch (Exception e) {
        }
        return statFs;
    }

    private static long getAvailableBytes(StatFs statFs) {
        return computeAvailableBytes(statFs);
    }

    private static long computeAvailableBytes(StatFs statFs) {
        long availableBytes = 0L;
        try {
            availableBytes = (long) statFs.getBlockSize() * statFs.getAvailableBlocks();// 返回空闲的数据块的数量
        } catch (Exception e) {
            e.printStackTrace();
        }
        return availableBytes;
    }

    public static File ensureDir(String dirPath) {
        File dir = new File(dirPath);
        if (dir.exists()) {
            return dir;
        }
        if (dir.mkdirs()) {
            return dir;
        }
        return null;
    }
}
