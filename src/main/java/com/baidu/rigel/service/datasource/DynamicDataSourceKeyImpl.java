/*
 * Keeps, per thread, the data source key that routing should use. setWriteKey, setReadKey and
 * setKey store it in a static thread-local, and getKey reads it back. If setWriteKeyForce has set
 * the thread's force flag, getKey returns the write key instead. removeDataSourceKey and
 * recoverDateSourceKey move read entries between the live and failed maps, so setReadKey picks
 * only live keys. A stored key stays with the thread until clearKey, clearKeyForce or reSetKey
 * removes it.
 */
package com.baidu.rigel.service.datasource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the current thread's data source key: the write key, or one of the read keys that has not
 * failed. A forced write key (distributed transactions) holds until clearKeyForce.
 */
public class DynamicDataSourceKeyImpl implements DynamicDataSourceKey {

    /**
     * Static, so all instances share each thread's key; while unset and not forced, getKey returns
     * null.
     */
    private static final ThreadLocal<String> KEY = new ThreadLocal<String>();

    private static final ThreadLocal<Boolean> WRITE_FORCED = new ThreadLocal<Boolean>();

    private final Random random = new Random();

    private String writeKey;

    /** read name -> data source key */
    private Map<String, String> readDateSourceMap = new ConcurrentHashMap<String, String>();

    private final Map<String, String> failedDataSourceKeys = new ConcurrentHashMap<String, String>();

    public static void setWriteKeyForce() {
        WRITE_FORCED.set(Boolean.TRUE);
    }

    public static void clearKeyForce() {
        KEY.remove();
        WRITE_FORCED.remove();
    }

    public void setReadDateSourceMap(Map<String, String> readDateSourceMap) {
        // Copied into a ConcurrentHashMap, so later changes to the caller's map are not seen, and
        // a null name or key throws NullPointerException.
        this.readDateSourceMap = new ConcurrentHashMap<String, String>(readDateSourceMap);
    }

    public String getKey(String where) {
        return readDateSourceMap.get(where);
    }

    public String getWriteKey() {
        return writeKey;
    }

    public void setWriteKey(String writeKey) {
        this.writeKey = writeKey;
    }

    public void setWriteKey() {
        KEY.set(writeKey);
    }

    /** A random read key, or the write key when no read key is left. */
    public void setReadKey() {
        List<String> keys = new ArrayList<String>(readDateSourceMap.values());
        // Example: three live keys give nextInt(3), an index from 0 to 2. Once every read key has
        // failed, reads go to the write key.
        KEY.set(keys.isEmpty() ? writeKey : keys.get(random.nextInt(keys.size())));
    }

    public void setKey(String key) {
        KEY.set(key);
    }

    public String getKey() {
        return Boolean.TRUE.equals(WRITE_FORCED.get()) ? writeKey : KEY.get();
    }

    public void clearKey() {
        KEY.remove();
    }

    public void removeDataSourceKey(String dataSourceKey) {
        moveKey(readDateSourceMap, failedDataSourceKeys, dataSourceKey);
    }

    public void recoverDateSourceKey(String dataSourceKey) {
        moveKey(failedDataSourceKeys, readDateSourceMap, dataSourceKey);
    }

    private static void moveKey(Map<String, String> from, Map<String, String> to, String dataSourceKey) {
        // Moves every entry with that key, so read names sharing one key move together; the
        // ConcurrentHashMap iterator allows removal during the loop.
        for (Map.Entry<String, String> entry : from.entrySet()) {
            if (entry.getValue().equals(dataSourceKey)) {
                to.put(entry.getKey(), entry.getValue());
                from.remove(entry.getKey());
            }
        }
    }

    public void reSetKey() {
        clearKeyForce();
    }

    public boolean isCurrentWriteKey() {
        return writeKey != null && writeKey.equals(getKey());
    }

    public boolean hasReadKeyCandidate() {
        return !readDateSourceMap.isEmpty();
    }

    public boolean hasDataSourceFailed() {
        return !failedDataSourceKeys.isEmpty();
    }

    public Map<String, String> getFailedDataSourceKeys() {
        return failedDataSourceKeys;
    }
}
