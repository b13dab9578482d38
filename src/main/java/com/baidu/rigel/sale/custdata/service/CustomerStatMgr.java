/*
 * Service contract for reading customer statistics by one or many customer ids, and for saving
 * either general changes or audit and cleanout changes to them.
 */
package com.baidu.rigel.sale.custdata.service;

import com.baidu.rigel.sale.custdata.bo.CustomerStat;

import java.util.List;

public interface CustomerStatMgr{
    
    public List<CustomerStat> findById(List<Long> custIds);
    
    public CustomerStat findById(Long custId);
    
    public void update(CustomerStat custStat);
       
    /**
     *审核清洁排除统计数据
     * 
     * @param custStat
     */
    public void updateAuditOrCleanout(CustomerStat custStat);
}
