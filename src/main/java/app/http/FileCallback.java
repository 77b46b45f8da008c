/*
 * Adapts RequestCallback for downloads. Progress reaches onLoading only after
 * setProgressEnabled(true), and onComplete sends a File result to onSuccess and anything else to
 * onFailure.
 */
package app.http;

import java.io.File;

/**
 * File callback, called on the main thread: progress (when switched on), then the file or the
 * failure.
 */
public abstract class FileCallback implements RequestCallback {
    private boolean progress;

    public void setProgressEnabled(final boolean progress) {
        this.progress = progress;
    }

    public void onLoading(final long total, final long current) {
    }

    public abstract void onSuccess(File file);

    public void onFailure(final Throwable error, final int errorCode, final String message) {
    }

    @Override
    public void onProgress(final long total, final long current) {
        if (progress) {
            onLoading(total, current);
        }
    }

    @Override
    public void onComplete(final Object result, final int status) {
        if (result instanceof File) {
            onSuccess((File) result);
        } else {
            // Any result that is not a File is cast to Throwable; the status becomes errorCode,
            // which is 0 when the server never answered.
            final Throwable error = (Throwable) result;
            onFailure(error, status, error.getMessage());
        }
    }
}
