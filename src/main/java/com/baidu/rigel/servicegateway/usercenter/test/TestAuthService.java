/*
 * Repeated load check of the auth service. After loading the Spring context, each pass calls the
 * role-authority lookup and then the role-by-tag lookup back to back, and discards both results.
 */
package com.baidu.rigel.servicegateway.usercenter.test;

import com.baidu.rigel.servicegateway.mcpack.exception.McpackRpcException;
import com.baidu.rigel.servicegateway.usercenter.service.AuthService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class TestAuthService {
	private static Gson gson = new GsonBuilder().serializeNulls()
			.setPrettyPrinting().create();

	public static void main(String[] args) throws McpackRpcException, IOException, InterruptedException {
		String fn = "/com/baidu/rigel/servicegateway/usercenter/applicationContext.xml";
		BeanFactory factory = new ClassPathXmlApplicationContext(fn);
		Long ucid = 3L;
		Long appid = 2L;
		AuthService authService = (AuthService) factory.getBean("authService");
		// 100000 passes with a 50 ms sleep each take at least 5,000,000 ms, about 83 minutes,
		// before counting call time. Any exception ends the loop at once.
		for(int i=0; i<100000; i++){
			authService.getRoleAuthByUcid(ucid, appid);
			authService.getRoleInfoByTag("ht_support_fgsywzc_openaccount");
			Thread.sleep(50);
		}
	}

}
