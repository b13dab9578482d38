/*
 * Declares dictionary lookups keyed by the composite DicId: every entry as view objects, one value
 * by entry and group id, and one group's values keyed by Short code.
 */
package com.baidu.rigel.sale.system.dao;

import com.baidu.rigel.sale.system.bo.Dic;
import com.baidu.rigel.sale.system.bo.DicId;
import com.baidu.rigel.sale.system.vo.CustDicVO;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;
import java.util.Map;

public interface CustDicDao  extends GenericDao<Dic, DicId>{
	
	
	public List<CustDicVO> getDicList();
	/**
	 * 根据dicId和groupId得到value值
	 * @param dicId
	 * @param groupId
	 * @return
	 */
	public String getDicValueByIdAndGroupId(Long dicId,Long groupId);
	
	public Map<Short, String> getDicMapByGroupID(Long groupID);
}
