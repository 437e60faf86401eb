package cn.seldetix.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import luki.x.XConfig;
import luki.x.XParser;

/**
 * The application: sets up luki.x, the image loader and analytics, and keeps the stack of open
 * screens (the last one added is on top).
 */
public class StoneApp extends Application {

    private static StoneApp instance;
    private static final LinkedList<Activity> activities = new LinkedList<Activity>();

    @Override
    public void onCreate() {
        // Async.TaskBack reads XConfig.sContext when it loads, so it is set before anything else.
        XConfig.sContext = this;
        super.onCreate();
        instance = this;
        synchronized (activities) {
            activities.clear();
        }
        XParser.INSTANCE.init(this);
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build())
                .build());
        // Crashes are reported through Bugly (started by StartActivity).
        MobclickAgent.setCatchUncaughtExceptions(false);
    }

    public static StoneApp getApp() {
        return instance;
    }

    public static StoneApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /**
     * The top screen, or the application when no screen is open.
     */
    public static Context getCurrentContext() {
        Activity activity = getTopActivity();
        return activity != null ? activity : instance;
    }

    /**
     * Puts the activity on top of the stack (an activity is held once).
     */
    public static void addActivity(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
            activities.addLast(activity);
        }
    }

    public static void register(Activity activity) {
        addActivity(activity);
    }

    public static void removeActivity(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
    }

    public static void unregister(Activity activity) {
        removeActivity(activity);
    }

    public static Activity getTopActivity() {
        synchronized (activities) {
            return activities.isEmpty() ? null : activities.getLast();
        }
    }

    public static Activity getCurrentActivity() {
        return getTopActivity();
    }

    public static Activity getActivityTop() {
        return getTopActivity();
    }

    /**
     * The topmost open activity whose class has this simple name, or null.
     */
    public static Activity findActivity(String name) {
        synchronized (activities) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (activity.getClass().getSimpleName().equals(name)) {
                    return activity;
                }
            }
        }
        return null;
    }

    public static Activity getActivity(String name) {
        return findActivity(name);
    }

    public static Activity getActivityByName(String name) {
        return findActivity(name);
    }

    /**
     * Finishes every open screen and ends the process.
     */
    public static void exitApp() {
        List<Activity> open;
        synchronized (activities) {
            open = new ArrayList<Activity>(activities);
            activities.clear();
        }
        for (Activity activity : open) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }

    public static void exit() {
        exitApp();
    }
}
