package luki.x.task;

import java.lang.reflect.Type;
import java.util.Map;

import luki.x.util.NetUtils;

/**
 * One request of an XTask: where, with what, how to parse it and who gets the result.
 */
public class TaskParams<T> {

    public String url;
    /** name/value pairs, used when no map is given */
    public String[] args;
    /** how long (ms) a cached answer stays fresh */
    public long cacheTime;
    public TaskCallBack<AsyncResult<T>> listener;
    public Type type;
    public boolean isParse = true;
    public Map<String, String> map;
    public NetUtils.Method method = NetUtils.Method.POST;
    public boolean isParallel;
    public boolean disAllowLoadCache;

    public static class Builder<T> {
        private final TaskParams<T> params = new TaskParams<T>();

        public Builder(String url) {
            params.url = url;
        }

        public Builder<T> args(String... args) {
            params.args = args;
            return this;
        }

        public Builder<T> cacheTime(long cacheTime) {
            params.cacheTime = cacheTime;
            return this;
        }

        public Builder<T> listener(TaskCallBack<AsyncResult<T>> listener) {
            params.listener = listener;
            return this;
        }

        public Builder<T> type(Type type) {
            params.type = type;
            return this;
        }

        public Builder<T> parse(boolean isParse) {
            params.isParse = isParse;
            return this;
        }

        public Builder<T> map(Map<String, String> map) {
            params.map = map;
            return this;
        }

        public Builder<T> method(NetUtils.Method method) {
            params.method = method;
            return this;
        }

        public Builder<T> parallel(boolean isParallel) {
            params.isParallel = isParallel;
            return this;
        }

        public Builder<T> disAllowLoadCache() {
            params.disAllowLoadCache = true;
            return this;
        }

        public TaskParams<T> build() {
            return params;
        }
    }
}
