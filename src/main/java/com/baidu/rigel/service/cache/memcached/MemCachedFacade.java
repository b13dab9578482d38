/*
 * Adapts a CacheClient to the springmodules cache facade. Each entry is stored under its cache
 * name followed by the key's string form. For each cache name, the facade also stores the set of
 * entry keys it has written, under the cache name plus a fixed suffix. Put and remove update both
 * the entry and that set, and flush deletes every recorded key and then stores an empty set. Put,
 * remove and flush synchronize on this facade instance, but get does not.
 */
package com.baidu.rigel.service.cache.memcached;

import com.baidu.rigel.service.cache.CacheClient;

import java.beans.PropertyEditor;
import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.propertyeditors.StringArrayPropertyEditor;
import org.springmodules.cache.CacheException;
import org.springmodules.cache.CachingModel;
import org.springmodules.cache.FatalCacheException;
import org.springmodules.cache.FlushingModel;
import org.springmodules.cache.provider.AbstractCacheProviderFacade;
import org.springmodules.cache.provider.CacheAccessException;
import org.springmodules.cache.provider.CacheModelValidator;
import org.springmodules.cache.provider.ReflectionCacheModelEditor;

public class MemCachedFacade extends AbstractCacheProviderFacade {
    /**
     * The key set for cache "users" is stored under "usersCACHE_KEYS_SUFFIX".
     */
    private static final String CACHE_KEYS_SUFFIX = "CACHE_KEYS_SUFFIX";

    private CacheClient cacheManager;
    private CacheModelValidator cacheModelValidator = new MemCachedModelValidator();

    public void setCacheManager(CacheClient cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    protected boolean isSerializableCacheElementRequired() {
        return true;
    }

    @Override
    protected synchronized void onFlushCache(FlushingModel model) throws CacheException {
        // Any flushing model other than MemCachedFlushingModel fails here with a
        // ClassCastException before anything is deleted.
        MemCachedFlushingModel flushingModel = (MemCachedFlushingModel) model;
        String[] cacheNames = flushingModel.getCacheNames();

        // A failure on one cache name does not stop the remaining names from being flushed; the
        // first failure is then reported to the caller as a CacheAccessException.
        CacheAccessException failure = null;
        for (String cacheName : cacheNames) {
            try {
                Set<String> keys = getStoredKeys(cacheName);
                for (String key : keys) {
                    this.cacheManager.delete(key);
                }
                // The recorded key set is reset only after every recorded key has been deleted, so
                // an exception mid-loop leaves the old set in place.
                setStoredKeys(cacheName, new HashSet<String>());
            } catch (Exception e) {
                if (failure == null) {
                    failure = new CacheAccessException(e);
                }
            }
        }
        if (failure != null) {
            throw failure;
        }
    }

    @Override
    protected Object onGetFromCache(Serializable key, CachingModel model) throws CacheException {
        String cacheName = getCacheName(model);
        // Builds the stored key by plain concatenation: cache "user" with key 42 becomes "user42".
        String realKeyName = cacheName + key.toString();
        try {
            return cacheManager.get(realKeyName);
        } catch (Exception e) {
            throw new CacheAccessException(e);
        }
    }

    @Override
    protected synchronized void onPutInCache(Serializable key, CachingModel model, Object obj) throws CacheException {
        String cacheName = getCacheName(model);
        String realKeyName = cacheName + key.toString();
        try {
            // The value is stored before its key is recorded; reading, changing and writing back
            // the key set are three separate calls made while holding this facade's lock.
            cacheManager.set(realKeyName, obj);
            // A missing key set is created and written as empty first, so this step can cause an
            // extra write to the cache.
            Set<String> keys = getStoredKeys(cacheName);
            keys.add(realKeyName);
            setStoredKeys(cacheName, keys);
        } catch (Exception exception) {
            throw new CacheAccessException(exception);
        }
    }

    @Override
    protected synchronized void onRemoveFromCache(Serializable key, CachingModel model) throws CacheException {
        String cacheName = getCacheName(model);
        String realKeyName = cacheName + key.toString();
        try {
            // The entry is deleted before its key is dropped from the set. If the set update
            // fails, the set still lists a key whose entry is gone.
            cacheManager.delete(realKeyName);
            Set<String> keys = getStoredKeys(cacheName);
            keys.remove(realKeyName);
            setStoredKeys(cacheName, keys);
        } catch (Exception exception) {
            throw new CacheAccessException(exception);
        }
    }

    @Override
    protected void validateCacheManager() throws FatalCacheException {
        // Fails with FatalCacheException when setCacheManager was never called.
        assertCacheManagerIsNotNull(cacheManager);
    }

    @Override
    public PropertyEditor getCachingModelEditor() {
        // The returned editor builds a MemCachedCachingModel from property text by reflection.
        ReflectionCacheModelEditor editor = new ReflectionCacheModelEditor();
        editor.setCacheModelClass(MemCachedCachingModel.class);
        return editor;
    }

    @Override
    public PropertyEditor getFlushingModelEditor() {
        Map propertyEditors = new HashMap();
        // Spring's StringArrayPropertyEditor splits a comma-separated value into the cacheNames
        // array.
        propertyEditors.put("cacheNames", new StringArrayPropertyEditor());

        ReflectionCacheModelEditor editor = new ReflectionCacheModelEditor();
        editor.setCacheModelClass(MemCachedFlushingModel.class);
        editor.setCacheModelPropertyEditors(propertyEditors);
        return editor;
    }

    public CacheModelValidator modelValidator() {
        return this.cacheModelValidator;
    }

    private String getCacheName(CachingModel model) {
        // A model of any other class makes this cast throw ClassCastException.
        MemCachedCachingModel ehCacheCachingModel = (MemCachedCachingModel) model;
        String cacheName = ehCacheCachingModel.getCacheName();
        return cacheName;
    }

    private String getCacheKeysName(String cacheName) {
        return cacheName + CACHE_KEYS_SUFFIX;
    }

    /**
     * Reads the stored key set for a cache name. If none is stored, it writes and returns a new
     * empty set, so callers always get a set they can change.
     */
    private Set<String> getStoredKeys(String cacheName) throws Exception {
        String key = getCacheKeysName(cacheName);
        @SuppressWarnings("unchecked")
        Set<String> value = (Set<String>) this.cacheManager.get(key);

        if (null == value) {
            value = new HashSet<String>();
            setStoredKeys(cacheName, value);
        }
        return value;
    }

    /**
     * Overwrites the whole stored key set in one write, so the last writer's set wins.
     */
    private void setStoredKeys(String cacheName, Set<String> keys) throws Exception {
        String key = getCacheKeysName(cacheName);
        this.cacheManager.set(key, keys);
    }
}
