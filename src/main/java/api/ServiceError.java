package api;

/**
 * Why a chat request failed: the server answered with an error (api), answered with an HTTP status
 * other than 2xx (status; message holds the code), or did not answer (transport).
 */
public class ServiceError {

    static final int API = 0, STATUS = 1, TRANSPORT = 2;

    public final String message;
    private final int kind;

    ServiceError(int kind, String message) {
        this.kind = kind;
        this.message = message;
    }

    public boolean isApiError() {
        return kind == API;
    }

    public boolean isStatusError() {
        return kind == STATUS;
    }

    public boolean isTransportError() {
        return kind == TRANSPORT;
    }

    @Override
    public String toString() {
        return "ServiceError(" + kind + ", " + message + ")";
    }
}
