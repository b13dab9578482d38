/*
 * Declares customer lookups and one save operation. Searches by url, domain, name or phone return
 * rows as String-keyed maps, and id-based lookups return maps keyed by customer id.
 * saveDistributeCust takes a customer together with its comparison rows. Only signatures are fixed
 * here, so no call order or shared state is required by the interface itself.
 */
package com.baidu.rigel.pangu.sale.rmi.callout.facade;

import com.baidu.rigel.pangu.sale.cust.vo.CustomerVO;

import java.util.List;
import java.util.Map;

public interface CustomerFacade {
    public List<Map<String, Object>> findByUrl(String url);
    
    public List<Map<String, Object>> findByDomain(String domain);
    
    public List<Map<String, Object>> findByCustName(String custName);
    
    public List<Map<String, Object>> findByPhone(String phone);
    
    public List<Map<String, Object>> listPreMatchCustUrl(String url,
                                                         int preUrlMatchDegree);
    
    public List<Map<String, Object>> listPreMatchCustDomain(String domain);
    
    public CustomerVO getCustomerSimpleInfo(Long custId);
    
    public List<Long> listMatchCustBranchName(String fatherCustBranchName,
                                              Long custNameId);
    public List<Long> listMatchCustName(String fatherCustName);
    
    /**
     * These varargs lookups return maps keyed by customer id, and a call with no arguments passes
     * an empty array rather than null.
     */
    public Map<Long,Long> findCustPosIdById(Long... custIds);
    
    public Map<Long,String> findCustNameById(Long... custIds);
    
    public Map<Long, CustomerVO> getCustomerSimpleInfos(Long... custIds);
    
    public boolean findByCustIdsAndPosid(List<Long> netEaseCustIds,
                                         Long manageUid, Long posId);
    
    public List<Map<String, Object>> findCustCompareInfoByCustIds(List<Long> custIds);
    
    boolean saveDistributeCust(CustomerVO customerVO,
                               List<Map<String, Object>> compareInfos);
  
}
