/*
 * Exposes one fixed resource identifier as a constant set when the class loads.
 */
package widget;

public final class WidgetRootIdRes {
    public static final int value;

    static {
        // Android resource identifier
        value = 2131428118;
    }
}
