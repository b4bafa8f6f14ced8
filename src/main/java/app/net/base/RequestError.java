package app.net.base;

/**
 * A failed network request and its message; the HTTP status code (-1 when no response came back)
 * is not kept, as no caller reads it.
 */
public class RequestError extends Exception {

    public RequestError(int code, String message) {
        super(message);
    }
}
