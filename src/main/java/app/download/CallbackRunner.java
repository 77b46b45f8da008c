/*
 * Runnable that hands the owning task's result and status to a request callback, read when it runs
 * rather than when it is built.
 */
package app.download;

import app.http.RequestCallback;

class CallbackRunner implements Runnable {

    final DownloadTask owner;
    private final RequestCallback listener;

    CallbackRunner(DownloadTask owner, RequestCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onComplete(owner.result, owner.status);
    }
}
