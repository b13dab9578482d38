/*
 * Contract for checking URLs and phones against shifen customers. It covers single and batched URL
 * checks, lookup of matching shifen customer URLs, XuanYuan customer URLs by phone, and a check
 * that combines phone and URLs.
 */
package com.baidu.rigel.sale.callout.autoaudit.service;

import java.util.List;
import java.util.Map;

public interface ShifenAuditMgrRmi {
    /**
     * 校验URL
     */
    public boolean checkUrlInShifenCust(String url);
    
    /**
     * 校验一组URL中是否至少有一个在shifen客户中
     */
    public boolean checkUrlsInShifenCust(List<String> url);
    
    /**
     * 获取url所匹配的shifen客户网址
     */
    public List<String> getSfCustUrlByUrl(String url);
    
    /**
     * 获取一组url所匹配的shifen客户网址
     */
    public List<String> getSfCustUrlByUrls(List<String> urls);
    
    /**
     * 根据电话获取轩辕客户的客户id与网址
     */
    public Map<Long, String> listXuanYuanCustsByPhone(String phone);
   
    /**
     * 根据网址列表及电话对应的轩辕客户网址判断是否为shifen客户
     */
    public Boolean checkShifenCustByPhone(String phone, List<String> urlList);

    

}
