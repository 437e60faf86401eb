/*
 * Runs one network request at a time per instance on the luki.x task framework, optionally behind
 * a progress dialog. The URL overload fills a parameter map with common client fields and the
 * login token, builds TaskParams through the fluent Builder and executes an XTask that reports its
 * lifecycle back here as a TaskStatusListener. The isTasking flag blocks new requests from start
 * until onEnd. The response reaches a TaskBack, which sends code 0 to onSuccess and everything
 * else to onFailed, showing error toasts and counting retries.
 */
package cn.seldetix.app.net.task;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;
import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.R;
import cn.seldetix.app.StoneApp;
import unnamed.AppConfig;
import unnamed.UserPrefs;
import unnamed.ToastUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import luki.x.XConfig;
import luki.x.XParser;
import luki.x.XTask;
import luki.x.base.AsyncTask;
import luki.x.task.AsyncResult;
import luki.x.task.TaskCallBack;
import luki.x.task.TaskParams;
import luki.x.task.TaskStatusListener;
import luki.x.util.NetStatusUtils;
import luki.x.util.NetUtils;
import unnamed.DialogUtils;

public class Async<T> implements TaskStatusListener {

    protected String TAG;

    /**
     * Fallback used when no callback is passed; it ignores success and overrides onShowError with
     * an empty body, so failures show no toast.
     */
    private TaskBack<T> defaultCallBack = new TaskBack<T>() {
        @Override
        public void onSuccess(T result) {

        }

        @Override
        protected void onShowError(String msg) {

        }
    };

    private XTask<ExecResult<T>> mCurrentTask;
    private boolean isTasking;
    private Context mContext;
    private String coverString;
    private boolean isShowCover;
    private boolean cancelable;

    public Async(Context context) {
        this.mContext = context;
        // Simple name of the runtime class, so each subclass gets its own tag.
        TAG = getClass().getSimpleName();
    }

    public Async(Context context, boolean isShowCover) {
        this(context, isShowCover, false);
    }

    public Async(Context context, boolean isShowCover, boolean cancelable) {
        this(context);
        this.isShowCover = isShowCover;
        this.cancelable = cancelable;
    }

    public Async(Context context, String coverString) {
        this(context, coverString, false);
    }

    /**
     * Passing a cover string always turns the progress dialog on.
     */
    public Async(Context context, String coverString, boolean cancelable) {
        this(context, true, cancelable);
        this.coverString = coverString;
    }

    /**
     * Only a task that exists, is not already cancelled and is still RUNNING gets cancelled.
     */
    public void cancel() {
        if (mCurrentTask != null && !mCurrentTask.isCancelled() && mCurrentTask.getStatus() == AsyncTask.Status.RUNNING) {
            mCurrentTask.cancel(true);
        }
    }

