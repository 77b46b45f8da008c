/*
 * File helpers for external storage: resolving and creating a directory under its root, closing
 * several resources at once, and reading an input stream fully into bytes.
 */
package app.util;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.base.core.exception.AppException;

public final class FileUtil {
    
    /**
     * Creates the directory as a side effect, through getDirectory.
     */
    public static String getPath(final String subPath) {
        return getDirectory(subPath).getAbsolutePath();
    }
    
    /**
     * A null or empty array and any null entries are skipped. The first IOException is rethrown as
     * AppException, so resources after the failing one are left unclosed.
     */
    public static void closeAll(final Closeable... resources) {
        if (resources != null && resources.length > 0) {
            for (final Closeable res : resources) {
                if (res != null) {
                    try {
                        res.close();
                    } catch (final IOException e) {
                        throw new AppException(FileUtil.class.getName(), e);
                    }
                }
            }
        }
    }
    
    /**
     * Reads up to 100 bytes per call until read returns -1; for example, 250 bytes may arrive as
     * 100, 100 and 50. Returns null for null input or on IOException, and never closes is.
     */
    public static final byte[] readBytes(final InputStream is) {
        if (is != null) {
            byte[] bts = null;
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            final byte[] b = new byte[100];
            int len = 0;
            try {
                while ((len = is.read(b, 0, 100)) > 0) {
                    bos.write(b, 0, len);
                }
                bts = bos.toByteArray();
            } catch (final IOException e) {
                e.printStackTrace();
            } finally {
                closeAll(bos);
            }
            return bts;
        }
        return null;
    }
    
    public static File getDirectory(final String subPath) {
        final File directory = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + subPath
            + File.separator);
        // The mkdirs result is ignored, so the File is returned whether or not creation succeeded.
        directory.mkdirs();
        return directory;
    }
}
