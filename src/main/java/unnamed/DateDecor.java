package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws the mark behind a signed day of the sign-in calendar; rect is that day's cell.
 */
public interface DateDecor {

    void drawDecor(Canvas canvas, Rect rect, Paint paint);
}
