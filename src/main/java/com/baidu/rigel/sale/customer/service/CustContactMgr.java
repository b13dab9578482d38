package com.baidu.rigel.sale.customer.service;

import com.baidu.rigel.sale.customer.bo.CustContact;

import java.util.List;
import java.util.Map;

/**
 * <p>Description: 联系人服务层接口</p>
 */
public interface CustContactMgr {
	
	/**
	 * @param custId 客户id
	 * @return list 联系人集合
	 */
	public List<CustContact> findByCustId(Long custId);
	
	/**
	 * @param custId 客户id
	 * @return list 联系人并且包括联系人的电话集合
	 */
	public List<CustContact> findWithPhoneByCustId(Long custId);
	
	/**
	 * 查询出每个客户的第一个联系人
	 * @param custIdList 客户id集合
	 */
	public Map<Long, CustContact> findFirstByCustId(List<Long> custIdList);
	
	/**
	* <p>Description: 根据联系人id删除联系人，联系人下的电话也一起删除</p>
	 */
	public void deleteByContactId(Long contactId);
	
	/**
	 * @param contactId 联系人id
	 * @return 联系人实体对象
	 */
	public CustContact findById(Long contactId);
	
	/**
	 * @param contactId 联系人id
	 * @return 联系人实体对象和联系人下的电话对象集合
	 */
	public CustContact findWithPhoneById(Long  contactId);
	
	/**
	 * 根据联系人ids和电话ids查询联系人
	 */
	public Map<Long, CustContact> findByContactIdsAndPhIds(Long[] contactIds, Long[] phoneIds);
	
	/**
	 * 根据联系人ids查询联系人
	 */
	public Map<Long, CustContact> findByContactIds(Long... contactIds);
	
	/**
	 * 根据联系人ids查询联系人，外加电话集合
	 * @param contactIds
	 */
	public Map<Long, CustContact> findWithPhoneByContactIds(Long... contactIds);

	/**
	 * <p>Description: 根据联系人id 查询联系人id 出现的次数</p>
	 */
	public Long findCountByContactId(Long contactId);
	
	/**
	 * <p>Description: 根据客户id集合 查询电话库所有联系人id 如果联系人id为空 也返回此联系人 </p>
	 */
	public List<CustContact> findWithPhoneByCustIdList(List<Long> custIdList);
	
	/**
	 * <p>Description: 如果没有id就插入,有id就更新</p>
	 */
	public void save(CustContact contact);
	
}
