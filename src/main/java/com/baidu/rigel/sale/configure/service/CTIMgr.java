/*
 * Declares the service operations for CTI entries and their control record: listing, lookups,
 * front-end option pairs, reading and updating the control, and a login lookup.
 */
package com.baidu.rigel.sale.configure.service;

import com.baidu.rigel.sale.configure.bo.CTI;
import com.baidu.rigel.sale.configure.bo.CTIControl;

import java.util.List;
import java.util.Map;

public interface CTIMgr
{
	public List<CTI> findAll();
	public List<Map<String,Object>> findAll4FE();
	public CTI findById(Long id);
	public CTIControl findControlById(Long id);
	public CTIControl findDefaultControlById();
	public void updControl(CTIControl control);
	public CTI findByAudioPath(String audioPath);
	public CTI findLoginById(Long id);
}
