/*
 * Receives a request's progress as total and current counts, then one completion carrying a File
 * or a Throwable.
 */
package app.http;

/**
 * 请求回调, called on the main thread.
 */
public interface RequestCallback {

    void onProgress(long total, long current);

    /**
     * result is the downloaded File, or the Throwable that ended the request; status is the
     * server's HTTP status, 0 when none came.
     */
    void onComplete(Object result, int status);
}
