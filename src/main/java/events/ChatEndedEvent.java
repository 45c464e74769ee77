package events;

/**
 * Handed to WidgetListener.onEvent by MessagePoller for a newly polled chat item.
 */
public class ChatEndedEvent {
}
