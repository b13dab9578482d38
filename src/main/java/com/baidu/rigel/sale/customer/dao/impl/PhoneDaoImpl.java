/*
 * Looks up phone records and the customers they belong to, using HQL on the Phone entity and plain
 * SQL over the phone, contact and customer tables, all run through inherited GenericDaoImpl
 * finders. Most queries keep only rows whose del_flag equals Constant.DELETE_FLAG_N, and several
 * also require phone flag 0. Two row mappers turn result rows into customer ids or into
 * id-and-name maps. The methods ending in InAband repeat their counterparts' queries against the
 * tb_aband_ tables. No state is kept between calls: each method builds its query, runs it and
 * shapes the rows.
 */
package com.baidu.rigel.sale.customer.dao.impl;

import com.baidu.rigel.sale.constant.Constant;
import com.baidu.rigel.sale.customer.bo.AbstractPhone;
import com.baidu.rigel.sale.customer.bo.Phone;
import com.baidu.rigel.sale.customer.dao.PhoneDao;
import com.baidu.rigel.util.ArrayUtil;
import com.baidu.rigel.util.StringUtils;
import com.baidu.rigel.util.dao.GenericDaoImpl;
import com.baidu.rigel.util.dao.GenericRowMapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * phone 业务接口 实现类
 * 
 */
public class PhoneDaoImpl extends GenericDaoImpl<Phone, Long> implements PhoneDao {

