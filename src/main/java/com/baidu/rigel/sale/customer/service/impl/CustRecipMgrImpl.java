/*
 * Manages customer recipients together with their phone records, combining the injected
 * CustRecipDao and PhoneDao. Reads first load recipients, then fetch all their phones in one
 * PhoneDao call keyed by recipient id, and attach each list to its recipient. Saving writes the
 * recipient before its phones, so each phone can take the saved recipient's id and customer id.
 * Deletion is soft: it sets the delete flag on the recipient and on each of its phones, then
 * updates them.
 */
package com.baidu.rigel.sale.customer.service.impl;

import com.baidu.rigel.sale.constant.Constant;
import com.baidu.rigel.sale.customer.bo.AbstractPhone;
import com.baidu.rigel.sale.customer.bo.CustRecip;
import com.baidu.rigel.sale.customer.bo.Phone;
import com.baidu.rigel.sale.customer.dao.CustRecipDao;
import com.baidu.rigel.sale.customer.dao.PhoneDao;
import com.baidu.rigel.sale.customer.service.CustRecipMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustRecipMgrImpl implements CustRecipMgr
{
	private CustRecipDao recipDao;
	private PhoneDao phoneDao;
	
	public PhoneDao getPhoneDao()
	{
		return phoneDao;
	}

	public void setPhoneDao(PhoneDao phoneDao)
	{
		this.phoneDao = phoneDao;
	}

	public CustRecipDao getRecipDao()
	{
		return recipDao;
	}

	public void setRecipDao(CustRecipDao recipDao)
	{
		this.recipDao = recipDao;
	}
	
	public List<CustRecip> findByCustId(Long custId)
	{
		return recipDao.findByCustId(custId);
	}

	public List<CustRecip> findWithPhoneByCustId(Long custId)
	{
		// All recipient ids are collected first so phones for the whole customer come back in one
		// lookup instead of one query per recipient.
		List<CustRecip> recipList = this.findByCustId(custId);
		Long[] recipIds = new Long[recipList.size()];
		for(int i=0;i<recipList.size();i++){
			recipIds[i] = recipList.get(i).getRecipId();
		}
		Map<Long,List<Phone>> phoneMap = 
			phoneDao.findByContactOrRecipId(AbstractPhone.Flag.recip, recipIds);
		for(int j=0;j<recipList.size();j++){
			CustRecip recip = recipList.get(j);
			List<Phone> phoneList = phoneMap.get(recip.getRecipId());
			// A recipient with no phones in the map is left untouched, so its phone list keeps
			// whatever the entity already held.
			if(phoneList != null && phoneList.size()>0){
				recip.setPhoneList(phoneList);
			}
		}
		return recipList;
	}

	public void deleteByRecipId(Long recipId)
	{
		// findWithPhoneById always sets a phone list, empty if no phones are found, so the loop
		// below can iterate it without a null check.
		CustRecip recip = this.findWithPhoneById(recipId);
		recip.setDelFlag(Constant.DELETE_FLAG_Y);
		recipDao.updateEntity(recip);
		List<Phone> phoneList = recip.getPhoneList();
		for(int i=0;i<phoneList.size();i++){
			Phone phone = phoneList.get(i);
			phone.setDelFlag(Constant.DELETE_FLAG_Y);
			phoneDao.updateEntity(phone);
		}
	}
	
	public CustRecip findById(Long recipId)
	{
		return recipDao.findById(recipId);
	}

	public CustRecip findWithPhoneById(Long recipId)
	{
		CustRecip recip = this.findById(recipId);
		Map<Long,List<Phone>> phoneMap = 
			phoneDao.findByContactOrRecipId(AbstractPhone.Flag.recip, recipId);
		List<Phone> phoneList = phoneMap.get(recipId);
		if(phoneList == null) phoneList = new ArrayList<Phone>();
		recip.setPhoneList(phoneList);
		return recip;
	}
    
	public void saveOrUpdateRecip(CustRecip recip)
	{
		// The returned entity supplies the id, which a new recipient only has once saved.
		CustRecip cr = recipDao.saveOrUpdate(recip);
		List<Phone> phoneList = recip.getPhoneList();	
		// The recipient must carry a non-null phone list here.
		for(Phone phone : phoneList)
		{
			phone.setContactOrRecipId(cr.getRecipId());
			phone.setCustId(cr.getCustId());
			phone.setFlag(Phone.FLAG_RECIP);
			phoneDao.saveOrUpdate(phone);		
		}
	}

}
