package unnamed;

import java.util.List;

/**
 * A line of a LineChartModel: its points and how it is drawn.
 */
public class ChartLine {

    private final List<ChartPoint> values;
    private int color;
    private boolean cubic;
    private boolean filled;
    private boolean hasLabels;
    private boolean hasPoints;
    private int strokeWidth;
    private int pointRadius;

    public ChartLine(List<ChartPoint> values) {
        this.values = values;
    }

    public List<ChartPoint> getValues() {
        return values;
    }

    public ChartLine setColor(int color) {
        this.color = color;
        return this;
    }

    public ChartLine setCubic(boolean cubic) {
        this.cubic = cubic;
        return this;
    }

    public ChartLine setFilled(boolean filled) {
        this.filled = filled;
        return this;
    }

    public ChartLine setHasLabels(boolean hasLabels) {
        this.hasLabels = hasLabels;
        return this;
    }

    public ChartLine setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public ChartLine setHasPoints(boolean hasPoints) {
        this.hasPoints = hasPoints;
        return this;
    }

    public ChartLine setPointRadius(int pointRadius) {
        this.pointRadius = pointRadius;
        return this;
    }
}
