package cn.seldetix.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.TextView;

/**
 * TextView that counts up from 0 to the number it is given.
 */
public class IncreaseTextView extends TextView {

    public IncreaseTextView(Context context) {
        super(context);
    }

    public void setTextNumber(int number) {
        ValueAnimator animator = ValueAnimator.ofInt(0, number);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        setText("0");
        animator.start();
    }
}
