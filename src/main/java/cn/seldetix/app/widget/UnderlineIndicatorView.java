package cn.seldetix.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Line under the selected one of three equal tabs; it slides to the tab given to setCurrentItem.
 */
public class UnderlineIndicatorView extends View {

    private static final int TABS = 3;

    private final Paint paint = new Paint();
    private float position;
    private ValueAnimator animator;

    public UnderlineIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF6600);
    }

    public void setCurrentItem(int item) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(position, item);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() / (float) TABS;
        canvas.drawRect(position * width, 0, (position + 1) * width, getHeight(), paint);
    }
}
