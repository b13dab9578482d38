/*
 * Declares customer lookups and updates on top of the generic DAO. These include matches by name,
 * branch name, full name and phone, batch fetches for lists or varargs of ids, follower and
 * distribution-time lookups, and bulk state updates. Results come back as entities, bare ids, row
 * maps or Long-keyed maps, depending on the method.
 */
package com.baidu.rigel.sale.customer.dao;

import com.baidu.rigel.sale.customer.bo.Customer;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface CustomerDao extends GenericDao<Customer, Long> {

	/**
	 * String constants for Customer fields; each value is its constant name written in camel case.
	 */
	public static final String ORGNZ_ID = "orgnzId";

	public static final String POSE_ID = "poseId";

	public static final String CUST_TYPE = "custType";

	public static final String CUST_NAME = "custName";

	public static final String CUST_BRANCH_NAME = "custBranchName";

	public static final String CUST_ADDR = "custAddr";

	public static final String CUST_ZIP_CODE = "custZipCode";

	public static final String CUST_MAIL = "custMail";

	public static final String CUST_FAX = "custFax";

	public static final String CUST_TRADE1 = "custTrade1";

	public static final String CUST_TRADE2 = "custTrade2";

	public static final String CUST_PROV = "custProv";

	public static final String CUST_CITY = "custCity";

	public static final String CUST_DISTRICT = "custDistrict";

	public static final String CUST_CARD_TYPE = "custCardType";

	public static final String CUST_CARD_NO = "custCardNo";

	public static final String CUST_INVOICE_NM = "custInvoiceNm";

	public static final String CUST_SCALE = "custScale";

	public static final String CUST_CAPITAL = "custCapital";

	public static final String HAVE_NET_IDEA = "haveNetIdea";

	public static final String CUST_NET_IDEA = "custNetIdea";

	public static final String CUST_NET_IDEA_OTHER ="custNetIdeaOther";

	public static final String CUST_PRODUCT = "custProduct";

	public static final String CUST_LIB = "custLib";

	public static final String CUST_STAT1 = "custStat1";

	public static final String CUST_STAT2 = "custStat2";

	public static final String CUST_HIS_STAT1 = "custHisStat1";

	public static final String CUST_HIS_STAT2 = "custHisStat2";

	public static final String BLACK_FLAG = "blackFlag";

	public static final String ADD_USER = "addUser";

	public static final String UPD_USER = "updUser";

	public static final String CUST_REPLACE_NUM = "custReplaceNum";

	public static final String CUST_QUIT_NUM = "custQuitNum";

	public static final String CUST_FILTER = "custFilter";
	
	public static final String CUST_INPUT_TYPE = "custInputType";

	public static final String CUST_INPUT_REMARK ="custInputRemark";
	
	public static final String CUST_HAVE_WEB_SITE = "custHaveWebSite";
	
	public static final String CUST_NO_WEB_SITE_TYPE = "custNoWebSiteType";
	
	public static final String USE_COMPUTER = "useComputer";

	public List<Customer> findCustInfo(List<Long> custIds);
	
	public List<Long> exactMatchCustName(String custName);

	public List<Map<String, Object>> findCustByCustIds(List<Long> custIds);
	
	/**
	 * Returns List<Number>, not List<Long>, so an element may be another Number subtype and equals
	 * against a Long can fail; convert with longValue() first.
	 */
	public List<Number> findCustByCondition(Long orgnzId, String custName,
			String custMail, Date startDate, Date endDate);
	
	public List<Long> getCustomerByFullName(String fullName);
	
	/**
	 * Takes the customer ids as varargs, so callers can pass one id, several, or a Long array;
	 * with no ids the array is empty.
	 */
	public Map<Long, Long> findCustPosIdById(Long... custIds);
	
	public Long getFollower(Long custId);
	
	/**
	 * The customer type is a primitive int, so unlike the Long parameters it can never be null.
	 */
	public List<Long> getCustomerIDByFullNameAndPhone(String fullName,String phoneAreaNum,String number,int custTyp);
	
	public void updateCustomer(Customer customer);
	
	public Date getDistributeTime(Long custId);
	
	public List<Long> exactMatchCustBranchName(String custBranchName,Long orgnzId);
	
	public void updateAllCustomerState(List<Customer> customerList);
	
	/**
	 * Takes a primitive long, so passing a null Long throws NullPointerException during
	 * auto-unboxing before the call is made.
	 */
	public Long getCurrFollowID(long custId);
	
	/**
	 * Answers with a single boolean for the whole id list, together with posId and orgnId.
	 */
	public boolean findByCustIdsAndPosid(List<Long> custIds,Long posId ,Long orgnId);
	
	/**
	 * Takes varargs like findCustPosIdById and returns a Long-keyed map of strings.
	 */
	public Map<Long,String> findCustNameById(Long... ids);
	
	public Map<String,Object> findCustInfoById(Long custId);
}
