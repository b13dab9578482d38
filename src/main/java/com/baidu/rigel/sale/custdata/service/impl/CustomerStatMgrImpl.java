/*
 * Implements the customer statistics service by handing each call straight to CustomerDataStatDao,
 * with no checks or changes of its own.
 */
package com.baidu.rigel.sale.custdata.service.impl;

import com.baidu.rigel.sale.custdata.bo.CustomerStat;
import com.baidu.rigel.sale.custdata.dao.CustomerDataStatDao;
import com.baidu.rigel.sale.custdata.service.CustomerStatMgr;

import java.util.List;

public class CustomerStatMgrImpl implements CustomerStatMgr {

    /**
     * Set through setCustomerDataStatDao; every method dereferences it, so a call made before it
     * is set throws NullPointerException.
     */
    private CustomerDataStatDao customerDataStatDao;

    @Override
    public List<CustomerStat> findById(List<Long> custIds) {
        return customerDataStatDao.findById(custIds);
    }

    public CustomerDataStatDao getCustomerDataStatDao() {
        return customerDataStatDao;
    }

    public void setCustomerDataStatDao(CustomerDataStatDao customerDataStatDao) {
        this.customerDataStatDao = customerDataStatDao;
    }

    @Override
    public CustomerStat findById(Long custId) {
        
        return customerDataStatDao.findById(custId);
    }
    
    /**
     * General updates go to the DAO's updateEntity, while audit or cleanout statistics use the
     * DAO's separate updateAuditOrCleanout below.
     */
    public void update( CustomerStat custStat){
        this.customerDataStatDao.updateEntity(custStat);
    }

    @Override
    public void updateAuditOrCleanout(CustomerStat custStat) {
        customerDataStatDao.updateAuditOrCleanout(custStat);
    }
}
