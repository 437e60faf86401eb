package unnamed;

import java.util.List;

/**
 * Data of a line chart: its lines and, once one is given, its x axis.
 */
public class LineChartModel {

    /** The labels along an axis. */
    public static class Axis {

        private List<AxisLabel> values;

        public List<AxisLabel> getValues() {
            return values;
        }
    }

    private final List<ChartLine> lines;
    private Axis axisX;

    public LineChartModel(List<ChartLine> lines) {
        this.lines = lines;
    }

    public List<ChartLine> getLines() {
        return lines;
    }

    public Axis getAxisX() {
        return axisX;
    }
}
