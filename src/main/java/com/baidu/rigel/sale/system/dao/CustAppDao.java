package com.baidu.rigel.sale.system.dao;

import com.baidu.rigel.sale.system.bo.CustApp;
import com.baidu.rigel.util.dao.GenericDao;
import com.baidu.rigel.util.service.common.multicon.QueryLanguage;

import java.util.List;
import java.util.Map;

public interface CustAppDao extends GenericDao<CustApp, Long> {

	/**
	 * 根据用户id,找到该用户的第一条考核客户池
	 * @param userId
	 * @return CustApp
	 */
	public CustApp findByOptId(Long userId); 
	/**
	 * 根据用户id集合,找到该用户所有考核客户池
	 * @param userId
	 * @return List<CustApp>
	 */
	public List<CustApp> findByOptId(List<Long> userId); 
	/**
	 * 根据ql拼装的查询条件取得对应结果
	 * @param ql 查询参数
	 * @return 指定考核客户信息
	 * @throws Exception   
	 */
	public List getRetailAndApplyListByQuery(QueryLanguage ql) throws Exception;
	
	/**
	 * A null or empty sql returns an empty list without running a query.
	 */
	public List getListBySql(String sql, Object[] parameters, int[] argTypes);
	public List<CustApp> findCustAppByUserIDList(String UserIDList)throws Exception;
	public CustApp findCustAppByUserId(Long userId);
	/**
	 * 获取userIdList中销售等级为saleLevel的sales id列表
	 * @param userIdList
	 * @param saleLevel
	 * @return 
	 */
	public List<Long> getUserIdListByListAndSaleLevel(List userIdList,Long saleLevel);
	/**
	 * Users with no row get no key. A row with a non-numeric ownered_size maps its user to null.
	 */
	public java.util.Map<Long, Long> getOwnerSizeByUserId(List<Long> userIdList);
}
