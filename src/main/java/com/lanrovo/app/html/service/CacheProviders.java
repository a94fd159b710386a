package com.lanrovo.app.html.service;

import com.lanrovo.app.html.entity.resp.CityListRespBean;

import io.reactivex.Observable;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.LifeCache;
import io.rx_cache2.ProviderKey;

import java.util.concurrent.TimeUnit;

/**
 * Description: Providers Interface.
 * 1.Should contain the same methods used by the service interface plus
 * {@link ProviderKey @ProviderKey} and {@link LifeCache @LifeCache} annotations.
 */
public interface CacheProviders {
    /**
     * The cached city list lives one second under the key "cache_city". Renaming the key orphans
     * the stored data, and an evicting EvictProvider forces a refetch.
     */
    @LifeCache(duration = 1, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("cache_city")
    Observable<CityListRespBean> getCacheCityList(Observable<CityListRespBean> oCityListRespBean, EvictProvider evictProvider);
}
