/*
 * Cached string value with its key and its creation, lifetime and expiry times in milliseconds.
 */
package app.cache;

import app.db.annotation.Table;

/**
 * 描述：缓存实体
 */
@Table(name = "kj_http_cache")
public final class CacheEntry {
    long createdAt;
    long ttl;
    long expiresAt;
    String key;
    String value;
}
