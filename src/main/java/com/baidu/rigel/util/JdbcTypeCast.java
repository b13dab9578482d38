/*
 * Converts an arbitrary query value to int or double by parsing its toString text, and returns 0
 * for null or non-numeric input.
 */
package com.baidu.rigel.util;

import org.apache.commons.lang.math.NumberUtils;

/**
 * 
 * description: 把查询结果的值转换为数字，非数字时返回0
 * 
 */
public class JdbcTypeCast {
	public static int CastToInt(Object obj) {
		if (obj == null) {
			return 0;
		}
		int result = 0;
		String tmp = obj.toString();
		if (!NumberUtils.isNumber(tmp)) {
			return 0;
		}
		// isNumber also accepts decimals, but toInt returns 0 when integer parsing fails, so "1.5"
		// gives 0 from CastToInt while CastToDouble gives 1.5.
		result = NumberUtils.toInt(tmp);
		return result;
	}

	public static double CastToDouble(Object obj) {
		if (obj == null) {
			return 0;
		}
		double result = 0;
		String tmp = obj.toString();
		if (!NumberUtils.isNumber(tmp)) {
			return 0;
		}
		result = NumberUtils.toDouble(tmp);
		return result;
	}
}
