/*
 * Manages customer contacts and the phones attached to them, combining CustContactDao for contacts
 * with PhoneDao for phones looked up under the contact flag by contact id. The read methods fetch
 * contacts and, in one batch phone call for all their ids, their phones, then attach each phone
 * list by contact id. findByContactIdsAndPhIds prunes those lists down to the requested phone ids.
 * Deletion and save write the contact before its phones. Save enforces two rules: a customer must
 * keep at least one enabled contact, and an enabled contact with a phone list must keep at least
 * one enabled phone.
 */
package com.baidu.rigel.sale.customer.service.impl;

import com.baidu.rigel.sale.constant.Constant;
import com.baidu.rigel.sale.customer.bo.AbstractPhone;
import com.baidu.rigel.sale.customer.bo.CustContact;
import com.baidu.rigel.sale.customer.bo.Phone;
import com.baidu.rigel.sale.customer.dao.CustContactDao;
import com.baidu.rigel.sale.customer.dao.PhoneDao;
import com.baidu.rigel.sale.customer.service.CustContactMgr;
import com.baidu.rigel.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>Description: 联系人服务层实现</p>
 */
public class CustContactMgrImpl implements CustContactMgr {
	private CustContactDao contactDao;
	private PhoneDao phoneDao;

	public PhoneDao getPhoneDao() {
		return phoneDao;
	}
	public void setPhoneDao(PhoneDao phoneDao) {
		this.phoneDao = phoneDao;
	}
	public CustContactDao getContactDao() {
		return contactDao;
	}
	public void setContactDao(CustContactDao contactDao) {
		this.contactDao = contactDao;
	}
	@Override
	public List<CustContact> findByCustId(Long custId) {
		return contactDao.findByCustId(custId);
	}
	/**
	 * Not part of CustContactMgr; save uses it to list the customer's other contacts.
	 */
	public List<CustContact> findByCustIdWithOutContactId(Long custId,
			Long  contactId) {
		return contactDao.findByCustIdWithOutContactId(custId, contactId);
	}
	@Override
	public List<CustContact> findWithPhoneByCustId(Long custId) {
		// Ids are gathered in list order so all phones are fetched in one batch call; no contacts
		// means an empty id array.
		List<CustContact> contactList = findByCustId(custId);
		Long[] contactIds = new Long[contactList.size()];
		for (int i = 0; i < contactList.size(); i++) {
			contactIds[i] = contactList.get(i).getContactId();
		}
		Map<Long, List<Phone>> phoneMap = phoneDao.findByContactOrRecipId(AbstractPhone.Flag.contact, contactIds);
		for (int j = 0; j < contactList.size(); j++) {
			CustContact contact = contactList.get(j);
			List<Phone> phoneList = phoneMap.get(contact.getContactId());
			// Only a non-empty phone list is attached; a contact without phones keeps whatever
			// phone list it already had.
			if (phoneList != null && phoneList.size() > 0) {
				contact.setPhoneList(phoneList);
			}
		}
		return contactList;
	}
	
	@Override
	public Map<Long, CustContact> findFirstByCustId(List<Long> custIdList) {
		return contactDao.findFirstByCustId(custIdList);
	}

	@Override
	public void deleteByContactId(Long contactId) {
		// Soft delete: the contact and then each of its phones get the delete flag and are updated
		// rather than removed. findWithPhoneById always sets a non-null phone list, so the loop
		// needs no null check.
		CustContact contact = findWithPhoneById(contactId);
		contact.setDelFlag(Constant.DELETE_FLAG_Y);
		contactDao.updateEntity(contact);
		List<Phone> phoneList = contact.getPhoneList();
		for(int i=0; i<phoneList.size();i++) {
			Phone phone = phoneList.get(i);
			phone.setDelFlag(Constant.DELETE_FLAG_Y);
			phoneDao.updateEntity(phone);
		}
	}
	@Override
	public CustContact findById(Long contactId) {
		return contactDao.findById(contactId);
	}
	@Override
	public CustContact findWithPhoneById(Long contactId) {
		// Phones are queried with the single id before the contact itself is loaded.
		Map<Long, List<Phone>> phoneMap = phoneDao.findByContactOrRecipId(AbstractPhone.Flag.contact, contactId);
		List<Phone> phoneList = phoneMap.get(contactId);
		CustContact contact = findById(contactId);
		// A contact without phones gets an empty list here, unlike findWithPhoneByContactIds,
		// which leaves null.
		if (phoneList == null) {
			phoneList = new ArrayList<Phone>();
		}
		contact.setPhoneList(phoneList);
		return contact;
	}
	
