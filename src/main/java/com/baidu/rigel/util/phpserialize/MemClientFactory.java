/*
 * Keeps one MemcacheUtil per server-address string in a static map, creating it on first request.
 * The method is synchronized, so concurrent callers get the same instance. The returned object has
 * no client until setMemcacheClient is called. null is returned if construction throws.
 */
package com.baidu.rigel.util.phpserialize;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * memcachedclient工厂
 * 
 * 
 */
public class MemClientFactory {

    /**
     * memcachedclient列表
     */
    private static Map<String, MemcacheUtil> utils = new HashMap<String, MemcacheUtil>(
            2);

    /**
     * 对外提供接口
     * 
     * @param serverAddress
     *            服务器名列表
     * @return 实例对象
     */
    public static synchronized MemcacheUtil getInstance(
            String serverAddress) {
        MemcacheUtil util = utils.get(serverAddress);
        if (null == util) {
            try {
                util = new MemcacheUtil();
                // The instance is cached only after construction succeeds, so a failed attempt is
                // retried on the next call.
                utils.put(serverAddress, util);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return util;
    }
}
