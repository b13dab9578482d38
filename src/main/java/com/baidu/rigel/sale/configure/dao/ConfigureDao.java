/*
 * Contract for assorted configuration lookups. It maps mobile or landline phone-code prefixes to a
 * city area id or its parent area id, tests whether a code is a known city code, and reads and
 * writes string key-value settings.
 */
package com.baidu.rigel.sale.configure.dao;

/**
 * 功能集合的Dao
 */
public interface ConfigureDao {

	//根据手机号码前缀对应的城市码得到城市区域Id
	public Long getCityAreaIdByMPhoneCode(Long mPhoneCode);
	
	//根据座机号码前缀对应的城市码得到城市区域Id
	public Long getCityAreaIdByTPhoneCode(Long tPhoneCode);
	
	//根据手机号码前缀对应的城市码得到上级区域Id
	public Long getParentAreaIdByMPhoneCode(Long phoneCode);
	
	//根据座机号码前缀对应的城市码得到上级区域Id
	public Long getParentAreaIdByTPhoneCode(Long tPhoneCode);

	public boolean isCityCode(Long cityCode);
	
	public String getKeyValueConfigureByKey(String key);
	
	public void setKeyValueConfigure(String key, String value);
}
