package com.baidu.rigel.sale.callout.seasoncustlist.service;

import com.baidu.rigel.sale.callout.seasoncustlist.bo.SeasonCustlist;
import com.baidu.rigel.sale.callout.seasoncustlist.bo.SeasonCustlistPhone;
import com.baidu.rigel.sale.callout.seasoncustlist.vo.SeasonCustlistAll;

import java.util.List;
import java.util.Map;

/**
 * Service for season filing customers and the phone numbers filed under them. Every lookup that
 * takes posIds keeps only rows whose pos_id is in that list. It returns null, not an empty list,
 * when posIds is null or empty, so callers must check for null. count takes the same arguments as
 * the paged query, so one set of search values can feed both the page and its total.
 */
public interface SeasonCustlistMgr {

	/**
	 * 添加季节性备案客户
	 * 
	 * @param sc
	 * @return
	 */
	public SeasonCustlist addSeasonCustlist(SeasonCustlist sc);

	/**
	 * 添加季节性备案客户电话
	 * 
	 * @param scp
	 * @return
	 */
	public SeasonCustlistPhone addSeasonCustlistPhone(SeasonCustlistPhone scp);

	/**
	 * 修改季节性备案客户
	 * 
	 * @param seasonCustlist
	 */
	void modSeasonCustlist(SeasonCustlist seasonCustlist);

	/**
	 * 修改季节性备案客户电话
	 * 
	 * @param phone
	 */
	void modSeasonCustlistPhone(SeasonCustlistPhone phone);

	/**
	 * 根据备案客户电话ID删除备案客户电话
	 * 
	 * @param ID
	 */
	void delSeasonCustlistPhone(Long ID);

	/**
	 * 根据备案客户ID删除备案客户所有信息
	 * 
	 * @param ID
	 */
	void delSeasonCustlistAll(Long ID);

	/**
	 * 分页查询备案客户
	 * 
	 * @param custNameSearch
	 *            客户名称搜索值
	 * @param URLSearch
	 *            URL地址搜索值 为空表示搜索全部
	 * @param createID
	 *            创建人 如果不为空表示只搜索责任人是指定值
	 * @param posIds
	 *            关联行业ID集合
	 * @param curpage
	 *            开始页
	 * @param pagesize
	 *            页大小数目
	 * @return 结果
	 */
	public List<SeasonCustlistAll> query(String custNameSearch,
			String URLSearch, Long createID, List<Long> posIds, int curpage,
			int pagesize);

	/**
	 * 分页查询备案客户
	 * 
	 * @param searchMap
	 *            查询条件的Map
	 * @return 结果
	 */
	public List<SeasonCustlistAll> query(Map<String, Object> searchMap);

	/**
	 * 获取备案客户按照客户名称和URL地址搜索的全部数目
	 * 
	 * @param custNameSearch
	 *            客户名搜索值
	 * @param URLSearch
	 *            URL地址搜索值
	 * @param createID
	 *            创建人 如果不为空表示只搜索责任人是指定值
	 * @param posIds
	 *            关联行业ID集合
	 * 
	 * @return 结果
	 */
	public Long count(String custNameSearch,String URLSearch, Long createID,List<Long> posIds,int curpage,int pagesize);

	/**
	 * 获取全部建档人
	 * @param posIds
	 *            行业ID
	 * @return ID集合
	 */
	public List<Long> getAllCreateID(List<Long> posIds);
	
	/**
	 * 精确匹配URL
	 * 
	 * @param URLSearch
	 *            URL值
	 * @param posIds
	 *            关联行业ID集合
	 * @return 结果
	 */
	public List<SeasonCustlist> exactMatchURL(String URLSearch,
			List<Long> posIds);
	
	/**
	 * 根据主键查询备案客户
	 * @param ID
	 * @return
	 */
	public SeasonCustlist querySeasonCustlist(Long ID);
	
	/**
	 * 根据主键查询备案客户,表和电话
	 * @param ID
	 * @return
	 */
	public SeasonCustlistAll querySeasonCustlistAll(Long ID);
	
	/**
	 * 根据客户核心词查询季节性备案客户
	 * 
	 * @param coreWord
	 *            核心词
	 * @param posIds
	 *            行业ID集合
	 * @param limit
	 *            限制条数
	 * @return 查询结果
	 */
	public List<SeasonCustlist> querySeasonCustDataByCoreWord(String coreWord, List<Long> posIds,int limit);
	
    
	/**
	 * 
	 * 根据域名查询季节性备案客户数据
	 * @param domain 域名
	 * @param posIds 行业ID集合
	 * @return
	 */
	public List<SeasonCustlist> querySeasonCustDataByDomain(String domain,List<Long> posIds);
	
    /**
     * 
     * 根据电话号码查询季节性备案客户数据
     * 
     * @param telPhone
     * @return
     */
	public List<SeasonCustlist> querySeasonCustDataByPhone(String telPhone,List<Long> posIds);
	
	/**
	 * 清除超过失效单个的失期性备案客户
	 */
	public void runDeleteInvalidateSeasonCust();
}
