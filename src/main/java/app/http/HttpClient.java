/*
 * Runs HTTP work off the main thread. post builds a UTF-8 form from HttpParams, sends it and gives
 * the body to a StringCallback. download hands the URL and the destination to a DownloadTask,
 * which reports to a FileCallback. Every call starts a new thread, with no pooling or
 * cancellation, and every callback is posted to the main looper.
 */
package app.http;

import android.os.Handler;
import android.os.Looper;

import app.download.DownloadTask;
import app.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP client: form POSTs answered as a string, and file downloads through app.download. Each
 * request runs on a thread of its own; callbacks run on the main thread.
 */
public class HttpClient {
    /**
     * Ten seconds, used as both the connect and the read timeout of posts.
     */
    private static final int TIMEOUT = 10 * 1000;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public void post(final String url, final HttpParams params, final StringCallback callback) {
        new Thread(() -> send(url, params, callback)).start();
    }

    public void download(final String url, final String destFile, final FileCallback callback) {
        // resolve blocks its thread for the whole download, which is why it gets a thread of its
        // own.
        new Thread(() -> new DownloadTask(url, new File(destFile)).resolve(callback)).start();
    }

    private void send(final String url, final HttpParams params, final StringCallback callback) {
        // Stays 0 unless a response code was read, so a failure before the server answers reports
        // errorCode 0.
        int status = 0;
        try {
            final StringBuilder form = new StringBuilder();
            for (final Map.Entry<String, String> param : params.params.entrySet()) {
                // Pairs are joined with '&' in insertion order, with each key and value
                // URL-encoded: {a=1, b="x y"} becomes a=1&b=x+y.
                form.append(form.length() == 0 ? "" : "&")
                        .append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            final HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Enabling output makes HttpURLConnection send a POST that carries the form body.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            final OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            status = conn.getResponseCode();
            // Any status other than 200 is a failure, other 2xx codes included, and it carries
            // that status.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException(status + " " + conn.getResponseMessage());
            }
            final byte[] body = FileUtil.readBytes(conn.getInputStream());
            if (body == null) {
                throw new IOException("no response from " + url);
            }
            // Decoded as UTF-8 whatever charset the server declares.
            final String response = new String(body, "UTF-8");
            handler.post(() -> callback.onSuccess(response));
        } catch (final IOException e) {
            // status is reassigned above, so a final copy is made for the posted lambda.
            final int errorCode = status;
            handler.post(() -> callback.onFailure(e, errorCode, e.getMessage()));
        }
    }
}
