package com.baidu.rigel.sale.fe;

import com.baidu.rigel.servicegateway.usercenter.bean.Position;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shapes data for the front end.
 */
public class FeUtil {

	/**
	 * The positions under parentId as a value/text tree with children; isChecked marks checkedId.
	 */
	public static List<Map<String, Object>> trans2FeList(Long parentId, List<Position> positions, Long checkedId) {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		for (Position pos : positions) {
			if (parentId.equals(pos.getParentid())) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("value", pos.getPosid());
				map.put("text", pos.getPosname());
				map.put("isChecked", pos.getPosid().equals(checkedId));
				map.put("children", trans2FeList(pos.getPosid(), positions, checkedId));
				result.add(map);
			}
		}
		return result;
	}
}
