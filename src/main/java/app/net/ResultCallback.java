package app.net;

/**
 * Receives the outcome of a request under the tag (the request path) it was sent with.
 */
public interface ResultCallback {

    void onSuccess(String tag, Object data);

    void onError(String tag, String msg);
}
