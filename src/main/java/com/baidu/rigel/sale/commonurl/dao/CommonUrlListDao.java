/*
 * Declares CommonUrlList persistence over GenericDao with Long ids: save, merge, delete by id, and
 * lookups by posId arrays returning entities or column maps.
 */
package com.baidu.rigel.sale.commonurl.dao;

import com.baidu.rigel.sale.commonurl.bo.CommonUrlList;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;
import java.util.Map;

public interface CommonUrlListDao extends GenericDao<CommonUrlList, Long>{
	CommonUrlList save(CommonUrlList commonUrlList);
	void delete(Long commonUrlListId);
	CommonUrlList merge(CommonUrlList commonUrlList);
	List<CommonUrlList> findCommonUrlListByPosid(Long[] posid);
	List<Map<String, Object>> findCommonUrlListMapByPosid(Long[] posid);
}
