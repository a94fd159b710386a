/*
 * Lazily-free singleton that looks up a host string by key. Reads are synchronized on the single
 * instance.
 */
package com.lanrovo.app.html.net;

import java.util.HashMap;
import java.util.Map;

/**
 * 按 key 保存替换用的 host（请求头 "hoster" 指定 key），没有时返回空字符串，请求仍走 baseURL
 */
public class HostManager {

    /**
     * Created eagerly when the class loads, so getInstance() needs no locking.
     */
    private static final HostManager instance = new HostManager();

    private final Map<String, String> hosts = new HashMap<>();

    private HostManager() {
    }

    public static HostManager getInstance() {
        return instance;
    }

    public synchronized String getHost(String key) {
        String host = hosts.get(key);
        // Maps a missing key to "" instead of null, so callers test isEmpty().
        return host == null ? "" : host;
    }
}
