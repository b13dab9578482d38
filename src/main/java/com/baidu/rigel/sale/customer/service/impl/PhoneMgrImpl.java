/*
 * Read-only phone service whose every method forwards to the injected PhoneDao and adds no logic.
 * The flag chooses whether ids refer to contacts or to recipients.
 */
package com.baidu.rigel.sale.customer.service.impl;

import com.baidu.rigel.sale.customer.bo.AbstractPhone;
import com.baidu.rigel.sale.customer.bo.Phone;
import com.baidu.rigel.sale.customer.dao.PhoneDao;
import com.baidu.rigel.sale.customer.service.PhoneMgr;

import java.util.List;
import java.util.Map;

public class PhoneMgrImpl implements PhoneMgr
{
	private PhoneDao phoneDao;

	public PhoneDao getPhoneDao()
	{
		return phoneDao;
	}

	public void setPhoneDao(PhoneDao phoneDao)
	{
		this.phoneDao = phoneDao;
	}

	/**
	 * The varargs ids are passed on as one array, so any number of contacts or recipients is
	 * looked up in one call and grouped by id in the result.
	 */
	public Map<Long, List<Phone>> findByContactOrRecipId(
			AbstractPhone.Flag flag,
			Long... contactOrRecipId)
	{
		return phoneDao.findByContactOrRecipId(flag, contactOrRecipId);
	}


	public Map<Long, String> findByPhoneId(Long... phoneId){
	
		return phoneDao.findByPhoneId(phoneId);
	}

	
	public List<Map<String,Object>> findContPhone(List<Long> ids){
		
	    return	phoneDao.findContPhone(ids);
	}

	/**
	 * Looks up a single phone entity by its primary key through the generic findById.
	 */
	public Phone findByPhId(Long phId)
	{
		
		return phoneDao.findById(phId);
	}

  
	public List<Map<String, Object>> getCustPhoneByCustId(Long id)
	{		
		return phoneDao.getCustPhoneByCustId(id);
	}

	public List<Long> exactMatchPhoneContact(String phone)
	{
		return phoneDao.exactMatchPhoneContact(phone);
	}
	
	
}
