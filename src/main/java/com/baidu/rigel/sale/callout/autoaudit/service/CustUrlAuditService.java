package com.baidu.rigel.sale.callout.autoaudit.service;

import java.util.List;
import java.util.Map;

/**
 * Lookups for the duplicate check by customer URL and by managed domain. Results are maps tagged
 * type 1 for shifen, 2 for wise prestore highsea and 3 for sale. Only listPreMatchCustUrl takes
 * posbu; the other methods match on the string alone.
 */
public interface CustUrlAuditService {

    /**
     * 匹配客户匹配网址，泛争用
     * @param custUrl
     * @return
     */
    public List<Map<String, Object>> listPreMatchCustUrl(String custUrl, int posbu);

    /**
     * 精准匹配自建客户网址
     *@param custUrl
     *@return：                          List<Map<String, Object>>         
     *@return:  type=1                          （shifen）
     *                      type=2                          (wise prestore highsea)   
     *                     type=3                          (sale)
     */
    public List<Map<String, Object>> listMatchCustUrl(String custUrl);

    /**
     * 精准匹配网址管理的Domain
     *@param domain
     *@return：                          List<Map<String, Object>>         
     *@return:     key= "URL_ID可能为null" ;  type=1                          （shifen）
     *                      key= "URL_ID可能为null" ;  type=2                          (wise prestore highsea)   
     *                     key= "URL_ID可能为null" ;  type=3                          (sale)
     */
    public List<Map<String, Object>> listMatchDomain(String domain);

    /**
     * 精准匹配网址管理的Domain
     *@param domain
     *@return：                          List<Map<String, Object>>     
     *@return:      key= "URL_ID"    ；  type=1                           （shifen）不存在
     *              key= "URL_ID"    ；  type=2                           (wise prestore highsea)   
     *              key= "URL_ID"    ；  type=3                           (sale)
     */
    public List<Map<String, Object>> listPreMatchDomain(String domain);

}
