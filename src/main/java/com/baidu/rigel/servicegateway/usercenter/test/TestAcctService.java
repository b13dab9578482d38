/*
 * Manual check of the account service. It loads the Spring context, fetches the acctService bean,
 * asks for one page of ids for a position and role, and prints the returned UcidsList as pretty
 * JSON.
 */
package com.baidu.rigel.servicegateway.usercenter.test;

import com.baidu.rigel.servicegateway.mcpack.exception.McpackRpcException;
import com.baidu.rigel.servicegateway.usercenter.bean.UcidsList;
import com.baidu.rigel.servicegateway.usercenter.service.AcctService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class TestAcctService {
	private static Gson gson = new GsonBuilder().serializeNulls()
			.setPrettyPrinting().create();

	public static void main(String[] args) throws McpackRpcException, IOException {
		String fn = "/com/baidu/rigel/servicegateway/usercenter/applicationContext.xml";
		BeanFactory factory = new ClassPathXmlApplicationContext(fn);
		AcctService acctService = (AcctService) factory.getBean("acctService");
		
		Long posid = 4L;
		String roleTag = "callout_sale_role";
		// Arguments follow the interface order, so position 11 is queried with step 1, offset 10
		// and valid 0.
		UcidsList ul = acctService.getIdByPosRole(11L, "callout_sale_role", 1, 10, 0);
		System.out.println(gson.toJson(ul));
	}

}
