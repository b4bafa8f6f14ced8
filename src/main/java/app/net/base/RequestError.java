package app.net.base;

/**
 * A failed network request: the HTTP status code, or -1 when no response came back, and a message.
 */
public class RequestError extends Exception {

    private final int code;

    public RequestError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
