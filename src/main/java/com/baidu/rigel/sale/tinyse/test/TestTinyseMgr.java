/*
 * Manual check that starts the Spring context from a classpath XML file, fetches the tinyseMgr
 * bean, runs one sale-data query for a fixed company name and prints the returned list as JSON.
 */
package com.baidu.rigel.sale.tinyse.test;

import com.baidu.rigel.sale.tinyse.service.TinyseMgr;
import com.baidu.rigel.tinyse.data.SaleData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class TestTinyseMgr {

	/**
	 * serializeNulls keeps null properties in the printed JSON, so empty fields stay visible in
	 * the output.
	 */
	private static Gson gson = new GsonBuilder().serializeNulls()
			.setPrettyPrinting().create();

	public static void main(String[] args) {
		String[] fn = { "/com/baidu/rigel/sale/tinyse/applicationContext.xml" };
		BeanFactory factory = new ClassPathXmlApplicationContext(fn);
		TinyseMgr tinyseMgr = (TinyseMgr) factory.getBean("tinyseMgr");
		
		List<SaleData> sfdata = tinyseMgr.querySaleData("示例测试商行",10);
		System.out.println(gson.toJson(sfdata));
	}
}
