/*
 * Robolectric tests of the shared MemoryCache and of Md5Util. An entry keeps its first value until
 * its TTL passes, then reads as null and can be stored again. The default size limit holds two
 * large values, and the digests match fixed hex strings.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.util.Md5Util;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The memory cache's time to live, and the MD5 of its keys. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.cache") // so that the cache's clock is Robolectric's
public class MemoryCacheTest {

    @Test
    public void aValueLivesForItsTimeToLiveAndKeepsItsValueMeanwhile() {
        Cache cache = MemoryCache.getInstance();
        cache.put("http://host/list", "first");
        // A put on a key that is still live leaves the first value in place.
        cache.put("http://host/list", "second");
        assertEquals("first", cache.get("http://host/list"));
        // Idling the main looper moves the shadowed clock forward by exactly the default TTL, so
        // an entry of that age counts as expired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(new CacheConfig().getTtl()));
        assertNull(cache.get("http://host/list"));
        cache.put("http://host/list", "third");
        assertEquals("third", cache.get("http://host/list"));
    }

    @Test
    public void theDefaultLimitIsCountedInKilobytes() {
        Cache cache = MemoryCache.getInstance();
        // The default limit, read as bytes: two such values would not fit.
        String value = "x".repeat((int) (Runtime.getRuntime().maxMemory() / 1024) / 16);
        cache.put("http://host/first", value);
        cache.put("http://host/second", value);
        // The first entry has to survive the second put, which shows it was not evicted.
        assertNotNull(cache.get("http://host/first"));
    }

    @Test
    public void md5IsTheKnownDigest() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
        // The empty string is hashed too, to its own fixed digest.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Util.md5(""));
    }
}
