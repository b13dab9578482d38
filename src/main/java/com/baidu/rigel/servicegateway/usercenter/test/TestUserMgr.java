/*
 * Manual check of the user manager facade. It loads the Spring context, fetches the userMgr bean,
 * looks up every position of user 54 in the saletree tree, and prints the UserPos as pretty JSON.
 */
package com.baidu.rigel.servicegateway.usercenter.test;

import com.baidu.rigel.servicegateway.usercenter.bean.UserPos;
import com.baidu.rigel.servicegateway.usercenter.exception.UserCenterErrorException;
import com.baidu.rigel.servicegateway.usercenter.service.UserMgr;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class TestUserMgr {
	private static Gson gson = new GsonBuilder().serializeNulls()
			.setPrettyPrinting().create();

	/**
	 * main declares UserCenterErrorException, so a failing lookup ends the run with that exception
	 * instead of printing anything.
	 */
	public static void main(String[] args) throws UserCenterErrorException, MalformedURLException {
		String fn = "/com/baidu/rigel/servicegateway/usercenter/applicationContext.xml";
		BeanFactory factory = new ClassPathXmlApplicationContext(fn);
		UserMgr um = (UserMgr) factory.getBean("userMgr");
		List<String> ll = new ArrayList<String>();
		ll.add("saletree");
		UserPos x = um.getAllPosById(54L, "saletree");
		System.out.println(gson.toJson(x));
		
	
	}

}
