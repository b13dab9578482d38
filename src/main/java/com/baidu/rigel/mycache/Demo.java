/*
 * Runs one round trip against a single cache named sale. It builds the manager from an in-code
 * config, flushes, writes two keys, reads them back in bulk, deletes one and reads again, then
 * removes the cache. Each async call is awaited by polling isDone every 10 ms.
 */
package com.baidu.rigel.mycache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * CacheManager与CacheClient的使用示例
 */
public class Demo {
    private static List<Map<String, String>> config = new ArrayList<Map<String, String>>();

    static {
        Map<String, String> cf = new HashMap<String, String>();
        cf.put("cachename", "sale");
        cf.put("addrs", "cache01.example:11211 cache01.example:11212");
        cf.put("expiration", "86400");
        cf.put("opTimeout", "5000");
        // Code 1 selects the Hessian transcoder.
        cf.put("transcoder", "1");
        cf.put("compression", "1048576");
        // Zero queue length and buffer size are replaced with the CacheClient defaults when the
        // client is built.
        cf.put("qLen", "0");
        cf.put("bufSize", "0");
        config.add(cf);
    }

    public static void main(String[] args) {
        try {

            CacheManager cm = new CacheManager();
            cm.setConfig(config);
            cm.init();
            CacheClient cc = cm.getCache("sale");

            // Starts from an empty cache, so the reads below show only the two keys written here.
            cc.flush();

            System.out.println("start set");

            Future<Boolean> fb = cc.asyncSet("abc", "Hello");
            while (!fb.isDone()) {
                System.out.println("wait...");
                Thread.sleep(10);
            }
            cc.set("def", "world");

            System.out.println("start get");

            Future<Map<String, Object>> ft = cc.asyncGetBulk(new String[]{"abc", "def"});
            while (!ft.isDone()) {
                System.out.println("wait...");
                Thread.sleep(10);
            }
            System.out.println(ft.get());

            System.out.println("start del");

            // The delete is awaited before the second read, so that read reflects the removal of
            // abc.
            fb = cc.asyncDelete("abc");
            while (!fb.isDone()) {
                System.out.println("wait...");
                Thread.sleep(10);
            }

            System.out.println("start get again");

            ft = cc.asyncGetBulk(new String[]{"abc", "def"});
            while (!ft.isDone()) {
                System.out.println("wait...");
                Thread.sleep(10);
            }
            System.out.println(ft.get());

            // Flushes the servers again, then shuts the client down and drops it from the manager.
            cm.removeCache("sale");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
