package app.suite.draw.geometry;

/**
 * Where a diagram starts: the x of its first string.
 */
public class DiagramLayout {
    private final double x;

    public DiagramLayout(final double x) {
        this.x = x;
    }

    public double getX() {
        return x;
    }
}