    /**
     * Executes prepared params; a call made while a previous task is still in progress is dropped
     * silently, not queued.
     */
    public void task(TaskParams<ExecResult<T>> params) {
        if (!isTasking()) {
            if (isShowCover) {
                DialogUtils.ProgressDialog dialog = DialogUtils.showProgress(mContext, coverString, cancelable);
                // Cancelling the progress dialog cancels the running request too.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancel();
                    }
                });
            }
            isTasking = true;
            // Passing this as status listener is what routes onEnd and onCancel to this instance.
            mCurrentTask = XParser.INSTANCE.getXTask(this);
            mCurrentTask.execute(params);
        }
    }

    /**
     * Shorthand with cacheTime 0 and cache loading disabled.
     */
    public void task(String url, Map<String, String> map, Type type, TaskBack<T> checkResultListener) {
        task(url, map, type, 0, true, checkResultListener);
    }

    public void task(String url, Map<String, String> map, Type type, long cacheTime, boolean disableCache, TaskBack<T> checkResultListener) {
        // A null callback becomes defaultCallBack, so the response is still consumed.
        if (checkResultListener == null) {
            checkResultListener = defaultCallBack;
        }

        // A caller-supplied map is changed in place, and the common fields below replace any
        // entries with the same keys.
        if (map == null) {
            map = new HashMap<>();
        }

        map.put("versionCode", "" + AppConfig.versionCode);
        map.put("versionName", "" + AppConfig.versionName);
        map.put("deviceType", "2");
        map.put("channel", AppConfig.channel);
        map.put("supperUserId", "");
        map.put("deviceSerialId", AppConfig.deviceSerialId);
        map.put("phoneSystemVersion", "" + Build.VERSION.RELEASE);
        map.put("registrationId", JPushInterface.getRegistrationID(StoneApp.getApp()));
        // The token is sent only for a logged-in user.
        if(UserPrefs.isLoggedIn()) {
            map.put("token", UserPrefs.getToken());
        }

        Builder<T> builder = new Builder<T>(url).
                parallel(true)
                .listener(checkResultListener)
                .map(map)
                .type(type)
                .cacheTime(cacheTime);
        if (disableCache) {
            builder.disAllowLoadCache();
        }
        TaskParams<ExecResult<T>> params = builder.build();
        task(params);
    }

    public synchronized boolean isTasking() {
        return isTasking;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Clears the busy flag so the next task call is accepted, and closes the progress dialog, plus
     * the BaseActivity's dialog, when a cover was requested.
     */
    @Override
    public void onEnd() {
        isTasking = false;
        if (isShowCover) {
            DialogUtils.dismissProgress();
            if (mContext instanceof BaseActivity) {
                ((BaseActivity) mContext).dismissDialog();
            }
        }
    }

    @Override
    public void onStart() {

    }

    /**
     * Closes the cover on cancellation; the busy flag is reset only in onEnd.
     */
    @Override
    public void onCancel() {
        if (isShowCover) {
            DialogUtils.dismissProgress();
            if (mContext instanceof BaseActivity) {
                ((BaseActivity) mContext).dismissDialog();
            }
        }
    }

    /**
     * Fluent wrapper over TaskParams.Builder whose setters delegate to the superclass and return
     * Builder<T>, so calls chain without casts.
     */
    public static class Builder<T> extends TaskParams.Builder<ExecResult<T>> {
        TaskParams.Builder<ExecResult<T>> builder;

        public Builder(String url) {
            super(url);
            builder = new TaskParams.Builder<>(url);
        }


        public TaskParams<ExecResult<T>> build() {
            return super.build();
        }


        public Builder<T> args(String... args) {
            super.args(args);
            return this;
        }


        public Builder<T> cacheTime(long cacheTime) {
            super.cacheTime(cacheTime);
            return this;
        }


        public Builder<T> listener(TaskCallBack<AsyncResult<ExecResult<T>>> listener) {
            super.listener(listener);
            return this;
        }


        public Builder<T> type(Type type) {
            super.type(type);
            return this;
        }


        public Builder<T> parse(boolean isParse) {
            super.parse(isParse);
            return this;
        }


        public Builder<T> map(Map<String, String> map) {
            super.map(map);
            return this;
        }


        public Builder<T> method(NetUtils.Method method) {
            super.method(method);
            return this;
        }


        public Builder<T> parallel(boolean isParallel) {
            super.parallel(isParallel);
            return this;
        }


        public Builder<T> disAllowLoadCache() {
            super.disAllowLoadCache();
            return this;
        }

    }

    /**
     * Adds typed success and failure hooks on top of the framework's raw onResult callback.
     */
    public interface ITaskBack<T> extends TaskCallBack<AsyncResult<ExecResult<T>>> {
        public void onSuccess(T result);

        public void onFailed(int code, String msg);
    }

    public static abstract class TaskBack<T> implements ITaskBack<T> {
        /**
         * Resolved once when the class loads, so XConfig.sContext must be set before any TaskBack
         * is created.
         */
        private static final Resources RESOURCES = XConfig.sContext.getResources();
        private int mTimes;
        /**
         * Number of consecutive onRetry calls before the counter resets.
         */
        private int RETRY_TIMES = 3;

        @Override
        public void onResult(AsyncResult<ExecResult<T>> result) {
            try {
                if (result != null) {
                    if (result.t != null) {
                        if (result.t.code == 0) {
                            try {
                                onSuccess(result.t.result);
                            } catch (Exception e) {
                                onFailed(-100, e.toString());
                            }
                        } else {
                            failed(result);
                        }
                    } else {
                        failed(result);
                    }
                } else {
                    failed(result);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        private void failed(AsyncResult<ExecResult<T>> result) {
            ExecResult<T> execResult = result.t;
            // No network: shows the generic network error string and reports code -10 with an
            // empty message.
            if (result.netType == NetStatusUtils.NetType.NONE) {
                ToastUtil.show(RESOURCES.getString(R.string.network_error));
                onFailed(-10, "");
            } else if (execResult != null) {
                // The token-expired codes 21013 and 21014, and 0, are not reported; for example
                // code 21022 leads to onFailed(21022, errorMsg).
                if (execResult.code != ResultCode.RC_21014 && execResult.code != ResultCode.RC_21013 && execResult.code != ResultCode.RC_0) {
                    onFailed(execResult.code, execResult.errorMsg);
                }
            } else {
                // A result without a body is reported like a network failure, with code -10.
                onFailed(-10, "");
            }
        }

        @Override
        public void onFailed(int code, String msg) {
            // Code -100 from a throwing onSuccess shows nothing; any other code shows msg through
            // onShowError, positive or not.
            if (code != -100) {
                if (code > 0) {
                    onShowError(msg);
                } else {
                    onShowError(msg);
                }
            }

            // The first three consecutive failures raise mTimes to 1, 2 and 3 and call onRetry
            // each time; the fourth resets it to 0 without a retry, and the cycle starts again.
            if (mTimes < RETRY_TIMES) {
                mTimes++;
                onRetry();
            } else {
                mTimes = 0;
            }
        }

        @Override
        public void onCancel() {
            // A cancel resets the retry count.
            mTimes = 0;
        }

        /**
         * Default error display is a toast; subclasses may override it.
         */
        protected void onShowError(String msg) {
            ToastUtil.show(msg);
        }

        /**
         * Does nothing by default; subclasses decide what a retry does.
         */
        protected void onRetry() {

        }
    }
}
