package api;

/**
 * Holds the listener through which SessionClient and VisitorSessionRequest answer, on the main
 * thread.
 */
public final class Callback {

    public interface Listener {
        void onSuccess(Object response);

        void onError(ServiceError error);
    }

    private Callback() {
    }
}
