/*
 * Answers area lookups from phone prefixes and stores key-value settings through HQL on the
 * inherited Hibernate base. Mobile prefixes are joined through PhoneCity to CityArea by city code.
 * Landline prefixes are treated as city codes: isCityCode confirms them first, then they are
 * matched against CityArea directly. Each area lookup takes the first row and falls back to 0 when
 * nothing matches. setKeyValueConfigure reads the key first to choose between a bulk update and
 * inserting a new KeyvalueConfigure.
 */
package com.baidu.rigel.sale.configure.dao.impl;

import com.baidu.rigel.sale.configure.bo.KeyvalueConfigure;
import com.baidu.rigel.sale.configure.dao.ConfigureDao;
import com.baidu.rigel.util.dao.BaseHibernateDAO;

import java.util.List;

public class ConfigureDaoImpl  extends BaseHibernateDAO<Object, Long> implements ConfigureDao  {

	@Override
	public Long getCityAreaIdByMPhoneCode(Long phoneCode) {
		// The prefix selects a PhoneCity row, whose city code selects the CityArea. A prefix with
		// no PhoneCity row, or a city code with no CityArea, yields 0.
		String hql = "select cityArea.areaId from CityArea cityArea,PhoneCity phoneCity where cityArea.cityCode=phoneCity.cityCode and phoneCity.phoneCode=?";
		Long result = 0L;
		List<Long> areaId = findByHql(hql,phoneCode);
		if (areaId != null && areaId.size() > 0) {
			result = areaId.get(0);
		}
		return result;
	}

	@Override
	public Long getCityAreaIdByTPhoneCode(Long phoneCode) {
		Long result = 0L;
		// The landline prefix is used directly as the city code, but only after a PhoneCity row
		// confirms it; otherwise 0 is returned without querying CityArea.
		if(isCityCode(phoneCode)){
			String hql = "select cityArea.areaId from CityArea cityArea where cityArea.cityCode=?";
			List<Long> areaId = findByHql(hql,phoneCode);
			if (areaId != null && areaId.size() > 0) {
				result = areaId.get(0);
			}
		}
			
		return result;
	}

	@Override
	public Long getParentAreaIdByMPhoneCode(Long phoneCode) {
		String hql = "select cityArea.parentAreaId from CityArea cityArea,PhoneCity phoneCity where cityArea.cityCode=phoneCity.cityCode and phoneCity.phoneCode=?";
		Long result = 0L;
		List<Long> areaId = findByHql(hql,phoneCode);
		if (areaId != null && areaId.size() > 0) {
			result = areaId.get(0);
		}
		return result;
	}

	@Override
	public Long getParentAreaIdByTPhoneCode(Long phoneCode) {
		Long result = 0L;
		if(isCityCode(phoneCode)){
			String hql = "select cityArea.parentAreaId from CityArea cityArea where cityArea.cityCode=?";
			List<Long> areaId = findByHql(hql,phoneCode);
			if (areaId != null && areaId.size() > 0) {
				result = areaId.get(0);
			}
		}
		return result;
	}

	@Override
	public boolean isCityCode(Long cityCode) {
		// True when at least one PhoneCity row carries this city code; the rows themselves are not
		// used.
		String hql = "from PhoneCity phoneCity where phoneCity.cityCode=?";
		@SuppressWarnings("rawtypes")
		List result = findByHql(hql, cityCode);

		return (result != null && result.size() > 0);
	}

	@Override
	public String getKeyValueConfigureByKey(String key) {
		// A null key or a missing row gives null, unlike the area lookups, which fall back to 0.
		String result = null;
		if(key != null){
			String hql = "select kv.value from KeyvalueConfigure kv where kv.key=?";
			List<String> res = findByHql(hql, key);
			if (res != null && res.size() > 0) {
				result = res.get(0);
			}
		}
		return result;
	}

	@Override
	public void setKeyValueConfigure(String key, String value) {
		if(key == null)
			return ;
		
		// An existing key is updated in place through a bulk HQL update; an absent key is inserted
		// as a new entity.
		if(getKeyValueConfigureByKey(key)!=null ){
			// Order matches the placeholders: the value for the set clause, then the key for the
			// where clause.
			Object[] params = {value, key};
			String hql = "update KeyvalueConfigure kv set kv.value = ? where kv.key = ?";
			bulkUpdate(hql, params);
		}else{
			KeyvalueConfigure keyvalue = new KeyvalueConfigure(key,value);
			saveEntity(keyvalue);
		}
	}

}
