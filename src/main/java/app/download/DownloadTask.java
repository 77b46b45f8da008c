/*
 * Downloads one URL into a file in parallel blocks. resolve sends a HEAD request for the status
 * and length, presizes the file, starts one DownloadThread per block and joins them. Each thread
 * reports its bytes through onBytesRead, which adds them atomically and posts the running total to
 * the listener on the main thread. Whatever ends the run, the file or the exception, is stored in
 * result and handed with the listener to a CallbackRunner posted to the main looper.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;

import app.http.RequestCallback;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 分块下载：a file's blocks run on DownloadThreads; progress, result and status reach the
 * listener on the main thread.
 */
public class DownloadTask implements ProgressCallback {
    private static final int BLOCKS = 3;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private final String url;
    private final File file;
    /**
     * Shared by all block threads, hence atomic; it only grows during a run.
     */
    private final AtomicLong downloaded = new AtomicLong();
    private RequestCallback listener;
    private int length;
    Object result;
    /**
     * Stays 0 when no response code was read.
     */
    int status;

    public DownloadTask(String url, File file) {
        this.url = url;
        this.file = file;
    }

    /**
     * Downloads on the calling thread, so it must not be the main one, and returns the status.
     */
    @Override
    public int resolve(RequestCallback listener) {
        this.listener = listener;
        try {
            URL source = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) source.openConnection();
            conn.setRequestMethod("HEAD");
            status = conn.getResponseCode();
            length = conn.getContentLength();
            conn.disconnect();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException(status + " " + conn.getResponseMessage());
            }
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            // The file gets its full length up front, so each block can write at its own offset.
            out.setLength(length);
            out.close();
            // Ceiling division: a length of 1000 gives a block size of 334, so blocks start at 0,
            // 334 and 668, and the last one is shorter.
            int blockSize = (length + BLOCKS - 1) / BLOCKS;
            List<DownloadThread> threads = new ArrayList<DownloadThread>();
            // Indices are 1-based, and a block starts while its first byte, blockSize*(index-1),
            // lies inside the file. With length 0 no block starts and the empty file becomes the
            // result.
            for (int index = 1; blockSize * (index - 1) < length; index++) {
                DownloadThread thread = new DownloadThread(this, source, file, blockSize, 0, index);
                threads.add(thread);
                thread.start();
            }
            // Threads are joined in start order, and the first one that did not finish ends the
            // wait with an IOException.
            for (DownloadThread thread : threads) {
                thread.join();
                if (!thread.isFinished()) {
                    throw new IOException("block download failed: " + url);
                }
            }
            result = file;
        } catch (Exception e) {
            // Any exception, an interrupted join included, becomes the result that is delivered.
            result = e;
        }
        // Posted on both paths, so each resolve delivers its outcome once.
        handler.post(new CallbackRunner(this, listener));
        return status;
    }

    @Override
    public void onProgress(int blockIndex, int progress) {
    }

    @Override
    public void onBytesRead(int read) {
        final long current = downloaded.addAndGet(read);
        // current is captured for each call, so every posted update carries the total as it stood
        // after that read.
        handler.post(() -> listener.onProgress(length, current));
    }
}
