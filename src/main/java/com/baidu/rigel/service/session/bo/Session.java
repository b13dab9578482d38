package com.baidu.rigel.service.session.bo;

import java.io.Serializable;
import java.util.Map;

import javax.servlet.http.Cookie;

public interface Session {
	
	/**
	 * Values must be Serializable, the same rule as setAttribute and replaceAttribute.
	 */
	public void put(String keyValue, Serializable objValue);
	
	public Object get(String keyValue);
	
	/**
	 * 
	 * @description 按照属性名称，获取扩展属性
	 * @param name
	 */
	public Object getAttribute(String name);
	
	public void setAttribute(String name, Serializable value);
	
	/**
	 * 按照属性名称和属性值，更新扩展属性
	 * @param name
	 * @param value
	 */
	public void replaceAttribute(String name, Serializable value);
	
	/**
	 * 删除扩展属性
	 * @param name
	 */
	public void removeAttribute(String name);
	
	/**
	 * 获取UUID
	 * @return
	 */
	public String getUUID();

	/**
	 * 获取cookie
	 * @return
	 */
	public Cookie getCookie();
	
	/**
	 * 
	 * @description 删除所有扩展属性
	 */
	public void removeAll();
	
	/**
	 * 
	 * @description 获取所有扩展属性
	 * @return
	 */
	public Map getAll();
	
	/**
	 * Deprecated. New callers should not depend on save().
	 */
	@Deprecated
	public void save();
}
