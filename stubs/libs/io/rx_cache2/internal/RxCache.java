/*
 * Stand-in for RxCache 2's RxCache: using(Providers.class) gives a proxy whose provider methods,
 * shaped Observable<T> m(Observable<T> loader, EvictProvider evict), serve the data stored on disk
 * under the method's @ProviderKey while it is younger than its @LifeCache; otherwise, or when
 * evict is set, they run the loader and store its result. When the loader fails and
 * useExpiredDataIfLoaderNotAvailable is set, the stored data is served even if expired.
 * A record is one file in the persistence folder: a line "savedAtMillis lifeMillis", then the JSON.
 */
package io.rx_cache2.internal;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.LifeCache;
import io.rx_cache2.ProviderKey;
import io.victoralbertos.jolyglot.JolyglotGenerics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

public final class RxCache {
    private final File cacheDirectory;
    private final JolyglotGenerics jolyglot;
    private final boolean useExpiredDataIfLoaderNotAvailable;

    private RxCache(Builder builder, File cacheDirectory, JolyglotGenerics jolyglot) {
        this.cacheDirectory = cacheDirectory;
        this.jolyglot = jolyglot;
        this.useExpiredDataIfLoaderNotAvailable = builder.useExpiredDataIfLoaderNotAvailable;
    }

    public static class Builder {
        private boolean useExpiredDataIfLoaderNotAvailable;

        public Builder useExpiredDataIfLoaderNotAvailable(boolean useExpired) {
            this.useExpiredDataIfLoaderNotAvailable = useExpired;
            return this;
        }

        public RxCache persistence(File cacheDirectory, JolyglotGenerics jolyglot) {
            if (!cacheDirectory.exists()) {
                cacheDirectory.mkdirs();
            }
            return new RxCache(this, cacheDirectory, jolyglot);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(RxCache.this, args);
                        }
                        return provide(method, args);
                    }
                });
    }

    private Observable<Object> provide(Method method, Object[] args) {
        Observable<Object> found = null;
        EvictProvider evictProvider = null;
        // Arguments other than the loader and an EvictProvider are ignored, so a key such as
        // RxCache's DynamicKey gives no separate record here, unlike the library; every call of
        // one provider shares one file.
        for (Object arg : args == null ? new Object[0] : args) {
            if (arg instanceof Observable && found == null) found = (Observable<Object>) arg;
            if (arg instanceof EvictProvider) evictProvider = (EvictProvider) arg;
        }
        // Only an Observable loader is found here, and any other call throws; RxCache 2 also takes
        // Single, Maybe and Flowable loaders.
        if (found == null) {
            throw new IllegalArgumentException(method.getName() + " needs an Observable loader argument");
        }
        final Observable<Object> loader = found;
        final boolean evict = evictProvider != null && evictProvider.evict();
        ProviderKey providerKey = method.getAnnotation(ProviderKey.class);
        final File file = new File(cacheDirectory, providerKey != null ? providerKey.value() : method.getName());
        LifeCache lifeCache = method.getAnnotation(LifeCache.class);
        // Without @LifeCache the data never expires.
        final long lifeMillis = lifeCache != null ? lifeCache.timeUnit().toMillis(lifeCache.duration()) : 0;
        final Type dataType = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];

        return Observable.defer(new Callable<ObservableSource<Object>>() {
            @Override
            public ObservableSource<Object> call() {
                // The record is read from disk on each subscription, with no memory layer in front
                // of the disk, unlike RxCache.
                final Record record = read(file, dataType);
                if (record != null && !evict && !record.isExpired()) {
                    return Observable.just(record.data);
                }
                return loader.doOnNext(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) {
                        write(file, data, lifeMillis);
                    }
                }).onErrorResumeNext(new Function<Throwable, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(Throwable error) {
                        if (useExpiredDataIfLoaderNotAvailable && record != null) {
                            return Observable.just(record.data);
                        }
                        return Observable.error(error);
                    }
                });
            }
        });
    }

    private static final class Record {
        long savedAt;
        long lifeMillis;
        Object data;

        boolean isExpired() {
            return lifeMillis > 0 && System.currentTimeMillis() - savedAt > lifeMillis;
        }
    }

    private synchronized Record read(File file, Type dataType) {
        if (!file.isFile()) return null;
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String[] head = reader.readLine().trim().split(" ");
            StringBuilder json = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                json.append(line).append('\n');
            }
            Record record = new Record();
            record.savedAt = Long.parseLong(head[0]);
            record.lifeMillis = Long.parseLong(head[1]);
            record.data = jolyglot.fromJson(json.toString(), dataType);
            return record.data == null ? null : record;
        } catch (IOException | RuntimeException e) {
            // An unreadable record counts as none.
            return null;
        }
    }

    /** A record that can't be written is not stored; the loaded data is still served. */
    private synchronized void write(File file, Object data, long lifeMillis) {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(System.currentTimeMillis() + " " + lifeMillis + "\n");
            writer.write(jolyglot.toJson(data));
        } catch (IOException e) {
            file.delete();
        }
    }
}
