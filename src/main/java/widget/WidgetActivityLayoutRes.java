package widget;

public final class WidgetActivityLayoutRes {
    /**
     * Hard-coded identifier; it must match the app's generated resource values.
     */
    public static final int value;

    static {
        // Layout of the widget activity; 2131624078 was R.layout.fragment_tv_watch
        value = 2131624333;
    }
}
