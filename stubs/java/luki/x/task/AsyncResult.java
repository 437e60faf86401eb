package luki.x.task;

import luki.x.util.NetStatusUtils;

/**
 * What a task got: the parsed object, the raw text, the network type at the time and where the
 * text came from.
 */
public class AsyncResult<T> {

    public enum Status {
        NET, CACHE, FAILED
    }

    public T t;
    public NetStatusUtils.NetType netType;
    public String resultStr;
    public Status status = Status.FAILED;
}
