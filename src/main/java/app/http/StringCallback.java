/*
 * Receives the outcome of a POST. onSuccess must be implemented; onFailure does nothing unless it
 * is overridden.
 */
package app.http;

/**
 * String callback, called on the main thread with the response body or the failure.
 */
public abstract class StringCallback {

    public abstract void onSuccess(String response);

    public void onFailure(final Throwable error, final int errorCode, final String response) {
    }
}