	/**
	 * 根据contactIds查询联系人包含电话集合
	 */
	@Override
	public Map<Long, CustContact> findWithPhoneByContactIds(Long... contactIds) {
		// Contacts are keyed by contact id; ids not found are absent from the map, and repeated
		// ids collapse to one entry.
		Map<Long, List<Phone>> phoneMap = phoneDao.findByContactOrRecipId(AbstractPhone.Flag.contact, contactIds);
		List<CustContact> list = contactDao.findByIds(contactIds);
		
		Map<Long, CustContact> map = new HashMap<Long, CustContact>();
		for(int i = 0; i < list.size(); i++) {
			CustContact contact = list.get(i);
			// Contacts with no phones get a null phone list.
			contact.setPhoneList(phoneMap.get(contact.getContactId()));
			map.put(contact.getContactId(), contact);
		}
		return map;		
	}
	
	/**
	 * 根据contactIds查询联系人，电话集合中只保留phoneIds中的电话
	 */
	public Map<Long, CustContact> findByContactIdsAndPhIds(Long[] contactIds, Long[] phoneIds) {
		// No contact ids gives an empty map without touching either DAO.
		if (contactIds == null || contactIds.length == 0) {
			return new HashMap<Long, CustContact>();
		}
		Map<Long, CustContact> map = findWithPhoneByContactIds(contactIds);
		// With no phone ids the phone lists are returned unfiltered.
		if (phoneIds == null || phoneIds.length == 0) {
			return map;
		}
		// Phone lists are pruned in place on the contact objects held in the returned map.
		Iterator<CustContact> it = map.values().iterator();
		while(it.hasNext()) {
			CustContact contact = it.next();
			List<Phone> phoneList = contact.getPhoneList();
			if (phoneList == null) {
				continue;
			}
			// 删除元素后下标不前移
			for(int i = 0; i < phoneList.size();){
				Phone phone = phoneList.get(i);
				boolean toRemove = true;
				// Linear scan of phoneIds; equals is used because == on Long compares references.
				for (int j = 0; j < phoneIds.length; j++) {
					if (phone.getPhId().equals(phoneIds[j])) {
						toRemove = false;
						break;
					}
				}
				// Example: phones 10, 11, 12 with phoneIds {11}. At i=0, 10 is removed and i stays
				// 0. 11 is kept, so i becomes 1. Then 12 is removed, leaving only 11.
				if (toRemove) {
					phoneList.remove(i);
				} else {
					i++;
				}
			}
		}
		return map;
	}
	
	/*
	 * 根据contactIds查询联系人
	 */
	@Override
	public Map<Long, CustContact> findByContactIds(Long... contactIds) {
		// Same keying as findWithPhoneByContactIds, but no phone lists are loaded.
		List<CustContact> list = contactDao.findByIds(contactIds);
		
		Map<Long, CustContact> map = new HashMap<Long, CustContact>();
		for(int i = 0; i < list.size(); i++) {
			CustContact contact = list.get(i);
			map.put(contact.getContactId(), contact);
		}
		return map;		
	}

	@Override
	public Long findCountByContactId(Long contactId) {
		// A null id returns null without querying.
		if (contactId == null) {
			return null;
		}
		return contactDao.findCountByContactId(contactId);
	}

