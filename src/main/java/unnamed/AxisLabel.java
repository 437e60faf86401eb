package unnamed;

/**
 * A value on a chart axis and the text shown for it.
 */
public class AxisLabel {

    private final float value;
    private String label;

    public AxisLabel(float value) {
        this.value = value;
    }

    public AxisLabel setLabel(String label) {
        this.label = label;
        return this;
    }
}
