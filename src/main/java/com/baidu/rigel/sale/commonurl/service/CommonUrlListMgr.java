/*
 * Declares the service operations for common URL entries, mirroring the DAO interface plus
 * findParaById, which fetches one entry by its urlId.
 */
package com.baidu.rigel.sale.commonurl.service;

import com.baidu.rigel.sale.commonurl.bo.CommonUrlList;

import java.util.List;
import java.util.Map;

public interface CommonUrlListMgr {
	CommonUrlList save(CommonUrlList commonUrlList);
	void delete(Long commonUrlListId);
	CommonUrlList merge(CommonUrlList commonUrlList);
	List<CommonUrlList> findCommonUrlListByPosid(Long[] posid);
    List<Map<String, Object>> findCommonUrlListMapByPosid(Long[] posid);
	CommonUrlList findParaById(Long urlId);
}
