/*
 * Contract for a string cache that looks values up by key and stores them under a key.
 */
package app.cache;

/**
 * 定义缓存接口
 */
public interface Cache {
    String get(String key);
    void put(String key, String entity);
}
