/*
 * Manual check of the position service. It loads the Spring context, fetches the posService bean,
 * requests position paths for two position ids, and prints the resulting list as pretty JSON.
 */
package com.baidu.rigel.servicegateway.usercenter.test;

import com.baidu.rigel.servicegateway.mcpack.exception.McpackRpcException;
import com.baidu.rigel.servicegateway.usercenter.bean.PositionPath;
import com.baidu.rigel.servicegateway.usercenter.service.PosService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class TestPosService {
	private static Gson gson = new GsonBuilder().serializeNulls()
			.setPrettyPrinting().create();

	public static void main(String[] args) throws McpackRpcException, IOException {
		String fn = "/com/baidu/rigel/servicegateway/usercenter/applicationContext.xml";
		BeanFactory factory = new ClassPathXmlApplicationContext(fn);
		PosService posService = (PosService) factory.getBean("posService");
		int levelId = 3;
		String rootTag = "saletree";
		// Both ids go into one batch call, so the printed list comes from a single request
		// covering 11 and 12.
		List<Long> posids = new ArrayList<Long>();
		posids.add(11L);
		posids.add(12L);
		// The second argument is the valid flag from the interface, passed here as 0.
		List<PositionPath> pss = posService.getPosPathByPosid(posids, 0);
		System.out.println(gson.toJson(pss));
		
	}

}
