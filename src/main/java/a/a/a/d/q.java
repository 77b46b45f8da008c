package a.a.a.d;

/**
 * String callback, called on the main thread with the response body or the failure.
 */
public abstract class q {

    public abstract void a(String response);

    public void a(final Throwable error, final int errorCode, final String response) {
    }
}
