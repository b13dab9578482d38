/*
 * Finds customers by contact phone from two sources, the local PhoneDao and the remote
 * CustomerFacade. The facade results are appended onto the list the DAO returned.
 */
package com.baidu.rigel.sale.callout.autoaudit.service.impl;

import com.baidu.rigel.pangu.sale.rmi.callout.facade.CustomerFacade;
import com.baidu.rigel.sale.callout.autoaudit.service.PhoneAuditService;
import com.baidu.rigel.sale.customer.dao.PhoneDao;

import java.util.List;
import java.util.Map;

import org.springframework.util.StringUtils;

public class PhoneAuditServiceImpl implements PhoneAuditService {
	
	private PhoneDao phoneDao;
	
	private CustomerFacade customerFacade;

	public PhoneDao getPhoneDao() {
		return phoneDao;
	}

	public void setPhoneDao(PhoneDao phoneDao) {
		this.phoneDao = phoneDao;
	}
	

	public CustomerFacade getCustomerFacade() {
		return customerFacade;
	}

	public void setCustomerFacade(CustomerFacade customerFacade) {
		this.customerFacade = customerFacade;
	}

	/**
	 * Adds each facade match's cust_id to the DAO id list, so an id found by both sources appears
	 * twice.
	 */
	public List<Long> listMatchPhoneContact(String phone) {
		List<Long> custIds = phoneDao.exactMatchPhoneContact(phone);
		List<Map<String, Object>> custMap = customerFacade.findByPhone(phone);
		for (Map<String, Object> cust : custMap) {
			custIds.add((Long) cust.get("cust_id"));
		}
		return custIds;
	}

    public List<Map<String, Object>> listMatchPhoneContactMap(String phoneArea, String phoneNumber) {
        List<Map<String, Object>> custMap = phoneDao.exactMatchContactPhone(phoneArea, phoneNumber);
        // The DAO already got the area code and number separately; the facade needs one combined
        // string.
        String fullPhone = "";
        // Spring's hasText treats null, empty and whitespace-only as absent. For example, 010 and
        // 12345678 become 010-12345678, while a blank area code sends the number alone.
        if (StringUtils.hasText(phoneArea)) {
            fullPhone = phoneArea + "-" + phoneNumber;
        } else {
            fullPhone = phoneNumber;
        }
        custMap.addAll(customerFacade.findByPhone(fullPhone));
        return custMap;
    }

}
