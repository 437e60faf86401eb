package cn.seldetix.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Gesture lock: a 3x3 grid of points, numbered 1 to 9 row by row. A finger drawn across them
 * links each point it touches once; lifting the finger reports the digits in order.
 */
public class SudokuView extends View {

    public interface OnLockFinishListener {
        void onLockFinish(StringBuilder password);
    }

    private static final int NORMAL = 0xFFCCCCCC;
    private static final int SELECTED = 0xFF3399FF;
    private static final int ERROR = 0xFFFF3333;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> pattern = new ArrayList<>();
    private OnLockFinishListener listener;
    private boolean error;
    private float fingerX, fingerY;
    private boolean drawing;

    private final Runnable clearAfterError = new Runnable() {
        @Override
        public void run() {
            clearPattern();
        }
    };

    public SudokuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLockFinishListener(OnLockFinishListener listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        removeCallbacks(clearAfterError);
        pattern.clear();
        error = false;
        drawing = false;
        invalidate();
    }

    /** Shows the drawn pattern in red for a second, then clears it. */
    public void showError() {
        error = true;
        invalidate();
        removeCallbacks(clearAfterError);
        postDelayed(clearAfterError, 1000);
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int point) {
        return (getWidth() - cell() * 3) / 2 + cell() * (point % 3 + 0.5f);
    }

    private float centerY(int point) {
        return (getHeight() - cell() * 3) / 2 + cell() * (point / 3 + 0.5f);
    }

    /** The point whose circle holds (x, y), or -1. */
    private int pointAt(float x, float y) {
        float radius = cell() / 3;
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i), dy = y - centerY(i);
            if (dx * dx + dy * dy <= radius * radius) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                drawing = true;
                addPoint(pointAt(fingerX, fingerY));
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    addPoint(pointAt(fingerX, fingerY));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    if (!pattern.isEmpty() && listener != null) {
                        StringBuilder password = new StringBuilder();
                        for (int point : pattern) {
                            password.append(point + 1);
                        }
                        listener.onLockFinish(password);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
        }
        invalidate();
        return true;
    }

    private void addPoint(int point) {
        if (point >= 0 && !pattern.contains(point)) {
            pattern.add(point);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = cell() / 3;
        int active = error ? ERROR : SELECTED;
        paint.setStrokeWidth(radius / 6);
        for (int i = 0; i < 9; i++) {
            boolean on = pattern.contains(i);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(on ? active : NORMAL);
            canvas.drawCircle(centerX(i), centerY(i), radius, paint);
            if (on) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX(i), centerY(i), radius / 3, paint);
            }
        }
        paint.setColor(active);
        for (int i = 1; i < pattern.size(); i++) {
            canvas.drawLine(centerX(pattern.get(i - 1)), centerY(pattern.get(i - 1)),
                    centerX(pattern.get(i)), centerY(pattern.get(i)), paint);
        }
        if (drawing && !pattern.isEmpty()) {
            int last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, paint);
        }
    }
}
