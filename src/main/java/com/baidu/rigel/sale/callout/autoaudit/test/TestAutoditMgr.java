/*
 * Manual check run from main: it builds a Spring context from three classpath XML files, takes the
 * autoAuditMgr bean, asks for customer-name matches of "北京" with a limit argument of 10, and
 * prints the result as JSON.
 */
package com.baidu.rigel.sale.callout.autoaudit.test;

import com.baidu.rigel.sale.callout.autoaudit.service.AutoAuditMgr;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class TestAutoditMgr {
	/**
	 * Pretty printing plus serializeNulls keeps null map values visible in the printed output.
	 */
	private static Gson gson = new GsonBuilder().setPrettyPrinting().serializeNulls().create();

	public static void main(String[] args) {
		String fn[] = { "applicationContext.xml", "applicationContext-hibernate.xml",
				"/com/baidu/rigel/sale/callout/autoaudit/applicationContext.xml" };
		BeanFactory factory = new ClassPathXmlApplicationContext(fn);

		AutoAuditMgr autoAuditMgr = (AutoAuditMgr) factory.getBean("autoAuditMgr");
		// 测试客户名匹配
		List<Map<String, Object>> ids = autoAuditMgr.containMatchCustName("北京", null, 10);
		System.out.println(gson.toJson(ids));
	}
}
