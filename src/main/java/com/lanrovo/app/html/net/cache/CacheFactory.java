/*
 * Builds a new RxCache provider for CacheProviders on every call, replacing the stored field each
 * time. Data is persisted as Gson-serialized files under a directory created through FileUtil.
 */
package com.lanrovo.app.html.net.cache;

import com.lanrovo.app.html.service.CacheProviders;
import com.lanrovo.app.html.util.FileUtil;

import io.rx_cache2.internal.RxCache;
import io.victoralbertos.jolyglot.GsonSpeaker;

public class CacheFactory {
    private static CacheProviders cacheProviders;

    public static synchronized CacheProviders getCacheProviders() {
        cacheProviders = new RxCache.Builder()
                .useExpiredDataIfLoaderNotAvailable(true)
                .persistence(FileUtil.createDir(FileUtil.SDPATH), new GsonSpeaker())
                .using(CacheProviders.class);
        return cacheProviders;
    }
}
