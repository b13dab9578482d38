/*
 * Manual check of the TinyseMgr bean: loads a Spring context from a classpath XML file, updates
 * sale data for one id, then queries by keyword and prints the first hit's company name.
 */
package com.baidu.rigel.sale.sfcustomer.test;

import com.baidu.rigel.sale.tinyse.service.TinyseMgr;
import com.baidu.rigel.tinyse.data.SaleData;

import java.util.List;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class TestTinyseMgr {

	public static void main(String[] args) {

		String[] fn = {"/com/baidu/rigel/sale/callout/tinyse/applicationContext.xml"};
        BeanFactory factory = new ClassPathXmlApplicationContext(fn);
		
        TinyseMgr tinyseMgr = (TinyseMgr) factory.getBean("tinyseMgr");

        tinyseMgr.modSaleData(100L, "示例餐饮有限公司");
        
        List<SaleData> sfdata =  tinyseMgr.querySaleData("示例", 10);
        
        // Throws IndexOutOfBoundsException if the query returned no rows.
        System.out.println(sfdata.get(0).getCompanyname());
	}

}
