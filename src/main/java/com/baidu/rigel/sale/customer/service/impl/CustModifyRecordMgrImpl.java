/*
 * Serves customer change records from CustModifyRecordDao. Counts, plain lookups by customer id
 * and saves go straight to the DAO. The paged and support-group list queries return raw column
 * maps, which packageResult turns into CustModifyRecord objects. Along the way it resolves
 * position and sales names through UserMgr and translates coded before and after values into
 * labels. Both the DAO and UserMgr must be injected before the list methods are used.
 */
package com.baidu.rigel.sale.customer.service.impl;

import com.baidu.rigel.sale.constant.Constant;
import com.baidu.rigel.sale.customer.bo.AbstractCustModifyRecord;
import com.baidu.rigel.sale.customer.bo.CustModifyRecord;
import com.baidu.rigel.sale.customer.dao.CustModifyRecordDao;
import com.baidu.rigel.sale.customer.service.CustModifyRecordMgr;
import com.baidu.rigel.sale.customer.vo.ModifyRecordCondition;
import com.baidu.rigel.servicegateway.usercenter.bean.Position;
import com.baidu.rigel.servicegateway.usercenter.bean.User;
import com.baidu.rigel.servicegateway.usercenter.service.UserMgr;
import com.baidu.rigel.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CustModifyRecordMgrImpl implements CustModifyRecordMgr {
	private CustModifyRecordDao modifyRecordDao;
	/**
	 * Used only by packageResult, both through getUserMgr() and directly, to turn position and
	 * user ids into names.
	 */
	private UserMgr userMgr;

	public UserMgr getUserMgr() {
		return userMgr;
	}

	public void setUserMgr(UserMgr userMgr) {
		this.userMgr = userMgr;
	}

	public CustModifyRecordDao getModifyRecordDao() {
		return modifyRecordDao;
	}

	public void setModifyRecordDao(CustModifyRecordDao modifyRecordDao) {
		this.modifyRecordDao = modifyRecordDao;
	}

	@Override
	public List<CustModifyRecord> findByCustId(Long custId) {
		return modifyRecordDao.findByCustId(custId);
	}

	@Override
	public String getTableName(Class clazz) {

		return modifyRecordDao.getTableName(clazz);
	}
	
	@Override
	public int getModifyRecordBussiesDeptSize(ModifyRecordCondition condition) {
		return modifyRecordDao.getModifyRecordBussiesDeptSize(condition);
	}

	@Override
	public List<CustModifyRecord> findModifyRecordByBussiesDept(
			int startInex, int pageSize, ModifyRecordCondition condition) {
		// Each paged list query returns rows as column maps that packageResult converts.
		List<Map<String, Object>> result = modifyRecordDao.findModifyRecordByBussiesDept(startInex, pageSize, condition);
		return packageResult(result);
	}
	
	@Override
	public int getModifyRecordOptSize(ModifyRecordCondition condition) {
		return modifyRecordDao.getModifyRecordOptSize(condition);
	}

	@Override
	public List<CustModifyRecord> findModifyRecordByOpt(int startInex,
			int pageSize, ModifyRecordCondition condition) {
		List<Map<String, Object>> result = modifyRecordDao.findModifyRecordByOpt(startInex, pageSize, condition);
		return packageResult(result);
	}
	
	@Override
	public List<CustModifyRecord> findModifyRecordForSupport(int startIndex,
			int pageSize, Long custId) {
		List<Map<String, Object>> result = modifyRecordDao.findModifyRecordForSupport(startIndex, pageSize, custId);
		return packageResult(result);
	}
	
	@Override
	public List<CustModifyRecord> findModifyRecordForSupport(Long custId) {
		List<Map<String, Object>> result = modifyRecordDao.findModifyRecordForSupport(custId);
		return packageResult(result);
	}

	@Override
	public int getModifyRecordSizeForSupport(Long custId) {
		return modifyRecordDao.getModifyRecordSizeForSupport(custId);
	}

	/**
	 * 对结果进行包装
	 * @param result
	 */
	private List<CustModifyRecord> packageResult(List<Map<String, Object>> result) {
		List<CustModifyRecord> list = new ArrayList<CustModifyRecord>();
		// Null or empty input yields a new empty list, never null.
		if (result == null || result.isEmpty()) {
			return list;
		}
		
		for (Map<String, Object> map : result) {
			// Keys are the row's column names; column_name names the customer field that changed
			// and drives the translation below.
			Object modfyType = map.get("column_name");
			Object followId = map.get("follow_id");
			Object posid = map.get("posid");
			Object state_1 = map.get("cust_stat_1");
			Object state_2 = map.get("cust_stat_2");
			Object modifyTime = map.get("modify_time");
			Object operator = map.get("modify_user_name");
			Object beforContent = map.get("before_content");
			Object afterContent = map.get("after_content");
			Object cust_name = map.get("cust_name");
			// Each row costs two UserMgr lookups, by posid and follow_id, both cast to Long; a
			// missing position or user becomes an empty name.
			Position belongPos = getUserMgr().getPositionById((Long)posid);
			String posName = belongPos == null ? "" : belongPos.getPosname();
			User sale = getUserMgr().getUserById((Long)followId);
			// 将结果进行包装
			CustModifyRecord record = new CustModifyRecord();
			// 获取修改列对应的中文名字
			record.setTypeName(modfyType == null ? null : AbstractCustModifyRecord.R_COLUMN_MAPPING.get(modfyType.toString()));
			record.setBeLongPosName(posName);
			record.setCustName((String)cust_name);
			// State is always set to an empty string here.
			record.setState("");
			// Both status columns must be non-null: their toString text is parsed to Short, so a
			// null value throws.
			record.setCustStat1(Short.valueOf(state_1.toString()));
			record.setCustStat2(Short.valueOf(state_2.toString()));
			record.setModifyTime((Date)modifyTime);
			// A missing operator name becomes an empty string.
			record.setModifyUserName(operator == null ? "" : operator.toString());
			record.setSale(sale == null ? "" : sale.getUcname());
			record.setColumnName(modfyType == null ? null : modfyType.toString());
			
			// cust_type and cust_input_type values must be numeric strings looked up in Constant
			// maps, with null for a code not in the map. pose_id values become position names
			// where possible. Any other column, or a row without column_name, is copied as raw
			// strings.
			if (modfyType != null) {
				if (modfyType.toString().equals("cust_type")) {
					// Integer.valueOf throws NumberFormatException if the stored value is not
					// numeric text.
					record.setBeforeContent(Constant.CUST_TYPE_MAP.get(Integer.valueOf((String)beforContent)));
					record.setAfterContent(Constant.CUST_TYPE_MAP.get(Integer.valueOf((String)afterContent)));
				} else if (modfyType.toString().equals("cust_input_type")) {
					record.setBeforeContent(Constant.CUST_INPUT_TYPE_MAP.get(Integer.valueOf((String)beforContent)));
					record.setAfterContent(Constant.CUST_INPUT_TYPE_MAP.get(Integer.valueOf((String)afterContent)));
				} else if (modfyType.toString().equals("pose_id")) {
					// Raw text is set first so a value that is not a long, or names no known
					// position, stays as stored; a null column becomes the text "null".
					record.setBeforeContent(String.valueOf(beforContent));
					record.setAfterContent(String.valueOf(afterContent));
					// 进行翻译
					String after = String.valueOf(afterContent);
					// Example: after "12" naming a known position shows that position's name,
					// while after "abc" stays "abc".
					if (StringUtils.isLong(after)) {
						Position pos = userMgr.getPositionById(Long.valueOf(after));
						if (pos != null) {
							after = pos.getPosname();
							record.setAfterContent(after);
						}
					}
					
					String befer = String.valueOf(beforContent);
					if (StringUtils.isLong(befer)) {
						Position pos = userMgr.getPositionById(Long.valueOf(befer));
						if (pos != null) {
							befer = pos.getPosname();
							record.setBeforeContent(befer);
						}
					}
				} else {
					record.setBeforeContent((String)beforContent);
					record.setAfterContent((String)afterContent);
				}
			} else {
				record.setBeforeContent((String)beforContent);
				record.setAfterContent((String)afterContent);
			}
			list.add(record);
		}
		return list;
	}
	
	/**
	 * 保存客户变更记录
	 */
	public void saveModifyRecord(CustModifyRecord modifyRecord) {
		// Saving is a direct makePersistent on the DAO, with no translation.
		modifyRecordDao.makePersistent(modifyRecord);
	}

}
