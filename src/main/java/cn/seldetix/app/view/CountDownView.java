package cn.seldetix.app.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * TextView showing the time left until a start time. A {@link CountDownTimeTask} advances the
 * server time of its items by a second each second; every view bound to the task shows the time
 * left of the task's first item and, when it reaches zero, tells its listener.
 */
public class CountDownView extends TextView {

    /** Turns the milliseconds left into the text shown. */
    public interface TextFormatter {
        CharSequence textFormat(long time);
    }

    public interface OnCountDownListener {
        void onCountDownFinish(CountDownView view);
    }

    /** Something that starts at {@link #getStartTime()}, seen from the server's clock. */
    public interface ICountDown {
        long getStartTime();

        long getServerTime();

        void setServerTime(long serverTime);
    }

    /** Ticks the server time of its items once a second on the main thread until all have started. */
    public static class CountDownTimeTask {

        private final Handler handler = new Handler(Looper.getMainLooper());
        private final List<CountDownView> views = new ArrayList<>();
        private ICountDown[] items = new ICountDown[0];

        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                boolean running = false;
                for (ICountDown item : items) {
                    item.setServerTime(item.getServerTime() + 1000);
                    running |= item.getStartTime() > item.getServerTime();
                }
                for (CountDownView view : new ArrayList<>(views)) {
                    view.update();
                }
                if (running) {
                    handler.postDelayed(this, 1000);
                }
            }
        };

        public void execute(ICountDown... items) {
            this.items = items;
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }

        public void cancel(boolean mayInterruptIfRunning) {
            handler.removeCallbacks(tick);
            views.clear();
        }

        long timeLeft() {
            return items.length == 0 ? 0 : items[0].getStartTime() - items[0].getServerTime();
        }
    }

    private CountDownTimeTask task;
    private TextFormatter formatter;
    private OnCountDownListener listener;
    private boolean hideOnFinish;

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextFormatter(TextFormatter formatter) {
        this.formatter = formatter;
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the time left of the task from now on.
     *
     * @param hideOnFinish whether the view hides itself when the time is up
     */
    public void startCountDown(CountDownTimeTask task, boolean hideOnFinish) {
        clear();
        if (this.hideOnFinish && getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }
        this.task = task;
        this.hideOnFinish = hideOnFinish;
        task.views.add(this);
        update();
    }

    /** Stops following the current task. */
    public void clear() {
        if (task != null) {
            task.views.remove(this);
            task = null;
        }
    }

    private void update() {
        long left = task.timeLeft();
        if (left > 0) {
            setText(formatter != null ? formatter.textFormat(left) : String.valueOf(left / 1000));
            return;
        }
        clear();
        if (hideOnFinish) {
            setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onCountDownFinish(this);
        }
    }
}
