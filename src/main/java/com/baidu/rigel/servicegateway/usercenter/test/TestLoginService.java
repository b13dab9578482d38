/*
 * Manual check of the login service. It loads the Spring context, fetches the loginService bean,
 * sends a one-element id list to the batch check, and prints the returned id list as pretty JSON.
 */
package com.baidu.rigel.servicegateway.usercenter.test;

import com.baidu.rigel.servicegateway.mcpack.exception.McpackRpcException;
import com.baidu.rigel.servicegateway.usercenter.service.LoginService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class TestLoginService {
	private static Gson gson = new GsonBuilder().serializeNulls()
			.setPrettyPrinting().create();

	public static void main(String[] args) throws McpackRpcException, IOException, InterruptedException {
		String fn = "/com/baidu/rigel/servicegateway/usercenter/applicationContext.xml";
		BeanFactory factory = new ClassPathXmlApplicationContext(fn);
		LoginService loginService = (LoginService) factory.getBean("loginService");
		List<Long> ids = new ArrayList<Long>();
		ids.add(723231L);
		// The returned list goes straight to Gson, so a null result prints as the text null.
		List<Long> flag = loginService.isAllowLogin(ids);
		System.out.println(gson.toJson(flag));
		
	}

}
