package a.a.a.d;

import app.http.RequestCallback;

import java.io.File;

/**
 * File callback, called on the main thread: progress (when switched on), then the file or the
 * failure.
 */
public abstract class a_2 implements RequestCallback {
    private boolean progress;

    public void a(final boolean progress) {
        this.progress = progress;
    }

    public void a(final long total, final long current) {
    }

    public abstract void a(File file);

    public void a(final Throwable error, final int errorCode, final String message) {
    }

    @Override
    public void onProgress(final long total, final long current) {
        if (progress) {
            a(total, current);
        }
    }

    @Override
    public void onComplete(final Object result, final int status) {
        if (result instanceof File) {
            a((File) result);
        } else {
            final Throwable error = (Throwable) result;
            a(error, status, error.getMessage());
        }
    }
}
