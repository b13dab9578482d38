package com.baidu.rigel.util;

import java.util.Random;

/**
 * 用于生成唯一KEY
 */
public class ExclusiveKeyFactory {
	// 用于生成1000-9999范围内的KEY
	private static int counter = 1000;

	private static Random random = new Random();

	/**
	 * 生成唯一的标识：当前毫秒时间、循环计数和随机数的组合
	 * 
	 * @return
	 */
	public synchronized static Long getExclusiveKey() {
		// Milliseconds times 10^6, plus a counter times 100, plus a random value in 0..99.
		return System.currentTimeMillis() * 1000 * 1000 + getNext() * 100
				+ getRandom();
	}

	private static int getRandom() {
		return random.nextInt(100);
	}

	private static int getNext() {
		// The counter cycles through 1000..9999.
		if (counter == 10000) {
			counter = 1000;
		}

		return counter++;
	}
}
