/*
 * Manual check of the position data service. It loads the Spring context, fetches the
 * posDataService bean, asks for all positions of user 9 in the tree tagged saletree, and prints
 * the UserPos as pretty JSON.
 */
package com.baidu.rigel.servicegateway.usercenter.test;

import com.baidu.rigel.servicegateway.mcpack.exception.McpackRpcException;
import com.baidu.rigel.servicegateway.usercenter.bean.UserPos;
import com.baidu.rigel.servicegateway.usercenter.service.PosDataService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class TestPosDataService {
	private static Gson gson = new GsonBuilder().serializeNulls()
			.setPrettyPrinting().create();

	public static void main(String[] args) throws McpackRpcException, IOException {
		String fn = "/com/baidu/rigel/servicegateway/usercenter/applicationContext.xml";
		BeanFactory factory = new ClassPathXmlApplicationContext(fn);
		PosDataService posDataService = (PosDataService) factory.getBean("posDataService");
		Long ucid = 9L;
		String rootTag = "saletree";
		// Because the shared Gson serializes nulls, null fields of the UserPos still appear in the
		// printout.
		UserPos up = posDataService.getAllPos(ucid, rootTag);
		System.out.println(gson.toJson(up));
		
	}

}
