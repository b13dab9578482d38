/*
 * Declares the blacklist service: adding, changing and deleting blacklist entries and their phone
 * numbers, paged fuzzy search with a matching total, and exact lookups that return IDs for a
 * company name, URL or phone number.
 */
package com.baidu.rigel.sale.system.service;

import com.baidu.rigel.sale.system.bo.Blacklist;
import com.baidu.rigel.sale.system.bo.BlacklistPhone;
import com.baidu.rigel.sale.system.vo.BlacklistAll;

import java.util.List;

public interface BlacklistAllMgr {
    public Blacklist addBlacklist(Blacklist blacklist);
    public BlacklistPhone addBlacklistPhone(BlacklistPhone phone);
    public void modBlacklist(Blacklist blacklist);
    public void modBlacklistPhone(BlacklistPhone phone);
    public void delBlacklistPhone(Long ID);
    public void delBlacklistAll(Long ID);
    public List<BlacklistAll> query(String custName,String url,Long createID,List<Short> srcs,int curpage,int pagesize);
    /**
     * Takes the same filter arguments as query, so a caller can show a total beside one page of
     * results.
     */
    public Long count(String custName,String url,Long createID,List<Short> srcs,int curpage,int pagesize);
    public List<Long> getAllCreateID();
    public Blacklist queryBlacklist(Long ID);
    public BlacklistPhone queryBlacklistPhone(Long ID);
    public BlacklistAll queryBlacklistAll(Long ID);
    public List<Long> exactMatchCustName(String custName);//精确匹配,返回ID
    public List<Long> exactMatchUrl(String url);
    public List<Long> exactPhone(String phone);
}
