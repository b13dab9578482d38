package com.baidu.rigel.sale.customer.ibo;

import java.util.Date;

/**
 * 客户域名信息数据表
 * 
 *
 */

public interface ICustDomain {

	/**
	 * 客户域名表编号
	 */
	public Long getCustDomainId();

	/**
	 * 客户域名表编号
	 */
	public void setCustDomainId(Long value);

	/**
	 * 客户编号
	 */
	public Long getCustId();

	/**
	 * 客户编号
	 */
	public void setCustId(Long value);

	/**
	 * 域名
	 */
	public String getCustDomainName();

	/**
	 * 域名
	 */
	public void setCustDomainName(String value);

	/**
	 * 账号ID
	 */
	public Long getAddUser();

	/**
	 * 账号ID
	 */
	public void setAddUser(Long value);

	/**
	 * 入库时间
	 */
	public Date getAddTime();

	/**
	 * 入库时间
	 */
	public void setAddTime(Date value);
}
