package luki.x.task;

/**
 * Told on the main thread when a task starts, is cancelled and ends.
 */
public interface TaskStatusListener {

    void onStart();

    void onEnd();

    void onCancel();
}
