/*
 * DAO contract for CTI rows keyed by Long, adding one lookup by audio path.
 */
package com.baidu.rigel.sale.configure.dao;

import com.baidu.rigel.sale.configure.bo.CTI;
import com.baidu.rigel.util.dao.GenericDao;

public interface CTIDao  extends GenericDao<CTI,Long>{
	public CTI findByAudioPath(String audioPath);
}
