/*
 * Gets per-block download progress and the size of each chunk read.
 */
package app.download;

/**
 * 进度回调
 */
public interface ProgressCallback extends ResultCallback {
    void onProgress(int blockIndex, int progress);

    void onBytesRead(int read);
}
