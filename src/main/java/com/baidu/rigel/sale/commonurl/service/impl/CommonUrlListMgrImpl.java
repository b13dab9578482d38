/*
 * Service layer for common URL entries. The DAO and the user manager are injected through setters
 * and must be set before any call. Most methods pass straight through to the DAO. The entity
 * lookup by posId also fills each entry's addUserName from the user centre.
 */
package com.baidu.rigel.sale.commonurl.service.impl;

import com.baidu.rigel.sale.commonurl.bo.CommonUrlList;
import com.baidu.rigel.sale.commonurl.dao.CommonUrlListDao;
import com.baidu.rigel.sale.commonurl.service.CommonUrlListMgr;
import com.baidu.rigel.servicegateway.usercenter.bean.User;
import com.baidu.rigel.servicegateway.usercenter.service.UserMgr;

import java.util.List;
import java.util.Map;

public class CommonUrlListMgrImpl implements CommonUrlListMgr{

    private CommonUrlListDao commonUrlListDao;
    
    private UserMgr userMgr;
    
    
	public CommonUrlListDao getCommonUrlListDao() {
		return commonUrlListDao;
	}
	
	public void setCommonUrlListDao(CommonUrlListDao commonUrlListDao) {
		this.commonUrlListDao = commonUrlListDao;
	}
	public UserMgr getUserMgr() {
		return userMgr;
	}

	public void setUserMgr(UserMgr userMgr) {
		this.userMgr = userMgr;
	}

	public CommonUrlList merge(CommonUrlList commonUrlList) {
		return commonUrlListDao.merge(commonUrlList);
	}

	public CommonUrlList save(CommonUrlList commonUrlList) {
		return commonUrlListDao.save(commonUrlList);
	}
	
	public void delete(Long commonUrlListId) {
		commonUrlListDao.delete(commonUrlListId);
	}
	
	public List<CommonUrlList> findCommonUrlListByPosid(Long[] posid) {
		// Makes one getUserById call for each entry with a non-null addUser, so 20 entries can
		// cause 20 lookups.
		List<CommonUrlList> list = commonUrlListDao.findCommonUrlListByPosid(posid);
		if(list!=null){
			for(CommonUrlList cu : list){
				if(cu!=null && cu.getAddUser()!=null){
					User user = this.userMgr.getUserById(cu.getAddUser());
					// If no user is found, the entry keeps a null addUserName and processing
					// continues.
					if(user!=null){
						cu.setAddUserName(user.getUcname());
					}
				}
			}
		}
		return list;
	}
	
	public List<Map<String, Object>> findCommonUrlListMapByPosid(Long[] posid) {
		return commonUrlListDao.findCommonUrlListMapByPosid(posid);
	}

	public CommonUrlList findParaById(Long urlId) {
		// Looks up the entry by primary key through the inherited GenericDao findById.
		return commonUrlListDao.findById(urlId);
	}
}
