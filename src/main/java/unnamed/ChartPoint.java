package unnamed;

/**
 * One point of a ChartLine, with the label shown for it.
 */
public class ChartPoint {

    private float x;
    private float y;
    private String label;

    public ChartPoint(float x, float y) {
        set(x, y);
    }

    public ChartPoint set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public float getX() {
        return x;
    }

    public ChartPoint setLabel(String label) {
        this.label = label;
        return this;
    }
}
