/*
 * Serves the area word list through a CacheClient under one fixed key and falls back to
 * AreaWordDao on a miss. afterPropertiesSet fills the cache once both dependencies are injected,
 * and getAllAreaWords reads the cache and refills it after a miss. Each write goes to the DAO
 * first and then deletes the key, so the next read reloads from the database.
 */
package com.baidu.rigel.sale.callout.areaword.service;

import com.baidu.rigel.mycache.CacheClient;
import com.baidu.rigel.sale.callout.areaword.bo.AreaWord;
import com.baidu.rigel.sale.callout.areaword.dao.AreaWordDao;

import java.util.List;

import org.springframework.beans.factory.InitializingBean;

public class AreaWordServiceImpl implements InitializingBean, AreaWordService {

    private AreaWordDao areaWordDao;

    private CacheClient cc;

    /**
     * Cache lifetime in seconds: 24 * 60 * 60 = 86400, one day. It can be replaced through
     * setInvalidSecond.
     */
    private int invalidSecond = 24 * 60 * 60;

    @SuppressWarnings("unchecked")
    public List<AreaWord> getAllAreaWords() {
        List<AreaWord> list = (List<AreaWord>) cc.get("common_global_key_areaword_list");
        // A null here covers both an expired entry and a deleted key; the reloaded list is cached
        // again for invalidSecond seconds.
        if (list == null) {
            list = areaWordDao.listAllAreaWord();
            cc.set("common_global_key_areaword_list", invalidSecond, list);
        }
        return list;
    }

    public void addAreaWord(AreaWord word) {
        areaWordDao.saveEntity(word);
        cc.delete("common_global_key_areaword_list");
    }

    public void deleteAreaWord(long areaWordId) {
        AreaWord word = areaWordDao.findById(areaWordId);
        // An unknown id is a no-op: nothing is deleted, and the cached list is kept.
        if (word != null) {
            areaWordDao.delete(word);
            cc.delete("common_global_key_areaword_list");
        }
    }
    
    public void updateAreaWord(AreaWord word){
        areaWordDao.updateEntity(word);
        cc.delete("common_global_key_areaword_list");
    }

    public AreaWordDao getAreaWordDao() {
        return areaWordDao;
    }

    public void setAreaWordDao(AreaWordDao areaWordDao) {
        this.areaWordDao = areaWordDao;
    }

    /**
     * Spring calls this after property injection, so areaWordDao and cc must both be set by then.
     */
    public void afterPropertiesSet() throws Exception {
        List<AreaWord> whatewords   = areaWordDao.listAllAreaWord();
        cc.set("common_global_key_areaword_list", invalidSecond, whatewords);

    }

    public CacheClient getCc() {
        return cc;
    }

    public void setCc(CacheClient cc) {
        this.cc = cc;
    }

    public int getInvalidSecond() {
        return invalidSecond;
    }

    public void setInvalidSecond(int invalidSecond) {
        this.invalidSecond = invalidSecond;
    }

}
