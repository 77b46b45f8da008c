package app.core;

import android.util.LruCache;

/**
 * 描述：LRU 缓存，以 sizeOf 的总和为上限
 */
public class BoundedCache<K, V> extends LruCache<K, V> {

    public BoundedCache(int maxSize) {
        super(maxSize);
    }
}