	@Override
	public List<CustContact> findWithPhoneByCustIdList(List<Long> custIdList) {
		// Same assembly as findWithPhoneByCustId, but the contacts of all listed customers come
		// from one DAO call.
		List<CustContact> contactList = contactDao.findContactByCustIdList(custIdList);
		Long[] contactIds = new Long[contactList.size()];
		for (int i = 0; i < contactList.size(); i++) {
			contactIds[i] = contactList.get(i).getContactId();
		}
		Map<Long, List<Phone>> phoneMap = phoneDao.findByContactOrRecipId(AbstractPhone.Flag.contact, contactIds);
		for (int j = 0; j < contactList.size(); j++) {
			CustContact contact = contactList.get(j);
			List<Phone> phoneList = phoneMap.get(contact.getContactId());
			if (phoneList != null && phoneList.size() > 0) {
				contact.setPhoneList(phoneList);
			}
		}
		return contactList;
	}

	@Override
	public void save(CustContact contact) {
		// A null contact is ignored.
		if (contact == null) {
			return;
		}
		
		// A contact without an id is new: it and every phone given with it are marked enabled,
		// whatever values they carried.
		if (contact.getContactId() == null) {
			contact.setDisabled(CustContact.DISABLED_N);
			List<Phone> phoneList = contact.getPhoneList();
			if (phoneList != null) {
				for (int i = 0; i < phoneList.size(); i++) {
					Phone phone = phoneList.get(i);
					phone.setDisabled(Phone.DISABLED_N);
				}
			}
		} else {
			// Disabling an existing contact requires another enabled contact of the same customer;
			// otherwise IllegalArgumentException is thrown before anything is written. Example:
			// contacts A enabled, B disabled; disabling A finds only B, which is disabled, so it
			// throws.
			if (CustContact.DISABLED_Y.equals(contact.getDisabled())) {
				List<CustContact> contactList = findByCustIdWithOutContactId(contact.getCustId(), contact.getContactId());
				boolean flag = false;
				for (int i = 0; i < contactList.size(); i++) {
					CustContact temp = contactList.get(i);
					// The id comparison excludes this contact itself should the DAO result include
					// it.
					if (!temp.getContactId().equals(contact.getContactId()) && CustContact.DISABLED_N.equals(temp.getDisabled())) {
						flag = true;
						break;
					}
				}
				if (!flag) {
					throw new IllegalArgumentException("联系人不能全部都为失效");
				}
			}
		}
		// The contact is written before its phones because each phone copies
		// contact.getContactId() below.
		contactDao.makePersistent(contact);
		
		List<Phone> phoneList = contact.getPhoneList();
		if (phoneList != null) {
			boolean flag = false;
			for (int i = 0; i < phoneList.size(); i++) {
				Phone phone = phoneList.get(i);
				// Every phone is relinked to this contact, its customer and the contact flag,
				// overriding earlier values.
				phone.setContactOrRecipId(contact.getContactId());
				phone.setCustId(contact.getCustId());
				phone.setFlag(Phone.FLAG_CONTACT);
				// A disabled contact forces every phone disabled and gives the contact's reason to
				// phones that have none.
				if (CustContact.DISABLED_Y.equals(contact.getDisabled())) {
					phone.setDisabled(Phone.DISABLED_Y);
					if (StringUtils.isNull(phone.getDisabledReason())) {
						phone.setDisabledReason(contact.getDisabledReason());
					}
				} else if (!flag && Phone.DISABLED_N.equals(phone.getDisabled())) {
					flag = true;
				}
				phoneDao.makePersistent(phone);
			}
			
			// An enabled contact whose phone list has no enabled phone throws; an empty list
			// throws too, since flag stays false. A null phone list skips this check.
			if (CustContact.DISABLED_N.equals(contact.getDisabled()) && !flag) {
				throw new IllegalArgumentException("联系人电话不能全部都为失效");
			}
		}		
	}
	
	
	
}
