package luki.x;

import android.util.Log;

import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;

import luki.x.base.AsyncTask;
import luki.x.base.IDBHelper;
import luki.x.db.annotation.PrimaryKey;
import luki.x.task.AsyncResult;
import luki.x.task.TaskConfig;
import luki.x.task.TaskParams;
import luki.x.task.TaskStatusListener;
import luki.x.util.NetStatusUtils;
import luki.x.util.NetUtils;

/**
 * Runs one TaskParams: on a worker thread it asks the server through NetUtils when the network is
 * up and the cache is stale or not allowed, else it reads the cache; it parses the text with the
 * config's DataParser or gson into the params' type (or keeps the text when parse is off) and
 * caches fresh text. The listener and the status listener are told on the main thread.
 */
public class XTask<T> extends AsyncTask<TaskParams<T>, Void, AsyncResult<T>> {

    private static final String TAG = "XTask";
    private static final Gson GSON = new Gson();

    private final TaskStatusListener mStatusListener;
    private final TaskConfig mConfig;
    private TaskParams<T> mParams;

    public XTask(TaskStatusListener statusListener, TaskConfig config) {
        mStatusListener = statusListener;
        mConfig = config != null ? config : new TaskConfig();
    }

    /**
     * Runs serially, or in parallel when the params say so.
     */
    @SafeVarargs
    @Override
    public final AsyncTask<TaskParams<T>, Void, AsyncResult<T>> execute(TaskParams<T>... params) {
        mParams = params[0];
        return executeOnExecutor(mParams.isParallel ? THREAD_POOL_EXECUTOR : SERIAL_EXECUTOR, params);
    }

    @Override
    protected void onPreExecute() {
        if (mStatusListener != null) {
            mStatusListener.onStart();
        }
    }

    @SafeVarargs
    @Override
    protected final AsyncResult<T> doInBackground(TaskParams<T>... params) {
        TaskParams<T> p = params[0];
        AsyncResult<T> result = new AsyncResult<T>();
        result.netType = NetStatusUtils.getNetType();
        String key = cacheKey(p);
        boolean useCache = mConfig.cacheInDB && !p.disAllowLoadCache;
        Cache cache = useCache ? readCache(key) : null;
        boolean stale = cache == null || System.currentTimeMillis() - cache.time >= p.cacheTime;
        String text = null;
        if (result.netType != NetStatusUtils.NetType.NONE && (p.disAllowLoadCache || stale)) {
            try {
                if (p.map != null || p.args == null) {
                    text = NetUtils.INTANCE.requestFromPost(p.url, p.method, p.map, mConfig.requestHeaders);
                } else {
                    text = NetUtils.INTANCE.requestFromPost(p.url, p.method, p.args, mConfig.requestHeaders);
                }
                result.status = AsyncResult.Status.NET;
            } catch (Exception e) {
                Log.w(TAG, p.url + ": " + e);
            }
        }
        if (text == null && cache != null) {
            text = cache.value;
            result.status = AsyncResult.Status.CACHE;
        }
        if (text == null || isCancelled()) {
            result.status = AsyncResult.Status.FAILED;
            return result;
        }
        result.resultStr = text;
        result.t = parse(p, text);
        if (result.t != null && useCache && result.status == AsyncResult.Status.NET) {
            Cache fresh = new Cache();
            fresh.key = key;
            fresh.value = text;
            fresh.time = System.currentTimeMillis();
            try {
                XParser.INSTANCE.getDBHelper().save(fresh);
            } catch (Exception e) {
                Log.w(TAG, "cache not saved: " + e);
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private T parse(TaskParams<T> p, String text) {
        if (!p.isParse) {
            return (T) text;
        }
        try {
            if (mConfig.dataParser != null) {
                return mConfig.dataParser.parse(text, p.type);
            }
            return GSON.fromJson(text, p.type);
        } catch (Exception e) {
            Log.w(TAG, p.url + " parse: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(AsyncResult<T> result) {
        if (mStatusListener != null) {
            mStatusListener.onEnd();
        }
        if (mParams != null && mParams.listener != null) {
            mParams.listener.onResult(result);
        }
    }

    @Override
    protected void onCancelled(AsyncResult<T> result) {
        if (mStatusListener != null) {
            mStatusListener.onCancel();
        }
        if (mParams != null && mParams.listener != null) {
            mParams.listener.onCancel();
        }
        if (mStatusListener != null) {
            mStatusListener.onEnd();
        }
    }

    private static String cacheKey(TaskParams<?> p) {
        StringBuilder key = new StringBuilder(String.valueOf(p.url));
        if (p.map != null) {
            key.append('?').append(new TreeMap<String, String>(p.map));
        } else if (p.args != null) {
            for (String arg : p.args) {
                key.append('|').append(arg);
            }
        }
        return key.toString();
    }

    private static Cache readCache(String key) {
        Cache where = new Cache();
        where.key = key;
        try {
            return XParser.INSTANCE.getDBHelper().findByBean(where);
        } catch (Exception e) {
            Log.w(TAG, "cache not read: " + e);
            return null;
        }
    }

    /**
     * A cached response text, by request.
     */
    public static class Cache {
        @PrimaryKey
        public String key;
        public String value;
        public long time;
    }
}
