/*
 * Serves CTI records and the control record through two DAOs injected by setters, both of which
 * must be set before use. findLoginById combines them: it reads the default control and, when that
 * control's flag equals flag_shutdown, replaces the requested CTI's main and backup IPs with those
 * of the CTI the control points to.
 */
package com.baidu.rigel.sale.configure.service.impl;

import com.baidu.rigel.sale.configure.bo.CTI;
import com.baidu.rigel.sale.configure.bo.CTIControl;
import com.baidu.rigel.sale.configure.dao.CTIControlDao;
import com.baidu.rigel.sale.configure.dao.CTIDao;
import com.baidu.rigel.sale.configure.service.CTIMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CTIMgrImpl implements CTIMgr
{
	private CTIDao ctiDao;
	private CTIControlDao ctiControlDao;

	@Override
	public List<CTI> findAll() {
		return ctiDao.findAll();
	}
	/**
	 * Maps each CTI to a value/text pair (its id and name), in the order findAll returns them.
	 */
	public List<Map<String, Object>> findAll4FE()
	{
		List<CTI> list = findAll();
		List<Map<String, Object>> mapList = new ArrayList<Map<String,Object>>();
		for(CTI cti:list)
		{
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("value", cti.getId());
			map.put("text", cti.getName());
			mapList.add(map);
		}
		return mapList;
	}

	@Override
	public CTI findById(Long id) {
		return ctiDao.findById(id);
	}
	@Override
	public CTI findByAudioPath(String audioPath)
	{
		return ctiDao.findByAudioPath(audioPath);
	}
	@Override
	public CTI findLoginById(Long id)
	{
		// Reads the control first; with no control record, the stored CTI is returned unchanged.
		CTIControl ctiControl=ctiControlDao.findById(CTIControlDao.DEFAULT_ID);
		CTI cti = findById(id);
		if(ctiControl!=null)
		{
			if(CTIControl.flag_shutdown.equals(ctiControl.getFlag()))
			{
				CTI back = findById(ctiControl.getCtiId());
				// The CTI object returned by findById is changed in place, so the caller sees the
				// other CTI's addresses in place of its own.
				cti.setMainIp(back.getMainIp());
				cti.setBackIp(back.getBackIp());
			}
		}
		return cti;
	}
	public CTIDao getCtiDao() {
		return ctiDao;
	}

	public void setCtiDao(CTIDao ctiDao) {
		this.ctiDao = ctiDao;
	}
	public CTIControlDao getCtiControlDao() {
		return ctiControlDao;
	}
	public void setCtiControlDao(CTIControlDao ctiControlDao) {
		this.ctiControlDao = ctiControlDao;
	}
	@Override
	public CTIControl findControlById(Long id) {
		return ctiControlDao.findById(id);
	}
	@Override
	public CTIControl findDefaultControlById() {
		return findControlById(CTIControlDao.DEFAULT_ID);
	}
	@Override
	public void updControl(CTIControl ctiControl) {
		ctiControlDao.updateEntity(ctiControl);
	}
}
