package luki.x.task;

/**
 * Receives a task's result on the main thread.
 */
public interface TaskCallBack<T> {

    void onResult(T result);

    void onCancel();
}
