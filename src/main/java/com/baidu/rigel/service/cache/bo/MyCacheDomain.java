/*
 * Groups cache clients under a domain name, keyed by each client's own cache name. Clients can be
 * looked up by name, listed, or picked at random. The list is built from the map on the first call
 * that needs it and is then reused, so the map contents at that first call fix what the list and
 * the random pick can return.
 */
package com.baidu.rigel.service.cache.bo;

import com.baidu.rigel.service.cache.CacheClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class MyCacheDomain {
    public MyCacheDomain() {
        super();
    }

    private Map<String, CacheClient> domain = new HashMap<String, CacheClient>();
    /**
     * Stays null until getCacheClientList first runs with a non-empty map. After that it is never
     * rebuilt.
     */
    private List<CacheClient> cacheClientList;
    private String domainName = "default";

    public void addCacheClient(CacheClient cc) {
        // A null map, which can come from setDomain(null), is replaced here so that adding still
        // works.
        if (domain == null) {
            domain = new HashMap<String, CacheClient>();
        }
        // A second client with the same cache name replaces the first.
        domain.put(cc.getCachename(), cc);
    }

    public CacheClient getCacheClient(String cachename) {
        if (domain == null) {
            return null;
        }
        // An empty or null map gives null here, not a missing-key result.
        if (domain.isEmpty()) {
            return null;
        }
        return domain.get(cachename);
    }

    public List<CacheClient> getCacheClientList() {
        if (domain == null) {
            return null;
        }

        // An empty domain returns null rather than an empty list, so the callers below test for
        // null first.
        if (domain.isEmpty()) {
            return null;
        }
        if (cacheClientList == null) {
            cacheClientList = new ArrayList<CacheClient>();
            Set<String> set = domain.keySet();
            for (Iterator<String> it = set.iterator(); it.hasNext();) {
                String clientName = it.next();
                // A null or blank key is looked up by its own key too.
                cacheClientList.add(domain.get(clientName));
            }
        }
        return cacheClientList;
    }

    public CacheClient getRandomCacheClient() {
        if (getCacheClientList() == null) {
            return null;
        }
        if (getCacheClientList().size() < 1) {
            return null;
        }
        Random random = new Random();
        // nextInt(n) returns 0 to n-1; for 3 clients the index is 0, 1 or 2, each equally likely.
        Integer index = random.nextInt(getCacheClientList().size());
        return getCacheClientList().get(index);
    }

    public void showCCList() {
        if (getCacheClientList() == null) {
            return;
        }
        if (getCacheClientList().size() < 1) {
            return;
        }
        for (CacheClient cc : getCacheClientList()) {
            System.out.println("CC :" + cc.getCachename() + "  HOST :" + cc.getAddrs());
        }
    }

    public Map<String, CacheClient> getDomain() {
        return domain;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    /**
     * Replacing the map leaves any list already built unchanged.
     */
    public void setDomain(Map<String, CacheClient> domain) {
        this.domain = domain;
    }

}
