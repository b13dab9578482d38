/*
 * Manual check of the account data service. It builds a Spring context from a classpath XML file,
 * fetches the bean named acctDataService, runs two lookups and prints each result as pretty JSON.
 * Any lookup failure propagates out of main as a declared exception.
 */
package com.baidu.rigel.servicegateway.usercenter.test;

import com.baidu.rigel.servicegateway.mcpack.exception.McpackRpcException;
import com.baidu.rigel.servicegateway.usercenter.service.AcctDataService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.List;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class TestAcctDataService {
	/**
	 * serializeNulls keeps null fields visible in the printed output, and this one Gson instance
	 * serves every print.
	 */
	private static Gson gson = new GsonBuilder().serializeNulls()
			.setPrettyPrinting().create();

	public static void main(String[] args) throws McpackRpcException, IOException {
		String fn = "/com/baidu/rigel/servicegateway/usercenter/applicationContext.xml";
		BeanFactory factory = new ClassPathXmlApplicationContext(fn);
		AcctDataService acctDataService = (AcctDataService) factory.getBean("acctDataService");
		Long childid = 1L;
		Long ucid =3L;
		String rootTag = "saletree";
		List<Long> ucids = acctDataService.getDPosParentUcids(ucid, rootTag);
		System.out.println(gson.toJson(ucids));
		String ucname = "testuser";
		// This call passes 9L directly instead of the ucid variable, and its result replaces ucid
		// before printing.
		ucid = acctDataService.getIdByNameWithMgrPosid(9L, "bj_manager");
		System.out.println(gson.toJson(ucid));
		
	}
	

}
