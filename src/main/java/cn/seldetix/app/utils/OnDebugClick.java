/*
 * Counts rapid taps on a view and calls back after the eleventh quick tap. Each tap cancels and
 * re-posts a 500 ms reset, so the tap count stored in the view's tag survives only while taps keep
 * coming less than 500 ms apart.
 */
package cn.seldetix.app.utils;

import android.view.View;

import cn.seldetix.app.R;

public final class OnDebugClick implements View.OnClickListener {

    private final int key = R.layout.fragment_main;
    private final View v;
    private final OnDebugBackListener onBackListener;
    private final Runnable action = new Runnable() {
        @Override
        public void run() {
            v.setTag(R.layout.fragment_main, 0);
        }
    };

    public OnDebugClick(View v, OnDebugBackListener onBackListener) {
        v.setTag(key, 0);
        this.v = v;
        this.onBackListener = onBackListener;
    }

    @Override
    public void onClick(View v) {
        v.removeCallbacks(action);
        v.postDelayed(action, 500);
        // The count must already be an int in the tag; the constructor puts 0 there.
        v.setTag(key, (int) v.getTag(key) + 1);

        // A count above 10 means eleven quick taps; resetting to 0 and dropping the pending reset
        // starts the next sequence fresh.
        if ((int) v.getTag(key) > 10) {
            v.removeCallbacks(action);

            v.setTag(key, 0);

            if (onBackListener != null) {
                onBackListener.onBack();
            }
        }
    }

    public interface OnDebugBackListener {

        void onBack();
    }
}
