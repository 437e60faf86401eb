package cn.seldetix.app.view.pickerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.WheelAdapter;
import unnamed.WheelItemSelectedListener;

/**
 * Vertical picker wheel: five rows visible, the middle one selected. Dragging turns it; on release
 * it settles on the nearest row and reports it. setCurrentItem moves it without reporting.
 */
public class WheelView extends View {

    private static final int VISIBLE = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private WheelAdapter adapter;
    private WheelItemSelectedListener listener;
    private boolean cyclic = true;
    private int current;
    private float offset; // pixels the wheel is turned past the current row, downwards
    private float lastY;
    private ValueAnimator settle;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        linePaint.setColor(0xFFDDDDDD);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        current = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int index) {
        if (settle != null) {
            settle.cancel();
        }
        current = index;
        offset = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(WheelItemSelectedListener listener) {
        this.listener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float rowHeight() {
        return textPaint.getTextSize() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (rowHeight() * VISIBLE), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    /** Row index at a distance of step rows from the current one, or -1 where there is none. */
    private int indexAt(int step) {
        int n = count();
        int i = current + step;
        if (n == 0) {
            return -1;
        }
        if (cyclic) {
            return ((i % n) + n) % n;
        }
        return i >= 0 && i < n ? i : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float middle = getHeight() / 2f;
        canvas.drawLine(0, middle - row / 2, getWidth(), middle - row / 2, linePaint);
        canvas.drawLine(0, middle + row / 2, getWidth(), middle + row / 2, linePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int step = -VISIBLE / 2 - 1; step <= VISIBLE / 2 + 1; step++) {
            int index = indexAt(step);
            if (index < 0) {
                continue;
            }
            float y = middle + step * row + offset;
            float distance = Math.abs(y - middle) / (row * (VISIBLE / 2 + 1));
            textPaint.setColor(Math.abs(y - middle) < row / 2 ? 0xFF333333 : 0xFF999999);
            textPaint.setAlpha((int) (255 * Math.max(0, 1 - distance)));
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f,
                    y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settle != null) {
                    settle.cancel();
                }
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Whole rows turned move the current index; the rest stays as offset.
                float row = rowHeight();
                while (offset > row / 2 && (cyclic || current > 0)) {
                    offset -= row;
                    current = indexAt(-1);
                }
                while (offset < -row / 2 && (cyclic || current < count() - 1)) {
                    offset += row;
                    current = indexAt(1);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle = ValueAnimator.ofFloat(offset, 0);
                settle.setDuration(150);
                settle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        offset = (Float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                settle.start();
                if (listener != null) {
                    listener.onItemSelected(current);
                }
                break;
        }
        return true;
    }
}
