/*
 * Declares the customer change-record queries: lookups by customer id, paged lists filtered by a
 * ModifyRecordCondition, and support-group lists. Each paged list has a matching size method that
 * counts under the same filter, plus a save. CustModifyRecordMgrImpl builds the list results from
 * raw rows with translated labels.
 */
package com.baidu.rigel.sale.customer.service;

import com.baidu.rigel.sale.customer.bo.CustModifyRecord;
import com.baidu.rigel.sale.customer.vo.ModifyRecordCondition;

import java.util.List;

public interface CustModifyRecordMgr {

	public List<CustModifyRecord> findByCustId(Long custId);

	public String getTableName(Class clazz);

	public int getModifyRecordBussiesDeptSize(ModifyRecordCondition condition);

	/**
	 * startInex is the offset of the first row and pageSize the row limit;
	 * getModifyRecordBussiesDeptSize gives the total for the same condition.
	 */
	public List<CustModifyRecord> findModifyRecordByBussiesDept(int startInex, int pageSize, ModifyRecordCondition condition);

	public int getModifyRecordOptSize(ModifyRecordCondition condition);

	public List<CustModifyRecord> findModifyRecordByOpt(int startInex, int pageSize, ModifyRecordCondition condition);
	
	/**
	* <p>Description: 支持组获取客户变更条数</p>
	 */
	public int getModifyRecordSizeForSupport(Long custId);
	
	/**
	* <p>Description: 支持组获取客户变更信息</p>
	 */
	List<CustModifyRecord> findModifyRecordForSupport(int startIndex, int pageSize, Long custId);
	public List<CustModifyRecord> findModifyRecordForSupport(Long custId);
	/**
	* <p>Description:保存客户变更记录 </p>
	 */
	public void saveModifyRecord(CustModifyRecord modifyRecord);
	
}
