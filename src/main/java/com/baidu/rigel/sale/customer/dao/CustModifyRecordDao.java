/*
 * Declares queries over customer change records on top of the generic DAO. These cover a
 * per-customer list, paged searches driven by a ModifyRecordCondition or a customer id,
 * base-information lookups keyed by string for batches of ids, and an update of a position id by
 * customer. Each paged finder takes start and limit offsets and has a size method with the same
 * remaining parameters. The support search also has an overload without paging.
 */
package com.baidu.rigel.sale.customer.dao;

import com.baidu.rigel.sale.customer.bo.CustModifyRecord;
import com.baidu.rigel.sale.customer.vo.ModifyRecordCondition;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;
import java.util.Map;

public interface CustModifyRecordDao extends GenericDao<CustModifyRecord, Long> {

	public static final String TABELE_NAME = "tabeleName";

	public static final String COLUMN_NAME = "columnName";

	public static final String FATHER_ID = "fatherId";

	public static final String DATE_ID = "dateId";

	public static final String BEFORE_CONTENT = "beforeContent";

	public static final String AFTER_CONTENT = "afterContent";

	public static final String MODIFY_USER_ID = "modifyUserId";

	public static final String MODIFY_USER_NAME = "modifyUserName";

	public List<CustModifyRecord> findByCustId(Long custId);
	
	/**
	 * The parameter is a raw Class, which is why the rawtypes warning is suppressed on it.
	 */
	public String getTableName(@SuppressWarnings("rawtypes") Class clazz);
	
	public int getModifyRecordBussiesDeptSize(ModifyRecordCondition modifyRecordCondition);
	
	public List<Map<String,Object>> findModifyRecordByBussiesDept(int start, int limit, ModifyRecordCondition modifyRecordCondition);
	
	public int getModifyRecordOptSize(ModifyRecordCondition modifyRecordCondition);
	
	public List<Map<String, Object>> findModifyRecordByOpt(int start,int limit, ModifyRecordCondition modifyRecordCondition);
	
	public int getModifyRecordSizeForSupport(Long custId);
	
	public List<Map<String,Object>> findModifyRecordForSupport(int start, int limit,Long custId);
	
	public List<Map<String,Object>> findModifyRecordForSupport(Long custId);
	
	public Map<String, Map<String, Object>> findCustBaseInfo(List<Long> custIdList);
	
	public Map<String, Map<String, Object>> findFollowAssignBaseInfo(List<Long> dataIdList);
	
	public void updatePosIdByCustId(Long posId,Long custId);
}
