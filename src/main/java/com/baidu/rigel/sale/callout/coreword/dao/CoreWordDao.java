package com.baidu.rigel.sale.callout.coreword.dao;

import com.baidu.rigel.sale.callout.coreword.bo.NoncoreWordStrategy;
import com.baidu.rigel.sale.callout.coreword.vo.CoreWord;
import com.baidu.rigel.sale.callout.coreword.vo.CoreWordQueryInfo;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;

/**
 * 核心词Dao
 */
public interface CoreWordDao extends GenericDao<NoncoreWordStrategy, Long>{
	
	/**
	 * 取得非核心词规则
	 * @return
	 */
	public NoncoreWordStrategy getCoreWordRule(); 
	
	/**
	 * 取得核心词列表（提供页面）
	 * @param qi
	 * @return
	 */
	public List<CoreWord> getCoreWordListForView(CoreWordQueryInfo qi);

	/**
	 * 取得所有核心词UserId列表
	 * @return
	 */
	public List<Long> getCoreWordUserList();
	
	/**
	 * 取得核心词CNT（提供页面分页用）
	 * @param qi
	 * @return
	 */
	public Long getCoreWordCntForView(CoreWordQueryInfo qi);
	
	/**
	 * 取得所有核心词
	 * @return
	 */
	public List<CoreWord> getAllCoreWordList();
}
