/*
 * Holds one shared string constant, set once in a static initializer.
 */
package app.constants;

public class StringConstants {

    public static final String DEFAULT_KEY;

    static {
        DEFAULT_KEY = "a";
    }
}
