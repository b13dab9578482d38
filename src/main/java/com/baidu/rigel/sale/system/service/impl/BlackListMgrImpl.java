/*
 * Implements the blacklist service on top of DAOs and the user-center UserMgr. The list queries
 * add a del_flag filter for non-deleted td_blacklist rows, and they turn creator and operator ids
 * into user names, with "-" as the fallback. Duplicate checks search existing customers by exact
 * full name and, when a phone is given, by its parsed form. Adding or deleting an entry also walks
 * its comma-separated self_company_list of customer ids and sets or clears each customer's black
 * flag. All four collaborator fields must be injected through the setters before any method is
 * called.
 */
package com.baidu.rigel.sale.system.service.impl;

import com.baidu.rigel.sale.customer.bo.Customer;
import com.baidu.rigel.sale.customer.dao.CustomerDao;
import com.baidu.rigel.sale.sfcustomer.bo.SfCustomer;
import com.baidu.rigel.sale.sfcustomer.dao.SfCustomerDao;
import com.baidu.rigel.sale.system.bo.Blacklist;
import com.baidu.rigel.sale.system.constant.SystemConstant;
import com.baidu.rigel.sale.system.dao.BlacklistDao;
import com.baidu.rigel.sale.system.service.BlackListMgr;
import com.baidu.rigel.sale.system.vo.BlackListDataVO;
import com.baidu.rigel.servicegateway.usercenter.bean.User;
import com.baidu.rigel.servicegateway.usercenter.service.UserMgr;
import com.baidu.rigel.util.StringUtils;
import com.baidu.rigel.util.service.common.multicon.QueryLanguage;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.hibernate.Hibernate;

public class BlackListMgrImpl implements BlackListMgr {

	
	/**
	 * Injected collaborators; every service method dereferences at least one of them without a
	 * null check.
	 */
	private BlacklistDao blackListDao;
	private UserMgr userMgr;
	private SfCustomerDao sfCustomerDao;
	private CustomerDao customerDao;
	
	
	
	public BlacklistDao getBlackListDao() {
		return blackListDao;
	}

	public void setBlackListDao(BlacklistDao blackListDao) {
		this.blackListDao = blackListDao;
	}

	public UserMgr getUserMgr() {
		return userMgr;
	}

	public void setUserMgr(UserMgr userMgr) {
		this.userMgr = userMgr;
	}

	public SfCustomerDao getSfCustomerDao() {
		return sfCustomerDao;
	}

	public void setSfCustomerDao(SfCustomerDao sfCustomerDao) {
		this.sfCustomerDao = sfCustomerDao;
	}

	public CustomerDao getCustomerDao() {
		return customerDao;
	}

	public void setCustomerDao(CustomerDao customerDao) {
		this.customerDao = customerDao;
	}

	/**
	 * Collects the distinct creator ids of non-deleted blacklist rows and returns one HashMap per
	 * id, in DAO order. Key text holds the user name, or "-" when the user is unknown or the name
	 * is blank; key value holds the id.
	 */
	public List getSetterList(){
		QueryLanguage ql = new QueryLanguage();
		ql.appendSelect(" distinct t.creator_id id");
		ql.appendFrom("td_blacklist t");
		ql.appendWhere("t.del_flag=?");
		ql.addParam(SystemConstant.DELETE_FLAG_N, Hibernate.SHORT);
		List<Long> idList = null;
		idList = blackListDao.getIdBySQL(ql);
		if(idList == null){
			idList = new ArrayList<Long>();
		}
		Map users = userMgr.getUserMap(idList);
		List<HashMap> result = new ArrayList<HashMap>();
		HashMap tmp = null;
		Long id = null;
		String name = null;
		User user = null;
		for(int i=0; i<idList.size();i++){
			id = idList.get(i);
			user = (User)users.get(id);
			name = null;
			if(user != null && user.getUcname() != null && !user.getUcname().trim().equals("")){
				name = user.getUcname();
			}
			else{
				name ="-";
			}
			tmp = new HashMap();
			tmp.put("text", name);
			tmp.put("value", id);
			result.add(tmp);
		}
		return result;
	}
	
