package listener;

/**
 * Told of each chat event that the widget's poller reads; the Application registers itself through
 * DranoRexWidget.setListener.
 */
public interface WidgetListener {
    void onEvent(Object event);
}
