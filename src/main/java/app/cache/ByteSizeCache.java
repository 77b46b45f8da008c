package app.cache;

import android.util.LruCache;

/**
 * 描述：基于容量分配内存空间
 */
class ByteSizeCache extends LruCache<String, CacheEntry> {

    final MemoryCache owner;

    ByteSizeCache(MemoryCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    protected int sizeOf(String key, CacheEntry value) {
        super.sizeOf(key, value);
        // The size is the value's byte length in the default charset, in kilobytes rounded up, the
        // unit of the cache's limit, so value must not be null.
        return (value.value.getBytes().length + 1023) / 1024;
    }
}
