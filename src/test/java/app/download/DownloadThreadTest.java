/*
 * Runs single DownloadThread blocks synchronously against HTTP servers and then checks the file's
 * bytes. The test class is its own ProgressCallback and sums onBytesRead, so the bytes a block
 * reports can be compared with its range; resolve is never used. One test fetches from the
 * configured download URL, the other from a local server that ignores Range.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvaren.dimo.ServerConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.http.RequestCallback;

/** A block of a download, against the server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class DownloadThreadTest implements ProgressCallback {
    private int read;

    @Override
    public void onProgress(int blockIndex, int progress) {
    }

    @Override
    public void onBytesRead(int bytes) {
        // Summed over the run; each test runs a single block, so the sum equals that block's
        // bytes.
        read += bytes;
    }

    @Override
    public int resolve(RequestCallback listener) {
        return 0;
    }

    @Test
    public void aBlockWritesOnlyItsOwnRange() throws Exception {
        byte[] apk = Files.readAllBytes(new File("stubs/data/apps/downloads/math01.apk").toPath());
        File file = File.createTempFile("block", ".apk");
        // Zeroed and sized to the full length, as DownloadTask prepares the file, so bytes that
        // are never written stay 0.
        Files.write(file.toPath(), new byte[apk.length]);
        URL url = new URL(ServerConfig.getInstance(RuntimeEnvironment.getApplication()).getAppsDownloadUrl() + "/math01.apk");
        // Block size 100 and index 2 cover bytes 100 to 199, because a block starts at
        // blockSize*(index-1).
        DownloadThread block = new DownloadThread(this, url, file, 100, 0, 2);
        // run rather than start, so the block runs on the test thread and ends before the
        // assertions.
        block.run();
        assertTrue(block.isFinished());
        assertEquals(100, read);
        byte[] written = Files.readAllBytes(file.toPath());
        byte[] expected = new byte[apk.length];
        // Only bytes 100 to 199 come from the APK; everything else must still be zero.
        System.arraycopy(apk, 100, expected, 100, 100);
        assertArrayEquals(expected, written);
    }

    @Test
    public void aBlockFailsAndWritesNothingWhenTheServerSendsTheWholeFile() throws Exception {
        byte[] apk = Files.readAllBytes(new File("stubs/data/apps/downloads/math01.apk").toPath());
        // Port 0 takes a free port, which is read back below; backlog 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> { // a server that ignores Range
            // Always status 200 with the whole body, whatever range was asked for.
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        try {
            File file = File.createTempFile("block", ".apk");
            Files.write(file.toPath(), new byte[apk.length]);
            URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/math01.apk");
            DownloadThread block = new DownloadThread(this, url, file, 100, 0, 2);
            block.run();
            assertTrue(block.isFailed());
            // The block must notice the whole-file reply and write none of it.
            assertArrayEquals(new byte[apk.length], Files.readAllBytes(file.toPath()));
        } finally {
            // Stopped in finally with no delay, so a failed assertion does not leave the port
            // bound.
            server.stop(0);
        }
    }
}
