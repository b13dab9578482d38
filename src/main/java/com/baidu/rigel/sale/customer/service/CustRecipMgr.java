/*
 * Declares reads of a customer's CustRecip records, with or without their phone lists, plus lookup
 * by id, deletion by id and a combined save-or-update.
 */
package com.baidu.rigel.sale.customer.service;

import com.baidu.rigel.sale.customer.bo.CustRecip;

import java.util.List;

public interface CustRecipMgr {
	
	public List<CustRecip> findByCustId(Long custId);
	
	public List<CustRecip> findWithPhoneByCustId(Long custId);
	
	public void deleteByRecipId(Long recipId);

	public CustRecip findById(Long recipId);
	
	public CustRecip findWithPhoneById(Long  recipId);

	public void saveOrUpdateRecip(CustRecip recip);
	

}