	/**
	 * The select list, table and del_flag condition are appended to the caller's own QueryLanguage
	 * object, not a copy, so the caller supplies only extra conditions and ordering.
	 */
	public List getBlackListByQuery(QueryLanguage ql)throws Exception{
		QueryLanguage query = ql;
		if(query == null){
			query = new QueryLanguage();
		}
		
		query.appendSelect("t.blacklist_id,t.company_name,t.company_phone,t.self_company_list,t.sf_company_list,t.creator_id,t.create_time ");
		query.appendFrom("td_blacklist t");
		query.appendWhere("t.del_flag=?");
		query.addParam(SystemConstant.DELETE_FLAG_N, Hibernate.SHORT);
		
		List<BlackListDataVO> result = blackListDao.getBlackListDataByQuery(query);
		if(result == null){
			result = new ArrayList<BlackListDataVO>();
		}
		// Operator ids are gathered first so that all names resolve in one getUserMap call rather
		// than one call per row.
		List<Long> opIdList = new ArrayList<Long>();
		for(BlackListDataVO b: result){
			if(b.getOperatorId() != null){
				opIdList.add(b.getOperatorId());
			}
		}
		Map<Long,User> users = userMgr.getUserMap(opIdList);
		// A null map is replaced so that every row falls through to the "-" default below.
		if(users == null){
			users = new HashMap();
		}
		for(BlackListDataVO b: result){
			String operatorName = null;
			User u = null;
			if(b.getOperatorId() != null){
				u = users.get(b.getOperatorId());
				if(u != null){
					operatorName=u.getUcname();
				}
			}
			// operatorName stays null when a row has no operator id or the user is not found; any
			// name failing StringUtils.checkStr is shown as "-".
			if(!StringUtils.checkStr(operatorName)){
				operatorName = "-";
			}
			b.setOperator(operatorName);
		}
		return result;
	}
	
	/**
	 * Unlike getBlackListByQuery, this neither defaults the query nor adds the del_flag filter, so
	 * the caller must pass a complete count query. A null query throws, and a null count becomes
	 * 0.
	 */
	public Long getTotalBlackListByQuery(QueryLanguage ql)throws Exception{
		QueryLanguage query = ql;
		if(query == null){
			throw new Exception("查询参数错误");
		}
		Long total = blackListDao.getCountBySql(query);
		if(total == null){
			total = 0l;
		}
		return total;
	}
	
	
	/**
	 * Name-only duplicate check; it delegates with a null phone.
	 */
	public List<SfCustomer> getDuplicateSfCustomer(String custName)throws Exception{
		return getDuplicateSfCustomer(custName,null);
	}
	
	/**
	 * Matches SfCustomer ids by exact name, then loads those records in one batch. A name failing
	 * checkStr throws, and no match returns an empty list without the second DAO call.
	 */
	public List getDuplicateSfCustomer(String custName, String custPhone)throws Exception{
		List<SfCustomer> result = null;
		if(!StringUtils.checkStr(custName)){
			throw new Exception("参数错误");
		}
		List<Long> sfCustIdList = sfCustomerDao.exactMatchCustName(custName);
		if(sfCustIdList == null){
			sfCustIdList = new ArrayList<Long>();
		}
		//TODO:如果针对公司电话号码也要进行验证的话，在这里也要进行验证并根据验证结果来筛选有效内容
		if(sfCustIdList.size()>0){
			result = sfCustomerDao.getSfCustomerByIdList(sfCustIdList);
		}
		if(result == null){
			result = new ArrayList<SfCustomer>();
		}
		return result;
	}
	
	/**
	 * Delegates with a null phone, which takes the name-only lookup.
	 */
	public List<Long> getDuplicateCustomerId(String custName)throws Exception{
		return getDuplicateCustomerId(custName,null);
	}
	
