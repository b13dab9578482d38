/*
 * Declares create, read, update and delete operations and listings over CustLevel records: plain
 * and ignore-delete listings, a sorted view-object listing, a count and a load step; add, modify
 * and delete declare IllegalArgumentException.
 */
package com.baidu.rigel.sale.system.service;

import com.baidu.rigel.sale.system.bo.CustLevel;
import com.baidu.rigel.sale.system.vo.CustLevelVO;

import java.util.List;
import java.util.Map;

public interface CustLevelMgr {
	
	public List<CustLevel> getLevel();
	
	public List<Map> getMapCustLevel();
	
	public List<CustLevel> getLevelById(Long id);
	
	public List<CustLevel> getLevelIgnoreDel();

    public CustLevel getLatestLevel();
	
	public List<CustLevelVO> getLevelVo(int sortField, int sort);
	
	public Long countLevel();
	
	public void delLevelById(CustLevel level) throws IllegalArgumentException;
	
	public void addLevel(CustLevel level) throws IllegalArgumentException;
	
	public void modLevel(CustLevel level) throws IllegalArgumentException;
	
	public void loadCustLevel();
	
	public CustLevel findById(Long id);
}
