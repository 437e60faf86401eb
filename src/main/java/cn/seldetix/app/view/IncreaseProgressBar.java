package cn.seldetix.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar showing a percentage (0 to 100), either filled at once or growing from zero.
 */
public class IncreaseProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float shown;
    private ValueAnimator animator;

    public IncreaseProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fills the bar from zero up to percent over a second. */
    public void setProgress(double percent) {
        stop();
        animator = ValueAnimator.ofFloat(0f, clamp(percent));
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shown = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void setProgressWithOutAnim(double percent) {
        stop();
        shown = clamp(percent);
        invalidate();
    }

    private void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private static float clamp(double percent) {
        return (float) Math.max(0, Math.min(100, percent));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(0xFFE5E5E5);
        canvas.drawRoundRect(rect, radius, radius, paint);
        rect.right = getWidth() * shown / 100f;
        paint.setColor(0xFFFF0000);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