    /** {@inheritDoc}*/
    public Map<Long, List<Phone>> findByContactOrRecipId(AbstractPhone.Flag flag, Long... contactOrRecipId) {
        // A null or empty id list returns an empty map without touching the database, so callers
        // can iterate the result unconditionally.
        if (contactOrRecipId == null || contactOrRecipId.length == 0) {
            return new HashMap<Long, List<Phone>>();
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append("from com.baidu.rigel.sale.customer.bo.Phone as model where model.");
        buffer.append("contactOrRecipId");
        // A single id is bound as a parameter, while several ids are rendered inline by
        // ArrayUtil.toStringForSql into an in-list, so the query text differs between the two
        // cases.
        if (contactOrRecipId.length == 1) {
            buffer.append(" = ?");
        }
        else {
            buffer.append(" in ").append(ArrayUtil.toStringForSql(contactOrRecipId));
        }
        buffer.append(" and model.").append("delFlag").append(" = ").append(Constant.DELETE_FLAG_N);
        // Only the contact and recip flags add a flag condition. Any other value, including null,
        // leaves both kinds of phone in the result.
        if(AbstractPhone.Flag.contact.equals(flag)) {
            buffer.append(" and model.").append("flag").append(" = ").append(Phone.FLAG_CONTACT);
        }
        if(AbstractPhone.Flag.recip.equals(flag)) {
            buffer.append(" and model.").append("flag").append(" = ").append(Phone.FLAG_RECIP);
        }
        String hql = buffer.toString();
        List<Phone> list = new ArrayList<Phone>();
        // This branch must mirror the choice made above: the "= ?" form needs exactly one bound
        // argument, and the in-list form needs none.
        if (contactOrRecipId.length == 1) {
            list = findByHql(Phone.class, hql, contactOrRecipId[0]);
        }
        else {
            list = findByHql(Phone.class, hql);
        }
        Map<Long, List<Phone>> map = new HashMap<Long, List<Phone>>();
        List<Phone> phoneList;
        Phone phone;
        // Groups the rows by contactOrRecipId. A key is created only when at least one phone
        // matched, so an id with no phones is absent from the map rather than mapped to an empty
        // list.
        for (int j = 0; j < list.size(); j++) {
            phone = list.get(j);
            Long contactOrRecip = phone.getContactOrRecipId();
            phoneList = map.get(contactOrRecip);
            if (phoneList == null) {
                phoneList = new ArrayList<Phone>();
                map.put(contactOrRecip, phoneList);
            }
            phoneList.add(phone);
        }
        return map;
    }

    /** {@inheritDoc}*/
    public List<Long> findCustIdByContPhone(String phone) {
        int[] type = new int[] {Types.VARCHAR};
        Object[] object = new Object[] {phone};
        // Joins contacts to flag-0 phone rows with the given full_phone. A customer is returned
        // once per matching contact phone, so the list can repeat ids.
        return super.findBySql(new IdMapper(),
                "select c.cust_id cust_id from tb_cust_contact c, tb_phone p where c.contact_id = contact_or_recipId "
                        + "and p.full_phone=? and c.del_flag=" + Constant.DELETE_FLAG_N + " and p.flag=0 and p.del_flag="
                        + Constant.DELETE_FLAG_N, object, type);
    }

    /**
     * 获取客户id mapper
     * 
     */
    protected static class IdMapper implements GenericRowMapping<Long> {
        /** {@inheritDoc}*/
        public Long mapRow(ResultSet rs, int rowNum) throws SQLException {
            // Every query using this mapper must select or alias a column named cust_id.
            return rs.getLong("cust_id");
        }
    }

    public List<Map<String, Object>> exactMatchContactPhone(String phoneArea, String phoneNumber) {
        // A null number returns an empty list, while a null area code only drops the area
        // condition and widens the match.
        if(phoneNumber == null) {
            return new ArrayList<Map<String, Object>>();
        }
        List<Object> param = new ArrayList<Object>();
        List<Integer> paramType = new ArrayList<Integer>();
        // distinctrow collapses repeated (cust_id, cust_full_name) pairs when several phones or
        // contacts of one customer match.
        String sql = 
            "select distinctrow tb.cust_id, tb.cust_full_name from tb_phone tp, tb_cust_contact tc, tb_customer tb where "
            + "tp.flag=0 and tp.ph_num=? and tp.contact_or_recipId=tc.contact_id and tc.cust_id=tb.cust_id ";
        param.add(phoneNumber);
        paramType.add(Types.VARCHAR);
        if(phoneArea != null) {
            sql += " and ph_area_code = ? ";
            param.add(phoneArea);
            paramType.add(Types.VARCHAR);
        }
        // The param and paramType lists grow in step with the placeholders. Any new condition must
        // append to both lists at the same position, or values bind to the wrong slots.
        sql += " and tp.del_flag = ? ";
        sql += " and tp.disabled = 0 ";
        param.add(Constant.DELETE_FLAG_N);
        paramType.add(Types.TINYINT);
        return super.findBySql(new ItemMapper(), sql, param.toArray(), paramType.toArray(new Integer[0]), -1, -1);
    }
    
    /**
     * 获取客户id和客户名称 mapper
     * 
     */
    protected static class ItemMapper implements GenericRowMapping<Map<String, Object>> {
        /** {@inheritDoc}*/
        public Map<String, Object> mapRow(ResultSet rs, int rowNum) throws SQLException {
            // The map keys are the selected column names, which is how callers read the customer
            // id and name.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("cust_id", rs.getLong("cust_id"));
            map.put("cust_full_name", rs.getString("cust_full_name"));
            return map;
        }
    }
    
    /** {@inheritDoc}*/
    public Map<Long, String> findByPhoneId(Long... phoneId) {
        if (phoneId == null || phoneId.length == 0) {
            return new HashMap<Long, String>();
        }
        // This query has no del_flag filter, so deleted phones are also described. Ids that are
        // not found simply have no entry.
        String hql = "from " + Phone.class.getName() + " as model where model." + "phId" + " in "
                + ArrayUtil.toStringForSql(phoneId);
        List<Phone> phoneList = findByHql(hql);
        Map<Long, String> map = new HashMap<Long, String>();
        Phone phone;
        String phoneNumber = "";
        for (int i = 0; i < phoneList.size(); i++) {
            phone = phoneList.get(i);
            // A mobile yields the bare number. Any other type yields area and number joined by a
            // dash, plus the extension when one is set: area A, number N, extension E gives
            // "A-N-E", and without an extension "A-N".
            if (Phone.PH_TYPE_MOBILE.equals(phone.getPhType())) {
                phoneNumber = phone.getPhNum();
            }
            else {
            	phoneNumber = phone.getPhAreaCode() + "-" + phone.getPhNum();
            	if(!StringUtils.isNull(phone.getPhExtension())) {
            	    phoneNumber += "-" + phone.getPhExtension();
            	}
            }
            map.put(phone.getPhId(), phoneNumber);
        }
        return map;
    }

    /* (non-Javadoc)
     * @see com.baidu.rigel.sale.customer.dao.PhoneDao#findCustIdByPhoneContact(java.lang.String, java.lang.String)
     */
    public List<Long> findCustIdByPhoneContact(String phone, String contactName) {
        int[] type = new int[] {Types.VARCHAR, Types.VARCHAR};
        Object[] object = new Object[] {phone, contactName};
        // Same join as findCustIdByContPhone, but the contact name must also match exactly, which
        // narrows the result to that contact.
        return super.findBySql(new IdMapper(),
                "select c.cust_id cust_id from tb_cust_contact c, tb_phone p where c.contact_id = p.contact_or_recipId "
                        + "and p.full_phone=? and c.contact_name = ? and c.del_flag=" + Constant.DELETE_FLAG_N + " and p.flag=0 and p.del_flag="
                        + Constant.DELETE_FLAG_N, object, type);
    }
    
    /** {@inheritDoc}*/
    public List<Long> findCustIdByContPhoneInAband(String phone) {
        int[] type = new int[] {Types.VARCHAR};
        Object[] object = new Object[] {phone};
        // Same query as findCustIdByContPhone, run against the abandoned-customer contact and
        // phone tables.
        return super.findBySql(new IdMapper(),
                "select c.cust_id cust_id from tb_aband_cust_contact c, tb_aband_phone p where c.contact_id = contact_or_recipId "
                        + "and p.full_phone=? and c.del_flag=" + Constant.DELETE_FLAG_N + " and p.flag=0 and p.del_flag="
                        + Constant.DELETE_FLAG_N, object, type);
    }

    /* (non-Javadoc)
     * @see com.baidu.rigel.sale.customer.dao.PhoneDao#findCustIdByPhoneContactInAband(java.lang.String, java.lang.String)
     */
    public List<Long> findCustIdByPhoneContactInAband(String phone, String contactName) {
        int[] type = new int[] {Types.VARCHAR, Types.VARCHAR};
        Object[] object = new Object[] {phone, contactName};
        // Abandoned-table counterpart of findCustIdByPhoneContact, with the same phone and
        // contact-name conditions.
        return super.findBySql(new IdMapper(),
                "select c.cust_id cust_id from tb_aband_cust_contact c, tb_aband_phone p where c.contact_id = p.contact_or_recipId "
                        + "and p.full_phone=? and c.contact_name = ? and c.del_flag=" + Constant.DELETE_FLAG_N + " and p.flag=0 and p.del_flag="
                        + Constant.DELETE_FLAG_N, object, type);
    }

    /** {@inheritDoc}*/
    public List<Map<String, Object>> findContPhone(List<Long> ids) {
        int[] type = new int[] {};
        Object[] object = new Object[] {};
        // A null or empty id list returns early, since an empty in-list would form invalid SQL.
        // The ids are joined with commas into the in clause, so the parameter and type arrays stay
        // empty.
        if(ids == null || ids.isEmpty()) {
            return new ArrayList<Map<String,Object>>();
        }
        return super.findBySql(
                "select c.cust_id cust_id,c.contact_name contact_name,p.ph_num ph_num "
                        + ",p.ph_area_code ph_area_code,p.ph_extension ph_extension "
                        + "from tb_cust_contact c, tb_phone p"
                        + " where c.contact_id = p.contact_or_recipId"
                        + " and c.cust_id in "+ StringUtils.tokenizeListToString(ids, ",", false, false)
                        + " and c.del_flag=" + Constant.DELETE_FLAG_N
                        + " and p.flag=0 and p.del_flag=" + Constant.DELETE_FLAG_N, object, type);
    }
    
    @Override
    public List<Map<String, Object>> getCustPhoneByCustId(Long id) {
    	// Unlike the contact-based lookups, this query filters phones directly by their cust_id
    	// and excludes disabled ones.
    	String sql = "select p.full_phone full_phone from tb_phone p where "+
	        " p.cust_id = ? and p.disabled=0 "+ 
	        " and p.flag=0 and p.del_flag=" + Constant.DELETE_FLAG_N;
    	// The id is narrowed with intValue and bound as INTEGER, so values outside int range
    	// change on conversion. A null id throws NullPointerException here.
    	Object[] object = new Object[] {id.intValue()};
        int[] type = new int[] {Types.INTEGER,};
    	return super.findBySql(sql,object,type);
    }

    /** {@inheritDoc}*/
    public List<Map<String, Object>> findContPhoneInAband(List<Long> ids) {
        int[] type = new int[] {};
        Object[] object = new Object[] {};
        // Same early return and comma-joined in clause as findContPhone, but against the abandoned
        // tables.
        if(ids == null || ids.isEmpty()) {
            return new ArrayList<Map<String,Object>>();
        }
        return super.findBySql(
                "select c.cust_id cust_id,c.contact_name contact_name,p.ph_num ph_num "
                        + ",p.ph_area_code ph_area_code,p.ph_extension ph_extension "
                        + "from tb_aband_cust_contact c, tb_aband_phone p"
                        + " where c.contact_id = p.contact_or_recipId"
                        + " and c.cust_id in "+ StringUtils.tokenizeListToString(ids, ",", false, false)
                        + " and c.del_flag=" + Constant.DELETE_FLAG_N
                        + " and p.flag=0 and p.del_flag=" + Constant.DELETE_FLAG_N, object, type);
    }
    
    public List<Long> exactMatchPhone(String phone) {
        if(phone == null) {
            return new ArrayList<Long>(0);
        }
        // Matches any flag and includes disabled phones. Only deletion is filtered, so both
        // contact and recipient numbers count.
        String sql = "select distinct cust_id from tb_phone where full_phone=? and del_flag = ?";
        Object[] param = new Object[] {phone, Constant.DELETE_FLAG_N};
        int[] paramType = new int[]{Types.VARCHAR, Types.TINYINT};
        return super.findBySql(new IdMapper(), sql, param, paramType);
    }
    
    public List<Long> exactMatchPhoneContact(String phone) {
        if(phone == null) {
            return new ArrayList<Long>(0);
        }
        // Restricted to contact phones that are neither deleted nor disabled, a narrower match
        // than exactMatchPhone.
        String sql = "select distinct cust_id from tb_phone where full_phone=? and flag= ? and del_flag = ? and disabled=?";
        Object[] param = new Object[] {phone, AbstractPhone.FLAG_CONTACT, Constant.DELETE_FLAG_N, 0};
        int[] paramType = new int[]{Types.VARCHAR, Types.TINYINT, Types.TINYINT, Types.TINYINT};
        return super.findBySql(new IdMapper(), sql, param, paramType);
    }
}
