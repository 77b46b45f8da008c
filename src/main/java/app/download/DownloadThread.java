/*
 * Downloads one numbered block of a remote file over HTTP and writes it into the shared local file
 * at that block's offset. This lets several threads fill one file in parallel and resume a partly
 * done block. Blocks are numbered from 1 and are blockSize bytes wide. The progress field counts
 * the bytes of this block already written and is reported through the ProgressCallback after each
 * read. On completion the finished flag is set. On any error the failed flag is set and progress
 * becomes -3.
 */
package app.download;

import android.util.Log;

import app.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 多线程下载
 */
public class DownloadThread extends Thread {
    private URL url;
    private File file;
    /**
     * progress on entry is the number of this block's bytes already on disk, so the request
     * resumes past them.
     */
    private int blockSize, progress, blockIndex = -1;
    // 下载状态
    private boolean finished = false;
    private boolean failed = false;
    private ProgressCallback listener;

    public DownloadThread(ProgressCallback callback, URL url, File file, int blockSize, int progress, int blockIndex) {
        this.url = url;
        this.file = file;
        this.blockSize = blockSize;
        this.listener = callback;
        this.progress = progress;
        this.blockIndex = blockIndex;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isFailed() {
        return failed;
    }

    public long getProgress() {
        return progress;
    }

    @Override
    public void run() {
        // A block that is already complete does nothing and leaves both finished and failed false.
        if (progress < blockSize) {
            RandomAccessFile randOut = null;
            InputStream inStream = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(5 * 1000);
                conn.setReadTimeout(5 * 1000);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, " +
                        "image/pjpeg, application/x-shockwave-flash," +
                        " application/xaml+xml, application/vnd.ms-xpsdocument, " +
                        "application/x-ms-xbap, application/x-ms-application, " +
                        "application/vnd.ms-excel, application/vnd.ms-powerpoint, " +
                        "application/msword, */*");
                conn.setRequestProperty("Accept-Language", "zh-CN");
                conn.setRequestProperty("Referer", url.toString());
                conn.setRequestProperty("Charset", "UTF-8");
                // 下载范围
                int startPos = blockSize * (blockIndex - 1) + progress;
                int endPos = blockSize * blockIndex - 1;
                conn.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.connect();
                // A server that ignores Range sends the whole file, which must not be written here.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("no range: " + conn.getResponseCode());
                }
                inStream = conn.getInputStream();
                byte[] buffer = new byte[1024];
                int offset;
                // 获取一个随机访问文件类的对象，采用读写方式
                randOut = new RandomAccessFile(file, "rwd");
                randOut.seek(startPos);
                while ((offset = inStream.read(buffer, 0, 1024)) != -1) {
                    randOut.write(buffer, 0, offset);
                    // The listener sees the progress from before this chunk is added.
                    listener.onProgress(blockIndex, progress);
                    progress += offset;
                    listener.onBytesRead(offset);
                }
                finished = true;
            } catch (Exception e) {
                Log.i("zzp", "e==>" + e.getMessage());
                // The negative value marks a failed block, distinct from any byte count.
                progress = -3;
                failed = true;
            } finally {
                FileUtil.closeAll(randOut, inStream);
            }
        }
    }
}
