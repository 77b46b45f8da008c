/*
 * Keeps expiring string values in a process-wide in-memory LRU map whose keys are the Md5Util
 * digests of the caller's keys and whose weights are counted in kilobytes by ByteSizeCache. Each
 * new value gets a creation time and an expiry time taken from the config's TTL. Reads return a
 * value only while it is unexpired. Writes leave a live entry alone, so a value can only be
 * replaced once it has expired.
 */
package app.cache;

import android.util.LruCache;

import app.util.Md5Util;

/**
 * 描述：内存缓存
 */
final class MemoryCache implements Cache {

    /**
     * Created by the first getInstance call, so only that call's config and size take effect.
     */
    private static MemoryCache instance;
    private LruCache<String, CacheEntry> lruCache; //操作单元
    private CacheConfig config; //缓存配置

    private MemoryCache(CacheConfig config, final int cacheSize) {
        super();
        this.config = config;
        lruCache = new ByteSizeCache(this, cacheSize);
    }

    public static MemoryCache getInstance() {
        return getInstance(new CacheConfig());
    }

    public static MemoryCache getInstance(CacheConfig config) {
        // Default size is one sixteenth of the max heap in kilobytes: a 256 MB heap gives 262144 /
        // 16 = 16384 KB.
        return getInstance(config, (int) (Runtime.getRuntime().maxMemory() / 1024) / 16);
    }


    public static synchronized MemoryCache getInstance(CacheConfig config, final int cacheSize) {
        if (instance == null) {
            instance = new MemoryCache(config, cacheSize);
        }
        return instance;
    }

    @Override
    public String get(String url) {
        CacheEntry gEntry = lruCache.get(Md5Util.md5(url));
        if (gEntry == null) {
            return null; //无缓存
        }
        // Expired entries stay in the map and read as absent; an entry whose expiry equals now is
        // already expired.
        long dr = gEntry.expiresAt - System.currentTimeMillis();
        return dr > 0 ? gEntry.value : null;
    }


    /**
     * Stores the given entry as it is, with no new timestamps, and only when no unexpired entry
     * holds its key.
     */
    public void putEntry(CacheEntry entry) {
        String key = Md5Util.md5(entry.key);
        CacheEntry bEntry = lruCache.get(key);
        long dr = System.currentTimeMillis();
        if (bEntry == null || ((bEntry.expiresAt - dr) <= 0)) {
            lruCache.put(key, entry);
        }
    }


    @Override
    public void put(String key, String entity) {
        String ekey = Md5Util.md5(key);
        CacheEntry entry = lruCache.get(ekey);
        boolean isNew;
        long dr = System.currentTimeMillis();
        // An expired entry object is reused and overwritten in place rather than replaced.
        if (entry != null) {
            isNew = (entry.expiresAt - dr) <= 0;
        } else {
            isNew = true;
            entry = new CacheEntry();
        }
        if (isNew) {
            entry.createdAt = dr;
            entry.ttl = config.getTtl();
            entry.expiresAt = entry.createdAt + entry.ttl;
            entry.key = key;
            entry.value = entity;
            lruCache.put(ekey, entry);
        }
    }
}
