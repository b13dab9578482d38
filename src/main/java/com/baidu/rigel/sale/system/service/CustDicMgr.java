/*
 * Declares dictionary access: a load step, a single value by key and group id, or a whole group as
 * a Short-keyed value Map.
 */
package com.baidu.rigel.sale.system.service;

import java.util.Map;

public interface CustDicMgr {
	
	/*
	 * 加载字典
	 */
	public void LoadDic();
	
	/*
	 * 由key＋表类别返回value
	 */
	public String getDicValueByIdAndGroupId(Long dic ,Long id);
	
	/*
	 * 根据表名获得对应的字典键-值对
	 */
	public Map<Short,String> getDicMapByGroupID(Long id);
}
