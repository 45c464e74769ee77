package widget;

public final class WidgetStringRes {
    /**
     * openWidget shows this when no network is available; it must stay a string.
     */
    public static final int value;

    static {
        // String resource shown when the widget cannot be opened; 2131952131 had the type code of raw
        value = 2132017667;
    }
}
