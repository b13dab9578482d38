package com.baidu.rigel.sale.callout.coreword.service;

import com.baidu.rigel.sale.callout.coreword.bo.NoncoreWord;
import com.baidu.rigel.sale.callout.coreword.vo.CoreWord;
import com.baidu.rigel.sale.callout.coreword.vo.CoreWordQueryInfo;

import java.util.List;
import java.util.Map;

/**
 * 核心词Manager
 */
public interface CoreWordMgr {
	
	/**
	 * 取得非核心词规则 fe用
	 * @return
	 */
	public List<Map<String, Object>> getCoreWordRuleListForFE();
	
	/**
	 * 取得所有非核心词UserId列表
	 * @return
	 */
	public List<Map<String, Object>> getCoreWordUserListForFE();
	
	/**
	 * 列表形式显示的所有非核心词规则(供搜索)
	 * @return
	 */
	public List<String> getCoreWordListForSearch();

	/**
	 * 取得非核心词列表
	 * @param qi 各种查询条件
	 * @return
	 */
	public List<CoreWord> getCoreWordListForView(CoreWordQueryInfo qi);
	
	/**
	 * CNT取得非核心词列表
	 * @param qi 各种查询条件
	 * @return
	 */
	public Long getCoreWordCntForView(CoreWordQueryInfo qi);
	
	/**
	 * 保存非核心词规则
	 * @param ruleId 规则ID
	 * @param userId 更新者id
	 * @return
	 */
	public boolean saveRuleId(Long ruleId, Long userId);

	/**
	 * 保存核心词
	 * @param coreWord 核心词对象
	 * @return 是否保存成功
	 */
	public boolean saveCoreWord(NoncoreWord coreWord);
	
	/**
	 * 根据特定词取得非核心词对象。
	 * @param coreWord
	 * @return
	 */
	public NoncoreWord findCoreWordByWord(String coreWord); 
	
	/**
	 * 根据ID取得非核心词对象。
	 * @param id
	 * @return
	 */
	public NoncoreWord findCoreWordById(Long id);

	
}
