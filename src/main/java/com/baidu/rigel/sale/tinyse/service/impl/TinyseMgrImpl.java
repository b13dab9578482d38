/*
 * Searches two tinyse indexes, sale customers by company name and seasonal filed customers by core
 * word, and updates a sale customer's company name. Both searches share one helper: it calls the
 * client's query with a new TsHead, 0 and limit, wraps any IOException in IllegalStateException,
 * and parses the JSON reply into SaleData with the shared Gson. Both clients are injected through
 * the setters and must be set before the first call.
 */
package com.baidu.rigel.sale.tinyse.service.impl;

import com.baidu.rigel.sale.tinyse.service.TinyseMgr;
import com.baidu.rigel.service.tinyse.api.TinyseAPI;
import com.baidu.rigel.service.tinyse.protocol.TsHead;
import com.baidu.rigel.tinyse.data.SaleData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TinyseMgrImpl implements TinyseMgr {

	private static Gson gson = new Gson();

	/** datatype为sale的检索客户端 */
	private TinyseAPI saleClient;
	/** 季节性备案客户的检索客户端 */
	private TinyseAPI seasonCustClient;

	public List<SaleData> querySaleData(String companyname, int limit) {
		return query(saleClient, companyname, limit);
	}

	public List<SaleData> querySeasonCustDataWithHold(String coreWord, int limit) {
		return query(seasonCustClient, coreWord, limit);
	}

	public void modSaleData(Long custId, String companyname) {
		// Only id and company name are set. The other SaleData fields keep their defaults when
		// sent to mod.
		SaleData sd = new SaleData();
		sd.setId(custId);
		sd.setCompanyname(companyname);
		try {
			saleClient.mod(sd);
		} catch (IOException e) {
			throw new IllegalStateException("tinyse mod failed: " + custId, e);
		}
	}

	private List<SaleData> query(TinyseAPI client, String word, int limit) {
		String res;
		try {
			res = client.query(new TsHead(), word, 0, limit);
		} catch (IOException e) {
			throw new IllegalStateException("tinyse query failed: " + word, e);
		}
		// A null reply gives an empty list, not null.
		if (res == null) {
			return new ArrayList<SaleData>();
		}
		// The anonymous TypeToken subclass carries the List<SaleData> element type, so Gson builds
		// SaleData objects and not generic maps.
		return gson.fromJson(res, new TypeToken<List<SaleData>>() {
		}.getType());
	}

	public void setSaleClient(TinyseAPI saleClient) {
		this.saleClient = saleClient;
	}

	public void setSeasonCustClient(TinyseAPI seasonCustClient) {
		this.seasonCustClient = seasonCustClient;
	}
}
