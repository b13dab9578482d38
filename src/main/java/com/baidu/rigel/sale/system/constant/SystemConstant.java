/*
 * Default limits that the customer-pool row mapper falls back on when a limit column is NULL, plus
 * a placeholder id and two blacklist error codes.
 */
package com.baidu.rigel.sale.system.constant;

import com.baidu.rigel.sale.constant.Constant;

/**
 * Extends Constant, so the shared constants can also be reached through this class.
 */
public class SystemConstant extends Constant{
	/**
	 * 所持有客户池
	 */
	public static final Long DEFAULT_MAX_OWNER_SIZE = 50L;
	/**
	 * 申请流程客户池
	 */
	public static final Long DEFAULT_MAX_APPLY_SIZE = 40L;
	/**
	 * 最大保留天数
	 */
	public static final Long DEFAULT_MAX_RETAIN_DAYS = 90L;
	/**
	 * 无效ID（占位用）
	 */
	public static final Long DEFAULT_USELESS_ID = -1L;
	
	/**
	 * 黑名单错误码：重复的客户
	 */
	public static final Long BLACK_LIST_ERROR_NO_DUPCUST = 0L;
	
	/**
	 * 黑名单错误码：重复的名单
	 */
	public static final Long BLACK_LIST_ERROR_NO_DUPBLACKLIST = 1L;
	
}
