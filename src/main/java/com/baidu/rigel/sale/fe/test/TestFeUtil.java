/*
 * Manual runner that builds a small position tree, prints it as JSON with Gson, and prints the
 * JSON of the list FeUtil.trans2FeList returns when called with position 1 as the first argument.
 */
package com.baidu.rigel.sale.fe.test;

import com.baidu.rigel.sale.fe.FeUtil;
import com.baidu.rigel.servicegateway.usercenter.bean.Position;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TestFeUtil {

	public static void main(String[] args) {
		
		Gson gson = new Gson();
		
		List<Position> pl = new ArrayList<Position>();		
		
		// Tree built below: 1 is the root (parent 0), 2 and 3 are children of 1, and 4 and 5 are
		// children of 3.
		Position pos   = new Position();
		pos.setPosid(1L);
		pos.setParentid(0L);
		pos.setPosname("1");
		pl.add(pos);
		
		pos   = new Position();
		pos.setPosid(2L);
		pos.setParentid(1L);
		pos.setPosname("2");
		pl.add(pos);
		
		pos   = new Position();
		pos.setPosid(3L);
		pos.setParentid(1L);
		pos.setPosname("3");
		pl.add(pos);
		
		pos   = new Position();
		pos.setPosid(4L);
		pos.setParentid(3L);
		pos.setPosname("4");
		pl.add(pos);
		
		pos   = new Position();
		pos.setPosid(5L);
		pos.setParentid(3L);
		pos.setPosname("5");
		pl.add(pos);
		
		System.out.println(gson.toJson(pl));
		
	    List<Map<String,Object>> res =FeUtil.trans2FeList(1L, pl, null);	
	    
	    System.out.println(gson.toJson(res));
	}

}
