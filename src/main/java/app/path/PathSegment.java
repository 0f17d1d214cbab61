package app.path;

/**
 * One command of SVG path data: its letter (e.g. 'M', 'L', 'z') and the numbers that follow it.
 */
public class PathSegment {

    public char type;
    public float[] params;

    public PathSegment(char type, float[] params) {
        this.type = type;
        this.params = params;
    }
}
