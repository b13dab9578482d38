package com.baidu.rigel.sale.tinyse.service;

import com.baidu.rigel.tinyse.data.SaleData;

import java.util.List;

/**
 * 通过tinyse检索sale客户和季节性备案客户
 */
public interface TinyseMgr {

	/**
	 * 按公司名称检索sale客户，最多返回limit条
	 */
	public List<SaleData> querySaleData(String companyname, int limit);

	/**
	 * 按核心词检索季节性备案客户，id为季节性备案客户的id
	 */
	public List<SaleData> querySeasonCustDataWithHold(String coreWord, int limit);

	/**
	 * 更新(或加入)sale客户的公司名称
	 */
	public void modSaleData(Long custId, String companyname);
}
