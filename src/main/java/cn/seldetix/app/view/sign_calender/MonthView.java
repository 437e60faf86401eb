package cn.seldetix.app.view.sign_calender;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.Calendar;
import java.util.Locale;

import unnamed.DateDecor;
import unnamed.SignDataHelper;

/**
 * One month as a grid of seven columns, Sunday first. Days found in {@link SignDataHelper} get
 * the decor drawn behind their number.
 */
public class MonthView extends View {

    public interface OnDateChangeListener {
        void onMonthChange(int month);

        void onYearChange(int year);

        void onDateChange(int year, int month);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint decorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect cell = new Rect();
    private int year;
    private int month; // 1 to 12
    private DateDecor decor;
    private boolean selChangeColor;
    private int selColor;
    private OnDateChangeListener listener;

    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    public MonthView(Context context) {
        super(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        this.listener = listener;
    }

    void setDate(int year, int month) {
        this.year = year;
        this.month = month;
        requestLayout();
        invalidate();
    }

    /** Moves by months (-1 back, 1 forward) and tells the listener. */
    void moveMonth(int months) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, 1);
        c.add(Calendar.MONTH, months);
        setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
        if (listener != null) {
            listener.onDateChange(year, month);
        }
    }

    void setDecor(DateDecor decor) {
        this.decor = decor;
        invalidate();
    }

    void setSelColor(boolean change, int color) {
        selChangeColor = change;
        selColor = color;
        invalidate();
    }

    private int firstColumn() {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, 1);
        return c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private int days() {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int rows() {
        return (firstColumn() + days() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rowHeight = (int) (width / 7f * 0.8f);
        setMeasuredDimension(width, resolveSize(rowHeight * rows(), heightMeasureSpec));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SignDataHelper.getInstance().setChangeListener(redraw);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SignDataHelper.getInstance().setChangeListener(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) rows();
        int first = firstColumn();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int day = 1; day <= days(); day++) {
            int index = first + day - 1;
            int col = index % 7, row = index / 7;
            cell.set((int) (col * cellWidth), (int) (row * cellHeight),
                    (int) ((col + 1) * cellWidth), (int) ((row + 1) * cellHeight));
            String date = String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
            boolean signed = SignDataHelper.getInstance().isSigned(date);
            if (signed && decor != null) {
                decor.drawDecor(canvas, cell, decorPaint);
            }
            textPaint.setColor(signed && selChangeColor ? selColor : 0xFF333333);
            canvas.drawText(String.valueOf(day), cell.exactCenterX(),
                    cell.exactCenterY() - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }
}