	/**
	 * Returns Customer ids matching the full name, narrowed by phone when one is given. A mobile
	 * number is passed whole with phoneType 1 and no area code; a landline is split at the hyphen
	 * into area code and number with phoneType 0. The result is never null.
	 */
	public List<Long> getDuplicateCustomerId(String custName, String custPhone)throws Exception{
		List<Long> result = null;
		if(!StringUtils.checkStr(custName)){
			throw new Exception("参数错误");
		}
		String phoneNum = null;
		String areaNum = null;
		int phoneType = 0;	//0:表示固定电话，1：表示手机号码
		//如果电话不为空，再继续处理电话的格式及期望结果
		if(StringUtils.checkStr(custPhone)){
			custPhone = custPhone.trim();
			//0:表示固定电话，1：表示手机号码
			phoneType = 0;
			phoneNum = null;
			areaNum = null;
	        //固定电话的正则表达式.
			String telePat = "^0[0-9]{2,3}-[0-9]{7,8}";
	        //手机号码的正则表达式.
			String cellPat = "^1[0-9]{10}";
	
	        // The mobile pattern is tried first, and matches() requires the whole trimmed string
	        // to fit. For example, "13812345678" (1 followed by ten digits) gives phoneType 1 and
	        // areaNum null.
	        Pattern p1 = Pattern.compile(cellPat);
	        Matcher m1 = p1.matcher(custPhone);
	        boolean b1 = m1.matches();
	        // 如果是手机
	        if (b1) {
	                phoneType = 1;
	                phoneNum=custPhone;
	                areaNum = null;
	        }else{
		        // A phone that is neither mobile nor landline throws instead of falling back to a
		        // name-only search. For example, "010-12345678" passes: 0 plus two or three
		        // digits, a hyphen, then seven or eight digits.
		        Pattern p2 = Pattern.compile(telePat);
		        Matcher m2 = p2.matcher(custPhone);
		        boolean b2 = m2.matches();
		        if(!b2){
		        	throw new Exception("电话号码不合法");
		        }
		        phoneType = 0;
		        // The landline pattern allows exactly one hyphen with digits on both sides, so
		        // "010-12345678" splits into areaNum "010" and phoneNum "12345678".
		        String[] phArr = custPhone.split("-");
		        if(phArr != null && phArr.length>=2 && phArr[0]!=null && !"".equals(phArr[0]) && phArr[1]!=null && !"".equals(phArr[1])){
		        	phoneNum = phArr[1];
		        	areaNum = phArr[0];
		        }
	        }
	        result = customerDao.getCustomerIDByFullNameAndPhone(custName, phoneNum, areaNum, phoneType);
		}
		//如果电话为空，但是名字是非空的，直接根据名字对照现有客户信息
		else{
			result=customerDao.getCustomerByFullName(custName);
		}
		if(result == null){
			result = new ArrayList<Long>();
		}
		return result;
	}
	
	/**
	 * Saves the entry first, then flags each customer listed in selfCompanyList. Each customer is
	 * saved by its own saveOrUpdate call, so an exception partway stops the loop after the earlier
	 * customers were already saved.
	 */
	public void addToBlackList(Blacklist blackList)throws Exception{
		if(blackList == null){
			throw new Exception("添加黑名单出错");
		}
		//保存黑名单
		blackListDao.saveOrUpdate(blackList);
		String selfCustStr = blackList.getSelfCompanyList();
		if(StringUtils.checkStr(selfCustStr)){
			// The list holds comma-separated customer ids; for example, "12,34" flags customers 12
			// and 34. Long.parseLong throws NumberFormatException on a non-numeric token, which
			// aborts the remaining updates.
			List custIdList = StringUtils.tokenizeStringToList(selfCustStr, ",", true, true);
			for(int i=0; i<custIdList.size(); i++){
				String custIdStr = (String)custIdList.get(i);
				if(StringUtils.checkStr(custIdStr)){
					Long custId = Long.parseLong(custIdStr);
					Customer cust = customerDao.findById(custId);
					// Ids with no matching customer are skipped without error.
					if(cust != null){
						cust.setBlackFlag(SystemConstant.BLACK_FLAG_Y);
						customerDao.saveOrUpdate(cust);
					}
				}
			}
		}
	}

	/**
	 * Soft-deletes the entry by setting del_flag and the update fields rather than removing the
	 * row, then clears the black flag on each listed customer. A null id or an unknown entry
	 * throws before anything is changed.
	 */
	public void delBlackList(Long id, Long modUserId)throws Exception {
		// One timestamp is taken up front so that the entry and every customer get the same update
		// time.
		Date modTime = new Date();
		if(id == null){
			throw new Exception("删除黑名单出错");
		}
		Blacklist blackList = blackListDao.findById(id);
		if(blackList == null){
			throw new Exception("删除黑名单出错");
		}
		
		blackList.setDelFlag(SystemConstant.DELETE_FLAG_Y);
		blackList.setUpdateId(modUserId);
		blackList.setUpdateTime(modTime);
		blackListDao.saveOrUpdate(blackList);
		
		// Parses the stored list the same way addToBlackList does, so the customers flagged on add
		// are the ones cleared here.
		String custIdStr = blackList.getSelfCompanyList();
		if(StringUtils.checkStr(custIdStr)){
			List custIdList = StringUtils.tokenizeStringToList(custIdStr, ",", true, true);
			for(int i=0;i<custIdList.size(); i++){
				String custIdtmp = (String)custIdList.get(i);
				if(StringUtils.checkStr(custIdtmp)){
					Long custId = Long.parseLong(custIdtmp);
					Customer cust = customerDao.findById(custId);
					if(cust != null){
						cust.setBlackFlag(SystemConstant.BLACK_FLAG_N);
						cust.setUpdTime(modTime);
						cust.setUpdUser(modUserId);
						customerDao.saveOrUpdate(cust);
					}
				}
			}
		}
		
	}
	
}
