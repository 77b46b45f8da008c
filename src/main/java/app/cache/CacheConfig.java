/*
 * Cache settings: an enabled flag and an entry lifetime of five minutes (300000 ms), with no
 * setters.
 */
package app.cache;

/**
 * 描述：缓存配置类
 */
public class CacheConfig {

    private boolean enabled = true; //缓存开关 默认打开
    private long ttl = 5 * 60 * 1000; //单位ms

    public CacheConfig() {
        super();
        enabled = true;
    }

    public boolean isEnabled() {
        return enabled;
    }


    public long getTtl() {
        return ttl;
    }

}
