package com.baidu.rigel.sale.callout.coreword.dao;

import com.baidu.rigel.sale.callout.coreword.bo.NoncoreWord;
import com.baidu.rigel.util.dao.GenericDao;

/**
 * 非核心词Dao
 */
public interface NonCoreWordDao extends GenericDao<NoncoreWord, Long>{
	/**
	 * 根据核心词取得该核心词对象。
	 * @param coreWord
	 * @return
	 */
	public NoncoreWord findCoreWordByWord(String coreWord); 
}
